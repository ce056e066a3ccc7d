/*
 * Robolectric tests that drive the home screen and the screens it starts, against a test server
 * started once for the class. Each test makes accounts through Flow, builds an activity from an
 * intent that carries a product type and an account, then acts on it. The home menu is reached
 * through the latest popup window, list rows through row(), and gestures through drag(). Intents
 * an activity starts are taken with Flow.next and checked for their target class and "id" extra,
 * and some are then built as activities of their own. Types "1" and "2" are the two sides, and
 * other() gives the side a viewer's grid lists.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.api;
import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.next;
import static com.elvaro.wsf.Flow.type;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvaro.wsf.activity.BrowsListActivity;
import com.elvaro.wsf.activity.GrabbleMapActivity;
import com.elvaro.wsf.activity.MainActivity;
import com.elvaro.wsf.activity.MoreInfoActivity1;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.activity.SearchAddTextActivity;
import com.elvaro.wsf.activity.SearchTextActivity;
import com.google.gson.JsonArray;
import com.maning.library.zxing.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home page's member grid, its menu (visitors, saved words, text search, scan) and remote location. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs once before any test of the class, so the server is up before the first Flow.account
     * call.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static String other(String type) {
        // Maps "1" to "2" and every other value, "2" included, to "1". A viewer of type "1" is
        // shown accounts made with type "2", and the reverse.
        return type.equals("1") ? "2" : "1";
    }

    /** The list row at an adapter position, scrolled into view, or null while there is none. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Returning null rather than throwing lets waitFor conditions poll before the first load,
        // or before a page has arrived. Positions count the refresh header at 0, so the first data
        // row is 1.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return null;
        // scrollToPosition only asks for a layout. Measuring the list at its own size and laying
        // it out at its own bounds runs that pass now, so the holder for the position is attached
        // when it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = row(list, position);
        // Null when the row is not laid out or has no view with that id. Callers compare with
        // "expected".equals(...), so a null just fails the check until the next poll.
        TextView view = row == null ? null : (TextView) row.itemView.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // The row must be present, because a null from row() ends in a NullPointerException.
        // Callers first wait until the row's text shows.
        click(row(list, position).itemView);
    }

    /** A finger drag over the view by dy pixels, slow enough not to fling. */
    static void drag(View v, float dy) {
        // A downward drag (pull to refresh) starts one pixel below the top edge, and an upward one
        // (load more) starts one pixel above the bottom edge.
        float x = v.getWidth() / 2f, y = dy > 0 ? 1 : v.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, 200 ms apart. For dy 400 the finger goes 40 px per step and
        // ends 400 px down after 2 s. ACTION_UP comes at the last move's position 8 s later, so
        // the release carries no speed.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the gesture posted to the main looper, such as the refresh or load request,
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home page's menu and taps one of its entries. */
    private static void menu(MainActivity main, int entry) throws Exception {
        // The menu is opened only once the grid has its adapter, that is after the home page's
        // first load has been applied.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.history_hy_card_view)).getAdapter() != null);
        click(main.findViewById(R.id.list_menu0));
        // The menu button shows a popup window. The entry is found in the content of the latest
        // popup the application has shown.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    private static MainActivity main(String type, String[] account) {
        // setup() takes the activity through create, start and resume, so its first load is
        // already sent when this returns.
        return Robolectric.buildActivity(MainActivity.class, Flow.extras(new Intent(), type, account)).setup().get();
    }

    private static void opens(Intent intent, Class<? extends Activity> screen, String id) {
        // Compares the started intent's component class name with the expected screen, then its
        // "id" extra with the expected account id.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    @Test
    public void membersGridSwitchesLayoutRefreshesLoadsMoreAndOpensAMember() throws Exception {
        // Runs for both viewer types. Each viewer sees accounts of the other type made just before
        // it.
        for (String type : new String[]{"1", "2"}) {
            String prefix = "M" + type + Flow.phone() + "-";
            // Thirty-one accounts with suffixes 0 to 30, made in order, so suffix 30 is the newest
            // and fills the first row.
            for (int i = 0; i <= 30; i++) Flow.account(other(type), prefix + i);
            MainActivity main = main(type, Flow.account(type, "Viewer"));
            RecyclerView grid = main.findViewById(R.id.history_hy_card_view);
            // The first tap on this entry switches the grid to one column. The second tap, at the
            // end, switches it back to three.
            menu(main, R.id.menu1);
            assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            waitFor(() -> (prefix + 30).equals(text(grid, 1, R.id.item_text0)));

            // Made after the first load, so only the pull to refresh can bring it to the top. Its
            // id is the one the tap on row 1 must open.
            String[] fresh = Flow.account(other(type), prefix + "fresh");
            drag(grid, 400);
            waitFor(() -> (prefix + "fresh").equals(text(grid, 1, R.id.item_text0)));

            // Traced with pages of 30: after the refresh, rows 1 to 30 hold fresh and suffixes 30
            // down to 2. Scrolling to row 30 and dragging up loads the next page, suffixes 1 and
            // 0, into rows 31 and 32.
            row(grid, 30);
            drag(grid, -200);
            waitFor(() -> (prefix + 0).equals(text(grid, 32, R.id.item_text0)));

            tap(grid, 1);
            opens(next(main), PersonageUpInfoActivity.class, fresh[0]);
            menu(main, R.id.menu1);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
    }

    /** A first load that fails says so; the menu and the pull to refresh still work once the network is back. */
    @Test
    public void membersGridThatFailsToLoadSaysSoAndStillWorks() throws Exception {
        String[] me = Flow.account("1", "Offline");
        // A one-element array lets the lambda hand the activity out, since it cannot assign a
        // local.
        MainActivity[] main = new MainActivity[1];
        Flow.offline(() -> {
            main[0] = main("1", me);
            // The first load fails while offline and shows its load-failure toast.
            waitFor(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            // Lets pending work finish while still offline, so nothing left over runs after the
            // network is back.
            Flow.settle();
            return null;
        });
        String name = "Online" + Flow.phone();
        // Made after the failed load, so it can only reach the grid through the refresh below.
        Flow.account("2", name);
        RecyclerView grid = main[0].findViewById(R.id.history_hy_card_view);
        menu(main[0], R.id.menu1);
        drag(grid, 400);
        waitFor(() -> name.equals(text(grid, 1, R.id.item_text0)));
    }

    @Test
    public void visitorsListsWhoViewedMeLatestFirstAndOpensTheirPage() throws Exception {
        String[] me = Flow.account("1", "Seen");
        String[] a = Flow.account("2", "VisitorA"), b = Flow.account("2", "VisitorB");
        // Four visits, a, b, a, b, each a getUserInfo call with seruser_id set to me. The list
        // then expects header, VisitorB, VisitorA and footer, four items, so repeat visits count
        // once and the latest visitor comes first.
        for (String[] c : new String[][]{a, b, a, b}) {
            api("user/getUserInfo", "user_id", c[0], "token", c[1], "product_type", "2", "seruser_id", me[0]);
        }
        MainActivity main = main("1", me);
        menu(main, R.id.menu2);
        // Built from the intent the menu tap started, so it gets the extras main passed on.
        BrowsListActivity visitors = Robolectric.buildActivity(BrowsListActivity.class, next(main)).setup().get();
        RecyclerView list = visitors.findViewById(R.id.browslist);
        waitFor(() -> "VisitorB".equals(text(list, 1, R.id.brows_name)));
        assertEquals("VisitorA", text(list, 2, R.id.brows_name));
        assertEquals(4, list.getAdapter().getItemCount());
        tap(list, 1);
        opens(next(visitors), MoreInfoActivity1.class, b[0]);
    }

    @Test
    public void visitorsListRefreshesInPlaceAndLoadsItsSecondPageAtTheEnd() throws Exception {
        String[] me = Flow.account("1", "Popular");
        String prefix = "V" + Flow.phone() + "-";
        // Thirty-one visitors view me in order, so suffix 30 is the latest visitor and heads the
        // list.
        for (int i = 0; i <= 30; i++) {
            String[] v = Flow.account("2", prefix + i);
            api("user/getUserInfo", "user_id", v[0], "token", v[1], "product_type", "2", "seruser_id", me[0]);
        }
        // Built directly with the extras instead of through the home menu.
        BrowsListActivity visitors = Robolectric.buildActivity(BrowsListActivity.class, Flow.extras(new Intent(), "1", me)).setup().get();
        RecyclerView list = visitors.findViewById(R.id.browslist);
        waitFor(() -> (prefix + 30).equals(text(list, 1, R.id.brows_name)));
        drag(list, 400);
        // Lets the refresh finish before counting. The count of 32 shows the refresh replaced the
        // loaded rows rather than adding to them.
        Flow.settle();
        assertEquals(32, list.getAdapter().getItemCount()); // refresh header, the first 30 visitors, footer

        row(list, 30);
        drag(list, -200);
        // The next page holds only suffix 0. It lands at row 31 and pushes the footer to 32, so
        // the count becomes 33.
        waitFor(() -> (prefix + 0).equals(text(list, 31, R.id.brows_name)));
        assertEquals(33, list.getAdapter().getItemCount());
    }

    @Test
    public void savedSearchWordsAreAddedListedAndDeletedByATap() throws Exception {
        String[] me = Flow.account("2", "Words");
        MainActivity main = main("2", me);
        menu(main, R.id.search_key_ry);
        SearchAddTextActivity words = Robolectric.buildActivity(SearchAddTextActivity.class, next(main)).setup().get();
        Flow.settle(); // the saved words load twice on start
        // An empty input is refused with a toast before any word is sent.
        assertEquals("请输入搜索内容！", Flow.toastAfter(words.findViewById(R.id.add_text)));
        RecyclerView list = words.findViewById(R.id.add_tx_rv);
        type(words, R.id.get_ed_tx, "Java");
        click(words.findViewById(R.id.add_text));
        // A newly added word appears at row 1, above the older ones.
        waitFor(() -> "Java".equals(text(list, 1, R.id.keyword_tx)));
        type(words, R.id.get_ed_tx, "Kotlin");
        click(words.findViewById(R.id.add_text));
        waitFor(() -> "Kotlin".equals(text(list, 1, R.id.keyword_tx)));
        assertEquals("Java", text(list, 2, R.id.keyword_tx));

        // Tapping Java at row 2 deletes it. The count drops to 2 (header and Kotlin), and the
        // server's saved list then holds Kotlin alone.
        tap(list, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Kotlin", text(list, 1, R.id.keyword_tx));
        JsonArray saved = api("user/getSearchCondition", "user_id", me[0], "token", me[1], "product_type", "2").getAsJsonArray("data");
        assertEquals(1, saved.size());
        assertEquals("Kotlin", saved.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void savedSearchWordsKeepOneDividerAcrossReloads() throws Exception {
        SearchAddTextActivity words = Robolectric.buildActivity(SearchAddTextActivity.class,
                Flow.extras(new Intent(), "2", Flow.account("2", "Spacing"))).setup().get();
        Flow.settle();
        RecyclerView list = words.findViewById(R.id.add_tx_rv);
        type(words, R.id.get_ed_tx, "Go");
        click(words.findViewById(R.id.add_text));
        waitFor(() -> "Go".equals(text(list, 1, R.id.keyword_tx)));
        // Still one decoration after the start's loads and the reload that follows an added word,
        // so reloads do not stack dividers.
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void textSearchFindsTheOtherSideByKeywordAndOpensItsPage() throws Exception {
        for (String type : new String[]{"1", "2"}) {
            // The word is part of the other side's account name, so searching for it must find
            // that account.
            String word = "Kw" + Flow.phone();
            String[] found = Flow.account(other(type), word + " Ltd");
            MainActivity main = main(type, Flow.account(type, "Seeker"));
            menu(main, R.id.search_tx_ry);
            SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, next(main)).setup().get();
            // An empty search is refused by toast. The word with an extra "x" matches nothing and
            // gets a toast of its own.
            assertEquals("请输入搜索内容！", Flow.toastAfter(search.findViewById(R.id.search)));
            type(search, R.id.input_te_text, word + "x");
            assertEquals("未找到该信息", Flow.toastAfter(search.findViewById(R.id.search)));

            type(search, R.id.input_te_text, word);
            click(search.findViewById(R.id.search));
            RecyclerView list = search.findViewById(R.id.serch_list_lv);
            waitFor(() -> (word + " Ltd").equals(text(list, 1, R.id.item_name1)));
            tap(list, 1);
            // A type "2" viewer opens the person's page, PersonageUpInfoActivity; a type "1"
            // viewer opens MoreInfoActivity1.
            opens(next(search), type.equals("2") ? PersonageUpInfoActivity.class : MoreInfoActivity1.class, found[0]);
        }
    }

    @Test
    public void textSearchKeepsOneDividerAcrossSearches() throws Exception {
        String word = "Sp" + Flow.phone();
        Flow.account("1", word);
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class,
                Flow.extras(new Intent(), "2", Flow.account("2", "Again"))).setup().get();
        RecyclerView list = search.findViewById(R.id.serch_list_lv);
        type(search, R.id.input_te_text, word);
        click(search.findViewById(R.id.search));
        waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> first = list.getAdapter();
        click(search.findViewById(R.id.search));
        // Waiting for an adapter other than the first shows the second search's results are bound
        // before the decorations are counted.
        waitFor(() -> list.getAdapter() != first);
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void scanningAMembersCodeOpensTheirPage() throws Exception {
        String[] person = Flow.account("1", "Scanned");
        MainActivity main = main("2", Flow.account("2", "Scanner"));
        menu(main, R.id.search_code);
        // The same intent builds the scanner and later serves as the request that receiveResult
        // matches.
        Intent scan = next(main);
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner takes the typed person id as the scanned code and returns it as its result
        // on confirm.
        type(scanner, CaptureActivity.ID_INPUT, person[0]);
        click(scanner.findViewById(CaptureActivity.ID_CONFIRM));
        // Hands the scanner's result code and data back to main as a finished activity's result,
        // which makes main open that member's page.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        opens(next(main), PersonageUpInfoActivity.class, person[0]);
    }

    @Test
    public void remoteLocationRestartsHomeSearchingAroundTheChosenPlace() throws Exception {
        String[] near = Flow.account("2", "Near"), far = Flow.account("2", "Far");
        // Near and far differ only in latitude, 30.0 against 31.0, at the same longitude.
        api("user/editCompInfo", "user_id", near[0], "token", near[1], "product_type", "2", "lat", "30.0", "lng", "100.0");
        api("user/editCompInfo", "user_id", far[0], "token", far[1], "product_type", "2", "lat", "31.0", "lng", "100.0");
        MainActivity main = main("1", Flow.account("1", "Traveller"));
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.history_hy_card_view)).getAdapter() != null);
        click(main.findViewById(R.id.dingwei_ly));
        Activity map = Robolectric.buildActivity(GrabbleMapActivity.class, next(main)).setup().get();
        // The chosen place is 0.01 degree north of near. A degree of latitude is about 111.2 km,
        // so near is about 1.1 km away and far, 0.99 degree off, about 110.1 km. The grid lists
        // the nearer one first.
        type(map, R.id.map_lat, "30.01");
        type(map, R.id.map_lng, "100.0");
        click(map.findViewById(R.id.map_confirm));
        Intent restart = next(map);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The map restarts home with flag "2", the remote mode the other remote test sets by hand.
        assertEquals("2", restart.getStringExtra("flag"));

        MainActivity remote = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        RecyclerView grid = remote.findViewById(R.id.history_hy_card_view);
        waitFor(() -> "1.1km".equals(text(grid, 1, R.id.user_name2)));
        assertEquals("110.1km", text(grid, 2, R.id.user_name2));
        tap(grid, 2);
        opens(next(remote), PersonageUpInfoActivity.class, far[0]);
    }

    /** In remote mode the next page of members is the next around the chosen place (the first page is the nearest). */
    @Test
    public void remoteLocationLoadsTheNextPageAroundTheChosenPlace() throws Exception {
        String prefix = "R" + Flow.phone() + "-";
        for (int i = 0; i <= 30; i++) {
            String[] c = Flow.account("2", prefix + i);
            // Account i sits i/1000 degree north of the chosen place, about 111 m per step, so
            // suffix 0 is the nearest and suffix 30 the farthest.
            api("user/editCompInfo", "user_id", c[0], "token", c[1], "product_type", "2", "lat", "" + (40 + i / 1000.0), "lng", "120.0");
        }
        // Builds the remote-mode intent directly, with the flag and the place given as string
        // extras, instead of going through the map.
        Intent remote = Flow.extras(new Intent(), "1", Flow.account("1", "Afar")).putExtra("flag", "2")
                .putExtra("yidilat", "40.0").putExtra("yidilng", "120.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, remote).setup().get();
        RecyclerView grid = main.findViewById(R.id.history_hy_card_view);
        menu(main, R.id.menu1);
        waitFor(() -> (prefix + 0).equals(text(grid, 1, R.id.item_text0)));
        row(grid, 30);
        drag(grid, -200);
        // With pages of 30, the first page holds suffixes 0 to 29 in rows 1 to 30, and the load at
        // the end brings suffix 30 into row 31.
        waitFor(() -> (prefix + 30).equals(text(grid, 31, R.id.item_text0)));
    }
}
