/*
 * Sets up process-wide libraries when the application starts, before its activities.
 * attachBaseContext installs MultiDex. onCreate then starts Fresco and picks a Unicode or Zawgyi
 * default font through MDetect. It also starts Facebook and Firebase, gives ApiData its
 * preferences and a first home update, schedules the GetNoti worker and registers a connectivity
 * receiver. Through Configuration.Provider it also gives WorkManager a default configuration.
 */
package com.obnetro.mgoal;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.datasync.GetNoti;
import com.obnetro.mgoal.service.NetWorkChangeListener;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.concurrent.TimeUnit;

import me.myatminsoe.mdetect.MDetect;

public class MGoal extends Application implements Configuration.Provider {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Fresco library
        Fresco.initialize(this);
        // MDetect has to be initialised before isUnicode is called, so this call comes ahead of
        // the font choice.
        MDetect.INSTANCE.init(this);

        // Pick the default font matching the device's Myanmar encoding
        if (MDetect.INSTANCE.isUnicode()) {
            setUni();
        } else {
            setZg();
        }

        // On Android N and later, installs a VM policy built with no detections enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }


        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(this);
        FirebaseApp.initializeApp(MGoal.this);
        calApiData();
        // Notification polls: every 15 minutes (GetNoti) and on each connectivity change.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("GetNoti", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(GetNoti.class, 15, TimeUnit.MINUTES).build());
        registerReceiver(new NetWorkChangeListener(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Tl.el("Application", "ApplicationCreated!!!!!");


    }

    /**
     * WorkManager takes its settings from here; the builder adds no custom options.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * The preferences and the init flag are handed to ApiData before getHomeUpdate is called with
     * an empty argument; the StateData splash flag is then set to yes.
     */
    private void calApiData() {
        ApiData.getApiC().setPref(new GetPref(getApplicationContext()));
        ApiData.getApiC().setInit(true);
        ApiData.getApiC().getHomeUpdate("");
        StateData.getInstance().setSplash("yes");
    }

    /**
     * The two font setters differ only in the default font path; ViewPump applies it to inflated
     * views, and a view's fontPath attribute can override it.
     */
    public void setUni() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(AppCons.uniRegular)
                                .setFontAttrId(R.attr.fontPath)

                                .build()))
                .build());
    }

    public void setZg() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(AppCons.zawgyiRegular)
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }
}
