package com.obnetro.mgoal;

import static com.obnetro.mgoal.HomeNewsTest.shown;
import static com.obnetro.mgoal.HomeNewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.MainActivity;
import com.obnetro.mgoal.view.NewsDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the video tab lists the stand-in's categories and links; a link opens its URL, a related news its article. */
@RunWith(RobolectricTestRunner.class)
public class VideoLinkTest {

    @Before
    public void setUp() {
        TestEnv.backend();
    }

    @Test
    public void videoTabListsCategoriesAndOpensLinks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("init", true)).setup().get();
        // The video tab is the news tab's neighbour, so the pager has built it already. (Switching tabs comes last:
        // after a switch the main looper never idles under Robolectric.)
        RecyclerView categories = main.findViewById(R.id.rv_video_link);
        RecyclerView relatedNews = main.findViewById(R.id.rv_video_link_related_news);
        // Waits for both lists to fill and for ApiData's isInit to turn false before reading them.
        TestEnv.waitFor(() -> categories.getChildCount() == 2 && relatedNews.getChildCount() == 2
                && !ApiData.getApiC().isInit());
        // The spinner must be hidden once the data is in.
        assertEquals(View.GONE, main.findViewById(R.id.loading_progress).getVisibility());
        assertEquals("Highlights", text(categories.getChildAt(0), R.id.tv_video_link_main_item_header));
        assertEquals("Interviews", text(categories.getChildAt(1), R.id.tv_video_link_main_item_header));

        RecyclerView interviews = categories.getChildAt(1).findViewById(R.id.rv_video_link_main);
        // The first link of the second category, Interviews.
        interviews.getChildAt(0).performClick();
        // A link is handed to whatever app handles its URL, through ACTION_VIEW.
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://example.com/videos/hillford-coach", browse.getDataString());

        relatedNews.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
        // Built by hand, since Robolectric records started activities without launching them.
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, open).setup().get();
        // The tapped item reaches NewsDetail through a posted value, after whatever the app showed before.
        TestEnv.waitFor(() -> shown(detail) != null
                && "Goals of the week".equals(text(shown(detail).getView(), R.id.detail_tittle)));
        main.navigateTo(AppCons.videoPos);
        assertEquals(AppCons.videoPos, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }
}
