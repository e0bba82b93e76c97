/*
 * Drives the home tab of MainActivity under Robolectric. The first test waits for a news row, taps
 * it, builds NewsDetail from the captured intent, moves from the article to a related one, and
 * finally taps the slider's displayed slide. A second test binds a HomeAdapter directly with an
 * empty list to check its placeholder rows. The static helpers are shared lookups: row scrolls a
 * RecyclerView one position at a time until a row's vtitle matches, and related finds the related
 * list inside whichever DetailView page is shown.
 */
package com.obnetro.mgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.adapter.HomeAdapter;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.DetailView;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J2: the home tab's slider and news list; a news tap opens the article, a related tap the related one. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the state TestEnv.backend() sets up.
        TestEnv.backend();
    }

    @Test
    public void newsTapOpensTheArticleAndItsRelatedOnes() throws Exception {
        // setup() drives the activity through create, start and resume before the news list is
        // read; the intent carries the "init" extra set to true.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("init", true)).setup().get();
        RecyclerView news = main.findViewById(R.id.home_recycler);
        // The news rows are not there at once, so the test waits until row() can find the title
        // rather than asserting immediately.
        TestEnv.waitFor(() -> row(news, "Mensah double as Riverside beat Kingsbay 3-1") != null);

        row(news, "Mensah double as Riverside beat Kingsbay 3-1").performClick();
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // from the shadow and the detail activity is built from it by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, open).setup().get();
        // Waits until a shown DetailView exists and its related list holds exactly two rows, which
        // the assertion on child 0 relies on.
        TestEnv.waitFor(() -> related(detail) != null && related(detail).getChildCount() == 2);
        View page = shown(detail).getView();
        assertEquals("Mensah double as Riverside beat Kingsbay 3-1", text(page, R.id.detail_tittle));
        assertTrue(text(page, R.id.detail_body).contains("scored in the 5th and 81st minutes"));
        assertEquals("Hillford and Kingsbay share the points", text(related(detail).getChildAt(0), R.id.vtitle));

        // Tapping a related row stays in the same NewsDetail; the wait polls until the shown
        // page's title and body both switch to the related article.
        related(detail).getChildAt(0).performClick();
        TestEnv.waitFor(() -> "Hillford and Kingsbay share the points".equals(text(shown(detail).getView(), R.id.detail_tittle))
                && text(shown(detail).getView(), R.id.detail_body).contains("Eli Brooks equalised"));

        // The slider's shown slide is the Livescore article: a tap switches to the live tab. (Last, because after a tab
        // switch the main looper never idles under Robolectric.)
        ViewPager slides = (ViewPager) ((ViewGroup) main.findViewById(R.id.homeslider)).getChildAt(0);
        // A ViewPager keeps neighbouring pages as children, so the displayed slide is the child
        // whose left edge equals the pager's horizontal scroll; child 0 is the fallback.
        View shownSlide = slides.getChildAt(0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) shownSlide = slides.getChildAt(i);
        }
        assertEquals("Live: Hillford lead Eastport", text(shownSlide, R.id.detail_slide));
        shownSlide.performClick();
        // The slide tap is expected to change main_pager's current item to AppCons.livePos rather
        // than start an activity.
        assertEquals(AppCons.livePos, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    /** While the news list is still empty, the home list shows eight placeholder rows, and a tap on one does nothing. */
    @Test
    public void placeholderRowsIgnoreTaps() {
        // The adapter inflates themed layouts, so the application context is wrapped in the app's
        // theme.
        ContextThemeWrapper c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> taps = new ArrayList<>();
        // The click callback records the type it receives; an empty list afterwards shows that the
        // placeholder row fired no callback.
        HomeAdapter news = new HomeAdapter(c, new ArrayList<>(), (tag, type, list) -> taps.add(type), null);
        assertEquals(8, news.getItemCount());
        HomeAdapter.ViewHolder row = news.createViewHolder(new FrameLayout(c), 0);
        news.bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(List.of(), taps);
    }

    /** The row of a (horizontal) list whose title is the given one, scrolling the list to it. */
    static View row(RecyclerView list, String title) {
        // A list with no adapter yields null; the item count is re-read on each pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Idling the main looper lets the scroll lay out, so the holder for position i exists
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(text(holder.itemView, R.id.vtitle))) return holder.itemView;
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static DetailView shown(NewsDetail detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Several DetailView pages can be held at once; the one treated as shown has its
            // user-visible hint set and a created view.
            if (f instanceof DetailView && f.getUserVisibleHint() && f.getView() != null) return (DetailView) f;
        }
        return null;
    }

    static RecyclerView related(NewsDetail detail) {
        DetailView page = shown(detail);
        // Returns null while no page is shown yet, so waitFor conditions can poll before the page
        // exists.
        return page == null ? null : page.getView().findViewById(R.id.related_recycler);
    }
}
