package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.netcall.DataCall;
import com.obnetro.mgoal.netcall.HeCall;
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
 * J2/J10 error path: the backend does not answer. DataCall and HeCall read mgoal.api.url once, when their class
 * loads, so this class takes a Robolectric sandbox of its own (another instrumentation config gives a fresh class
 * loader) and loads them in @BeforeClass, which runs there before the application, with the URL of a port where
 * nothing listens. The stand-in TestMGoal starts in this sandbox takes a free port of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obnetro.mgoal.netcall")
public class NoBackendTest {
    private static final String[] KEYS = {"mgoal.api.url", "mgoal.backend.port"};
    private static final String[] saved = new String[2];

    @BeforeClass
    public static void pointAtAPortWhereNothingListens() throws Exception {
        for (int i = 0; i < 2; i++) saved[i] = System.getProperty(KEYS[i]);
        System.setProperty("mgoal.backend.port", "0");
        // A ServerSocket on port 0 gets a free port. Closing it at the end of the try leaves that
        // port with nothing listening, so calls to the URL fail.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("mgoal.api.url", "http://localhost:" + free.getLocalPort() + "/");
        }
        // Reading vas_url loads both classes here, after the URL is set; the equality shows both
        // took the same value.
        assertEquals(DataCall.vas_url, HeCall.vas_url);
    }

    @AfterClass
    public static void restore() {
        for (int i = 0; i < 2; i++) {
            // A key that had no value is cleared rather than set, because System.setProperty
            // throws on a null value.
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }

    @Test
    public void withoutAnAnswerTheStartupChainEndsAndTheTabsKeepLoading() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("init", true)).setup().get();
        // Init ending false shows the startup chain finished even though nothing answered.
        TestEnv.waitFor(() -> !ApiData.getApiC().isInit());
        // Without data, both progress indicators stay visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.homenews_progress).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading_progress).getVisibility());
    }
}
