/*
 * Opens LeagueProfileActivity and TeamProfileActivity with team_key and league_key extras and
 * checks what their pager pages show. page finds a page by the vtype argument of its fragment, so
 * the checks do not depend on page order. The tests wait for asynchronous loads, switch pages
 * through the ViewPager, and check that unknown keys end without a crash.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.view.LeagueProfileActivity;
import com.obnetro.mgoal.view.TeamProfileActivity;
import com.obnetro.mgoal.viewmodel.HomeVM;

import me.myatminsoe.mdetect.MDetect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4 league profile and J5 team profile against the stand-in's league_detail and team_detail. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void leagueKeyShowsWinnerTopTeamsAndHistoryAndATopTeamOpensItsProfile() throws Exception {
        // The league screen gets an empty team key.
        LeagueProfileActivity league = start(LeagueProfileActivity.class, "", "148");
        TestEnv.waitFor(() -> text(page(league, "Last Winner"), R.id.tv_last_winner_team_name).equals(MDetect.INSTANCE.getText("ဟီးလ်ဖို့ဒ် စီးတီး")));
        RecyclerView topTeams = page(league, "Top teams").findViewById(R.id.rv_top_teams);
        TestEnv.waitFor(() -> topTeams.getAdapter().getItemCount() == 4);
        ((ViewPager) league.findViewById(R.id.league_profile_view_pager)).setCurrentItem(2);
        // Index 2 selects the History page, and then the test waits for its text.
        TestEnv.waitFor(() -> text(page(league, "History"), R.id.tv_history).contains("England's top division"));
        // The first top team carries key 2611, and the league key is passed on unchanged.
        topTeams.getChildAt(0).performClick();
        Intent next = shadowOf(league).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2611", next.getStringExtra("team_key"));
        assertEquals("148", next.getStringExtra("league_key"));
    }

    @Test
    public void teamKeyShowsThatTeamsSquad() throws Exception {
        TeamProfileActivity team = start(TeamProfileActivity.class, "2613", "148");
        ((ViewPager) team.findViewById(R.id.league_profile_view_pager)).setCurrentItem(1);
        View squad = page(team, "squad");
        RecyclerView players = squad.findViewById(R.id.rv_team_squad);
        // The wait covers both the item count and the first bound name, since the adapter may hold
        // items before the rows are bound.
        TestEnv.waitFor(() -> players.getAdapter().getItemCount() == 5 && text(players.getChildAt(0), R.id.tv_list_item_squad_name).equals("Omar Reid"));
        assertEquals(View.VISIBLE, players.getVisibility());
        // Once the squad is shown, its loading indicator is gone.
        assertEquals(View.GONE, squad.findViewById(R.id.team_profile_loading_progress).getVisibility());
        assertEquals(MDetect.INSTANCE.getText("အီးစ့်ပို့ ရိုဗာစ်"), text(team.getWindow().getDecorView(), R.id.tv_cover_name));
    }

    @Test
    public void unknownKeysEndWithoutACrash() throws Exception {
        // league_detail answers an unknown league with an empty cms_data; team_detail answers 404, which posts nothing.
        LeagueProfileActivity league = start(LeagueProfileActivity.class, "", "999");
        // The wait ends only when league detail holds an answer whose cms data is empty.
        TestEnv.waitFor(() -> HomeVM.leagueDetailData.getValue() != null && HomeVM.leagueDetailData.getValue().getCmsData().isEmpty());
        assertEquals(View.GONE, page(league, "Last Winner").findViewById(R.id.profile_view_loading_progress).getVisibility());

        TeamProfileActivity team = start(TeamProfileActivity.class, "9999", "148");
        // A 404 posts nothing to wait for, so two seconds simply pass before the test checks that
        // the screen has not finished.
        long end = System.currentTimeMillis() + 2000;
        TestEnv.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(team.isFinishing());
    }

    private static <T extends FragmentActivity> T start(Class<T> screen, String teamKey, String leagueKey) {
        Intent intent = new Intent().putExtra("team_key", teamKey).putExtra("league_key", leagueKey);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View page(FragmentActivity activity, String vtype) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped.
            if (f.getArguments() != null && vtype.equals(f.getArguments().getString("vtype"))) return f.getView();
        }
        throw new AssertionError("no page " + vtype);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
