// Stand-in server (see StubServer): the caller's settings and privacy flags, and category pictures
// (cateid 2 company home banner, 3 company page pictures, 4 carousel 1, 5 carousel 2 / news header).
package stub.server;

import java.util.Map;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class SettingsApi {

    private static final String[] SETUP = {"usertel", "email", "address", "signname", "desc", "industry_keys",
            "search_flag", "recruit_flag", "resume_status", "resume_open", "log_flag", "loc_status"};

    static void routes() {
        StubServer.route("user/getUserSetup", false, SettingsApi::getUserSetup);
        StubServer.route("user/setUserSetup", false, SettingsApi::setUserSetup);
        StubServer.route("user/uploadPicAdv", false, SettingsApi::uploadPicAdv);
        StubServer.route("user/getPicAdv", false, SettingsApi::getPicAdv);
        StubServer.route("user/uploadPic", false, SettingsApi::uploadPic);
    }

    /** The caller's own settings; flags read "0" until set. */
    static Map<String, Object> getUserSetup(Req r) {
        Row u = r.me;
        Row d = Store.row("user_id", u.id(), "username", u.s("telno"), "realname", u.s("realname"), "headimg", u.s("headimg"),
                "sex", ProfileApi.sex(u), "qrcode", "user:" + u.id());
        for (String k : SETUP) d.put(k, k.endsWith("_flag") || k.endsWith("_status") || k.equals("resume_open")
                ? (u.s(k).isEmpty() ? "0" : u.s(k)) : u.s(k));
        return Store.ok("data", d);
    }

    /** Partial update of the caller's settings; a headimg file becomes the avatar. */
    static Map<String, Object> setUserSetup(Req r) {
        ProfileApi.update(r.me, r, SETUP);
        if (r.file("headimg") != null) r.me.put("headimg", r.file("headimg"));
        return Store.ok("prompt", "设置成功");
    }

    /** File + own pid: replace; file alone: add (cap 3, cateid 3: 6); del_flag "1" + pid, no file: delete; else nothing. */
    static Map<String, Object> uploadPicAdv(Req r) {
        String me = r.me.id(), url = r.file("uploadpic");
        Row pic = Store.find("pic", p -> p.is("user_id", me) && p.is("id", r.get("pid")));
        if (url != null && pic != null) pic.put("url", url);
        else if (url != null) {
            String cateid = r.get("cateid");
            if (Store.pics(me, cateid).size() >= (cateid.equals("3") ? 6 : 3)) return Store.fail("400", "图片已满");
            Store.add("pic", "user_id", me, "cateid", cateid, "url", url);
        } else if (pic != null && r.get("del_flag").equals("1")) Store.t("pic").remove(pic);
        return Store.ok("prompt", "上传成功");
    }

    /** The caller's pictures: cataid0 = cateid 2, cataid1 = cateid 4 (a person's: 5), cataid2 = cateid 5. */
    static Map<String, Object> getPicAdv(Req r) {
        String me = r.me.id();
        return Store.ok("cataid0", Store.pics(me, "2"), "cataid1", Store.pics(me, Store.person(r.me) ? "5" : "4"),
                "cataid2", Store.pics(me, "5"));
    }

    /** Every uploaded file becomes a picture of cateid. */
    static Map<String, Object> uploadPic(Req r) {
        for (String url : r.files().values()) Store.add("pic", "user_id", r.me.id(), "cateid", r.get("cateid"), "url", url);
        return Store.ok("prompt", "上传成功");
    }
}
