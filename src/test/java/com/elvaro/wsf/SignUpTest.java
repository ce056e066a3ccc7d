/*
 * Drives the sign-up screens under Robolectric against the local server. Each validation toast is
 * checked in the order the screen tests its fields, and each successful sign-up is followed to its
 * profile form. opensTheForm links the screen's hand-off to the server: the intent's user_id and
 * token must match what a password login with the new account returns. Each test builds fresh
 * activities, so no screen state carries from one test to the next.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.toastAfter;
import static com.elvaro.wsf.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvaro.wsf.activity.RegisterEnterpriseActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseStartInfoActivity;
import com.elvaro.wsf.activity.RegisterJianLiStartActivity;
import com.elvaro.wsf.activity.RegisterUserActivity;
import com.elvaro.wsf.util.MD5Tools;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign up as a person, and as an enterprise by phone and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @BeforeClass
    public static void server() throws Exception {
        // start returns at once when this JVM has already started the server, so every test class
        // can call it.
        TestServer.start();
    }

    /** Follows the sign-up to the profile form; checks its extras and that the server holds the account (405: no profile yet). */
    private static void opensTheForm(Activity a, Class<?> form, String productType, String telno) throws Exception {
        // Flow.next gives the intent the activity started after registering, and its target must
        // be the profile form for the account type.
        Intent next = Flow.next(a);
        assertEquals(form.getName(), next.getComponent().getClassName());
        assertEquals(productType, next.getStringExtra("product_type"));
        // Logs in with the username the account signed up with, either a phone number or an e-mail
        // address, plus the MD5 hash of the shared test password.
        JsonObject login = Flow.api("user/pwdLogin", "username", telno, "password", MD5Tools.MD5(Flow.PASSWORD));
        assertEquals("405", login.get("code").getAsString());
        // Both values must be the server's own, so the form is handed the live account's
        // credentials.
        assertEquals(login.getAsJsonObject("userInfo").get("user_id").getAsString(), next.getStringExtra("user_id"));
        assertEquals(login.getAsJsonObject("userInfo").get("token").getAsString(), next.getStringExtra("token"));
    }

    @Test
    public void personSignsUpWithACodeAndChecksTheForm() throws Exception {
        RegisterUserActivity a = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        View codeButton = a.findViewById(R.id.get_code_bt), register = a.findViewById(R.id.register);
        // A seven-digit number is too short, so the code request is refused with the
        // fill-in-your-phone toast.
        type(a, R.id.ed_register_name, "1391234");
        assertEquals("请填写手机号！", toastAfter(codeButton));
        String phone = Flow.phone();
        type(a, R.id.ed_register_name, phone);
        // The code arrives in the toast, and dropping every non-digit keeps just its digits, so a
        // toast ending in 482913 gives "482913".
        String code = toastAfter(codeButton).replaceAll("\\D", "");
        assertFalse(codeButton.isEnabled());
        // Register checks the code first, then the password, then that both passwords match. Each
        // step fills in just enough to reach the next toast.
        assertEquals("验证码不能为空！", toastAfter(register));
        type(a, R.id.ed_register_code, code);
        assertEquals("密码不能为空！", toastAfter(register));
        type(a, R.id.ed_register_pw, Flow.PASSWORD);
        type(a, R.id.ed_register_pw2, "other");
        assertEquals("两次输入密码不同！", toastAfter(register));
        type(a, R.id.ed_register_pw2, Flow.PASSWORD);
        // Enters a code that is certainly not the real one: "111111" if the real code is "000000",
        // otherwise "000000". The server then refuses the sign-up.
        type(a, R.id.ed_register_code, "000000".equals(code) ? "111111" : "000000");
        assertEquals("注册失败！", toastAfter(register));
        // With the real code restored, the same form succeeds, which shows the earlier failure
        // came only from the code.
        type(a, R.id.ed_register_code, code);
        assertEquals("注册成功！", toastAfter(register));
        opensTheForm(a, RegisterJianLiStartActivity.class, "1", phone);
    }

    @Test
    public void enterpriseSignsUpByPhoneAndByEmail() throws Exception {
        RegisterEnterpriseActivity a = Robolectric.buildActivity(RegisterEnterpriseActivity.class).setup().get();
        String phone = Flow.phone();
        type(a, R.id.ed_phone, phone);
        String code = toastAfter(a.findViewById(R.id.send_code_bt)).replaceAll("\\D", "");
        type(a, R.id.ed_code, code);
        type(a, R.id.ed_pw, Flow.PASSWORD);
        type(a, R.id.ed_pw2, Flow.PASSWORD);
        // Replacing the first two digits with "12" (13912345678 becomes 12912345678) fails the
        // screen's format check while every other field is valid.
        type(a, R.id.ed_phone, "12" + phone.substring(2));
        assertEquals("手机号码格式不正确！", toastAfter(a.findViewById(R.id.register_bt_en)));
        type(a, R.id.ed_phone, phone);
        click(a.findViewById(R.id.register_bt_en));
        opensTheForm(a, RegisterEnterpriseStartInfoActivity.class, "2", phone);

        // A fresh screen for the e-mail route, so nothing typed on the phone route carries over.
        RegisterEnterpriseActivity b = Robolectric.buildActivity(RegisterEnterpriseActivity.class).setup().get();
        click(b.findViewById(R.id.register_en_email));
        assertEquals(View.GONE, b.findViewById(R.id.register_en_phone_ly).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.code_ly).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.register_en_email_ly).getVisibility());
        assertEquals("邮箱不能为空！", toastAfter(b.findViewById(R.id.register_bt_en)));
        // Prefixing the new phone number ties the address to this test's own number.
        String email = "co" + phone + "@example.com";
        type(b, R.id.email_ed, email);
        type(b, R.id.ed_pw, Flow.PASSWORD);
        type(b, R.id.ed_pw2, Flow.PASSWORD);
        click(b.findViewById(R.id.register_bt_en));
        opensTheForm(b, RegisterEnterpriseStartInfoActivity.class, "2", email);
    }

    @Test
    public void aLostNetworkEndsEachSignUpWithAMessage() throws Exception {
        // Every field is filled before going offline, so the network is the only thing that can
        // fail.
        RegisterUserActivity a = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        type(a, R.id.ed_register_name, Flow.phone());
        type(a, R.id.ed_register_code, "123456");
        type(a, R.id.ed_register_pw, Flow.PASSWORD);
        type(a, R.id.ed_register_pw2, Flow.PASSWORD);
        RegisterEnterpriseActivity b = Robolectric.buildActivity(RegisterEnterpriseActivity.class).setup().get();
        type(b, R.id.ed_phone, Flow.phone());
        type(b, R.id.ed_code, "123456");
        type(b, R.id.ed_pw, Flow.PASSWORD);
        type(b, R.id.ed_pw2, Flow.PASSWORD);
        Flow.offline(() -> {
            assertEquals("注册失败，请检查网络", toastAfter(a.findViewById(R.id.register)));
            assertEquals("注册失败，请检查网络", toastAfter(b.findViewById(R.id.register_bt_en)));
            // Switching b to the e-mail route inside the offline block checks that route's failure
            // message as well.
            click(b.findViewById(R.id.register_en_email));
            type(b, R.id.email_ed, "lost@example.com");
            assertEquals("注册失败，请检查网络", toastAfter(b.findViewById(R.id.register_bt_en)));
            return null;
        });
    }
}
