// Test-side helper: waits for the app's requests to come back on the main looper, and sets
// up accounts on the stand-in server (started here) the way the app's sign-up screens leave them.
package com.elvaro.wsf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvaro.wsf.util.MD5Tools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

public final class Flow {

    public static final String PASSWORD = "secret1";
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private Flow() {
    }

    /** Lets the main looper run, its clock going on with real time, until the condition holds (requests run on xUtils' own threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Clicks the view, waits until a new toast shows and returns its text. */
    public static String toastAfter(View view) throws Exception {
        int shown = ShadowToast.shownToastCount();
        click(view);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the activity starts another screen and returns its intent. */
    public static Intent next(Activity activity) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh 11-digit phone number. */
    public static String phone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** POSTs form fields (name, value, ...) to the stand-in server and returns its JSON reply. */
    public static JsonObject api(String action, String... fields) throws Exception {
        TestServer.start();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.jobsite.example/app.php/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Registers a phone account of the type, with PASSWORD; returns {user_id, token}. */
    public static String[] register(String type, String phone) throws Exception {
        String code = api("user/getVrfcode", "telno", phone, "smstype", "0").get("prompt").getAsString().replaceAll("\\D", "");
        JsonObject info = api("user/addExpressUsers", "telno", phone, "password", MD5Tools.MD5(PASSWORD), "vrfcode", code,
                "product_type", type, "reg_flag", "1").getAsJsonObject("userInfo");
        return new String[]{info.get("user_id").getAsString(), info.get("token").getAsString()};
    }

    /** Gives a registered account the profile its sign-up screens ask for, so that it logs in with 200. */
    public static void complete(String type, String[] account, String name) throws Exception {
        if (type.equals("1")) {
            api("user/editUserInfo", "user_id", account[0], "token", account[1], "product_type", type,
                    "realname", name, "sex", "1", "email", name + "@example.com");
        } else {
            api("user/editCompInfo", "user_id", account[0], "token", account[1], "product_type", type,
                    "realname", name, "trade_type", "101", "company_type", "1001", "company_size", "1101", "address", "Shenzhen");
        }
    }

    /** A registered, complete account of the type: {user_id, token, phone}. */
    public static String[] account(String type, String name) throws Exception {
        String phone = phone();
        String[] account = register(type, phone);
        complete(type, account, name);
        return new String[]{account[0], account[1], phone};
    }

    /** The extras every screen takes. */
    public static Intent extras(Intent intent, String type, String[] account) {
        return intent.putExtra("product_type", type).putExtra("user_id", account[0]).putExtra("token", account[1]);
    }

    /** Waits until the list has a row showing the text and returns that row. */
    public static View row(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = rowOf(list, text)) != null);
        return found[0];
    }

    /** The row of the list's adapter that shows the text (each row laid out in turn), or null. */
    public static View rowOf(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, text)) {
                return h.itemView;
            }
        }
        return null;
    }

    /** The view or one of its children is a TextView whose text contains the given text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the app has no request running and the main looper nothing left to do (screens that load twice). */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = ((PriorityExecutor) ReflectionHelpers.getStaticField(HttpTask.class, "HTTP_EXECUTOR"))
                .getThreadPoolExecutor();
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits until the switches have ended the animation that the screen's setChecked started (the library then calls
     *  the screen's listener, which may post) and the app has settled, as a user waits for a switch at rest. */
    public static void atRest(SwitchButton... switches) throws Exception {
        waitFor(() -> Arrays.stream(switches).noneMatch(s -> ((ValueAnimator) ReflectionHelpers.getField(s, "valueAnimator")).isRunning()));
        settle();
    }

    /** Runs the steps while every request fails as on a lost network, so the app's requests end in onError. */
    public static void offline(Callable<?> steps) throws Exception {
        failing("", steps);
    }

    /** Runs the steps while requests whose URL ends with the action go through a proxy no name leads to, as on a lost
     *  network (their callbacks get onError); other requests go through. */
    public static void failing(String action, Callable<?> steps) throws Exception {
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.toString().endsWith(action) ? Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        InetSocketAddress.createUnresolved("offline.invalid", 80))) : online.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.call();
        } finally {
            ProxySelector.setDefault(online);
        }
    }

    /** FileProvider keeps the storage roots of the first test in this JVM; each test has a storage folder of its own. */
    public static void freshFileProvider() {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** A picture as a gallery app hands it back to the screen: a content Uri whose DATA is the file, readable as a stream. */
    public static Uri gallery(Context screen, File file) {
        Uri uri = Uri.parse("content://gallery.example/images/" + file.getName());
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        shadowOf(screen.getContentResolver()).setCursor(uri, row);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }
}
