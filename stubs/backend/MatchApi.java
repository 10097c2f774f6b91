/*
 * Part of the backend stand-in (see Backend): matchmakers (binding one, becoming one, their members and team, the
 * platform's users), the stores and the events.
 *
 * On the user row (AccountApi) it uses is_red, referrer (who invited the user: a matchmaker's team are the
 * matchmakers it invited), referrer_red / referrer_red_phone (the member's matchmaker), vip, real_name, cash, and
 * adds red_province, red_city, red_county (the matchmaker's area: chosen by vip/red_address, in force once
 * vip/red_pay is paid) and red_dates, red_marriages (the operators' counts of a matchmaker's offline dates and
 * marriages: MyMatchmakerActivity's third and fourth figures).
 * A recommendation is a "message" row of new_status 5 (MessageApi.notify: user_id the member, send_id the
 * matchmaker, rec_user_id the partner, is_accept 1 when the member marked it satisfying).
 * Tables: "merchant_apply" {user_id, name, phone, merchant_name, merchant_province, merchant_city, merchant_county
 * (region ids), merchant_address, remarks, status (1 in audit, 2 approved, 3 refused), merchant_refuse,
 * submit_time, audit_time}; "activity_apply" {user_id, activity_id, name, phone, remark, money (cents paid),
 * is_refund, is_evaluate, star, evaluate, evaluate_imgs, evaluate_time, add_time}. Reads "activity" (AccountApi's
 * activity/list; apply_num counts the sign-ups not refunded) and pays through MeApi.pay (order types 2 and 3).
 * data.json: "red" (need_money in cents, rank_des, rank_right_list; referrer_num: VIP rank id -> how many partners
 * a member of that rank gets recommended), "merchant" (need_count: team matchmakers needed to apply for a store;
 * approved: the applicants' phones whose application passed; refused: phone -> reason, for the applicant's first
 * application), "merchants" (the stores), "activity_refund_day" (no refund this many days before an event).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MatchApi {
    static final int PAGE = 10;
    static final String[] LIST = {"photo", "name", "education", "marital_status", "occupation", "income"};
    static final String[] STORE = {"merchant_logo", "merchant_name", "address_detail", "merchant_address"};

    static void register(Backend b) {
        // ---- a member's matchmaker ----
        // The matchmakers of the city first, then the others.
        b.on("user/red_list", req -> {
            JSONObject me = req.user();
            String city = VideoApi.cityName(req.p("city"));
            List<JSONObject> reds = b.where("user", u -> u.getIntValue("is_red") > 0 && u != me);
            reds.sort(Comparator.comparing((JSONObject u) -> !city.equals(VideoApi.cityName(str(u, "red_city"))))
                    .thenComparingInt(u -> u.getIntValue("id")));
            JSONArray list = new JSONArray();
            for (JSONObject u : Backend.page(reds, req.i("page", 1), PAGE)) {
                JSONObject d = new JSONObject(true);
                d.put("id", u.getString("id"));
                d.put("photo", u.getString("photo"));
                d.put("name", u.getString("name"));
                d.put("rank_name", str(u, "red_city") + str(u, "red_county") + "红娘");
                d.put("isCheck", 0);
                list.add(d);
            }
            return AccountApi.wrap(list);
        });
        b.on("user/bind_red", req -> {
            JSONObject me = req.user();
            JSONObject red = b.find("user", req.need("referrer_red_id", "请选择你要绑定的红娘"));
            if (red == null || red.getIntValue("is_red") == 0) {
                throw new Backend.Fail("400", "该红娘不存在");
            }
            if (red == me) {
                throw new Backend.Fail("400", "不能绑定自己");
            }
            if (me.getIntValue("referrer_red") != 0) {
                throw new Backend.Fail("400", "您已绑定红娘");
            }
            me.put("referrer_red", red.getIntValue("id"));
            me.put("referrer_red_phone", red.getString("phone"));
            return new Backend.Msg("绑定成功", new JSONObject());
        });
        b.on("user/home_red", req -> {
            JSONObject me = req.user();
            JSONObject red = b.find("user", me.get("referrer_red"));
            if (red == null) {
                throw new Backend.Fail("400", "您还没有绑定红娘");
            }
            JSONObject v = AccountApi.view(b, red, me);
            JSONObject info = new JSONObject(true);
            for (String f : new String[]{"id", "photo", "name", "real_name", "age", "native_place", "education",
                    "description", "rank_pic"}) {
                info.put(f, v.get(f));
            }
            JSONObject figures = new JSONObject(true);
            figures.put("key1", members(b, red).size());
            figures.put("key2", b.where("message", m -> m.getIntValue("new_status") == 5 && m.getIntValue("is_accept") == 1
                    && red.getString("id").equals(m.getString("send_id"))).size());
            figures.put("key3", red.getIntValue("red_dates"));
            figures.put("key4", red.getIntValue("red_marriages"));
            JSONObject d = new JSONObject(true);
            d.put("imid", red.getString("imid"));
            d.put("info", info);
            d.put("res_achievement", figures);
            for (String f : new String[]{"photo_list", "dynamic_count", "dynamic_list", "video_count", "video_list"}) {
                d.put(f, v.get(f));
            }
            return AccountApi.wrap(d);
        });

        // ---- becoming a matchmaker: pick the area, then pay ----
        b.on("vip/red_index", req -> {
            req.user();
            JSONObject red = b.data.getJSONObject("red");
            JSONObject d = new JSONObject(true);
            for (String f : new String[]{"need_money", "rank_des", "rank_right_list"}) {
                d.put(f, red.get(f));
            }
            return d;
        });
        b.on("vip/red_address", req -> {
            JSONObject me = req.user();
            if (me.getIntValue("is_red") > 0) {
                throw new Backend.Fail("400", "您已经是红娘了");
            }
            if (me.getString("real_name").isEmpty()) {
                throw new Backend.Fail("400", "请先完成实名认证");
            }
            String[] area = {req.need("red_province", "请选择你所在的区域"), req.need("red_city", "请选择你所在的区域"), req.p("red_county")};
            if (!region(b.data.getJSONArray("regions"), area, 0)) {
                throw new Backend.Fail("400", "请选择正确的区域");
            }
            me.put("red_province", area[0]);
            me.put("red_city", area[1]);
            me.put("red_county", area[2]);
            return new JSONObject();
        });
        b.on("vip/red_pay", req -> {
            JSONObject me = req.user();
            if (me.getIntValue("is_red") > 0) {
                throw new Backend.Fail("400", "您已经是红娘了");
            }
            if (str(me, "red_city").isEmpty()) {
                throw new Backend.Fail("400", "请选择你所在的区域");
            }
            long money = b.data.getJSONObject("red").getLongValue("need_money");
            if (!String.valueOf(money).equals(req.p("pay_money"))) {
                throw new Backend.Fail("400", "支付金额不正确");
            }
            String area = me.getString("red_province") + "-" + me.getString("red_city") + "-" + me.getString("red_county");
            return MeApi.pay(b, req, me, "2", area, money, "成为红娘", () -> me.put("is_red", 1));
        });

        // ---- a matchmaker's members, team and the platform's users (pages of 10) ----
        // With user_id: the members of that matchmaker of the team.
        b.on("introducer/my_user_list", req -> {
            JSONObject me = red(req);
            JSONObject of = me;
            if (!req.p("user_id").isEmpty()) {
                of = b.find("user", req.p("user_id"));
                if (of == null || !team(b, me).contains(of)) {
                    throw new Backend.Fail("400", "该红娘不在您的团队中");
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject u : Backend.page(filter(req, members(b, of)), req.i("page", 1), PAGE)) {
                JSONObject it = item(b, u);
                int left = recommendsLeft(b, u);
                it.put("is_recommend", left >= 0 ? 1 : 0);
                it.put("red_referrer_num", Math.max(left, 0));
                list.add(it);
            }
            return listOf(list);
        });
        b.on("introducer/red_list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject u : Backend.page(AccountApi.newest(team(b, red(req))), req.i("page", 1), PAGE)) {
                list.add(item(b, u));
            }
            return listOf(list);
        });
        b.on("introducer/user_list", req -> {
            JSONObject me = red(req);
            JSONArray list = new JSONArray();
            List<JSONObject> users = filter(req, b.where("user", u -> u != me && u.getIntValue("is_red") == 0));
            for (JSONObject u : Backend.page(users, req.i("page", 1), PAGE)) {
                JSONObject it = item(b, u);
                JSONObject red = b.find("user", u.get("referrer_red"));
                it.put("red_id", red == null ? "" : red.getString("id"));
                it.put("red_name", red == null ? "" : red.getString("name"));
                list.add(it);
            }
            return listOf(list);
        });
        // Partners for a member: users of the other sex not yet recommended to the member.
        b.on("introducer/referrer_list", req -> {
            JSONObject me = red(req);
            JSONObject member = member(b, me, req.p("user_id"));
            int sex = member.getIntValue("sex");
            List<JSONObject> done = recommendations(b, member);
            List<JSONObject> rows = b.where("user", u -> u != member && u != me && u.getIntValue("is_red") == 0
                    && (sex == 0 || u.getIntValue("sex") == 3 - sex)
                    && done.stream().noneMatch(m -> u.getString("id").equals(m.getString("rec_user_id"))));
            JSONArray list = new JSONArray();
            for (JSONObject u : Backend.page(filter(req, rows), req.i("page", 1), PAGE)) {
                list.add(item(b, u));
            }
            return listOf(list);
        });
        b.on("introducer/referrer_user", req -> {
            JSONObject me = red(req);
            JSONObject member = member(b, me, req.p("user_id"));
            JSONObject to = b.find("user", req.p("to_user_id"));
            if (to == null || to == member || to == me) {
                throw new Backend.Fail("400", "推荐对象不存在");
            }
            if (recommendsLeft(b, member) <= 0) {
                throw new Backend.Fail("400", "该会员的推荐次数已用光");
            }
            if (recommendations(b, member).stream().anyMatch(m -> to.getString("id").equals(m.getString("rec_user_id")))) {
                throw new Backend.Fail("400", "已向TA推荐过该用户");
            }
            JSONObject f = new JSONObject();
            f.put("rec_user_id", to.getString("id"));
            MessageApi.notify(b, member.get("id"), me.get("id"), 5, f);
            return new Backend.Msg("推荐成功", new JSONObject());
        });

        // ---- stores ----
        // Nearest first when the location is posted (lon, lat).
        b.on("merchant/index", req -> {
            double[] at = location(req.p("lon"), req.p("lat"));
            List<JSONObject> stores = new ArrayList<>();
            for (Object o : b.data.getJSONArray("merchants")) {
                stores.add((JSONObject) o);
            }
            stores.sort(Comparator.comparingDouble(s -> km(at, s)));
            JSONArray list = new JSONArray();
            for (JSONObject s : Backend.page(stores, req.i("page", 1), PAGE)) {
                JSONObject it = new JSONObject(true);
                it.put("merchant_id", s.getIntValue("merchant_id"));
                for (String f : STORE) {
                    it.put(f, s.getString(f));
                }
                double km = km(at, s);
                it.put("getdistance", at == null ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                list.add(it);
            }
            return AccountApi.wrap(list);
        });
        b.on("merchant/detail", req -> {
            for (Object o : b.data.getJSONArray("merchants")) {
                if (((JSONObject) o).getString("merchant_id").equals(req.p("merchant_id"))) {
                    return AccountApi.wrap(o);
                }
            }
            throw new Backend.Fail("400", "门店不存在");
        });
        // count: the matchmakers of the user's team; need_count: how many opening a store takes.
        b.on("merchant/check_apply", req -> {
            JSONObject d = new JSONObject(true);
            d.put("count", String.valueOf(team(b, red(req)).size()));
            d.put("need_count", b.data.getJSONObject("merchant").getString("need_count"));
            return d;
        });
        // 200: no application yet. Otherwise 201 (FragmentWD and AuditActivity read the code) with the latest
        // application's status (1 in audit, 2 approved, 3 refused).
        b.on("merchant/exsit_apply", req -> {
            JSONObject a = application(b, req.user());
            if (a == null) {
                return new Backend.Msg("暂无申请", new JSONObject());
            }
            JSONObject d = new JSONObject(true);
            for (String f : new String[]{"status", "merchant_refuse", "audit_time", "submit_time"}) {
                d.put(f, a.get(f));
            }
            return new Backend.Msg("201", a.getIntValue("status") == 3 ? "申请未通过" : a.getIntValue("status") == 2 ? "已开通门店" : "审核中", d);
        });
        b.on("merchant/apply_merchant", req -> {
            JSONObject me = red(req);
            if (team(b, me).size() < b.data.getJSONObject("merchant").getIntValue("need_count")) {
                throw new Backend.Fail("400", "团队内红娘人数不足");
            }
            JSONObject last = application(b, me);
            if (last != null && last.getIntValue("status") != 3) {
                throw new Backend.Fail("400", last.getIntValue("status") == 1 ? "您的申请正在审核中" : "您已开通门店");
            }
            JSONObject a = new JSONObject(true);
            a.put("user_id", me.getString("id"));
            a.put("name", req.need("name", "请输入联系姓名"));
            a.put("phone", AccountApi.phone(req));
            a.put("merchant_name", req.need("merchant_name", "请输入门店名称"));
            a.put("merchant_province", req.need("merchant_province", "请选择门店所在区域"));
            a.put("merchant_city", req.need("merchant_city", "请选择门店所在区域"));
            a.put("merchant_county", req.p("merchant_county"));
            a.put("merchant_address", req.need("merchant_address", "请输入详细地址"));
            a.put("remarks", req.p("remarks"));
            a.put("status", 1);
            a.put("merchant_refuse", "");
            a.put("submit_time", String.valueOf(AccountApi.now()));
            a.put("audit_time", "");
            b.insert("merchant_apply", a);
            return new Backend.Msg("提交成功，请等待审核", new JSONObject());
        });

        // ---- events ----
        b.on("activity/activity_detail", req -> {
            JSONObject me = req.userOrNull();
            JSONObject a = activity(b, req.p("activity_id"));
            JSONObject j = me == null ? null : joined(b, me, a);
            JSONObject d = new JSONObject(true);
            d.putAll(a);
            d.putIfAbsent("lat", "0");
            d.putIfAbsent("lon", "0");
            d.put("status", status(a));
            d.put("whether", whether(b, a));
            d.put("is_join", j == null ? 0 : 1);
            d.put("is_refund", j == null ? 0 : j.getIntValue("is_refund"));
            d.put("is_evaluate", j == null ? 0 : j.getIntValue("is_evaluate"));
            d.put("activity_refund_day", b.data.getString("activity_refund_day"));
            JSONArray info = new JSONArray();
            for (JSONObject e : evaluations(b, a)) {
                info.add(evaluation(b, e));
            }
            d.put("apply_info", info);
            return AccountApi.wrap(d);
        });
        // Sign-up and payment; only a paid one (from the balance) signs the user up.
        b.on("activity/apply", req -> {
            JSONObject me = req.user();
            JSONObject a = activity(b, req.p("id"));
            long now = AccountApi.now();
            if (now < a.getLongValue("apply_start_time")) {
                throw new Backend.Fail("400", "报名尚未开始");
            }
            if (now > a.getLongValue("apply_end_time")) {
                throw new Backend.Fail("400", "报名已截止");
            }
            if (joined(b, me, a) != null) {
                throw new Backend.Fail("400", "您已报名该活动");
            }
            String name = req.need("name", "请输入姓名");
            String phone = req.need("phone", "请输入联系电话");
            long money = a.getLongValue("cost");
            if (!String.valueOf(money).equals(req.p("pay_money"))) {
                throw new Backend.Fail("400", "支付金额与报名费用不符");
            }
            return MeApi.pay(b, req, me, "3", a.getString("id"), money, "活动报名", () -> {
                JSONObject j = new JSONObject(true);
                j.put("user_id", me.getString("id"));
                j.put("activity_id", a.getString("id"));
                j.put("name", name);
                j.put("phone", phone);
                j.put("remark", req.p("remark"));
                j.put("money", money);
                j.put("is_refund", 0);
                j.put("is_evaluate", 0);
                j.put("add_time", String.valueOf(AccountApi.now()));
                b.insert("activity_apply", j);
                a.put("apply_num", a.getIntValue("apply_num") + 1);
            });
        });
        // Once, while the event allows it; the fee (procedure) is kept, the rest goes back to the balance.
        b.on("activity/refund", req -> {
            JSONObject me = req.user();
            JSONObject a = activity(b, req.p("id"));
            JSONObject j = joined(b, me, a);
            if (j == null) {
                throw new Backend.Fail("400", "您未报名该活动");
            }
            if (j.getIntValue("is_refund") == 1) {
                throw new Backend.Fail("400", "您已退款");
            }
            if (whether(b, a) == 0) {
                throw new Backend.Fail("400", "活动开始前" + b.data.getString("activity_refund_day") + "天内不可退款");
            }
            long back = Math.max(0, j.getLongValue("money") - a.getLongValue("procedure"));
            j.put("is_refund", 1);
            a.put("apply_num", Math.max(0, a.getIntValue("apply_num") - 1));
            if (back > 0) {
                MessageApi.credit(b, me, 4, "活动退款", back);
            }
            return new Backend.Msg("退款成功", new JSONObject());
        });
        // type 1 all, 2 not over yet, 3 over; the latest sign-up first.
        b.on("activity/my_activity", req -> {
            JSONObject me = req.user();
            int type = req.i("type", 1);
            long now = AccountApi.now();
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> joins = b.where("activity_apply", j -> me.getString("id").equals(j.getString("user_id")));
            for (JSONObject j : AccountApi.newest(joins)) {
                JSONObject a = b.find("activity", j.get("activity_id"));
                if (a != null && (type == 1 || (a.getLongValue("activity_end_time") > now) == (type == 2))) {
                    JSONObject it = new JSONObject(true);
                    for (String f : new String[]{"id", "name", "banner", "detail", "apply_num", "procedure"}) {
                        it.put(f, a.getString(f));
                    }
                    it.put("whether", String.valueOf(whether(b, a)));
                    it.put("is_refund", j.getString("is_refund"));
                    it.put("is_evaluate", j.getString("is_evaluate"));
                    rows.add(it);
                }
            }
            return AccountApi.wrap(Backend.page(rows, req.i("page", 1), PAGE));
        });
        b.on("activity/evaluate", req -> {
            JSONObject me = req.user();
            JSONObject a = activity(b, req.p("id"));
            JSONObject j = joined(b, me, a);
            if (j == null || j.getIntValue("is_refund") == 1) {
                throw new Backend.Fail("400", "您未参加该活动");
            }
            if (!"4".equals(status(a))) {
                throw new Backend.Fail("400", "活动结束后才能评价");
            }
            if (j.getIntValue("is_evaluate") == 1) {
                throw new Backend.Fail("400", "您已评价过该活动");
            }
            int star = req.i("star", 0);
            if (star < 1 || star > 5) {
                throw new Backend.Fail("400", "请选择评分");
            }
            j.put("evaluate", req.need("evaluate", "请输入评价内容"));
            j.put("star", star);
            j.put("evaluate_imgs", req.p("evaluate_imgs"));
            j.put("evaluate_time", String.valueOf(AccountApi.now()));
            j.put("is_evaluate", 1);
            return new Backend.Msg("评价成功", new JSONObject());
        });
        b.on("activity/evaluate_list", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject e : Backend.page(evaluations(b, activity(b, req.p("id"))), req.i("page", 1), PAGE)) {
                list.add(evaluation(b, e));
            }
            return AccountApi.wrap(list);
        });
    }

    static String str(JSONObject o, String f) {
        String v = o.getString(f);
        return v == null ? "" : v;
    }

    static JSONObject listOf(JSONArray list) {
        JSONObject out = new JSONObject();
        out.put("list", list);
        return out;
    }

    /** The user of the token, who must be a matchmaker. */
    static JSONObject red(Backend.Req req) {
        JSONObject me = req.user();
        if (me.getIntValue("is_red") == 0) {
            throw new Backend.Fail("400", "您还不是红娘");
        }
        return me;
    }

    static List<JSONObject> members(Backend b, JSONObject red) {
        return AccountApi.newest(b.where("user", u -> red.getString("id").equals(u.getString("referrer_red"))));
    }

    /** The matchmakers the matchmaker invited. */
    static List<JSONObject> team(Backend b, JSONObject red) {
        return b.where("user", u -> u.getIntValue("is_red") > 0 && red.getString("id").equals(u.getString("referrer")));
    }

    /** A member of the matchmaker, by id. */
    static JSONObject member(Backend b, JSONObject red, String id) {
        JSONObject u = b.find("user", id);
        if (u == null || !red.getString("id").equals(u.getString("referrer_red"))) {
            throw new Backend.Fail("400", "该用户不是您的会员");
        }
        return u;
    }

    static List<JSONObject> recommendations(Backend b, JSONObject member) {
        return b.where("message", m -> m.getIntValue("new_status") == 5 && member.getString("id").equals(m.getString("user_id")));
    }

    /**
     * How many more partners the member may be recommended: the VIP rank's red.referrer_num less those made; -1 when
     * the member's plan includes none.
     */
    static int recommendsLeft(Backend b, JSONObject u) {
        JSONObject plan = AccountApi.isVip(u) ? MeApi.plan(b, u.getString("vip")) : null;
        JSONObject quotas = b.data.getJSONObject("red").getJSONObject("referrer_num");
        Integer quota = plan == null ? null : quotas.getInteger(plan.getString("rank_id"));
        return quota == null ? -1 : Math.max(0, quota - recommendations(b, u).size());
    }

    /**
     * The introducer lists' filters: age range, education, marital status, income (option values) and province or
     * city (names, matched against work_address); newest first.
     */
    static List<JSONObject> filter(Backend.Req req, List<JSONObject> rows) {
        int[] age = VideoApi.range(req.p("age"));
        String[] place = {req.p("province"), req.p("city")};
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : AccountApi.newest(rows)) {
            if (VideoApi.within(age, AccountApi.age(u.getString("birthday")))
                    && VideoApi.any(req.p("education"), u.getString("education"))
                    && VideoApi.any(req.p("marital_status"), u.getString("marital_status"))
                    && VideoApi.any(req.p("income"), u.getString("income"))
                    && VideoApi.inPlace(u.getString("work_address"), place)) {
                out.add(u);
            }
        }
        return out;
    }

    /** A user as the introducer lists show them. */
    static JSONObject item(Backend b, JSONObject u) {
        String[] at = u.getString("work_address").split("-");
        String age = AccountApi.age(u.getString("birthday"));
        int rank = u.getIntValue("is_red") > 0 ? 3 : AccountApi.isVip(u) ? 2 : 1;
        JSONObject it = new JSONObject(true);
        it.put("id", u.getIntValue("id"));
        it.put("sex", u.getIntValue("sex"));
        for (String f : LIST) {
            it.put(f, u.getString(f));
        }
        it.put("age", age.isEmpty() ? 0 : Integer.parseInt(age));
        it.put("province", at[0]);
        it.put("city", at.length > 1 ? at[1] : "");
        it.put("rank", rank);
        it.put("rank_pic", b.data.getJSONObject("rank_pics").getString(String.valueOf(rank)));
        return it;
    }

    /** Whether the names (province, city, county; "" where there is no lower level) are a path of the region tree. */
    static boolean region(JSONArray nodes, String[] names, int i) {
        if (i == names.length) {
            return true;
        }
        if (names[i].isEmpty()) {
            return nodes == null || nodes.isEmpty();
        }
        for (Object o : nodes == null ? new JSONArray() : nodes) {
            JSONObject n = (JSONObject) o;
            if (names[i].equals(n.getString("region_name"))) {
                return region(n.getJSONArray("children"), names, i + 1);
            }
        }
        return false;
    }

    static double[] location(String lon, String lat) {
        try {
            return new double[]{Double.parseDouble(lon), Double.parseDouble(lat)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km from the location to the store (0 without a location). */
    static double km(double[] at, JSONObject s) {
        if (at == null) {
            return 0;
        }
        double la1 = Math.toRadians(at[1]);
        double la2 = Math.toRadians(s.getDoubleValue("merchant_latitude"));
        double dLa = la2 - la1;
        double dLo = Math.toRadians(s.getDoubleValue("merchant_longitude") - at[0]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The user's latest store application, its audit brought up to date from data.json's "merchant". */
    static JSONObject application(Backend b, JSONObject u) {
        List<JSONObject> apps = b.where("merchant_apply", a -> u.getString("id").equals(a.getString("user_id")));
        if (apps.isEmpty()) {
            return null;
        }
        JSONObject a = apps.get(apps.size() - 1);
        if (a.getIntValue("status") == 1) {
            JSONObject audit = b.data.getJSONObject("merchant");
            String phone = u.getString("phone");
            String refuse = audit.getJSONObject("refused").getString(phone);
            if (audit.getJSONArray("approved").contains(phone)) {
                a.put("status", 2);
            } else if (refuse != null && apps.size() == 1) {
                a.put("status", 3);
                a.put("merchant_refuse", refuse);
            } else {
                return a;
            }
            a.put("audit_time", String.valueOf(AccountApi.now()));
        }
        return a;
    }

    static JSONObject activity(Backend b, String id) {
        JSONObject a = b.find("activity", id);
        if (a == null) {
            throw new Backend.Fail("400", "活动不存在");
        }
        return a;
    }

    /** "1" signing up, "2" about to start, "3" going on, "4" over. */
    static String status(JSONObject a) {
        long now = AccountApi.now();
        return now <= a.getLongValue("apply_end_time") ? "1" : now < a.getLongValue("activity_start_time") ? "2"
                : now < a.getLongValue("activity_end_time") ? "3" : "4";
    }

    /** 1 while a sign-up may still be refunded: a refundable event, more than activity_refund_day days before it starts. */
    static int whether(Backend b, JSONObject a) {
        long last = a.getLongValue("activity_start_time") - b.data.getLongValue("activity_refund_day") * 86400;
        return a.getIntValue("whether") == 1 && AccountApi.now() < last ? 1 : 0;
    }

    static JSONObject joined(Backend b, JSONObject u, JSONObject a) {
        List<JSONObject> found = b.where("activity_apply", j -> u.getString("id").equals(j.getString("user_id"))
                && a.getString("id").equals(j.getString("activity_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    static List<JSONObject> evaluations(Backend b, JSONObject a) {
        List<JSONObject> rows = b.where("activity_apply", j -> a.getString("id").equals(j.getString("activity_id"))
                && j.getIntValue("is_evaluate") == 1);
        rows.sort(Comparator.comparingLong((JSONObject j) -> j.getLongValue("evaluate_time")).reversed());
        return rows;
    }

    static JSONObject evaluation(Backend b, JSONObject j) {
        JSONObject u = b.find("user", j.get("user_id"));
        JSONObject e = new JSONObject(true);
        e.put("user_name", u == null ? "" : u.getString("name"));
        e.put("user_photo", u == null ? "" : u.getString("photo"));
        e.put("star", j.getString("star"));
        e.put("evaluate", j.getString("evaluate"));
        e.put("evaluate_imgs", j.getString("evaluate_imgs"));
        e.put("evaluate_time", j.getString("evaluate_time"));
        e.put("add_time", j.getString("evaluate_time"));
        return e;
    }
}
