/*
 * Exercises the live-score tab and its match detail under Robolectric on a tall 400x1500dp screen.
 * setUp starts MainActivity, takes the LiveScoreView the fragment manager already holds, and waits
 * until its list shows a known team; tearDown destroys the activity unless a test already has.
 * Tests switch day tabs, pick a date, open LiveScoreDetail and page through its four tabs. They
 * also drive the adapters, LiveScoreView.showPrioityList and TeamLastScore time arithmetic
 * directly. Several tests change static holders (DataLive, ApiData, LiveScoreVM.settingModel),
 * which persist between tests. The helper shown flattens a view tree into text, and assertOrder
 * checks that expected strings appear in sequence.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.adapter.HomeSubstitue;
import com.obnetro.mgoal.adapter.KickerAdapter;
import com.obnetro.mgoal.adapter.LiveScoreAdapter;
import com.obnetro.mgoal.adapter.MatchCardAdapter;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.TabLayoutFontHelper;
import com.obnetro.mgoal.view.GoalKicker;
import com.obnetro.mgoal.view.LeagueProfileActivity;
import com.obnetro.mgoal.view.LineUpView;
import com.obnetro.mgoal.view.LiveScoreView;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.MatchCardsFragment;
import com.obnetro.mgoal.view.StaticView;
import com.obnetro.mgoal.view.SubstitueDetail;
import com.obnetro.mgoal.view.TeamProfileActivity;
import com.obnetro.mgoal.viewmodel.LiveScoreVM;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/** J3: the live tab lists a day's matches under their leagues; a match opens LiveScoreDetail with its own tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1500dp")
public class LiveScoreTest {
    /**
     * Kept so that tearDown can drive the same activity through pause, stop and destroy.
     */
    ActivityController<MainActivity> home;
    MainActivity main;
    /**
     * The live tab under test; some tests replace it with a freshly added LiveScoreView.
     */
    LiveScoreView live;

    @Before
    public void setUp() throws Exception {
        TestEnv.backend();
        // The live tab is the news tab's neighbour, so the pager has built it already (after a tab switch the
        // main looper never idles under Robolectric).
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        live = (LiveScoreView) page(main, LiveScoreView.class);
        // Each test starts only once today's list shows Montana Real, one of the teams the first
        // test asserts.
        TestEnv.settle(() -> shown(live.getView()).contains("Montana Real"));
    }

    /** Ends the screen, so its observers of the app-wide live data don't outlive the test. */
    @After
    public void tearDown() {
        // Skipped when the test has already destroyed the activity, as
        // theRefreshStopsWithTheLiveTab does.
        if (!main.isDestroyed()) home.pause().stop().destroy();
    }

    @Test
    public void aChosenDayListsItsMatchesUnderTheirLeagues() throws Exception {
        // assertOrder checks sequence, not adjacency: country, league, then each match's home
        // team, score and away team, with other text allowed in between.
        assertOrder(shown(live.getView()), "England", "Premier League", "Riverside United", "3 - 1", "Kingsbay Athletic",
                "Hillford City", "1 - 0", "Eastport Rovers", "Spain", "La Liga", "Montana Real", "Costa Sol CF");

        // tab(-1) is yesterday's tab, found by its date tag rather than by its index.
        tab(-1).select();
        TestEnv.settle(() -> shown(live.getView()).contains("Ayeyar Stars"));
        assertOrder(shown(live.getView()), "Myanmar National League", "Ayeyar Stars", "2 - 0", "Bago Tigers");

        live.getView().findViewById(R.id.datePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().minusDays(6);
        // DatePickerDialog months are zero-based, hence getMonthValue() - 1; the day is confirmed
        // through the dialog's positive button.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle(() -> shown(live.getView()).contains("Eastport Rovers"));
        String t = shown(live.getView());
        assertOrder(t, "Premier League", "Riverside United", "2 - 1", "Hillford City", "Eastport Rovers", "0 - 0", "Kingsbay Athletic");
        // The previous day's matches must be replaced, not appended.
        assertTrue(!t.contains("Ayeyar"));
    }

    @Test
    public void aMatchOpensItsDetailWithItsOwnTabs() throws Exception {
        RecyclerView rows = live.getView().findViewById(R.id.liveRev);
        // Position 0 is the first match row, which the header assertions below show to be
        // Riverside United against Kingsbay Athletic.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        LiveScoreDetail detail = Robolectric.buildActivity(LiveScoreDetail.class, open).setup().get();
        assertEquals("Riverside United", text(detail, R.id.home_title));
        assertEquals("Kingsbay Athletic", text(detail, R.id.away_title));
        // match_time holds score, kick-off time, today's date and status, each on its own line.
        assertEquals("3 - 1\n17:30\n" + LocalDate.now() + "\nFinished", text(detail, R.id.match_time));

        ViewPager pager = detail.findViewById(R.id.livedetailpager);
        // Expected text for each detail page in pager order (goals, cards, substitutions,
        // statistics), with whitespace collapsed to single spaces.
        String[] shows = {"Adam Mensah 5 38 Kyaw Lwin Tom Moe 56 Adam Mensah 81", "70 Ray Holt",
                "60 Gus Yates Lee Moss Leo Park Nick Bell 75", "49% Ball Possession 51% 8 Shots On Goal 3 3 Corners 6"};
        Class<?>[] pages = {GoalKicker.class, MatchCardsFragment.class, SubstitueDetail.class, StaticView.class};
        for (int i = 0; i < 4; i++) {
            // setCurrentItem without smooth scrolling, so the page's fragment exists before it is
            // looked up.
            pager.setCurrentItem(i, false);
            View page = page(detail, pages[i]).getView();
            // Each page keeps its rows in a different RecyclerView: index 0 goals, 1 cards, 2
            // substitutions, 3 statistics.
            RecyclerView list = page.findViewById(i == 1 ? R.id.rv_match_cards
                    : i == 2 ? R.id.homeSubRev : i == 3 ? R.id.stus_recycler : R.id.kicker_recycler);
            TestEnv.settle(() -> list.getChildCount() > 0);
            // Every page also shows both team names before its list.
            assertOrder(shown(page), "Riverside United", "Kingsbay Athletic");
            assertEquals(shows[i], shown(list).trim().replaceAll("\\s+", " "));
            // A view rebuilt while its page lives (as on return from the back stack) replaces its observer.
            Fragment f = page(detail, pages[i]);
            // Detach and attach destroy and recreate the fragment's view; an unchanged observer
            // count shows the rebuilt view replaced its observer instead of adding a second one.
            int observers = ((LifecycleRegistry) f.getLifecycle()).getObserverCount();
            detail.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            detail.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            assertEquals(observers, ((LifecycleRegistry) f.getLifecycle()).getObserverCount());
        }

        // Home substitutions alone are listed too, and the merge above left the match's home list as it was.
        SubstitueDetail subs = (SubstitueDetail) page(detail, SubstitueDetail.class);
        // With an empty away list, the count equals the match's home list, which has one entry
        // (Leo Park); this shows the earlier merged display added no away entries to that list.
        subs.showHome(DataLive.getDataLive().substitutesList.getValue().getHome(), new ArrayList<>());
        RecyclerView subsList = subs.getView().findViewById(R.id.homeSubRev);
        TestEnv.settle(() -> subsList.getAdapter().getItemCount() == 1 && shown(subsList).contains("Leo Park"));
        // Substitutions of the same minute keep their order.
        TeamLastScore.Substitutions same = new Moshi.Builder().build().adapter(TeamLastScore.Substitutions.class).fromJson(
                "{\"home\":[{\"time\":\"60\",\"substitution\":\"Al|Ax\"},{\"time\":\"60\",\"substitution\":\"Bo|Bx\"}],"
                + "\"away\":[{\"time\":\"75\",\"substitution\":\"Cy|Cx\"}]}");
        subs.showHome(same.getHome(), same.getAway());
        TestEnv.settle(() -> shown(subsList).contains("Cy"));
        assertOrder(shown(subsList), "Al", "Bo", "Cy");

        detail.findViewById(R.id.home_thumb).performClick();
        Intent team = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), team.getComponent().getClassName());
        // The crest tap passes the team and league keys as string extras.
        assertEquals("2611", team.getStringExtra("team_key"));
        assertEquals("148", team.getStringExtra("league_key"));
        // An empty team key routes to the league profile instead of the team profile.
        detail.showTeamDetail("", "148");
        assertEquals(LeagueProfileActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailBeforeItsMatchIgnoresCrestTapsAndItsLineupPageLists() throws Exception {
        // Clearing the score data opens the detail with no match, so neither crest tap may start
        // an activity.
        DataLive.getDataLive().teaScoreData.setValue(null);
        LiveScoreDetail detail = Robolectric.buildActivity(LiveScoreDetail.class).setup().get();
        detail.findViewById(R.id.home_thumb).performClick();
        detail.findViewById(R.id.away_thumb).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        LineUpView lineUp = new LineUpView();
        detail.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lineUp).commitNow();
        // Two empty lineup entries must still give two rows.
        lineUp.showHomeLineup(Arrays.asList(new TeamLastScore.Lineup(), new TeamLastScore.Lineup()));
        assertEquals(2, ((RecyclerView) lineUp.getView().findViewById(R.id.kicker_recycler)).getAdapter().getItemCount());
    }

    /** A live tab whose scores come before the league order lists them at once, unsorted. */
    @Test
    public void scoresBeforeTheLeagueOrderAreListed() throws Exception {
        // The league order is saved and restored at the end, because settingModel is static and
        // later tests read it.
        SettingData order = LiveScoreVM.settingModel.getValue();
        LiveScoreVM.settingModel.setValue(null);
        live = new LiveScoreView();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        // With no order set, the adapter already holds three items without waiting for the order.
        assertEquals(3, ((RecyclerView) live.getView().findViewById(R.id.liveRev)).getAdapter().getItemCount());
        LiveScoreVM.settingModel.setValue(order);
    }

    /** A day chosen before today's list has loaded is the one drawn. */
    @Test
    public void aDayChosenBeforeTodayLoadsIsDrawn() throws Exception {
        // Removing today's entry from the score map means tomorrow's tab, tab(1), is selected
        // before today's scores are present; the list drawn must be tomorrow's.
        ApiData.getApiC().getLiveGoalMap().getValue().remove(day(0));
        live = new LiveScoreView();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        tab(1).select();
        TestEnv.settle(() -> shown(live.getView()).contains("Bago Tigers"));
        assertOrder(shown(live.getView()), "Myanmar National League", "Bago Tigers", "Ayeyar Stars");
    }

    /** The two-minute refresh of today's scores stops with the live tab. */
    @Test
    public void theRefreshStopsWithTheLiveTab() throws Exception {
        // The activity is destroyed before the map is emptied. Sixty looper steps of 3 seconds
        // advance the clock 180 seconds, past a two-minute refresh. The short real sleeps let
        // other threads run, and the map must still be empty afterwards.
        home.pause().stop().destroy();
        ApiData.getApiC().getLiveGoalMap().setValue(new HashMap<>());
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(20);
        }
        assertTrue(ApiData.getApiC().getLiveGoalMap().getValue().isEmpty());
    }

    @Test
    public void aDayWithoutMatchesShowsTheStatusText() throws Exception {
        tab(2).select();
        TextView status = live.getView().findViewById(R.id.statusTv);
        // For a day with no matches the status text becomes visible and the list invisible; the
        // text begins with that day's date string.
        TestEnv.settle(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(day(2) + " \u1014\u1031\u1037\u1010\u103d\u1004\u103a \u1015\u103d\u1032\u1005\u1009\u103a"
                + "\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u1015\u102b", status.getText().toString());
        assertEquals(View.INVISIBLE, live.getView().findViewById(R.id.liveRev).getVisibility());
    }

    @Test
    public void leaguesFollowLeaguePriorityAndUnlistedOnesComeLast() throws Exception {
        // League 148 appears twice, with home teams a and b, to show that entries of one league
        // keep their input order; 999 is expected to go last.
        String json = "[{\"league_id\":\"999\"},{\"league_id\":\"468\"},{\"league_id\":\"148\",\"match_hometeam_name\":\"a\"},"
                + "{\"league_id\":\"7097\"},{\"league_id\":\"148\",\"match_hometeam_name\":\"b\"}]";
        List<TeamLastScore> scores = new Moshi.Builder().build().<List<TeamLastScore>>adapter(
                Types.newParameterizedType(List.class, TeamLastScore.class)).fromJson(json);
        live.showPrioityList(scores, LiveScoreVM.settingModel.getValue());
        assertEquals("148 148 7097 468 999", live.liveScoreData.stream().map(TeamLastScore::getLeagueId).collect(Collectors.joining(" ")));
        assertEquals("a", live.liveScoreData.get(0).getMatchHometeamName());
    }

    @Test
    public void kickOffIsShiftedByFiveHoursThirtyAcrossMidnight() throws Exception {
        TeamLastScore match = new Moshi.Builder().build().adapter(TeamLastScore.class)
                .fromJson("{\"match_date\":\"2024-01-15\",\"match_time\":\"20:00\"}");
        // 20:00 plus 5h30 is 25:30, which wraps to 01:30 and moves the date forward one day to the
        // 16th.
        assertEquals("01:30", match.getMatchTimeWithExtraHours(5, 30));
        assertEquals("2024-01-16", match.getMatchDateWithExtraHours(5, 30));
    }

    /** Tab labels take the txtl size as it is on a screen of twice the baseline density, not scaled again. */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void tabLabelsGetTheirSizeOnceOnADenseScreen() throws Exception {
        // Under +xhdpi the dimension is already in pixels at twice the baseline density; the label
        // must match it, within half a pixel, both before and after the font change.
        float size = main.getResources().getDimension(R.dimen.txtl);
        EtmTab tabs = new EtmTab(main);
        tabs.addTab(tabs.newTab().setText("Goals"));
        ViewGroup tab = tabs.getTabAt(0).view;
        TextView label = null;
        // The label is the tab view's TextView child; if there were several, the last one would be
        // taken.
        for (int i = 0; i < tab.getChildCount(); i++) if (tab.getChildAt(i) instanceof TextView) label = (TextView) tab.getChildAt(i);
        assertEquals(size, label.getTextSize(), 0.5f);
        TabLayoutFontHelper.changeTabLayoutFont(tabs, main, AppCons.uniBold);
        assertEquals(size, label.getTextSize(), 0.5f);
    }

    /** The list's adapter itself: rows bound out of order (scrolling back up), rebound with another day, emptied. */
    @Test
    public void rowsShowTheirOwnHeadersAndScorers() throws Exception {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(c);
        LiveScoreAdapter a = new LiveScoreAdapter(c, null);
        // Rows 0 and 1 share league 1 and row 2 is league 2; only row 0 has a goalscorer, at
        // minute 12.
        a.updateData(list(TeamLastScore.class, "[" + match(1, "{'time':'12','home_scorer':'Adam Mensah'}") + "," + match(1, "") + "," + match(2, "") + "]"));
        LiveScoreAdapter.ViewHolder first = a.createViewHolder(parent, 0), second = a.createViewHolder(parent, 1);
        a.bindViewHolder(first, 0);
        // Row 2 is bound before row 1 to mimic scrolling back up; row 1 follows a row of the same
        // league and must still hide its league and country headers.
        a.bindViewHolder(a.createViewHolder(parent, 2), 2);
        a.bindViewHolder(second, 1);
        assertEquals("12mi , Adam Mensah", first.homeDetail.getText().toString());
        assertEquals(View.GONE, second.vname.getVisibility());
        assertEquals(View.GONE, second.countryName.getVisibility());

        // Rebinding the same holder after setLastMatchData with a goalless match must clear the
        // old scorer text.
        a.setLastMatchData(list(TeamLastScore.class, "[" + match(1, "") + "]"));
        a.bindViewHolder(first, 0);
        assertEquals("", first.homeDetail.getText().toString());

        boolean[] changed = {false};
        a.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // Emptying the data must raise a full-change notification.
        a.setLastMatchData(new ArrayList<>());
        assertTrue(changed[0]);
    }

    /** The detail pages' rows bound while an update is pending (no adapter position yet), and a card row reused. */
    @Test
    public void detailRowsShowTheirOwnEntry() throws Exception {
        Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FrameLayout parent = new FrameLayout(c);
        // Each holder is bound without a RecyclerView, so it has no adapter position; the row must
        // still show the entry at the bound position.
        KickerAdapter kickers = new KickerAdapter(c, list(TeamLastScore.Goalscorer.class, "[{'time':'5','home_scorer':'Adam Mensah'}]"));
        KickerAdapter.ViewHolder kicker = kickers.createViewHolder(parent, 0);
        kickers.bindViewHolder(kicker, 0);
        assertEquals("Adam Mensah", kicker.homeTv.getText().toString());

        // The name after the bar is shown as the incoming player.
        HomeSubstitue subs = new HomeSubstitue(c, list(TeamLastScore.Home.class, "[{'time':'60','substitution':'Gus Yates|Lee Moss'}]"));
        HomeSubstitue.ViewHolder sub = subs.createViewHolder(parent, 0);
        subs.bindViewHolder(sub, 0);
        assertEquals("Lee Moss", sub.homeIn.getText().toString());

        MatchCardAdapter cards = new MatchCardAdapter(c);
        cards.setList(list(TeamLastScore.Card.class, "[{'time':'70','away_fault':'Ray Holt','card':'yellow card'},"
                + "{'time':'80','home_fault':'Tom Moe','card':'red card'}]"));
        // The raw cast exposes createViewHolder and bindViewHolder with the base holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) cards;
        RecyclerView.ViewHolder card = rows.createViewHolder(parent, 0);
        rows.bindViewHolder(card, 0);
        // The same holder is bound to the yellow away card and then to the red home card; the away
        // name and icon must be cleared, not left over from the first bind.
        rows.bindViewHolder(card, 1);
        assertEquals("Tom Moe", ((TextView) card.itemView.findViewById(R.id.tv_card_home_name)).getText().toString());
        assertEquals("", ((TextView) card.itemView.findViewById(R.id.tv_card_away_name)).getText().toString());
        assertEquals(null, card.itemView.findViewById(R.id.iv_away_card).getBackground());
    }

    /**
     * Builds one single-quoted JSON match whose league and country ids both equal league; scorers
     * is spliced into the goalscorer array.
     */
    static String match(int league, String scorers) {
        return "{'league_id':'" + league + "','country_id':'" + league + "','league_name':'L" + league + "','country_name':'C" + league
                + "','match_live':'0','match_status':'Finished','match_hometeam_id':'1','match_hometeam_name':'Home',"
                + "'match_awayteam_id':'2','match_awayteam_name':'Away','goalscorer':[" + scorers + "]}";
    }

    static <T> List<T> list(Class<T> type, String json) throws IOException {
        // lenient() lets the single-quoted JSON from match() parse.
        return new Moshi.Builder().build().<List<T>>adapter(Types.newParameterizedType(List.class, type)).lenient().fromJson(json);
    }

    TabLayout.Tab tab(int offset) {
        TabLayout tabs = live.getView().findViewById(R.id.dayTab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched on their date tag, not their position; if no tab matches, the test
            // fails with the day in the message.
            if (day(offset).equals(tabs.getTabAt(i).getTag())) return tabs.getTabAt(i);
        }
        throw new AssertionError("no tab for " + day(offset));
    }

    static String day(int offset) {
        // The y-M-d pattern drops leading zeros, so 2024-01-05 is written 2024-1-5.
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("y-M-d"));
    }

    static Fragment page(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        // Throws when no fragment of the type is attached, because get() is called on an empty
        // Optional.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the views shown (visible ones only), one per line. */
    static String shown(View v) {
        // Invisible and gone views contribute nothing, and a TextView returns early, so its
        // children are never visited.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static void assertOrder(String text, String... parts) {
        int at = 0;
        for (String p : parts) {
            int next = text.indexOf(p, at);
            assertTrue(p + " after " + at + " in\n" + text, next >= 0);
            // Each search starts after the previous match, so the parts must appear in the given
            // order without overlapping; the failure message reports the offset searched from.
            at = next + p.length();
        }
    }
}
