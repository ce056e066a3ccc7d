/*
 * Covers the path from a fresh sign-up to the main screen for both account types: "1" for a person
 * and "2" for an enterprise. signUp returns the new account's user_id and token, and Flow.complete
 * receives them before logIn is called. logIn walks from LoginActivity through SearchLeidaActivity
 * to MainActivity, building each from the intent the previous one started. The last test skips
 * login, builds MainActivity directly from extras, and opens each bottom tab in turn.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.type;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.elvaro.wsf.activity.LoginActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseStartInfoActivity;
import com.elvaro.wsf.activity.RegisterJianLiStartActivity;
import com.elvaro.wsf.activity.RegisterUserActivity;
import com.elvaro.wsf.activity.SearchLeidaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts at LoginActivity; a new account signs up, logs in and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        // start only launches the server on its first call in this JVM, so sharing it with other
        // test classes costs nothing.
        TestServer.start();
    }

    /** Signs up through the type's sign-up screen; returns {user_id, token} of the new account. */
    private static String[] signUp(String productType, String phone) throws Exception {
        // Any type other than "1" takes the enterprise screen and its view ids.
        boolean person = productType.equals("1");
        Class<? extends Activity> screen = person ? RegisterUserActivity.class : RegisterEnterpriseActivity.class;
        Activity a = Robolectric.buildActivity(screen).setup().get();
        type(a, person ? R.id.ed_register_name : R.id.ed_phone, phone);
        // The code is read from the toast shown after the send button, keeping only its digits.
        String code = Flow.toastAfter(a.findViewById(person ? R.id.get_code_bt : R.id.send_code_bt)).replaceAll("\\D", "");
        type(a, person ? R.id.ed_register_code : R.id.ed_code, code);
        type(a, person ? R.id.ed_register_pw : R.id.ed_pw, Flow.PASSWORD);
        type(a, person ? R.id.ed_register_pw2 : R.id.ed_pw2, Flow.PASSWORD);
        click(a.findViewById(person ? R.id.register : R.id.register_bt_en));
        Intent form = Flow.next(a);
        assertEquals((person ? RegisterJianLiStartActivity.class : RegisterEnterpriseStartInfoActivity.class).getName(),
                form.getComponent().getClassName());
        // The account is read from the form's extras, so it is what the screen handed on rather
        // than the result of a separate server login.
        return new String[]{form.getStringExtra("user_id"), form.getStringExtra("token")};
    }

    /** Logs in on LoginActivity and follows the app to its main screen. */
    static MainActivity logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_name, phone);
        type(login, R.id.login_edt_pw, Flow.PASSWORD);
        click(login.findViewById(R.id.login_bt));
        Intent leida = Flow.next(login);
        assertEquals(SearchLeidaActivity.class.getName(), leida.getComponent().getClassName());
        // SearchLeidaActivity is built with the login's intent, and the intent it starts then
        // builds MainActivity, so the extras travel along the whole chain.
        Intent main = Flow.next(Robolectric.buildActivity(SearchLeidaActivity.class, leida).setup().get());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private static void reachesHome(String productType) throws Exception {
        String phone = Flow.phone();
        String[] account = signUp(productType, phone);
        // Called between sign-up and login with the account and a name made from the type, for
        // example "Start1" for a person.
        Flow.complete(productType, account, "Start" + productType);
        MainActivity main = logIn(phone);
        assertEquals(productType, main.getIntent().getStringExtra("product_type"));
        assertEquals(account[0], main.getIntent().getStringExtra("user_id"));
        TabLayout tabs = main.findViewById(R.id.tabs_order);
        // The tabs are filled in later, so the test waits until all three exist before reading a
        // title.
        waitFor(() -> tabs.getTabCount() == 3);
        // Each type takes its tab titles from its own string array, and only the middle tab's
        // title is compared.
        String[] titles = main.getResources().getStringArray(productType.equals("1") ? R.array.tab_title_item : R.array.tab_title2_item);
        assertEquals(titles[1], tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void personSignsUpLogsInAndReachesHome() throws Exception {
        reachesHome("1");
    }

    @Test
    public void enterpriseSignsUpLogsInAndReachesHome() throws Exception {
        reachesHome("2");
    }

    @Test
    public void everyPageOfTheMainScreenOpensForBothTypes() throws Exception {
        for (String productType : new String[]{"1", "2"}) {
            // Each type gets its own account, passed "Pages1" or "Pages2".
            String[] account = Flow.account(productType, "Pages" + productType);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    Flow.extras(new Intent(), productType, account)).setup().get();
            click(main.findViewById(R.id.main_tab1));
            assertNotNull(main.findViewById(R.id.subscription_rv));
            click(main.findViewById(R.id.main_tab2));
            TextView title = main.findViewById(R.id.diujian_title_tx);
            // The second tab's title depends on the type, 职位推荐 for a person and 人才推荐 for an
            // enterprise. It is set later, so the test waits for it with waitFor.
            waitFor(() -> title.getText().toString().equals(productType.equals("1") ? "职位推荐" : "人才推荐"));
            click(main.findViewById(R.id.main_tab3));
            assertNotNull(main.findViewById(R.id.home_rg));
            // The fourth tab shows main_mine and hides main_content, and tab0 must then bring the
            // tab strip back into view.
            click(main.findViewById(R.id.main_tab4));
            assertEquals(View.VISIBLE, main.findViewById(R.id.main_mine).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.main_content).getVisibility());
            click(main.findViewById(R.id.main_tab0));
            assertTrue(main.findViewById(R.id.tabs_order).isShown());
        }
    }
}
