/*
 * Checks that a notification created on the backend is posted on the phone and that tapping it
 * opens its article. The first test creates one through post, waits for startup to end, then sends
 * a connectivity broadcast and waits for a notification under the returned id. It then inspects
 * that notification and follows its content intent through MainActivity into NewsDetail. The
 * second test stores the newest id as already seen and checks that a fetch posts nothing. The
 * third checks NetCheck on a network without info. post sends JSON with fixed API credentials and
 * returns the parsed reply.
 */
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
import com.obnetro.mgoal.netcall.NetCheck;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/** J13: a notification the back office sends reaches the phone and its tap opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * These fields are set for each test instance, so they always read the application that
     * Robolectric built for the current test.
     */
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void newNotificationIsPostedAndOpensItsArticle() throws Exception {
        // noti_send answers a map whose id is a string, and the parsed id is the one the
        // notification must be posted under.
        int id = Integer.parseInt((String) ((Map<?, ?>) post("noti_send", Map.of("title", "Points shared",
                "description", "From the back office", "article", "102"))).get("id"));
        // Work named GetNoti must already be enqueued as unique work by the time the test runs.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("GetNoti").get().isEmpty());
        // Startup requests finish first; the connectivity broadcast then tells the app the network
        // changed.
        TestEnv.waitFor(() -> !ApiData.getApiC().isInit());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.waitFor(() -> shadowOf(nm).getNotification(id) != null);

        Notification n = shadowOf(nm).getNotification(id);
        assertEquals("Points shared", shadowOf(n).getContentTitle().toString());
        // A picture extra is present, which marks a big-picture style notification.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.default_noti_channel_id)));
        assertEquals(app.getString(R.string.default_noti_channel_id), n.getChannelId());

        // The saved intent inside the PendingIntent is what a tap would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // MainActivity does not show the article itself; it goes on to start NewsDetail.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), detail.getComponent().getClassName());
        NewsDetail news = Robolectric.buildActivity(NewsDetail.class, detail).setup().get();
        TestEnv.waitFor(() -> StartTest.texts(news.getWindow().getDecorView()).contains("Hillford and Kingsbay share the points"));
    }

    @Test
    public void repeatedIdPostsNothing() throws Exception {
        // custom_noti answers a list, and the id of its last element is stored as already seen.
        List<?> told = (List<?>) post("custom_noti", Map.of());
        new GetPref(app).setNotiId((String) ((Map<?, ?>) told.get(told.size() - 1)).get("id"));
        CallNotiApi api = new CallNotiApi(app);
        api.getMgoalNoti();
        // The answer is handled when the app cancels its call.
        Field call = CallNotiApi.class.getDeclaredField("sentNoti");
        call.setAccessible(true);
        TestEnv.waitFor(() -> ((Call<?>) call.get(api)).isCanceled());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void aNetworkWhoseInfoIsGoneCountsAsNotConnected() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).clearAllNetworks();
        // Network 7 is registered with null NetworkInfo, and isConnect must report false for it.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), null);
        assertFalse(NetCheck.isConnect(app));
    }

    /** A POST to the stand-in, as the app (or its back office, for noti_send) makes it; answers the parsed JSON. */
    static Object post(String path, Map<String, String> fields) throws Exception {
        // The fields are copied because Map.of is immutable, and the credentials are then added.
        Map<String, String> body = new HashMap<>(fields);
        body.put("api_user", "mgoal");
        body.put("api_password", "mgoal");
        HttpURLConnection c = (HttpURLConnection) new URL(ApiCall.getGoalUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // Parsed as Object, Gson gives maps, lists, strings and doubles, which is why callers
            // cast the result.
            return new Gson().fromJson(in, Object.class);
        }
    }
}
