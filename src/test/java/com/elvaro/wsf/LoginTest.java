/*
 * Robolectric tests of logging in, of a login that lands on an unfinished registration, and of the
 * password reset, against the test server. Each test builds the activity, fills its fields with
 * Flow.type, taps, and reads the toast or the intent started; Flow accounts come as id, token and
 * phone. Saved login state is read and written through IMPrefsTools under "isbaocun" and "psw". A
 * fresh LoginActivity started after a save logs in by itself. tapAndHoldTheReply splits a login
 * between the server's reply and what the main looper then does with it, so the network can be cut
 * in between.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.toastAfter;
import static com.elvaro.wsf.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.utility.IMPrefsTools;
import com.elvaro.wsf.activity.LoginActivity;
import com.elvaro.wsf.activity.ReadPassWordActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseStartInfoActivity;
import com.elvaro.wsf.activity.RegisterJianLiStartActivity;
import com.elvaro.wsf.activity.SearchLeidaActivity;
import com.elvaro.wsf.util.MD5Tools;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.util.concurrent.ThreadPoolExecutor;

/** Log in, finish an incomplete registration from the login, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static LoginActivity typed(String phone, String password) {
        // setup() runs create, start and resume before the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_name, phone);
        type(login, R.id.login_edt_pw, password);
        return login;
    }

    @Test
    public void logsInAndLogsInAgainWithTheSavedAccountOnTheNextStart() throws Exception {
        String[] account = Flow.account("1", "Login");
        LoginActivity login = typed(account[2], "wrong");
        // A wrong password gets the refusal toast and starts no screen.
        assertEquals("用户名或密码错误", toastAfter(login.findViewById(R.id.login_bt)));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.login_edt_pw, Flow.PASSWORD);
        click(login.findViewById(R.id.login_bt));
        // The right password opens SearchLeidaActivity with the account's id, token and type "1",
        // and finishes the login screen.
        Intent leida = Flow.next(login);
        assertEquals(SearchLeidaActivity.class.getName(), leida.getComponent().getClassName());
        assertEquals(account[0], leida.getStringExtra("user_id"));
        assertEquals(account[1], leida.getStringExtra("token"));
        assertEquals("1", leida.getStringExtra("product_type"));
        assertTrue(login.isFinishing());
        JsonObject im = Flow.api("im/getImUser", "user_id", account[0], "token", account[1]);
        // The chat password kept in prefs must equal the one the server hands out for this user.
        assertEquals(im.get("password").getAsString(), IMPrefsTools.getStringPrefs(login, "password"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new start fills in the saved phone and goes on without a tap, so its next started
        // intent already carries the user id.
        assertEquals(account[2], ((TextView) again.findViewById(R.id.login_edt_name)).getText().toString());
        assertEquals(account[0], Flow.next(again).getStringExtra("user_id"));
    }

    /** Taps without running the main looper, and waits until the request sent has come back; its reply then waits
     *  on the main looper. */
    private static void tapAndHoldTheReply(View button) throws Exception {
        // Reads the static HTTP_EXECUTOR of xUtils' HttpTask by reflection to reach the pool that
        // runs the requests.
        ThreadPoolExecutor pool = ((PriorityExecutor) ReflectionHelpers.getStaticField(HttpTask.class, "HTTP_EXECUTOR"))
                .getThreadPoolExecutor();
        // Settling first keeps earlier requests out of the baseline count.
        Flow.settle();
        long done = pool.getCompletedTaskCount();
        // performClick, unlike Flow.click, leaves the main looper alone, so the reply's callback
        // stays queued.
        button.performClick();
        // Polls every 20 ms, up to 1000 times (about 20 s), until one more task has completed.
        for (int i = 0; i < 1000 && pool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void keepsOnlyASuccessfulLoginAsItsDigestAndEndsAFailedOneWithAMessage() throws Exception {
        String[] account = Flow.account("1", "Kept");
        LoginActivity login = typed("", Flow.PASSWORD);
        View button = login.findViewById(R.id.login_bt);
        // An empty name is refused by toast and leaves no progress dialog showing.
        assertEquals("用户名不能为空！", toastAfter(button));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(login, R.id.login_edt_name, account[2]);
        type(login, R.id.login_edt_pw, "wrong");
        assertEquals("用户名或密码错误", toastAfter(button));
        // After the refused login nothing is kept: "isbaocun" is "0" and "psw" is empty.
        assertEquals("0", IMPrefsTools.getStringPrefs(login, "isbaocun"));
        assertEquals("", IMPrefsTools.getStringPrefs(login, "psw"));

        type(login, R.id.login_edt_pw, Flow.PASSWORD);
        Flow.offline(() -> {
            // With the network cut, the tap ends in the network-failure toast and the dialog is
            // closed again.
            assertEquals("登录失败，请检查网络", toastAfter(button));
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapAndHoldTheReply(button); // the login is answered, then the network goes before the chat account is asked for
        // The toast count is taken before the held reply runs offline; one more toast marks the
        // failed chat account request.
        int shown = ShadowToast.shownToastCount();
        Flow.offline(() -> {
            Flow.waitFor(() -> ShadowToast.shownToastCount() > shown);
            return null;
        });
        assertEquals("登录失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The login itself succeeded, so the password is kept as its MD5 digest rather than as
        // typed.
        assertEquals(MD5Tools.MD5(Flow.PASSWORD), IMPrefsTools.getStringPrefs(login, "psw"));

        // the next start logs in by itself with the kept digest; when that fails, a tap on the filled form sends it again
        int before = ShadowToast.shownToastCount();
        // A one-element array lets the lambda hand out the activity it builds.
        LoginActivity[] again = new LoginActivity[1];
        Flow.offline(() -> {
            again[0] = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Flow.waitFor(() -> ShadowToast.shownToastCount() > before);
            return null;
        });
        click(again[0].findViewById(R.id.login_bt));
        assertEquals(account[0], Flow.next(again[0]).getStringExtra("user_id"));

        // a password kept in plain text by an older install: the refused auto-login forgets it, and a tap then logs in
        IMPrefsTools.setStringPrefs(login, "psw", Flow.PASSWORD);
        int plain = ShadowToast.shownToastCount();
        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.waitFor(() -> ShadowToast.shownToastCount() > plain);
        // The refused auto-login sets "isbaocun" back to "0".
        assertEquals("0", IMPrefsTools.getStringPrefs(login, "isbaocun"));
        click(old.findViewById(R.id.login_bt));
        assertEquals(account[0], Flow.next(old).getStringExtra("user_id"));
    }

    @Test
    public void anIncompleteRegistrationOpensTheProfileFormOfItsType() throws Exception {
        for (String productType : new String[]{"1", "2"}) {
            String phone = Flow.phone();
            // Registers without completing the profile, so the login that follows is told to
            // complete it first.
            String[] account = Flow.register(productType, phone);
            LoginActivity login = typed(phone, Flow.PASSWORD);
            assertEquals("请先完善资料", toastAfter(login.findViewById(R.id.login_bt)));
            Intent form = Flow.next(login);
            // Type "1" gets RegisterJianLiStartActivity and type "2" gets
            // RegisterEnterpriseStartInfoActivity. Both get "stype" "0", and only type "1" gets
            // its own id as "seruser_id".
            assertEquals((productType.equals("1") ? RegisterJianLiStartActivity.class : RegisterEnterpriseStartInfoActivity.class)
                    .getName(), form.getComponent().getClassName());
            assertEquals(account[0], form.getStringExtra("user_id"));
            assertEquals(account[1], form.getStringExtra("token"));
            assertEquals(productType, form.getStringExtra("product_type"));
            assertEquals("0", form.getStringExtra("stype"));
            assertEquals(productType.equals("1") ? account[0] : null, form.getStringExtra("seruser_id"));
            IMPrefsTools.setStringPrefs(login, "isbaocun", "0"); // as the log-out leaves it
        }
    }

    @Test
    public void resetsAForgottenPasswordAndIsLoggedIn() throws Exception {
        String[] account = Flow.account("2", "Reset");
        ReadPassWordActivity a = Robolectric.buildActivity(ReadPassWordActivity.class).setup().get();
        // A seven-digit number is refused before any code is sent.
        type(a, R.id.ed_read_phone, "1380013");
        assertEquals("请填写手机号！", toastAfter(a.findViewById(R.id.code_bt)));
        type(a, R.id.ed_read_phone, account[2]);
        // The toast for a sent code carries the code; stripping every non-digit leaves just the
        // code.
        String code = toastAfter(a.findViewById(R.id.code_bt)).replaceAll("\\D", "");
        // The code button stays disabled once a code has been sent.
        assertFalse(a.findViewById(R.id.code_bt).isEnabled());
        type(a, R.id.ed_read_code, code);
        type(a, R.id.new_pw, "newpass2");
        click(a.findViewById(R.id.read_pw_login_bt));

        Intent leida = Flow.next(a);
        assertEquals(SearchLeidaActivity.class.getName(), leida.getComponent().getClassName());
        assertEquals(account[0], leida.getStringExtra("user_id"));
        assertEquals("2", leida.getStringExtra("product_type"));
        JsonObject relogin = Flow.api("user/pwdLogin", "username", account[2], "password", MD5Tools.MD5("newpass2"));
        // A fresh password login with the new digest returns the token the reset passed on, and
        // the old password then gets code "401".
        assertEquals(leida.getStringExtra("token"), relogin.getAsJsonObject("userInfo").get("token").getAsString());
        assertEquals("401", Flow.api("user/pwdLogin", "username", account[2], "password", MD5Tools.MD5(Flow.PASSWORD))
                .get("code").getAsString());
    }

    @Test
    public void aRefusedOrLostResetSaysSo() throws Exception {
        String[] account = Flow.account("1", "Refused");
        ReadPassWordActivity a = Robolectric.buildActivity(ReadPassWordActivity.class).setup().get();
        type(a, R.id.ed_read_phone, account[2]);
        type(a, R.id.ed_read_code, "123456"); // no code was sent to this number
        type(a, R.id.new_pw, "newpass2");
        // The made-up code is refused by the server with its own toast.
        assertEquals("验证码错误", toastAfter(a.findViewById(R.id.read_pw_login_bt)));
        Flow.offline(() -> {
            // Offline, both the code request and the reset fail, each with its own toast.
            assertEquals("验证码发送失败", toastAfter(a.findViewById(R.id.code_bt)));
            assertEquals("重置失败，请检查网络", toastAfter(a.findViewById(R.id.read_pw_login_bt)));
            return null;
        });
    }
}
