// Stand-in server (see StubServer): a person's résumé, a company's profile and keywords, the reference
// data (industries, categories, job classes; channels = the industries with the caller's follow state)
// and the résumé document served at /resume/<user_id>.doc.
package stub.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class ProfileApi {

    private static final String[] RESUME = {"realname", "sex", "ages", "marriage", "nativeplace", "eduxl", "major", "jobs",
            "salary", "workstime", "areaname", "industry", "likejobs", "workdetails", "edutdetails", "speciality", "email"};
    private static final String[] COMPANY = {"realname", "trade_type", "address", "lat", "lng", "company_type", "company_size"};

    static void routes() {
        StubServer.route("user/getUserInfo", false, ProfileApi::getUserInfo);
        StubServer.route("user/editUserInfo", false, ProfileApi::editUserInfo);
        StubServer.route("user/getCompInfo", false, ProfileApi::getCompInfo);
        StubServer.route("user/editCompInfo", false, ProfileApi::editCompInfo);
        StubServer.route("user/getBasicData", true, ProfileApi::getBasicData);
        StubServer.route("user/getJobClass", true, ProfileApi::getJobClass);
        StubServer.route("user/addKeywords", false, ProfileApi::addKeywords);
    }

    /** Partial update: only the keys sent with a value (the screens send only what was edited). */
    static void update(Row u, Req r, String... keys) {
        for (String k : keys) if (r.has(k)) u.put(k, r.get(k));
    }

    static Row target(Req r) {
        return r.has("seruser_id") ? Store.user(r.get("seruser_id")) : r.me;
    }

    static String sex(Row u) {
        return u.is("sex", "1") ? "男" : u.is("sex", "2") ? "女" : u.s("sex");
    }

    /** Résumé of seruser_id as display text; another viewer needs it visible (405) and counts a view. */
    static Map<String, Object> getUserInfo(Req r) {
        Row p = target(r);
        if (p == null) return Store.fail("404", "该用户不存在");
        if (!Store.resumeVisible(p, r.me)) return Store.fail("405", "简历未公开");
        if (p != r.me) {
            p.put("view_count", "" + (Integer.parseInt("0" + p.s("view_count")) + 1));
            Store.visit(r.me, p);
        }
        Row d = Store.row("user_id", p.id(), "product_type", p.s("product_type"), "headimg", p.s("headimg"),
                "username", p.s("telno"), "view_count", "" + Integer.parseInt("0" + p.s("view_count")), "cardid", p.s("cardid"),
                "usertel", p.s("usertel"), "download_url", r.host + "/resume/" + p.id() + ".doc");
        for (String k : RESUME) d.put(k, p.s(k));
        d.put("sex", sex(p));
        d.put("jobs", Store.name(p.s("jobs")));
        d.put("salary", Store.name(p.s("salary")));
        d.put("industry", Store.industry(p));
        d.put("likejobs", Store.name(p.s("likejobs")));
        return Store.ok("data", d);
    }

    static Map<String, Object> editUserInfo(Req r) {
        update(r.me, r, RESUME);
        return Store.ok("prompt", "保存成功");
    }

    /** Company profile of seruser_id (default: the caller): names for display, ids too, keywords. */
    static Map<String, Object> getCompInfo(Req r) {
        Row c = target(r);
        if (c == null) return Store.fail("404", "该用户不存在");
        if (c != r.me && Store.blocked(c, r.me)) return Store.fail("403", "无法查看");
        Store.visit(r.me, c);
        Row d = Store.row("user_id", c.id(), "headimg", c.s("headimg"), "licenseimg", c.s("licenseimg"), "desc", c.s("desc"),
                "trade_typename", Store.name(c.s("trade_type")), "company_typename", Store.name(c.s("company_type")),
                "company_sizename", Store.name(c.s("company_size")), "keywords", Store.keywords(c.id()));
        for (String k : COMPANY) d.put(k, c.s(k));
        return Store.ok("data", d);
    }

    /** Profile fields and pictures (headimg, licenseimg) of the caller, either type; keywords text adds keywords. */
    static Map<String, Object> editCompInfo(Req r) {
        update(r.me, r, COMPANY);
        for (String k : new String[]{"headimg", "licenseimg"}) if (r.file(k) != null) r.me.put(k, r.file(k));
        for (String w : r.get("keywords").split("[,，\\s]+")) addKeyword(r.me, w);
        return Store.ok("prompt", "提交成功");
    }

    /** Reference data; data = channels (industries) with the caller's follow state when logged in. */
    static Map<String, Object> getBasicData(Req r) {
        List<Row> channels = new ArrayList<>();
        for (JsonElement e : Store.ref.getAsJsonArray("industryList")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            channels.add(Store.row("id", id, "aliasname", Store.name(id), "picurl", "",
                    "concern_flag", Store.flag(r.me != null && Store.follows(r.me.id(), "2", id)),
                    "resume_open", r.me == null || r.me.s("resume_open").isEmpty() ? "0" : r.me.s("resume_open"),
                    "log_flag", r.me == null || r.me.s("log_flag").isEmpty() ? "0" : r.me.s("log_flag")));
        }
        return Store.ok("industryList", Store.ref.get("industryList"), "categoryList", Store.ref.get("categoryList"), "data", channels);
    }

    static Map<String, Object> getJobClass(Req r) {
        return Store.ok("data", Store.jobClasses(r.get("jobClassId")));
    }

    private static boolean addKeyword(Row u, String name) {
        if (name.isEmpty() || Store.find("keyword", k -> k.is("user_id", u.id()) && k.is("name", name)) != null) return true;
        if (Store.keywords(u.id()).size() >= 7) return false;
        Store.add("keyword", "user_id", u.id(), "name", name);
        return true;
    }

    /** Add a keyword (at most 7), or with del_flag "1" remove one by sel_id, else by name. */
    static Map<String, Object> addKeywords(Req r) {
        String me = r.me.id();
        if (r.get("del_flag").equals("1")) {
            boolean gone = Store.t("keyword").removeIf(k -> k.is("user_id", me) && k.is("id", r.get("sel_id")));
            if (!gone) Store.t("keyword").removeIf(k -> k.is("user_id", me) && k.is("name", r.get("name")));
            return Store.ok("prompt", "已删除");
        }
        if (!r.has("name")) return Store.fail("400", "请输入关键字");
        return addKeyword(r.me, r.get("name")) ? Store.ok("prompt", "添加成功") : Store.fail("400", "最多7个关键字");
    }

    /** The résumé as a document (HTML, which word processors open); its URL is only handed out by getUserInfo. */
    static String resume(String id) {
        Row p = Store.user(id);
        if (p == null) return null;
        StringBuilder b = new StringBuilder("<html><meta charset=\"utf-8\"><body><h1>" + p.s("realname") + "</h1>");
        b.append("<p>").append(sex(p)).append(" ").append(p.s("ages")).append(" ").append(p.s("email")).append("</p>");
        b.append("<p>").append(Store.industry(p)).append(" ").append(Store.wantedJob(p)).append(" ").append(Store.name(p.s("salary"))).append("</p>");
        for (String k : new String[]{"workdetails", "edutdetails", "speciality"}) b.append("<p>").append(p.s(k)).append("</p>");
        return b.append("</body></html>").toString();
    }
}
