/*
 * Drives CompetitionActivity under Robolectric as a registered user would. open stores a phone and
 * the registered marker in preferences, starts the screen and waits for four matches; send types
 * one home/away pair per row and confirms; message reads the newest dialog. Only one visit is
 * alive at a time, since each open first takes the previous screen through pause, stop and
 * destroy. Waits rely on TestEnv.waitFor rather than fixed sleeps, except where a test has to show
 * that nothing happens.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.view.CompetitionActivity;
import com.obnetro.mgoal.view.TermsAndConditionsActivity;
import com.obnetro.mgoal.view.WinnerListActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J8: a registered user's scores reach the stand-in's competition_campaign and its answer is shown; winner list and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    @Test
    public void scoresReachTheStandInAndItsAnswerIsShownThenASecondEntryIsRefused() throws Exception {
        // Eight values make four pairs in row order: 2-1, 0-0, 1-1, 1-2.
        send(open("959400000002"), "2", "1", "0", "0", "1", "1", "1", "2");
        TestEnv.waitFor(() -> message().startsWith("Saved for batch 7: "));
        // The regex shows the saved answer lists the four scores in row order.
        assertTrue(message().matches(".* 2-1 .*, .* 0-0 .*, .* 1-1 .*, .* 1-2 .*"));

        // a second visit shows only its own answer, not the last visit's
        int shown = ShadowDialog.getShownDialogs().size();
        open("959400000002");
        TestEnv.waitFor(() -> message().equals("You have already entered this week's competition. Join again next week."));
        // Exactly one new dialog, so the earlier answer does not reappear next to the new one.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // with no competition_error among the settings the refusal shows the app's own text
        Observer<Map<String, SettingData>> drop = settings -> { if (settings != null) settings.remove("competition_error"); };
        // observeForever needs no lifecycle owner, so the observer has to be removed by hand
        // before the test ends.
        ApiData.getApiC().getAllSetting().observeForever(drop);
        open("959400000002");
        TestEnv.waitFor(() -> message().startsWith("\u1000\u103b\u1031\u1038\u1007\u1030\u1038"));
        // Without this removal, later tests sharing the settings would also lose
        // competition_error.
        ApiData.getApiC().getAllSetting().removeObserver(drop);
    }

    @Test
    public void aScorePairLeftEmptyIsNotSent() throws Exception {
        // The fourth value is empty, so the second pair is incomplete.
        send(open("959400000001"), "2", "1", "0", "", "1", "1", "1", "2");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Pleas choose all competition matches.", ShadowToast.getTextOfLatestToast());
        // A fixed 1.5-second pause gives a late dialog time to appear; the same newest dialog
        // afterwards proves nothing else was shown.
        long end = System.currentTimeMillis() + 1500;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void winnerListAndFaqShowTheirSettings() throws Exception {
        CompetitionActivity comp = open("959400000001");
        comp.findViewById(R.id.tv_link_winner_list).performClick();
        View winners = Robolectric.buildActivity(WinnerListActivity.class, shadowOf(comp).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        TestEnv.waitFor(() -> StartTest.texts(winners).contains("Batch 6"));
        // another key's screen starts empty, not with the winner list's text
        assertNull(new HomeVM.HomeVMFactory(comp.getApplication()).create(HomeVM.class).getSettingsData("comp_faq").getValue());

        comp.findViewById(R.id.faqTxt).performClick();
        Intent next = shadowOf(comp).getNextStartedActivity();
        // The FAQ link names its setting through the "show" extra that TermsAndConditionsActivity
        // reads.
        assertEquals("comp_faq", next.getStringExtra("show"));
        View faq = Robolectric.buildActivity(TermsAndConditionsActivity.class, next).setup().get().getWindow().getDecorView();
        TestEnv.waitFor(() -> StartTest.texts(faq).contains("How do I join?"));
    }

    /** The last visit's screen; a new visit, or the test's end, leaves it as the user does. */
    private ActivityController<CompetitionActivity> visit;

    @After
    public void leave() {
        // Runs after every test as well as before each open, so no CompetitionActivity stays alive
        // across tests.
        if (visit != null) visit.pause().stop().destroy();
        visit = null;
    }

    private CompetitionActivity open(String phone) throws Exception {
        // The earlier screen is closed first, so only the new screen's observers answer.
        leave();
        TestEnv.backend();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone(phone);
        // ApiCall.isUser together with a stored phone marks a registered user, so the screen does
        // not send the user to registration.
        pref.setGoalUser(ApiCall.isUser());
        visit = Robolectric.buildActivity(CompetitionActivity.class).setup();
        CompetitionActivity comp = visit.get();
        RecyclerView list = comp.findViewById(R.id.rv_competitions);
        TextView info = comp.findViewById(R.id.tv_competition);
        // Waits until the list holds four matches and the info text has arrived; send relies on
        // exactly four rows.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 4 && info.getText().toString().contains("Guess the scores"));
        return comp;
    }

    private static void send(CompetitionActivity comp, String... scores) throws Exception {
        RecyclerView list = comp.findViewById(R.id.rv_competitions);
        // Each row is scrolled to and awaited first, because a RecyclerView only has holders for
        // rows it has laid out.
        for (int i = 0; i < 4; i++) {
            int p = i;
            list.scrollToPosition(p);
            TestEnv.waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            ((TextView) row.findViewById(R.id.txt_home_goal_predict)).setText(scores[2 * p]);
            ((TextView) row.findViewById(R.id.txt_away_goal_predict)).setText(scores[2 * p + 1]);
        }
        // OK opens a confirmation dialog, and its yes button sends the entry.
        comp.findViewById(R.id.btn_competition_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    private static String message() {
        TextView m = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Returns "" when the newest dialog has no standard message view, so waits compare text
        // without a null check.
        return m == null ? "" : m.getText().toString();
    }
}
