/*
 * Drives the app under Robolectric to add ranking rows to a comparison from the home screen, open
 * the compare list, check two rows and start the comparison page, then reads that page's tabs.
 * `home` builds `MainActivity`, `tapInRow` clicks a view inside a row built by the list's adapter,
 * and `badge` reads the compare counter. The first test reuses the list activity after the page
 * has opened, so its steps must run in order. The second test checks the toasts for too few,
 * duplicate and too many picks, and that removing and clearing empties both the list and the
 * badge.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.details.HouseComparisonActivity;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Adding houses to compare, the compare list and the comparison page. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends AppTestBase {

	private static Activity home() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Taps a view of the row at position, as the list's adapter builds it. */
	private static void tapInRow(Activity screen, int position, int id) {
		ListView list = (ListView) screen.findViewById(R.id.lv_newhouse);
		// The row comes straight from the adapter with no recycled view, so the click reaches the
		// listeners the adapter set on that row.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
		settle();
	}

	private static String badge(Activity screen) {
		TextView badge = (TextView) screen.findViewById(R.id.tv_compare_numtext);
		// A hidden badge reads as "", so tests can assert that clearing hides it instead of
		// checking for a zero count.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	@Test
	public void twoHousesFromTheRankingAreCompared() {
		Activity main = home();
		tapInRow(main, 0, R.id.bt_compare);
		tapInRow(main, 1, R.id.bt_compare);
		// Two taps on different rows raise the counter to "2".
		assertEquals("2", badge(main));

		main.findViewById(R.id.tv_compare_numtext).performClick();
		Activity list = follow(main);
		assertTrue(list instanceof CompareListActivity);
		// `containsAll` checks only that both names are present, not their order in the list.
		assertTrue(visibleTexts(list.findViewById(R.id.lv_newhouse)).containsAll(Arrays.asList("曲江观澜", "浐灞半岛")));
		tapInRow(list, 0, R.id.cb_item);
		tapInRow(list, 1, R.id.cb_item);
		list.findViewById(R.id.bt_begin_compare).performClick();
		Intent next = shadowOf(list).peekNextStartedActivity();
		assertEquals(HouseComparisonActivity.class.getName(), next.getComponent().getClassName());
		// The ids of the two checked rows are joined with a comma, and the same pair is embedded
		// in the page URL.
		assertEquals("101,103", next.getStringExtra("itemId"));
		assertEquals("http://newhouse.example/wap.php/paihang/compare/itemid/101,103/source/app", next.getStringExtra("webUrl"));

		Activity page = follow(list);
		assertEquals("曲江观澜", ((TextView) page.findViewById(R.id.house_comparison_left_tv)).getText().toString());
		assertEquals("浐灞半岛", ((TextView) page.findViewById(R.id.house_comparison_right_tv)).getText().toString());

		// a member sees each side's schools in their rows
		logIn();
		// This school tab is read only after `logIn`.
		page.findViewById(R.id.comparison_third_rb).performClick();
		settle();
		assertEquals("曲江第二幼儿园", ((TextView) page.findViewById(R.id.third_yey_left_tv)).getText().toString());
		assertEquals("曲江第一小学", ((TextView) page.findViewById(R.id.third_xx_left_tv)).getText().toString());
		// the price tab rates each side by its price score
		page.findViewById(R.id.comparison_seventh_rb).performClick();
		settle();
		// Scores are shown with the 分 suffix, one on each side.
		assertEquals("78分", ((TextView) page.findViewById(R.id.seventh_score_left_tv)).getText().toString());
		assertEquals("88分", ((TextView) page.findViewById(R.id.seventh_score_right_tv)).getText().toString());

		// the cleared houses are no longer compared
		list.findViewById(R.id.bt_clear_empty).performClick();
		// Null here means that pressing compare after the list was cleared started no screen.
		list.findViewById(R.id.bt_begin_compare).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void compareNeedsTwoDistinctHousesAndClearingHidesTheBadge() {
		Activity main = home();
		tapInRow(main, 0, R.id.bt_compare);
		main.findViewById(R.id.tv_compare_numtext).performClick();
		// With one house added, tapping the badge gives this toast and opens no list.
		assertEquals("最少选择两个楼盘进行对比", ShadowToast.getTextOfLatestToast());
		tapInRow(main, 0, R.id.bt_compare);
		assertEquals("你已经添加过了", ShadowToast.getTextOfLatestToast());
		// The duplicate add of row 0 leaves the count at one.
		assertEquals("1", badge(main));

		// Row 2 makes a second distinct house, and the badge click now opens the list.
		tapInRow(main, 2, R.id.bt_compare);
		main.findViewById(R.id.tv_compare_numtext).performClick();
		Activity list = follow(main);
		tapInRow(list, 0, R.id.cb_item);
		list.findViewById(R.id.bt_begin_compare).performClick();
		// The test expects this toast after a single checkbox tap on the list.
		assertEquals("只能选择两个项目进行对比", ShadowToast.getTextOfLatestToast());

		tapInRow(list, 1, R.id.bt_remove);
		assertEquals(1, ((ListView) list.findViewById(R.id.lv_newhouse)).getAdapter().getCount());
		// Clearing on the list screen also empties the home screen's badge, which is checked after
		// the list's adapter.
		list.findViewById(R.id.bt_clear_empty).performClick();
		settle();
		assertEquals(0, ((ListView) list.findViewById(R.id.lv_newhouse)).getAdapter().getCount());
		assertEquals("", badge(main));
	}
}
