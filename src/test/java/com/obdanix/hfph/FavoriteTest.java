/*
 * Checks that after signing in, opening two houses puts both in browse history, while collecting
 * one puts only that one in favourites. It also checks that the main screen's menu opens each
 * list. Rows are read from laid-out list children rather than through the adapter, each joined
 * with a vertical bar.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyBrowserActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyFavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Favourites and browse history, kept in the local database per signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest extends AppTestBase {

	private static List<String> rows(Activity a) {
		ListView list = a.findViewById(R.id.lv_newhouse);
		// Measuring and laying out on a tall frame creates the child views; without layout
		// getChildCount is zero and no rows are seen. Rows that fall below 4000 pixels would not
		// be counted.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 4000);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(String.join("|", visibleTexts(list.getChildAt(i))));
		}
		return texts;
	}

	@Test
	public void viewedAndFavouredHousesAreListed() {
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_account)).setText("lina");
		((EditText) login.findViewById(R.id.et_password)).setText("ln123456");
		login.findViewById(R.id.bt_login).performClick();
		// Settling repeats at most five times and stops once the login screen finishes. This gives
		// the sign-in time to complete without looping forever if it never does.
		for (int i = 0; i < 5 && !login.isFinishing(); i++) {
			settle();
		}

		Intent open = new Intent(RuntimeEnvironment.getApplication(), HouseDetailsActivity.class).putExtra("itemId", "101");
		Activity details = Robolectric.buildActivity(HouseDetailsActivity.class, open).setup().get();
		settle();
		details.findViewById(R.id.toolbar_right_collect_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The second house is only opened, never collected, so it lands in history but not in
		// favourites.
		Robolectric.buildActivity(HouseDetailsActivity.class, new Intent(open).putExtra("itemId", "102")).setup();
		settle();

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.findViewById(R.id.ll_my_favorite).performClick();
		Activity favorite = follow(main);
		assertTrue(favorite instanceof MyFavoriteActivity);
		List<String> fav = rows(favorite);
		// Exactly one favourite proves that opening a house alone does not collect it.
		assertEquals(fav.toString(), 1, fav.size());
		assertTrue(fav.get(0), fav.get(0).contains("曲江观澜"));

		main.findViewById(R.id.ll_my_browser).performClick();
		Activity browser = follow(main);
		assertTrue(browser instanceof MyBrowserActivity);
		List<String> seen = rows(browser);
		// Both opened houses appear in history, whatever their order.
		assertEquals(seen.toString(), 2, seen.size());
		assertTrue(seen.toString(), seen.toString().contains("曲江观澜") && seen.toString().contains("小寨天地"));
	}
}
