// Stand-in server (see StubServer): accounts, log-in, verification codes (no SMS: the code comes back
// in prompt) and the chat account of a user (im/getImUser; the chat id is the app's user_id).
package stub.server;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stub.server.StubServer.Req;
import stub.server.Store.Row;

final class AccountApi {

    private static final Random RANDOM = new Random();

    static void routes() {
        StubServer.route("user/getVrfcode", true, AccountApi::getVrfcode);
        StubServer.route("user/addExpressUsers", true, AccountApi::addExpressUsers);
        StubServer.route("user/pwdLogin", true, AccountApi::pwdLogin);
        StubServer.route("user/resetUserPwd", true, AccountApi::resetUserPwd);
        StubServer.route("im/getImUser", false, AccountApi::getImUser);
    }

    private static Row byTelno(String telno) {
        return Store.find("users", u -> u.is("telno", telno));
    }

    /** smstype "0" register (telno must be new), "1" reset password (telno must exist); last code wins. */
    static Map<String, Object> getVrfcode(Req r) {
        String telno = r.get("telno"), type = r.get("smstype");
        if (telno.isEmpty()) return Store.fail("400", "请填写手机号");
        if (type.equals("1") && byTelno(telno) == null) return Store.fail("404", "该账号未注册");
        if (!type.equals("1") && byTelno(telno) != null) return Store.fail("403", "该账号已注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.t("vrfcode").removeIf(c -> c.is("telno", telno) && c.is("smstype", type));
        Store.add("vrfcode", "telno", telno, "smstype", type, "code", code);
        return Store.ok("prompt", "验证码：" + code);
    }

    private static boolean codeMatches(String telno, String type, String code) {
        return Store.t("vrfcode").removeIf(c -> c.is("telno", telno) && c.is("smstype", type) && c.is("code", code));
    }

    /** reg_flag "0" (e-mail sign-up) takes no code; password is kept as sent (the app sends its MD5). */
    static Map<String, Object> addExpressUsers(Req r) {
        String telno = r.get("telno");
        if (telno.isEmpty() || !r.has("password")) return Store.fail("400", "账号和密码不能为空");
        if (byTelno(telno) != null) return Store.fail("403", "该账号已注册");
        if (!r.get("reg_flag").equals("0") && !codeMatches(telno, "0", r.get("vrfcode"))) return Store.fail("400", "验证码错误");
        Row u = Store.add("users", "telno", telno, "pwd", r.get("password"),
                "product_type", r.get("product_type").equals("2") ? "2" : "1", "token", UUID.randomUUID().toString(),
                "im_pwd", UUID.randomUUID().toString().substring(0, 8), "pushid", r.get("pushid"),
                "lng", r.get("lng"), "lat", r.get("lat"), "view_count", "0");
        return Store.ok("prompt", "注册成功", "userInfo", userInfo(u));
    }

    private static Row userInfo(Row u) {
        return Store.row("user_id", u.id(), "token", u.s("token"), "product_type", u.s("product_type"), "headimg", u.s("headimg"));
    }

    /** 200 with userInfo; 405 with userInfo while the profile lacks what its registration screen requires. */
    static Map<String, Object> pwdLogin(Req r) {
        Row u = byTelno(r.get("username"));
        if (u == null || !u.is("pwd", r.get("password"))) return Store.fail("401", "用户名或密码错误");
        if (r.has("pushid")) u.put("pushid", r.get("pushid"));
        if (!Store.complete(u)) return Store.ok("code", "405", "prompt", "请先完善资料", "userInfo", userInfo(u));
        return Store.ok("prompt", "登录成功", "userInfo", userInfo(u));
    }

    /** New password with a reset code (smstype "1"); the token changes. */
    static Map<String, Object> resetUserPwd(Req r) {
        Row u = byTelno(r.get("telno"));
        if (u == null) return Store.fail("404", "该账号未注册");
        if (!r.has("password") || !codeMatches(u.s("telno"), "1", r.get("vrfcode"))) return Store.fail("400", "验证码错误");
        u.put("pwd", r.get("password"));
        u.put("token", UUID.randomUUID().toString());
        return Store.ok("prompt", "密码已重置");
    }

    /** Chat account of seruser_id (default: the caller); its password only for the caller's own. */
    static Map<String, Object> getImUser(Req r) {
        Row u = r.has("seruser_id") ? Store.user(r.get("seruser_id")) : r.me;
        if (u == null) return Store.fail("404", "该用户不存在");
        if (Store.blocked(u, r.me)) return Store.fail("403", "对方已将你拉黑");
        return Store.ok("user_id", u.id(), "password", u == r.me ? u.s("im_pwd") : "");
    }
}
