/*
 * Part of the backend stand-in (see Backend): the circle (dynamics, their comments and replies), liking users, the
 * share texts, the happiness wall and reports (of a dynamic, a video or a contact).
 *
 * Tables: "dynamic" {id, user_id, desc, photos (comma separated paths), site, add_time (unix seconds), share_num};
 * "dynamic_praise" {user_id, dynamic_id, add_time}; "dynamic_remark" (a comment) {dynamic_id, user_id, content,
 * add_time}; "dynamic_reply" (a reply to a comment) {dynamic_id, remark_id, reply_id (the reply it answers, 0 for
 * none), user_id, content, add_time}; "remark_praise" {user_id, remark_id, add_time}; "reply_praise" {user_id,
 * reply_id, add_time}; "like" (user_id likes like_user_id) {user_id, like_user_id, add_time}; "complain" (a report)
 * {user_id, complain_id (the reported id), type ("3" a dynamic, "1" a video, "2" a contact), complain_style (the
 * reason's id), complain_content, complain_imgs (comma separated paths), add_time}.
 * data.json: "share" (the share dialogs' title, text and page), "happiness_wall" (the couples, each with its
 * banner and the log of its journey; dates as yyyy-MM-dd) and "complain_type" (the report reasons under their
 * headings).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Predicate;

class CircleApi {
    /** The callers' page size. */
    static final int PAGE = 20;
    /** How many dynamics of the users who like them a non-member sees. */
    static final int NON_VIP_LIKED = 3;

    static void register(Backend b) {
        b.on("dynamic/index", req -> list(b, req.userOrNull(), d -> true, req.i("page", 1)));
        // Dynamics of the users who like me; a non-member sees the first few.
        b.on("dynamic/like_dynamic_list", req -> {
            JSONObject me = req.user();
            JSONObject out = list(b, me, d -> likes(b, d.getString("user_id"), me.getString("id")), req.i("page", 1));
            if (!AccountApi.isVip(me)) {
                out.put("data", req.i("page", 1) > 1 ? new JSONArray() : Backend.page(out.getJSONArray("data"), 1, NON_VIP_LIKED));
            }
            return out;
        });
        b.on("dynamic/my_like_dynamic_list", req -> {
            JSONObject me = req.user();
            return list(b, me, d -> likes(b, me.getString("id"), d.getString("user_id")), req.i("page", 1));
        });
        // Without user_id: the token's user's own dynamics.
        b.on("dynamic/my_dynamic_list", req -> {
            JSONObject me = req.p("user_id").isEmpty() ? req.user() : req.userOrNull();
            String owner = req.p("user_id", me == null ? "" : me.getString("id"));
            if (b.find("user", owner) == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            return list(b, me, d -> owner.equals(d.getString("user_id")), req.i("page", 1));
        });
        // The dynamic with the given page of its comments.
        b.on("dynamic/dynamic_detail", req -> {
            JSONObject me = req.userOrNull();
            JSONObject d = dynamic(b, req.p("dynamic_id"));
            JSONObject v = item(b, d, me);
            v.put("remark_list", remarks(b, d, me, req.i("page", 1)));
            return AccountApi.wrap(v);
        });
        b.on("dynamic/dynamic_remark_list", req ->
                AccountApi.wrap(remarks(b, dynamic(b, req.p("dynamic_id")), req.userOrNull(), req.i("page", 1))));
        b.on("dynamic/dynamic_praise", req -> praise(b, "dynamic_praise", "dynamic_id", dynamic(b, req.p("dynamic_id")), req.user(), true));
        b.on("dynamic/dynamic_unpraise", req -> praise(b, "dynamic_praise", "dynamic_id", dynamic(b, req.p("dynamic_id")), req.user(), false));
        // type 1: a comment, 2: a reply.
        b.on("dynamic/remark_praise", req -> praiseRemark(b, req, true));
        b.on("dynamic/remark_unpraise", req -> praiseRemark(b, req, false));
        b.on("dynamic/add_dynamic", req -> {
            JSONObject me = req.user();
            StringBuilder photos = new StringBuilder();
            int count = 0;
            for (String p : req.p("photos").split(",")) {
                if (!p.trim().isEmpty()) {
                    photos.append(count++ == 0 ? "" : ",").append(p.trim());
                }
            }
            String desc = req.p("desc");
            if (count == 0 && desc.isEmpty()) {
                throw new Backend.Fail("400", "内容或图片不能为空");
            }
            if (count > 9) {
                throw new Backend.Fail("400", "最多发布9张图片");
            }
            if (desc.length() > 300) {
                throw new Backend.Fail("400", "内容不能超过300字");
            }
            JSONObject d = new JSONObject(true);
            d.put("user_id", me.get("id"));
            d.put("desc", desc);
            d.put("photos", photos.toString());
            d.put("site", req.p("site"));
            d.put("add_time", String.valueOf(AccountApi.now()));
            d.put("share_num", 0);
            b.insert("dynamic", d);
            return new Backend.Msg("发布成功", new JSONObject());
        });
        b.on("dynamic/del_dynamic", req -> {
            JSONObject me = req.user();
            JSONObject d = dynamic(b, req.p("dynamic_id"));
            if (!me.getString("id").equals(d.getString("user_id"))) {
                throw new Backend.Fail("400", "只能删除自己的动态");
            }
            for (JSONObject r : b.where("dynamic_remark", r -> d.getString("id").equals(r.getString("dynamic_id")))) {
                deleteRemark(b, r);
            }
            b.table("dynamic_praise").removeIf(p -> d.getString("id").equals(p.getString("dynamic_id")));
            b.table("dynamic").remove(d);
            return new Backend.Msg("删除成功", new JSONObject());
        });
        // is_remark 0: a comment on dynamic_id; 1: a reply to the comment dynamic_remark_id (to its reply dynamic_reply_id).
        b.on("dynamic/add_remark_dynamic", req -> {
            JSONObject me = req.user();
            JSONObject d = dynamic(b, req.p("dynamic_id"));
            String content = req.need("content", "评论内容不能为空");
            JSONObject row = new JSONObject(true);
            JSONObject to = d; // what is answered: the dynamic, the comment or the reply
            row.put("dynamic_id", d.get("id"));
            if ("1".equals(req.p("is_remark"))) {
                JSONObject remark = remark(b, req.p("dynamic_remark_id"));
                if (!d.getString("id").equals(remark.getString("dynamic_id"))) {
                    throw new Backend.Fail("400", "评论不存在");
                }
                JSONObject reply = req.p("dynamic_reply_id").isEmpty() ? null : b.find("dynamic_reply", req.p("dynamic_reply_id"));
                if (!req.p("dynamic_reply_id").isEmpty() && (reply == null || !remark.getString("id").equals(reply.getString("remark_id")))) {
                    throw new Backend.Fail("400", "回复不存在");
                }
                row.put("remark_id", remark.get("id"));
                row.put("reply_id", reply == null ? 0 : reply.get("id"));
                to = reply == null ? remark : reply;
            }
            row.put("user_id", me.get("id"));
            row.put("content", content);
            row.put("add_time", String.valueOf(AccountApi.now()));
            boolean reply = row.containsKey("remark_id");
            b.insert(reply ? "dynamic_reply" : "dynamic_remark", row);
            MessageApi.notify(b, to.get("user_id"), me.get("id"), reply ? 4 : 2, about(d).fluentPut("content", reply ? content : "：" + content)
                    .fluentPut("desc", to.getString(reply ? "content" : "desc")).fluentPut("remark_id", row.get(reply ? "remark_id" : "id")).fluentPut("reply_id", reply ? row.get("id") : ""));
            return new Backend.Msg(reply ? "回复成功" : "评论成功", new JSONObject());
        });
        b.on("dynamic/del_remark", req -> {
            JSONObject me = req.user();
            JSONObject r = remark(b, req.p("remark_id"));
            if (!me.getString("id").equals(r.getString("user_id"))) {
                throw new Backend.Fail("400", "只能删除自己的评论");
            }
            deleteRemark(b, r);
            return new Backend.Msg("删除成功", new JSONObject());
        });
        // A comment and a page of its replies, newest first.
        b.on("dynamic/dynamic_reply_list", req -> {
            JSONObject me = req.userOrNull();
            JSONObject remark = remark(b, req.p("remark_id"));
            JSONArray replies = new JSONArray();
            List<JSONObject> rows = AccountApi.newest(b.where("dynamic_reply", r -> remark.getString("id").equals(r.getString("remark_id"))));
            for (JSONObject r : Backend.page(rows, req.i("page", 1), PAGE)) {
                JSONObject to = b.find("dynamic_reply", r.get("reply_id"));
                JSONObject v = person(b, r);
                v.put("content", r.getString("content"));
                v.put("add_time", r.getString("add_time"));
                // Shown as "回复@replay_name:replay_content" when it answers another reply.
                v.put("replay_name", to == null ? "" : b.find("user", to.get("user_id")).getString("name"));
                v.put("replay_content", to == null ? "" : r.getString("content"));
                v.put("praise_num", String.valueOf(b.where("reply_praise", p -> r.getString("id").equals(p.getString("reply_id"))).size()));
                v.put("is_praise", mine(b, "reply_praise", "reply_id", r, me).isEmpty() ? 0 : 1);
                replies.add(v);
            }
            JSONObject out = new JSONObject(true);
            out.put("dynamic_remark", remarkItem(b, remark, me));
            out.put("data", replies);
            return out;
        });
        // Counts a share of the dynamic (posted when it is sent to WeChat).
        b.on("dynamic/dynamic_share", req -> {
            JSONObject d = dynamic(b, req.p("dynamic_id"));
            d.put("share_num", d.getIntValue("share_num") + 1);
            return new JSONObject();
        });
        // The couples of the wall; the circle's banner shows the first one's banner_pic.
        b.on("dynamic/happiness_wall_img", req -> {
            JSONArray out = new JSONArray();
            for (Object o : b.data.getJSONArray("happiness_wall")) {
                JSONObject v = new JSONObject(true);
                v.putAll((JSONObject) o);
                v.remove("log");
                v.put("add_time", seconds(v.getString("add_time")));
                out.add(v);
            }
            return out;
        });
        // The journey of couple hid: the two photos, since when, and the log in order.
        b.on("dynamic/happiness_wall_log", req -> {
            for (Object o : b.data.getJSONArray("happiness_wall")) {
                JSONObject couple = (JSONObject) o;
                if (couple.getString("id").equals(req.p("hid"))) {
                    JSONObject info = new JSONObject(true);
                    info.put("boy_photo", couple.getString("boy_photo"));
                    info.put("girl_photo", couple.getString("girl_photo"));
                    info.put("add_time", seconds(couple.getString("add_time")));
                    JSONArray log = new JSONArray();
                    for (Object e : couple.getJSONArray("log")) {
                        JSONObject step = new JSONObject(true);
                        step.put("course_time", seconds(((JSONObject) e).getString("course_time")));
                        step.put("desc", ((JSONObject) e).getString("desc"));
                        log.add(step);
                    }
                    JSONObject out = new JSONObject(true);
                    out.put("info", info);
                    out.put("data", log);
                    return out;
                }
            }
            throw new Backend.Fail("400", "该记录不存在");
        });

        b.on("user/like", req -> {
            JSONObject me = req.user();
            JSONObject u = b.find("user", req.p("user_id"));
            if (u == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            if (u == me) {
                throw new Backend.Fail("400", "不能喜欢自己");
            }
            if (likes(b, me.getString("id"), u.getString("id"))) {
                throw new Backend.Fail("400", "已经喜欢过TA了");
            }
            JSONObject like = new JSONObject(true);
            like.put("user_id", me.get("id"));
            like.put("like_user_id", u.get("id"));
            like.put("add_time", String.valueOf(AccountApi.now()));
            b.insert("like", like);
            return new Backend.Msg("喜欢成功", new JSONObject());
        });
        b.on("user/unlike", req -> {
            JSONObject me = req.user();
            String id = req.p("user_id");
            if (!b.table("like").removeIf(l -> me.getString("id").equals(l.getString("user_id")) && id.equals(l.getString("like_user_id")))) {
                throw new Backend.Fail("400", "还没有喜欢TA");
            }
            return new Backend.Msg("已取消喜欢", new JSONObject());
        });
        b.on("index/complain_type", req -> b.data.getJSONArray("complain_type"));
        b.on("index/complain", req -> {
            JSONObject me = req.user();
            JSONObject c = new JSONObject(true);
            c.put("user_id", me.get("id"));
            c.put("complain_id", req.need("complain_id", "举报对象不存在"));
            c.put("type", req.p("type"));
            String style = req.p("complain_style");
            if (reason(b, style) == null) {
                throw new Backend.Fail("400", "请选择投诉类型");
            }
            c.put("complain_style", style);
            c.put("complain_content", req.need("complain_content", "请详细描述您要投诉的内容"));
            c.put("complain_imgs", req.p("complain_imgs"));
            c.put("add_time", String.valueOf(AccountApi.now()));
            b.insert("complain", c);
            return new Backend.Msg("提交成功", new JSONObject());
        });
        // The share dialogs' texts; a logged-in user's link carries the user's id (the inviter).
        b.on("user/share_info", req -> {
            JSONObject share = b.data.getJSONObject("share");
            JSONObject me = req.userOrNull();
            JSONObject out = new JSONObject(true);
            out.put("share_title", share.getString("share_title"));
            out.put("share_desc", share.getString("share_desc"));
            out.put("share_url", shareUrl(b, me));
            return out;
        });
    }

    /** The report reason of that id, under any heading of data.json's "complain_type". */
    static JSONObject reason(Backend b, String id) {
        for (Object group : b.data.getJSONArray("complain_type")) {
            for (Object r : ((JSONObject) group).getJSONArray("list")) {
                if (id.equals(((JSONObject) r).getString("id"))) {
                    return (JSONObject) r;
                }
            }
        }
        return null;
    }

    /** The share link; a logged-in user's carries the user's id (the inviter). */
    static String shareUrl(Backend b, JSONObject me) {
        return b.base() + b.data.getJSONObject("share").getString("share_url") + (me == null ? "" : "?user_id=" + me.getString("id"));
    }

    /** A page of the dynamics that pass the test, newest first, as the feeds read them. */
    static JSONObject list(Backend b, JSONObject me, Predicate<JSONObject> test, int page) {
        JSONArray items = new JSONArray();
        for (JSONObject d : Backend.page(AccountApi.newest(b.where("dynamic", test)), page, PAGE)) {
            items.add(item(b, d, me));
        }
        JSONObject out = new JSONObject(true);
        out.put("is_vip", me != null && AccountApi.isVip(me) ? 1 : 0);
        out.put("data", items);
        return out;
    }

    /** A dynamic as the viewer (null: not logged in) sees it. */
    static JSONObject item(Backend b, JSONObject d, JSONObject me) {
        String id = d.getString("id");
        JSONObject v = person(b, d);
        JSONObject u = b.find("user", d.get("user_id"));
        int rank = u.getIntValue("is_red") > 0 ? 3 : AccountApi.isVip(u) ? 2 : 1;
        v.put("id", id);
        v.put("desc", d.getString("desc"));
        v.put("photos", d.getString("photos"));
        v.put("site", d.getString("site"));
        v.put("add_time", d.getString("add_time"));
        v.put("praise_num", String.valueOf(b.where("dynamic_praise", p -> id.equals(p.getString("dynamic_id"))).size()));
        v.put("remark_num", String.valueOf(b.where("dynamic_remark", r -> id.equals(r.getString("dynamic_id"))).size()));
        v.put("share_num", String.valueOf(d.getIntValue("share_num")));
        v.put("rank", rank);
        v.put("rank_pic", b.data.getJSONObject("rank_pics").getString(String.valueOf(rank)));
        v.put("is_praise", mine(b, "dynamic_praise", "dynamic_id", d, me).isEmpty() ? 0 : 1);
        v.put("is_like", me != null && likes(b, me.getString("id"), u.getString("id")) ? 1 : 0);
        v.put("is_self", me != null && me.getString("id").equals(u.getString("id")) ? 1 : 0);
        return v;
    }

    /** A page of the dynamic's comments, newest first. */
    static JSONArray remarks(Backend b, JSONObject d, JSONObject me, int page) {
        JSONArray out = new JSONArray();
        List<JSONObject> rows = AccountApi.newest(b.where("dynamic_remark", r -> d.getString("id").equals(r.getString("dynamic_id"))));
        for (JSONObject r : Backend.page(rows, page, PAGE)) {
            out.add(remarkItem(b, r, me));
        }
        return out;
    }

    static JSONObject remarkItem(Backend b, JSONObject r, JSONObject me) {
        String id = r.getString("id");
        JSONObject v = person(b, r);
        v.put("id", id);
        v.put("content", r.getString("content"));
        v.put("add_time", r.getString("add_time"));
        v.put("praise_num", String.valueOf(b.where("remark_praise", p -> id.equals(p.getString("remark_id"))).size()));
        v.put("remark_num", String.valueOf(b.where("dynamic_reply", p -> id.equals(p.getString("remark_id"))).size()));
        v.put("is_praise", mine(b, "remark_praise", "remark_id", r, me).isEmpty() ? 0 : 1);
        v.put("is_self", me != null && me.getString("id").equals(r.getString("user_id")) ? 1 : 0);
        return v;
    }

    /** id, user_id, name and photo (the author's avatar) of a row written by a user. */
    static JSONObject person(Backend b, JSONObject row) {
        JSONObject u = b.find("user", row.get("user_id"));
        JSONObject v = new JSONObject(true);
        v.put("id", row.get("id"));
        v.put("user_id", u.get("id"));
        v.put("name", u.getString("name"));
        v.put("photo", u.getString("photo"));
        return v;
    }

    static JSONObject dynamic(Backend b, String id) {
        JSONObject d = b.find("dynamic", id);
        if (d == null) {
            throw new Backend.Fail("400", "动态不存在");
        }
        return d;
    }

    static JSONObject remark(Backend b, String id) {
        JSONObject r = b.find("dynamic_remark", id);
        if (r == null) {
            throw new Backend.Fail("400", "评论不存在");
        }
        return r;
    }

    /** A comment with its replies and all their praises. */
    static void deleteRemark(Backend b, JSONObject r) {
        for (JSONObject reply : b.where("dynamic_reply", p -> r.getString("id").equals(p.getString("remark_id")))) {
            b.table("reply_praise").removeIf(p -> reply.getString("id").equals(p.getString("reply_id")));
            b.table("dynamic_reply").remove(reply);
        }
        b.table("remark_praise").removeIf(p -> r.getString("id").equals(p.getString("remark_id")));
        b.table("dynamic_remark").remove(r);
    }

    /** Whether user "from" likes user "to". */
    static boolean likes(Backend b, String from, String to) {
        return !b.where("like", l -> from.equals(l.getString("user_id")) && to.equals(l.getString("like_user_id"))).isEmpty();
    }

    /** The viewer's rows of a praise table for the target (none when not logged in). */
    static List<JSONObject> mine(Backend b, String table, String field, JSONObject target, JSONObject me) {
        return b.where(table, p -> me != null && me.getString("id").equals(p.getString("user_id"))
                && target.getString("id").equals(p.getString(field)));
    }

    /** Praises the target once, or takes the praise back. */
    static Object praise(Backend b, String table, String field, JSONObject target, JSONObject me, boolean on) {
        List<JSONObject> mine = mine(b, table, field, target, me);
        if (on != mine.isEmpty()) {
            throw new Backend.Fail("400", on ? "已经点过赞了" : "还没有点赞");
        }
        if (!on) {
            b.table(table).removeAll(mine);
            return new Backend.Msg("已取消点赞", new JSONObject());
        }
        JSONObject p = new JSONObject(true);
        p.put("user_id", me.get("id"));
        p.put(field, target.get("id"));
        p.put("add_time", String.valueOf(AccountApi.now()));
        b.insert(table, p);
        boolean whole = "dynamic_praise".equals(table);
        MessageApi.notify(b, target.get("user_id"), me.get("id"), whole ? 7 : 8, about(whole ? target : dynamic(b, target.getString("dynamic_id")))
                .fluentPut("content", whole ? "赞了你的动态" : "赞了你的评论").fluentPut("desc", target.getString(whole ? "desc" : "content")).fluentPut("remark_id", whole ? "" : target.get("id")));
        return new Backend.Msg("点赞成功", new JSONObject());
    }

    /** The fields of an interaction notice (MessageApi.notify) that name dynamic d. */
    static JSONObject about(JSONObject d) {
        return new JSONObject().fluentPut("url", d.getString("photos").split(",")[0]).fluentPut("data_id", d.get("id")).fluentPut("interact_type", 2);
    }

    static Object praiseRemark(Backend b, Backend.Req req, boolean on) {
        JSONObject me = req.user();
        if ("2".equals(req.p("type"))) {
            JSONObject reply = b.find("dynamic_reply", req.p("remark_id"));
            if (reply == null) {
                throw new Backend.Fail("400", "回复不存在");
            }
            return praise(b, "reply_praise", "reply_id", reply, me, on);
        }
        return praise(b, "remark_praise", "remark_id", remark(b, req.p("remark_id")), me, on);
    }

    /** A yyyy-MM-dd date of data.json as the unix seconds the app reads. */
    static String seconds(String date) {
        return String.valueOf(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }
}
