package com.obnetro.mgoal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class J2ScratchTest {
    @Test
    public void probe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("init", true)).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idle(); }
        System.err.println("J2P before nav t=" + SystemClock.uptimeMillis() + " scroll=" + pager.getScrollX());
        main.navigateTo(AppCons.videoPos);
        for (int i = 0; i < 5; i++) {
            ShadowPausedLooper l = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
            System.err.println("J2P step " + i + " t=" + SystemClock.uptimeMillis() + " scroll=" + pager.getScrollX() + " next=" + l.getNextScheduledTaskTime());
            l.runOneTask();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.err.println("J2P after idleFor t=" + SystemClock.uptimeMillis() + " scroll=" + pager.getScrollX() + " item=" + pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        System.err.println("J2P after idle");
    }
}
