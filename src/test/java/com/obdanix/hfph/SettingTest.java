/*
 * Tests SettingMainActivity, built fresh without an intent in each test. It covers the clear-cache
 * dialog deleting the webview database, the version-check toast, and the logout dialog being
 * cancelled. It also checks that the about and disclaimer pages open with their titles. Finally it
 * runs feedback validation, then a valid submission that StubServer records as JSON.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.obdanix.hfph.ui.setting.activity.FeedbackActivity;
import com.obdanix.hfph.ui.setting.activity.SettingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The settings screen and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void clearCacheAndUpdateCheck() {
		Activity setting = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		// An empty webview.db is created first. Its absence afterwards then shows that clearing
		// deleted it, not that it never existed.
		SQLiteDatabase.openOrCreateDatabase(setting.getDatabasePath("webview.db"), null).close();
		setting.findViewById(R.id.ll_clear_cache).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要清除缓存吗？"));
		// The left button confirms: the success toast follows, the dialog closes and the file is
		// gone.
		dialog.findViewById(R.id.bt_alert_left).performClick();
		assertEquals("成功清除", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertFalse(setting.getDatabasePath("webview.db").exists());

		setting.findViewById(R.id.ll_current_version).performClick();
		// The version toast is read only after settle(), unlike the clear-cache toast, which is
		// read right after the click.
		settle();
		assertEquals("当前版本：1.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutAsksFirst() {
		Activity setting = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		setting.findViewById(R.id.bt_confirm).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要退出当前账号吗？"));
		// The right button only closes the dialog. The settings screen stays open and is not
		// finishing.
		dialog.findViewById(R.id.bt_alert_right).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(setting.isFinishing());
	}

	@Test
	public void pagesOpenFromSettings() {
		Activity setting = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		setting.findViewById(R.id.ll_about_us).performClick();
		Activity about = follow(setting);
		assertEquals("关于我们", title(about));
		assertTrue(visibleTexts(about.getWindow().getDecorView()).contains("新房排行"));
		// The second click is made on the settings screen again, and follow(setting) then returns
		// the disclaimer page.
		setting.findViewById(R.id.ll_disclaimer).performClick();
		assertEquals("免责声明", title(follow(setting)));
	}

	@Test
	public void feedbackIsCheckedAndStored() {
		Activity setting = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		setting.findViewById(R.id.ll_feedback).performClick();
		Activity feedback = follow(setting);
		assertTrue(feedback instanceof FeedbackActivity);
		EditText content = feedback.findViewById(R.id.et_feedback_content);
		EditText contact = feedback.findViewById(R.id.et_feedback_contact);
		// Content is checked first: this short text is rejected even though the phone number is
		// valid.
		content.setText("太短了");
		contact.setText("13912345678");
		feedback.findViewById(R.id.bt_confirm).performClick();
		assertEquals("意见内容不符合规则", ShadowToast.getTextOfLatestToast());
		content.setText("地图找房希望能按地铁线路筛选 / 谢谢");
		// With content accepted, the next check is the contact field, which must be a phone number
		// or an email address.
		contact.setText("not-a-contact");
		feedback.findViewById(R.id.bt_confirm).performClick();
		assertEquals("联系方式必须是手机号或Email", ShadowToast.getTextOfLatestToast());

		contact.setText("user@example.com");
		feedback.findViewById(R.id.bt_confirm).performClick();
		// The submission completes over several settles. Up to five rounds run, stopping as soon
		// as the screen is finishing.
		for (int i = 0; i < 5 && !feedback.isFinishing(); i++) {
			settle();
		}
		assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		JsonNode all = StubServer.feedback();
		// The last element of the stored array is the submission just made.
		JsonNode last = all.get(all.size() - 1);
		assertEquals("地图找房希望能按地铁线路筛选 / 谢谢", last.path("content").asText());
		assertEquals("user@example.com", last.path("contact").asText());
	}
}
