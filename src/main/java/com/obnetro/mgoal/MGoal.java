package com.obnetro.mgoal;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import me.myatminsoe.mdetect.MDetect;

/**
 * Application entry point: sets up multidex, image loading, the font for the detected Myanmar
 * encoding, analytics SDKs, and the first data request.
 */
public class MGoal extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize the Fresco library
        Fresco.initialize(this);
        MDetect.INSTANCE.init(this);

        // Pick the default font matching the device's Myanmar encoding
        if (MDetect.INSTANCE.isUnicode()) {
            setUni();
        } else {
            setZg();
        }

        // Installs an empty VM policy on API 24 and later, replacing any VM policy set earlier in
        // the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }


        FacebookSdk.fullyInitialize();
        AppEventsLogger.activateApp(this);
        FirebaseApp.initializeApp(MGoal.this);
        calApiData();
        Tl.el("Application", "ApplicationCreated!!!!!");


    }

    /**
     * The preference store and the init flag are set on ApiData before getHomeUpdate is called,
     * and the splash flag is set after the request starts.
     */
    private void calApiData() {
        ApiData.getApiC().setPref(new GetPref(getApplicationContext()));
        ApiData.getApiC().setInit(true);
        ApiData.getApiC().getHomeUpdate("");
        StateData.getInstance().setSplash("yes");
    }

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
