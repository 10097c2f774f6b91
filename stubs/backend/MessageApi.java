/*
 * Part of the backend stand-in (see Backend): the messages (notices, visitors, likes, the IM look-ups) and the
 * wallet (earnings, withdrawals and the accounts paid to).
 *
 * Table "message", one notice for user_id, newest first:
 * - type 4 (interaction): send_id (who acted), new_status (what XXLBAdapter shows: 1 a comment on a video, 2 a
 *   comment on a dynamic, 3 a reply to a comment on a video, 4 a reply to a comment on a dynamic, 5 a matchmaker's
 *   recommendation, 6 a praise of a video, 7 a praise of a dynamic, 8 a praise of a comment), content (what the
 *   other user wrote or did), desc (the user's own comment it answers), url (the picture or video), data_id and
 *   interact_type (1 video, 2 dynamic), remark_id and reply_id (what ActivityHFPL answers), rec_user_id (5: the user
 *   recommended), is_accept (5: 0 unanswered, 1 satisfied, 2 not), is_del ("1": the content is gone), is_read,
 *   add_time;
 * - type 1 (system): json_data {type (1 a link, 2 a text), title, content, jump_url, image, add_time}; data.json's
 *   "system_messages" (same shape) reach everyone.
 * Read: "visit" {user_id looked at to_user_id, add_time} (AccountApi's user/get_info writes it) and "like" {user_id
 * likes like_user_id, add_time} (CircleApi's user/like). Table "im_message" {from_imid, to_imid, content, add_time}.
 * Wallet: the user row's cash (balance in cents, a string; data.json's new_user and the seeded users give the
 * start). Table "pay_account" {user_id, alipay_number, alipay_real_name, bank_id, card_bank, card_holder,
 * card_number}: where withdrawals go (WeChat: the row's wechat_openid). Table "balance_log" {user_id, type,
 * type_name, amount (cents: + earned, - spent), time}: what credit() books; balance payments are MeApi's
 * "pay_order" rows. Table "withdraw" {user_id, withdrawal_type (1 WeChat, 2 Alipay, 3 bank card), extract_money
 * (cents), extract_time, payment_status (0 pending, 1 paid, 2 refused), refund_reason, the account paid to}.
 * data.json: "wallet" (min_extract in cents, rule texts, setting: the notes under the amount), "banks".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageApi {
    static final String[] CARD = {"photo", "name", "native_place", "education", "lable"};
    static final String[] NOTICE = {"content", "desc", "url", "data_id", "remark_id", "reply_id"};
    /** withdrawal_type -> the user row's or pay_account's field that must be bound, and its name. */
    static final String[] BOUND = {"", "wechat_openid", "alipay_number", "card_number"};
    static final String[] CHANNEL = {"", "微信", "支付宝", "银行卡"};
    static final String[] ORDER = {"", "购买会员", "成为红娘", "活动报名"};
    /** The pay_account row's fields, empty until the user binds an account. */
    static final String[] ACCOUNT_FIELDS = {"alipay_number", "alipay_real_name", "bank_id", "card_bank", "card_holder", "card_number"};

    static void register(Backend b) {
        // type 4: interaction notices (page of 20); type 1: system notices (page of 10). Listing marks them read.
        b.on("message/get_message", req -> {
            JSONObject me = req.user();
            String id = me.getString("id");
            int type = req.i("type", 4);
            List<JSONObject> rows = AccountApi.newest(b.where("message", m -> id.equals(m.getString("user_id")) && m.getIntValue("type") == type));
            JSONArray list = new JSONArray();
            if (type == 4) {
                for (JSONObject m : Backend.page(rows, req.i("page", 1), 20)) {
                    list.add(notice(b, m));
                    m.put("is_read", 1);
                }
            } else {
                List<JSONObject> all = new ArrayList<>(rows);
                JSONArray broadcast = b.data.getJSONArray("system_messages");
                for (Object o : broadcast == null ? new JSONArray() : broadcast) {
                    JSONObject m = new JSONObject();
                    m.put("json_data", o);
                    all.add(m);
                }
                all.sort(Comparator.comparingLong((JSONObject m) -> m.getJSONObject("json_data").getLongValue("add_time")).reversed());
                for (JSONObject m : Backend.page(all, req.i("page", 1), 10)) {
                    JSONObject item = new JSONObject(true);
                    item.put("json_data", m.getJSONObject("json_data"));
                    list.add(item);
                    m.put("is_read", 1);
                }
            }
            return AccountApi.wrap(list);
        });
        // is_accept 1 satisfied, 2 not, once, on a recommendation made to the user.
        b.on("message/accept", req -> {
            JSONObject me = req.user();
            JSONObject m = b.find("message", req.p("relation_id"));
            if (m == null || !me.getString("id").equals(m.getString("user_id")) || m.getIntValue("new_status") != 5) {
                throw new Backend.Fail("400", "推荐消息不存在");
            }
            int accept = req.i("is_accept", 0);
            if (accept != 1 && accept != 2) {
                throw new Backend.Fail("400", "参数错误");
            }
            if (m.getIntValue("is_accept") != 0) {
                throw new Backend.Fail("400", "您已经评价过该推荐");
            }
            m.put("is_accept", accept);
            m.put("is_read", 1);
            return new Backend.Msg(accept == 1 ? "已标记为满意" : "已标记为不满意", new JSONObject());
        });
        // Who looked at me, who likes me: a non-member gets the first 3 (the callers show the lock).
        b.on("user/look_show", req -> {
            String id = req.user().getString("id");
            return people(b, req.user(), b.where("visit", v -> id.equals(v.getString("to_user_id"))), "user_id", req.i("page", 1), true);
        });
        b.on("user/like_show", req -> {
            String id = req.user().getString("id");
            return people(b, req.user(), b.where("like", l -> id.equals(l.getString("like_user_id"))), "user_id", req.i("page", 1), true);
        });
        // LikeListActivity sends no page: then the whole list.
        b.on("user/my_like", req -> {
            String id = req.user().getString("id");
            return people(b, req.user(), b.where("like", l -> id.equals(l.getString("user_id"))), "like_user_id",
                    req.params.containsKey("page") ? req.i("page", 1) : 0, false);
        });

        b.on("im/get_info", req -> {
            req.user();
            JSONObject u = byImid(b, req.p("imid"));
            JSONObject d = new JSONObject(true);
            d.put("name", u.getString("name"));
            d.put("age", AccountApi.age(u.getString("birthday")));
            d.put("native_place", u.getString("native_place"));
            d.put("address", u.getString("native_place"));
            d.put("education", u.getString("education"));
            d.put("lable", u.getString("lable"));
            return AccountApi.wrap(d);
        });
        // Sends a message from imid to to_imid on the IM service's behalf; one of them is the token's user.
        b.on("im/sendmsg", req -> {
            JSONObject me = req.user();
            JSONObject from = byImid(b, req.p("imid"));
            JSONObject to = byImid(b, req.p("to_imid"));
            if (me != from && me != to) {
                throw new Backend.Fail("400", "无权发送该消息");
            }
            JSONObject m = new JSONObject(true);
            m.put("from_imid", from.getString("imid"));
            m.put("to_imid", to.getString("imid"));
            m.put("content", req.need("content", "消息内容不能为空"));
            m.put("add_time", String.valueOf(AccountApi.now()));
            b.insert("im_message", m);
            return new Backend.Msg("发送成功", new JSONObject());
        });
        // The IM service's state query: a user holding a session here counts as online.
        b.on("im/is_online", req -> {
            req.user();
            JSONObject u = byImid(b, req.p("imid"));
            JSONObject state = new JSONObject(true);
            state.put("To_Account", u.getString("imid"));
            state.put("Status", b.tokens.containsValue(u.getString("id")) ? "Online" : "Offline");
            state.put("Detail", new JSONArray());
            JSONArray result = new JSONArray();
            result.add(state);
            JSONObject d = new JSONObject(true);
            d.put("ActionStatus", "OK");
            d.put("ErrorCode", 0);
            d.put("ErrorInfo", "");
            d.put("QueryResult", result);
            return AccountApi.wrap(d);
        });

        // type 0 all, 1 earnings, 2 payments and withdrawals (types 7 bank card, 8 Alipay, 9 WeChat; status 1
        // pending, 2 paid, 3 refused); pages of 20. total_extract_cash: paid out; actual_money: pending.
        b.on("withdraw/balance", req -> {
            JSONObject u = req.user();
            String id = u.getString("id");
            int type = req.i("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : b.where("balance_log", r -> id.equals(r.getString("user_id")))) {
                long amount = r.getLongValue("amount");
                if (type == 0 || (type == 1) == (amount > 0)) {
                    rows.add(entry(r.getLongValue("time"), r.getString("type_name"), Math.abs(amount), r.getIntValue("type"), 0, ""));
                }
            }
            for (JSONObject o : b.where("pay_order", o -> id.equals(o.getString("user_id")) && "1".equals(o.getString("pay_type"))
                    && o.getIntValue("status") == 1)) {
                if (type != 1) {
                    int t = o.getIntValue("order_type");
                    rows.add(entry(o.getLongValue("pay_time"), t > 0 && t < ORDER.length ? ORDER[t] : "余额支付", o.getLongValue("money"), 0, 0, ""));
                }
            }
            long paid = 0;
            long pending = 0;
            for (JSONObject w : b.where("withdraw", w -> id.equals(w.getString("user_id")))) {
                int status = w.getIntValue("payment_status");
                long money = w.getLongValue("extract_money");
                paid += status == 1 ? money : 0;
                pending += status == 0 ? money : 0;
                if (type != 1) {
                    rows.add(entry(w.getLongValue("extract_time"), "提现", money, 10 - w.getIntValue("withdrawal_type"), status + 1,
                            w.getString("refund_reason")));
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
            JSONObject sums = new JSONObject(true);
            sums.put("cash", String.valueOf(cents(u)));
            sums.put("total_extract_cash", String.valueOf(paid));
            sums.put("actual_money", String.valueOf(pending));
            JSONObject out = new JSONObject(true);
            out.put("data", sums);
            out.put("list", Backend.page(rows, req.i("page", 1), 20));
            return out;
        });
        // What WithDrawActivity offers: the accounts bound (1) and the rules.
        b.on("withdraw/user_money", req -> {
            JSONObject u = req.user();
            JSONObject a = b.userRow("pay_account", u, ACCOUNT_FIELDS);
            JSONObject wallet = b.data.getJSONObject("wallet");
            JSONObject d = new JSONObject(true);
            d.put("cash", cents(u));
            d.put("wx", u.getString("wechat_openid").isEmpty() ? 0 : 1);
            d.put("wechat_name", u.getString("wechat_name"));
            d.put("alipay", a.getString("alipay_number").isEmpty() ? 0 : 1);
            d.put("alipay_number", a.getString("alipay_number"));
            d.put("alipay_real_name", a.getString("alipay_real_name"));
            d.put("bank", a.getString("card_number").isEmpty() ? 0 : 1);
            d.put("card_bank", a.getString("card_bank"));
            d.put("card_holder", a.getString("card_holder"));
            d.put("card_number", a.getString("card_number"));
            JSONObject bank = bank(b, a.getString("bank_id"));
            d.put("logo", bank == null ? "" : bank.getString("logo"));
            for (String f : new String[]{"withdraw_rule", "accounting_time", "sos_phone", "setting"}) {
                d.put(f, wallet.get(f));
            }
            return d;
        });
        b.on("withdraw/withdraw_list", req -> {
            String id = req.user().getString("id");
            return Backend.page(AccountApi.newest(b.where("withdraw", w -> id.equals(w.getString("user_id")))), req.i("page", 1), 20);
        });
        // type: withdrawal_type; money in cents. The balance goes down at once; a refused one would give it back.
        b.on("withdraw/apply_extract", req -> {
            JSONObject u = req.user();
            int type = req.i("type", 0);
            if (type < 1 || type > 3) {
                throw new Backend.Fail("400", "请选择提现方式");
            }
            JSONObject a = b.userRow("pay_account", u, ACCOUNT_FIELDS);
            if ((type == 1 ? u : a).getString(BOUND[type]).isEmpty()) {
                throw new Backend.Fail("400", "请先绑定" + CHANNEL[type]);
            }
            long money;
            try {
                money = Long.parseLong(req.p("money"));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                throw new Backend.Fail("400", "请输入正确的提现金额");
            }
            long min = b.data.getJSONObject("wallet").getLongValue("min_extract");
            if (money < min) {
                throw new Backend.Fail("400", "单笔提现金额不能低于" + yuan(min) + "元");
            }
            if (money > cents(u)) {
                throw new Backend.Fail("400", "提现金额不能大于可提现余额");
            }
            u.put("cash", String.valueOf(cents(u) - money));
            JSONObject w = new JSONObject(true);
            w.put("user_id", u.getString("id"));
            w.put("withdrawal_type", type);
            w.put("extract_money", money);
            w.put("extract_time", AccountApi.now());
            w.put("payment_status", 0);
            w.put("refund_reason", "");
            if (type == 1) {
                w.put("wx_openid", u.getString("wechat_openid"));
                w.put("wechat_name", u.getString("wechat_name"));
            } else {
                for (String f : type == 2 ? new String[]{"alipay_number", "alipay_real_name"} : new String[]{"card_bank", "card_holder", "card_number"}) {
                    w.put(f, a.getString(f));
                }
            }
            b.insert("withdraw", w);
            system(b, u.getString("id"), "提现申请已提交", "您申请提现" + yuan(money) + "元至" + CHANNEL[type] + "，"
                    + b.data.getJSONObject("wallet").getString("accounting_time"));
            return new Backend.Msg("提现申请已提交", new JSONObject());
        });
        b.on("user/bind_alipay", req -> {
            JSONObject a = b.userRow("pay_account", req.user(), ACCOUNT_FIELDS);
            String number = req.need("alipay_number", "提现账号不能为空");
            a.put("alipay_real_name", req.need("alipay_real_name", "真实姓名不能为空"));
            a.put("alipay_number", number);
            return new Backend.Msg("绑定成功", new JSONObject());
        });
        b.on("user/bank_list", req -> {
            req.user();
            return b.data.getJSONArray("banks");
        });
        b.on("user/bind_bank", req -> {
            JSONObject a = b.userRow("pay_account", req.user(), ACCOUNT_FIELDS);
            String holder = req.need("card_holder", "开户名不能为空");
            String number = req.need("card_number", "银行卡号不能为空");
            if (!number.equals(req.p("card_number_true"))) {
                throw new Backend.Fail("400", "两次银行卡号不一致");
            }
            if (!luhn(number)) {
                throw new Backend.Fail("400", "请输入正确银行卡号");
            }
            JSONObject bank = bank(b, req.p("bank_id"));
            if (bank == null) {
                throw new Backend.Fail("400", "请选择开户行");
            }
            a.put("bank_id", bank.getString("id"));
            a.put("card_bank", bank.getString("bank_name"));
            a.put("card_holder", holder);
            a.put("card_number", number);
            return new Backend.Msg("绑定成功", new JSONObject());
        });
    }

    /**
     * Adds an interaction notice (type 4) for user "to" about what user "from" did; none when one acts on one's own
     * content. newStatus as above; fields: those of content, desc, url, data_id, interact_type,
     * remark_id, reply_id, rec_user_id that apply. A repeated praise (6-8) replaces its earlier notice.
     */
    static void notify(Backend b, Object to, Object from, int newStatus, JSONObject fields) {
        String toId = String.valueOf(to);
        String fromId = String.valueOf(from);
        if (toId.equals(fromId)) {
            return;
        }
        JSONObject m = new JSONObject(true);
        m.put("user_id", toId);
        m.put("type", 4);
        m.put("send_id", fromId);
        m.put("new_status", newStatus);
        for (String f : NOTICE) {
            m.put(f, "");
        }
        m.put("interact_type", 0);
        m.put("rec_user_id", "");
        m.putAll(fields);
        if (newStatus >= 6) {
            b.table("message").removeIf(o -> toId.equals(o.getString("user_id")) && fromId.equals(o.getString("send_id"))
                    && o.getIntValue("new_status") == newStatus && m.getString("data_id").equals(o.getString("data_id"))
                    && m.getString("remark_id").equals(o.getString("remark_id")));
        }
        m.put("is_accept", 0);
        m.put("is_del", "0");
        m.put("is_read", 0);
        m.put("add_time", String.valueOf(AccountApi.now()));
        b.insert("message", m);
    }

    /** Adds a system notice (type 1, a text RichTextActivity shows) for one user. */
    static void system(Backend b, Object to, String title, String content) {
        JSONObject json = new JSONObject(true);
        json.put("type", 2);
        json.put("title", title);
        json.put("content", content);
        json.put("jump_url", "");
        json.put("add_time", String.valueOf(AccountApi.now()));
        JSONObject m = new JSONObject(true);
        m.put("user_id", String.valueOf(to));
        m.put("type", 1);
        m.put("json_data", json);
        m.put("is_read", 0);
        m.put("add_time", json.getString("add_time"));
        b.insert("message", m);
    }

    /** Books money (cents) to the user's balance and lists it in the earnings history (MyBalanceActivity) under typeName. */
    static void credit(Backend b, JSONObject u, int type, String typeName, long amount) {
        u.put("cash", String.valueOf(cents(u) + amount));
        JSONObject r = new JSONObject(true);
        r.put("user_id", u.getString("id"));
        r.put("type", type);
        r.put("type_name", typeName);
        r.put("amount", amount);
        r.put("time", AccountApi.now());
        b.insert("balance_log", r);
    }

    /** An interaction notice as ActivityTZ reads it; user_id/photo/name... are the recommended user's for 5. */
    static JSONObject notice(Backend b, JSONObject m) {
        JSONObject from = b.find("user", m.get("send_id"));
        boolean rec = m.getIntValue("new_status") == 5;
        JSONObject shown = rec ? b.find("user", m.get("rec_user_id")) : from;
        JSONObject o = shown == null ? new JSONObject(true) : card(shown);
        o.put("user_id", shown == null ? 0 : shown.getIntValue("id"));
        o.put("send_name", from == null ? "" : from.getString("name"));
        o.put("send_photo", from == null ? "" : from.getString("photo"));
        for (String f : NOTICE) {
            o.put(f, m.getString(f));
        }
        o.put("interact_type", m.getIntValue("interact_type"));
        o.put("new_status", m.getIntValue("new_status"));
        boolean gone = "1".equals(m.getString("is_del")) || (rec ? shown == null || m.getIntValue("is_accept") != 0
                : !m.getString("data_id").isEmpty() && b.find(m.getIntValue("interact_type") == 1 ? "video" : "dynamic", m.get("data_id")) == null);
        o.put("is_del", gone ? "1" : "0");
        o.put("is_read", m.getIntValue("is_read"));
        o.put("relation_id", m.getString("id"));
        o.put("add_time", m.getString("add_time"));
        return o;
    }

    /** The users the rows name in field "who", newest first (page 0: all); without VIP, only the first 3. */
    static JSONObject people(Backend b, JSONObject me, List<JSONObject> rows, String who, int page, boolean lock) {
        rows = new ArrayList<>(rows);
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("add_time")).thenComparingInt(r -> r.getIntValue("id")).reversed());
        boolean vip = AccountApi.isVip(me);
        if (lock && !vip) {
            rows = page > 1 ? new ArrayList<>() : Backend.page(rows, 1, 3);
        } else if (page > 0) {
            rows = Backend.page(rows, page, 10);
        }
        JSONArray list = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject u = b.find("user", r.get(who));
            if (u != null) {
                JSONObject c = card(u);
                c.put("user_id", u.getString("id"));
                c.put("add_time", r.getString("add_time"));
                list.add(c);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("is_vip", vip ? 1 : 0);
        out.put("data", list);
        return out;
    }

    /** What the lists show of a user: photo, name, age (a number, 0 unknown), native place, education, labels. */
    static JSONObject card(JSONObject u) {
        JSONObject c = new JSONObject(true);
        for (String f : CARD) {
            c.put(f, u.getString(f));
        }
        String age = AccountApi.age(u.getString("birthday"));
        c.put("age", age.isEmpty() ? 0 : Integer.parseInt(age));
        return c;
    }

    static JSONObject byImid(Backend b, String imid) {
        List<JSONObject> found = b.where("user", u -> !imid.isEmpty() && imid.equals(u.getString("imid")));
        if (found.isEmpty()) {
            throw new Backend.Fail("400", "用户不存在");
        }
        return found.get(0);
    }

    static long cents(JSONObject u) {
        try {
            return Long.parseLong(u.getString("cash"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    static JSONObject entry(long time, String typeName, long amount, int type, int status, String refuse) {
        JSONObject e = new JSONObject(true);
        e.put("time", time);
        e.put("type_name", typeName);
        e.put("amount", String.valueOf(amount));
        e.put("type", type);
        e.put("status", status);
        e.put("refuse", refuse == null ? "" : refuse);
        return e;
    }

    static JSONObject bank(Backend b, String id) {
        for (Object o : b.data.getJSONArray("banks")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 15-19 digits whose last is the Luhn check digit of the rest (as BankCardInformationUtil checks). */
    static boolean luhn(String n) {
        if (!n.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = n.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = n.charAt(i) - '0';
            if (j % 2 == 1) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            sum += k;
        }
        return sum % 10 == 0;
    }
}
