/*
 * Robolectric tests that drive the settings, profile, privacy, blacklist, notification and about
 * screens, then check each outcome by asking the server through Flow.api. The server is started
 * once per class, and Flow.freshFileProvider runs before every test. An account is a String array
 * whose first three entries are used as user_id, token and phone number. as() turns an account
 * into the parameters every API call begins with, and setup() reads back the stored settings. The
 * screens reach the server in the background, so most checks poll with waitFor instead of
 * asserting at once.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.bigkoo.pickerview.OptionsPickerView;
import com.elvaro.wsf.activity.AboutActivity;
import com.elvaro.wsf.activity.EnterpriseSettingActivity;
import com.elvaro.wsf.activity.GetInformActivity;
import com.elvaro.wsf.activity.HeiNameActivity;
import com.elvaro.wsf.activity.HeiNameSearchAddActivity;
import com.elvaro.wsf.activity.LoginActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.PermissionsActivity;
import com.elvaro.wsf.activity.UpBannerActivity;
import com.elvaro.wsf.activity.UserSettingActivity;
import com.elvaro.wsf.activity.UserSettingCenterActivity;
import com.elvaro.wsf.activity.YinShiActivity;
import com.elvaro.wsf.activity.YinShiEnterpriseActivity;
import com.elvaro.wsf.view.CustomUrlSpan;
import com.elvaro.wsf.widget.FileStorage;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.im.wsf.helper.LoginSampleHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, profile, privacy, blacklist, notifications and about, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void storage() {
        Flow.freshFileProvider();
    }

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * setup() takes the screen through create, start and resume. Any requests the screen makes
     * while starting have therefore been issued when this returns. The extras come from
     * Flow.extras for the given product type and account.
     */
    private static <T extends Activity> T open(Class<T> screen, String type, String[] account) {
        return Robolectric.buildActivity(screen, Flow.extras(new Intent(), type, account)).setup().get();
    }

    /** Opens MainActivity's page "4" and taps the row; returns the screen the row starts. */
    private static <T extends Activity> T fromMine(Class<T> screen, String type, String[] account, int rowId) throws Exception {
        // The row lives on the page that main_tab4 shows, so the tab is tapped first. The started
        // intent is checked against the expected class before the screen is built from it. A row
        // wired to another screen therefore fails at this assertion.
        MainActivity main = open(MainActivity.class, type, account);
        click(main.findViewById(R.id.main_tab4));
        click(main.findViewById(rowId));
        Intent i = Flow.next(main);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static String[] as(String type, String[] account, String... fields) {
        // The account's identity comes first, then fields, which must alternate key and value. For
        // example, as("2", me, "con_id", "7") gives user_id, me[0], token, me[1], product_type, 2,
        // con_id, 7.
        String[] out = {"user_id", account[0], "token", account[1], "product_type", type};
        String[] all = Arrays.copyOf(out, out.length + fields.length);
        System.arraycopy(fields, 0, all, out.length, fields.length);
        return all;
    }

    /** The caller's settings as the server keeps them. */
    private static JsonObject setup(String type, String[] account) throws Exception {
        // Returns the data object of getUserSetup. The tests poll this to see when a screen's
        // background save has reached the server.
        return Flow.api("user/getUserSetup", as(type, account)).getAsJsonObject("data");
    }

    /** Picks the row of the picker dialog the screen shows and confirms it. */
    private static void pick(int row) {
        // Uses the latest shown dialog, so it must be called right after the tap that opens the
        // picker. The first wheel is set to the given row and then submitted. Each pick(1) in
        // these tests is followed by a wait for a -1 setting.
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(OptionsPickerView.ID_WHEEL1)).setValue(row);
        click(d.findViewById(OptionsPickerView.ID_SUBMIT));
    }

    private static View popup(int id) {
        // Looks only in the most recently shown popup window. Once a second popup opens, views of
        // the first one can no longer be reached through here.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    private static void waitWired(View v) throws Exception {
        // Clicks made before the screen sets its listener would do nothing. Tests wait on a row
        // that is wired late as the sign that the screen has finished its first load.
        waitFor(v::hasOnClickListeners);
    }

    /** A small picture file on the device's storage; returns its path. */
    private static String png(String name) throws Exception {
        // Writes an 8x8 blue PNG under external storage and creates any missing parent folders.
        // name may contain a sub path relative to the storage root.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Lays the list out and returns the view of its row. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView makes no view holders until it is measured and laid out. One fixed
        // 1080x1920 pass creates the rows that fit on that screen. A position beyond them has no
        // holder, and itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picture picker the screen opened with these files. */
    private static void chosen(Activity a, String... paths) throws Exception {
        // Each path is wrapped as an image/png LocalMedia, and PictureSelector's result intent is
        // delivered as RESULT_OK. The target is the intent the screen started last, so the screen
        // must have just opened the picker.
        List<LocalMedia> media = new ArrayList<>();
        for (String p : paths) media.add(new LocalMedia(p, "image/png"));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    @Test
    public void personalSettingsGoToTheServerAndComeBack() throws Exception {
        String[] me = Flow.account("1", "Center");
        UserSettingCenterActivity a = open(UserSettingCenterActivity.class, "1", me);
        waitWired(a.findViewById(R.id.hangye_ry));
        SwitchButton resume = a.findViewById(R.id.switch_button_jili), place = a.findViewById(R.id.switch_button_dwei);
        Flow.atRest(resume, place);
        // A new account starts with both switches on. Turning either off must store 1, in
        // resume_status and loc_status respectively.
        assertTrue(resume.isChecked() && place.isChecked());

        click(a.findViewById(R.id.rizi_ry));
        pick(1);
        // Saving happens in the background, so the server is polled until log_flag turns -1 rather
        // than asserted once.
        waitFor(() -> setup("1", me).get("log_flag").getAsString().equals("-1"));
        click(a.findViewById(R.id.open_jianli));
        pick(1);
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("-1"));
        click(a.findViewById(R.id.hangye_ry));
        ((TextView) popup(R.id.ed_hangye_name)).setText("互联网 金融");
        click(popup(R.id.enter));
        assertEquals("互联网 金融", ((TextView) a.findViewById(R.id.hy_tx)).getText().toString());
        waitFor(() -> setup("1", me).get("industry_keys").getAsString().equals("互联网 金融"));
        // Switching resume off stores 1, replacing the -1 the audience picker stored just before.
        resume.toggle();
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("1"));
        place.toggle();
        waitFor(() -> setup("1", me).get("loc_status").getAsString().equals("1"));

        // A second instance shows both switches unchecked. Their state therefore comes from the
        // stored values, not from the first instance.
        UserSettingCenterActivity again = open(UserSettingCenterActivity.class, "1", me);
        waitWired(again.findViewById(R.id.hangye_ry));
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_jili)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_dwei)).isChecked());
        click(again.findViewById(R.id.heiname_ry));
        assertEquals(HeiNameActivity.class.getName(), Flow.next(again).getComponent().getClassName());
        // This row asks MainActivity to open page "4" and finishes the settings screen. A
        // MainActivity built from that intent shows main_mine.
        click(again.findViewById(R.id.person_setting_ry));
        Intent page = Flow.next(again);
        assertEquals("4", page.getStringExtra("id"));
        assertTrue(again.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, page).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mine).getVisibility());
    }

    @Test
    public void resumeAudiencePickedOutlastsReopeningAndTheSwitch() throws Exception {
        String[] me = Flow.account("1", "Audience");
        UserSettingCenterActivity a = open(UserSettingCenterActivity.class, "1", me);
        waitWired(a.findViewById(R.id.open_jianli));
        Flow.atRest(a.findViewById(R.id.switch_button_jili));
        click(a.findViewById(R.id.open_jianli));
        pick(1);
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("-1"));
        UserSettingCenterActivity again = open(UserSettingCenterActivity.class, "1", me);
        waitWired(again.findViewById(R.id.open_jianli));
        SwitchButton resume = again.findViewById(R.id.switch_button_jili);
        Flow.atRest(resume);
        // Opening the screen again must not write resume_status. It still reads -1 before the
        // switch is touched.
        assertEquals("-1", setup("1", me).get("resume_status").getAsString());
        // Toggling twice on the fresh instance shows its switch stores both values, first 1 and
        // then -1.
        resume.toggle();
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("1"));
        resume.toggle();
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("-1"));
    }

    @Test
    public void enterpriseSettingsSwitchPublishAndOpenTheirScreens() throws Exception {
        // A name made unique with Flow.phone means the keyword search below can match only this
        // firm.
        String name = "Firm" + Flow.phone();
        String[] me = Flow.account("2", name), seeker = Flow.account("1", "Seeker");
        String[] search = as("1", seeker, "keywords", name);
        // The seeker finds the firm (200) before the flags change. The same search gives 404 once
        // search_flag is 1.
        assertEquals("200", Flow.api("user/serUserList", search).get("code").getAsString());
        EnterpriseSettingActivity a = open(EnterpriseSettingActivity.class, "2", me);
        waitWired(a.findViewById(R.id.enterprise_back));
        Flow.atRest(a.findViewById(R.id.switch_button), a.findViewById(R.id.switch_button2));
        ((SwitchButton) a.findViewById(R.id.switch_button)).toggle();
        waitFor(() -> setup("2", me).get("recruit_flag").getAsString().equals("1"));
        ((SwitchButton) a.findViewById(R.id.switch_button2)).toggle();
        waitFor(() -> setup("2", me).get("search_flag").getAsString().equals("1"));
        assertEquals("404", Flow.api("user/serUserList", search).get("code").getAsString());

        click(a.findViewById(R.id.fabu_zixun_ry));
        // Kept so the test can later see this popup close once the post succeeds.
        PopupWindow news = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View enter = popup(R.id.fabuzixun_enter);
        // The fields are checked in order. With no title, enter gives the title message. With a
        // title but no body, it gives the body message.
        assertEquals("发布标题不能为空！", Flow.toastAfter(enter));
        ((TextView) popup(R.id.fabu_title_ed)).setText("开业");
        assertEquals("发布内容不能为空！", Flow.toastAfter(enter));
        ((TextView) popup(R.id.fabu_body_ed)).setText("欢迎来访");
        // The first cell of the popup's picture grid opens the picker. Both returned files end up
        // in the item's news_pic.
        click(row((RecyclerView) popup(R.id.recycler), 0));
        chosen(a, png("news1.png"), png("news2.png"));
        click(enter);
        waitFor(() -> !news.isShowing());
        // The item just posted is read at index 0 of the firm's own newsList, looked up by its
        // con_id.
        JsonObject item = Flow.api("comp/newsList", as("2", me, "con_id", me[0]))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("开业", item.get("title").getAsString());
        assertEquals(2, item.getAsJsonArray("news_pic").size());

        click(a.findViewById(R.id.up_banner_ry));
        assertEquals(UpBannerActivity.class.getName(), Flow.next(a).getComponent().getClassName());
        click(a.findViewById(R.id.hei_name_ry));
        assertEquals(HeiNameActivity.class.getName(), Flow.next(a).getComponent().getClassName());
        click(a.findViewById(R.id.enterprise_setting_ry));
        Intent page = Flow.next(a);
        assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("4", page.getStringExtra("id"));
        assertTrue(a.isFinishing());
    }

    /** The password is reset elsewhere, which gives the account a new token: the screen's token has expired. */
    private static void expire(String[] account) throws Exception {
        // account[2] is the phone number. The smstype 1 code is cut from the prompt by dropping
        // non-digits. Resetting the password leaves the token held by the open screen no longer
        // accepted.
        String code = Flow.api("user/getVrfcode", "telno", account[2], "smstype", "1").get("prompt").getAsString().replaceAll("\\D", "");
        Flow.api("user/resetUserPwd", "telno", account[2], "password", "new", "vrfcode", code);
    }

    /** Opens the enterprise settings' news popup and types a title and a body. */
    private static PopupWindow news(Activity a, String title) {
        // popup() returns single views only, so the window itself is returned after its fields are
        // filled. The caller can then check whether the window stays open.
        click(a.findViewById(R.id.fabu_zixun_ry));
        ((TextView) popup(R.id.fabu_title_ed)).setText(title);
        ((TextView) popup(R.id.fabu_body_ed)).setText("周六见");
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void enterpriseNewsWithoutPicturesPostsAndAFailedPostKeepsThePopup() throws Exception {
        String[] me = Flow.account("2", "Poster");
        EnterpriseSettingActivity a = open(EnterpriseSettingActivity.class, "2", me);
        waitWired(a.findViewById(R.id.fabu_zixun_ry));
        PopupWindow first = news(a, "招聘会");
        View enter = popup(R.id.fabuzixun_enter);
        // While Flow.offline runs the block, the post fails with the network message. The popup
        // stays open with its text, so pressing enter again once back online posts it.
        Flow.offline(() -> {
            assertEquals("发布失败，请检查网络", Flow.toastAfter(enter));
            return null;
        });
        assertTrue(first.isShowing());
        click(enter);
        waitFor(() -> !first.isShowing());
        assertEquals("招聘会", Flow.api("comp/newsList", as("2", me, "con_id", me[0]))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());

        PopupWindow second = news(a, "宣讲会");
        // The token expires after the popup is filled. The post is refused with the re-login
        // message, and the popup again stays open.
        expire(me);
        assertEquals("请重新登录", Flow.toastAfter(popup(R.id.fabuzixun_enter)));
        assertTrue(second.isShowing());
    }

    @Test
    public void bannerPicturesUploadByRowAndDelete() throws Exception {
        String[] me = Flow.account("2", "Banner");
        // The same identity parameters are reused for every getPicAdv read below.
        String[] who = as("2", me);
        UpBannerActivity a = open(UpBannerActivity.class, "2", me);
        View delete0 = a.findViewById(R.id.banner0_img0_delete), delete2 = a.findViewById(R.id.banner2_img0_delete);
        waitWired(delete2);
        click(a.findViewById(R.id.banner0_img0));
        // Each slot opens a gallery request. The reply carries the content Uri that Flow.gallery
        // gives for a new PNG file.
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(Flow.gallery(a, new File(png("home.png")))));
        click(a.findViewById(R.id.banner2_img0));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(Flow.gallery(a, new File(png("carousel.png")))));
        // One press uploads every picked slot. The delete icons becoming visible for both slots
        // marks that the upload ended.
        click(a.findViewById(R.id.up_button));
        waitFor(() -> delete0.getVisibility() == View.VISIBLE && delete2.getVisibility() == View.VISIBLE);
        JsonObject pics = Flow.api("user/getPicAdv", who);
        // Slot banner0 fills cataid0 and slot banner2 fills cataid1, while cataid2 stays empty.
        // The number in the view id is therefore not the category number.
        assertEquals(1, pics.getAsJsonArray("cataid0").size());
        assertEquals(1, pics.getAsJsonArray("cataid1").size());
        assertEquals(0, pics.getAsJsonArray("cataid2").size());

        click(delete2);
        // Deleting restarts UpBannerActivity and removes only the cataid1 picture, leaving cataid0
        // intact.
        assertEquals(UpBannerActivity.class.getName(), Flow.next(a).getComponent().getClassName());
        assertEquals(0, Flow.api("user/getPicAdv", who).getAsJsonArray("cataid1").size());
        assertEquals(1, Flow.api("user/getPicAdv", who).getAsJsonArray("cataid0").size());
    }

    @Test
    public void bannerPictureWithoutAPathAndAnOfflineDeleteAreToldAndChangeNothing() throws Exception {
        String[] me = Flow.account("2", "Banner");
        UpBannerActivity a = open(UpBannerActivity.class, "2", me);
        View slot = a.findViewById(R.id.banner0_img0), delete0 = a.findViewById(R.id.banner0_img0_delete);
        waitWired(a.findViewById(R.id.banner2_img0_delete));
        click(slot);
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(Flow.gallery(a, new File(png("kept.png")))));
        // a picture from a cloud album: its row holds no file path
        Uri cloud = Flow.gallery(a, new File(png("cloud.png")));
        // A cursor whose DATA column is null for the cloud Uri leaves the screen with no path to
        // read.
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        shadowOf(a.getContentResolver()).setCursor(cloud, noPath);
        click(slot);
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(cloud));
        // The failed read only shows a toast. The slot keeps the earlier picture, so the upload
        // still sends exactly one.
        assertEquals("图片读取失败，请重新选择", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.up_button));
        waitFor(() -> delete0.getVisibility() == View.VISIBLE);
        Flow.settle();
        // After settling, cataid0 holds one picture. The failed pick neither added a second one
        // nor cleared the first.
        assertEquals(1, Flow.api("user/getPicAdv", as("2", me)).getAsJsonArray("cataid0").size());

        // An offline delete shows the network message and removes nothing on the server.
        Flow.offline(() -> {
            assertEquals("删除失败，请检查网络", Flow.toastAfter(delete0));
            return null;
        });
        assertEquals(1, Flow.api("user/getPicAdv", as("2", me)).getAsJsonArray("cataid0").size());
    }

    @Test
    public void profileShowsEditsAvatarQrCardAndLogsOut() throws Exception {
        String phone = Flow.phone();
        // This account is registered, completed and logged in through the login screen. The
        // profile is therefore reached from a logged-in MainActivity, and logout can be checked
        // against saved preferences and the IM session.
        String[] me = Flow.register("1", phone);
        Flow.complete("1", me, "Profile");
        MainActivity main = StartTest.logIn(phone);
        YWIMKit chat = LoginSampleHelper.getInstance().getIMKit();
        click(main.findViewById(R.id.mine_setting));
        UserSettingActivity a = Robolectric.buildActivity(UserSettingActivity.class, Flow.next(main)).setup().get();
        TextView name = a.findViewById(R.id.names), address = a.findViewById(R.id.address_1), sign = a.findViewById(R.id.qianming);
        // The screen fills its fields from the server after creation, so the name is awaited
        // before the other fields are read.
        waitFor(() -> name.getText().toString().equals("Profile"));
        assertEquals(phone, ((TextView) a.findViewById(R.id.phone_phone)).getText().toString());
        assertEquals("Profile@example.com", ((TextView) a.findViewById(R.id.anquan_tx)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.sex)).getText().toString());

        // The security popup sends the phone and the email together. The email is awaited, and the
        // phone is then read from usertel.
        click(a.findViewById(R.id.anquan_ry));
        ((TextView) popup(R.id.anquan_phone_ed)).setText("13800000001");
        ((TextView) popup(R.id.anquan_emial_ed)).setText("new@example.com");
        click(popup(R.id.anquan_enter));
        waitFor(() -> setup("1", me).get("email").getAsString().equals("new@example.com"));
        assertEquals("13800000001", setup("1", me).get("usertel").getAsString());
        click(a.findViewById(R.id.up_address_ry));
        ((TextView) popup(R.id.ed_user_setting_address)).setText("深圳南山");
        click(popup(R.id.user_setting_address_enter));
        waitFor(() -> address.getText().toString().equals("深圳南山"));
        click(a.findViewById(R.id.qianming_ry));
        ((TextView) popup(R.id.ed_user_setting_qianming)).setText("认真工作");
        click(popup(R.id.user_setting_qingming_enter));
        waitFor(() -> sign.getText().toString().equals("认真工作"));
        JsonObject saved = setup("1", me);
        assertEquals("深圳南山", saved.get("address").getAsString());
        assertEquals("认真工作", saved.get("signname").getAsString());

        // The camera path first starts PermissionsActivity. Answering it with result 0 and no data
        // makes the screen go on to the camera intent.
        click(a.findViewById(R.id.up_img_ry));
        click(popup(R.id.baicao));
        Intent ask = Flow.next(a);
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(a).receiveResult(ask, 0, null);
        Intent camera = Flow.next(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs here, so the test writes the PNG itself at the file
        // FileStorage.createIconFile gives. The path is passed relative to the storage root
        // because png() prepends that root. The camera result then carries no data, and the screen
        // uploads that file.
        png(new FileStorage().createIconFile().getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !setup("1", me).get("headimg").getAsString().isEmpty());
        // The first headimg is recorded so the gallery pick can be detected by headimg changing
        // again.
        String shot = setup("1", me).get("headimg").getAsString();
        click(a.findViewById(R.id.up_img_ry));
        click(popup(R.id.xiang_ze));
        chosen(a, png("face.png"));
        waitFor(() -> !setup("1", me).get("headimg").getAsString().equals(shot));

        click(a.findViewById(R.id.er_code_ry));
        assertEquals("Profile", ((TextView) popup(R.id.name)).getText().toString());
        // ZXing's QRCodeReader decodes the popup's bitmap from its ARGB pixels. The decoded text
        // must equal the user_id.
        Bitmap code = ((BitmapDrawable) ((ImageView) popup(R.id.add_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(me[0], new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // Logout starts LoginActivity and finishes both this screen and MainActivity. It also
        // empties the saved psw, sets isbaocun to 0 and leaves the IM core idle.
        click(a.findViewById(R.id.out_bt));
        Intent login = Flow.next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(a.isFinishing() && main.isFinishing());
        assertEquals("", IMPrefsTools.getStringPrefs(a, "psw"));
        assertEquals("0", IMPrefsTools.getStringPrefs(a, "isbaocun"));
        assertEquals(YWLoginState.idle, chat.getIMCore().getLoginState());
    }

    @Test
    public void signatureEditedAfterAnAvatarPickIsSaved() throws Exception {
        String[] me = Flow.account("1", "Avatar");
        UserSettingActivity a = open(UserSettingActivity.class, "1", me);
        waitWired(a.findViewById(R.id.up_img_ry));
        click(a.findViewById(R.id.up_img_ry));
        click(popup(R.id.xiang_ze));
        chosen(a, png("avatar.png"));
        waitFor(() -> !setup("1", me).get("headimg").getAsString().isEmpty());
        // The signature is edited only after the avatar upload has reached the server and
        // background work has settled.
        Flow.settle();
        click(a.findViewById(R.id.qianming_ry));
        ((TextView) popup(R.id.ed_user_setting_qianming)).setText("换了头像");
        click(popup(R.id.user_setting_qingming_enter));
        waitFor(() -> setup("1", me).get("signname").getAsString().equals("换了头像"));
        // The new signature must still show after a further settle, so no reply from the avatar
        // path puts the older text back.
        Flow.settle();
        assertEquals("换了头像", ((TextView) a.findViewById(R.id.qianming)).getText().toString());
    }

    @Test
    public void anAddressEditKeepsTheOtherFieldsAndACancelledPickSendsNothing() throws Exception {
        String[] me = Flow.account("1", "Fields");
        // A signature stored through the API before opening must still show after the address
        // edit. Saving the address therefore leaves the other fields as they were.
        Flow.api("user/setUserSetup", as("1", me, "signname", "旧签名"));
        UserSettingActivity a = open(UserSettingActivity.class, "1", me);
        waitWired(a.findViewById(R.id.up_address_ry));
        TextView address = a.findViewById(R.id.address_1);
        click(a.findViewById(R.id.up_address_ry));
        ((TextView) popup(R.id.ed_user_setting_address)).setText("广州天河");
        click(popup(R.id.user_setting_address_enter));
        waitFor(() -> address.getText().toString().equals("广州天河"));
        assertEquals("旧签名", ((TextView) a.findViewById(R.id.qianming)).getText().toString());

        // The signature is changed behind the open screen. A cancelled pick must send nothing, so
        // the server keeps this newer value.
        Flow.api("user/setUserSetup", as("1", me, "signname", "别处改的"));
        click(a.findViewById(R.id.up_img_ry));
        click(popup(R.id.xiang_ze));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_CANCELED, null);
        Flow.settle();
        assertEquals("别处改的", setup("1", me).get("signname").getAsString());
    }

    @Test
    public void privacySettingsHideThePersonFromCompanies() throws Exception {
        String name = "Private" + Flow.phone();
        String[] me = Flow.account("1", name), firm = Flow.account("2", "Viewer");
        // The firm finds the person (200) before any privacy change. After search_flag becomes 1
        // the same search gives 404.
        assertEquals("200", Flow.api("user/serUserList", as("2", firm, "keywords", name)).get("code").getAsString());
        YinShiActivity a = fromMine(YinShiActivity.class, "1", me, R.id.mine_yinshi);
        waitWired(a.findViewById(R.id.yingsi_back));
        Flow.atRest(a.findViewById(R.id.switch_button));
        ((SwitchButton) a.findViewById(R.id.switch_button)).toggle();
        waitFor(() -> setup("1", me).get("search_flag").getAsString().equals("1"));
        assertEquals("404", Flow.api("user/serUserList", as("2", firm, "keywords", name)).get("code").getAsString());
        click(a.findViewById(R.id.open_per_jli));
        pick(1);
        // The label for picker row 1 shows at once. resume_open is stored as -1, after which the
        // firm's getUserInfo for this person gives 405.
        assertEquals("对关注企业公开", ((TextView) a.findViewById(R.id.textJl)).getText().toString());
        waitFor(() -> setup("1", me).get("resume_open").getAsString().equals("-1"));
        assertEquals("405", Flow.api("user/getUserInfo", as("2", firm, "seruser_id", me[0])).get("code").getAsString());
        click(a.findViewById(R.id.open_per_ys));
        pick(1);
        waitFor(() -> setup("1", me).get("log_flag").getAsString().equals("-1"));
        click(a.findViewById(R.id.heiming_ry));
        assertEquals(HeiNameActivity.class.getName(), Flow.next(a).getComponent().getClassName());

        // The firm's own privacy screen is opened from its mine page by the same row id, and it
        // has its own blacklist row.
        YinShiEnterpriseActivity e = fromMine(YinShiEnterpriseActivity.class, "2", firm, R.id.mine_yinshi);
        click(e.findViewById(R.id.enterprise_hei_ry));
        assertEquals(HeiNameActivity.class.getName(), Flow.next(e).getComponent().getClassName());
    }

    @Test
    public void blacklistAddsByNameRemovesAndHidesThePair() throws Exception {
        String mine = "Blocker" + Flow.phone(), theirs = "Blocked" + Flow.phone();
        String[] me = Flow.account("1", mine), firm = Flow.account("2", theirs);
        HeiNameActivity a = open(HeiNameActivity.class, "1", me);
        click(a.findViewById(R.id.add_name));
        // An empty name only shows a toast. With a name, enter starts the search screen and
        // finishes this one.
        assertEquals("输入的内容不能为空！", Flow.toastAfter(popup(R.id.enter)));
        ((TextView) popup(R.id.ed_name)).setText(theirs);
        click(popup(R.id.enter));
        Intent found = Flow.next(a);
        assertTrue(a.isFinishing());
        HeiNameSearchAddActivity s = Robolectric.buildActivity(HeiNameSearchAddActivity.class, found).setup().get();
        RecyclerView list = s.findViewById(R.id.add_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        View r = row(list, 0);
        // The row is tapped before its add button. The search screen finishes once the block is
        // saved.
        click(r);
        click(r.findViewById(R.id.add));
        waitFor(s::isFinishing);
        assertEquals(firm[0], Flow.api("user/blackList", as("1", me)).getAsJsonArray("data").get(0).getAsJsonObject().get("con_id").getAsString());
        // A block hides the pair both ways: the firm no longer finds the person (404), and the
        // person cannot list the firm's jobs (403).
        assertEquals("404", Flow.api("user/serUserList", as("2", firm, "keywords", mine)).get("code").getAsString());
        assertEquals("403", Flow.api("comp/jobsList", as("1", me, "seruser_id", firm[0])).get("code").getAsString());

        HeiNameActivity b = open(HeiNameActivity.class, "1", me);
        RecyclerView rows = b.findViewById(R.id.heiname_recyclerview);
        waitFor(() -> rows.getAdapter() != null);
        Flow.settle(); // the list loads on create and on resume
        // The row leaves the adapter at once, before the server confirms. The server's list then
        // empties and the firm can find the person again.
        click(row(rows, 0).findViewById(R.id.item_delete));
        assertEquals(0, rows.getAdapter().getItemCount());
        waitFor(() -> Flow.api("user/blackList", as("1", me)).getAsJsonArray("data").size() == 0);
        assertEquals("200", Flow.api("user/serUserList", as("2", firm, "keywords", mine)).get("code").getAsString());
    }

    @Test
    public void blacklistDeleteThatFailsPutsTheEntryBack() throws Exception {
        String[] me = Flow.account("1", "Keeper"), firm = Flow.account("2", "Kept");
        // The block is stored through the API with con_value 1, so the list opens with one entry.
        Flow.api("user/setBlack", as("1", me, "con_id", firm[0], "con_value", "1"));
        HeiNameActivity a = open(HeiNameActivity.class, "1", me);
        RecyclerView rows = a.findViewById(R.id.heiname_recyclerview);
        waitFor(() -> rows.getAdapter() != null);
        Flow.settle(); // the list loads on create and on resume
        Flow.offline(() -> {
            // An offline delete shows the network message and the row is put back, leaving one
            // item.
            assertEquals("删除失败，请检查网络", Flow.toastAfter(row(rows, 0).findViewById(R.id.item_delete)));
            return null;
        });
        assertEquals(1, rows.getAdapter().getItemCount());
        expire(me);
        // With the token expired, the server refuses the delete. A shorter failure message shows
        // and the row is again kept.
        assertEquals("删除失败", Flow.toastAfter(row(rows, 0).findViewById(R.id.item_delete)));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void notificationsListWhatHappenedAndOpenOneAsRead() throws Exception {
        String[] me = Flow.account("2", "Hiring"), seeker = Flow.account("1", "Applicant"), other = Flow.account("1", "Follower");
        // Posting a job, following, viewing the job and viewing the person produce the notices
        // counted below.
        Flow.api("comp/addJobs", as("2", me, "jobclass_id", "10101", "salary_id", "1201", "body", "Java"));
        String job = Flow.api("comp/jobsList", as("1", seeker, "seruser_id", me[0])).getAsJsonArray("jobinfo").get(0)
                .getAsJsonObject().get("id").getAsString();
        Flow.api("user/setConcern", as("1", seeker, "con_type", "1", "con_id", me[0], "con_value", "1"));
        Flow.api("comp/lookJob", as("1", seeker, "job_id", job));
        Flow.api("comp/lookPerson", as("2", me, "member_id", seeker[0]));
        // At this point the seeker has exactly one unread notice.
        assertEquals(1, Flow.api("user/getNoReadInfo", as("1", seeker)).getAsJsonArray("data").size());

        GetInformActivity a = fromMine(GetInformActivity.class, "2", me, R.id.mine_inform);
        RecyclerView list = a.findViewById(R.id.subscription_rv);
        // rows: the refresh header, the notices, the load-more footer
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 + 2);
        Flow.api("user/setConcern", as("1", other, "con_type", "1", "con_id", me[0], "con_value", "1"));
        ((LRecyclerView) list).refresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4 + 2);
        RecyclerView.Adapter<?> before = list.getAdapter();

        // Position 2 is the second notice, because position 0 is the header. It matches index 1 of
        // the server's list, the entry found read afterwards.
        click(row(list, 2));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView msg = d.findViewById(R.id.dialog_content);
        assertTrue(msg.getText().toString().startsWith("Applicant申请了职位Java工程师"));
        ((Spanned) msg.getText()).getSpans(0, msg.length(), CustomUrlSpan.class)[0].onClick(msg);
        Intent link = Flow.next(a);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/resume/" + seeker[0] + ".doc"));
        click(d.findViewById(R.id.enter));
        // Confirming marks the notice read and reloads the list with a new adapter object, which
        // is awaited here.
        waitFor(() -> list.getAdapter() != before);
        JsonArray notes = Flow.api("user/getNoReadInfo", as("2", me)).getAsJsonArray("data");
        assertEquals("1", notes.get(1).getAsJsonObject().get("isread").getAsString());
        assertEquals("0", notes.get(0).getAsJsonObject().get("isread").getAsString());
    }

    @Test
    public void aRowThatShowedAnUnreadNoticeShowsAReadOneWithoutTheMarker() throws Exception {
        String[] me = Flow.account("2", "Noticed");
        for (String name : new String[]{"Fan", "Friend"}) {
            Flow.api("user/setConcern", as("1", Flow.account("1", name), "con_type", "1", "con_id", me[0], "con_value", "1"));
        }
        // The notice at index 1 is marked read, so the two notices differ only in their read
        // status.
        String read = Flow.api("user/getNoReadInfo", as("2", me)).getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
        Flow.api("user/setReadStatus", as("2", me, "msgId", read));
        RecyclerView list = open(GetInformActivity.class, "2", me).findViewById(R.id.subscription_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 + 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder, created for position 1's view type, is bound twice. The second bind must
        // hide the marker the first one showed.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1); // the unread notice
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.isnoread).getVisibility());
        adapter.bindViewHolder(row, 2); // the read one, in the same row as a scrolled list reuses it
        assertEquals(View.GONE, row.itemView.findViewById(R.id.isnoread).getVisibility());
    }

    @Test
    public void aboutChecksTheVersionDownloadsAndRefusesAFileNotSignedAsTheApp() throws Exception {
        String[] me = Flow.account("1", "Reader");
        AboutActivity a = fromMine(AboutActivity.class, "1", me, R.id.mine_about);
        // Opening the screen checks the version right away. The current build gets a toast and the
        // up-to-date label.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("当前版本为最新版本！", ShadowToast.getTextOfLatestToast());
        assertEquals("已是最新版本", ((TextView) a.findViewById(R.id.up_type)).getText().toString());
        // The agreement row opens a fixed web page with ACTION_VIEW.
        click(a.findViewById(R.id.xieyi));
        Intent page = Flow.next(a);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.jobsite.example/User/webInfo/cid/8.html", page.getDataString());

        // Any earlier download is deleted first, so a non-empty file afterwards shows that this
        // run wrote it.
        File saved = new File("/mnt/sdcard/LeiDa.apk");
        saved.delete();
        // With the installed versionName lowered to 0.9, a fresh AboutActivity sees the server's
        // 1.0 as newer and offers it in a dialog.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "0.9";
        AboutActivity older = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("雷达直聘1.0版本", ((TextView) offer.findViewById(R.id.dialog_tiltle)).getText().toString());
        assertEquals("有新版本需要更新", ((TextView) older.findViewById(R.id.up_type)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        // After accepting, the download completes: the file is non-empty and a ProgressDialog
        // reaches 100. Yet the screen shows the failure toast and starts no install activity.
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        try {
            assertTrue(saved.length() > 0);
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && ((ProgressDialog) d).getProgress() == 100));
            assertEquals(null, shadowOf(older).getNextStartedActivity());
        } finally {
            // The downloaded file and its folder are removed even when an assertion fails, so
            // later runs start without them.
            saved.delete();
            saved.getParentFile().delete();
        }
    }
}
