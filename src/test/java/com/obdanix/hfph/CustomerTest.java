/*
 * Drives the broker customer screens end to end under Robolectric. Each test signs in through the
 * real login screen, opens a screen from the main screen's left menu, and checks lists, detail
 * screens and toasts against the app's data. Lists are read through their adapters, and each row
 * becomes its visible texts joined by single spaces; every row assertion matches that form.
 * Sign-in must happen before a member screen is built, and the visitor checks run before any
 * sign-in.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyCustomerInfoCommonActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyCustomerInfoFieldActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The broker's customer book: my customers, the on-site broker's customers, recommending a customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends AppTestBase {

	/** Signs in through the login screen and returns the main screen. */
	private static Activity signIn(String account, String password) {
		// The login screen is built fresh on each call, so a later signIn with another account
		// takes effect; fieldBrokerAssignsConsultant relies on this.
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.bt_login).performClick();
		settle();
		// Failing here stops the test at the sign-in, before any screen under test is reached, so
		// a later assertion cannot fail for the wrong reason.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The main screen is built only after the login has settled, so it is created in the
		// signed-in state.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** Opens a left-menu item of the main screen and returns the screen it starts. */
	private static Activity openMenu(Activity main, int item) {
		// follow returns the screen the click started, so item must be a menu entry that starts a
		// new screen rather than one that changes the main screen in place.
		main.findViewById(item).performClick();
		return follow(main);
	}

	/** The visible texts of each row of a list. */
	private static List<String> rows(Activity a, int listId) {
		ListView lv = a.findViewById(listId);
		List<String> rows = new ArrayList<>();
		// getView is called with no recycled view for every adapter position, so rows beyond the
		// visible area count and the result does not depend on layout. For example, a row showing
		// name, state, phone and project becomes those four texts separated by spaces.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			rows.add(String.join(" ", visibleTexts(lv.getAdapter().getView(i, null, lv))));
		}
		return rows;
	}

	/** Taps the first row of a list whose texts contain the given text. */
	private static void tapRow(Activity a, int listId, String contains) {
		ListView lv = a.findViewById(listId);
		// The index found here comes from the same adapter, so it is the adapter position passed
		// to performItemClick; the id argument only repeats it.
		List<String> rows = rows(a, listId);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(contains)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				// Settling after the click lets the row's follow-up work finish before the caller
				// asserts or follows the started screen.
				settle();
				return;
			}
		}
		// The failure message lists every row, so a changed row layout or data set shows what the
		// list actually holds.
		throw new AssertionError("no row with " + contains + " in " + rows);
	}

	@Test
	public void myCustomersListSearchAndStatusFilter() {
		Activity list = openMenu(signIn("zhangwei", "zw123456"), R.id.ll_my_customer);
		List<String> all = rows(list, R.id.lv_customer);
		assertTrue(all.toString(), all.contains("王先生 已报备 13700001111 曲江观澜"));
		assertTrue(all.toString(), all.contains("赵女士 已到访 13700002222 高新云璟"));
		// A customer that appears only in the on-site list must not show up among this broker's
		// own customers.
		assertTrue(all.toString(), all.stream().noneMatch(r -> r.contains("孙先生")));

		// Typing a keyword fills a separate suggestion list whose rows leave out the status.
		// Tapping the search bar then narrows the main list to the match, with the status shown.
		type(list, R.id.et_keyword, "赵");
		settle();
		assertEquals(List.of("赵女士 13700002222 高新云璟"), rows(list, R.id.lv_search_list));
		list.findViewById(R.id.ll_search).performClick();
		settle();
		assertEquals(List.of("赵女士 已到访 13700002222 高新云璟"), rows(list, R.id.lv_customer));

		// The keyword is cleared before filtering by status so the check below sees every reported
		// customer, not only the earlier name match.
		type(list, R.id.et_keyword, "");
		list.findViewById(R.id.ll_sift).performClick();
		// Opening the filter fills lv_sift_list. Tapping a status writes it into et_sift and
		// leaves only customers in that state.
		tapRow(list, R.id.lv_sift_list, "已报备");
		assertEquals("已报备", text(list, R.id.et_sift));
		List<String> reported = rows(list, R.id.lv_customer);
		assertTrue(reported.toString(), reported.contains("王先生 已报备 13700001111 曲江观澜"));
		assertTrue(reported.toString(), reported.stream().allMatch(r -> r.contains("已报备")));
	}

	@Test
	public void customerInfoShowsLogAndSavesRemarks() {
		Activity main = signIn("zhangwei", "zw123456");
		Activity list = openMenu(main, R.id.ll_my_customer);
		tapRow(list, R.id.lv_customer, "王先生");
		// The detail screen is reached by following the row tap, so it opens with that row's
		// customer.
		Activity info = follow(list);
		assertEquals("13700001111", text(info, R.id.tv_telnum));
		// On this screen the agent label names the on-site person, and the call button dials that
		// person's number, not the customer's.
		assertEquals("驻场人姓名:", text(info, R.id.tv_agenttext));
		assertEquals("张伟", text(info, R.id.tv_agentname));
		assertTrue(rows(info, R.id.lv_customer_track).contains("已报备 2016-08-15 10:00:00"));
		info.findViewById(R.id.bt_call_agent).performClick();
		// getNextStartedActivity takes the next recorded intent, so this reads the one the click
		// just produced.
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		type(info, R.id.et_message_content, "客户要南向三室");
		info.findViewById(R.id.bt_submit).performClick();
		settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Reopening the same row from the list shows the saved remark in the edit field. This
		// proves it was stored and is not just text left in the earlier screen.
		tapRow(list, R.id.lv_customer, "王先生");
		assertEquals("客户要南向三室", text(follow(list), R.id.et_message_content));
	}

	@Test
	public void fieldBrokerMovesCustomerToNextState() {
		Activity field = openMenu(signIn("zhangwei", "zw123456"), R.id.ll_in_field);
		// The on-site list also holds customers another broker recommended; that broker shows as
		// the recommender on the detail screen.
		assertTrue(rows(field, R.id.lv_customer).contains("孙先生 已报备 13700004444 曲江观澜"));
		tapRow(field, R.id.lv_customer, "孙先生");
		Activity info = follow(field);
		assertEquals("李娜", text(info, R.id.tv_recommendperson));
		info.findViewById(R.id.bt_call_customer).performClick();
		assertEquals("tel:13700004444", shadowOf(info).getNextStartedActivity().getDataString());

		// Tapping a later state in the track moves the customer forward at once and stamps the
		// current time. Only the time pattern is checked, and the new entry is the second row,
		// after the reported one.
		tapRow(info, R.id.lv_customer_track, "已到访");
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		String visited = rows(info, R.id.lv_customer_track).get(1);
		assertTrue(visited, visited.matches("已到访 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Tapping search reloads the on-site list, which now shows the new state for the customer.
		field.findViewById(R.id.ll_search).performClick();
		settle();
		assertTrue(rows(field, R.id.lv_customer).contains("孙先生 已到访 13700004444 曲江观澜"));

		// the closed deal ends the track and takes the commission once
		tapRow(info, R.id.lv_customer_track, "已成交");
		// Choosing the deal state opens the commission panel; submitting an amount hides it again.
		assertEquals(View.VISIBLE, info.findViewById(R.id.ll_brokerage).getVisibility());
		type(info, R.id.et_brokerage, "30000");
		info.findViewById(R.id.bt_submit_brokerage).performClick();
		settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, info.findViewById(R.id.ll_brokerage).getVisibility());
		tapRow(info, R.id.lv_customer_track, "已认购");
		// The third row reads the bare state with no time, so tapping a state after the deal
		// records no new step.
		assertEquals("已认购", rows(info, R.id.lv_customer_track).get(2));
	}

	@Test
	public void fieldBrokerAssignsConsultant() {
		// An account without on-site duty gets no on-site menu entry, so the same flow is then run
		// with the broker that has it.
		assertEquals(View.GONE, signIn("lina", "ln123456").findViewById(R.id.ll_in_field).getVisibility());
		Activity field = openMenu(signIn("zhangwei", "zw123456"), R.id.ll_in_field);
		tapRow(field, R.id.lv_customer, "钱女士");
		Activity info = follow(field);
		// For this customer the label asks for a consultant. Saving a name and phone updates both
		// the shown name and the number the call button dials.
		assertEquals("置业顾问姓名:", text(info, R.id.tv_agenttext));
		type(info, R.id.et_agent_name, "吴顾问");
		type(info, R.id.et_agent_phone, "13600007777");
		info.findViewById(R.id.bt_submit_agent).performClick();
		settle();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("吴顾问", text(info, R.id.tv_agentname));
		info.findViewById(R.id.bt_call_agent).performClick();
		assertEquals("tel:13600007777", shadowOf(info).getNextStartedActivity().getDataString());
	}

	@Test
	public void recommendFromHousePageShowsInMyCustomers() {
		Activity main = signIn("zhangwei", "zw123456");
		Bundle data = new Bundle();
		// OpenUrlActivity takes its page address and house id inside a Bundle under the data
		// extra. The recommend form it opens is pre-filled with that house's project name.
		data.putString("webUrl", "http://newhouse.example/wap.php/paihang/item/itemid/103/source/app");
		data.putString("itemId", "103");
		Activity house = Robolectric.buildActivity(OpenUrlActivity.class, new Intent().putExtra("data", data)).setup().get();
		settle();
		house.findViewById(R.id.tv_tjkh).performClick();
		Activity form = follow(house);
		assertEquals("浐灞半岛", text(form, R.id.et_project_name));
		type(form, R.id.et_customer_name, "周先生");
		type(form, R.id.et_mobile_num, "13700006666");
		type(form, R.id.et_see_time, "2016-09-01");
		type(form, R.id.et_add_note, "看两居");
		form.findViewById(R.id.bt_confirm).performClick();
		settle();
		assertEquals("推荐客户成功", ShadowToast.getTextOfLatestToast());
		// A successful recommendation finishes the form. The new customer then appears in my
		// customers in the reported state.
		assertTrue(form.isFinishing());
		Activity list = openMenu(main, R.id.ll_my_customer);
		assertTrue(rows(list, R.id.lv_customer).contains("周先生 已报备 13700006666 浐灞半岛"));
	}

	@Test
	public void recommendRejectsVisitorAndBadInput() {
		Bundle data = new Bundle();
		data.putString("webUrl", "http://newhouse.example/wap.php/paihang/item/itemid/103/source/app");
		data.putString("itemId", "103");
		Intent page = new Intent().putExtra("data", data);
		Activity house = Robolectric.buildActivity(OpenUrlActivity.class, page).setup().get();
		settle();
		house.findViewById(R.id.tv_tjkh).performClick();
		assertEquals("只有会员用户才可以推荐客户", ShadowToast.getTextOfLatestToast());
		// Before any sign-in the recommend button only shows a toast and starts no screen.
		assertNull(shadowOf(house).getNextStartedActivity());

		signIn("zhangwei", "zw123456");
		// The house screen is built again after sign-in so the tap is handled in the signed-in
		// state.
		house = Robolectric.buildActivity(OpenUrlActivity.class, page).setup().get();
		settle();
		house.findViewById(R.id.tv_tjkh).performClick();
		Activity form = follow(house);
		type(form, R.id.et_customer_name, "周");
		form.findViewById(R.id.bt_confirm).performClick();
		// The customer name must be 2 to 20 characters, so a single character is refused. The
		// mobile number is checked next, and seven digits are refused. Neither refusal finishes
		// the form.
		assertEquals("客户姓名为2-20个字", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_customer_name, "周先生");
		type(form, R.id.et_mobile_num, "1370000");
		form.findViewById(R.id.bt_confirm).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void customerInfoFormsRejectBadInput() {
		Intent customer = new Intent().putExtra("id", "9004");
		// These screens are built straight from an intent carrying only a customer id, without
		// signing in; only their input checks are exercised.
		Activity info = Robolectric.buildActivity(MyCustomerInfoCommonActivity.class, customer).setup().get();
		settle();
		type(info, R.id.et_message_content, "");
		info.findViewById(R.id.bt_submit).performClick();
		// An empty remark is refused because a remark must be 1 to 100 characters long.
		assertEquals("备注信息应为1~100长度的字符", ShadowToast.getTextOfLatestToast());

		info = Robolectric.buildActivity(MyCustomerInfoFieldActivity.class, customer).setup().get();
		settle();
		info.findViewById(R.id.bt_submit_agent).performClick();
		assertEquals("置业顾问姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(info, R.id.et_agent_name, "吴顾问");
		type(info, R.id.et_agent_phone, "12345");
		info.findViewById(R.id.bt_submit_agent).performClick();
		// A five-digit consultant phone falls outside the 6 to 11 character range; an empty name
		// is refused before the phone is looked at.
		assertEquals("置业顾问电话应为6~11字符", ShadowToast.getTextOfLatestToast());
	}
}
