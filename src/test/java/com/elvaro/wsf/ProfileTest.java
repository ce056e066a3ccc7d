/*
 * Drives the sign-up profile screens under Robolectric against a local test server: the résumé
 * form, the company form and its twin, the map screen and the keyword popup. Each test builds an
 * account through Flow, opens a form with that account's extras, works it through rows that open
 * popups, dialogs or picker wheels, and then reads the stored profile back through Flow.api to
 * check what reached the server. The helpers find the latest popup window or dialog, so each call
 * acts on whatever the preceding tap just opened. Image uploads are checked by fetching the served
 * URL and comparing its bytes with the file that was handed in.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.toastAfter;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elvaro.wsf.activity.MarkerAnimationActivity;
import com.elvaro.wsf.activity.PermissionsActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseInfoActivity;
import com.elvaro.wsf.activity.RegisterEnterpriseStartInfoActivity;
import com.elvaro.wsf.activity.RegisterJianLiStartActivity;
import com.elvaro.wsf.adapter.KeyWordPOPWAdapter;
import com.elvaro.wsf.util.MD5Tools;
import com.elvaro.wsf.widget.FileStorage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fill the résumé and the company profile after signing up. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test, so each one starts with the file provider Flow prepares; the camera
     * test below writes into a file that FileStorage creates.
     */
    @Before
    public void storage() {
        Flow.freshFileProvider();
    }

    /**
     * Started once for the class, before any test; every Flow.api call and every screen under test
     * talks to this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Content view of the most recent popup window the application shadow recorded, so it must be
     * called right after the tap that opens the popup.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row, types into the popup (or dialog) it opens and confirms. */
    private static void fill(Activity a, int row, int edit, String text, int enter) {
        // The row tap is what opens the editor, so the dialog or popup is looked up only after it.
        click(a.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        // Some rows open a Dialog and others a PopupWindow; a dialog left over from an earlier
        // picker is no longer showing, so the check falls back to the latest popup instead of
        // typing into a stale window.
        View v = d != null && d.isShowing() ? d.getWindow().getDecorView() : popup();
        ((TextView) v.findViewById(edit)).setText(text);
        click(v.findViewById(enter));
    }

    /** Opens the row's picker, turns its wheels to the given positions and confirms. */
    private static void pick(Activity a, int row, int... positions) throws Exception {
        // Needs a row that opens a picker Dialog, since the latest dialog is read without a null
        // check.
        click(a.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        // Wheel i is found at ID_WHEEL1 + i, so positions map onto consecutive wheels; pick(a,
        // row, 2, 1) sets the first wheel to 2 and the second to 1.
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) d.findViewById(OptionsPickerView.ID_WHEEL1 + i)).setValue(positions[i]);
        }
        click(d.findViewById(OptionsPickerView.ID_SUBMIT));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps the image row, taps the choice in the popup it opens, and returns whatever
     * activity-for-result that choice started, which may be the camera, the gallery or a
     * permissions screen.
     */
    private static IntentForResult imageFrom(Activity a, int row, int choice) {
        click(a.findViewById(row));
        click(popup().findViewById(choice));
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Same path for writing a test image and for reading its bytes back, so the comparison against
     * the served file uses exactly what was handed in.
     */
    private static File png(Activity a, String name) {
        return new File(a.getExternalCacheDir(), name + ".png");
    }

    /** A PNG in the device's gallery, handed back as a gallery app does. */
    private static Uri galleryImage(Activity a, String name) throws Exception {
        // A 4×4 RGB image written as PNG, so a real decodable file lies behind the returned Uri.
        File file = png(a, name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return Flow.gallery(a, file);
    }

    /**
     * account[0] is sent as both user_id and seruser_id with account[1] as the token, so the
     * account reads its own profile.
     */
    private static JsonObject resume(String[] account) throws Exception {
        return Flow.api("user/getUserInfo", "user_id", account[0], "token", account[1], "seruser_id", account[0]).getAsJsonObject("data");
    }

    /**
     * Opens the résumé form with the type-"1" extras of the account plus its own id as seruser_id.
     */
    private static RegisterJianLiStartActivity resumeForm(String[] account) throws Exception {
        Intent intent = Flow.extras(new Intent(), "1", account).putExtra("seruser_id", account[0]);
        RegisterJianLiStartActivity a = Robolectric.buildActivity(RegisterJianLiStartActivity.class, intent).setup().get();
        // The button label changing to this text marks the end of the form's initial load.
        waitFor(() -> text(a, R.id.register_ok).equals("注册简历"));
        Flow.settle(); // the pickers' lists come from user/getBasicData, sent once the profile is in
        return a;
    }

    @Test
    public void resumeIsFilledThroughItsPopupsAndPickersAndSubmitted() throws Exception {
        String phone = Flow.phone();
        String[] account = Flow.register("1", phone);
        RegisterJianLiStartActivity a = resumeForm(account);
        View ok = a.findViewById(R.id.register_ok);
        // Each tap on the button with a required field empty toasts the first missing field, so
        // the asserts walk name, then sex, then email, filling each in turn.
        assertEquals("名字不能为空！", toastAfter(ok));
        fill(a, R.id.name_ly, R.id.ed_name, "Wang", R.id.enter);
        assertEquals("性别不能为空！", toastAfter(ok));
        // The sex row opens a popup whose second button is the choice stored as the sex value
        // checked below.
        click(a.findViewById(R.id.sex_ly));
        click(popup().findViewById(R.id.botton2));
        assertEquals("邮箱不能为空！", toastAfter(ok));
        fill(a, R.id.emial_ly, R.id.ed_emial, "wang@example.com", R.id.emial_enter);
        fill(a, R.id.age_ly, R.id.age_en, "28", R.id.enter_age);
        click(a.findViewById(R.id.wenfou_ly));
        click(popup().findViewById(R.id.yiwen_bt));
        fill(a, R.id.jingli_ly, R.id.jingli_en, "Five years of testing", R.id.jingli_enter);
        // Two wheels, positions 2 and 1; the native-place text they produce is shown on the row
        // and is later stored unchanged.
        pick(a, R.id.guanji_ly, 2, 1);
        assertEquals("广东省深圳市", text(a, R.id.guanji));
        pick(a, R.id.qian, 3);
        // The job row refuses to open until an industry has been picked.
        assertEquals("请先选择行业！", toastAfter(a.findViewById(R.id.yixiangangwei_ly)));
        pick(a, R.id.yixianhangye_ly, 0, 1);
        Flow.settle(); // the jobs of the industry come from the server
        // Same steps as pick, done by hand with a single wheel, after the industry's job list has
        // arrived.
        click(a.findViewById(R.id.yixiangangwei_ly));
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(OptionsPickerView.ID_WHEEL1)).setValue(1);
        click(ShadowDialog.getLatestDialog().findViewById(OptionsPickerView.ID_SUBMIT));
        assertEquals("运营专员", text(a, R.id.yixiangangwei_tx));
        assertEquals("保存成功", toastAfter(ok));
        // A successful save closes the form.
        assertTrue(a.isFinishing());

        // Every value typed or picked above is read back from the server, proving the save sent
        // each field.
        JsonObject r = resume(account);
        assertEquals("Wang", r.get("realname").getAsString());
        assertEquals("女", r.get("sex").getAsString());
        assertEquals("wang@example.com", r.get("email").getAsString());
        assertEquals("28", r.get("ages").getAsString());
        assertEquals("已婚", r.get("marriage").getAsString());
        assertEquals("广东省深圳市", r.get("nativeplace").getAsString());
        assertEquals("8000-12000元", r.get("salary").getAsString());
        assertEquals("互联网服务", r.get("industry").getAsString());
        assertEquals("运营专员", r.get("likejobs").getAsString());
        assertEquals("Five years of testing", r.get("workdetails").getAsString());
        // The account still logs in with Flow.PASSWORD, so saving the résumé left the credentials
        // unchanged.
        assertEquals("200", Flow.api("user/pwdLogin", "username", phone, "password", MD5Tools.MD5(Flow.PASSWORD)).get("code").getAsString());

        // Reopening for the same account shows the saved industry, job and name, so the form loads
        // the stored profile.
        RegisterJianLiStartActivity again = resumeForm(account);
        assertEquals("互联网服务", text(again, R.id.yixianhangye_tx));
        assertEquals("运营专员", text(again, R.id.yixiangangwei_tx));
        assertEquals("Wang", text(again, R.id.name_tx));
    }

    @Test
    public void resumeJobRowTakesAJobOfTheLatestIndustry() throws Exception {
        String[] account = Flow.account("1", "Jobs");
        RegisterJianLiStartActivity a = resumeForm(account);
        pick(a, R.id.yixianhangye_ly, 0, 1);
        Flow.settle();
        pick(a, R.id.yixianhangye_ly, 1, 2);
        Flow.settle();
        click(a.findViewById(R.id.gangwei_ly));
        NumberPicker jobs = ShadowDialog.getLatestDialog().findViewById(OptionsPickerView.ID_WHEEL1);
        // Two entries, so setValue(1) below selects the second, which is what the row and the
        // server then report.
        assertArrayEquals(new String[]{"保险代理人", "理赔专员"}, jobs.getDisplayedValues());
        jobs.setValue(1);
        click(ShadowDialog.getLatestDialog().findViewById(OptionsPickerView.ID_SUBMIT));
        assertEquals("理赔专员", text(a, R.id.gangwei_tx));
        assertEquals("保存成功", toastAfter(a.findViewById(R.id.register_ok)));
        assertEquals("理赔专员", resume(account).get("jobs").getAsString());
    }

    @Test
    public void resumeAvatarComesFromTheCameraOrTheGallery() throws Exception {
        String[] account = Flow.register("1", Flow.phone());
        RegisterJianLiStartActivity a = resumeForm(account);
        IntentForResult camera = imageFrom(a, R.id.name_img_ly, R.id.baicao);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries its picture as a Bitmap in the "data" extra.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The upload runs in the background, so the test polls the server until headimg is no
        // longer empty.
        waitFor(() -> !resume(account).get("headimg").getAsString().isEmpty());
        String first = resume(account).get("headimg").getAsString();

        IntentForResult gallery = imageFrom(a, R.id.name_img_ly, R.id.xiang_ze);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(a, "avatar")));
        // Waiting for the URL to differ from the camera one shows the gallery upload replaced it,
        // and the served bytes equal the PNG file byte for byte.
        waitFor(() -> !resume(account).get("headimg").getAsString().equals(first));
        assertArrayEquals(Files.readAllBytes(png(a, "avatar").toPath()), served(resume(account).get("headimg").getAsString()));
    }

    /**
     * Company profile as the server stores it, read with the account's id and token.
     */
    private static JsonObject company(String[] account) throws Exception {
        return Flow.api("user/getCompInfo", "user_id", account[0], "token", account[1]).getAsJsonObject("data");
    }

    private static RegisterEnterpriseStartInfoActivity companyForm(String[] account) throws Exception {
        return companyForm(RegisterEnterpriseStartInfoActivity.class, account);
    }

    /** The company form, or its twin RegisterEnterpriseInfoActivity, started with the extras both read. */
    private static <T extends Activity> T companyForm(Class<T> screen, String[] account) throws Exception {
        // Company extras use type "2" and add stype "0"; both company screens read these extras.
        Intent intent = Flow.extras(new Intent(), "2", account).putExtra("stype", "0");
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // The submit button gets its listener only after setup finishes, so that marks the form as
        // ready.
        waitFor(() -> a.findViewById(R.id.button).hasOnClickListeners());
        // Lets the reference-data request finish before the pickers are used.
        Flow.settle();
        return a;
    }

    /** Opens the map screen from the address row, lets it finish with the given button and hands its result back. */
    private static void address(RegisterEnterpriseStartInfoActivity a, int button, String... typed) {
        click(a.findViewById(R.id.enterprise_adders_ly));
        IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        MarkerAnimationActivity m = Robolectric.buildActivity(MarkerAnimationActivity.class, map.intent).setup().get();
        for (int i = 0; i < typed.length; i++) {
            Flow.type(m, new int[]{R.id.map_address, R.id.map_lat, R.id.map_lng}[i], typed[i]);
        }
        click(m.findViewById(button));
        shadowOf(a).receiveResult(map.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    @Test
    public void companyProfileIsFilledWithItsPickersAndTheMapAndSubmitted() throws Exception {
        String phone = Flow.phone();
        String[] account = Flow.register("2", phone);
        RegisterEnterpriseStartInfoActivity a = companyForm(account);
        View submit = a.findViewById(R.id.button);
        // The validation toasts come in order: name, then industry, then address.
        assertEquals("企业名称不能为空！", toastAfter(submit));
        fill(a, R.id.enterprise_name_ly, R.id.ed_name, "Acme", R.id.enterprise_popw_enter);
        assertEquals("行业不能为空！", toastAfter(submit));
        // Two wheels at 1 and 2; the row shows one label while the server later stores the trade
        // type name checked below.
        pick(a, R.id.enterprise_hy_ly, 1, 2);
        assertEquals("金融保险", text(a, R.id.trade_type));
        pick(a, R.id.enterprise_sz_ly, 1);
        pick(a, R.id.enterprise_gm_ly, 3);
        assertEquals("公司地址不能为空！", toastAfter(submit));
        // Leaving the map through its back button toasts a cancellation and leaves the address
        // empty.
        address(a, R.id.map_back);
        assertEquals("取消了定位", ShadowToast.getTextOfLatestToast());
        // Confirming with typed values shows the address on the form, and all three values reach
        // the server.
        address(a, R.id.map_confirm, "Shenzhen Nanshan", "22.53", "113.93");
        assertEquals("Shenzhen Nanshan", text(a, R.id.textView3));
        assertEquals("提交成功", toastAfter(submit));
        assertTrue(a.isFinishing());

        JsonObject c = company(account);
        assertEquals("Acme", c.get("realname").getAsString());
        assertEquals("保险", c.get("trade_typename").getAsString());
        assertEquals("国有企业", c.get("company_typename").getAsString());
        assertEquals("500人以上", c.get("company_sizename").getAsString());
        assertEquals("Shenzhen Nanshan", c.get("address").getAsString());
        assertEquals("22.53", c.get("lat").getAsString());
        assertEquals("113.93", c.get("lng").getAsString());
        assertEquals("200", Flow.api("user/pwdLogin", "username", phone, "password", MD5Tools.MD5(Flow.PASSWORD)).get("code").getAsString());
    }

    @Test
    public void companyFormRefusedByTheServerStaysOpenWithItsPrompt() throws Exception {
        String[] account = Flow.account("2", "Refused");
        Activity[] forms = {companyForm(account), companyForm(RegisterEnterpriseInfoActivity.class, account)};
        // the password is reset on another device, so the token the forms hold is no longer valid
        String code = Flow.api("user/getVrfcode", "telno", account[2], "smstype", "1").get("prompt").getAsString().replaceAll("\\D", "");
        // The SMS prompt's text is stripped to its digits to get the code; the reset happens after
        // both forms already hold the old token.
        Flow.api("user/resetUserPwd", "telno", account[2], "password", MD5Tools.MD5("secret2"), "vrfcode", code);
        // Each form must toast the re-login message on submit and stay open, even once pending
        // replies have been settled.
        for (Activity a : forms) {
            assertEquals("请重新登录", toastAfter(a.findViewById(R.id.button)));
            Flow.settle();
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void pickersSayTheReferenceDataFailedToLoad() throws Exception {
        String[] company = Flow.account("2", "NoData"), person = Flow.account("1", "NoData");
        // While Flow makes user/getBasicData fail, each screen toasts the load failure on opening,
        // and every picker row repeats it when tapped instead of opening.
        Flow.failing("user/getBasicData", () -> {
            for (Class<? extends Activity> screen : Arrays.asList(RegisterEnterpriseStartInfoActivity.class, RegisterEnterpriseInfoActivity.class)) {
                // Cleared per screen so that the opening toast checked next comes from this screen
                // and not from the one before.
                ShadowToast.reset();
                Activity a = companyForm(screen, company);
                assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
                for (int row : new int[]{R.id.enterprise_hy_ly, R.id.enterprise_sz_ly, R.id.enterprise_gm_ly}) {
                    assertEquals("加载失败，请检查网络", toastAfter(a.findViewById(row)));
                }
            }
            RegisterJianLiStartActivity r = resumeForm(person);
            assertEquals("加载失败，请检查网络", toastAfter(r.findViewById(R.id.yixianhangye_ly)));
            assertEquals("加载失败，请检查网络", toastAfter(r.findViewById(R.id.qian)));
            // The block returns a value for Flow.failing; nothing uses it.
            return null;
        });
    }

    /**
     * Keyword names in the order the server returns them.
     */
    private static List<String> keywords(String[] account) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement k : company(account).getAsJsonArray("keywords")) out.add(k.getAsJsonObject().get("name").getAsString());
        return out;
    }

    @Test
    public void keywordsAreAddedAndDeletedUpToSeven() throws Exception {
        String[] account = Flow.register("2", Flow.phone());
        List<String> seven = Arrays.asList("k1", "k2", "k3", "k4", "k5", "k6", "k7");
        // Seven keywords are added through the API before the form opens, so the popup starts at
        // the limit.
        for (String k : seven) Flow.api("user/addKeywords", "user_id", account[0], "token", account[1], "name", k);
        RegisterEnterpriseStartInfoActivity a = companyForm(account);
        click(a.findViewById(R.id.enterprise_key_ly));
        View popup = popup();
        Flow.settle(); // opening the popup reloads the profile, whose reply refills the list
        RecyclerView list = popup.findViewById(R.id.key_listview);
        KeyWordPOPWAdapter adapter = (KeyWordPOPWAdapter) list.getAdapter();
        // The popup list matches the seven stored words once the reloaded profile is in.
        assertEquals(7, adapter.getItemCount());
        ((TextView) popup.findViewById(R.id.ed_key)).setText("k8");
        // An eighth word is refused while seven are listed.
        assertEquals("最多只能设置7组关键字！", toastAfter(popup.findViewById(R.id.add_key)));

        // Tapping the row at position 1 deletes k2, the second word; the server then lists six and
        // row 0 is still k1.
        assertEquals("删除关键字！", toastAfter(list.findViewHolderForAdapterPosition(1).itemView));
        waitFor(() -> adapter.getItemCount() == 6);
        assertEquals(Arrays.asList("k1", "k3", "k4", "k5", "k6", "k7"), keywords(account));
        assertEquals("k1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.keyword_tx)).getText());
        click(popup.findViewById(R.id.cancel));

        // Reopened after the delete, the popup counts six, so k8 is accepted and the total returns
        // to seven.
        click(a.findViewById(R.id.enterprise_key_ly));
        View again = popup();
        Flow.settle(); // the count of 7 is read from the profile that opening the popup reloads
        ((TextView) again.findViewById(R.id.ed_key)).setText("k8");
        click(again.findViewById(R.id.add_key));
        waitFor(() -> keywords(account).contains("k8"));
        assertEquals(7, keywords(account).size());
    }

    @Test
    public void keywordsAddedInThePopupCountAndTheTappedOneIsDeleted() throws Exception {
        // Repeated for both company screens, each with a new account holding six words.
        for (Class<? extends Activity> screen : Arrays.asList(RegisterEnterpriseStartInfoActivity.class, RegisterEnterpriseInfoActivity.class)) {
            String[] account = Flow.register("2", Flow.phone());
            for (String k : Arrays.asList("k1", "k2", "k3", "k4", "k5", "k6")) {
                Flow.api("user/addKeywords", "user_id", account[0], "token", account[1], "name", k);
            }
            Activity a = companyForm(screen, account);
            click(a.findViewById(R.id.enterprise_key_ly));
            View popup = popup();
            RecyclerView list = popup.findViewById(R.id.key_listview);
            Flow.settle();
            ((TextView) popup.findViewById(R.id.ed_key)).setText("k7");
            // Adding k7 in the popup brings the list to the seven-word limit, so k8 is refused
            // next.
            click(popup.findViewById(R.id.add_key));
            waitFor(() -> list.getAdapter().getItemCount() == 7);
            ((TextView) popup.findViewById(R.id.ed_key)).setText("k8");
            assertEquals("最多只能设置7组关键字！", toastAfter(popup.findViewById(R.id.add_key)));
            // Tapping the row showing k1 deletes that word, whatever its position.
            click(Flow.row(list, "k1"));
            waitFor(() -> list.getAdapter().getItemCount() == 6);
            assertEquals(Arrays.asList("k2", "k3", "k4", "k5", "k6", "k7"), keywords(account));
            click(popup.findViewById(R.id.cancel));

            click(a.findViewById(R.id.enterprise_key_ly));
            RecyclerView again = popup().findViewById(R.id.key_listview);
            Flow.settle(); // the words come again from the profile that opening the popup reloads
            // After reopening, the list has six words and still holds k7, so a word added in the
            // popup was stored.
            assertEquals(6, again.getAdapter().getItemCount());
            assertNotNull(Flow.rowOf(again, "k7"));
        }
    }

    /**
     * Whole body served at the URL the server stored, for comparison with the uploaded file.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void headImageAndLicenceAreUploaded() throws Exception {
        String[] account = Flow.register("2", Flow.phone());
        RegisterEnterpriseStartInfoActivity a = companyForm(account);
        File licence = png(a, "licence");
        ImageIO.write(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB), "png", licence);
        click(a.findViewById(R.id.enterprise_zimg_ly));
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The licence row starts the picture picker with request code 666; the result is built
        // with PictureSelector's own helper from the licence file's path.
        assertEquals(666, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(licence.getPath(), "image/png"))));
        waitFor(() -> !company(account).get("licenseimg").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(licence.toPath()), served(company(account).get("licenseimg").getAsString()));

        // The camera choice first starts PermissionsActivity; handing back its result with code 0
        // makes the form start the camera.
        IntentForResult permissions = imageFrom(a, R.id.up_img_en_ry, R.id.baicao);
        assertEquals(PermissionsActivity.class.getName(), permissions.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(permissions.intent, 0, null);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data, so the picture is written beforehand into the file
        // FileStorage creates, which the form then reads and uploads.
        File shot = new FileStorage().createIconFile();
        ImageIO.write(new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB), "png", shot);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> !company(account).get("headimg").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(shot.toPath()), served(company(account).get("headimg").getAsString()));

        // a head image from the gallery is sent with the whole form at once
        IntentForResult gallery = imageFrom(a, R.id.up_img_en_ry, R.id.xiang_ze);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(a, "head")));
        // The form finishes once the whole form, with the gallery image, has been submitted.
        waitFor(a::isFinishing);
        assertArrayEquals(Files.readAllBytes(png(a, "head").toPath()), served(company(account).get("headimg").getAsString()));
    }
}
