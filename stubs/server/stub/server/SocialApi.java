// Stand-in server (see StubServer): follows and likes, blacklist, visitors, notices, saved search words,
// text search and the nearby list of the home page.
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class SocialApi {

    static void routes() {
        StubServer.route("user/setConcern", false, SocialApi::setConcern);
        StubServer.route("user/concernList", false, SocialApi::concernList);
        StubServer.route("user/setBlack", false, SocialApi::setBlack);
        StubServer.route("user/blackList", false, SocialApi::blackList);
        StubServer.route("user/browsList", false, SocialApi::browsList);
        StubServer.route("user/getNoReadInfo", false, SocialApi::getNoReadInfo);
        StubServer.route("user/setReadStatus", false, SocialApi::setReadStatus);
        StubServer.route("user/addSearchCondition", false, SocialApi::addSearchCondition);
        StubServer.route("user/getSearchCondition", false, SocialApi::getSearchCondition);
        StubServer.route("user/serUserList", false, SocialApi::serUserList);
        StubServer.route("user/searchMemberList", false, SocialApi::searchMemberList);
    }

    /** con_type 1 user, 2 channel, 3 news, 4 job; con_value "0" undoes. A new user follow is noticed to that user. */
    static Map<String, Object> setConcern(Req r) {
        String me = r.me.id(), type = r.get("con_type"), id = r.get("con_id");
        if (type.isEmpty() || id.isEmpty()) return Store.fail("400", "参数错误");
        Row target = Store.user(id);
        if (type.equals("1") && target == null) return Store.fail("404", "该用户不存在");
        if (r.get("con_value").equals("0")) {
            Store.t("concern").removeIf(c -> c.is("user_id", me) && c.is("con_type", type) && c.is("con_id", id));
            return Store.ok("prompt", "已取消");
        }
        if (!Store.follows(me, type, id)) {
            Store.add("concern", "user_id", me, "con_type", type, "con_id", id);
            if (type.equals("1")) Store.notice(id, "新的关注", r.me.s("realname") + "关注了你");
        }
        return Store.ok("prompt", "关注成功");
    }

    /**
     * The caller's follows of channels (typename 1) and users: typename 2 = a user of the other type, 3 = of the
     * caller's own type (the subscription list opens the other side's page for 2). Without page: the notices.
     */
    static Map<String, Object> concernList(Req r) {
        if (!r.has("page")) return getNoReadInfo(r);
        List<Row> out = new ArrayList<>();
        for (Row c : Store.all("concern", c -> c.is("user_id", r.me.id()))) {
            Row u = Store.user(c.s("con_id"));
            if (c.is("con_type", "2")) {
                out.add(Store.row("id", c.s("con_id"), "user_id", "", "typename", "1", "aname", Store.name(c.s("con_id")),
                        "headimg", "", "con_time", c.s("time"), "desc1", ""));
            } else if (c.is("con_type", "1") && u != null && !Store.blocked(u, r.me)) {
                out.add(Store.row("id", c.id(), "user_id", u.id(), "typename", u.is("product_type", r.me.s("product_type")) ? "3" : "2",
                        "aname", u.s("realname"), "headimg", u.s("headimg"), "con_time", c.s("time"),
                        "desc1", Store.person(u) ? u.s("signname") : u.s("desc")));
            }
        }
        return Store.ok("data", Store.page(out, r));
    }

    /** con_value "1" blocks con_id (or the user named con_name), "0" unblocks; replies with the blacklist. */
    static Map<String, Object> setBlack(Req r) {
        String name = r.get("con_name");
        Row u = r.has("con_id") ? Store.user(r.get("con_id"))
                : Store.find("users", x -> !name.isEmpty() && (x.is("realname", name) || x.is("telno", name)));
        if (u == null) return Store.fail("404", "该用户不存在");
        if (u == r.me) return Store.fail("400", "不能拉黑自己");
        Store.t("black").removeIf(b -> b.is("user_id", r.me.id()) && b.is("con_id", u.id()));
        if (!r.get("con_value").equals("0")) Store.add("black", "user_id", r.me.id(), "con_id", u.id());
        Map<String, Object> out = blackList(r);
        out.put("prompt", r.get("con_value").equals("0") ? "已移出黑名单" : "已加入黑名单");
        return out;
    }

    static Map<String, Object> blackList(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row b : Store.all("black", b -> b.is("user_id", r.me.id()))) {
            Row u = Store.user(b.s("con_id"));
            out.add(Store.row("con_id", u.id(), "realname", u.s("realname"), "headimg", u.s("headimg"), "add_time", b.s("time")));
        }
        return Store.ok("data", out);
    }

    /** Distinct visitors of the caller, latest visit first. */
    static Map<String, Object> browsList(Req r) {
        List<Row> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Row v : Store.all("visit", v -> v.is("target", r.me.id()))) {
            Row u = Store.user(v.s("user_id"));
            if (!seen.add(u.id()) || Store.blocked(u, r.me)) continue;
            out.add(Store.row("user_id", u.id(), "realname", u.s("realname"), "headimg", u.s("headimg"),
                    "trade_type", Store.industry(u), "brows_time", v.s("time")));
        }
        return Store.ok("data", Store.page(out, r));
    }

    /** All the caller's notices, newest first; isread "0" unread. */
    static Map<String, Object> getNoReadInfo(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row n : Store.all("notice", n -> n.is("user_id", r.me.id()))) {
            out.add(Store.row("id", n.id(), "title", n.s("title"), "msg", n.s("msg"), "isread", n.s("isread"), "sent_time", n.s("time")));
        }
        return Store.ok("data", out);
    }

    static Map<String, Object> setReadStatus(Req r) {
        Row n = Store.find("notice", x -> x.is("id", r.get("msgId")) && x.is("user_id", r.me.id()));
        if (n == null) return Store.fail("404", "该通知不存在");
        n.put("isread", "1");
        return getNoReadInfo(r);
    }

    /** Add a search word (no duplicates), or with del_flag "1" remove one by sel_id, else by name. */
    static Map<String, Object> addSearchCondition(Req r) {
        String me = r.me.id();
        if (r.get("del_flag").equals("1")) {
            if (!Store.t("search").removeIf(s -> s.is("user_id", me) && s.is("id", r.get("sel_id")))) {
                Store.t("search").removeIf(s -> s.is("user_id", me) && s.is("name", r.get("name")));
            }
            return Store.ok("prompt", "已删除");
        }
        if (!r.has("name")) return Store.fail("400", "请输入内容");
        if (Store.find("search", s -> s.is("user_id", me) && s.is("name", r.get("name"))) == null) {
            Store.add("search", "user_id", me, "name", r.get("name"));
        }
        return Store.ok("prompt", "添加成功");
    }

    static Map<String, Object> getSearchCondition(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row s : Store.all("search", s -> s.is("user_id", r.me.id()))) out.add(Store.row("id", s.id(), "name", s.s("name")));
        return Store.ok("data", out);
    }

    /** Users of the other side (listed: complete, public, not blocked) whose name, account, industry or keywords contain keywords. */
    static Map<String, Object> serUserList(Req r) {
        String w = r.get("keywords");
        List<Row> out = new ArrayList<>();
        for (Row u : Store.all("users", u -> Store.listed(u, r.me))) {
            boolean hit = u.s("realname").contains(w) || u.s("telno").contains(w) || Store.industry(u).contains(w);
            for (Row k : Store.keywords(u.id())) hit |= k.s("name").contains(w);
            if (hit) out.add(Store.row("user_id", u.id(), "realname", u.s("realname"), "headimg", u.s("headimg"),
                    "trade_type", Store.industry(u), "distance", Store.distance(r.get("lng"), r.get("lat"), u)));
        }
        return out.isEmpty() ? Store.ok("code", "404", "prompt", "未找到该信息", "data", out) : Store.ok("data", out);
    }

    /**
     * The other side near a place: nearest first when it is known (lng/lat sent, else the stored one), else newest.
     * loc_status "2" searches a remote place, others the caller's own; lng/lat sent with "2" are stored as the
     * remote place (the home page's refresh sends none), with "0" (or none) as the caller's place.
     */
    static Map<String, Object> searchMemberList(Req r) {
        String place = r.get("loc_status").equals("2") ? "yidi_" : "";
        if (!r.get("loc_status").equals("1") && r.has("lng") && r.has("lat")) {
            r.me.put(place + "lng", r.get("lng"));
            r.me.put(place + "lat", r.get("lat"));
        }
        String lng = r.has("lng") ? r.get("lng") : r.me.s(place + "lng"), lat = r.has("lat") ? r.get("lat") : r.me.s(place + "lat");
        List<Row> users = Store.all("users", u -> Store.listed(u, r.me));
        users.sort(Comparator.comparingDouble(u -> {
            double d = Store.km(lng, lat, u);
            return d < 0 ? Double.MAX_VALUE : d;
        }));
        List<Row> out = new ArrayList<>();
        for (Row u : Store.page(users, r)) {
            List<String> jobs = new ArrayList<>();
            for (Row j : Store.all("job", j -> j.is("user_id", u.id()))) jobs.add(Store.name(j.s("jobclass_id")));
            int level = 1 + (u.s("headimg").isEmpty() ? 0 : 1) + (Store.find("news", n -> n.is("user_id", u.id())) == null ? 0 : 1);
            out.add(Store.row("user_id", u.id(), "realname", u.s("realname"), "headimg", u.s("headimg"),
                    "trade_type", Store.industry(u), "jobclass", Store.person(u) ? Store.wantedJob(u) : String.join(",", jobs),
                    "level", "" + level, "distance", Store.distance(lng, lat, u), "desc", u.s(Store.person(u) ? "signname" : "desc")));
        }
        return Store.ok("data", out);
    }
}
