/*
 * Drives MainActivity's lucky-draw popup from offer to report. Each test clears the two static
 * HomeVM holders and stores a phone. openHome then marks the tutorial done, starts the activity
 * with the init extra and runs the main looper until a lucky-draw answer is posted. dialogView
 * reads whichever popup is showing under the shared fragment tag, so the tests fetch it again
 * after every click that moves the dialog on. The three tests cover scratching and reporting a
 * prize, the already-scratched notice, and a phone offered nothing.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cooltechworks.views.ScratchTextView;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.LuckyDrawRequestData;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J12: after the home page's tutorial MainActivity asks for the lucky draw; an offer is scratched and its status reported. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {
    /**
     * The offer, the scratch card and the already-scratched notice are all looked up under this
     * one fragment tag.
     */
    private static final String TAG = "frag_dialog_popup_scratch";
    /**
     * Kept as a field so the first test can re-create the same activity after the prize has been
     * reported.
     */
    ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        TestEnv.backend();
        // These LiveData fields are static, so a value left by an earlier test would satisfy the
        // waits below at once.
        HomeVM._luckyDrawRequestData.setValue(null);
        HomeVM._luckyDrawRequestStatus.setValue(null);
    }

    /** Opens MainActivity (as Intro does) on the news page with its tutorial done, so the page asks for the promo, and waits for the answer. */
    private FragmentManager openHome(GetPref pref) throws Exception {
        pref.setHomeTuto(true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("init", true);
        home = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity main = home.get();
        // Each round runs 200 ms of main-looper time so posted and delayed work can run, then
        // checks whether a lucky-draw answer has arrived.
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return HomeVM._luckyDrawRequestData.getValue() != null;
        });
        // A last idle lets the popup fragment shown in answer be committed before the fragment
        // manager is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager();
    }

    private static View dialogView(FragmentManager fm) {
        // Climbs from the dialog's action button to its root view so callers can find any view of
        // the current step by id; if no fragment holds the tag, this throws.
        return ((DialogFragment) fm.findFragmentByTag(TAG)).getDialog().findViewById(R.id.btn_dialog_action).getRootView();
    }

    @Test
    public void offeredPromoIsScratchedAndItsStatusReported() throws Exception {
        GetPref pref = ProfileTest.register("959400000121");
        FragmentManager fm = openHome(pref);
        View offer = dialogView(fm);
        // The first step is the offer, and its action button leads on to the scratch card.
        assertEquals("Scratch the card to see your prize", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        offer.findViewById(R.id.btn_dialog_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View card = dialogView(fm);
        ScratchTextView scratch = card.findViewById(R.id.tv_scratch);
        View ok = card.findViewById(R.id.btn_dialog_action);
        // The card needs a laid-out width and height for the touch coordinates below, and its
        // prize text is read before it is scratched.
        TestEnv.waitFor(() -> scratch.getWidth() > 0 && scratch.getText().length() > 0);
        String prize = scratch.getText().toString();
        // The confirm button stays disabled until the card has been scratched.
        assertFalse(ok.isEnabled());
        long t = SystemClock.uptimeMillis();
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Seven moves, with i from 0 to 6, alternate between the right edge (even i) and the left
        // edge at y = i*height/6; on a 600-pixel-high card they run at y 0, 100, …, 600, so the
        // strokes sweep the card from top to bottom.
        for (int i = 0; i <= 6; i++) { // a finger zigzags over the whole card
            scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 == 0 ? scratch.getWidth() : 0, i * scratch.getHeight() / 6f, 0));
        }
        scratch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, scratch.getHeight(), 0));
        assertTrue(ok.isEnabled());
        ok.performClick();

        // The report arrives asynchronously after the click, so the test waits for it before
        // checking the flag and the message.
        TestEnv.waitFor(() -> HomeVM._luckyDrawRequestStatus.getValue() != null);
        assertTrue(pref.isScratch());
        assertEquals("True", HomeVM._luckyDrawRequestStatus.getValue().getStatus());
        // The expected message joins the phone with the prize read off the card before it was
        // scratched.
        String message = "Prize recorded for 959400000121: " + prize;
        assertEquals(message, HomeVM._luckyDrawRequestStatus.getValue().getMessage());
        // The same message is shown as a toast whose view is a TextView.
        assertEquals(message, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // The finish popup, re-created with its screen (as on a turn), reports the same scratch.
        LuckyDrawRequestData reported = HomeVM._luckyDrawRequestStatus.getValue();
        // recreate tears the activity down and builds it again as a configuration change would.
        // The wait is for a status object other than the one captured above, which means a fresh
        // report was posted.
        home.recreate();
        TestEnv.waitFor(() -> HomeVM._luckyDrawRequestStatus.getValue() != reported);
        assertEquals(message, HomeVM._luckyDrawRequestStatus.getValue().getMessage());
    }

    @Test
    public void theAlreadyScratchedNoticeOnlyCloses() throws Exception {
        GetPref pref = ProfileTest.register("959400000122");
        FragmentManager fm = openHome(pref);
        // The offer popup must exist before the scratch flag is set.
        TestEnv.settle(() -> fm.findFragmentByTag(TAG) != null);
        pref.setIsScratch(true); // scratched meanwhile, so START gets the notice
        dialogView(fm).findViewById(R.id.btn_dialog_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View notice = dialogView(fm);
        assertEquals("You have already done scratching", ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
        notice.findViewById(R.id.btn_dialog_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice's button removes the popup fragment instead of leading to another step.
        assertNull(fm.findFragmentByTag(TAG));
    }

    @Test
    public void noPromoOfferedShowsNothing() throws Exception {
        // This phone is stored directly rather than through ProfileTest.register.
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone("959400000129");
        FragmentManager fm = openHome(pref);
        // "Nothing offered" arrives as an answer with an empty status, and it must not add the
        // popup.
        assertEquals("", HomeVM._luckyDrawRequestData.getValue().getStatus());
        assertNull(fm.findFragmentByTag(TAG));
    }
}
