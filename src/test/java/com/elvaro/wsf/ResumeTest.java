/*
 * Checks what a company account sees of a person: it searches the person by name, opens their
 * page, then follows the rows that open the logs, résumé and settings screens. Every screen is
 * built from the intent the previous one started, taken through Flow.next, so the extras each one
 * passes on are exercised as well. The résumé test seeds the person's profile through the API,
 * checks each shown field and the downloaded file, then hides the résumé and checks that the
 * screen closes itself.
 */
package com.elvaro.wsf;

import static com.elvaro.wsf.Flow.click;
import static com.elvaro.wsf.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elvaro.wsf.activity.DownLoadJinaLiActivity;
import com.elvaro.wsf.activity.EnterpriseSettingActivity;
import com.elvaro.wsf.activity.PersonageInfoListActivity;
import com.elvaro.wsf.activity.PersonageUpInfoActivity;
import com.elvaro.wsf.activity.SearchTextActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A company opens a person's page and the résumé on it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Started once for the class, before any test; every account, search and profile call goes to
     * this server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The company finds the person by name and opens the person page from the result. */
    private static PersonageUpInfoActivity personPage(String[] company, String name) throws Exception {
        SearchTextActivity search = Robolectric.buildActivity(SearchTextActivity.class, Flow.extras(new Intent(), "2", company)).setup().get();
        Flow.type(search, R.id.input_te_text, name);
        click(search.findViewById(R.id.search));
        RecyclerView list = search.findViewById(R.id.serch_list_lv);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        return Robolectric.buildActivity(PersonageUpInfoActivity.class, Flow.next(search)).setup().get();
    }

    @Test
    public void personPageOpensLogsResumeAndSettingsWithTheExtrasTheyRead() throws Exception {
        String[] p = Flow.account("1", "Qian");
        String[] c = Flow.account("2", "Delta");
        PersonageUpInfoActivity page = personPage(c, "Qian");
        Class<?>[] screens = {PersonageInfoListActivity.class, DownLoadJinaLiActivity.class, EnterpriseSettingActivity.class};
        int[] rows = {R.id.tab_liy1, R.id.download_jianli, R.id.enterprise_setting_ly};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            Intent next = Flow.next(page);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("2", next.getStringExtra("product_type"));
            assertEquals(c[0], next.getStringExtra("user_id"));
            assertEquals(c[1], next.getStringExtra("token"));
            assertEquals(p[0], next.getStringExtra("id"));
        }
    }

    @Test
    public void resumeShowsEveryFieldDownloadsTheServedFileAndClosesWhenHidden() throws Exception {
        String[] p = Flow.account("1", "Zhao");
        String[] c = Flow.account("2", "Dawn");
        // Profile codes are sent here, while the résumé screen shows them as the text listed in
        // shown.
        Flow.api("user/editUserInfo", "user_id", p[0], "token", p[1], "ages", "28", "major", "Physics", "nativeplace", "Hunan",
                "workstime", "5", "industry", "101", "likejobs", "10101", "salary", "1203", "workdetails", "Built lenses",
                "edutdetails", "BSc", "speciality", "Optics");
        Flow.api("user/setUserSetup", "user_id", p[0], "token", p[1], "usertel", "075512345");
        PersonageUpInfoActivity page = personPage(c, "Zhao");
        click(page.findViewById(R.id.download_jianli));
        Intent open = Flow.next(page);
        DownLoadJinaLiActivity resume = Robolectric.buildActivity(DownLoadJinaLiActivity.class, open).setup().get();
        // The name appearing marks the end of the résumé load.
        waitFor(() -> text(resume, R.id.name).equals("Zhao"));
        int[] ids = {R.id.userId, R.id.fen_num, R.id.sex, R.id.age, R.id.speciality, R.id.address, R.id.phone, R.id.job_time,
                R.id.jobs, R.id.likejobs, R.id.qian, R.id.workdetails, R.id.edutdetails, R.id.specialityTx};
        String[] shown = {p[2], "1", "男", "28", "Physics", "Hunan", "075512345", "5", "软件开发", "Java工程师", "5000-8000元",
                "Built lenses", "BSc", "Optics"};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(resume, ids[i]));

        // The download toast carries the saved file's path after its prefix; the file is read back
        // as UTF-8 and must contain the name and work details.
        String toast = Flow.toastAfter(resume.findViewById(R.id.download_bt));
        assertTrue(toast, toast.startsWith("已下载至") && toast.endsWith("Zhao.doc"));
        String saved = new String(Files.readAllBytes(new File(toast.substring("已下载至".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("Zhao") && saved.contains("Built lenses"));

        // After the person changes resume_status, the same intent opens a résumé screen that
        // finishes itself with a toast.
        Flow.api("user/setUserSetup", "user_id", p[0], "token", p[1], "resume_status", "1");
        DownLoadJinaLiActivity hidden = Robolectric.buildActivity(DownLoadJinaLiActivity.class, open).setup().get();
        waitFor(hidden::isFinishing);
        assertEquals("简历未公开", ShadowToast.getTextOfLatestToast());
    }
}
