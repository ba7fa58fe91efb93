/* Part of the backend stand-in (see Backend): the endpoint table. Each entry maps a request path to what the
 * calling model class reads from datas (a list, an object or a string), with the model classes' field names. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class Api extends Data {

    static String M(String f) {
        return "/mobile/" + f;
    }

    static String S(String f) {
        return "/api/v1/" + f;
    }

    static String B(String f) {
        return "/api/v1/shop/" + f;
    }

    void pub(String path, Route h) {
        routes.put(path, h);
    }

    /** An endpoint that needs a signed-in member: an unknown or absent key answers -119. */
    void mem(String path, Route h) {
        routes.put(path, r -> {
            if (r.me == null) throw new Fail(-119, "登录已失效，请重新登录");
            return h.run(r);
        });
    }

    // ---- shaping records as the models read them ----

    boolean follows(String from, String to) {
        return !where("follows", f -> s(f, "member_id").equals(from) && s(f, "follow_id").equals(to)).isEmpty();
    }

    JsonObject fav(String member, int type, String item) {
        List<JsonObject> l = where("favorites", f -> s(f, "member_id").equals(member)
                && n(f, "item_type") == type && s(f, "item_id").equals(item));
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject member(JsonObject m, Req r) {
        JsonObject o = m.deepCopy();
        o.remove("member_passwd");
        String id = s(m, "member_id");
        o.addProperty("sns_fansnum", where("follows", "follow_id", id).size());
        o.addProperty("sns_follownum", where("follows", "member_id", id).size());
        // The music tab shows these: the member's collected music and the member's own music of the online (cloud) list.
        o.addProperty("favorites_count", where("favorites", f -> s(f, "member_id").equals(id) && n(f, "item_type") == 1).size());
        o.addProperty("cloud_music_count", where("music", "member_id", id).size());
        int likes = 0;
        for (JsonObject t : where("traces", "trace_memberid", id)) likes += where("likes", "trace_id", s(t, "trace_id")).size();
        o.addProperty("like_num", likes);
        o.addProperty("is_friend", follows(r.mid(), id) ? 1 : 0);
        // One of the steps before applying for authentication: having published news.
        o.addProperty("has_done_trace", kind("news", id).isEmpty() ? 0 : 1);
        if (id.equals(r.mid())) o.addProperty("key", r.key);
        return o;
    }

    Object signIn(JsonObject m, Req r) {
        r.key = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        keys.put(r.key, s(m, "member_id"));
        r.me = m;
        put(m, "member_login_time", epoch());
        return member(m, r);
    }

    JsonObject friend(JsonObject m, Req r) {
        JsonObject o = member(m, r);
        o.remove("key");
        o.addProperty("friend_followstate", follows(r.mid(), s(m, "member_id")) ? 2 : 1);
        return o;
    }

    JsonObject trace(JsonObject t, Req r) {
        JsonObject o = t.deepCopy();
        String id = s(t, "trace_id"), author = s(t, "trace_memberid");
        JsonObject m = one("members", "member_id", author);
        o.addProperty("trace_membername", s(m, "member_nick"));
        o.addProperty("trace_memberavatar", s(m, "member_avatar"));
        o.addProperty("auth_state", n(m, "auth_state"));
        o.addProperty("trace_memberfansnum", where("follows", "follow_id", author).size());
        o.addProperty("trace_commentcount", where("comments", "comment_originalid", id).size());
        o.addProperty("trace_likecount", where("likes", "trace_id", id).size());
        o.addProperty("is_like", where("likes", l -> s(l, "trace_id").equals(id) && s(l, "member_id").equals(r.mid())).isEmpty() ? 0 : 1);
        JsonObject f = fav(r.mid(), "news".equals(s(t, "kind")) ? 3 : 2, id);
        o.addProperty("is_favorite", f == null ? 0 : 1);
        if (f != null) o.addProperty("fav_id", n(f, "fav_id"));
        o.addProperty("is_follow", follows(r.mid(), author) ? 1 : 0);
        o.addProperty("is_friend", follows(r.mid(), author) ? 1 : 0);
        o.addProperty("trace_is_own", author.equals(r.mid()) ? 1 : 0);
        return o;
    }

    JsonArray traces(List<JsonObject> l, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : l) a.add(trace(t, r));
        return a;
    }

    List<JsonObject> kind(String kind, String member) {
        return newest(where("traces", t -> s(t, "kind").equals(kind) && n(t, "trace_state") == 1
                && (member == null || s(t, "trace_memberid").equals(member))), "trace_id");
    }

    JsonObject traceDetail(String id, Req r) {
        JsonObject t = need("traces", "trace_id", id);
        JsonObject o = trace(t, r);
        o.add("comment_list", comments(topComments(id), 1, r));
        List<JsonObject> others = where("traces", x -> s(x, "kind").equals(s(t, "kind")) && !s(x, "trace_id").equals(id));
        o.add("recommend_list", traces(first(others, 4), r));
        o.add("album_list", traces(n(t, "trace_video_albumid") == 0 ? new ArrayList<JsonObject>()
                : where("traces", x -> s(x, "trace_video_albumid").equals(s(t, "trace_video_albumid")) && !s(x, "trace_id").equals(id)), r));
        return o;
    }

    List<JsonObject> topComments(String traceId) {
        return newest(where("comments", c -> s(c, "comment_originalid").equals(traceId) && n(c, "parent_id") == 0), "comment_id");
    }

    JsonObject comment(JsonObject c, Req r, boolean withReplies) {
        JsonObject o = c.deepCopy();
        JsonObject m = one("members", "member_id", s(c, "comment_memberid"));
        o.addProperty("comment_membername", s(m, "member_nick"));
        o.addProperty("comment_memberavatar", s(m, "member_avatar"));
        o.addProperty("comment_is_own", s(c, "comment_memberid").equals(r.mid()) ? 1 : 0);
        JsonObject to = one("members", "member_id", s(c, "to_member_id"));
        if (to != null) {
            o.addProperty("to_member_nick", s(to, "member_nick"));
            o.addProperty("to_member_avatar", s(to, "member_avatar"));
        }
        List<JsonObject> replies = where("comments", "parent_id", s(c, "comment_id"));
        o.addProperty("comment_count", replies.size());
        JsonArray a = new JsonArray();
        if (withReplies) for (JsonObject x : replies.subList(0, Math.min(2, replies.size()))) a.add(comment(x, r, false));
        o.add("reply", a);
        return o;
    }

    JsonArray comments(List<JsonObject> l, int page, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : page(l, page)) a.add(comment(c, r, true));
        return a;
    }

    JsonArray music(List<JsonObject> l, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject m : l) {
            JsonObject o = m.deepCopy();
            o.addProperty("is_favorite", fav(r.mid(), 1, s(m, "music_id")) == null ? 0 : 1);
            a.add(o);
        }
        return a;
    }

    JsonArray classes(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject c : l) {
            JsonObject o = c.deepCopy();
            o.add("children", arr(where("music_classes", "mc_parent_id", s(c, "mc_id"))));
            a.add(o);
        }
        return a;
    }

    void message(String to, int type, String body, JsonObject extra) {
        JsonObject m = obj("member_id", to, "type", type, "message_body", body, "message_time", epoch(), "is_read", 0);
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) m.add(e.getKey(), e.getValue());
        insert("messages", "message_id", m);
    }

    void points(JsonObject m, int delta, String desc) {
        put(m, "member_points", n(m, "member_points") + delta);
        insert("points_log", "pl_id", obj("pl_memberid", s(m, "member_id"), "pl_membername", s(m, "member_name"),
                "pl_points", delta, "pl_addtime", epoch(), "pl_desc", desc, "pl_stage", "app"));
    }

    String sendCode(String phone) {
        if (phone.trim().isEmpty()) throw fail("请输入手机号");
        // The six-digit code is only kept in sms for checkCode to compare against, and no text
        // message is sent to the phone.
        sms.put(phone.trim(), String.valueOf(100000 + random.nextInt(900000)));
        return "验证码已发送";
    }

    /** The app's openid_type: 1 QQ, 2 WeChat, 3 Weibo. */
    static String openidField(String type) {
        return "1".equals(type) ? "member_qqopenid" : "3".equals(type) ? "member_sinaopenid" : "member_wx_openid";
    }

    void checkCode(String phone, String code) {
        String kept = sms.get(phone.trim());
        if (kept == null || !kept.equals(code.trim())) throw fail("验证码错误");
    }

    JsonObject byPhone(String phone) {
        return one("members", "member_mobile", phone.trim());
    }

    JsonArray filterTraces(String kind, String keyword, Req r) {
        return traces(page(newest(where("traces", t -> s(t, "kind").equals(kind) && n(t, "trace_state") == 1
                && has(t, keyword, "trace_title", "trace_content", "trace_labelname")), "trace_id"), r.page()), r);
    }

    void mobile() {
        // Login, registration and the SMS codes the stand-in keeps for each phone
        pub(M("Login/identifycode"), r -> sendCode(r.s("phone_num")));
        pub(M("Login/registidentifycode"), r -> {
            if (byPhone(r.s("phone_num")) != null) throw fail("该手机号已注册");
            return sendCode(r.s("phone_num"));
        });
        pub(M("Login/forgetidentifycode"), r -> {
            if (byPhone(r.s("phone_num")) == null) throw fail("该手机号未注册");
            return sendCode(r.s("phone_num"));
        });
        pub(M("Login/checkIdentify"), r -> {
            checkCode(r.s("phone_num"), r.s("identify_code"));
            return "验证成功";
        });
        pub(M("Login/register"), r -> {
            String phone = r.s("username").trim();
            checkCode(phone, r.s("identify_code"));
            if (byPhone(phone) != null) throw fail("该手机号已注册");
            if (r.s("password").length() < 6) throw fail("密码至少6位");
            sms.remove(phone);
            JsonObject m = insert("members", "member_id", obj("member_name", phone, "member_mobile", phone,
                    "member_mobile_bind", true, "member_passwd", r.s("password"), "member_nick", "舞友" + phone.substring(Math.max(0, phone.length() - 4)),
                    "member_avatar", base + "/img/avatar.png", "member_time", epoch(), "member_points", 0, "available_predeposit", 0, "member_state", true));
            put(m, "HX_userName", "hx" + s(m, "member_id"));
            put(m, "HX_userPwd", "hx" + s(m, "member_id"));
            return signIn(m, r);
        });
        pub(M("Login/index"), r -> {
            JsonObject m = byPhone(r.s("username"));
            if (m == null) m = one("members", "member_name", r.s("username").trim());
            if (m == null || !s(m, "member_passwd").equals(r.s("password"))) throw fail("账号或密码错误");
            return signIn(m, r);
        });
        pub(M("Login/third_party_login"), r -> {
            String field = openidField(r.s("openid_type"));
            JsonObject m = r.s("username").isEmpty() ? null : one("members", field, r.s("username"));
            if (m == null) {
                m = insert("members", "member_id", obj(field, r.s("username"), "member_name", "u" + r.s("username"),
                        "member_nick", r.s("usernick"), "member_avatar", r.s("avatar"), "member_sex", r.n("gender"),
                        "member_time", epoch(), "member_points", 0, "member_state", true));
            }
            return signIn(m, r);
        });
        pub(M("MemberPwd/modify_pwd"), r -> {
            checkCode(r.s("phone_num"), r.s("captcha"));
            JsonObject m = byPhone(r.s("phone_num"));
            if (m == null) throw fail("该手机号未注册");
            if (r.s("password").length() < 6) throw fail("密码至少6位");
            put(m, "member_passwd", r.s("password"));
            sms.remove(r.s("phone_num").trim());
            return "密码修改成功";
        });
        mem(M("MemberIndex/bind_mobile"), r -> {
            checkCode(r.s("mobile"), r.s("edentify_code"));
            JsonObject other = byPhone(r.s("mobile"));
            if (other != null && other != r.me) throw fail("该手机号已绑定其他账号");
            put(r.me, "member_mobile", r.s("mobile").trim());
            put(r.me, "member_mobile_bind", true);
            sms.remove(r.s("mobile").trim());
            return "绑定成功";
        });
        // The app sends the openid the member already holds to unbind it.
        mem(M("MemberIndex/bind_third_party"), r -> {
            String field = openidField(r.s("openid_type"));
            boolean unbind = !r.s("openid").isEmpty() && r.s("openid").equals(s(r.me, field));
            put(r.me, field, unbind ? "" : r.s("openid"));
            return unbind ? "解绑成功" : "绑定成功";
        });

        // The member's own page, messages and cards
        mem(M("MemberIndex/member_info"), r -> member(r.me, r));
        mem(M("MemberIndex/member_edit"), r -> {
            // The app sends an empty avatar and area id 0 with every other edit: those keep what is stored.
            if (!r.s("member_avatar").isEmpty()) copy(r, r.me, "member_avatar");
            copy(r, r.me, "member_nick", "member_intro", "member_sex", "member_birthday", "member_constell");
            if (r.n("province_id") != 0) {
                put(r.me, "member_provinceid", r.n("province_id"));
                put(r.me, "member_cityid", r.n("city_id"));
                put(r.me, "member_areaid", r.n("area_id"));
                put(r.me, "member_areainfo", (r.s("province_name") + " " + r.s("city_name") + " " + r.s("area_name")).trim());
            }
            return member(r.me, r);
        });
        mem(M("MemberIndex/member_auth"), r -> {
            put(r.me, "auth_name", r.s("auth_name"));
            put(r.me, "auth_state", 1);
            return "认证申请已提交";
        });
        mem(M("MemberIndex/update_cid"), r -> {
            put(r.me, "member_cid", r.s("member_cid"));
            return "ok";
        });
        mem(M("MemberIndex/del_message"), r -> {
            remove("messages", m -> s(m, "member_id").equals(r.mid()) && in(r.s("message_id"), s(m, "message_id")));
            return "删除成功";
        });
        mem(M("MemberIndex/message_read"), r -> {
            for (JsonObject m : where("messages", "member_id", r.mid())) if (in(r.s("message_id"), s(m, "message_id"))) put(m, "is_read", 1);
            return "ok";
        });
        mem(M("MemberIndex/new_message"), r -> String.valueOf(where("messages", m -> s(m, "member_id").equals(r.mid()) && n(m, "is_read") == 0).size()));
        mem(M("MemberIndex/new_message_v1"), r -> {
            List<JsonObject> unread = where("messages", m -> s(m, "member_id").equals(r.mid()) && n(m, "is_read") == 0);
            int system = 0;
            for (JsonObject m : unread) if (n(m, "type") == 1) system++;
            return obj("zong_count", unread.size(), "system_count", system, "comment_count", unread.size() - system);
        });
        mem(M("MemberIndex/message_list_v1"), r -> arr(page(newest(where("messages", m -> s(m, "member_id").equals(r.mid())
                && n(m, "type") == r.n("type")), "message_id"), r.page())));
        mem(M("MemberIndex/tx_rules"), r -> obj("site_poundage", s(site, "site_poundage"), "site_tx_rules", s(site, "site_tx_rules")));
        mem(M("MemberCard/card_list"), r -> arr(where("cards", "card_memberid", r.mid())));
        mem(M("MemberCard/card_info"), r -> myCard(r));
        mem(M("MemberCard/card_add"), r -> {
            if (r.s("card_num").trim().isEmpty()) throw fail("请输入卡号");
            insert("cards", "card_id", obj("card_name", r.s("bank_name"), "card_num", r.s("card_num"), "card_username", r.s("card_username"),
                    "card_memberid", r.mid(), "card_membername", s(r.me, "member_name")));
            return "添加成功";
        });
        mem(M("MemberCard/card_edit"), r -> {
            JsonObject c = myCard(r);
            put(c, "card_name", r.s("bank_name"));
            copy(r, c, "card_num", "card_username");
            return "修改成功";
        });
        mem(M("MemberCard/card_del"), r -> {
            myCard(r);
            remove("cards", c -> s(c, "card_id").equals(r.s("card_id")));
            return "删除成功";
        });

        // Home, videos, news, comments, labels and search
        pub(M("Index/index"), r -> obj("adv_list", arr(where("advs", "ap_id", 1)),
                "album_list", arr(where("albums", "is_recommend", 1)),
                "trace_list", traces(first(kind("news", null), 4), r),
                "video_list", traces(first(kind("video", null), 4), r),
                "news_list", new JsonArray(), "comment_list", new JsonArray()));
        pub(M("Index/video_list"), r -> traces(page(kind("video", null), r.page()), r));
        pub(M("Index/news_list"), r -> obj("adv_list", arr(where("advs", "ap_id", 2)), "news_list", traces(page(kind("news", null), r.page()), r)));
        pub(M("Index/news_info"), r -> traceDetail(r.s("trace_id"), r));
        pub(M("Index/video_info"), r -> traceDetail(r.s("trace_id"), r));
        pub(M("Index/recommend_transform"), r -> traces(where("traces", t -> "video".equals(s(t, "kind"))
                && n(t, "is_recommend") == 1 && !s(t, "trace_id").equals(r.s("trace_id"))), r));
        pub(M("Index/get_comment"), r -> comments(topComments(r.s("trace_id")), r.page(), r));
        pub(M("Snstracelog/get_comment"), r -> comments(topComments(r.s("trace_id")), r.page(), r));
        pub(M("Index/get_comment_reply"), r -> comments(where("comments", "parent_id", r.s("comment_id")), r.page(), r));
        pub(M("Index/hot_search"), r -> site.get("hot_words"));
        pub(M("Index/label_list"), r -> arr(where("labels", "type", r.s("type"))));
        pub(M("Index/about_us"), r -> s(site, "about_us"));
        pub(M("Index/share_interface"), r -> "分享成功");
        pub(M("Index/search"), r -> {
            String k = r.s("keyword");
            if (r.n("search_type") == 3) return music(page(where("music", m -> has(m, k, "music_name", "mc_name", "ma_name")), r.page()), r);
            return filterTraces(r.n("search_type") == 2 ? "video" : "news", k, r);
        });
        mem(M("MemberAdd/video_add"), r -> {
            boolean self = r.n("is_self") == 1;
            JsonObject t = newTrace(r, self ? "dynamic" : "video", 2);
            copy(r, t, "label_id");
            put(t, "trace_video", r.s("video"));
            put(t, "trace_img", r.p.containsKey("image") ? r.s("image") : base + "/img/video_cover.png");
            put(t, "trace_video_length", r.s("video_length"));
            return "发布成功";
        });
        mem(M("MemberAdd/news_add"), r -> {
            JsonObject t = newTrace(r, r.n("is_self") == 1 ? "dynamic" : "news", 1);
            JsonArray imgs = new JsonArray();
            for (int i = 0; r.p.containsKey("img_list" + i); i++) {
                imgs.add(obj("upload_id", i + 1, "item_id", s(t, "trace_id"), "upload_type", 1, "upload_time", epoch(), "img_url", r.s("img_list" + i)));
            }
            t.add("trace_img_list", imgs);
            if (imgs.size() > 0) put(t, "trace_img", s(imgs.get(0).getAsJsonObject(), "img_url"));
            return "发布成功";
        });
        mem(M("MemberAdd/my_release"), r -> traces(page(kind(r.n("type") == 2 ? "video" : "news", r.mid()), r.page()), r));
        mem(M("MemberAdd/tracelog_del"), r -> {
            remove("traces", t -> s(t, "trace_memberid").equals(r.mid()) && in(r.s("trace_ids"), s(t, "trace_id")));
            return "删除成功";
        });
        mem(M("MemberAdd/add_comment"), r -> {
            JsonObject t = need("traces", "trace_id", r.s("item_id"));
            if (r.s("content").trim().isEmpty()) throw fail("请输入评论内容");
            JsonObject to = r.n("comment_id") == 0 ? null : need("comments", "comment_id", r.s("comment_id"));
            String root = to == null ? "0" : n(to, "parent_id") == 0 ? s(to, "comment_id") : s(to, "parent_id");
            JsonObject c = insert("comments", "comment_id", obj("comment_memberid", r.mid(), "comment_originalid", s(t, "trace_id"),
                    "comment_originaltype", 1, "comment_content", r.s("content"), "comment_addtime", epoch(), "comment_state", 1,
                    "comment_trace", s(t, "trace_id"), "parent_id", root, "to_member_id", to == null ? "0" : s(to, "comment_memberid")));
            String target = to == null ? s(t, "trace_memberid") : s(to, "comment_memberid");
            if (!target.equals(r.mid())) {
                message(target, 2, r.s("content"), obj("from_member_name", s(r.me, "member_nick"), "from_member_avatar", s(r.me, "member_avatar"),
                        "trace_id", n(t, "trace_id"), "trace_type", n(t, "trace_type"), "trace_state", n(t, "trace_state"),
                        "trace_title", s(t, "trace_title"), "trace_img", s(t, "trace_img"), "is_self", "dynamic".equals(s(t, "kind")) ? 1 : 0,
                        "comment_id", n(c, "comment_id"), "to_comment_id", to == null ? 0 : n(to, "comment_id"),
                        "to_comment_content", s(to, "comment_content"), "to_comment_membername", s(r.me, "member_nick"),
                        "to_comment_memberavatar", s(r.me, "member_avatar")));
            }
            return "评论成功";
        });
        mem(M("MemberAdd/del_comment"), r -> {
            JsonObject c = need("comments", "comment_id", r.s("comment_id"));
            if (!s(c, "comment_memberid").equals(r.mid())) throw fail("只能删除自己的评论");
            remove("comments", x -> s(x, "comment_id").equals(r.s("comment_id")) || s(x, "parent_id").equals(r.s("comment_id")));
            return "删除成功";
        });

        // Favorites, downloads, feedback
        mem(M("MemberFavorites/favorites_add"), r -> {
            if (fav(r.mid(), r.n("item_type"), r.s("item_id")) != null) throw fail("请勿重复收藏");
            insert("favorites", "fav_id", obj("member_id", r.mid(), "item_id", r.s("item_id"), "item_type", r.n("item_type"), "fav_time", epoch()));
            return "收藏成功";
        });
        // The detail screens send the items' ids, the collection lists their fav_ids (numbered from 1001 in the seed, apart from item ids).
        mem(M("MemberFavorites/favorites_del"), r -> {
            remove("favorites", f -> s(f, "member_id").equals(r.mid()) && n(f, "item_type") == r.n("item_type")
                    && (in(r.s("item_ids"), s(f, "item_id")) || in(r.s("item_ids"), s(f, "fav_id"))));
            return "取消收藏成功";
        });
        mem(M("MemberFavorites/favorites_list"), r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : newest(where("favorites", f -> s(f, "member_id").equals(r.mid()) && n(f, "item_type") == r.n("item_type")), "fav_id")) {
                JsonObject x = r.n("item_type") == 1 ? one("music", "music_id", s(f, "item_id")) : one("traces", "trace_id", s(f, "item_id"));
                if (x != null && (r.n("mc_id") == 0 || r.n("item_type") != 1 || n(x, "mc_id") == r.n("mc_id"))) items.add(x);
            }
            return r.n("item_type") == 1 ? music(page(items, r.page()), r) : traces(page(items, r.page()), r);
        });
        mem(M("MemberFavorites/filtrate_class"), r -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject f : where("favorites", f -> s(f, "member_id").equals(r.mid()) && n(f, "item_type") == 1)) {
                JsonObject m = one("music", "music_id", s(f, "item_id"));
                if (m != null) ids.add(s(m, "mc_id"));
            }
            // Shaped like the music classes: each top class with its collected subclasses as children.
            JsonArray a = new JsonArray();
            for (JsonObject c : where("music_classes", "mc_parent_id", 0)) {
                List<JsonObject> kids = where("music_classes", k -> s(k, "mc_parent_id").equals(s(c, "mc_id")) && ids.contains(s(k, "mc_id")));
                if (kids.isEmpty()) continue;
                JsonObject o = c.deepCopy();
                o.add("children", arr(kids));
                a.add(o);
            }
            return a;
        });
        mem(M("MemberFeedback/feedback_add"), r -> {
            if (r.s("feedback").trim().isEmpty()) throw fail("请输入反馈内容");
            insert("feedbacks", "feedback_id", copy(r, obj("member_id", r.mid(), "ftime", epoch()), "feedback", "models", "version_num"));
            return "感谢您的反馈";
        });
        mem(M("MemberFeedback/inform"), r -> {
            insert("informs", "inform_id", copy(r, obj("member_id", r.mid(), "time", epoch()), "item_id", "item_type", "is_trace", "content"));
            return "举报成功";
        });
        mem(M("MemberDownload/download_list"), r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : where("downloads", "member_id", r.mid())) {
                JsonObject m = one("music", "music_id", s(d, "music_id"));
                if (m != null) l.add(m);
            }
            return music(page(l, r.page()), r);
        });
        mem(M("MemberDownload/download_add"), r -> download(r, r.s("music_id")));
        mem(M("MemberDownload/download_del"), r -> {
            remove("downloads", d -> s(d, "member_id").equals(r.mid()) && in(r.s("music_ids"), s(d, "music_id")));
            return "删除成功";
        });

        // Music
        pub(M("Music/music_album"), r -> arr(page(rows("albums"), r.page())));
        pub(M("Music/music_list"), r -> music(page(where("music", m -> r.n("item_type") == 2
                ? n(m, "mc_id") == r.n("item_id") || n(m, "mc_id_1") == r.n("item_id") || n(m, "mc_id_2") == r.n("item_id")
                : n(m, "ma_id") == r.n("item_id")), r.page()), r));
        pub(M("Music/music_class"), r -> classes(where("music_classes", "mc_parent_id", 0)));
        pub(M("Music/network_disk_class"), r -> classes(where("music_classes", "mc_parent_id", 0)));
        pub(M("Music/music_self"), r -> music(page(where("music", m -> s(m, "member_id").equals(r.mid()) && (r.s("mc_id").isEmpty() || r.s("mc_id").equals("0")
                || in(r.s("mc_id"), s(m, "mc_id")) || in(r.s("mc_id"), s(m, "mc_id_1")) || in(r.s("mc_id"), s(m, "mc_id_2")))), r.page()), r));
        mem(M("Music/music_download"), r -> download(r, r.s("music_id")));
        mem(M("Music/music_download_info"), r -> "确定下载《" + s(need("music", "music_id", r.s("music_id")), "music_name") + "》吗？");
        pub(M("Music/increase_browsing"), r -> {
            JsonObject m = one("music", "music_id", r.s("music_id"));
            if (m != null) put(m, "music_play_num", n(m, "music_play_num") + 1);
            return "ok";
        });

        // Friends' circle: dynamics, likes, follows, members' pages
        pub(M("Snstracelog/trace_list"), r -> {
            if (r.n("is_trace") == 2 && r.me == null) throw new Fail(-119, "登录已失效，请重新登录");
            return traces(page(newest(where("traces", t -> "dynamic".equals(s(t, "kind")) && n(t, "trace_state") == 1
                    && (r.n("is_trace") != 2 || follows(r.mid(), s(t, "trace_memberid")))), "trace_id"), r.page()), r);
        });
        pub(M("Snstracelog/trace_minfo"), r -> {
            String who = r.s("member_id").isEmpty() ? r.mid() : r.s("member_id");
            return traces(page(kind(r.n("type") == 1 ? "dynamic" : r.n("type") == 2 ? "news" : "video", who), r.page()), r);
        });
        pub(M("Snstracelog/mem_album"), r -> {
            String who = r.s("member_id").isEmpty() ? r.mid() : r.s("member_id");
            List<JsonObject> imgs = new ArrayList<>();
            for (JsonObject t : kind("dynamic", who)) {
                // The album shows file_name as the picture's URL.
                if (t.has("trace_img_list")) for (JsonElement e : t.getAsJsonArray("trace_img_list")) {
                    JsonObject img = e.getAsJsonObject().deepCopy();
                    img.addProperty("file_name", s(img, "img_url"));
                    imgs.add(img);
                }
            }
            return arr(page(imgs, r.page()));
        });
        pub(M("Snstracelog/minfo"), r -> member(need("members", "member_id", r.s("member_id").isEmpty() ? r.mid() : r.s("member_id")), r));
        pub(M("Snstracelog/sns_info"), r -> traceDetail(r.s("trace_id"), r));
        mem(M("Snstracelog/like_add"), r -> {
            need("traces", "trace_id", r.s("item_id"));
            if (where("likes", l -> s(l, "trace_id").equals(r.s("item_id")) && s(l, "member_id").equals(r.mid())).isEmpty())
                all("likes").add(obj("member_id", r.mid(), "trace_id", r.s("item_id")));
            return "点赞成功";
        });
        mem(M("Snstracelog/like_del"), r -> {
            remove("likes", l -> s(l, "trace_id").equals(r.s("item_id")) && s(l, "member_id").equals(r.mid()));
            return "取消点赞";
        });
        mem(M("Snstracelog/trace_share"), r -> {
            JsonObject t = need("traces", "trace_id", r.s("trace_id"));
            put(t, "trace_sharecount", n(t, "trace_sharecount") + 1);
            return "分享成功";
        });
        mem(M("MemberSnsfriend/follow"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : page(where("follows", "member_id", r.mid()), r.page())) a.add(friend(need("members", "member_id", s(f, "follow_id")), r));
            return a;
        });
        mem(M("MemberSnsfriend/fan"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : page(where("follows", "follow_id", r.mid()), r.page())) a.add(friend(need("members", "member_id", s(f, "member_id")), r));
            return a;
        });
        mem(M("MemberSnsfriend/addfollow"), r -> {
            need("members", "member_id", r.s("mid"));
            if (r.s("mid").equals(r.mid())) throw fail("不能关注自己");
            if (!follows(r.mid(), r.s("mid"))) all("follows").add(obj("member_id", r.mid(), "follow_id", r.s("mid"), "time", epoch()));
            return "关注成功";
        });
        mem(M("MemberSnsfriend/delfollow"), r -> {
            remove("follows", f -> s(f, "member_id").equals(r.mid()) && s(f, "follow_id").equals(r.s("mid")));
            return "已取消关注";
        });

        // Areas, cookbook, help
        pub(M("Area/all_area_list"), r -> all("areas"));
        pub(M("Cookbook/cookbook_list"), r -> arr(page(where("cookbooks", c -> has(c, r.s("search_keywords"), "cookbook_title", "material_titles")
                && (r.n("id_recommend") == 0 || n(c, "is_recommend") == 1)), r.page())));
        pub(M("Cookbook/cookbook_details"), r -> {
            JsonObject c = need("cookbooks", "cookbook_id", r.s("cookbook_id"));
            put(c, "view_amount", n(c, "view_amount") + 1);
            return c;
        });
        pub(M("Cookbook/search_keywords"), r -> obj("hot_search", site.get("hot_words")));
        pub(M("Cookbook/add_collection"), r -> {
            JsonObject c = need("cookbooks", "cookbook_id", r.s("cookbook_id"));
            put(c, "collection_amount", n(c, "collection_amount") + 1);
            return "收藏成功";
        });
        pub(M("UserHelp/service_phone"), r -> s(site, "service_phone"));
        pub(M("UserHelp/mb_version_new"), r -> site.get("version"));
    }

    JsonObject myCard(Req r) {
        JsonObject c = need("cards", "card_id", r.s("card_id"));
        if (!s(c, "card_memberid").equals(r.mid())) throw fail("记录不存在");
        return c;
    }

    /** label_id may hold several ids joined with commas; the pages' URLs carry the new trace's id, as the seed's do. */
    JsonObject newTrace(Req r, String kind, int type) {
        List<String> names = new ArrayList<>();
        for (String id : ids(r.s("label_id"))) {
            JsonObject label = one("labels", "label_id", id);
            if (label != null) names.add(s(label, "label_name"));
        }
        JsonObject t = insert("traces", "trace_id", obj("kind", kind, "trace_type", type, "trace_memberid", r.mid(),
                "trace_title", r.s("title"), "trace_content", r.s("content"), "trace_addtime", epoch(), "trace_state", 1,
                "trace_labelname", String.join(",", names), "trace_labelnames", new com.google.gson.Gson().toJsonTree(names),
                "trace_sharecount", 0, "trace_img_list", new JsonArray()));
        put(t, "share_url", base + "/Wap/Index/share?trace_id=" + s(t, "trace_id"));
        put(t, "web_url", base + "/Wap/Index/news_info?trace_id=" + s(t, "trace_id"));
        return t;
    }

    Object download(Req r, String musicId) {
        need("music", "music_id", musicId);
        if (where("downloads", d -> s(d, "member_id").equals(r.mid()) && s(d, "music_id").equals(musicId)).isEmpty())
            all("downloads").add(obj("member_id", r.mid(), "music_id", musicId, "time", epoch()));
        return "ok";
    }

    void events() {
        pub(M("EventSignUp/event_list"), r -> arr(page(where("events", e -> has(e, r.s("keywords"), "event_name", "event_address")), r.page())));
        pub(M("StoreEvent/event_detail"), r -> arr(where("events", "event_id", r.s("event_id"))));
        mem(M("EventSignUp/event_group_list"), r -> {
            if (r.p.containsKey("pay_state")) {
                return arr(page(where("players", p -> s(p, "common_id").equals(r.s("common_id"))
                        && (r.n("pay_state") == 0 || n(p, "pay_state") == r.n("pay_state"))), r.page()));
            }
            return arr(page(where("groups", g -> (r.n("dance_id") == 0 || n(g, "group_genre") == r.n("dance_id"))
                    && has(g, r.s("keywords"), "group_name", "group_coding")), r.page()));
        });
        mem(M("EventSignUp/group_genre"), r -> all("dance_types"));
        mem(M("EventSignUp/keyword_search"), r -> arr(where("groups", g -> (r.n("group_genre") == 0 || n(g, "group_genre") == r.n("group_genre"))
                && has(g, r.s("keywords"), "group_name", "group_coding"))));
        mem(M("EventSignUp/event_group_info"), r -> need("groups", "group_id", r.s("group_id")));
        mem(M("EventMyTeam/team_order_list"), r -> arr(page(where("teams", t -> s(t, "member_id").equals(r.mid())
                && (r.n("type") == 0 || n(t, "order_type") == r.n("type"))), r.page())));
        mem(M("EventMyTeam/team_order_info"), r -> need("teams", "common_id", r.s("common_id")));
        // game_state 0: games still to pay, 1: paid.
        mem(M("EventMyGame/my_game_list"), r -> arr(page(where("games", g -> s(g, "member_id").equals(r.mid())
                && n(g, "game_state") == r.n("game_state")), r.page())));
        // The picture of the QR code that invites members to the team.
        mem(M("EventTeamMember/team_member_code"), r -> base + "/img/team_qr_" + r.mid() + ".png");
    }

    /** Payment stand-ins: each answer lets the SDK stand-ins start a payment that stays unpaid. */
    JsonObject wxInfo(String sn) {
        // These are the fields of a WeChat Pay app payment request, but sign holds a fixed word
        // instead of a signature computed over the other fields with the merchant's key, and appid
        // and partnerid are fixed values instead of registered ids.
        return obj("appid", "stand-in", "partnerid", "0000000000", "prepayid", "prepay-" + sn, "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(epoch()), "package", "Sign=WXPay", "sign", "unsigned");
    }

    JsonObject aliInfo(String info) {
        return obj("order_info", info, "sign", "unsigned");
    }

    void money() {
        mem(M("MemberPayment/payment_list"), r -> all("payments"));
        mem(M("MemberPayment/wxunifiedorder"), r -> wxInfo(r.s("pay_sn")));
        mem(M("MemberPayment/photo_wxpay"), r -> wxInfo(r.s("pay_sn")));
        mem(M("MemberPayment/create_sign"), r -> aliInfo(r.s("order_info")));
        mem(M("MemberPayment/photo_alipay"), r -> aliInfo(r.s("order_info")));
        mem(M("MemberPayment/showpay"), r -> need("game_orders", "pay_sn", r.s("pay_sn")));
        mem(M("MemberPayment/get_order_info"), r -> need("game_orders", "records_id", r.s("id")));
        mem(M("MemberPayment/get_photo_order"), r -> need("photo_orders", "order_id", r.s("id")));
        mem(M("MemberPayment/pd_recharge_add_pay"), r -> {
            if (r.d("pdr_amount") <= 0) throw fail("请输入充值金额");
            JsonObject p = insert("pd_recharge", "pdr_id", obj("pdr_member_id", r.mid(), "pdr_member_name", s(r.me, "member_name"),
                    "pdr_amount", r.d("pdr_amount"), "pdr_payment_code", r.s("payment_code"), "pdr_add_time", epoch(), "pdr_payment_state", 0));
            put(p, "pdr_sn", 300000000 + n(p, "pdr_id"));
            return "alipay".equals(r.s("payment_code")) ? aliInfo("pdr_sn=" + s(p, "pdr_sn") + "&amount=" + r.s("pdr_amount")) : wxInfo(s(p, "pdr_sn"));
        });
        mem(M("MemberPredeposit/pdLog"), r -> arr(page(newest(where("pd_logs", "lg_member_id", r.mid()), "lg_id"), r.page())));
        mem(M("MemberPredeposit/member_pd_cash_info"), r -> {
            List<JsonObject> l = newest(where("pd_cash", c -> s(c, "pdc_member_id").equals(r.mid()) && s(c, "pdc_type").equals(r.s("pdc_type"))), "pdc_id");
            return l.isEmpty() ? obj("pdc_member_name", "", "pdc_bank_no", "", "pdc_bank_name", "", "pdc_bank_user", "") : l.get(0);
        });
        mem(M("MemberPredeposit/pd_cash_add"), r -> {
            double amount = r.d("pdc_amount");
            if (amount <= 0 || amount > d(r.me, "available_predeposit")) throw fail("可提现余额不足");
            put(r.me, "available_predeposit", d(r.me, "available_predeposit") - amount);
            put(r.me, "freeze_predeposit", d(r.me, "freeze_predeposit") + amount);
            // To a bank card (pdc_type 1) pdc_info is the card's id; the card's number is kept (and shown next time) as pdc_member_name.
            JsonObject card = "1".equals(r.s("pdc_type")) ? one("cards", "card_id", r.s("pdc_info")) : null;
            if (card != null && !s(card, "card_memberid").equals(r.mid())) card = null;
            String account = card == null ? r.s("pdc_info") : s(card, "card_num");
            JsonObject c = insert("pd_cash", "pdc_id", obj("pdc_member_id", r.mid(), "pdc_member_name", account, "pdc_type", r.s("pdc_type"),
                    "pdc_amount", amount, "pdc_bank_name", card == null ? r.s("pdc_type") : s(card, "card_name"), "pdc_bank_no", account,
                    "pdc_bank_user", card == null ? r.s("pdc_name") : s(card, "card_username"), "pdc_add_time", epoch(), "pdc_payment_state", 0));
            put(c, "pdc_sn", 200000000 + n(c, "pdc_id"));
            insert("pd_logs", "lg_id", obj("lg_member_id", r.mid(), "lg_member_name", s(r.me, "member_name"), "lg_type", "提现",
                    "lg_av_amount", -amount, "lg_freeze_amount", amount, "lg_add_time", epoch(), "lg_desc", "申请提现", "lg_number", code("")));
            return "提现申请已提交";
        });

        // Points mall and daily tasks
        mem(M("MemberPoints/index"), r -> arr(page(rows("points_goods"), r.page())));
        mem(M("MemberPoints/pgoods_details"), r -> need("points_goods", "pgoods_id", r.s("pgoods_id")));
        mem(M("MemberPoints/porder_list"), r -> arr(page(newest(where("point_orders", "point_buyerid", r.mid()), "point_orderid"), r.page())));
        mem(M("MemberPoints/porder_detail"), r -> need("point_orders", "point_orderid", r.s("porder_id")));
        mem(M("MemberPoints/points_log"), r -> arr(page(newest(where("points_log", "pl_memberid", r.mid()), "pl_id"), r.page())));
        mem(M("MemberPoints/getDefaultAddr"), r -> {
            JsonObject a = defaultAddress(r.mid());
            if (a == null) throw fail("请先添加收货地址");
            JsonObject o = a.deepCopy();
            o.addProperty("true_name", s(a, "consignee"));
            o.addProperty("mob_phone", s(a, "mobile"));
            // In the points API "area" is the city and "city" the county.
            o.addProperty("area_id", n(a, "city_id"));
            o.addProperty("area_name", s(a, "city_name"));
            o.addProperty("city_id", n(a, "area_id"));
            o.addProperty("city_name", s(a, "area_name"));
            return o;
        });
        mem(M("MemberPoints/pgoods_getstorage"), r -> s(need("points_goods", "pgoods_id", r.s("ps_goodsid")), "pgoods_storage"));
        mem(M("MemberPoints/pgoods_buy"), r -> {
            JsonObject g = need("points_goods", "pgoods_id", r.s("pgoods_id"));
            if (n(g, "pgoods_storage") <= 0) throw fail("库存不足");
            if (n(r.me, "member_points") < n(g, "pgoods_points")) throw fail("积分不足");
            if (r.s("address").trim().isEmpty() || r.s("true_name").trim().isEmpty()) throw fail("请填写收货信息");
            put(g, "pgoods_storage", n(g, "pgoods_storage") - 1);
            put(g, "pgoods_salenum", n(g, "pgoods_salenum") + 1);
            points(r.me, -n(g, "pgoods_points"), "兑换" + s(g, "pgoods_name"));
            String spec = "";
            if (g.has("pgoods_spec")) for (JsonElement e : g.getAsJsonArray("pgoods_spec"))
                for (JsonElement v : e.getAsJsonObject().getAsJsonArray("sp_value"))
                    if (in(r.s("ps_id"), s(v.getAsJsonObject(), "sid"))) spec = (spec + " " + s(v.getAsJsonObject(), "val")).trim();
            insert("point_orders", "point_orderid", obj("point_ordersn", code(""), "point_buyerid", r.mid(), "point_buyername", s(r.me, "member_name"),
                    "point_addtime", epoch(), "point_goodsid", s(g, "pgoods_id"), "point_goodsname", s(g, "pgoods_name"), "point_goodsnum", 1,
                    "point_goodspoints", n(g, "pgoods_points"), "point_allpoint", n(g, "pgoods_points"), "point_goodsimage", s(g, "pgoods_image"),
                    "point_goodsspec", spec, "point_orderstate", 20, "point_truename", r.s("true_name"), "point_mobphone", r.s("mob_phone"),
                    "point_areainfo", r.s("province_name") + " " + r.s("area_name") + " " + r.s("city_name"), "point_address", r.s("address"),
                    "point_ordermessage", r.s("pcart_message")));
            return "兑换成功";
        });
        mem(M("MemberPoints/daily_state"), r -> {
            JsonArray a = new JsonArray();
            for (JsonObject t : rows("tasks")) {
                JsonObject o = t.deepCopy();
                o.addProperty("state", taskDone(r.mid(), s(t, "tid")));
                a.add(o);
            }
            return a;
        });
        mem(M("MemberPoints/daily_task"), r -> {
            JsonObject t = need("tasks", "tid", r.s("type"));
            if (taskDone(r.mid(), s(t, "tid"))) return "今日已完成该任务";
            all("task_done").add(obj("member_id", r.mid(), "tid", s(t, "tid"), "date", today()));
            points(r.me, n(t, "points"), s(t, "title"));
            return "完成任务，获得" + n(t, "points") + "积分";
        });
    }

    boolean taskDone(String member, String tid) {
        return !where("task_done", d -> s(d, "member_id").equals(member) && s(d, "tid").equals(tid) && s(d, "date").equals(today())).isEmpty();
    }

    JsonObject defaultAddress(String member) {
        List<JsonObject> l = where("addresses", "member_id", member);
        for (JsonObject a : l) if (n(a, "is_default") == 1) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    abstract void shop();

    void routes() {
        mobile();
        events();
        money();
        shop();
    }
}
