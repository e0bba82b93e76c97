package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

/**
 * J2/J10 error path: no backend answers. DataCall/HeCall read mgoal.api.url once when their class loads, so this
 * class asks for a Robolectric sandbox of its own (another instrumentation config gives a fresh class loader) and, in
 * @BeforeClass (run before the application is created), points the app at a port where nothing listens. TestMGoal
 * starts the stand-in in every sandbox, so it gets another free port here, away from the one the other tests use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obnetro.mgoal.netcall")
public class NoBackendTest {
    private static final String[] KEYS = {"mgoal.api.url", "mgoal.backend.port"};
    private static final String[] saved = new String[2];

    @BeforeClass
    public static void pointAtAPortWhereNothingListens() throws Exception {
        for (int i = 0; i < 2; i++) saved[i] = System.getProperty(KEYS[i]);
        try (ServerSocket app = new ServerSocket(0); ServerSocket standIn = new ServerSocket(0)) {
            System.setProperty("mgoal.api.url", "http://localhost:" + app.getLocalPort() + "/");
            System.setProperty("mgoal.backend.port", String.valueOf(standIn.getLocalPort()));
        }
    }

    @AfterClass
    public static void restore() {
        for (int i = 0; i < 2; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }

    @Test
    public void withoutAnAnswerTheStartupChainEndsAndTheTabsKeepLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("init", true)).setup().get();
        TestEnv.waitFor(() -> !ApiData.getApiC().isInit());
        main.navigateTo(AppCons.videoPos);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.homenews_progress).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_progress).getVisibility());
    }
}
