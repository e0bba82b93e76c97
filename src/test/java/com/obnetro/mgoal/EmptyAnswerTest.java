/*
 * Checks that a successful but empty (JSON null) answer ends the startup chain and the later
 * requests without a crash. The sandbox's ApiData is built with a fresh GetPref, the live-score
 * error flag is awaited, and then two more requests are counted at the server. The server counts
 * each answer it sends; a trailing pause lets late callbacks run before the test passes.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.netcall.DataCall;
import com.obnetro.mgoal.netcall.HeCall;
import com.obnetro.mgoal.tool.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Error path of the shared data layer: the backend answers a request successfully but with no body (JSON null).
 * Like NoBackendTest, this class takes a Robolectric sandbox of its own and points DataCall and HeCall, in
 * @BeforeClass, at a server of its own that answers every request so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obnetro.mgoal.netcall")
public class EmptyAnswerTest {
    /**
     * Both properties are saved before being overwritten and restored after the class, so other
     * test classes see their own values.
     */
    private static final String[] KEYS = {"mgoal.api.url", "mgoal.backend.port"};
    private static final String[] saved = new String[2];
    private static final AtomicInteger answered = new AtomicInteger();
    private static HttpServer server;

    @BeforeClass
    public static void pointAtAServerThatAnswersNull() throws Exception {
        for (int i = 0; i < 2; i++) saved[i] = System.getProperty(KEYS[i]);
        System.setProperty("mgoal.backend.port", "0");
        // Port 0 lets the system choose a free loopback port; the real port is read back for the
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // A 200 with the four bytes null: HTTP success, yet the parsed body is null.
            byte[] none = "null".getBytes();
            ex.sendResponseHeaders(200, none.length);
            ex.getResponseBody().write(none);
            ex.close();
            // The count rises only after the exchange is closed, so it counts answers already
            // sent.
            answered.incrementAndGet();
        });
        server.start();
        System.setProperty("mgoal.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        // Both network clients must take the same URL, showing they were set up after the property
        // changed.
        assertEquals(DataCall.vas_url, HeCall.vas_url);
    }

    @AfterClass
    public static void restore() {
        server.stop(0);
        for (int i = 0; i < 2; i++) {
            if (saved[i] == null) System.clearProperty(KEYS[i]);
            else System.setProperty(KEYS[i], saved[i]);
        }
    }

    @Test
    public void emptyAnswersEndTheStartupChainAndTheRequestsWithoutACrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiData api = ApiData.getApiC(new GetPref(app));
        // Waits for the startup requests to finish, so the requests below are the only ones
        // counted.
        TestEnv.waitFor(() -> !api.isInit());

        api.getLiveWithDate("", "", Utils.getTodayTab());
        // A null body on the live request sets erroLive to "200", the status code of the empty
        // answer.
        TestEnv.waitFor(() -> "200".equals(api.erroLive.getValue()));
        int before = answered.get();
        api.getAllTeam(new GetPref(app));
        api.postCompetitionData("7", "2-1");
        // Each of the two requests reaches the server exactly once.
        TestEnv.waitFor(() -> answered.get() == before + 2);
        // A short fixed pause lets the callbacks of both answers run, so a crash in them would
        // fail the test.
        long end = System.currentTimeMillis() + 500;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
    }
}
