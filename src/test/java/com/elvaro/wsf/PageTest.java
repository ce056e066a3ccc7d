/*
 * Robolectric tests run the enterprise owner's page, a visitor's view of that page and the map
 * screen against a test server, and compare what the screens show with what the server's
 * comp/jobsList returns. Each test makes fresh accounts with Flow.account (index 0 is the user id,
 * index 1 the token) and seeds data through Flow.api or multipart uploads. It then builds
 * activities and follows the intents each screen starts through Flow.next. Requests finish
 * asynchronously, so every check on a view first waits with waitFor or Flow.settle.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.elvaro.wsf.activity.EnterpriseInfoListActivity;
import com.elvaro.wsf.activity.EnterpriseMapActivity;
import com.elvaro.wsf.activity.EnterpriseSettingActivity;
import com.elvaro.wsf.activity.KeyWordInfoActivity;
import com.elvaro.wsf.activity.LoginImActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.MoreInfoActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.PicassoSampleActivity;
import com.elvaro.wsf.activity.SayIMActivity;
import com.elvaro.wsf.activity.SearchTextActivity;
import com.elvaro.wsf.activity.UserSettingCenterActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** The own page, another user's page and the map tab. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

    /**
     * Runs once before any test in the class; every Flow.api call and every screen load in the
     * tests needs the server it starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Casts straight to TextView, so an id that is missing or not a TextView fails the test with
     * an exception rather than a false result.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Queries comp/jobsList as the viewer (id and token), for product type type and page owner id;
     * tests read its compinfo and jobinfo members. The owner asks with type "2" about itself,
     * while a visitor asks with type "1" about the owner.
     */
    private static JsonObject page(String[] viewer, String type, String id) throws Exception {
        return Flow.api("comp/jobsList", "user_id", viewer[0], "token", viewer[1], "product_type", type, "seruser_id", id);
    }

    /** The row of the list at adapter position i (the header row is 0). */
    private static View row(Activity a, int list, int i) throws Exception {
        // findViewHolderForAdapterPosition gives null until the list has its data and has laid out
        // that position, hence the wait. Tests call row again after each change instead of keeping
        // a view, because the list may rebind a holder to other data.
        RecyclerView rv = a.findViewById(list);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Picks the wheels' items in order, going on with the dialog's enter button after each. */
    private static void wheels(Dialog d, int... items) throws Exception {
        // Item i goes to the i-th wheel, so more than three items would run past this array.
        int[] ids = {R.id.loopView, R.id.loopView2, R.id.loopView3};
        for (int i = 0; i < items.length; i++) {
            ListView wheel = d.findViewById(ids[i]);
            // Each enter press moves the dialog to the next level, whose wheel only shows and gets
            // an adapter once its entries are ready.
            waitFor(() -> wheel.isShown() && wheel.getAdapter() != null);
            wheel.performItemClick(null, items[i], items[i]);
            click(d.findViewById(R.id.dialog_enter));
        }
    }

    @Test
    public void ownPageShowsAndEditsWhatTheServerKeeps() throws Exception {
        // Type "2" makes the page owner and type "1" the user who follows it.
        String[] c = Flow.account("2", "Acme");
        String[] p = Flow.account("1", "Fan");
        // The follow set here is what makes the page's follower count read "1" below.
        Flow.api("user/setConcern", "user_id", p[0], "token", p[1], "product_type", "1", "con_type", "1", "con_id", c[0], "con_value", "1");
        // One top picture of category "2" gives the banner exactly one page, as the count check
        // after the page loads expects.
        upload(c, "2", "top.png");
        // Reaches the own page the way a user does: the fourth main tab, then the info entry,
        // whose started intent Flow.next hands to the new activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Flow.extras(new Intent(), "2", c)).setup().get();
        click(main.findViewById(R.id.main_tab4));
        click(main.findViewById(R.id.mine_info));
        MoreInfoActivity mia = Robolectric.buildActivity(MoreInfoActivity.class, Flow.next(main)).setup().get();
        waitFor(() -> text(mia, R.id.enterprise_name).equals("Acme"));
        assertEquals("1", text(mia, R.id.enterprise_number));
        assertEquals(1, ((ViewPager) ((ViewGroup) mia.findViewById(R.id.more_info_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("企业设置", text(mia, R.id.set_tx));

        // a job post: 金融 > 银行 > 客户经理 (the third level from user/getJobClass; the first stays named), the default salary
        click(mia.findViewById(R.id.add));
        // The levels dialog is opened, read and dismissed on each try until its first wheel has
        // entries, so the retries don't stack open dialogs; the last one is shown again
        // afterwards.
        Dialog job = ShadowDialog.getLatestDialog();
        Dialog[] levels = new Dialog[1];
        waitFor(() -> { // the levels come with user/getBasicData, which the page asks for as it loads
            click(job.findViewById(R.id.ed_add_job));
            levels[0] = ShadowDialog.getLatestDialog();
            levels[0].dismiss();
            return ((ListView) levels[0].findViewById(R.id.loopView)).getCount() > 0;
        });
        levels[0].show();
        // Picks the second top-level entry, the first second-level entry and the second job,
        // confirming after each.
        wheels(levels[0], 1, 0, 1);
        assertEquals("金融", ((TextView) levels[0].findViewById(R.id.tx1)).getText().toString());
        // Submitting the salary picker without turning it keeps its default, which the job row
        // then shows as "5000-8000元".
        click(job.findViewById(R.id.ed_tx));
        click(ShadowDialog.getLatestDialog().findViewById(OptionsPickerView.ID_SUBMIT));
        ((TextView) job.findViewById(R.id.ed_add_job_yaoqiuqiu)).setText("Two years at a counter");
        click(job.findViewById(R.id.enterprise_popw_enter));
        RecyclerView jobs = mia.findViewById(R.id.more_info_fabu_rv);
        // Two items means the header at 0 plus the one new job at 1.
        waitFor(() -> jobs.getAdapter().getItemCount() == 2);
        assertEquals("客户经理", ((TextView) row(mia, R.id.more_info_fabu_rv, 1).findViewById(R.id.more_item_job)).getText().toString());
        assertEquals("5000-8000元", ((TextView) row(mia, R.id.more_info_fabu_rv, 1).findViewById(R.id.salary)).getText().toString());

        click(mia.findViewById(R.id.edit_key));
        // The keyword editor is a popup window, not a dialog, so it is found through the
        // application shadow's latest popup window.
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) keys.findViewById(R.id.ed_key)).setText("Remote");
        click(keys.findViewById(R.id.add_key));
        // The keyword list has no header row, so the single keyword sits at position 0.
        waitFor(() -> ((RecyclerView) mia.findViewById(R.id.key_recyclerview)).getAdapter().getItemCount() == 1);
        assertEquals("Remote", ((TextView) row(mia, R.id.key_recyclerview, 0).findViewById(R.id.keyword_tx)).getText().toString());

        // The description dialog is the latest dialog both when text is entered and when its enter
        // button is clicked.
        click(mia.findViewById(R.id.up_info));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc_ed)).setText("We build things");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.enter));
        waitFor(() -> text(mia, R.id.content_tx).equals("We build things"));

        // page pictures: add two, replace the second, open it full screen, delete the first
        pick(mia, R.id.img0, "a.png");
        // img000 and img001 show once the first and second slots hold an uploaded picture.
        waitFor(() -> mia.findViewById(R.id.img000).isShown());
        pick(mia, R.id.img1, "b.png");
        waitFor(() -> mia.findViewById(R.id.img001).isShown());
        // Keeps the server's picture list before the replacement, to prove afterwards that only
        // the url of the second one changed.
        JsonArray before = page(c, "2", c[0]).getAsJsonObject("compinfo").getAsJsonArray("middleimg");
        pick(mia, R.id.img1, "c.png");
        Intent[] viewer = new Intent[1];
        // Clicks the second picture until the viewer intent lists a url other than the old one,
        // which means the replacement has reached the page's data.
        waitFor(() -> {
            click(mia.findViewById(R.id.img001));
            viewer[0] = shadowOf(mia).getNextStartedActivity();
            return viewer[0] != null && !viewer[0].getStringArrayListExtra("imgDatas").get(1).equals(before.get(1).getAsJsonObject().get("url").getAsString());
        });
        JsonArray after = page(c, "2", c[0]).getAsJsonObject("compinfo").getAsJsonArray("middleimg");
        // Replacing keeps the picture's id; only its url changes.
        assertEquals(before.get(1).getAsJsonObject().get("id"), after.get(1).getAsJsonObject().get("id"));
        assertEquals(PicassoSampleActivity.class.getName(), viewer[0].getComponent().getClassName());
        // The position extra is a string, "1" for the second slot.
        assertEquals("1", viewer[0].getStringExtra("position"));
        assertEquals(after.get(1).getAsJsonObject().get("url").getAsString(), viewer[0].getStringArrayListExtra("imgDatas").get(1));
        // Starting the viewer with that intent checks that it sets up without throwing.
        Robolectric.buildActivity(PicassoSampleActivity.class, viewer[0]).setup();
        click(mia.findViewById(R.id.img0_delete));
        // Reopens the page from the next intent that mia started, so it loads again from the
        // server.
        MoreInfoActivity again = Robolectric.buildActivity(MoreInfoActivity.class, Flow.next(mia)).setup().get();
        waitFor(() -> text(again, R.id.content_tx).equals("We build things"));
        // After the first picture is deleted, the former second one is first on the server, and
        // the reopened page shows only one slot filled.
        assertEquals(after.get(1), page(c, "2", c[0]).getAsJsonObject("compinfo").getAsJsonArray("middleimg").get(0));
        assertTrue(again.findViewById(R.id.img000).isShown());
        assertFalse(again.findViewById(R.id.img001).isShown());

        Flow.settle(); // the page loads twice as it opens
        // The row is tapped first, then its delete button is clicked; the row is fetched again
        // because the tap may rebind it.
        click(row(again, R.id.more_info_fabu_rv, 1));
        click(row(again, R.id.more_info_fabu_rv, 1).findViewById(R.id.delete_job));
        // One item left is the header alone, and the server agrees with an empty jobinfo.
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.more_info_fabu_rv)).getAdapter().getItemCount() == 1);
        assertEquals(0, page(c, "2", c[0]).getAsJsonArray("jobinfo").size());

        // the bottom tabs: news home, map, settings (enterprise), chat
        click(again.findViewById(R.id.tab_liy1_m));
        Intent news = Flow.next(again);
        assertEquals(EnterpriseInfoListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(c[0], news.getStringExtra("id"));
        click(again.findViewById(R.id.tab_liy3_m));
        assertEquals(EnterpriseMapActivity.class.getName(), Flow.next(again).getComponent().getClassName());
        click(again.findViewById(R.id.tab_liy4_m));
        Intent settings = Flow.next(again);
        assertEquals(EnterpriseSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("4", settings.getStringExtra("id"));
        // The chat button leads through the login screen and the SayIM screen, each built from the
        // intent the previous one started, and ends in ChattingActivity.
        click(again.findViewById(R.id.say));
        Intent im = Flow.next(again);
        assertEquals(c[0], im.getStringExtra("userId"));
        LoginImActivity login = Robolectric.buildActivity(LoginImActivity.class, im).setup().get();
        SayIMActivity say = Robolectric.buildActivity(SayIMActivity.class, Flow.next(login)).setup().get();
        assertEquals(ChattingActivity.class.getName(), Flow.next(say).getComponent().getClassName());
    }

    /** A picture of the category uploaded as the settings screens do. */
    private static void upload(String[] account, String cateid, String name) throws Exception {
        // Sends the same multipart fields the settings screens send, synchronously, so the picture
        // is stored before the next step.
        RequestParams r = new RequestParams("https://www.jobsite.example/app.php/user/uploadPicAdv");
        r.setMultipart(true);
        r.addBodyParameter("user_id", account[0]);
        r.addBodyParameter("token", account[1]);
        r.addBodyParameter("cateid", cateid);
        r.addBodyParameter("uploadpic", picture(name));
        try {
            x.http().postSync(r, String.class);
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    /**
     * A job form confirmed with only the requirements filled in must show the empty-job toast,
     * stay open and post nothing.
     */
    @Test
    public void jobFormWithoutAChosenJobPostsNothing() throws Exception {
        String[] c = Flow.account("2", "NoJob");
        // Opens the own page directly, with the id extra set to the owner's own id instead of
        // going through the main tabs.
        MoreInfoActivity mia = Robolectric.buildActivity(MoreInfoActivity.class, Flow.extras(new Intent(), "2", c).putExtra("id", c[0])).setup().get();
        Flow.settle();
        click(mia.findViewById(R.id.add));
        Dialog job = ShadowDialog.getLatestDialog();
        ((TextView) job.findViewById(R.id.ed_add_job_yaoqiuqiu)).setText("Two years at a counter");
        assertEquals("职位不能为空！", Flow.toastAfter(job.findViewById(R.id.enterprise_popw_enter)));
        Flow.settle();
        // The form staying open after the settle shows the failed check did not dismiss it.
        assertTrue(job.isShowing());
        assertEquals(0, page(c, "2", c[0]).getAsJsonArray("jobinfo").size());
    }

    @Test
    public void jobPickerStepsBackWithoutCrashingAndAJobLeftAtLevelThreePostsNothing() throws Exception {
        // Walks the three-level job picker down, back up two levels and down again, then leaves
        // it, checking that no half-picked job is posted.
        String[] c = Flow.account("2", "Picker");
        MoreInfoActivity mia = Robolectric.buildActivity(MoreInfoActivity.class, Flow.extras(new Intent(), "2", c).putExtra("id", c[0])).setup().get();
        Flow.settle();
        click(mia.findViewById(R.id.add));
        Dialog job = ShadowDialog.getLatestDialog();
        click(job.findViewById(R.id.ed_add_job));
        Dialog levels = ShadowDialog.getLatestDialog();
        ListView second = levels.findViewById(R.id.loopView2), third = levels.findViewById(R.id.loopView3);
        View next = levels.findViewById(R.id.dialog_enter), back = levels.findViewById(R.id.dialog_cancle);
        // Two items confirm the top two levels and bring up the job wheel.
        wheels(levels, 1, 0); // 金融 > 银行, on to the jobs
        // More than one entry is needed because the next step picks index 1.
        waitFor(() -> third.isShown() && third.getCount() > 1);
        third.performItemClick(null, 1, 1);
        click(back); // level three back to two, then its confirm
        click(next);
        // The second wheel showing again proves that back moved level three to level two.
        assertTrue(second.isShown());
        second.performItemClick(null, 0, 0);
        click(back); // level two back to one, then its confirm
        click(next);
        // Goes down to the job wheel a second time after stepping back.
        wheels(levels, 1, 0);
        waitFor(() -> third.isShown());
        // Back dismisses the picker while the job wheel shows and nothing is confirmed there, so
        // the form still has no job.
        levels.onBackPressed(); // left before a job is picked
        ((TextView) job.findViewById(R.id.ed_add_job_yaoqiuqiu)).setText("Two years at a counter");
        assertEquals("职位不能为空！", Flow.toastAfter(job.findViewById(R.id.enterprise_popw_enter)));
        Flow.settle();
        assertEquals(0, page(c, "2", c[0]).getAsJsonArray("jobinfo").size());
    }

    @Test
    public void jobDeleteButtonsWorkWithoutARowTapAndAJobGoneElsewhereShowsTheServersPrompt() throws Exception {
        // Two jobs are added through the API, so the page opens with rows 1 and 2 under the
        // header.
        String[] c = Flow.account("2", "TwoJobs");
        for (String body : new String[]{"First", "Second"}) {
            Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10102", "salary_id", "1204", "body", body);
        }
        MoreInfoActivity mia = Robolectric.buildActivity(MoreInfoActivity.class, Flow.extras(new Intent(), "2", c).putExtra("id", c[0])).setup().get();
        Flow.settle();
        RecyclerView jobs = mia.findViewById(R.id.more_info_fabu_rv);
        // Deletes the first job on the server while the page still shows it, as another device
        // would.
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "del_flag", "1", "job_id",
                page(c, "2", c[0]).getAsJsonArray("jobinfo").get(0).getAsJsonObject().get("id").getAsString()); // on another phone
        click(row(mia, R.id.more_info_fabu_rv, 1));
        // Deleting the stale row shows the server's message for a job that no longer exists.
        assertEquals("该职位不存在", Flow.toastAfter(row(mia, R.id.more_info_fabu_rv, 1).findViewById(R.id.delete_job)));
        click(row(mia, R.id.more_info_fabu_rv, 2).findViewById(R.id.delete_job)); // no tap on its row first
        // Two items left means the header plus the stale row; the second job's delete has gone
        // through, and the server holds no jobs.
        waitFor(() -> jobs.getAdapter().getItemCount() == 2);
        assertEquals(0, page(c, "2", c[0]).getAsJsonArray("jobinfo").size());
    }

    @Test
    public void anotherUsersPageFollowsAppliesAndOpensWhatItShows() throws Exception {
        // A company with description, keyword, one job and a category "3" picture, visited by a
        // type "1" user reached through search.
        String[] c = Flow.account("2", "Bright");
        String[] me = Flow.account("1", "Lin");
        Flow.api("user/setUserSetup", "user_id", c[0], "token", c[1], "desc", "Solar panels");
        Flow.api("user/addKeywords", "user_id", c[0], "token", c[1], "name", "Green");
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10102", "salary_id", "1204", "body", "Kotlin");
        upload(c, "3", "wall.png");
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, Flow.extras(new Intent(), "1", me)).setup().get();
        Flow.type(search, R.id.input_te_text, "Bright");
        click(search.findViewById(R.id.search));
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.serch_list_lv)).getAdapter() != null);
        // The first search result is at position 1, after the list's header.
        click(row(search, R.id.serch_list_lv, 1));
        MoreInfoActivity1 page = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.next(search)).setup().get();
        waitFor(() -> text(page, R.id.enterprise_name).equals("Bright"));
        assertEquals("Solar panels", text(page, R.id.content_tx));
        assertEquals("0", text(page, R.id.enterprise_number));
        assertEquals("Android工程师", ((TextView) row(page, R.id.more_info_fabu_rv, 1).findViewById(R.id.more_item_job)).getText().toString());

        // The follow button toggles between follow and unfollow, and each change shows in the
        // server's concern_count as seen by the visitor.
        TextView follow = page.findViewById(R.id.enterprise_guanzu);
        assertEquals("关注", follow.getText().toString());
        click(follow);
        waitFor(() -> follow.getText().toString().equals("取消关注"));
        assertEquals("1", page(me, "1", c[0]).getAsJsonObject("compinfo").get("concern_count").getAsString());
        click(follow);
        waitFor(() -> follow.getText().toString().equals("关注"));
        assertEquals("0", page(me, "1", c[0]).getAsJsonObject("compinfo").get("concern_count").getAsString());

        // The job row is tapped before its apply button; the button then reads "已申请".
        click(row(page, R.id.more_info_fabu_rv, 1));
        TextView apply = row(page, R.id.more_info_fabu_rv, 1).findViewById(R.id.get_job);
        click(apply);
        waitFor(() -> apply.getText().toString().equals("已申请"));

        click(row(page, R.id.key_recyclerview, 0));
        Intent word = Flow.next(page);
        assertEquals(KeyWordInfoActivity.class.getName(), word.getComponent().getClassName());
        assertEquals("Green", word.getStringExtra("word"));
        // The first picture row opens the viewer with the server's first middleimg url at index 0.
        click(row(page, R.id.more_img_rv, 0));
        Intent viewer = Flow.next(page);
        assertEquals(PicassoSampleActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(page(me, "1", c[0]).getAsJsonObject("compinfo").getAsJsonArray("middleimg").get(0).getAsJsonObject().get("url").getAsString(),
                viewer.getStringArrayListExtra("imgDatas").get(0));
        // For a visitor the fourth tab opens the user settings centre, not the enterprise
        // settings.
        click(page.findViewById(R.id.tab_liy4_m));
        assertEquals(UserSettingCenterActivity.class.getName(), Flow.next(page).getComponent().getClassName());

        // the application is in the records; once the company closes its page, the record opens the server's prompt
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Flow.extras(new Intent(), "1", me).putExtra("id", "3")).setup().get();
        // Waits both for the records list to exist and for its adapter, as the list is filled only
        // after its data arrives.
        waitFor(() -> main.findViewById(R.id.apply_rv) != null && ((RecyclerView) main.findViewById(R.id.apply_rv)).getAdapter() != null);
        View record = row(main, R.id.apply_rv, 1);
        assertEquals("Bright", ((TextView) record.findViewById(R.id.apply_item_name1)).getText().toString());
        assertEquals("Android工程师", ((TextView) record.findViewById(R.id.gw)).getText().toString());
        // search_flag "1" closes the company's page to the public after the application record was
        // made.
        Flow.api("user/setUserSetup", "user_id", c[0], "token", c[1], "search_flag", "1");
        click(record);
        MoreInfoActivity1 closed = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.next(main)).setup().get();
        // Waits until an AlertDialog is both the latest dialog and showing, since other dialogs
        // may come first while the page loads.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("企业已关闭对外公开！", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The prompt's positive button finishes the page it was shown on.
        assertTrue(closed.isFinishing());
    }

    @Test
    public void aRowThatShowedAnAppliedJobShowsAnotherInTheApplyColour() throws Exception {
        String[] c = Flow.account("2", "Twin"), me = Flow.account("1", "Ann");
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10101", "salary_id", "1204", "body", "Java");
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10102", "salary_id", "1204", "body", "Kotlin");
        // Marks the first listed job for this user through comp/lookJob, so exactly one row shows
        // "已申请" and the other "申请职位".
        String job = page(me, "1", c[0]).getAsJsonArray("jobinfo").get(0).getAsJsonObject().get("id").getAsString();
        Flow.api("comp/lookJob", "user_id", me[0], "token", me[1], "job_id", job);
        MoreInfoActivity1 p = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.extras(new Intent(), "1", me).putExtra("id", c[0])).setup().get();
        RecyclerView jobs = p.findViewById(R.id.more_info_fabu_rv);
        TextView plain = Flow.row(jobs, "申请职位").findViewById(R.id.get_job);
        // Adapter positions of the applied row and the plain row, found by their labels through
        // Flow.row.
        int applied = jobs.getChildAdapterPosition(Flow.row(jobs, "已申请")), other = jobs.getChildAdapterPosition(Flow.row(jobs, "申请职位"));
        RecyclerView.Adapter adapter = jobs.getAdapter();
        // A fresh holder of the applied row's view type is bound first to the applied job and then
        // to the other one.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(jobs, adapter.getItemViewType(applied));
        adapter.bindViewHolder(reused, applied);
        adapter.bindViewHolder(reused, other); // as a scrolled list reuses a row
        TextView button = reused.itemView.findViewById(R.id.get_job);
        assertEquals("申请职位", button.getText().toString());
        // The reused button must match a freshly bound plain button in text and in text colour.
        assertEquals(plain.getCurrentTextColor(), button.getCurrentTextColor());
    }

    @Test
    public void anotherUsersPageShowsThreeOfItsTopPicturesAndEachApplyButtonAppliesToItsOwnRow() throws Exception {
        String[] c = Flow.account("2", "Wide");
        String[] me = Flow.account("1", "Kim");
        for (String body : new String[]{"First", "Second", "Third"}) {
            Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10102", "salary_id", "1204", "body", body);
        }
        RequestParams r = new RequestParams("https://www.jobsite.example/app.php/user/uploadPic"); // four at once, as the enterprise settings send them
        r.setMultipart(true);
        r.addBodyParameter("user_id", c[0]);
        r.addBodyParameter("token", c[1]);
        r.addBodyParameter("cateid", "2");
        // The first part is named uploadpic and the others uploadpic1 to uploadpic3, four pictures
        // in one request; the visitor's banner shows three of them.
        for (int i = 0; i < 4; i++) r.addBodyParameter(i == 0 ? "uploadpic" : "uploadpic" + i, picture("top" + i + ".png"));
        try {
            x.http().postSync(r, String.class);
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
        MoreInfoActivity1 page = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.extras(new Intent(), "1", me).putExtra("id", c[0])).setup().get();
        waitFor(() -> text(page, R.id.enterprise_name).equals("Wide"));
        assertEquals(3, ((ViewPager) ((ViewGroup) page.findViewById(R.id.more_info_banner)).getChildAt(0)).getAdapter().getCount());

        // Only rows 1 and 2 are tapped; the third row's button is clicked without a tap.
        click(row(page, R.id.more_info_fabu_rv, 1));
        click(row(page, R.id.more_info_fabu_rv, 2));
        TextView first = row(page, R.id.more_info_fabu_rv, 1).findViewById(R.id.get_job);
        TextView second = row(page, R.id.more_info_fabu_rv, 2).findViewById(R.id.get_job);
        TextView third = row(page, R.id.more_info_fabu_rv, 3).findViewById(R.id.get_job);
        click(first);
        waitFor(() -> first.getText().toString().equals("已申请"));
        click(third); // its row never tapped
        waitFor(() -> third.getText().toString().equals("已申请"));
        // The second job, never applied to, keeps its plain label.
        assertEquals("申请职位", second.getText().toString());
        JsonArray jobs = page(me, "1", c[0]).getAsJsonArray("jobinfo");
        for (int i = 0; i < 3; i++) {
            // jobinfo is read in the same order as the rows: post_status is "1" for the first and
            // third jobs and "0" for the second.
            assertEquals(i == 1 ? "0" : "1", jobs.get(i).getAsJsonObject().get("post_status").getAsString());
        }
    }

    @Test
    public void pagesSayWhenTheyCannotLoad() throws Exception {
        String[] c = Flow.account("2", "Away");
        String[] me = Flow.account("1", "Lost");
        Flow.offline(() -> {
            for (Class<? extends Activity> screen : Arrays.asList(MoreInfoActivity1.class, MoreInfoActivity.class)) {
                Flow.settle();
                // The toast count is read before the screen is built, so the wait only ends on a
                // toast that screen shows.
                int shown = ShadowToast.shownToastCount();
                // The owner screen gets type "2" with the owner's account, the visitor screen type
                // "1" with the visitor's.
                Robolectric.buildActivity(screen, Flow.extras(new Intent(), screen == MoreInfoActivity.class ? "2" : "1",
                        screen == MoreInfoActivity.class ? c : me).putExtra("id", c[0])).setup();
                waitFor(() -> ShadowToast.shownToastCount() > shown);
                assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
            }
            // The block passed to Flow.offline returns a value, so null is returned.
            return null;
        });
    }

    @Test
    public void mapTabShowsTheCoordinatesOfThePage() throws Exception {
        String[] c = Flow.account("2", "Harbour");
        // The coordinates are set on the server before the visitor opens the page, so the map
        // screen gets them through the page.
        Flow.api("user/editCompInfo", "user_id", c[0], "token", c[1], "lat", "22.543", "lng", "114.057");
        String[] me = Flow.account("1", "Wu");
        MoreInfoActivity1 page = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.extras(new Intent(), "1", me).putExtra("id", c[0])).setup().get();
        waitFor(() -> text(page, R.id.enterprise_name).equals("Harbour"));
        click(page.findViewById(R.id.tab_liy3_m));
        EnterpriseMapActivity map = Robolectric.buildActivity(EnterpriseMapActivity.class, Flow.next(page)).setup().get();
        String shown = text(map, R.id.map_location);
        // The shown text is the failure message, so a failed check prints what the map screen
        // displayed.
        assertTrue(shown, shown.contains("22.543") && shown.contains("114.057"));
    }

    private static File picture(String name) throws Exception {
        // Files.write replaces any earlier file with the same name, so a name used twice yields
        // the same four bytes.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // Only the four-byte start of the PNG signature is written, enough for the app to send a
        // file.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return f;
    }

    /** Taps a picture slot and answers the gallery it opens with a new picture file. */
    private static void pick(Activity a, int slot, String name) throws Exception {
        // Flow.gallery is given the new file first, and the uri it returns is what the gallery
        // answer carries.
        Uri uri = Flow.gallery(a, picture(name));
        click(a.findViewById(slot));
        // Robolectric records a start for result in two queues; the plain started-activity queue
        // is drained as well so later reads of started activities don't pick up the gallery
        // intent.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        // Answers the gallery request with RESULT_OK and the picture's uri as the result data,
        // which the activity gets in onActivityResult.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
