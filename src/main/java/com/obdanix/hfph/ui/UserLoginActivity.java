/*
 * Runs the login screen, which offers two modes: account and password, or mobile number and SMS
 * code. Each mode starts the same chain of asynchronous steps, each step posting a Bundle tagged
 * with a "type" back to that mode's Handler, which then calls the next step. The chain is: get a
 * TGT, exchange it for a ticket, look up the user, save the account, download the avatar, then
 * fetch the new-house profile, which saves it and closes the screen. While a chain runs, every
 * button and field is disabled, and any failure step turns them back on.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.FileUitl;
import com.obdanix.hfph.util.NewHouseUtil;
import com.obdanix.hfph.util.PicUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.SmsUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.io.File;

/**
 * The Activity handles its own clicks, and its two nested Handler classes call back into its
 * private step methods.
 */
public class UserLoginActivity extends BaseBackActivity implements View.OnClickListener {

	// 密码登录
	private LinearLayout ll_common;
	private TextView tv_common_login;
	private View vw_common_login;

	// 快速登录
	private LinearLayout ll_quick;
	private TextView tv_code_quick_login;
	private View vw_code_quick_login;

	private ImageView iv_user_ico;

	// 普通登录界面
	private LinearLayout ll_common_login;

	private EditText et_account;

	private EditText et_password;

	// 验证码登录界面
	private LinearLayout ll_code_quick_login;

	private EditText et_mobile;

	private Button bt_send_code;

	private EditText et_code;

	private Button bt_login;

	private TextView tv_forget_password;

	private LoginTimeCount timeCount;

	/**
	 * Holds 1 for password login and 2 for code login. It starts at 0 but init sets it to 1 at
	 * once, and login does nothing for any other value.
	 */
	private int currentFragment;

	/**
	 * These are static so the static nested handlers can pass them back into getThisTicket and
	 * setupUserInfo. Each run of init replaces both with new handlers bound to the new Activity.
	 */
	private static Handler handlerCommon;

	private static Handler handlerQuick;

	/**
	 * Holds the number the last code was sent to. Quick login accepts only that number, so
	 * changing the field after sending makes the login fail.
	 */
	private String mobileNum;

	/**
	 * Holds the six-character code made on the device in sendCode, which login compares with what
	 * the user typed.
	 */
	private String random;

	/**
	 * These three client tags go with every TGT request. Spaces become underscores, so a version
	 * string of "8.1 beta" would yield "Android_8.1_beta".
	 */
	String os, device, app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.login_layout);
		findView();
		init();
	}

	private void findView() {
		ll_common = (LinearLayout) findViewById(R.id.ll_common);
		tv_common_login = (TextView) findViewById(R.id.tv_common_login);
		vw_common_login = findViewById(R.id.vw_common_login);

		ll_quick = (LinearLayout) findViewById(R.id.ll_quick);
		tv_code_quick_login = (TextView) findViewById(R.id.tv_code_quick_login);
		vw_code_quick_login = findViewById(R.id.vw_code_quick_login);

		iv_user_ico = (ImageView) findViewById(R.id.iv_user_ico);

		ll_common_login = (LinearLayout) findViewById(R.id.ll_common_login);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);

		ll_code_quick_login = (LinearLayout) findViewById(R.id.ll_code_quick_login);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		bt_send_code = (Button) findViewById(R.id.bt_send_code);
		et_code = (EditText) findViewById(R.id.et_code);

		bt_login = (Button) findViewById(R.id.bt_login);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
	}

	private void init() {
		setTopTitle(R.string.login);
		setTopRightText(R.string.register);
		hiddenTopSearch();
		showTopRightText();
		setTopBack();

		os = "Android_" + StrUtil.getOSVersion().replace(" ", "_");
		device = StrUtil.getDevice().replace(" ", "_");
		app = "Hfph_" + StrUtil.getVersion(UserLoginActivity.this).replace(" ", "_");

		// Sets a 60-second resend lock that ticks once per second. It starts only when a code is
		// sent.
		timeCount = new LoginTimeCount(60000, 1000);
		mobileNum = "";
		random = "";

		currentFragment = 0;

		handlerCommon = new CommonHandler(this, this);
		handlerQuick = new QuickHandler(this, this);

		getTopRight().setOnClickListener(this);
		ll_common.setOnClickListener(this);
		ll_quick.setOnClickListener(this);
		bt_send_code.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);

		setUserIcon();

		// Password login is the mode shown first.
		setupCommonLogin();
	}

	private void setUserIcon() {
		String id = PreferenceUtil.getUserId(getActivity());
		// The cached avatar is shown only if a user id is stored and the image file is actually
		// there.
		if (!StrUtil.isBlank(id)) {
			String path = FileUitl.filePath + "/" + "userIcon.jpg";
			File file = new File(path);
			if (file.exists()) {
				Bitmap bt = PicUtil.getimage(path);
				iv_user_ico.setImageBitmap(bt);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Register closes this screen after launching the register screen, so going back from
		// registration does not come back here.
		case R.id.ll_top_right:
			register();
			finish();
			break;
		case R.id.bt_send_code:
			sendCode();
			break;
		case R.id.ll_common:
			setupCommonLogin();
			break;
		case R.id.ll_quick:
			setupQuickLogin();
			break;
		case R.id.bt_login:
			login();
			break;
		case R.id.tv_forget_password:
			forgetPassword();
			break;

		default:
			break;
		}
	}

	private void register() {
		startActivity(new Intent(getActivity(), UserRegisterActivity.class));
	}

	private void setupCommonLogin() {
		currentFragment = 1;
		tv_common_login.setTextColor(getResources().getColor(R.color.hfph_redfont));
		vw_common_login.setBackgroundColor(getResources().getColor(R.color.hfph_redfont));
		tv_code_quick_login.setTextColor(getResources().getColor(R.color.hfph_black));
		vw_code_quick_login.setBackgroundColor(getResources().getColor(R.color.hfph_linecolor_gray));
		ll_common_login.setVisibility(View.VISIBLE);
		ll_code_quick_login.setVisibility(View.GONE);
		// Each mode sets its own label on the shared login button, because one button serves both
		// modes.
		bt_login.setText(R.string.quick_login);
	}

	private void setupQuickLogin() {
		currentFragment = 2;
		tv_common_login.setTextColor(getResources().getColor(R.color.hfph_black));
		vw_common_login.setBackgroundColor(getResources().getColor(R.color.hfph_linecolor_gray));
		tv_code_quick_login.setTextColor(getResources().getColor(R.color.hfph_redfont));
		vw_code_quick_login.setBackgroundColor(getResources().getColor(R.color.hfph_redfont));
		ll_common_login.setVisibility(View.GONE);
		ll_code_quick_login.setVisibility(View.VISIBLE);
		bt_login.setText(R.string.check_login);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. The account may be an
	 * account name, a mobile number or an email, and it passes if any one check matches.
	 */
	private void login() {
		if (currentFragment == 1) {
			if (StrUtil.isBlank(et_account.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.account_hint_empty));
			} else if ((!StrUtil.isAccount(et_account.getText().toString())) && (!StrUtil.isMobile(et_account.getText().toString()))
					&& (!StrUtil.isEmail(et_account.getText().toString()))) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.account_hint_tip));
			} else if (StrUtil.isBlank(et_password.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.password_empty));
			} else if (!StrUtil.isPassword(et_password.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.password_tip));
			} else {
				// Controls stay off until a handler reaches a failure or the final new-house step.
				setAllBottonClickable(false);
				setAllEditTextEnable(false);

				CASUtil.getLoginTGT(handlerCommon, et_account.getText().toString(), et_password.getText().toString(), os, device, app);
			}
		} else if (currentFragment == 2) {
			if (StrUtil.isBlank(et_mobile.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_empty));
			} else if (!StrUtil.isMobile(et_mobile.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_tip));
			} else if (StrUtil.isBlank(et_code.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.code_hint));
			} else if (!et_code.getText().toString().equals(random)) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.code_error));
			} else if (!mobileNum.equals(et_mobile.getText().toString())) {
				ToastUtil.show(getActivity(), "验证码与手机号不匹配");
			} else {
				setAllBottonClickable(false);
				setAllEditTextEnable(false);
				// 验证码登录使用固定的服务账号获取 TGT，再按手机号查询用户
				CASUtil.getLoginTGT(handlerQuick, "admin", "PASSWORD_PLACEHOLDER", os, device, app);
			}
		}
	}

	private void sendCode() {
		if (!StrUtil.isMobile(et_mobile.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_hint));
		} else {
			mobileNum = et_mobile.getText().toString();
			// A new code replaces any earlier one, so only the latest SMS code works.
			random = StrUtil.getRandom(6);
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			// The SMS result comes back to QuickHandler as a "sendCode" message, or as what ==
			// 100.
			SmsUtil.sendCode(mobileNum, random, handlerQuick);
			timeCount.start();
		}
	}

	private void forgetPassword() {
		startActivity(new Intent(getActivity(), FindPasswordActivity.class));
	}

	/**
	 * This also blocks the top back and register views, so the user cannot leave or switch modes
	 * through them while a request is running.
	 */
	private void setAllBottonClickable(boolean flag) {
		getTopLeft().setClickable(flag);
		getTopRight().setClickable(flag);
		ll_common.setClickable(flag);
		ll_quick.setClickable(flag);
		bt_send_code.setClickable(flag);
		bt_login.setClickable(flag);
		tv_forget_password.setClickable(flag);
	}

	private void setAllEditTextEnable(boolean flag) {
		et_account.setEnabled(flag);
		et_password.setEnabled(flag);
		et_mobile.setEnabled(flag);
		et_code.setEnabled(flag);
	}

	private void getThisTicket(String tgt, Handler handler) {
		// An empty TGT, as parsed by StrUtil.getCasTGT, is taken to mean wrong credentials, so the
		// chain stops and the controls come back on.
		if ("".equals(tgt)) {
			ToastUtil.show(getActivity(), "帐号密码错误");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		} else {
			// The ticket comes back as a "ticket" message to the same handler that was passed in.
			CASUtil.getTicket(handler, tgt);
		}
	}

	private void findUserByAccount(String ticket) {
		CASUtil.findUserInfoByAccount(handlerCommon, ticket, et_account.getText().toString());
	}

	/**
	 * This uses the mobile number saved when the code was sent, not the current field, although
	 * login has already made sure the two match.
	 */
	private void findUserByMobile(String ticket) {
		CASUtil.findUserInfoByAccount(handlerQuick, ticket, mobileNum);
	}

	/**
	 * The lookup result must be non-blank and valid JSON. The account is stored together with the
	 * text in the password field.
	 */
	private void setupUserInfo(String result, Handler handler) {
		if (!StrUtil.isBlank(result) && StrUtil.isJson(result)) {
			PreferenceUtil.saveAccountForCAS(getActivity(), result, et_password.getText().toString());
			String id = PreferenceUtil.getUserId(getActivity());
			// The "{id}" token is replaced with the stored user id to build the avatar URL.
			String url = "http://my.appsite.example/avatar/b{id}";
			url = url.replace("{id}", id);
			// The download result comes to the given handler as a "download" message.
			FileUitl.fileDownload(handler, url);
		} else {
			ToastUtil.show(getActivity(), "帐号密码错误");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
	}

	private void setupNewHouseInfo() {
		String id = PreferenceUtil.getUserId(getActivity());
		// This always uses handlerCommon, so in both modes the final "newhousefindUserByid" step
		// is handled by CommonHandler.
		NewHouseUtil.findUserByid(handlerCommon, id);
	}

	/**
	 * This is the end of a successful chain. Closing the screen here is the only way a login
	 * finishes it.
	 */
	private void saveAccountForNewhouse(String result) {
		PreferenceUtil.saveAccountForNewhouse(getActivity(), result);
		ToastUtil.show(getActivity(), "登录成功");
		finish();
	}

	/**
	 * The activity and userLogin fields point to the same object, since init passes this for both.
	 */
	private static class CommonHandler extends Handler {
		Activity activity;
		UserLoginActivity userLogin;

		public CommonHandler(Activity className, UserLoginActivity obj) {
			this.activity = className;
			this.userLogin = obj;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			if (bundle != null) {
				// Messages with no type are ignored. If a "tgt" message has no ticket, nothing
				// happens next and the controls stay disabled.
				if (bundle.getString("type") != null) {
					if ("tgt".equals(bundle.getString("type"))) {
						if (bundle.getString("ticket") != null) {
							String result = bundle.getString("ticket");
							userLogin.getThisTicket(StrUtil.getCasTGT(result), handlerCommon);
						}

					} else if ("ticket".equals(bundle.getString("type"))) {
						if (bundle.getString("ticket") != null) {
							userLogin.findUserByAccount(bundle.getString("ticket"));
						} else {
							ToastUtil.show(activity, "帐号密码错误");
							userLogin.setAllBottonClickable(true);
							userLogin.setAllEditTextEnable(true);
						}
					} else if ("findUser".equals(bundle.getString("type"))) {
						if (bundle.getString("result") != null && !StrUtil.isBlank(bundle.getString("result"))) {
							userLogin.setupUserInfo(bundle.getString("result"), handlerCommon);
						} else {
							ToastUtil.show(activity, "帐号密码错误");
							userLogin.setAllBottonClickable(true);
							userLogin.setAllEditTextEnable(true);
						}
					} else if ("download".equals(bundle.getString("type"))) {
						// A failed avatar download still goes on to the new-house step, with an
						// empty icon path stored.
						if (!StrUtil.isBlank(bundle.getString("result"))) {
							String path = bundle.getString("result");
							PreferenceUtil.setUserIcon(activity, path);
						} else {
							PreferenceUtil.setUserIcon(activity, "");
						}
						userLogin.setupNewHouseInfo();
					} else if ("newhousefindUserByid".equals(bundle.getString("type"))) {
						// Controls come back on before the result is checked, so they are usable
						// again whether this step succeeds or fails.
						userLogin.setAllBottonClickable(true);
						userLogin.setAllEditTextEnable(true);
						if (!StrUtil.isBlank(bundle.getString("result"))) {
							String result = bundle.getString("result");
							if (StrUtil.isJson(result)) {
								userLogin.saveAccountForNewhouse(result);
							} else {
								ToastUtil.show(activity, "获取新房用户失败");
							}
						} else {
							ToastUtil.show(activity, "获取新房用户失败");
						}
					}
				}
			}
		}
	}

	/**
	 * Handles the same chain as CommonHandler but with its own failure text, plus the SMS-send
	 * result.
	 */
	private static class QuickHandler extends Handler {
		Activity activity;
		UserLoginActivity userLogin;

		public QuickHandler(Activity className, UserLoginActivity obj) {
			this.activity = className;
			this.userLogin = obj;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			if (bundle != null) {
				if (bundle.getString("type") != null) {
					if ("tgt".equals(bundle.getString("type"))) {
						if (bundle.getString("ticket") != null) {
							String result = bundle.getString("ticket");
							userLogin.getThisTicket(StrUtil.getCasTGT(result), handlerQuick);
						}
					} else if ("ticket".equals(bundle.getString("type"))) {
						if (bundle.getString("ticket") != null) {
							userLogin.findUserByMobile(bundle.getString("ticket"));
						} else {
							ToastUtil.show(activity, "验证码登录失败");
							userLogin.setAllBottonClickable(true);
							userLogin.setAllEditTextEnable(true);
						}
					} else if ("findUser".equals(bundle.getString("type"))) {
						if (bundle.getString("result") != null && !StrUtil.isBlank(bundle.getString("result"))) {
							userLogin.setupUserInfo(bundle.getString("result"), handlerQuick);
						} else {
							ToastUtil.show(activity, "验证码登录失败");
							userLogin.setAllBottonClickable(true);
							userLogin.setAllEditTextEnable(true);
						}
					} else if ("download".equals(bundle.getString("type"))) {
						if (!StrUtil.isBlank(bundle.getString("result"))) {
							String path = bundle.getString("result");
							PreferenceUtil.setUserIcon(activity, path);
						} else {
							PreferenceUtil.setUserIcon(activity, "");
						}
						userLogin.setupNewHouseInfo();
					} else if ("newhousefindUserByid".equals(bundle.getString("type"))) {
						userLogin.setAllBottonClickable(true);
						userLogin.setAllEditTextEnable(true);
						if (!StrUtil.isBlank(bundle.getString("result"))) {
							String result = bundle.getString("result");
							if (StrUtil.isJson(result)) {
								userLogin.saveAccountForNewhouse(result);
							} else {
								ToastUtil.show(activity, "获取新房用户失败");
							}
						} else {
							ToastUtil.show(activity, "获取新房用户失败");
						}
					} else if ("sendCode".equals(bundle.getString("type"))) {
						userLogin.setAllBottonClickable(true);
						userLogin.setAllEditTextEnable(true);
						// Shows the server's "msg" text, or the fallback when that key is missing.
						ToastUtil.show(activity, bundle.getString("msg", "验证码发送失败"));
					}
				}
			}

			// This check runs apart from the type branches above. A message with what == 100 turns
			// the controls back on and asks the user to enter the code.
			switch (msg.what) {
			case 100:
				userLogin.setAllBottonClickable(true);
				userLogin.setAllEditTextEnable(true);
				ToastUtil.show(activity, activity.getResources().getString(R.string.code_hint));
				break;
			default:
				break;
			}
		}
	}

	private class LoginTimeCount extends CountDownTimer {

		public LoginTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Unlocks sending only when the countdown ends.
			bt_send_code.setClickable(true);
			bt_send_code.setText(R.string.re_send_code);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Locking again on every tick keeps sending blocked for the whole minute, even after a
			// "sendCode" reply turns all buttons back on.
			bt_send_code.setClickable(false);
			// Whole seconds are left after integer division, so 59500 ms shows as "59秒".
			bt_send_code.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
