package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1: the launcher hands over to MainActivity, which opens on the news tab with the stand-in's news. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void introOpensMainActivityOnTheNewsTab() throws Exception {
        // Granted on the application before Intro is built, so any check of these permissions
        // during its creation reports them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // Moves the main looper's clock on by 5 s, running every post delayed up to then, so a
        // delayed hand-over has happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Takes and removes the first recorded start; if Intro started nothing, next is null and
        // the assertions below fail with an exception.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("init", false));

        // Built from the very intent Intro sent, so MainActivity sees the same init extra as in
        // the real hand-over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        assertEquals(AppCons.newsPos, pager.getCurrentItem());
        View root = main.getWindow().getDecorView();
        TestEnv.waitFor(() -> texts(root).contains("Riverside"));
        // The bottom bar's first child holds one view per tab; exactly the item at newsPos must be
        // selected.
        ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_nav)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) assertEquals(i == AppCons.newsPos, items.getChildAt(i).isSelected());

        main.navigateTo(AppCons.livePos);
        assertEquals(AppCons.livePos, pager.getCurrentItem());
    }

    /**
     * Depth first, each TextView's text followed by a newline; other leaf views add nothing. For
     * example, a layout holding TextViews "A" and "B" gives "A\nB\n".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
