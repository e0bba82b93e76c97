package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.datasync.CallNotiApi;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import retrofit2.Call;

/** J13: a notification the back office sends reaches the phone and its tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void newNotificationIsPostedAndOpensItsArticle() throws Exception {
        int id = send("Points shared", "102");
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("GetNoti").get().isEmpty());
        TestEnv.waitFor(() -> !ApiData.getApiC().isInit());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.waitFor(() -> shadowOf(nm).getNotification(id) != null);

        Notification n = shadowOf(nm).getNotification(id);
        assertEquals("Points shared", shadowOf(n).getContentTitle().toString());
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.default_noti_channel_id)));
        assertEquals(app.getString(R.string.default_noti_channel_id), n.getChannelId());

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
        NewsDetail news = Robolectric.buildActivity(NewsDetail.class, detail).setup().get();
        TestEnv.waitFor(() -> StartTest.texts(news.getWindow().getDecorView()).contains("Hillford and Kingsbay share the points"));
    }

    @Test
    public void repeatedIdPostsNothing() throws Exception {
        int id = send("Again", "101");
        new GetPref(app).setNotiId(String.valueOf(id));
        poll();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /** One poll of custom_noti, waited for until its answer is handled (the call is cancelled then). */
    private void poll() throws Exception {
        CallNotiApi api = new CallNotiApi(app);
        api.getMgoalNoti();
        Field f = CallNotiApi.class.getDeclaredField("sentNoti");
        f.setAccessible(true);
        TestEnv.waitFor(() -> ((Call<?>) f.get(api)).isCanceled());
    }

    /** The back office's "send notification" on the stand-in; answers the new notification's id. */
    static int send(String title, String article) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiCall.getGoalUrl() + "noti_send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(Map.of("api_user", "mgoal", "api_password", "mgoal", "title", title,
                    "description", "From the back office", "article", article)).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return Integer.parseInt((String) new Gson().fromJson(in, Map.class).get("id"));
        }
    }
}
