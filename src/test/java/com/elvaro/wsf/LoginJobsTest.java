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

/** Issue 9, jobs 1, 2 and 5: log in, finish an incomplete registration from the login, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static LoginActivity typed(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_name, phone);
        type(login, R.id.login_edt_pw, password);
        return login;
    }

    @Test
    public void logsInAndLogsInAgainWithTheSavedAccountOnTheNextStart() throws Exception {
        String[] account = Flow.account("1", "Login");
        LoginActivity login = typed(account[2], "wrong");
        assertEquals("用户名或密码错误", toastAfter(login.findViewById(R.id.login_bt)));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.login_edt_pw, Flow.PASSWORD);
        click(login.findViewById(R.id.login_bt));
        Intent leida = Flow.next(login);
        assertEquals(SearchLeidaActivity.class.getName(), leida.getComponent().getClassName());
        assertEquals(account[0], leida.getStringExtra("user_id"));
        assertEquals(account[1], leida.getStringExtra("token"));
        assertEquals("1", leida.getStringExtra("product_type"));
        assertTrue(login.isFinishing());
        JsonObject im = Flow.api("im/getImUser", "user_id", account[0], "token", account[1]);
        assertEquals(im.get("password").getAsString(), IMPrefsTools.getStringPrefs(login, "password"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(account[2], ((TextView) again.findViewById(R.id.login_edt_name)).getText().toString());
        assertEquals(account[0], Flow.next(again).getStringExtra("user_id"));
    }

    @Test
    public void anIncompleteRegistrationOpensTheProfileFormOfItsType() throws Exception {
        for (String productType : new String[]{"1", "2"}) {
            String phone = Flow.phone();
            String[] account = Flow.register(productType, phone);
            LoginActivity login = typed(phone, Flow.PASSWORD);
            assertEquals("请先完善资料", toastAfter(login.findViewById(R.id.login_bt)));
            Intent form = Flow.next(login);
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
        type(a, R.id.ed_read_phone, "1380013");
        assertEquals("请填写手机号！", toastAfter(a.findViewById(R.id.code_bt)));
        type(a, R.id.ed_read_phone, account[2]);
        String code = toastAfter(a.findViewById(R.id.code_bt)).replaceAll("\\D", "");
        assertFalse(a.findViewById(R.id.code_bt).isEnabled());
        type(a, R.id.ed_read_code, code);
        type(a, R.id.new_pw, "newpass2");
        click(a.findViewById(R.id.read_pw_login_bt));

        Intent leida = Flow.next(a);
        assertEquals(SearchLeidaActivity.class.getName(), leida.getComponent().getClassName());
        assertEquals(account[0], leida.getStringExtra("user_id"));
        assertEquals("2", leida.getStringExtra("product_type"));
        JsonObject relogin = Flow.api("user/pwdLogin", "username", account[2], "password", MD5Tools.MD5("newpass2"));
        assertEquals(leida.getStringExtra("token"), relogin.getAsJsonObject("userInfo").get("token").getAsString());
        assertEquals("401", Flow.api("user/pwdLogin", "username", account[2], "password", MD5Tools.MD5(Flow.PASSWORD))
                .get("code").getAsString());
    }
}
