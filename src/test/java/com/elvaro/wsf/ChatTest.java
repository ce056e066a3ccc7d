package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.elvaro.wsf.activity.BrowsListActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.SayIMActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A person chats with a company it applied to; the company sees the message where it lists the person. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Flow.api also starts the server on each call; starting it here makes sure it is up before
     * any screen sends requests.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The first row of a list once it has loaded and been laid out. */
    private static View first(Activity a, int list) throws Exception {
        // A one-slot array lets the lambda hand the found holder back, because a lambda cannot
        // assign a local variable.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // The row is looked up at adapter position 1, not 0. The wait ends only once the list view
        // exists and that row has been laid out.
        waitFor(() -> a.findViewById(list) != null && (row[0] = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(1)) != null);
        return row[0].itemView;
    }

    @Test
    public void messageSentInTheChatIsTheLastMessageAndUnreadCountOnTheOtherSide() throws Exception {
        // Each account is {user_id, token, phone}; the phone number is what StartTest.logIn uses.
        String[] c = Flow.account("2", "Echo");
        String[] p = Flow.account("1", "Sun");
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10101", "salary_id", "1203", "body", "Java");
        // The job is found as the person sees it, from the company's job list, and its id is taken
        // from the first entry.
        String job = Flow.api("comp/jobsList", "user_id", p[0], "token", p[1], "seruser_id", c[0]).getAsJsonArray("jobinfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // This application is what puts the pair on each other's apply lists.
        Flow.api("comp/lookJob", "user_id", p[0], "token", p[1], "job_id", job);

        MainActivity person = StartTest.logIn(p[2]);
        click(person.findViewById(R.id.main_tab3));
        click(first(person, R.id.apply_rv));
        MoreInfoActivity1 page = Robolectric.buildActivity(MoreInfoActivity1.class, Flow.next(person)).setup().get();
        waitFor(() -> ((TextView) page.findViewById(R.id.enterprise_name)).getText().toString().equals("Echo"));
        click(page.findViewById(R.id.say));
        SayIMActivity say = Robolectric.buildActivity(SayIMActivity.class, Flow.next(page)).setup().get();
        // Pressing send adds the message to both kits' conversations, and the company's copy is
        // marked unread.
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, Flow.next(say)).setup().get();
        Flow.type(chat, ChattingActivity.ID_INPUT, "Hello");
        click(chat.findViewById(ChattingActivity.ID_SEND));

        IMPrefsTools.setStringPrefs(RuntimeEnvironment.getApplication(), "isbaocun", "0"); // the company's own phone keeps no log-in of the person
        MainActivity company = StartTest.logIn(c[2]);
        click(company.findViewById(R.id.main_tab3));
        View record = first(company, R.id.apply_rv);
        assertEquals("Sun", ((TextView) record.findViewById(R.id.apply_item_name1)).getText().toString());
        assertEquals("Hello", ((TextView) record.findViewById(R.id.apply_item_name2)).getText().toString());
        // The count is 1 because one message was sent and the company never opens
        // ChattingActivity, which would mark the conversation read.
        assertEquals("1", ((TextView) record.findViewById(R.id.noread)).getText().toString());

        // The visitors list is opened with the company's extras, so its first row should lead to
        // the person who applied.
        BrowsListActivity visitors = Robolectric.buildActivity(BrowsListActivity.class, Flow.extras(new Intent(), "2", c)).setup().get();
        click(first(visitors, R.id.browslist));
        Intent visitor = Flow.next(visitors);
        assertEquals(p[0], visitor.getStringExtra("id"));
        MoreInfoActivity1 personPage = Robolectric.buildActivity(MoreInfoActivity1.class, visitor).setup().get();
        TextView unread = personPage.findViewById(R.id.noread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void unreadCountStaysWithItsRowAndALongPressOpensNothing() throws Exception {
        String[] c = Flow.account("2", "Ames"), p = Flow.account("1", "Bell"), q = Flow.account("1", "Cole");
        Flow.api("comp/addJobs", "user_id", c[0], "token", c[1], "jobclass_id", "10101", "salary_id", "1203", "body", "Java");
        String job = Flow.api("comp/jobsList", "user_id", p[0], "token", p[1], "seruser_id", c[0]).getAsJsonArray("jobinfo")
                .get(0).getAsJsonObject().get("id").getAsString();
        // Both persons apply, so the company's list has one row with an unread count (Bell) and
        // one without (Cole).
        for (String[] a : new String[][]{p, q}) Flow.api("comp/lookJob", "user_id", a[0], "token", a[1], "job_id", job);
        StartTest.logIn(p[2]);
        SayIMActivity say = Robolectric.buildActivity(SayIMActivity.class, Flow.extras(new Intent(), "1", p).putExtra("id", c[0])).setup().get();
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, Flow.next(say)).setup().get();
        Flow.type(chat, ChattingActivity.ID_INPUT, "Hi");
        click(chat.findViewById(ChattingActivity.ID_SEND));

        IMPrefsTools.setStringPrefs(RuntimeEnvironment.getApplication(), "isbaocun", "0");
        MainActivity company = StartTest.logIn(c[2]);
        click(company.findViewById(R.id.main_tab3));
        RecyclerView list = company.findViewById(R.id.apply_rv);
        // Flow.row scrolls and lays out rows until the name shows, so both positions are real
        // adapter positions.
        int unread = list.getChildAdapterPosition(Flow.row(list, "Bell")), none = list.getChildAdapterPosition(Flow.row(list, "Cole"));
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made outside the list so that binding it twice mimics the list reusing a
        // row on scroll. If the second bind did not hide the badge, Bell's count would show on
        // Cole's row.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(unread));
        adapter.bindViewHolder(reused, unread);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.noread).getVisibility());
        adapter.bindViewHolder(reused, none); // as a scrolled list reuses a row
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.noread).getVisibility());

        View row = Flow.row(list, "Bell");
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the main looper's clock past twice the long-press timeout lets any long-press
        // callback run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A null here means neither the long press nor the lift that followed started a screen.
        assertNull(shadowOf(company).getNextStartedActivity());
    }
}
