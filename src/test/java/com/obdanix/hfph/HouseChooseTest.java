/*
 * Tests the house-picking flow: the budget form on HouseChooseActivity with its dialog-backed
 * choice buttons, and the result screen that grades buying power and lists matching houses. choose
 * opens a button's AlertDialog, clicks an entry by its text and checks that the button then shows
 * that text, so a missing entry fails at once. Result rows are read through the adapter, and a
 * row's compare button updates the shared compare badge.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.details.HouseChooseActivity;
import com.obdanix.hfph.ui.details.HouseChooseResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 帮我选房: the budget and wishes, then the houses that fit. */
@RunWith(RobolectricTestRunner.class)
public class HouseChooseTest extends AppTestBase {

	/** Opens the choice button's dialog and picks the entry named name. */
	private static void choose(Activity screen, int buttonId, String name) {
		screen.findViewById(buttonId).performClick();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		CharSequence[] items = shadowOf(dialog).getItems();
		// indexOf compares name against each entry with String.equals, so an entry matches only if
		// it is a String with the same text; otherwise the index is -1 and the next assertion
		// fails.
		int index = Arrays.asList(items).indexOf(name);
		assertTrue(name, index >= 0);
		shadowOf(dialog).clickOnItem(index);
		assertEquals(name, ((TextView) screen.findViewById(buttonId)).getText().toString());
	}

	@Test
	public void budgetAndWishesListTheHousesThatFit() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.choose_button).performClick();
		Activity choose = follow(main);
		assertTrue(choose instanceof HouseChooseActivity);
		type(choose, R.id.choose_deposit_et, "100");
		type(choose, R.id.choose_income_et, "20000");
		type(choose, R.id.choose_cost_et, "5000");
		choose(choose, R.id.choose_area_sp, "城南");
		choose(choose, R.id.choose_type_sp, "住宅");
		choose.findViewById(R.id.house_choose_btn).performClick();
		Activity result = follow(choose);
		assertTrue(result instanceof HouseChooseResultActivity);

		// With a deposit of 100, income of 20000 and cost of 5000, the result rates buying power
		// as strong and shows a range of 70 to 100.
		assertEquals("购房能力较强", ((TextView) result.findViewById(R.id.choose_title_tv)).getText().toString());
		assertEquals("70 -- 100 万元", ((TextView) result.findViewById(R.id.choose_sfnl_tv)).getText().toString());
		ListView list = (ListView) result.findViewById(R.id.house_choose_lv);
		List<String> names = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.choose_item_name_tv)).getText().toString());
		}
		// Only one house fits the chosen quarter, type and budget.
		assertEquals(Arrays.asList("曲江观澜"), names);

		// a house of the result joins the compare list
		adapter.getView(0, null, list).findViewById(R.id.choose_item_com_btn).performClick();
		settle();
		TextView badge = (TextView) result.findViewById(R.id.compare_numtext_tv);
		// The badge becomes visible once the first house joins the compare list.
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void wishesTickedBeforeACancelAreNotKept() {
		Activity choose = Robolectric.buildActivity(HouseChooseActivity.class).setup().get();
		settle();
		choose.findViewById(R.id.choose_theme_sp).performClick();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first wish is ticked and the dialog is then cancelled, which must drop that tick.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		choose.findViewById(R.id.choose_theme_sp).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The second entry's text is read before it is ticked and confirmed, so the button must
		// show that entry alone.
		CharSequence second = shadowOf(dialog).getItems()[1];
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(second.toString(), ((TextView) choose.findViewById(R.id.choose_theme_sp)).getText().toString());
	}

	@Test
	public void areaAndHouseTypeAreRequired() {
		Activity choose = Robolectric.buildActivity(HouseChooseActivity.class).setup().get();
		settle();
		type(choose, R.id.choose_deposit_et, "100");
		choose(choose, R.id.choose_area_sp, "城南");
		choose.findViewById(R.id.house_choose_btn).performClick();
		// An area is chosen but no house type, so the button refuses with a toast and starts no
		// result screen.
		assertEquals("区域和户型请必须选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(choose).getNextStartedActivity());
	}
}
