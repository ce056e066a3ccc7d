package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.elvaro.wsf.activity.EnterpriseSettingActivity;
import com.elvaro.wsf.activity.HeiNameActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.UpBannerActivity;
import com.elvaro.wsf.activity.UserSettingCenterActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: settings, profile, privacy, blacklist, notifications and about, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static <T extends Activity> T open(Class<T> screen, String type, String[] account) {
        return Robolectric.buildActivity(screen, Flow.extras(new Intent(), type, account)).setup().get();
    }

    /** The caller's settings as the server keeps them. */
    private static JsonObject setup(String type, String[] account) throws Exception {
        return Flow.api("user/getUserSetup", "user_id", account[0], "token", account[1], "product_type", type).getAsJsonObject("data");
    }

    /** Picks the row of the picker dialog the screen shows and confirms it. */
    private static void pick(int row) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(OptionsPickerView.ID_WHEEL1)).setValue(row);
        click(d.findViewById(OptionsPickerView.ID_SUBMIT));
    }

    private static View popup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    private static void waitWired(View v) throws Exception {
        waitFor(v::hasOnClickListeners);
    }

    /** A small picture file on the device's storage; returns its path. */
    private static String png(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Lays the list out and returns the view of its row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picture picker the screen opened with these files. */
    private static void chosen(Activity a, String... paths) throws Exception {
        List<LocalMedia> media = new ArrayList<>();
        for (String p : paths) media.add(new LocalMedia(p, "image/png"));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    /** The device's gallery: content://media/... rows whose DATA column is the file picked. */
    public static class Gallery extends ContentProvider {
        static final List<String> FILES = Collections.synchronizedList(new ArrayList<>());

        static Uri add(String path) {
            FILES.add(path);
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + (FILES.size() - 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{FILES.get(Integer.parseInt(uri.getLastPathSegment()))});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void personalSettingsGoToTheServerAndComeBack() throws Exception {
        String[] me = Flow.account("1", "Center");
        UserSettingCenterActivity a = open(UserSettingCenterActivity.class, "1", me);
        waitWired(a.findViewById(R.id.hangye_ry));
        SwitchButton resume = a.findViewById(R.id.switch_button_jili), place = a.findViewById(R.id.switch_button_dwei);
        assertTrue(resume.isChecked() && place.isChecked());

        click(a.findViewById(R.id.rizi_ry));
        pick(1);
        waitFor(() -> setup("1", me).get("log_flag").getAsString().equals("-1"));
        click(a.findViewById(R.id.open_jianli));
        pick(1);
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("-1"));
        click(a.findViewById(R.id.hangye_ry));
        ((TextView) popup(R.id.ed_hangye_name)).setText("互联网 金融");
        click(popup(R.id.enter));
        assertEquals("互联网 金融", ((TextView) a.findViewById(R.id.hy_tx)).getText().toString());
        waitFor(() -> setup("1", me).get("industry_keys").getAsString().equals("互联网 金融"));
        resume.toggle();
        waitFor(() -> setup("1", me).get("resume_status").getAsString().equals("1"));
        place.toggle();
        waitFor(() -> setup("1", me).get("loc_status").getAsString().equals("1"));

        UserSettingCenterActivity again = open(UserSettingCenterActivity.class, "1", me);
        waitWired(again.findViewById(R.id.hangye_ry));
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_jili)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_dwei)).isChecked());
        click(again.findViewById(R.id.heiname_ry));
        assertEquals(HeiNameActivity.class.getName(), Flow.next(again).getComponent().getClassName());
        click(again.findViewById(R.id.person_setting_ry));
        Intent page = Flow.next(again);
        assertEquals("4", page.getStringExtra("id"));
        assertTrue(again.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, page).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mine).getVisibility());
    }

    @Test
    public void enterpriseSettingsSwitchPublishAndOpenTheirScreens() throws Exception {
        String name = "Firm" + Flow.phone();
        String[] me = Flow.account("2", name), seeker = Flow.account("1", "Seeker");
        String[] search = {"user_id", seeker[0], "token", seeker[1], "product_type", "1", "keywords", name};
        assertEquals("200", Flow.api("user/serUserList", search).get("code").getAsString());
        EnterpriseSettingActivity a = open(EnterpriseSettingActivity.class, "2", me);
        waitWired(a.findViewById(R.id.enterprise_back));
        ((SwitchButton) a.findViewById(R.id.switch_button)).toggle();
        waitFor(() -> setup("2", me).get("recruit_flag").getAsString().equals("1"));
        ((SwitchButton) a.findViewById(R.id.switch_button2)).toggle();
        waitFor(() -> setup("2", me).get("search_flag").getAsString().equals("1"));
        assertEquals("404", Flow.api("user/serUserList", search).get("code").getAsString());

        click(a.findViewById(R.id.fabu_zixun_ry));
        PopupWindow news = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View enter = popup(R.id.fabuzixun_enter);
        assertEquals("发布标题不能为空！", Flow.toastAfter(enter));
        ((TextView) popup(R.id.fabu_title_ed)).setText("开业");
        assertEquals("发布内容不能为空！", Flow.toastAfter(enter));
        ((TextView) popup(R.id.fabu_body_ed)).setText("欢迎来访");
        click(row((RecyclerView) popup(R.id.recycler), 0));
        chosen(a, png("news1.png"), png("news2.png"));
        click(enter);
        waitFor(() -> !news.isShowing());
        JsonObject item = Flow.api("comp/newsList", "user_id", me[0], "token", me[1], "product_type", "2", "con_id", me[0])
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

    @Test
    public void bannerPicturesUploadByRowAndDelete() throws Exception {
        String[] me = Flow.account("2", "Banner");
        String[] who = {"user_id", me[0], "token", me[1], "product_type", "2"};
        Robolectric.setupContentProvider(Gallery.class, "media");
        UpBannerActivity a = open(UpBannerActivity.class, "2", me);
        View delete0 = a.findViewById(R.id.banner0_img0_delete), delete2 = a.findViewById(R.id.banner2_img0_delete);
        waitWired(delete2);
        click(a.findViewById(R.id.banner0_img0));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(Gallery.add(png("home.png"))));
        click(a.findViewById(R.id.banner2_img0));
        shadowOf(a).receiveResult(Flow.next(a), Activity.RESULT_OK, new Intent().setData(Gallery.add(png("carousel.png"))));
        click(a.findViewById(R.id.up_button));
        waitFor(() -> delete0.getVisibility() == View.VISIBLE && delete2.getVisibility() == View.VISIBLE);
        JsonObject pics = Flow.api("user/getPicAdv", who);
        assertEquals(1, pics.getAsJsonArray("cataid0").size());
        assertEquals(1, pics.getAsJsonArray("cataid1").size());
        assertEquals(0, pics.getAsJsonArray("cataid2").size());

        click(delete2);
        assertEquals(View.GONE, delete2.getVisibility());
        assertEquals(UpBannerActivity.class.getName(), Flow.next(a).getComponent().getClassName());
        assertEquals(0, Flow.api("user/getPicAdv", who).getAsJsonArray("cataid1").size());
        assertEquals(1, Flow.api("user/getPicAdv", who).getAsJsonArray("cataid0").size());
    }
}
