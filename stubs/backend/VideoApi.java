/*
 * Part of the backend stand-in (see Backend): the videos (feeds, detail, praise, comments, publishing through the
 * video upload service stand-in) and the partner search.
 *
 * Tables:
 * - video: id, user_id, vod_id (the upload's VideoId), video (path under the DOMAIN base; "" until the upload has
 *   arrived, and such a video is not listed yet), desc, province, city, county, address, width, height, share_num,
 *   add_time (unix seconds).
 * - vod (uploads handed out by vodapi/get_upload_info): video_id (the VideoId), auth, video (the stored file, "" until
 *   vodapi/upload got it), add_time.
 * - video_praise: user_id, video_id. video_unlike ("not interested"): user_id, unlike_user_id; that user's videos
 *   leave the user's feeds.
 * - video_remark: video_id, user_id, content, add_time. video_reply: video_id, remark_id, user_id, reply_user_id (the
 *   author of the reply answered; 0 when it answers the remark), content, add_time.
 * - video_remark_praise: user_id, type (1 a remark, 2 a reply), remark_id.
 * Reads the user rows and table "like" (user_id follows like_user_id), which CircleApi writes.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

class VideoApi {
    static final int PAGE = 10;
    static final int REMARK_PAGE = 20;
    static final int DESC_MAX = 50;

    static void register(Backend b) {
        for (JSONObject v : b.table("video")) {
            complete(v);
        }
        // type 1 recommended, 2 the videos posted in "city", 3 those of the users followed; user_id (or type "me":
        // the token's user) lists one user's videos. Newest first.
        b.on("video/index", req -> {
            JSONObject me = req.userOrNull();
            String type = req.p("type");
            String userId = "me".equals(type) ? req.user().getString("id") : req.p("user_id");
            Predicate<JSONObject> test;
            if (!userId.isEmpty()) {
                test = v -> userId.equals(v.getString("user_id"));
            } else if ("2".equals(type)) {
                String city = cityName(req.need("city", "请选择城市"));
                test = v -> city.equals(cityName(v.getString("city"))) && !hidden(b, me, v);
            } else if ("3".equals(type)) {
                JSONObject u = req.user();
                test = v -> follows(b, u, v.getString("user_id")) && !hidden(b, u, v);
            } else {
                test = v -> !hidden(b, me, v);
            }
            List<JSONObject> rows = AccountApi.newest(b.where("video", v -> !v.getString("video").isEmpty() && test.test(v)));
            JSONArray list = new JSONArray();
            for (JSONObject v : Backend.page(rows, req.i("page", 1), PAGE)) {
                list.add(item(b, v, me));
            }
            JSONObject out = new JSONObject(true);
            out.put("info", info(b, me));
            out.put("data", list);
            return out;
        });
        // data is one object: the feeds read it so, VideoActivity's fastjson reads it as a list of one.
        b.on("video/video_detail", req -> {
            JSONObject me = req.userOrNull();
            JSONObject out = new JSONObject(true);
            out.put("info", info(b, me));
            out.put("data", item(b, video(b, req), me));
            return out;
        });
        b.on("video/video_praise", req -> {
            JSONObject me = req.user();
            JSONObject v = video(b, req);
            if (!praises(b, me, v).isEmpty()) {
                throw new Backend.Fail("400", "已经点过赞了");
            }
            JSONObject p = new JSONObject(true);
            p.put("user_id", me.get("id"));
            p.put("video_id", v.get("id"));
            b.insert("video_praise", p);
            MessageApi.notify(b, v.get("user_id"), me.get("id"), 6, about(v).fluentPut("content", "赞了你的视频").fluentPut("desc", v.getString("desc")));
            return new Backend.Msg("点赞成功", new JSONObject());
        });
        b.on("video/video_unpraise", req -> {
            List<JSONObject> mine = praises(b, req.user(), video(b, req));
            if (mine.isEmpty()) {
                throw new Backend.Fail("400", "还未点赞");
            }
            b.table("video_praise").removeAll(mine);
            return new Backend.Msg("已取消点赞", new JSONObject());
        });
        // Posted by the WeChat share (ShareManager, WXEntryActivity): one more share.
        b.on("video/video_share", req -> {
            JSONObject v = video(b, req);
            v.put("share_num", v.getIntValue("share_num") + 1);
            return new JSONObject();
        });
        b.on("video/unlike", req -> {
            JSONObject me = req.user();
            String id = req.need("user_id", "用户不存在");
            if (b.find("user", id) == null) {
                throw new Backend.Fail("400", "用户不存在");
            }
            if (id.equals(me.getString("id"))) {
                throw new Backend.Fail("400", "不能屏蔽自己");
            }
            if (b.where("video_unlike", n -> me.getString("id").equals(n.getString("user_id")) && id.equals(n.getString("unlike_user_id"))).isEmpty()) {
                JSONObject n = new JSONObject(true);
                n.put("user_id", me.get("id"));
                n.put("unlike_user_id", Integer.parseInt(id));
                b.insert("video_unlike", n);
            }
            return new Backend.Msg("将不再为你推荐TA的视频", new JSONObject());
        });
        // VideoListActivity's delete on the own videos.
        b.on("video/del_video", req -> {
            JSONObject me = req.user();
            JSONObject v = b.find("video", req.need("video_id", "视频不存在"));
            if (v == null) {
                throw new Backend.Fail("400", "视频不存在");
            }
            if (!me.getString("id").equals(v.getString("user_id"))) {
                throw new Backend.Fail("400", "只能删除自己的视频");
            }
            String id = v.getString("id");
            b.table("video").remove(v);
            b.table("video_praise").removeIf(p -> id.equals(p.getString("video_id")));
            for (JSONObject r : b.where("video_remark", r -> id.equals(r.getString("video_id")))) {
                dropRemark(b, r);
            }
            return new Backend.Msg("删除成功", new JSONObject());
        });

        // ---- comments: remarks on a video, replies to a remark ----

        // count: all the comments of the video (remarks and replies), as the feeds' remark_num.
        b.on("video/video_remark_list", req -> {
            JSONObject me = req.userOrNull();
            JSONObject v = video(b, req);
            JSONArray list = new JSONArray();
            for (JSONObject r : Backend.page(AccountApi.newest(remarks(b, v)), req.i("page", 1), REMARK_PAGE)) {
                list.add(remark(b, r, me));
            }
            JSONObject out = new JSONObject(true);
            out.put("count", commentCount(b, v));
            out.put("data", list);
            return out;
        });
        // The remark and its replies, oldest first.
        b.on("video/video_reply_list", req -> {
            JSONObject me = req.userOrNull();
            JSONObject r = b.find("video_remark", req.need("remark_id", "评论不存在"));
            if (r == null) {
                throw new Backend.Fail("400", "评论不存在");
            }
            JSONArray list = new JSONArray();
            for (JSONObject p : Backend.page(replies(b, r), req.i("page", 1), REMARK_PAGE)) {
                JSONObject u = b.find("user", p.get("user_id"));
                JSONObject to = b.find("user", p.get("reply_user_id"));
                JSONObject it = new JSONObject(true);
                it.put("id", p.getIntValue("id"));
                it.put("user_id", p.getIntValue("user_id"));
                it.put("name", u.getString("name"));
                it.put("photo", u.getString("photo"));
                it.put("content", p.getString("content"));
                it.put("add_time", p.getString("add_time"));
                // A reply to a reply shows as "回复@replay_name:replay_content".
                it.put("replay_name", to == null ? "" : to.getString("name"));
                it.put("replay_content", to == null ? "" : p.getString("content"));
                List<JSONObject> praised = commentPraises(b, "2", p);
                it.put("praise_num", String.valueOf(praised.size()));
                it.put("is_praise", mine(praised, me).isEmpty() ? 0 : 1);
                list.add(it);
            }
            JSONObject out = new JSONObject(true);
            out.put("video_remark", remark(b, r, me));
            out.put("data", list);
            return out;
        });
        // is_remark 0: a remark on video_id; 1: a reply to video_remark_id, or to its reply video_reply_id.
        b.on("video/add_remark_video", req -> {
            JSONObject me = req.user();
            String content = req.p("content");
            if (content.isEmpty()) {
                throw new Backend.Fail("400", "评论内容不能为空");
            }
            JSONObject v = video(b, req);
            JSONObject row = new JSONObject(true);
            row.put("video_id", v.get("id"));
            row.put("user_id", me.get("id"));
            row.put("content", content);
            row.put("add_time", String.valueOf(AccountApi.now()));
            if (!"1".equals(req.p("is_remark"))) {
                b.insert("video_remark", row);
                MessageApi.notify(b, v.get("user_id"), me.get("id"), 1, about(v).fluentPut("content", "：" + content).fluentPut("desc", v.getString("desc")).fluentPut("remark_id", row.get("id")));
                return new Backend.Msg("评论成功", new JSONObject());
            }
            JSONObject r = b.find("video_remark", req.p("video_remark_id"));
            if (r == null || !v.getString("id").equals(r.getString("video_id"))) {
                throw new Backend.Fail("400", "评论不存在");
            }
            String replyId = req.p("video_reply_id");
            JSONObject to = replyId.isEmpty() ? null : b.find("video_reply", replyId);
            if (!replyId.isEmpty() && (to == null || !r.getString("id").equals(to.getString("remark_id")))) {
                throw new Backend.Fail("400", "回复不存在");
            }
            row.put("remark_id", r.get("id"));
            row.put("reply_user_id", to == null ? 0 : to.get("user_id"));
            b.insert("video_reply", row);
            JSONObject answered = to == null ? r : to;
            MessageApi.notify(b, answered.get("user_id"), me.get("id"), 3, about(v).fluentPut("content", content)
                    .fluentPut("desc", answered.getString("content")).fluentPut("remark_id", r.get("id")).fluentPut("reply_id", row.get("id")));
            return new Backend.Msg("回复成功", new JSONObject());
        });
        // type 1 a remark (with its replies), 2 a reply; only the own.
        b.on("video/del_remark", req -> {
            JSONObject me = req.user();
            boolean reply = "2".equals(req.p("type"));
            JSONObject r = b.find(reply ? "video_reply" : "video_remark", req.need("remark_id", "评论不存在"));
            if (r == null) {
                throw new Backend.Fail("400", "评论不存在");
            }
            if (!me.getString("id").equals(r.getString("user_id"))) {
                throw new Backend.Fail("400", "只能删除自己的评论");
            }
            if (reply) {
                b.table("video_reply").remove(r);
                b.table("video_remark_praise").removeAll(commentPraises(b, "2", r));
            } else {
                dropRemark(b, r);
            }
            return new Backend.Msg("删除成功", new JSONObject());
        });
        // type 1 a remark, 2 a reply.
        b.on("video/remark_praise", req -> {
            JSONObject me = req.user();
            String type = commentType(req);
            JSONObject r = comment(b, req, type);
            if (!mine(commentPraises(b, type, r), me).isEmpty()) {
                throw new Backend.Fail("400", "已经点过赞了");
            }
            JSONObject p = new JSONObject(true);
            p.put("user_id", me.get("id"));
            p.put("type", type);
            p.put("remark_id", r.get("id"));
            b.insert("video_remark_praise", p);
            MessageApi.notify(b, r.get("user_id"), me.get("id"), 8, about(b.find("video", r.get("video_id"))).fluentPut("content", "赞了你的评论")
                    .fluentPut("desc", r.getString("content")).fluentPut("remark_id", r.get("id")));
            return new Backend.Msg("点赞成功", new JSONObject());
        });
        b.on("video/remark_unpraise", req -> {
            JSONObject me = req.user();
            String type = commentType(req);
            List<JSONObject> mine = mine(commentPraises(b, type, comment(b, req, type)), me);
            if (mine.isEmpty()) {
                throw new Backend.Fail("400", "还未点赞");
            }
            b.table("video_remark_praise").removeAll(mine);
            return new Backend.Msg("已取消点赞", new JSONObject());
        });

        // ---- publishing: FBVideoActivity gets an upload, the upload service stand-in sends the file, then
        // video/add_video posts the VideoId (possibly before the file has arrived) ----

        b.on("vodapi/get_upload_info", req -> {
            JSONObject vod = new JSONObject(true);
            vod.put("video_id", UUID.randomUUID().toString().replace("-", ""));
            vod.put("auth", UUID.randomUUID().toString().replace("-", ""));
            vod.put("video", "");
            vod.put("add_time", String.valueOf(AccountApi.now()));
            b.insert("vod", vod);
            JSONObject out = new JSONObject(true);
            out.put("VideoId", vod.getString("video_id"));
            out.put("UploadAuth", vod.getString("auth"));
            out.put("UploadAddress", b.base() + Backend.API.substring(1) + "vodapi/upload");
            return out;
        });
        // What VODUploadClientImpl posts to the UploadAddress: the file as "file" and the UploadAuth as "auth".
        b.on("vodapi/upload", req -> {
            String auth = req.p("auth");
            List<JSONObject> vods = b.where("vod", v -> !auth.isEmpty() && auth.equals(v.getString("auth")));
            if (vods.isEmpty()) {
                throw new Backend.Fail("403", "上传凭证无效");
            }
            Backend.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Backend.Fail("400", "请选择要上传的视频");
            }
            JSONObject vod = vods.get(0);
            vod.put("video", b.store(file));
            for (JSONObject v : b.where("video", v -> vod.getString("video_id").equals(v.getString("vod_id")))) {
                v.put("video", vod.getString("video"));
            }
            JSONObject out = new JSONObject(true);
            out.put("VideoId", vod.getString("video_id"));
            return out;
        });
        b.on("video/add_video", req -> {
            JSONObject me = req.user();
            String vodId = req.need("video_url", "请上传视频");
            List<JSONObject> vods = b.where("vod", v -> vodId.equals(v.getString("video_id")));
            if (vods.isEmpty()) {
                throw new Backend.Fail("400", "视频不存在，请重新上传");
            }
            if (!b.where("video", v -> vodId.equals(v.getString("vod_id"))).isEmpty()) {
                throw new Backend.Fail("400", "该视频已发布");
            }
            if (req.p("desc").length() > DESC_MAX) {
                throw new Backend.Fail("400", "最多只能输入" + DESC_MAX + "个字");
            }
            JSONObject v = new JSONObject(true);
            v.put("user_id", me.get("id"));
            v.put("vod_id", vodId);
            v.put("video", vods.get(0).getString("video"));
            for (String f : new String[]{"desc", "province", "city", "county", "address"}) {
                v.put(f, req.p(f));
            }
            b.insert("video", complete(v));
            return new Backend.Msg("发布成功", new JSONObject());
        });

        // ScreenActivity's filter: place (names, matched against work_address "province-city-county"), income and
        // education (option values), age and stature (option ranges "a-b", "a以上", "a以下"); "" or "不限" is any.
        b.on("user/select_search", req -> {
            JSONObject me = req.userOrNull();
            String[] place = {req.p("province"), req.p("city"), req.p("county")};
            String income = req.p("income");
            String education = req.p("education");
            int[] age = range(req.p("age"));
            int[] stature = range(req.p("stature"));
            List<JSONObject> rows = AccountApi.newest(b.where("user", u -> u != me
                    && inPlace(u.getString("work_address"), place)
                    && any(income, u.getString("income")) && any(education, u.getString("education"))
                    && within(age, AccountApi.age(u.getString("birthday"))) && within(stature, u.getString("stature"))));
            JSONArray list = new JSONArray();
            for (JSONObject u : Backend.page(rows, req.i("page", 1), REMARK_PAGE)) {
                String[] at = u.getString("work_address").split("-");
                String years = AccountApi.age(u.getString("birthday"));
                JSONObject it = new JSONObject(true);
                it.put("id", u.getIntValue("id"));
                it.put("photo", u.getString("photo"));
                it.put("name", u.getString("name"));
                it.put("province", at.length > 0 ? at[0] : "");
                it.put("city", at.length > 1 ? at[1] : "");
                it.put("age", years.isEmpty() ? 0 : Integer.parseInt(years));
                it.put("stature", u.getString("stature"));
                list.add(it);
            }
            JSONObject out = new JSONObject();
            out.put("list", list);
            return out;
        });
    }

    static JSONObject complete(JSONObject v) {
        for (String f : new String[]{"vod_id", "video", "desc", "province", "city", "county", "address"}) {
            v.putIfAbsent(f, "");
        }
        v.putIfAbsent("width", 0);
        v.putIfAbsent("height", 0);
        v.putIfAbsent("share_num", 0);
        v.putIfAbsent("add_time", String.valueOf(AccountApi.now()));
        return v;
    }

    /** The listed video of the "video_id" parameter. */
    static JSONObject video(Backend b, Backend.Req req) {
        JSONObject v = b.find("video", req.need("video_id", "视频不存在"));
        if (v == null || v.getString("video").isEmpty()) {
            throw new Backend.Fail("400", "视频不存在");
        }
        return v;
    }

    /** The fields of an interaction notice (MessageApi.notify) that name video v. */
    static JSONObject about(JSONObject v) {
        return new JSONObject().fluentPut("url", v.getString("video")).fluentPut("data_id", v.get("id")).fluentPut("interact_type", 1);
    }

    /** "郑州" (the city picker) and "郑州市" (the location) name one city. */
    static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    static boolean follows(Backend b, JSONObject u, String userId) {
        return !b.where("like", l -> u.getString("id").equals(l.getString("user_id")) && userId.equals(l.getString("like_user_id"))).isEmpty();
    }

    /** Whether the viewer marked the video's author "not interested". */
    static boolean hidden(Backend b, JSONObject viewer, JSONObject v) {
        return viewer != null && !b.where("video_unlike", n -> viewer.getString("id").equals(n.getString("user_id"))
                && v.getString("user_id").equals(n.getString("unlike_user_id"))).isEmpty();
    }

    static List<JSONObject> praises(Backend b, JSONObject u, JSONObject v) {
        return b.where("video_praise", p -> u.getString("id").equals(p.getString("user_id")) && v.getString("id").equals(p.getString("video_id")));
    }

    /** The viewer's side of the feeds: profile completeness and the matchmaker to chat with ("0": none). */
    static JSONObject info(Backend b, JSONObject me) {
        JSONObject red = me == null ? null : b.find("user", me.get("referrer_red"));
        JSONObject info = new JSONObject(true);
        info.put("percentage", me == null ? 0 : AccountApi.percentage(me));
        info.put("red_imid", red == null ? "0" : red.getString("imid"));
        info.put("red_name", red == null ? "" : red.getString("name"));
        info.put("self_imid", me == null ? "" : me.getString("imid"));
        return info;
    }

    /** A video as the feeds and VideoActivity show it, for the viewer (null: not logged in). */
    static JSONObject item(Backend b, JSONObject v, JSONObject me) {
        JSONObject u = b.find("user", v.get("user_id"));
        String video = v.getString("video");
        boolean vip = AccountApi.isVip(u);
        int rank = u.getIntValue("is_red") > 0 ? 3 : vip ? 2 : 1;
        JSONObject it = new JSONObject(true);
        it.put("id", v.getString("id"));
        it.put("user_id", v.getIntValue("user_id"));
        // The feeds play it as given (no DOMAIN prefix), so a full address.
        it.put("video", video.startsWith("http") ? video : b.base() + video);
        it.put("width", v.getIntValue("width"));
        it.put("height", v.getIntValue("height"));
        it.put("photo", u.getString("photo"));
        it.put("name", u.getString("name"));
        it.put("desc", v.getString("desc"));
        it.put("praise_num", String.valueOf(b.where("video_praise", p -> v.getString("id").equals(p.getString("video_id"))).size()));
        it.put("remark_num", String.valueOf(commentCount(b, v)));
        it.put("share_num", v.getString("share_num"));
        // The screens show it followed by "岁": the age.
        it.put("birthday", AccountApi.age(u.getString("birthday")));
        it.put("stature", u.getString("stature"));
        it.put("education", u.getString("education"));
        it.put("province", v.getString("province"));
        it.put("city", v.getString("city"));
        it.put("vip", vip ? u.getIntValue("vip") : 0);
        it.put("rank", rank);
        it.put("rank_pic", b.data.getJSONObject("rank_pics").getString(String.valueOf(rank)));
        it.put("is_praise", me != null && !praises(b, me, v).isEmpty() ? 1 : 0);
        it.put("is_like", me != null && follows(b, me, v.getString("user_id")) ? 1 : 0);
        it.put("is_self", me != null && me.getString("id").equals(v.getString("user_id")) ? 1 : 0);
        return it;
    }

    static List<JSONObject> remarks(Backend b, JSONObject v) {
        return b.where("video_remark", r -> v.getString("id").equals(r.getString("video_id")));
    }

    static List<JSONObject> replies(Backend b, JSONObject r) {
        return b.where("video_reply", p -> r.getString("id").equals(p.getString("remark_id")));
    }

    static int commentCount(Backend b, JSONObject v) {
        return remarks(b, v).size() + b.where("video_reply", p -> v.getString("id").equals(p.getString("video_id"))).size();
    }

    /** A remark as the remark list and the reply list's head show it. */
    static JSONObject remark(Backend b, JSONObject r, JSONObject me) {
        JSONObject u = b.find("user", r.get("user_id"));
        List<JSONObject> praised = commentPraises(b, "1", r);
        JSONObject it = new JSONObject(true);
        it.put("id", r.getIntValue("id"));
        it.put("user_id", r.getString("user_id"));
        it.put("video_id", r.getIntValue("video_id"));
        it.put("name", u.getString("name"));
        it.put("photo", u.getString("photo"));
        it.put("content", r.getString("content"));
        it.put("add_time", r.getString("add_time"));
        it.put("praise_num", praised.size());
        it.put("remark_num", String.valueOf(replies(b, r).size()));
        it.put("is_praise", mine(praised, me).isEmpty() ? 0 : 1);
        it.put("is_self", me != null && me.getString("id").equals(r.getString("user_id")) ? "1" : "0");
        return it;
    }

    static String commentType(Backend.Req req) {
        return "2".equals(req.p("type")) ? "2" : "1";
    }

    /** The remark (type 1) or reply (type 2) of "remark_id". */
    static JSONObject comment(Backend b, Backend.Req req, String type) {
        JSONObject r = b.find("2".equals(type) ? "video_reply" : "video_remark", req.need("remark_id", "评论不存在"));
        if (r == null) {
            throw new Backend.Fail("400", "评论不存在");
        }
        return r;
    }

    static List<JSONObject> commentPraises(Backend b, String type, JSONObject r) {
        return b.where("video_remark_praise", p -> type.equals(p.getString("type")) && r.getString("id").equals(p.getString("remark_id")));
    }

    /** The viewer's praises among these (none when not logged in). */
    static List<JSONObject> mine(List<JSONObject> praises, JSONObject me) {
        List<JSONObject> mine = new ArrayList<>(praises);
        mine.removeIf(p -> me == null || !me.getString("id").equals(p.getString("user_id")));
        return mine;
    }

    /** Removes a remark with its replies and all their praises. */
    static void dropRemark(Backend b, JSONObject r) {
        for (JSONObject p : replies(b, r)) {
            b.table("video_remark_praise").removeAll(commentPraises(b, "2", p));
            b.table("video_reply").remove(p);
        }
        b.table("video_remark_praise").removeAll(commentPraises(b, "1", r));
        b.table("video_remark").remove(r);
    }

    static boolean any(String wanted, String value) {
        return wanted.isEmpty() || "不限".equals(wanted) || wanted.equals(value);
    }

    static boolean inPlace(String address, String[] wanted) {
        String[] at = address.split("-");
        for (int i = 0; i < wanted.length; i++) {
            if (!wanted[i].isEmpty() && (i >= at.length || !wanted[i].equals(at[i]))) {
                return false;
            }
        }
        return true;
    }

    /** An option range as {low, high}; null for any. */
    static int[] range(String option) {
        if (option.isEmpty() || "不限".equals(option)) {
            return null;
        }
        String[] n = option.replaceAll("[^0-9]+", " ").trim().split(" ");
        if (n[0].isEmpty()) {
            throw new Backend.Fail("400", "筛选条件不正确");
        }
        int low = Integer.parseInt(n[0]);
        if (option.contains("以下")) {
            return new int[]{0, low};
        }
        return new int[]{low, option.contains("以上") || n.length < 2 ? Integer.MAX_VALUE : Integer.parseInt(n[1])};
    }

    static boolean within(int[] range, String value) {
        if (range == null) {
            return true;
        }
        try {
            int n = Integer.parseInt(value.trim());
            return n >= range[0] && n <= range[1];
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
