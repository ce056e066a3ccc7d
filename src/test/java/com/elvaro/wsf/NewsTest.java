/*
 * Drives the company-news and personal-log screens end to end under Robolectric, then checks what
 * each screen shows against what the server returns afterwards from comp/newsList and
 * user/getPicAdv. Fixtures are created through api calls and the multipart upload helper. Pictures
 * are written as tiny PNG files to external storage, so uploaded and downloaded bytes can be
 * compared exactly. Screens are reached by clicking and then passing the recorded next intent to
 * open, which asserts the target class before building the activity. Lists are LRecyclerView
 * instances whose adapter count includes one header and one footer, so the expected counts for
 * those lists are the number of data rows plus two.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.api;
import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.toastAfter;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaro.wsf.activity.EnterpriseInfoListActivity;
import com.elvaro.wsf.activity.EnterpriseInfoListContentActivity;
import com.elvaro.wsf.activity.EnterpriseInfoListContentHotActivity;
import com.elvaro.wsf.activity.KeyWordInfoActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.MoreInfoActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.PersonageInfoListActivity;
import com.elvaro.wsf.activity.PersonageInfoListActivity1;
import com.elvaro.wsf.activity.PersonageInfoListContentActivity;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.activity.PicassoSampleActivity;
import com.elvaro.wsf.bean.NewsListBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Company news and personal logs: lists, detail, picture viewer, news for a keyword. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** A real PNG file of one colour on the device's storage, where the picker looks. */
    private static File png(String name, int rgb) throws Exception {
        // Only the top-left pixel gets rgb and the rest stay zero. Files made with different rgb
        // values still differ in their bytes, which lets the byte-for-byte comparisons tell
        // pictures apart.
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, rgb);
        // Reusing a name such as top.png overwrites the earlier file, because ImageIO.write
        // replaces an existing file.
        File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        f.getParentFile().mkdirs();
        ImageIO.write(img, "png", f);
        return f;
    }

    /**
     * Reads the whole response body, so it can be compared against the bytes of the file that was
     * uploaded.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** POSTs a multipart form as the account; File values are uploaded. */
    private static JsonObject upload(String action, String type, String[] account, Object... kv) throws Exception {
        // The connection is lazy: nothing is sent until getOutputStream is called below.
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.jobsite.example/app.php/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=BND");
        // The account fields come first, then the caller's pairs. all must therefore hold
        // name/value pairs, and an odd-length kv fails with an index error when the last name has
        // no value.
        List<Object> all = new ArrayList<>(Arrays.asList("user_id", account[0], "token", account[1], "product_type", type));
        all.addAll(Arrays.asList(kv));
        try (OutputStream out = c.getOutputStream()) {
            for (int i = 0; i < all.size(); i += 2) {
                Object v = all.get(i + 1);
                // For a File value the quote is closed early, so the header becomes name="key";
                // filename="a.png". Plain values get only name="key".
                String file = v instanceof File ? "\"; filename=\"" + ((File) v).getName() : "";
                out.write(("--BND\r\nContent-Disposition: form-data; name=\"" + all.get(i) + file + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(v instanceof File ? Files.readAllBytes(((File) v).toPath()) : v.toString().getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary has the trailing dashes; without it the server would see an
            // unterminated body.
            out.write("--BND--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws an IOException here for an error status, so a failed upload
        // fails the test instead of returning JSON.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The author's news as the server lists them to the account. */
    private static JsonArray news(String type, String[] account, String author) throws Exception {
        // con_id selects the author whose entries are listed. The tests treat index 0 as the
        // newest entry; for example, the one created second is found at index 0 and the first at
        // index 1.
        return api("comp/newsList", "user_id", account[0], "token", account[1], "product_type", type, "con_id", author)
                .getAsJsonArray("data");
    }

    /** Row i (0-based) of an LRecyclerView list, once shown; the header row comes first. */
    private static View row(Activity a, int list, int i) throws Exception {
        // Adapter position i + 1 skips the header row, so i = 0 is the first data row.
        RecyclerView rv = a.findViewById(list);
        // The wait requires a bound view holder as well as enough items. A row that exists in the
        // adapter but is not yet laid out has no itemView to return.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i + 1
                && rv.getAdapter().getItemViewType(i + 1) > Integer.MIN_VALUE + 2 // a data row, not the footer
                && rv.findViewHolderForAdapterPosition(i + 1) != null);
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(Drawable d) {
        // Gives the resource id the drawable was inflated from, so icons are compared by id (for
        // example R.mipmap.zan against R.drawable.zan2) rather than by bitmap.
        return shadowOf(d).getCreatedFromResId();
    }

    private static View popup() {
        // Always the most recently shown popup, so calling popup() again after filling a field
        // still returns the same open form.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int pages(View banner) {
        // The banner's first child is its ViewPager; the adapter count is the number of banner
        // pages.
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    /** Answers the picker the screen opened with the files. */
    private static void pick(Activity a, File... files) {
        // Takes the picker launch that the screen recorded as started for a result; its intent is
        // needed to route the answer back.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Launches are also recorded in the plain started-activity list. Popping the picker here
        // keeps a later Flow.next from returning the picker instead of the next screen.
        shadowOf(a).getNextStartedActivity();
        List<LocalMedia> media = new ArrayList<>();
        for (File f : files) media.add(new LocalMedia(f.getPath(), "image/png"));
        // PictureSelector.putIntentResult packs the LocalMedia list the way the screen's result
        // handler reads it, with RESULT_OK.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    /** Opens the share popup and taps a platform; returns what is handed to Android's share sheet. */
    private static Intent shared(Activity a, View opener, int platform) throws Exception {
        click(opener);
        click(popup().findViewById(platform));
        // Intent.createChooser stores the real share intent under EXTRA_INTENT, so this unwraps
        // the chooser to reach the subject and text.
        return Flow.next(a).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // Checking the class first makes a wrong navigation fail with the two class names, instead
        // of building the expected screen from an unrelated intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and makes the activity visible; settle then lets its
        // initial loads finish before any assertions.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Flow.settle();
        return activity;
    }

    @Test
    public void companyPublishesLikesSharesAndDeletesNewsWithPicturesFromItsOwnPage() throws Exception {
        // Product type "2" is the one these tests use for company accounts, "1" for persons. The
        // account array holds the user id at 0 and the token at 1.
        String[] co = Flow.account("2", "NewsCo");
        File banner = png("top.png", 0x3366CC), a = png("a.png", 0xFF0000), b = png("b.png", 0x00FF00);
        // One banner picture is uploaded first. The fresh list screen opened after publishing
        // shows exactly one banner page, as asserted further down.
        upload("user/uploadPicAdv", "2", co, "cateid", "5", "uploadpic", banner);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Flow.extras(new Intent(), "2", co)).setup().get();
        click(main.findViewById(R.id.main_tab4));
        click(main.findViewById(R.id.mine_info));
        MoreInfoActivity page = open(MoreInfoActivity.class, Flow.next(main));
        View tab = page.findViewById(R.id.tab_liy1_m);
        // The tab is wired later than setup. A click on a view without a listener does nothing, so
        // clicking before this wait would never navigate.
        waitFor(tab::hasOnClickListeners);
        click(tab);
        EnterpriseInfoListActivity list = open(EnterpriseInfoListActivity.class, Flow.next(page));
        waitFor(() -> list.findViewById(R.id.fabu_rizi_ly).hasOnClickListeners());
        assertEquals("发布资讯", text(list.getWindow().getDecorView(), R.id.fabu_bt));
        assertEquals(3, pages(list.findViewById(R.id.top_img)));

        click(list.findViewById(R.id.fabu_rizi_ly));
        View form = popup();
        // toastAfter clicks and returns the toast text. With both fields empty the title check
        // fires first; the body check fires only once a title is set.
        assertEquals("发布标题不能为空！", toastAfter(form.findViewById(R.id.fabuzixun_enter)));
        ((TextView) form.findViewById(R.id.fabu_title_ed)).setText("Spring fair");
        assertEquals("发布内容不能为空！", toastAfter(form.findViewById(R.id.fabuzixun_enter)));
        ((TextView) form.findViewById(R.id.fabu_body_ed)).setText("Come and meet us");
        RecyclerView grid = form.findViewById(R.id.recycler);
        // Before any pick the grid holds a single cell, the one that opens the picker. Picking two
        // files makes 1 + 2 = 3 cells.
        waitFor(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        pick(list, a, b);
        waitFor(() -> grid.getChildCount() == 3);
        click(form.findViewById(R.id.fabuzixun_enter));
        // Publishing opens a new list screen and finishes the old one. Later steps work on after,
        // because list no longer reflects the server.
        EnterpriseInfoListActivity after = open(EnterpriseInfoListActivity.class, Flow.next(list));
        assertTrue(list.isFinishing());

        View item = row(after, R.id.one_info_listview, 0);
        assertEquals("Spring fair", text(item, R.id.one_info_item_title));
        // The nested picture strip in the row holds one entry per uploaded picture, here 2.
        assertEquals(2, ((RecyclerView) item.findViewById(R.id.ry_item_item)).getAdapter().getItemCount());
        assertEquals(1, pages(after.findViewById(R.id.top_img)));
        JsonObject published = news("2", co, co[0]).get(0).getAsJsonObject();
        JsonArray pics = published.getAsJsonArray("news_pic");
        // The server's news_pic order matches the upload order, and fetching each URL returns the
        // stored file unchanged.
        assertArrayEquals(Files.readAllBytes(a.toPath()), fetch(pics.get(0).getAsString()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), fetch(pics.get(1).getAsString()));

        // A tap on the like area toggles. The first tap gives count 1 with the zan icon; the
        // second gives count 0 with zan2. The server's concern_count is checked after each tap.
        click(item.findViewById(R.id.number_ly_2));
        // The row is looked up again on every check rather than reusing item, so each check reads
        // whichever holder currently shows the first data row.
        waitFor(() -> text(row(after, R.id.one_info_listview, 0), R.id.tx_number2).equals("1"));
        assertEquals(R.mipmap.zan, icon(((ImageView) row(after, R.id.one_info_listview, 0).findViewById(R.id.zan_img)).getDrawable()));
        assertEquals("1", news("2", co, co[0]).get(0).getAsJsonObject().get("concern_count").getAsString());
        click(row(after, R.id.one_info_listview, 0).findViewById(R.id.number_ly_2));
        waitFor(() -> text(row(after, R.id.one_info_listview, 0), R.id.tx_number2).equals("0"));
        assertEquals(R.drawable.zan2, icon(((ImageView) row(after, R.id.one_info_listview, 0).findViewById(R.id.zan_img)).getDrawable()));
        assertEquals("0", news("2", co, co[0]).get(0).getAsJsonObject().get("concern_count").getAsString());

        // For company rows, the share area opens a popup of platforms; tapping qq hands a chooser
        // to Android. The text ends with the server's share URL for this entry.
        Intent share = shared(after, row(after, R.id.one_info_listview, 0).findViewById(R.id.number_ly_4), R.id.qq);
        assertEquals("Spring fair", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(published.get("shareurl").getAsString()));

        LRecyclerView rv = after.findViewById(R.id.one_info_listview);
        rv.refresh();
        // After a pull-to-refresh the list must hold the header, the single entry and the footer,
        // 1 + 2 = 3 items.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.findViewHolderForAdapterPosition(1) != null);
        // Reporting an idle scroll at the end of a one-entry list lets the load-more check run.
        // The following assertion shows the entry is still the first row afterwards.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("Spring fair", text(row(after, R.id.one_info_listview, 0), R.id.one_info_item_title));

        click(row(after, R.id.one_info_listview, 0));
        Intent detail = Flow.next(after);
        // Tapping a row opens the hot detail screen, keyed by the server's id for the entry.
        assertEquals(EnterpriseInfoListContentHotActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(published.get("id").getAsString(), detail.getStringExtra("id"));

        click(row(after, R.id.one_info_listview, 0).findViewById(R.id.deleteTx));
        // Deleting relaunches the list screen; opening it checks the target class. The server then
        // lists no entries for the company.
        open(EnterpriseInfoListActivity.class, Flow.next(after));
        assertEquals(0, news("2", co, co[0]).size());
    }

    @Test
    public void newsListLoadsItsNextPageWithOneDividerAndThreeBannerPicturesAndReopensOnItsOwnAfterADelete() throws Exception {
        String[] co = Flow.account("2", "ManyCo");
        // The bound is inclusive, so 101 entries N0 to N100 are created. That is one more than the
        // first page holds.
        for (int i = 0; i <= 100; i++) {
            api("comp/addNews", "user_id", co[0], "token", co[1], "product_type", "2", "title", "N" + i, "body", "b");
        }
        upload("user/uploadPic", "2", co, "cateid", "5", "uploadpic", png("p0.png", 1), "uploadpic1", png("p1.png", 2),
                "uploadpic2", png("p2.png", 3), "uploadpic3", png("p3.png", 4)); // four at once, as the enterprise settings send them
        EnterpriseInfoListActivity list = open(EnterpriseInfoListActivity.class, Flow.extras(
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseInfoListActivity.class), "2", co).putExtra("id", co[0]));
        LRecyclerView rv = list.findViewById(R.id.one_info_listview);
        // 101 entries exist but only 100 arrive on the first page; the second page adds the last
        // one, giving 103.
        assertEquals(102, rv.getAdapter().getItemCount()); // the first 100, between the header and the footer
        assertEquals(1, rv.getItemDecorationCount());
        assertEquals(3, pages(list.findViewById(R.id.top_img)));
        // Bringing the last row into view and reporting idle is what starts the next-page load.
        toBottom(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 103);
        // N0 was created first, so it is the oldest: at index 100 of the server's newest-first
        // list and on the second page of the screen.
        View oldest = Flow.row(rv, "N0");
        click(oldest);
        assertEquals(news("2", co, co[0]).get(100).getAsJsonObject().get("id").getAsString(), Flow.next(list).getStringExtra("id"));
        click(oldest.findViewById(R.id.deleteTx));
        // The delete relaunch carries the owner's id (the company's own user id), not the deleted
        // entry's id.
        assertEquals(co[0], Flow.next(list).getStringExtra("id"));
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    private static void toBottom(LRecyclerView rv) {
        // scrollToPosition only requests a new position; the layout pass below applies it.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Measuring and laying out at the view's current size runs that layout pass right away, so
        // the last row is attached before the idle callback looks for it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        // The idle state is what LRecyclerView reacts to when deciding whether to load more.
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void newsScreensSayWhenTheyCannotLoad() throws Exception {
        String[] co = Flow.account("2", "OffCo");
        // All three screens are started while the server cannot be reached. Each must report the
        // load failure with a toast.
        Flow.offline(() -> {
            for (Class<? extends Activity> screen : Arrays.asList(EnterpriseInfoListActivity.class,
                    EnterpriseInfoListContentHotActivity.class, KeyWordInfoActivity.class)) {
                // Settling first flushes toasts still pending from the previous screen. Without
                // it, a late toast could raise the count and pass the wait for the wrong screen.
                Flow.settle();
                int shown = ShadowToast.shownToastCount();
                // One intent carries both id and word, so the same extras suit the list, the
                // detail and the keyword screen.
                Robolectric.buildActivity(screen, Flow.extras(new Intent(), "2", co).putExtra("id", co[0]).putExtra("word", "x")).setup();
                waitFor(() -> ShadowToast.shownToastCount() > shown);
                assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
            }
            return null;
        });
    }

    /** A company's news with two pictures and a banner picture; returns {news id, picture 1 URL, picture 2 URL}. */
    private static String[] companyNews(String[] co, File a, File b) throws Exception {
        // The banner upload gives the detail screen exactly one banner page, as the detail test
        // asserts.
        upload("user/uploadPicAdv", "2", co, "cateid", "5", "uploadpic", png("top.png", 0x3366CC));
        // Pictures go up under newsImg and newsImg1. The returned URLs keep that order, so n[1]
        // and n[2] point at files a and b.
        upload("comp/addNews", "2", co, "title", "Open day", "body", "Doors open at nine", "newsImg", a, "newsImg1", b);
        JsonObject n = news("2", co, co[0]).get(0).getAsJsonObject();
        JsonArray pics = n.getAsJsonArray("news_pic");
        return new String[]{n.get("id").getAsString(), pics.get(0).getAsString(), pics.get(1).getAsString()};
    }

    /** The detail as the lists open it: a person views the news item. */
    private static EnterpriseInfoListContentHotActivity detail(String[] person, String newsId) throws Exception {
        // Only product type, token, user id and news id are put in the bundle. No bean is passed,
        // so the screen has to load the entry by its id.
        Bundle b = new Bundle();
        b.putString("product_type", "1");
        b.putString("token", person[1]);
        b.putString("user_id", person[0]);
        b.putString("id", newsId);
        EnterpriseInfoListContentHotActivity d = open(EnterpriseInfoListContentHotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseInfoListContentHotActivity.class).putExtras(b));
        RecyclerView pics = d.findViewById(R.id.img_list);
        // Returning only after both picture cells exist lets callers tap the second picture
        // straight away.
        waitFor(() -> pics.getChildCount() == 2);
        return d;
    }

    @Test
    public void newsDetailShowsTheItemWithItsPicturesLikesSharesAndOpensAPicture() throws Exception {
        String[] co = Flow.account("2", "DetailCo"), person = Flow.account("1", "Reader");
        String[] n = companyNews(co, png("c.png", 0x0000FF), png("d.png", 0xFFFF00));
        EnterpriseInfoListContentHotActivity d = detail(person, n[0]);
        View root = d.getWindow().getDecorView();
        assertEquals("Open day", text(root, R.id.textView2));
        assertEquals("Doors open at nine", text(root, R.id.body));
        assertEquals(news("2", co, co[0]).get(0).getAsJsonObject().get("add_time").getAsString(), text(root, R.id.time));
        // The view counter reads 1 after this single opening, and the like counter starts at 0.
        assertEquals("1", text(root, R.id.look));
        assertEquals("0", text(root, R.id.zan_tx));
        assertEquals(1, pages(d.findViewById(R.id.banner_info)));

        click(d.findViewById(R.id.zan_ly));
        waitFor(() -> text(root, R.id.zan_tx).equals("1"));
        // On the detail screen the like icon is set as the view's background, not as an ImageView
        // drawable as in the list rows.
        assertEquals(R.mipmap.zan, icon(d.findViewById(R.id.zan_img).getBackground()));
        // concern_status is the viewer's own like state, so it is read from the list as the person
        // sees it.
        assertEquals("1", news("1", person, co[0]).get(0).getAsJsonObject().get("concern_status").getAsString());

        Intent share = shared(d, d.findViewById(R.id.cuanfa_ly), R.id.wechat);
        assertEquals("Open day", share.getStringExtra(Intent.EXTRA_SUBJECT));

        click(((RecyclerView) d.findViewById(R.id.img_list)).getChildAt(1));
        Intent viewer = Flow.next(d);
        assertEquals(PicassoSampleActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the tapped index as a String ("1" for the second picture), plus
        // every picture URL of the entry in server order.
        assertEquals("1", viewer.getStringExtra("position"));
        assertEquals(Arrays.asList(n[1], n[2]), viewer.getStringArrayListExtra("imgDatas"));
    }

    @Test
    public void newsDetailTwinFollowsTheEntryByTheUsersOwnState() throws Exception {
        String[] co = Flow.account("2", "TwinCo"), fan = Flow.account("1", "Fan"), me = Flow.account("1", "Me");
        api("comp/addNews", "user_id", co[0], "token", co[1], "product_type", "2", "title", "Twin", "body", "b");
        String id = news("2", co, co[0]).get(0).getAsJsonObject().get("id").getAsString();
        // The fan likes the entry (con_type 3, con_value 1) before the company opens it, so the
        // entry already has one like that is not the company's own.
        api("user/setConcern", "user_id", fan[0], "token", fan[1], "product_type", "1", "con_type", "3", "con_id", id, "con_value", "1");
        // the company on its own entry, followed by another user and not by itself: the follow icon follows
        EnterpriseInfoListContentActivity d = open(EnterpriseInfoListContentActivity.class, Flow.extras(new Intent(
                RuntimeEnvironment.getApplication(), EnterpriseInfoListContentActivity.class), "2", co).putExtra("bean", bean(co, co[0])));
        // The follow icon is tapped by the company on its own entry. The server must then report
        // the company's own status as 1.
        click(d.findViewById(R.id.one_info_item_img4));
        waitFor(() -> news("2", co, co[0]).get(0).getAsJsonObject().get("concern_status").getAsString().equals("1"));
        // a person, with the company's id as its list hands it over: the like button follows the entry itself
        d = open(EnterpriseInfoListContentActivity.class, Flow.extras(new Intent(RuntimeEnvironment.getApplication(),
                EnterpriseInfoListContentActivity.class), "1", me).putExtra("id", co[0]).putExtra("bean", bean(me, co[0])));
        // Here the screen gets the company's id as "id", while the account is a person. The like
        // must land on the entry, read back as the person's status.
        click(d.findViewById(R.id.zan_ly));
        waitFor(() -> news("1", me, co[0]).get(0).getAsJsonObject().get("concern_status").getAsString().equals("1"));
    }

    /** The author's news list as the server sends it to the account, in the app's own bean. */
    private static NewsListBean bean(String[] account, String author) throws Exception {
        // Gson maps the whole comp/newsList response into the app's bean; the request always sends
        // product type "1", whatever the account.
        return new Gson().fromJson(api("comp/newsList", "user_id", account[0], "token", account[1], "product_type", "1",
                "con_id", author), NewsListBean.class);
    }

    @Test
    public void pictureViewerOpensAtTheTappedPictureSwipesAndDownloadsTheShownOne() throws Exception {
        String[] co = Flow.account("2", "ViewCo"), person = Flow.account("1", "Viewer");
        File first = png("e.png", 0x123456);
        String[] n = companyNews(co, first, png("f.png", 0x654321));
        EnterpriseInfoListContentHotActivity d = detail(person, n[0]);
        click(((RecyclerView) d.findViewById(R.id.img_list)).getChildAt(1));
        PicassoSampleActivity viewer = open(PicassoSampleActivity.class, Flow.next(d));
        ViewPager pager = viewer.findViewById(R.id.iv_photo);
        // The pager opens on index 1, the tapped second picture. arrowScroll left then moves it to
        // index 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        pager.arrowScroll(View.FOCUS_LEFT);
        assertEquals(0, pager.getCurrentItem());
        String toast = toastAfter(viewer.findViewById(R.id.download_img));
        // The toast starts with a four-character prefix followed by the saved path. substring(4)
        // is that path.
        assertTrue(toast, toast.startsWith("已下载至"));
        // The saved file must equal the first picture, the one shown after the swipe, not the
        // second one that was tapped.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(toast.substring(4)).toPath()));
    }

    @Test
    public void personPublishesLikesSharesDeletesLogsAndReplacesTheBannerFromThePersonPage() throws Exception {
        String[] p = Flow.account("1", "Logger");
        Intent start = Flow.extras(new Intent(RuntimeEnvironment.getApplication(), PersonageUpInfoActivity.class), "1", p)
                .putExtra("id", p[0]);
        PersonageUpInfoActivity page = open(PersonageUpInfoActivity.class, start);
        // tab_liy1 leads from the person page to the person's log list.
        click(page.findViewById(R.id.tab_liy1));
        PersonageInfoListActivity list = open(PersonageInfoListActivity.class, Flow.next(page));
        waitFor(() -> list.findViewById(R.id.fabu_rizi_ly).hasOnClickListeners());

        click(list.findViewById(R.id.fabu_rizi_ly));
        ((TextView) popup().findViewById(R.id.fabu_title_ed)).setText("Day one");
        ((TextView) popup().findViewById(R.id.fabu_body_ed)).setText("Started the new job");
        // A log is published without pictures. The form's pick step is optional for persons,
        // unlike the company flow above.
        click(popup().findViewById(R.id.fabuzixun_enter));
        PersonageInfoListActivity logs = open(PersonageInfoListActivity.class, Flow.next(list));
        View item = row(logs, R.id.one_info_listview, 0);
        assertEquals("Day one", text(item, R.id.one_info_item_title));
        JsonObject log = news("1", p, p[0]).get(0).getAsJsonObject();

        click(item.findViewById(R.id.number_ly_2));
        waitFor(() -> text(row(logs, R.id.one_info_listview, 0), R.id.tx_number2).equals("1"));
        assertEquals("1", news("1", p, p[0]).get(0).getAsJsonObject().get("concern_count").getAsString());
        // For persons, the share area hands the chooser to Android directly, with no platform
        // popup. The text ends with /share/news/<id>.html.
        click(row(logs, R.id.one_info_listview, 0).findViewById(R.id.number_ly_4));
        Intent share = Flow.next(logs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/news/" + log.get("id").getAsString() + ".html"));

        // Two different files in turn. After each, getPicAdv must still list exactly one cataid1
        // picture, so each upload replaces the previous banner instead of adding to it.
        for (File f : new File[]{png("g.png", 0xABCDEF), png("h.png", 0xFEDCBA)}) {
            ViewPager banner = (ViewPager) ((ViewGroup) logs.findViewById(R.id.top_img)).getChildAt(0);
            // The adapter identity is kept so that a replaced adapter can signal that the banner
            // was rebuilt from the server.
            Object shown = banner.getAdapter();
            // Tapping the banner page with id Banner.PAGE_ID_BASE opens the picker for a
            // replacement.
            click(banner.findViewById(Banner.PAGE_ID_BASE));
            pick(logs, f);
            waitFor(() -> banner.getAdapter() != shown);
            JsonArray pics = api("user/getPicAdv", "user_id", p[0], "token", p[1], "product_type", "1").getAsJsonArray("cataid1");
            assertEquals(1, pics.size());
            assertArrayEquals(Files.readAllBytes(f.toPath()), fetch(pics.get(0).getAsJsonObject().get("url").getAsString()));
        }

        Flow.settle(); // each upload reloads the screen
        RecyclerView rv = logs.findViewById(R.id.one_info_listview);
        int rows = rv.getAdapter().getItemCount();
        click(row(logs, R.id.one_info_listview, 0).findViewById(R.id.deleteTx4));
        // The row disappears from the adapter right after the tap, before the server confirms the
        // delete. The server check is then awaited separately.
        assertEquals(rows - 1, rv.getAdapter().getItemCount());
        waitFor(() -> news("1", p, p[0]).size() == 0);
    }

    @Test
    public void afterDeletingOneOfTwoLogsATapOpensTheOther() throws Exception {
        String[] p = Flow.account("1", "TwoLogs");
        for (String title : new String[]{"Older", "Newer"}) {
            api("comp/addNews", "user_id", p[0], "token", p[1], "product_type", "1", "title", title, "body", title);
        }
        // Entries come newest first, so the one created first ("Older") is at index 1.
        String older = news("1", p, p[0]).get(1).getAsJsonObject().get("id").getAsString();
        PersonageInfoListActivity logs = open(PersonageInfoListActivity.class, Flow.extras(
                new Intent(RuntimeEnvironment.getApplication(), PersonageInfoListActivity.class), "1", p).putExtra("id", p[0]));
        assertEquals("Newer", text(row(logs, R.id.one_info_listview, 0), R.id.one_info_item_title));
        // Deleting the newer log moves the older one up to the first data row.
        click(row(logs, R.id.one_info_listview, 0).findViewById(R.id.deleteTx4));
        waitFor(() -> text(row(logs, R.id.one_info_listview, 0), R.id.one_info_item_title).equals("Older"));
        click(row(logs, R.id.one_info_listview, 0));
        // The tap must open the entry now shown in that position, so the click has to use current
        // data rather than what was bound there before.
        assertEquals(older, Flow.next(logs).getStringExtra("id"));
    }

    @Test
    public void personalLogsLoadTheirSecondPageAtTheEndRefreshFromTheFirstAndReportAFailedPost() throws Exception {
        String[] p = Flow.account("1", "Diarist");
        // 31 logs, L0 to L30. L30 is the newest and is shown first.
        for (int i = 0; i <= 30; i++) {
            api("comp/addNews", "user_id", p[0], "token", p[1], "product_type", "1", "title", "L" + i, "body", "b");
        }
        PersonageInfoListActivity logs = open(PersonageInfoListActivity.class, Flow.extras(
                new Intent(RuntimeEnvironment.getApplication(), PersonageInfoListActivity.class), "1", p).putExtra("id", p[0]));
        LRecyclerView rv = logs.findViewById(R.id.one_info_listview);
        assertEquals("L30", text(row(logs, R.id.one_info_listview, 0), R.id.one_info_item_title));
        assertEquals(1, rv.getItemDecorationCount());
        toBottom(rv);
        // The first page holds 30 logs. Loading at the end brings L0, giving 1 + 31 + 1 = 33
        // items.
        waitFor(() -> rv.getAdapter().getItemCount() == 33); // header, 31 logs, footer
        click(Flow.row(rv, "L0"));
        // L0 is the oldest, at index 30 of the server's newest-first list.
        assertEquals(news("1", p, p[0]).get(30).getAsJsonObject().get("id").getAsString(), Flow.next(logs).getStringExtra("id"));

        rv.refresh();
        Flow.settle();
        // Refreshing starts again from the first page, dropping back to 30 logs plus header and
        // footer, 32 items.
        assertEquals(32, rv.getAdapter().getItemCount());
        assertEquals("L30", text(row(logs, R.id.one_info_listview, 0), R.id.one_info_item_title));

        // Lambdas can only capture effectively final locals, so the toast texts are written into
        // an array's slots instead.
        String[] said = new String[2];
        // Both the offline delete and the offline publish must report their own network failure
        // toast.
        Flow.offline(() -> said[0] = toastAfter(row(logs, R.id.one_info_listview, 0).findViewById(R.id.deleteTx4)));
        assertEquals("删除失败，请检查网络", said[0]);
        click(logs.findViewById(R.id.fabu_rizi_ly));
        ((TextView) popup().findViewById(R.id.fabu_title_ed)).setText("Lost");
        ((TextView) popup().findViewById(R.id.fabu_body_ed)).setText("No network");
        Flow.offline(() -> said[1] = toastAfter(popup().findViewById(R.id.fabuzixun_enter)));
        assertEquals("发布失败，请检查网络", said[1]);
    }

    @Test
    public void logListTwinReloadsFromTheFirstPageDropsGoneRowsAndAttachesPicturesAfterACancelledHeaderPick() throws Exception {
        String[] p = Flow.account("1", "Twin");
        api("comp/addNews", "user_id", p[0], "token", p[1], "product_type", "1", "title", "Only", "body", "b");
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<PersonageInfoListActivity1> screen = Robolectric.buildActivity(PersonageInfoListActivity1.class,
                Flow.extras(new Intent(), "1", p).putExtra("id", p[0])).setup();
        PersonageInfoListActivity1 twin = screen.get();
        Flow.settle();
        LRecyclerView rv = twin.findViewById(R.id.one_info_listview);
        assertEquals("Only", text(row(twin, R.id.one_info_listview, 0), R.id.one_info_item_title));
        assertEquals(1, rv.getItemDecorationCount());
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // at the end of a one-row list: nothing more
        rv.refresh();
        Flow.settle();
        assertEquals("Only", text(row(twin, R.id.one_info_listview, 0), R.id.one_info_item_title));

        String id = news("1", p, p[0]).get(0).getAsJsonObject().get("id").getAsString();
        // This call with the entry's id and flag "1" makes the entry disappear from the server's
        // list, as the count after resuming shows.
        api("comp/addNews", "user_id", p[0], "token", p[1], "product_type", "1", "id", id, "flag", "1");
        // The pause and resume make the screen reload from its first page. The row the server no
        // longer returns must then be gone, leaving only the header and footer.
        screen.pause().resume();
        Flow.settle();
        assertEquals(2, rv.getAdapter().getItemCount()); // header and footer only

        // The header picture tap starts its own picker, which is answered with RESULT_CANCELED and
        // null data. This must neither crash the screen nor keep the publish form's later pick
        // from being attached.
        click(twin.findViewById(R.id.top_img1));
        ShadowActivity.IntentForResult header = shadowOf(twin).getNextStartedActivityForResult();
        shadowOf(twin).getNextStartedActivity();
        shadowOf(twin).receiveResult(header.intent, Activity.RESULT_CANCELED, null);
        click(twin.findViewById(R.id.fabu_bt));
        View form = popup();
        RecyclerView grid = form.findViewById(R.id.recycler);
        waitFor(() -> grid.getChildCount() == 1);
        click(grid.getChildAt(0));
        pick(twin, png("t.png", 0x445566));
        // One picked file added to the single picker cell makes two cells.
        waitFor(() -> grid.getChildCount() == 2);

        ((TextView) form.findViewById(R.id.fabu_title_ed)).setText("Day two");
        ((TextView) form.findViewById(R.id.fabu_body_ed)).setText("Not sent");
        String[] said = new String[1];
        Flow.offline(() -> said[0] = toastAfter(form.findViewById(R.id.fabuzixun_enter)));
        assertEquals("发布失败，请检查网络", said[0]);
        // The code is taken from the prompt text by stripping every non-digit; p[2] is the
        // account's phone number.
        String code = api("user/getVrfcode", "telno", p[2], "smstype", "1").get("prompt").getAsString().replaceAll("\\D", "");
        api("user/resetUserPwd", "telno", p[2], "password", "new", "vrfcode", code); // on another phone: the token changes
        // The stored token no longer matches after the password reset, so publishing must ask the
        // person to log in again.
        assertEquals("请重新登录", toastAfter(form.findViewById(R.id.fabuzixun_enter)));
    }

    @Test
    public void logDetailTwinTogglesTheLikeListsEachPictureOnceAndShowsAnUploadedBanner() throws Exception {
        String[] p = Flow.account("1", "Detail");
        upload("comp/addNews", "1", p, "title", "Pics", "body", "b", "newsImg", png("i.png", 0x111111), "newsImg1", png("j.png", 0x222222));
        JsonArray pics = news("1", p, p[0]).get(0).getAsJsonObject().getAsJsonArray("news_pic");
        PersonageInfoListContentActivity d = open(PersonageInfoListContentActivity.class, Flow.extras(
                new Intent(RuntimeEnvironment.getApplication(), PersonageInfoListContentActivity.class), "1", p));
        View root = d.getWindow().getDecorView();
        // Two taps: the first likes and the second unlikes. The counter text changes before
        // settling, and the server state matches after settling.
        for (String liked : new String[]{"1", "0"}) {
            click(d.findViewById(R.id.zan_ly));
            assertEquals(liked, text(root, R.id.zan_tx));
            Flow.settle();
            assertEquals(liked, news("1", p, p[0]).get(0).getAsJsonObject().get("concern_status").getAsString());
        }

        RecyclerView strip = d.findViewById(R.id.img_list);
        // Two uploaded pictures give exactly two cells, so each picture is listed once.
        waitFor(() -> strip.getChildCount() == 2);
        click(strip.getChildAt(1));
        // The viewer gets both URLs in server order, even though the second cell was tapped.
        assertEquals(Arrays.asList(pics.get(0).getAsString(), pics.get(1).getAsString()),
                Flow.next(d).getStringArrayListExtra("imgDatas"));

        ViewPager banner = (ViewPager) ((ViewGroup) d.findViewById(R.id.banner_info)).getChildAt(0);
        Object shown = banner.getAdapter();
        File top = png("k.png", 0x333333);
        click(banner.findViewById(Banner.PAGE_ID_BASE));
        pick(d, top);
        waitFor(() -> banner.getAdapter() != shown);
        // The banner picked on this screen is stored under cataid2, separate from the list
        // screen's cataid1, and holds exactly one picture.
        JsonArray tops = api("user/getPicAdv", "user_id", p[0], "token", p[1], "product_type", "1").getAsJsonArray("cataid2");
        assertEquals(1, tops.size());
        assertArrayEquals(Files.readAllBytes(top.toPath()), fetch(tops.get(0).getAsJsonObject().get("url").getAsString()));
    }

    @Test
    public void keywordOnACompanyPageListsItsNewsAndOpensOne() throws Exception {
        String[] co = Flow.account("2", "RocketCo"), person = Flow.account("1", "Seeker");
        // The keyword belongs to the company, so the person sees it on the company page as the
        // only keyword cell.
        api("user/addKeywords", "user_id", co[0], "token", co[1], "product_type", "2", "name", "rockets");
        api("comp/addNews", "user_id", co[0], "token", co[1], "product_type", "2", "title", "Launch week", "body", "We build engines");
        String newsId = news("2", co, co[0]).get(0).getAsJsonObject().get("id").getAsString();
        Intent start = Flow.extras(new Intent(RuntimeEnvironment.getApplication(), MoreInfoActivity1.class), "1", person)
                .putExtra("id", co[0]);
        MoreInfoActivity1 page = open(MoreInfoActivity1.class, start);
        RecyclerView words = page.findViewById(R.id.key_recyclerview);
        waitFor(() -> words.getChildCount() == 1);
        click(words.getChildAt(0));
        KeyWordInfoActivity found = open(KeyWordInfoActivity.class, Flow.next(page));
        // The keyword screen receives the tapped keyword's name as word.
        assertEquals("rockets", found.getIntent().getStringExtra("word"));
        View item = row(found, R.id.keyword_info_rv, 0);
        // The news entry is found because its body contains the keyword, although its title does
        // not.
        assertEquals("Launch week", text(item, R.id.news_title));
        click(item);
        Intent detail = Flow.next(found);
        assertEquals(EnterpriseInfoListContentHotActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newsId, detail.getStringExtra("id"));
    }

    @Test
    public void keywordNewsLoadsPageAfterPageAndARefreshStartsAgainAtTheFirst() throws Exception {
        String[] co = Flow.account("2", "PagerCo"), person = Flow.account("1", "Pager");
        // The word is made unique per run, so only the 17 entries created here match it, whatever
        // other tests have added.
        String word = "w" + Flow.phone();
        for (int i = 0; i < 17; i++) {
            api("comp/addNews", "user_id", co[0], "token", co[1], "product_type", "2", "title", word + " " + i, "body", "b");
        }
        KeyWordInfoActivity found = open(KeyWordInfoActivity.class, Flow.extras(
                new Intent(RuntimeEnvironment.getApplication(), KeyWordInfoActivity.class), "1", person).putExtra("word", word));
        LRecyclerView rv = found.findViewById(R.id.keyword_info_rv);
        // 8 entries a page: the first page gives 8 + 2 = 10.
        assertEquals(10, rv.getAdapter().getItemCount()); // 8 a page, between the header and the footer
        toBottom(rv);
        // The second page brings 16 + 2 = 18. The third page holds only the last entry, giving 17
        // + 2 = 19.
        waitFor(() -> rv.getAdapter().getItemCount() == 18);
        toBottom(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 19);
        assertEquals(1, rv.getItemDecorationCount());
        rv.refresh();
        // A refresh drops the loaded pages and shows the first page of 8 again.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        Flow.settle();
        // Checking again after settling makes sure no late next-page load appends rows to the
        // refreshed list.
        assertEquals(10, rv.getAdapter().getItemCount());
    }
}
