/*
 * Drives the password and SMS sign-in, register, find-password and account-info screens under
 * Robolectric against StubServer, checking each flow's toast, whether the screen finishes and what
 * the server stored. Taps go through click, which waits with settle until a new toast appears.
 * sendCode reads the verification code from the SMS that StubServer captured, so flows needing a
 * code call it after the mobile is typed. Fresh names and mobiles come from one shared serial
 * counter, so each test's accounts do not clash with earlier ones.
 */
package com.obdanix.hfph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.obdanix.hfph.ui.FindPasswordActivity;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.UserRegisterActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyAccountInfoActivity;
import com.obdanix.hfph.util.DateUtil;
import com.obdanix.hfph.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Sign-in, register, find password and the account screens, against the stand-in CAS and SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	/**
	 * Seeded from the clock so names and mobiles also differ between runs; the modulo keeps the
	 * start below 100000, leaving room in newMobile's eight digits.
	 */
	private static int serial = (int) (System.nanoTime() % 100000);

	/** Taps and lets the work run until the screen shows its answer (every flow here ends in a toast). */
	private static void click(Activity a, int id) {
		// The count taken before the tap tells a new toast from an old one; further settle rounds
		// run only while no new toast has shown, at most five, so a slow answer is awaited but a
		// flow without a toast still ends.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		settle();
		for (int i = 0; i < 5 && ShadowToast.shownToastCount() == toasts; i++) {
			settle();
		}
	}

	/** Taps "send code" and returns the code the SMS stand-in received for the mobile. */
	private static String sendCode(Activity a, String mobile) {
		click(a, R.id.bt_send_code);
		String sms = StubServer.lastSms(mobile);
		assertNotNull(sms);
		// The code is the six digits inside 【】; a message without them fails with the message
		// text.
		Matcher m = Pattern.compile("【(\\d{6})】").matcher(sms);
		assertTrue(sms, m.find());
		return m.group(1);
	}

	private static String newMobile() {
		// A zero-padded eight-digit serial after 135 gives eleven digits; serial 4217 gives
		// 13500004217.
		return String.format("135%08d", ++serial);
	}

	private static Activity login(String account, String password) {
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, password);
		click(login, R.id.bt_login);
		return login;
	}

	/** Registers through the register screen; returns the screen. */
	private static Activity register(String name, String mobile, String password) {
		Activity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		type(reg, R.id.et_account, name);
		type(reg, R.id.et_password, password);
		type(reg, R.id.et_mobile, mobile);
		// The code is sent after the mobile is typed, since sendCode taps this screen's send
		// button.
		type(reg, R.id.et_code, sendCode(reg, mobile));
		click(reg, R.id.bt_register);
		return reg;
	}

	/** Opens a row of the account screen, fills the edit screen, confirms and hands its result back. */
	private static Activity edit(Activity info, int row, java.util.function.Consumer<Activity> fill) {
		info.findViewById(row).performClick();
		// The started intent is peeked before follow consumes it, because it is needed to hand the
		// result back to the account screen.
		Intent started = shadowOf(info).peekNextStartedActivityForResult().intent;
		Activity modi = follow(info);
		fill.accept(modi);
		click(modi, R.id.bt_confirm);
		ShadowActivity s = shadowOf(modi);
		// Only a finishing edit screen hands its result back, so a refused edit leaves the account
		// screen unchanged and the caller can retry on the returned screen.
		if (modi.isFinishing()) {
			shadowOf(info).receiveResult(started, s.getResultCode(), s.getResultIntent());
		}
		return modi;
	}

	@Test
	public void passwordLoginShowsUserInMenu() {
		Activity login = login("zhangwei", "zw123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// visibleTexts drops hidden and blank views, so this pins exactly the shown name and
		// level.
		assertEquals("[张伟, 金牌经纪人]", visibleTexts(main.findViewById(R.id.rl_leftmenu_user_info)).toString());
		assertEquals("1200", text(main, R.id.tv_user_moneynum));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_in_field).getVisibility());
	}

	@Test
	public void wrongPasswordOrCodeIsRefused() {
		Activity login = login("zhangwei", "wrong123");
		assertEquals("帐号密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.et_password).isEnabled());
		// A refused sign-in saves no user id.
		assertEquals("", PreferenceUtil.getUserId(login));

		login.findViewById(R.id.ll_quick).performClick();
		type(login, R.id.et_mobile, "13787654321");
		String code = sendCode(login, "13787654321");
		// Picks a six-digit code that cannot equal the one sent, so the refusal is certain.
		type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(login, R.id.bt_login);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void smsCodeLoginSignsInByMobile() {
		Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		login.findViewById(R.id.ll_quick).performClick();
		type(login, R.id.et_mobile, "13787654321");
		type(login, R.id.et_code, sendCode(login, "13787654321"));
		// The latest toast is the one left by sending the code, checked before signing in replaces
		// it.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		click(login, R.id.bt_login);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("lina", PreferenceUtil.getUserName(login));
		assertEquals("经纪人", PreferenceUtil.getUserLevelName(login));
		// signed in without a password: the account screen refuses a password change
		Activity info = Robolectric.buildActivity(MyAccountInfoActivity.class).setup().get();
		assertEquals("快捷登录不可以修改密码", text(info, R.id.tv_modi_password));
		assertEquals("女", text(info, R.id.tv_gender));
	}

	@Test
	public void registerCreatesUserAndTakenNameIsRefused() {
		String name = "t4reg" + (++serial), mobile = newMobile();
		Activity reg = register(name, mobile, "abc12345");
		assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		JsonNode user = StubServer.user(name);
		assertEquals(mobile, user.path("mobile").asText());
		assertEquals("abc12345", user.path("passwords").path(0).asText());

		// A second registration with an existing user name is refused and keeps the screen open.
		reg = register("lina", newMobile(), "abc12345");
		assertEquals("注册失败：您输入的用户名或手机号码已经注册过", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void findPasswordSetsNewPassword() {
		String name = "t4find" + (++serial), mobile = newMobile();
		register(name, mobile, "old12345");
		Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		type(find, R.id.et_mobile, mobile);
		type(find, R.id.et_code, sendCode(find, mobile));
		type(find, R.id.et_password, "new12345");
		click(find, R.id.bt_confirm);
		assertEquals("新密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(find.isFinishing());
		// Setting a new password replaces the stored list with just the new one.
		assertEquals("[\"new12345\"]", StubServer.user(name).path("passwords").toString());
		login(mobile, "new12345");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountInfoEditsProfile() {
		String name = "t4info" + (++serial), mobile = newMobile();
		register(name, mobile, "pw123456");
		login(name, "pw123456");
		Activity info = Robolectric.buildActivity(MyAccountInfoActivity.class).setup().get();
		assertEquals(mobile, text(info, R.id.tv_mobile_ca));

		edit(info, R.id.rl_nick_name, m -> type(m, R.id.et_nick_name, "小王"));
		edit(info, R.id.rl_my_name, m -> type(m, R.id.et_my_name, "王芳"));
		edit(info, R.id.rl_gender, m -> m.findViewById(R.id.rb_female).performClick());
		// DatePicker months are zero-based, so 4 is stored as month 5; the shown age counts the
		// birth year itself, hence the + 1.
		edit(info, R.id.rl_age, m -> ((DatePicker) m.findViewById(R.id.dp_data_picker)).updateDate(1990, 4, 20));
		assertEquals("小王", text(info, R.id.tv_nick_name));
		assertEquals("王芳", text(info, R.id.tv_my_name));
		assertEquals("女", text(info, R.id.tv_gender));
		assertEquals(String.valueOf(DateUtil.getCurrentYear() - 1990 + 1), text(info, R.id.tv_age));
		JsonNode user = StubServer.user(name);
		assertEquals("小王", user.path("nickname").asText());
		assertEquals("王芳", user.path("realName").asText());
		assertEquals("F", user.path("sex").asText());
		assertEquals("1990-5-20", user.path("birthyear").asText() + "-" + user.path("birthmonth").asText() + "-" + user.path("birthday").asText());

		// the real name is set once only
		info.findViewById(R.id.rl_my_name).performClick();
		assertEquals("真实姓名设置后不可修改", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountInfoChangesMobileAndPassword() {
		String name = "t4mob" + (++serial), mobile = newMobile(), newMobile = newMobile();
		register(name, mobile, "pw123456");
		login(name, "pw123456");
		Activity info = Robolectric.buildActivity(MyAccountInfoActivity.class).setup().get();

		Activity modi = edit(info, R.id.rl_mobile_ca, m -> {
			// The same number as the account in AppTestBase's logIn data, already registered, so
			// this change is refused and its screen stays open.
			type(m, R.id.et_newmobile, "13912345678");
			type(m, R.id.et_code, sendCode(m, "13912345678"));
		});
		assertEquals("手机号码修改失败：您输入的新手机号码已经注册过", ShadowToast.getTextOfLatestToast());
		assertFalse(modi.isFinishing());
		edit(info, R.id.rl_mobile_ca, m -> {
			type(m, R.id.et_newmobile, newMobile);
			type(m, R.id.et_code, sendCode(m, newMobile));
		});
		assertEquals("手机号码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(newMobile, text(info, R.id.tv_mobile_ca));
		assertEquals(newMobile, StubServer.user(name).path("mobile").asText());

		modi = edit(info, R.id.rl_modi_password, m -> {
			type(m, R.id.et_old_password, "xx123456");
			type(m, R.id.et_new_password, "pw654321");
			type(m, R.id.et_newpassword_confirm, "pw654321");
		});
		assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
		// The still-open screen is reused: with the right old password a too-short new one is
		// refused with the password hint, then an acceptable one succeeds.
		type(modi, R.id.et_old_password, "pw123456");
		type(modi, R.id.et_new_password, "pw1");
		click(modi, R.id.bt_confirm);
		assertEquals(modi.getString(R.string.password_tip), ShadowToast.getTextOfLatestToast());
		type(modi, R.id.et_new_password, "pw654321");
		click(modi, R.id.bt_confirm);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[\"pw654321\"]", StubServer.user(name).path("passwords").toString());
	}
}
