/*
 * Exercises the prediction tab and its history adapter. setUp stores a phone, and the value
 * ApiCall.isUser gives, before MainActivity is built. The first test finds the PredictionActivity
 * fragment and waits for both lists and the slider to fill. It then taps a top-four item and a
 * slide; open checks that each tap started NewsDetail with the expected toshow extra and builds
 * it, and page reads the fragment in its pager. The second test builds PredictionHistoryAdapter
 * directly, first without results and then with one.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.adapter.PredictionHistoryAdapter;

import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;
import com.obnetro.mgoal.view.PredictionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the prediction tab shows the stand-in's predition answer and opens the tapped item in NewsDetail. */
@RunWith(RobolectricTestRunner.class)
public class PredictionsTest {

    @Before
    public void setUp() {
        TestEnv.backend();
        GetPref pref = new GetPref(RuntimeEnvironment.getApplication());
        pref.setPhone("959400000003");
        pref.setGoalUser(ApiCall.isUser());
    }

    @Test
    public void tabShowsSlidesTopFourAndHistoryAndOpensTheTappedOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = fragment(main, PredictionActivity.class).getView();
        RecyclerView top4 = tab.findViewById(R.id.first_fourRev);
        RecyclerView history = tab.findViewById(R.id.listRev);
        // The slider's first child holds the slides, so its child count is the number of slides.
        ViewGroup slides = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.competition_slider)).getChildAt(0);
        // The counts follow the backend's predition answer: four top items, four history rows and
        // two slides.
        TestEnv.waitFor(() -> top4.getChildCount() == 4 && history.getChildCount() == 4 && slides.getChildCount() == 2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.predictionScrool).getVisibility());

        top4.getChildAt(1).performClick();
        NewsDetail detail = open(main, "predict");
        // The body loads after the detail screen is built, so the test waits for its text.
        TestEnv.waitFor(() -> text(page(detail), R.id.detail_body).equals("Bago take a point."));

        slides.getChildAt(1).performClick();
        NewsDetail slide = open(main, "ps");
        assertEquals("Preview: Montana Real v Costa Sol", text(page(slide), R.id.detail_tittle));
        RecyclerView related = page(slide).findViewById(R.id.related_recycler);
        // The related list fills asynchronously with a single item.
        TestEnv.waitFor(() -> related.getChildCount() == 1);
        assertTrue(StartTest.texts(related).contains("Montana Real win at Costa Sol"));
    }

    /** The history list built before its results arrive, and a result that names no predicted team. */
    @Test
    public void historyShowsPlaceholdersAndResultsWithoutAPredictedTeam() throws Exception {
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With no results the adapter still reports eight rows.
        assertEquals(8, new PredictionHistoryAdapter(c, null, null, null).getItemCount());
        PredictionHistoryAdapter history = new PredictionHistoryAdapter(c, LiveScoreTest.list(PredictModel.LastResult.class,
                "[{'home_team':'Riverside United','image':'RIV.png,KIN.png','predition_result':'2-1'}]"), null, null);
        PredictionHistoryAdapter.ViewHolder row = history.createViewHolder(new FrameLayout(c), 0);
        history.bindViewHolder(row, 0);
        // The result names no predicted team, so the text is an empty first line followed by the
        // score.
        assertEquals("\n2-1", row.predictResult.getText().toString());
    }

    private static NewsDetail open(Activity from, String toshow) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(toshow, next.getStringExtra("toshow"));
        return Robolectric.buildActivity(NewsDetail.class, next).setup().get();
    }

    private static View page(NewsDetail detail) {
        ViewPager pager = detail.findViewById(R.id.pager);
        // Asks the pager adapter for the fragment at the current position and returns its view,
        // where the detail fields live.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // The first fragment of the requested type wins; if none is found, the test fails with a
        // message naming the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
