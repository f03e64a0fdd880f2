/*
 * Exercises the home ranking list and its filters without signing in. houseNames reads the name
 * from every adapter row, and tapSift finds a filter row by its SearchSift item name and clicks
 * it, so tests pick filters by text rather than by position. Drop-down filters act in place on the
 * main screen. The 筛选 screen is started for a result, which the test builds and then hands back to
 * the main screen.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.house.activity.BackSiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen: the ranking list, its drop-down filters and the 筛选 screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

	private static Activity home() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** The house names the rows of a house list show, in order. */
	static List<String> houseNames(ListView list) {
		List<String> names = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No recycled view is passed, so every row is inflated and counted, not only the
			// visible ones; each row must contain tv_itemname.
			View row = adapter.getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_itemname)).getText().toString());
		}
		return names;
	}

	/** Taps the row of a filter list that is named name. */
	static void tapSift(Activity screen, int listId, String name) {
		ListView list = (ListView) screen.findViewById(listId);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every adapter item must be a SearchSift, or the cast fails. Unlike the customer
			// helpers, this does not settle, so callers settle after their last tap.
			if (name.equals(((SearchSift) adapter.getItem(i)).getItemName())) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void rankingShowsTopItemOneInRankOrderWithItsNotice() {
		Activity main = home();
		List<String> names = houseNames((ListView) main.findViewById(R.id.lv_newhouse));
		// The ranking holds twelve houses, and the first three must come in rank order.
		assertEquals(12, names.size());
		assertEquals(Arrays.asList("曲江观澜", "浐灞半岛", "高新云璟"), names.subList(0, 3));
		assertTrue(visibleTexts(main.findViewById(R.id.lv_newhouse)).contains("曲江观澜"));
		assertEquals("高性价比楼盘排行", text(main, R.id.tv_title));

		// Tapping the notice summary shows the notice panel with the full text.
		main.findViewById(R.id.tv_subcontent).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_newsinfo).getVisibility());
		assertEquals("按八项评比的性价比综合得分排行，每周更新。", text(main, R.id.tv_fullcontent).trim());
	}

	@Test
	public void districtDropDownSearchesTheChosenQuarter() {
		Activity main = home();
		main.findViewById(R.id.rl_district).performClick();
		tapSift(main, R.id.lv_list_one, "城南");
		tapSift(main, R.id.lv_list_two, "小寨");
		// Picking a district and then a quarter runs the search. Both count labels then read 2,
		// matching the two houses listed, and the filter bar joins the two choices with a
		// full-width space.
		settle();
		assertEquals(Arrays.asList("小寨天地", "雁塔名苑"), houseNames((ListView) main.findViewById(R.id.lv_newhouse)));
		assertEquals("2", text(main, R.id.tv_selectnum_numtext));
		assertEquals("2", text(main, R.id.tv_siftresult_numtext));
		assertEquals("城南　小寨", text(main, R.id.tv_main_sift_param).strip());

		// 清除条件 brings the ranking back
		main.findViewById(R.id.tv_main_sift_clear).performClick();
		assertEquals(12, houseNames((ListView) main.findViewById(R.id.lv_newhouse)).size());
	}

	@Test
	public void wholeCityAfterAQuarterSearchesTheWholeCity() {
		Activity main = home();
		main.findViewById(R.id.rl_district).performClick();
		tapSift(main, R.id.lv_list_one, "城南");
		tapSift(main, R.id.lv_list_two, "小寨");
		settle();
		// The drop-down is opened again, and choosing the whole city in the first list replaces
		// the earlier quarter, so all twelve ranked houses come back.
		main.findViewById(R.id.rl_district).performClick();
		tapSift(main, R.id.lv_list_one, "西安市");
		settle();
		assertEquals(12, houseNames((ListView) main.findViewById(R.id.lv_newhouse)).size());
	}

	@Test
	public void siftScreenChoiceIsSearchedOnReturn() {
		Activity main = home();
		main.findViewById(R.id.bt_button).performClick();
		// The button starts BackSiftActivity for a result. The test builds that screen from the
		// recorded intent, because the started screen is not created by itself.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(BackSiftActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity sift = Robolectric.buildActivity(BackSiftActivity.class, request.intent).setup().get();
		tapSift(sift, R.id.lv_list_one, "区域");
		tapSift(sift, R.id.lv_list_two, "城南");
		tapSift(sift, R.id.lv_list_three, "曲江");
		// Picking a leaf in the third list finishes the screen at once with RESULT_OK, without a
		// confirm tap.
		assertTrue(sift.isFinishing());
		Intent result = shadowOf(sift).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(sift).getResultCode());

		// The original request intent is passed back so the main screen receives the result as the
		// answer to its own request.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		settle();
		assertEquals(Arrays.asList("曲江观澜"), houseNames((ListView) main.findViewById(R.id.lv_newhouse)));
		assertEquals("1", text(main, R.id.tv_siftresult_numtext));
	}

	@Test
	public void siftScreenSeveralFeaturesAreConfirmedTogether() {
		Activity main = home();
		main.findViewById(R.id.rl_more).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		Activity sift = Robolectric.buildActivity(BackSiftActivity.class, request.intent).setup().get();
		tapSift(sift, R.id.lv_list_one, "特色");
		tapSift(sift, R.id.lv_list_two, "精装交付");
		tapSift(sift, R.id.lv_list_two, "准现房");
		// Features allow several ticks, so the screen stays open after two choices until confirm
		// is pressed.
		assertFalse(sift.isFinishing());
		sift.findViewById(R.id.bt_confirm).performClick();
		assertTrue(sift.isFinishing());

		shadowOf(main).receiveResult(request.intent, shadowOf(sift).getResultCode(), shadowOf(sift).getResultIntent());
		settle();
		List<String> names = houseNames((ListView) main.findViewById(R.id.lv_newhouse));
		assertEquals(5, names.size());
		assertTrue(names.containsAll(Arrays.asList("浐灞半岛", "经开翡翠湾", "软件园公馆", "土门新城", "浐河湾")));
		// The selection count reads 2, one for each ticked feature, and five houses are listed.
		assertEquals("2", text(main, R.id.tv_selectnum_numtext));
	}
}
