/*
 * Tests the favourites path from MainActivity's menu through ChooseFavActivity to ShowTeam,
 * against the backend TestEnv.backend prepares. Each test registers a phone through ProfileTest,
 * waits for startup, and then either picks teams and leagues in the chooser or posts favourites
 * through HomeVM directly. Shared static LiveData in ApiData and HomeVM is reset before each test,
 * and every screen opened through open is destroyed after it, so one test's data and observers do
 * not reach the next. Waits use TestEnv.settle to let the main looper run until a condition holds.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnetro.mgoal.adapter.LeagueListAdapter;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.adapter.NewsAdapter;
import com.obnetro.mgoal.adapter.NextMatchAdapter;
import com.obnetro.mgoal.adapter.TeamListAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.view.ChooseFavActivity;
import com.obnetro.mgoal.view.FavoriteDetatil;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;
import com.obnetro.mgoal.view.ShowTeam;
import com.obnetro.mgoal.viewmodel.HomeVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J9: MainActivity's favourites entry -> ChooseFavActivity -> ShowTeam with the stand-in's matches and standings. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The favourites live in static LiveData, so without this reset a test would start with the
     * previous test's choice.
     */
    @Before
    public void setUp() {
        TestEnv.backend();
        // the app's shared favourite/home data starts empty, as in a fresh process
        ApiData.homeLiveData.setValue(null);
        ApiData.getApiC().getTeamNLeagueData().setValue(null);
        // New instances rather than setValue(null) also drop every observer still attached to the
        // old ones.
        HomeVM.teamFav = new MutableLiveData<>();
        HomeVM.leagueFav = new MutableLiveData<>();
    }

    /** Closes the screens, so that their observers of the app's shared data do not outlive the test. */
    @After
    public void tearDown() {
        // Controllers are stored newest first, so the screens close in reverse order of opening.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /**
     * Static because the helpers that open screens are static; tearDown empties it after each
     * test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity to resumed, and the controller is kept so tearDown can close it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(0, c);
        return c.get();
    }

    @Test
    public void chosenTeamsAndLeagueShowAsTabsWithMatchesAndStandings() throws Exception {
        // Picks two teams and one league in the chooser, then checks the league tab and the first
        // team tab, where each tap leads, and that the saved choice comes back ticked.
        GetPref pref = start("959595000901");
        Activity chooser = chooser(favourites(open(MainActivity.class, null)));
        tap(chooser, R.id.rv_team, 0);            // Riverside United (id 1)
        tap(chooser, R.id.rv_team, 2);            // Eastport Rovers (id 3)
        chooser.findViewById(R.id.btn_fav_team_done).performClick();
        tap(chooser, R.id.rv_league, 0);          // Premier League (id 21)
        chooser.findViewById(R.id.btn_fav_league_done).performClick();
        // Saving in the chooser sets the stored flag that MainActivity.showFav checks.
        assertTrue(pref.isHasTeam());

        // The league tab comes first, then the teams in the order they were ticked.
        ShowTeam show = showTeam(chooser, "ပရီးမီးယားလိဂ်", "ရီဗာဆိုက် ယူနိုက်တက်", "အီးစ့်ပို့ ရိုဗာစ်");
        View league = page(show, 0);              // league 148: 5 finished, 1 live + 2 to come, 4 teams
        // Waits for four standings rows and some news, so the match counts below are read after
        // the data arrived.
        TestEnv.settle(() -> count(league, R.id.stading_match_rev) == 4 && count(league, R.id.favdetail_news) > 0);
        assertEquals(5, count(league, R.id.last_match_rev));
        assertEquals(3, count(league, R.id.next_match_rev));

        View riv = page(show, 1);                 // Riverside: 3 played, 1 to come, top of the table
        TestEnv.settle(() -> count(riv, R.id.stading_match_rev) == 4 && row(riv, R.id.stading_match_rev, 0) != null);
        assertEquals(3, count(riv, R.id.last_match_rev));
        assertEquals(1, count(riv, R.id.next_match_rev));
        // The favourite team's own standings row uses the highlight colour and the next row does
        // not; the backgrounds are expected to be ColorDrawables.
        int highlight = ContextCompat.getColor(show, R.color.secondaryColor);
        assertEquals(highlight, ((ColorDrawable) row(riv, R.id.stading_match_rev, 0).getBackground()).getColor());
        assertFalse(highlight == ((ColorDrawable) row(riv, R.id.stading_match_rev, 1).getBackground()).getColor());

        // Each tap starts one activity, and getNextStartedActivity takes it off the queue, so
        // every assertion sees only the screen of its own tap.
        row(riv, R.id.last_match_rev, 0).performClick();
        assertEquals(LiveScoreDetail.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        row(riv, R.id.favdetail_news, 0).performClick();
        assertEquals(NewsDetail.class.getName(), shadowOf(show).getNextStartedActivity().getComponent().getClassName());
        riv.findViewById(R.id.profileBtn).performClick();
        Intent profile = shadowOf(show).getNextStartedActivity();
        assertTrue(profile.getComponent().getClassName().endsWith(".TeamProfileActivity"));
        // The profile is opened with the team's key, which differs from the id used in the
        // chooser.
        assertEquals("2611", profile.getStringExtra("team_key"));
        league.findViewById(R.id.profileBtn).performClick();
        assertTrue(shadowOf(show).getNextStartedActivity().getComponent().getClassName().endsWith(".LeagueProfileActivity"));

        show.findViewById(R.id.editFav).performClick();   // the saved choice comes back ticked
        // Editing passes the saved teams back: teams 1 and 3 ticked, and the league 21 awaited
        // below.
        Activity again = chooser(shadowOf(show).getNextStartedActivity(), "1", "3");
        TestEnv.settle(() -> tickedLeagues(again).equals(List.of("21")));
    }

    @Test
    public void editingReplacesTheChoice() throws Exception {
        start("959595000902");
        // A HomeVM built here posts the favourites without the chooser.
        HomeVM vm = new HomeVM(RuntimeEnvironment.getApplication());
        vm.postFavoriteTeam("1,3");
        TestEnv.settle(() -> vm.getPostTeam().getValue() != null);
        ShowTeam show = showTeam(null, "ရီဗာဆိုက် ယူနိုက်တက်", "အီးစ့်ပို့ ရိုဗာစ်");
        MutableLiveData<List<TeamFav>> favs = ApiData.getApiC().getTeamNLeagueData();
        // subList(1, 2) keeps only the second team; a new list is set so that the LiveData emits
        // and ShowTeam rebuilds its tabs.
        favs.setValue(new ArrayList<>(favs.getValue().subList(1, 2)));   // the list comes again, one fewer
        TestEnv.settle(() -> titles(show.findViewById(R.id.teamtabLayout)).equals(List.of("အီးစ့်ပို့ ရိုဗာစ်")));
        // The pager's page count follows the new list, not only the tab titles.
        assertEquals(1, ((ViewPager) show.findViewById(R.id.teamPager)).getAdapter().getCount());

        show.findViewById(R.id.editFav).performClick();
        // The edit button finishes ShowTeam, so returning from the chooser does not show the old
        // choice.
        assertTrue(show.isFinishing());
        Activity chooser = chooser(shadowOf(show).getNextStartedActivity(), "1", "3");
        // Tapping a ticked row unticks it and an unticked row ticks it, so the team choice becomes
        // 3 and 5.
        tap(chooser, R.id.rv_team, 0);            // Riverside off
        tap(chooser, R.id.rv_team, 4);            // Costa Sol CF (id 5) on
        chooser.findViewById(R.id.btn_fav_team_done).performClick();
        chooser.findViewById(R.id.btn_fav_league_done).performClick();
        showTeam(chooser, "အီးစ့်ပို့ ရိုဗာစ်", "ကော့စတာဆော");
    }

    @Test
    public void savingNothingClearsTheFavouritesAndTheEntryOpensTheChooserAgain() throws Exception {
        GetPref pref = start("959595000903");
        HomeVM vm = new HomeVM(RuntimeEnvironment.getApplication());
        // Team 2 and league 21 are saved before any screen opens, so the chooser starts with them
        // ticked.
        vm.postFavoriteTeam("2");
        vm.postFavoriteLeague("21");
        TestEnv.settle(() -> vm.getPostTeam().getValue() != null && vm.getPostLeague().getValue() != null);
        MainActivity main = open(MainActivity.class, null);
        Activity chooser = chooser(favourites(main), "2");
        TestEnv.settle(() -> tickedLeagues(chooser).equals(List.of("21")));
        chooser.findViewById(R.id.btn_fav_team_done).performClick();   // "2" is taken, then cleared
        chooser.findViewById(R.id.btn_fav_team).performClick();
        // Row 1 is team 2, and this tap unticks it, leaving no team ticked.
        tap(chooser, R.id.rv_team, 1);
        chooser.findViewById(R.id.btn_fav_team_done).performClick();
        tap(chooser, R.id.rv_league, 0);          // Premier League (id 21) off
        chooser.findViewById(R.id.btn_fav_league_done).performClick();

        // No tab titles are expected, since nothing was saved.
        showTeam(chooser);
        assertFalse(pref.isHasTeam());
        Activity again = chooser(favourites(main)); // the entry leads to the chooser, with nothing saved
        // Waits for this opening's own empty league answer, so the check below does not read the
        // previous value.
        TestEnv.settle(() -> HomeVM.leagueFav.getValue() == null);   // this opening's own (empty) answer
        assertEquals(List.of(), tickedLeagues(again));
    }

    @Test
    public void theChooserKeepsOneObserverPerFavouriteListOverNewHomeDataAndANewView() throws Exception {
        start("959595000904");
        FragmentActivity chooser = (FragmentActivity) chooser(favourites(open(MainActivity.class, null)));
        // Setting the same value makes the LiveData emit again, as a new home answer would.
        ApiData.homeLiveData.setValue(ApiData.homeLiveData.getValue());   // the home data comes again
        FragmentManager fm = chooser.getSupportFragmentManager();
        Fragment content = fm.getFragments().get(0);
        // Detach and attach destroy and rebuild the fragment's view, which runs its view set-up
        // again.
        fm.beginTransaction().detach(content).commitNow();               // and the view is made anew
        fm.beginTransaction().attach(content).commitNow();
        TestEnv.settle(() -> chooser.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Exactly one observer on each list proves that neither the new data nor the new view adds
        // another.
        assertEquals(1, observers(HomeVM.teamFav));
        assertEquals(1, observers(HomeVM.leagueFav));
    }

    /**
     * Reads LiveData's private mObservers map by reflection, since LiveData only reports whether
     * it has observers, not how many.
     */
    private static int observers(LiveData<?> data) throws Exception {
        Field f = LiveData.class.getDeclaredField("mObservers");
        f.setAccessible(true);
        return ((SafeIterableMap<?, ?>) f.get(data)).size();
    }

    /** A favourite's lists built before their matches and news arrive show placeholder rows; a tap on one does nothing. */
    @Test
    public void listsWithoutDataShowPlaceholderRows() {
        // The app theme is needed to inflate the adapters' rows outside an activity.
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // With null data the news list shows 8 placeholder rows and the next-match list 7.
        assertEquals(8, new NewsAdapter(c, null, null).getItemCount());
        assertEquals(7, new NextMatchAdapter(c, null, null, null).getItemCount());
        MatchAdapter last = new MatchAdapter(c, new ArrayList<>(), null, null);
        MatchAdapter.ViewHolder row = last.createViewHolder(new FrameLayout(c), 0);
        // Binding row 0 of an empty list gives a placeholder row, whose click must start nothing.
        last.bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Registers the phone and lets the app's startup requests finish. */
    private static GetPref start(String phone) throws Exception {
        // ProfileTest.register stores the phone as a registered user.
        GetPref pref = ProfileTest.register(phone);
        // The startup requests must finish first, or their answers could overwrite the favourites
        // a test sets up.
        TestEnv.settle(() -> !ApiData.getApiC().isInit());
        return pref;
    }

    /** MainActivity's favourites menu entry; returns the screen it opens. */
    private static Intent favourites(MainActivity main) {
        // The menu click runs onOptionsItemSelected, so the intent shows which screen showFav
        // picked.
        shadowOf(main).clickMenuItem(R.id.menu_fav);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the chooser and waits until its team and league lists have arrived with these teams ticked. */
    private static Activity chooser(Intent open, String... ticked) throws Exception {
        // Fails when the favourites entry leads to ShowTeam instead, such as when the stored flag
        // says teams are saved.
        assertEquals(ChooseFavActivity.class.getName(), open.getComponent().getClassName());
        Activity chooser = open(ChooseFavActivity.class, open);
        // Waits until loading ends, all three leagues are listed and the ticked team ids equal the
        // given ones in order; calling with no ids waits for none ticked.
        TestEnv.settle(() -> chooser.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && ((RecyclerView) chooser.findViewById(R.id.rv_league)).getAdapter().getItemCount() == 3
                && ticked(chooser).equals(List.of(ticked)));
        return chooser;
    }

    private static List<String> ticked(Activity chooser) {
        List<String> ids = new ArrayList<>();
        // Ids follow the adapter's order of selected teams, so callers compare ordered lists.
        for (HomeData.Team t : ((TeamListAdapter) ((RecyclerView) chooser.findViewById(R.id.rv_team)).getAdapter()).getSelectedTeams())
            ids.add(t.getId());
        return ids;
    }

    private static List<String> tickedLeagues(Activity chooser) {
        List<String> ids = new ArrayList<>();
        for (HomeData.League l : ((LeagueListAdapter) ((RecyclerView) chooser.findViewById(R.id.rv_league)).getAdapter()).getSelectedLeagues())
            ids.add(l.getId());
        return ids;
    }

    /** Opens ShowTeam (from the chooser's save, or as MainActivity does) and waits for these tab titles. */
    private static ShowTeam showTeam(Activity from, String... tabs) throws Exception {
        // With no previous screen a plain intent is built, as MainActivity.showFav does; otherwise
        // the chooser's last started intent is used.
        Intent open = from == null ? new Intent(RuntimeEnvironment.getApplication(), ShowTeam.class)
                : shadowOf(from).getNextStartedActivity();
        assertEquals(ShowTeam.class.getName(), open.getComponent().getClassName());
        ShowTeam show = open(ShowTeam.class, open);
        TabLayout tabLayout = show.findViewById(R.id.teamtabLayout);
        // Waits for an adapter as well, so an empty title list is only accepted once the pager is
        // set up.
        TestEnv.settle(() -> ((ViewPager) show.findViewById(R.id.teamPager)).getAdapter() != null && titles(tabLayout).equals(List.of(tabs)));
        return show;
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab without a custom view counts as "", so a comparison fails instead of throwing.
            out.add(custom == null ? "" : ((TextView) custom.findViewById(R.id.tvtab1)).getText().toString());
        }
        return out;
    }

    /** The view of the favourite page at this position. */
    private static View page(ShowTeam show, int position) throws Exception {
        ((ViewPager) show.findViewById(R.id.teamPager)).setCurrentItem(position);
        // A one-element array lets the lambda pass the view out, since a local it captures cannot
        // be reassigned.
        View[] found = new View[1];
        TestEnv.settle(() -> {
            for (Fragment f : show.getSupportFragmentManager().getFragments())
                if (f instanceof FavoriteDetatil && f.getArguments().getInt("p") == position && f.getView() != null) found[0] = f.getView();
            return found[0] != null;
        });
        return found[0];
    }

    private static int count(View page, int list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) page.findViewById(list)).getAdapter();
        // -1 for a list with no adapter yet, so "not set up" differs from "empty".
        return a == null ? -1 : a.getItemCount();
    }

    private static View row(View page, int list, int position) {
        RecyclerView.ViewHolder h = ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position);
        // Null when that row has not been laid out, such as when it is off screen.
        return h == null ? null : h.itemView;
    }

    private static void tap(Activity chooser, int list, int position) throws Exception {
        RecyclerView rv = chooser.findViewById(list);
        // Waits for the row's holder, since clicking before the list lays it out would throw.
        TestEnv.settle(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

}
