/*
 * Part of the backend stand-in (see Backend): the "me" screens: photo album, WeChat/QQ binding, changing the phone,
 * the real-name check, buying VIP, inviting friends, help/FAQ/about, feedback and the push switch.
 *
 * On the user row (AccountApi) it uses: qq_openid, wechat_openid, wechat_name, phone, mobile, real_name, is_push,
 * cash (balance in cents), vip (the plan id), vip_name, vip_expire_date, referrer.
 * Tables: "photo" {user_id, url}; "card" (the real-name check) {user_id, card_front, card_reverse, card_name,
 * card_id, card_validity, start_date, end_date, end_date_type, add_time}; "pay_order" {user_id, order_sn,
 * order_type (1 VIP, 2 matchmaker, 3 event), goods_id, money (cents), pay_type (1 balance, 2 WeChat, 3 Alipay),
 * status (0 unpaid, 1 paid), add_time, pay_time}; "feedback" {user_id, feedback_type, feedback_content,
 * feedback_email, feedback_other, feedback_addtime, feedback_answer, status ("1" unanswered, "2" answered)}; "invite"
 * {user_id, qrcode, share_poster: the user's own invite pictures}.
 * data.json: "vip" (rank_list, vip_list: the plans, rank_right_list), "pay" (the outside pay types offered),
 * "invite" (the operator's poster picture and the offer), "help", "common_issue", "about_us".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

class MeApi {
    /** FeedBackActivity's feedback_type ids. */
    static final String[] FEEDBACK_TYPES = {"", "咨询", "建议", "其他"};
    /** The real-name check row's fields, empty until the user's first check. */
    static final String[] CARD_FIELDS = {"card_front", "card_reverse", "card_name", "card_id", "start_date", "end_date", "end_date_type"};
    static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(Backend b) {
        // ---- photo album ----
        b.on("user/my_photo", req -> {
            String id = req.user().getString("id");
            JSONArray list = new JSONArray();
            for (JSONObject p : Backend.page(b.where("photo", p -> id.equals(p.getString("user_id"))), req.i("page", 1), req.i("count", 15))) {
                JSONObject item = new JSONObject(true);
                item.put("photo_index", p.getString("id"));
                item.put("url", p.getString("url"));
                list.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("list", list);
            return out;
        });
        b.on("user/add_photo", req -> {
            JSONObject p = new JSONObject(true);
            p.put("user_id", req.user().get("id"));
            p.put("url", req.need("url", "请选择照片"));
            b.insert("photo", p);
            return new Backend.Msg("添加成功", new JSONObject());
        });
        // photo_id: comma separated photo_index values; is_check_all "1" empties the album.
        b.on("user/del_photo", req -> {
            String id = req.user().getString("id");
            boolean all = "1".equals(req.p("is_check_all"));
            List<String> ids = Arrays.asList(req.p("photo_id").split(","));
            if (!b.table("photo").removeIf(p -> id.equals(p.getString("user_id")) && (all || ids.contains(p.getString("id"))))) {
                throw new Backend.Fail("400", "请选择要删除的照片");
            }
            return new Backend.Msg("删除成功", new JSONObject());
        });

        // ---- WeChat / QQ (type 1 QQ, 2 WeChat) ----
        b.on("user/bind", req -> {
            JSONObject u = req.user();
            String field = AccountApi.openidField(req.p("type"));
            String openid = req.need("open_id", "缺少openid");
            String what = "qq_openid".equals(field) ? "QQ" : "微信";
            if (!b.where("user", o -> o != u && openid.equals(o.getString(field))).isEmpty()) {
                throw new Backend.Fail("400", "该" + what + "已绑定其他账号");
            }
            if (!u.getString(field).isEmpty() && !openid.equals(u.getString(field))) {
                throw new Backend.Fail("400", "已绑定" + what + "，请先解绑");
            }
            u.put(field, openid);
            if ("wechat_openid".equals(field)) {
                u.put("wechat_name", req.p("wechat_name"));
            }
            return new Backend.Msg("绑定成功", new JSONObject());
        });
        b.on("user/unbind", req -> {
            JSONObject u = req.user();
            String field = AccountApi.openidField(req.p("type"));
            if (u.getString(field).isEmpty()) {
                throw new Backend.Fail("400", "尚未绑定");
            }
            u.put(field, "");
            if ("wechat_openid".equals(field)) {
                u.put("wechat_name", "");
            }
            return new Backend.Msg("解绑成功", new JSONObject());
        });

        // ---- new phone: the code login/verification sent with verification_type 4 ----
        b.on("user/update_mobile", req -> {
            JSONObject u = req.user();
            String phone = AccountApi.phone(req);
            if (AccountApi.byPhone(b, phone) != null) {
                throw new Backend.Fail("400", "该手机号已被使用");
            }
            AccountApi.checkCode(b, phone, req.p("verification"));
            if (u.getString("phone").equals(u.getString("mobile"))) {
                u.put("mobile", phone);
            }
            u.put("phone", phone);
            return new Backend.Msg("修改成功", new JSONObject());
        });

        // ---- real-name check ----
        // side "face" / "back": keeps the uploaded photo of that side. No recognition service stands behind this: the
        // fields it would read off the photo are those of the user's last check (empty the first time), and the user
        // types in or corrects them.
        b.on("index/ali_picture", req -> {
            JSONObject u = req.user();
            String path = req.need("path", "请上传身份证照片");
            String side = req.p("side");
            if (!path.startsWith(Backend.UPLOADS.substring(1)) || !"face".equals(side) && !"back".equals(side)) {
                throw new Backend.Fail("400", "身份证照片无效，请重新上传");
            }
            JSONObject card = b.userRow("card", u, CARD_FIELDS);
            card.put("face".equals(side) ? "card_front" : "card_reverse", path);
            JSONObject d = new JSONObject(true);
            if ("face".equals(side)) {
                d.put("name", card.getString("card_name"));
                d.put("num", card.getString("card_id"));
            } else {
                d.put("start_date", card.getString("start_date"));
                d.put("end_date", card.getString("end_date"));
                d.put("end_date_type", card.getIntValue("end_date_type"));
            }
            return d;
        });
        b.on("user/card", req -> {
            JSONObject u = req.user();
            JSONObject card = b.userRow("card", u, CARD_FIELDS);
            String front = req.need("card_front", "身份证正面照不能为空");
            String reverse = req.need("card_reverse", "身份证反面照不能为空");
            if (!front.equals(card.getString("card_front")) || !reverse.equals(card.getString("card_reverse"))) {
                throw new Backend.Fail("400", "请重新上传身份证照片");
            }
            String name = req.need("card_name", "姓名不能为空");
            String number = req.need("card_id", "身份证号码不能为空").toUpperCase();
            if (!validId(number)) {
                throw new Backend.Fail("400", "身份证号码不正确");
            }
            card.put("card_name", name);
            card.put("card_id", number);
            for (String f : new String[]{"card_validity", "start_date", "end_date", "end_date_type"}) {
                card.put(f, req.p(f));
            }
            card.put("add_time", AccountApi.now());
            u.put("real_name", name);
            return new Backend.Msg("认证成功", new JSONObject());
        });

        // ---- VIP ----
        b.on("vip/index", req -> {
            JSONObject u = req.user();
            JSONObject plan = AccountApi.isVip(u) ? plan(b, u.getString("vip")) : null;
            JSONObject info = new JSONObject(true);
            info.put("rank", plan == null ? 1 : plan.getIntValue("rank_id"));
            info.put("vip", plan == null ? 0 : plan.getIntValue("id"));
            JSONObject out = new JSONObject(true);
            out.put("info", info);
            out.putAll(b.data.getJSONObject("vip"));
            return out;
        });
        // The balance and which outside pay types are offered.
        b.on("activity/pay_list", req -> {
            JSONObject u = req.user();
            JSONObject pay = b.data.getJSONObject("pay");
            JSONObject list = new JSONObject(true);
            list.put("wechat", pay.getIntValue("wechat"));
            list.put("alipay", pay.getIntValue("alipay"));
            JSONObject out = new JSONObject(true);
            out.put("cash", u.getString("cash"));
            out.put("list", list);
            return out;
        });
        b.on("vip/vip_pay", req -> {
            JSONObject u = req.user();
            JSONObject plan = plan(b, req.p("vip_id"));
            if (plan == null) {
                throw new Backend.Fail("400", "请选择会员套餐");
            }
            if (AccountApi.isVip(u) && "-1".equals(u.getString("vip_expire_date"))) {
                throw new Backend.Fail("400", "您已开通永久会员,无需续费");
            }
            long money = plan.getLongValue("money");
            if (!String.valueOf(money).equals(req.p("pay_money"))) {
                throw new Backend.Fail("400", "支付金额与套餐不符");
            }
            String rankName = rankName(b, plan.getIntValue("rank_id"));
            return pay(b, req, u, "1", plan.getString("id"), money, "开通" + rankName, () -> {
                long from = AccountApi.isVip(u) ? Long.parseLong(u.getString("vip_expire_date")) : AccountApi.now();
                LocalDateTime start = LocalDateTime.ofInstant(Instant.ofEpochSecond(from), ZoneId.systemDefault());
                int n = plan.getIntValue("valid_date");
                LocalDateTime end = plan.getIntValue("date_type") == 1 ? start.plusMonths(n) : start.plusYears(n);
                u.put("vip", plan.getIntValue("id"));
                u.put("vip_name", rankName);
                u.put("vip_expire_date", plan.getIntValue("date_type") == 3 ? "-1"
                        : String.valueOf(end.atZone(ZoneId.systemDefault()).toEpochSecond()));
            });
        });

        // ---- inviting friends: the users whose referrer is me ----
        b.on("user/invite", req -> {
            JSONObject u = req.user();
            JSONObject out = new JSONObject(true);
            out.putAll(b.data.getJSONObject("invite"));
            out.putAll(invitePictures(b, u));
            out.put("count", invited(b, u).size());
            return out;
        });
        b.on("user/my_invite", req -> {
            List<JSONObject> all = AccountApi.newest(invited(b, req.user()));
            JSONArray list = new JSONArray();
            for (JSONObject o : Backend.page(all, req.i("page", 1), 20)) {
                list.add(member(b, o));
            }
            JSONObject out = new JSONObject(true);
            out.put("count", all.size());
            out.put("data", list);
            return out;
        });
        b.on("user/member_detail", req -> {
            JSONObject u = req.user();
            JSONObject o = b.find("user", req.p("user_id"));
            if (o == null || !u.getString("id").equals(o.getString("referrer"))) {
                throw new Backend.Fail("400", "该用户不是您邀请的好友");
            }
            JSONObject d = member(b, o);
            d.put("regtime", o.getString("regtime"));
            return AccountApi.wrap(d);
        });

        // ---- help, FAQ, about ----
        b.on("index/help", req -> b.data.getJSONArray("help"));
        b.on("index/common_issue", req -> b.data.getJSONArray("common_issue"));
        b.on("index/about_us", req -> {
            JSONObject about = (JSONObject) b.data.getJSONObject("about_us").clone();
            // ActivityAbout puts a fixed host before a relative QR path: answer it whole.
            String qr = about.getString("wx_code_url");
            if (!qr.isEmpty() && !qr.startsWith("http")) {
                about.put("wx_code_url", b.base() + qr);
            }
            return about;
        });

        // ---- feedback ----
        b.on("other/feedback", req -> {
            JSONObject u = req.user();
            int type = req.i("feedback_type", 0);
            if (type < 1 || type >= FEEDBACK_TYPES.length) {
                throw new Backend.Fail("400", "请选择反馈类型");
            }
            JSONObject f = new JSONObject(true);
            f.put("user_id", u.get("id"));
            f.put("feedback_type", FEEDBACK_TYPES[type]);
            f.put("feedback_content", req.need("feedback_content", "请填写您的意见"));
            f.put("feedback_email", req.p("feedback_email"));
            f.put("feedback_other", req.p("feedback_other"));
            f.put("feedback_addtime", String.valueOf(AccountApi.now()));
            f.put("feedback_answer", "");
            f.put("status", "1");
            b.insert("feedback", f);
            return new Backend.Msg("提交成功，感谢您的反馈", new JSONObject());
        });
        b.on("other/feedbackList", req -> {
            String id = req.user().getString("id");
            JSONArray list = new JSONArray();
            for (JSONObject f : Backend.page(AccountApi.newest(b.where("feedback", f -> id.equals(f.getString("user_id")))),
                    req.i("page", 1), req.i("count", 10))) {
                list.add(feedback(f));
            }
            return list;
        });
        b.on("other/feedbackDetail", req -> {
            String id = req.user().getString("id");
            JSONObject f = b.find("feedback", req.p("feedback_index"));
            if (f == null || !id.equals(f.getString("user_id"))) {
                throw new Backend.Fail("400", "反馈不存在");
            }
            JSONObject d = feedback(f);
            d.put("feedback_type", f.getString("feedback_type"));
            return d;
        });

        b.on("user/push", req -> {
            String on = req.p("is_push");
            if (!"0".equals(on) && !"1".equals(on)) {
                throw new Backend.Fail("400", "参数错误");
            }
            req.user().put("is_push", on);
            return new Backend.Msg("设置成功", new JSONObject());
        });
    }

    /**
     * Makes an order of the user and pays it by the request's "type" (ConfirmPaymentActivity's pay types).
     * 1, the balance: refused when the balance is short, else the balance is lowered, the order marked paid and
     * paid() run. 2 WeChat / 3 Alipay: answers the order as that SDK takes it, without the merchant's account and
     * signature (the stand-in holds none); the order stays unpaid (no payment service answers here).
     */
    static Object pay(Backend b, Backend.Req req, JSONObject u, String orderType, String goodsId, long money,
                      String subject, Runnable paid) throws Exception {
        String type = req.p("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            throw new Backend.Fail("400", "请选择支付方式");
        }
        JSONObject pay = b.data.getJSONObject("pay");
        if ("2".equals(type) && pay.getIntValue("wechat") != 1 || "3".equals(type) && pay.getIntValue("alipay") != 1) {
            throw new Backend.Fail("400", "暂不支持该支付方式");
        }
        long cash = Long.parseLong(u.getString("cash"));
        if ("1".equals(type) && cash < money) {
            throw new Backend.Fail("400", "余额不足");
        }
        long now = AccountApi.now();
        JSONObject order = new JSONObject(true);
        order.put("user_id", u.get("id"));
        order.put("order_sn", now + UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        order.put("order_type", orderType);
        order.put("goods_id", goodsId);
        order.put("money", money);
        order.put("pay_type", type);
        order.put("status", 0);
        order.put("add_time", now);
        b.insert("pay_order", order);
        JSONObject out = new JSONObject(true);
        out.put("order_sn", order.getString("order_sn"));
        if ("1".equals(type)) {
            u.put("cash", String.valueOf(cash - money));
            order.put("status", 1);
            order.put("pay_time", now);
            paid.run();
            return new Backend.Msg("支付成功", out);
        }
        if ("2".equals(type)) {
            // WeChat's app pay request. Its partnerid and app_sign come from a merchant account and key, which the
            // stand-in does not hold: without them WeChat is not started.
            out.put("prepay_id", "wx" + order.getString("order_sn"));
            out.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            out.put("timestamp", String.valueOf(now));
            return out;
        }
        // Alipay's app pay order string; unsigned and without app_id: the stand-in holds no merchant account.
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("order_sn"));
        biz.put("total_amount", String.format("%d.%02d", money / 100, money % 100));
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> p = new TreeMap<>();
        p.put("biz_content", JSON.toJSONString(biz));
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        p.put("version", "1.0");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        out.put("data", s.toString());
        return out;
    }

    /** An 18-digit mainland ID number: a real birth date and the check digit of GB 11643. */
    static boolean validId(String n) {
        if (!n.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            java.time.LocalDate birth = java.time.LocalDate.parse(n.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(java.time.LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (n.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == n.charAt(17);
    }

    static JSONObject plan(Backend b, String id) {
        for (Object o : b.data.getJSONObject("vip").getJSONArray("vip_list")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static String rankName(Backend b, int rank) {
        for (Object o : b.data.getJSONObject("vip").getJSONArray("rank_list")) {
            if (((JSONObject) o).getIntValue("rank_index") == rank) {
                return ((JSONObject) o).getString("rank_name");
            }
        }
        return "";
    }

    /**
     * The user's invite QR code, of the user's own share link, and the operator's poster with that code drawn onto
     * its lower middle: made when first asked and kept in the user's "invite" row.
     */
    static JSONObject invitePictures(Backend b, JSONObject u) throws Exception {
        JSONObject row = b.userRow("invite", u, "qrcode", "share_poster");
        if (row.getString("qrcode").isEmpty()) {
            BufferedImage code = MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(
                    CircleApi.shareUrl(b, u), BarcodeFormat.QR_CODE, 300, 300));
            String poster = b.data.getJSONObject("invite").getString("share_poster");
            BufferedImage picture = ImageIO.read(new File(b.filesDir, poster.substring(Backend.FILES.length() - 1)));
            int side = picture.getWidth() / 3;
            Graphics2D g = picture.createGraphics();
            g.drawImage(code, (picture.getWidth() - side) / 2, picture.getHeight() - side * 5 / 4, side, side, null);
            g.dispose();
            row.put("qrcode", b.store(new Backend.Upload("invite" + u.getString("id") + ".png", png(code))));
            row.put("share_poster", b.store(new Backend.Upload("poster" + u.getString("id") + ".png", png(picture))));
        }
        JSONObject out = new JSONObject(true);
        out.put("qrcode", row.getString("qrcode"));
        out.put("share_poster", row.getString("share_poster"));
        return out;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static List<JSONObject> invited(Backend b, JSONObject u) {
        return b.where("user", o -> u.getString("id").equals(o.getString("referrer")));
    }

    /** An invited user as the invite list and its detail dialog show them. */
    static JSONObject member(Backend b, JSONObject o) {
        JSONObject plan = AccountApi.isVip(o) ? plan(b, o.getString("vip")) : null;
        JSONObject d = new JSONObject(true);
        d.put("id", o.getString("id"));
        d.put("name", o.getString("name"));
        d.put("photo", o.getString("photo"));
        d.put("phone", o.getString("phone"));
        d.put("rank_name", o.getIntValue("is_red") > 0 ? "红娘" : plan != null ? rankName(b, plan.getIntValue("rank_id")) : "注册会员");
        return d;
    }

    static JSONObject feedback(JSONObject f) {
        JSONObject d = new JSONObject(true);
        d.put("feedback_index", f.getString("id"));
        d.put("feedback_user", f.getString("user_id"));
        for (String k : new String[]{"feedback_content", "feedback_addtime", "feedback_answer", "status"}) {
            d.put(k, f.getString(k));
        }
        return d;
    }
}
