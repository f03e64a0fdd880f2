/*
 * Tests the news screens of house 101. newsOfHouse101 writes the house id to the details
 * preferences and then builds HouseNewsActivity. The first test checks the ranking, guide and
 * strategy texts, switches to the news tab, counts its rows and opens the first article. The
 * second test reaches HouseInfoActivity through the correlation button, switches to news and pulls
 * for a second page. That page comes back empty, so a toast appears and the row count does not
 * change.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdanix.hfph.ui.details.HouseInfoActivity;
import com.obdanix.hfph.ui.details.HouseNewsActivity;
import com.obdanix.hfph.ui.details.NewsDetailsActivity;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The news of a house: its news screen, the all-news tabs with paging, and an article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewsTest extends AppTestBase {

    /** The news screen as house 101's details open it: they leave the house id in their preferences. */
    private static Activity newsOfHouse101() {
        // This write comes before buildActivity, so the preference is already in place when the
        // screen is set up.
        PreferenceUtil.setPrefString(RuntimeEnvironment.getApplication(), "housedetailspref", 0, "itemId", "101");
        Activity news = Robolectric.buildActivity(HouseNewsActivity.class).setup().get();
        settle();
        return news;
    }

    private static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void newsScreenShowsRankingGuidesAndNewsAndOpensAnArticle() {
        Activity news = newsOfHouse101();
        List<String> texts = texts(news);
        assertTrue(texts.toString(), texts.contains("曲江观澜本周综合排名升至第一"));
        assertTrue(texts.toString(), texts.contains("曲江观澜购房指南：两室与三室怎么选"));
        assertTrue(texts.toString(), texts.contains("曲江观澜看房攻略"));

        news.findViewById(R.id.info_message_rb).performClick();
        settle();
        // The lookup is scoped to the fragment container, so the list found is the one belonging
        // to the news tab's fragment.
        ListView list = (ListView) news.findViewById(R.id.news_fragment_container).findViewById(R.id.news_fragment_lv);
        assertEquals(3, rows(list));
        assertTrue(texts(news).contains("曲江观澜获评年度宜居楼盘"));

        // getChildAt(0) needs rows that are laid out. The tall screen in the class's @Config keeps
        // the three rows on screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity article = follow(news);
        assertTrue(article instanceof NewsDetailsActivity);
        assertEquals("曲江观澜获评年度宜居楼盘", ((TextView) article.findViewById(R.id.news_details_title_tv)).getText().toString());
        assertEquals("2016-07-20", ((TextView) article.findViewById(R.id.news_details_date_tv)).getText().toString());
        // Only the end of the loaded URL is checked, so the host and path before it may change.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.news_details_content_web)).getLastLoadedUrl().endsWith("/catid/13/id/3006"));
        assertTrue(rows((ListView) article.findViewById(R.id.news_details_lv)) > 0);
    }

    @Test
    public void allNewsShowsHeadlinesAndPagesNewsByLastId() {
        Activity news = newsOfHouse101();
        news.findViewById(R.id.news_correlation_btn).performClick();
        Activity all = follow(news);
        assertTrue(all instanceof HouseInfoActivity);
        assertTrue(texts(all).toString(), texts(all).contains("头条：曲江板块新房成交量上涨"));

        all.findViewById(R.id.info_message_rb).performClick();
        settle();
        View refresh = all.findViewById(R.id.information_fragment_container).findViewById(R.id.news_fragment_lv);
        // The pull-to-refresh view wraps a ListView, and rows are counted on that inner list.
        assertEquals(3, rows(((PullToRefreshListView) refresh).getRefreshableView()));
        assertTrue(texts(all).contains("曲江观澜5号楼8月加推"));

        // the user pulls the list up for the next page: it comes back empty
        pullUp(refresh);
        settle();
        assertEquals("已加载完全部内容", ShadowToast.getTextOfLatestToast());
        // The count is still 3, so the empty page added nothing to the list.
        assertEquals(3, rows(((PullToRefreshListView) refresh).getRefreshableView()));
    }

    private static int rows(ListView list) {
        Adapter adapter = list.getAdapter();
        // A HeaderViewListAdapter counts its header and footer views too. Unwrapping it leaves
        // only the data rows.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getCount();
    }

    /** A finger dragging the list up by small steps and letting go. */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag starts in the middle of the view.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 60; i++) {
            // Each MOVE is 10 px higher and 10 ms later. After 60 steps the finger is 600 px up at
            // t+600, and the UP at y-600, t+700 continues from there.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
