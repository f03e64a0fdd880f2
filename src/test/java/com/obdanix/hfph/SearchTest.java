/*
 * Exercises the search screen, opened from the home screen or built directly. It types into the
 * keyword field and checks the suggestion list, the result rows with their star spans, the
 * empty-keyword toast and the no-result message. `texts` reads one `TextView` from every row the
 * adapter builds, in adapter order. `search` sets the keyword and taps the search icon, calling
 * `settle` after each step.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.house.activity.BackSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen: suggestions while typing, and the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built with a null recycled view, so this reads what the adapter would
			// show for every position, not only the rows laid out on screen.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static void search(Activity search, String keyword) {
		((EditText) search.findViewById(R.id.et_newhouse_keyword)).setText(keyword);
		settle();
		search.findViewById(R.id.iv_newhouse_searchitem).performClick();
		settle();
	}

	@Test
	public void typedKeywordSuggestsAndFindsHouses() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.rl_search_content).performClick();
		Activity search = follow(main);
		assertTrue(search instanceof BackSearchActivity);

		((EditText) search.findViewById(R.id.et_newhouse_keyword)).setText("曲江");
		settle();
		// Typing alone, without pressing search, makes the suggestion panel visible.
		assertEquals(View.VISIBLE, search.findViewById(R.id.rl_autocomplet).getVisibility());
		ListView suggestions = (ListView) search.findViewById(R.id.lv_autocomplet);
		assertEquals(Arrays.asList("曲江观澜"), texts(suggestions, R.id.tv_name));

		// picking the suggestion searches for it
		suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
		settle();
		ListView found = (ListView) search.findViewById(R.id.lv_newhouse);
		assertEquals(Arrays.asList("曲江观澜"), texts(found, R.id.tv_itemname));
		// its row draws the rating as star images
		Spanned stars = SpannableString.valueOf(((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.tv_star)).getText());
		// The rating text must carry five `ImageSpan`s, one per star image.
		assertEquals(5, stars.getSpans(0, stars.length(), ImageSpan.class).length);

		search(search, "小寨");
		// The list is compared in order, so this also checks that 小寨天地 is listed before 雁塔名苑.
		assertEquals(Arrays.asList("小寨天地", "雁塔名苑"), texts((ListView) search.findViewById(R.id.lv_newhouse), R.id.tv_itemname));
	}

	@Test
	public void emptyKeywordAsksAndUnknownKeywordSaysNothingFound() {
		// Built directly and with the keyword field still empty, so the first click gives the
		// prompt toast.
		Activity search = Robolectric.buildActivity(BackSearchActivity.class).setup().get();
		search.findViewById(R.id.iv_newhouse_searchitem).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		search(search, "没有这个盘");
		// An unmatched keyword leaves the adapter empty and shows a message that quotes the
		// keyword.
		assertEquals(0, ((ListView) search.findViewById(R.id.lv_newhouse)).getAdapter().getCount());
		TextView none = (TextView) search.findViewById(R.id.tv_noresult_content);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("没有找到\"没有这个盘\"的新房楼盘", none.getText().toString());
	}
}
