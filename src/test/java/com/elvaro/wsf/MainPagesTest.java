/*
 * Robolectric tests of the main screen's pages against the test server: the hot news and channel
 * home tabs, subscriptions, recommendations and records. Each test seeds the server with post()
 * and api(), builds MainActivity or a screen it starts, taps rows found by their text through
 * Flow.row, then checks the intent started or polls the server with waitFor until the change
 * shows. A person opening an enterprise goes to MoreInfoActivity1, and an enterprise opening a
 * person goes to PersonageUpInfoActivity. records() and chat() build the shared data that the
 * record-page tests read through recordTabs().
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.api;
import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.next;
import static com.elvaro.wsf.Flow.row;
import static com.elvaro.wsf.Flow.shows;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.YWAPI;
import com.elvaro.wsf.activity.EnterpriseInfoListContentHotActivity;
import com.elvaro.wsf.activity.FenLeiContentActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.google.gson.JsonElement;
import com.im.wsf.helper.LoginSampleHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's news, channel, subscription, recommendation and record pages. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static String unique(String name) {
        // Appends the tail of a fresh Flow.phone(), from index 7 on, to the name the tests then
        // look rows up by.
        return name + Flow.phone().substring(7);
    }

    private static MainActivity main(String type, String[] account) {
        return Robolectric.buildActivity(MainActivity.class, Flow.extras(new Intent(), type, account)).setup().get();
    }

    /** Posts with the account's user_id, token and product_type. */
    private static JsonElement post(String action, String[] account, String type, String... fields) throws Exception {
        // For example, post("comp/addNews", company, "2", "title", t, "body", b) sends ten
        // strings: user_id, company[0], token, company[1], product_type, "2", title, t, body, b.
        String[] all = new String[fields.length + 6];
        System.arraycopy(new String[]{"user_id", account[0], "token", account[1], "product_type", type}, 0, all, 0, 6);
        System.arraycopy(fields, 0, all, 6, fields.length);
        // Only the reply's "data" member is returned; list actions give an array here.
        return api(action, all).get("data");
    }

    /** The first row of a list reply whose field has the value, or null. */
    private static JsonElement find(JsonElement list, String field, String value) {
        // The reply must be an array. The first matching row wins, and a row without the field
        // ends in a NullPointerException.
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e;
            }
        }
        return null;
    }

    private static void assertOpens(Class<?> screen, String id, Intent intent) {
        // Checks the started screen by class name and the opened item by the "id" extra.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    /** Switches the home page's tabs (hot news 1, channels 2). */
    private static void homeTab(MainActivity main, int index) throws Exception {
        TabLayout tabs = main.findViewById(R.id.tabs_order);
        // Selects a tab only once all three tabs have been added.
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(index).select();
    }

    /** News an enterprise published is listed on the hot tab; a tap opens its detail. */
    @Test
    public void hotNewsTabListsPublishedNewsAndOpensTheDetail() throws Exception {
        String[] company = Flow.account("2", unique("HotCo"));
        String title = unique("HotNews");
        // News posted by a company account, which a type "1" reader should find on the hot tab by
        // its title.
        post("comp/addNews", company, "2", "title", title, "body", "body of " + title);
        MainActivity main = main("1", Flow.account("1", unique("Reader")));
        homeTab(main, 1);
        click(row(main.findViewById(R.id.index_hot_rv), title));
        Intent detail = next(main);
        assertEquals(EnterpriseInfoListContentHotActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(EnterpriseInfoListContentHotActivity.class, detail).setup().get();
        // Polls until the detail screen shows the posted title.
        waitFor(() -> ((TextView) shown.findViewById(R.id.textView2)).getText().toString().equals(title));
    }

    /** Follow and unfollow a channel; the channel lists its industry's news, which open. */
    @Test
    public void channelsTabFollowsAndOpensAChannel() throws Exception {
        String[] company = Flow.account("2", unique("ChanCo")); // industry 101, under channel 1
        String title = unique("ChanNews");
        post("comp/addNews", company, "2", "title", title, "body", "channel news");
        String[] person = Flow.account("1", unique("Follower"));
        MainActivity main = main("1", person);
        homeTab(main, 2);
        RecyclerView channels = main.findViewById(R.id.index_fenlei_rv);
        String channel = "互联网/IT";
        // The follow button sits inside the channel's row. The row is looked up by name again
        // after each change.
        click(row(channels, channel).findViewById(R.id.guanzu_f));
        waitFor(() -> shows(row(channels, channel).findViewById(R.id.guanzu_f), "取消关注"));
        JsonElement follows = post("user/concernList", person, "1", "page", "0", "size", "100");
        // The server's follow list holds the channel under that name with id "1", the same id the
        // channel later opens with as "trade_id".
        assertEquals("1", find(follows, "aname", channel).getAsJsonObject().get("id").getAsString());
        click(row(channels, channel).findViewById(R.id.guanzu_f));
        waitFor(() -> ((TextView) row(channels, channel).findViewById(R.id.guanzu_f)).getText().toString().equals("关注"));
        // After the unfollow, the person's follow list is empty again.
        assertEquals(0, post("user/concernList", person, "1", "page", "0", "size", "100").getAsJsonArray().size());

        click(row(channels, channel));
        Intent open = next(main);
        assertEquals(FenLeiContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("trade_id"));
        Activity content = Robolectric.buildActivity(FenLeiContentActivity.class, open).setup().get();
        click(row(content.findViewById(R.id.fenleiContent_rv), title));
        // The news id comes from the company's own news list, to match the "id" extra of the
        // detail that the channel's row opened.
        String newsId = find(post("comp/newsList", company, "2", "page", "0", "size", "10"), "title", title)
                .getAsJsonObject().get("id").getAsString();
        assertOpens(EnterpriseInfoListContentHotActivity.class, newsId, next(content));
    }

    @Test
    public void aRowThatShowedAFollowedChannelShowsAnUnfollowedOneInTheFollowColour() throws Exception {
        String[] person = Flow.account("1", unique("Looker"));
        // con_type "2" with con_id "1" and con_value "1" follows channel 1 before the page loads,
        // so that channel's row binds in its followed state.
        post("user/setConcern", person, "1", "con_type", "2", "con_id", "1", "con_value", "1");
        MainActivity main = main("1", person);
        homeTab(main, 2);
        RecyclerView channels = main.findViewById(R.id.index_fenlei_rv);
        TextView plain = row(channels, "金融").findViewById(R.id.guanzu_f);
        int followed = channels.getChildAdapterPosition(row(channels, "互联网/IT")), other = channels.getChildAdapterPosition(row(channels, "金融"));
        RecyclerView.Adapter adapter = channels.getAdapter();
        // The second bind must undo what the first set. Text, colour and background are compared
        // with a row bound only to the unfollowed channel.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(channels, adapter.getItemViewType(followed));
        adapter.bindViewHolder(reused, followed);
        adapter.bindViewHolder(reused, other); // as a scrolled list reuses a row
        TextView button = reused.itemView.findViewById(R.id.guanzu_f);
        assertEquals("关注", button.getText().toString());
        assertEquals(plain.getCurrentTextColor(), button.getCurrentTextColor());
        assertEquals(plain.getBackground(), button.getBackground());
    }

    /** What a person and an enterprise follow is listed, and a tap opens the channel or the page. */
    @Test
    public void subscriptionsListFollowsAndOpenThem() throws Exception {
        String companyName = unique("SubCo"), personName = unique("SubMe");
        String[] company = Flow.account("2", companyName), person = Flow.account("1", personName);
        // con_type "2" follows a channel by id and con_type "1" follows an account by id. The
        // person follows channel 2 and the company; the company follows the person.
        post("user/setConcern", person, "1", "con_type", "2", "con_id", "2", "con_value", "1");
        post("user/setConcern", person, "1", "con_type", "1", "con_id", company[0], "con_value", "1");
        post("user/setConcern", company, "2", "con_type", "1", "con_id", person[0], "con_value", "1");

        MainActivity main = main("1", person);
        click(main.findViewById(R.id.main_tab1));
        RecyclerView list = main.findViewById(R.id.subscription_rv);
        click(row(list, "金融"));
        Intent channel = next(main);
        assertEquals(FenLeiContentActivity.class.getName(), channel.getComponent().getClassName());
        // The row for channel 2 opens it with trade_id "2".
        assertEquals("2", channel.getStringExtra("trade_id"));
        click(row(list, companyName));
        assertOpens(MoreInfoActivity1.class, company[0], next(main));

        // The company's own subscription list shows the person it follows, and a tap opens that
        // person's page.
        MainActivity en = main("2", company);
        click(en.findViewById(R.id.main_tab1));
        click(row(en.findViewById(R.id.subscription_rv), personName));
        assertOpens(PersonageUpInfoActivity.class, person[0], next(en));
    }

    /** A job an enterprise posted is recommended to a person, who follows it, opens the company and applies. */
    @Test
    public void jobRecommendationsFollowOpenAndApply() throws Exception {
        String companyName = unique("JobCo");
        String[] company = Flow.account("2", companyName), person = Flow.account("1", unique("Seeker"));
        post("comp/addJobs", company, "2", "jobclass_id", "10101", "salary_id", "1203", "body", "Java");
        MainActivity main = main("1", person);
        click(main.findViewById(R.id.main_tab2));
        RecyclerView list = main.findViewById(R.id.rencai_rv);
        // A tap on the recommendation row opens the company that posted the job.
        click(row(list, companyName));
        assertOpens(MoreInfoActivity1.class, company[0], next(main));

        click(row(list, companyName).findViewById(R.id.guanzu_tx));
        // Polls the server until the follow is stored as concern_status "1", then waits for the
        // button to show it.
        waitFor(() -> find(post("user/jobRecommend", person, "1", "page", "0", "size", "100"), "realname", companyName)
                .getAsJsonObject().get("concern_status").getAsString().equals("1"));
        waitFor(() -> shows(row(list, companyName).findViewById(R.id.guanzu_tx), "取消关注"));
        Flow.settle(); // the follow reloads the list: apply once it is back

        assertEquals("投递简历", Flow.toastAfter(row(list, companyName).findViewById(R.id.rencai_toudi)));
        // After applying, the row leaves the list and the server's recommendations, and the
        // person's postList with flag "2" lists the company.
        waitFor(() -> Flow.rowOf(list, companyName) == null);
        assertNull(find(post("user/jobRecommend", person, "1", "page", "0", "size", "100"), "realname", companyName));
        JsonElement applied = post("user/postList", person, "1", "flag", "2", "page", "0", "size", "100");
        assertEquals(company[0], applied.getAsJsonArray().get(0).getAsJsonObject().get("user_id").getAsString());
    }

    /** An enterprise's talent list: follow a person, invite them, open their page. */
    @Test
    public void talentRecommendationsFollowInviteAndOpen() throws Exception {
        String personName = unique("Talent");
        String[] person = Flow.account("1", personName), company = Flow.account("2", unique("Hirer"));
        MainActivity main = main("2", company);
        click(main.findViewById(R.id.main_tab2));
        RecyclerView list = main.findViewById(R.id.rencai_rv);
        // A new company's talent list shows the new person, and a tap opens their page.
        click(row(list, personName));
        assertOpens(PersonageUpInfoActivity.class, person[0], next(main));

        click(row(list, personName).findViewById(R.id.guanzu_tx));
        waitFor(() -> find(post("comp/talentRecommend", company, "2", "page", "0", "size", "100"), "realname", personName)
                .getAsJsonObject().get("concern_status").getAsString().equals("1"));
        waitFor(() -> shows(row(list, personName).findViewById(R.id.guanzu_tx), "取消关注"));
        Flow.settle(); // the follow reloads the list

        TextView invite = row(list, personName).findViewById(R.id.rencai_yaoqing);
        click(invite);
        // The button's label changes as soon as the tap is handled. The invitation itself is
        // checked by polling the person's postList with flag "1".
        assertEquals("邀请成功", invite.getText().toString());
        waitFor(() -> find(post("user/postList", person, "1", "flag", "1", "page", "0", "size", "100"), "user_id", company[0]) != null);
    }

    /** The talent list without a network: a follow or an invite that fails says so, and the row shows its real state again. */
    @Test
    public void talentFollowAndInviteThatFailSaySoAndKeepTheRowsState() throws Exception {
        String personName = unique("Unreached");
        Flow.account("1", personName);
        MainActivity main = main("2", Flow.account("2", unique("Offline")));
        click(main.findViewById(R.id.main_tab2));
        RecyclerView list = main.findViewById(R.id.rencai_rv);
        // Finds the row while still online, so the list is loaded before the network is cut.
        row(list, personName);
        Flow.offline(() -> {
            // Each failed tap shows its toast and leaves the label at its unfollowed or uninvited
            // text.
            assertEquals("关注失败，请检查网络", Flow.toastAfter(row(list, personName).findViewById(R.id.guanzu_tx)));
            assertEquals("关注", ((TextView) row(list, personName).findViewById(R.id.guanzu_tx)).getText().toString());
            assertEquals("邀请失败，请检查网络", Flow.toastAfter(row(list, personName).findViewById(R.id.rencai_yaoqing)));
            assertEquals("邀请", ((TextView) row(list, personName).findViewById(R.id.rencai_yaoqing)).getText().toString());
            return null;
        });
    }

    /**
     * Records for the record pages: company A posted a job that person P applied to; company B invited P; A invited
     * person Q. Returns the accounts {A, B, P, Q} with the name last in each.
     */
    private static String[][] records() throws Exception {
        String[][] a = new String[4][];
        String[] types = {"2", "2", "1", "1"};
        for (int i = 0; i < 4; i++) {
            String name = unique("Rec" + i);
            String[] account = Flow.account(types[i], name);
            // Keeps id, token and name, so index 2 here is the name rather than the phone
            // Flow.account returns.
            a[i] = new String[]{account[0], account[1], name};
        }
        post("comp/addJobs", a[0], "2", "jobclass_id", "10102", "salary_id", "1204", "body", "Android");
        // A has just one job, so the first "jobinfo" entry of its job list is the one it posted.
        String job = api("comp/jobsList", "user_id", a[0][0], "token", a[0][1], "product_type", "2")
                .getAsJsonArray("jobinfo").get(0).getAsJsonObject().get("id").getAsString();
        // lookJob by P is the application, and lookPerson by a company is its invitation of
        // member_id.
        post("comp/lookJob", a[2], "1", "job_id", job);
        post("comp/lookPerson", a[1], "2", "member_id", a[2][0]);
        post("comp/lookPerson", a[0], "2", "member_id", a[3][0]);
        return a;
    }

    /** from writes to to in the chat; to is the one logged in to the chat. */
    private static void chat(String[] from, String[] to, String text) {
        // The chat intent comes from the IM kit instance of from and is addressed to to's id, so
        // the message is sent as from.
        Intent intent = YWAPI.getIMKitInstance(from[0], LoginSampleHelper.APP_KEY).getChattingActivityIntent(to[0]);
        Activity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        ((TextView) chat.findViewById(ChattingActivity.ID_INPUT)).setText(text);
        click(chat.findViewById(ChattingActivity.ID_SEND));
        // Switches the IM kit to to's account, so the app under test reads the chat as the
        // receiver.
        LoginSampleHelper.getInstance().initIMKit(to[0], LoginSampleHelper.APP_KEY);
    }

    /** Opens the records page: all shows both rows (applied one with the chat), then each tab its own; returns the invited row. */
    private static View recordTabs(MainActivity main, String applied, String invited, String message) throws Exception {
        click(main.findViewById(R.id.main_tab3));
        View row = row(main.findViewById(R.id.apply_rv), applied);
        // The applied row carries the last chat message and an unread count of "1".
        assertTrue(shows(row.findViewById(R.id.apply_item_name2), message));
        assertEquals("1", ((TextView) row.findViewById(R.id.noread)).getText().toString());
        row(main.findViewById(R.id.apply_rv), invited);
        // h_toudi leaves only applications in the list, and h_yaoqing below leaves only
        // invitations.
        click(main.findViewById(R.id.h_toudi));
        row(main.findViewById(R.id.apply_rv), applied);
        assertNull(Flow.rowOf(main.findViewById(R.id.apply_rv), invited));
        click(main.findViewById(R.id.h_yaoqing));
        View invitedRow = row(main.findViewById(R.id.apply_rv), invited);
        assertNull(Flow.rowOf(main.findViewById(R.id.apply_rv), applied));
        return invitedRow;
    }

    /** A person's records: the application to A (with A's chat message), B's invitation; a tap opens B. */
    @Test
    public void personRecordsShowApplicationsAndInvitations() throws Exception {
        String[][] a = records();
        chat(a[0], a[2], "Hello from A");
        MainActivity main = main("1", a[2]);
        click(recordTabs(main, a[0][2], a[1][2], "Hello from A"));
        assertOpens(MoreInfoActivity1.class, a[1][0], next(main));
    }

    /** A person's records, paging: 101 records show 100, the end of the list loads the 101st below them, a pull shows the first 100 again. */
    @Test
    public void personRecordsLoadTheNextPageAtTheEndAndRefreshFromTheFirst() throws Exception {
        String[] company = Flow.account("2", unique("PageCo")), person = Flow.account("1", unique("Pager"));
        // 101 jobs, i from 0 to 100; the person then applies to each job the company's job list
        // returns.
        for (int i = 0; i <= 100; i++) {
            post("comp/addJobs", company, "2", "jobclass_id", "10101", "salary_id", "1203", "body", "Job " + i);
        }
        for (JsonElement job : api("comp/jobsList", "user_id", company[0], "token", company[1], "product_type", "2").getAsJsonArray("jobinfo")) {
            post("comp/lookJob", person, "1", "job_id", job.getAsJsonObject().get("id").getAsString());
        }
        MainActivity main = main("1", person);
        click(main.findViewById(R.id.main_tab3));
        RecyclerView list = main.findViewById(R.id.apply_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 100 + 2); // rows, header, footer
        // Scrolls to row 100, the last record of the first page, and drags up to load the next
        // page, which holds the 101st record and makes the count 103.
        HomeTest.row(list, 100);
        HomeTest.drag(list, -200);
        waitFor(() -> list.getAdapter().getItemCount() == 101 + 2);
        // Lets the load finish before scrolling back to the header.
        Flow.settle();
        HomeTest.row(list, 0);
        HomeTest.drag(list, 400);
        // The pull from the top replaces the list with the first page of 100 rather than keeping
        // 101, so the count is back to 102.
        waitFor(() -> list.getAdapter().getItemCount() == 100 + 2);
    }

    /** The enterprise's records: P's application (with P's chat message), the invitation of Q; a tap opens Q. */
    @Test
    public void enterpriseRecordsShowApplicationsAndInvitations() throws Exception {
        String[][] a = records();
        // P writes to A, and A is the account logged in to the chat and to the main screen.
        chat(a[2], a[0], "Hello from P");
        MainActivity main = main("2", a[0]);
        click(recordTabs(main, a[2][2], a[3][2], "Hello from P"));
        assertOpens(PersonageUpInfoActivity.class, a[3][0], next(main));
    }
}
