/*
 * Lets a user set a new password after proving ownership of a mobile number. sendCode generates a
 * code with StrUtil.getRandom(6) and passes it to SmsUtil, and a 60-second timer locks the send
 * button meanwhile. confirm checks the inputs against that code and number, then starts a chain of
 * CASUtil requests. Each request reports back through the shared static handler, which routes on
 * the bundle's "type" to the next step: tgt, ticket, findUser, newticket and updateUser. Buttons
 * and fields stay disabled while the chain runs and are re-enabled on a failure or the final
 * result.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.SmsUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**找回密码
 */
public class FindPasswordActivity extends BaseBackActivity implements View.OnClickListener {
	private EditText et_password, et_mobile, et_code;
	private Button bt_send_code, bt_confirm;
	private FindPasswordTimeCount timeCount; //倒计时
	/**
	 * confirm compares against both values, so a code is accepted only for the number it was sent
	 * to.
	 */
	private String mobileNum, random; //用来保存输入的手机号，以及发送验证码的随机数
	/**
	 * These are static so the static handler can write tgt. id is filled from the findUser reply
	 * and later read by updatePassword.
	 */
	private static String tgt, id;
	/**
	 * Every CASUtil and SmsUtil call gets this same instance, so all replies end up in
	 * FindPasswordHandler.handleMessage.
	 */
	private static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.findpassword_layout);
		findView();
		init();
	}

	/**
	 * 绑定所有需要的控件
	 */
	private void findView() {
		et_password = (EditText) findViewById(R.id.et_password);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		bt_send_code = (Button) findViewById(R.id.bt_send_code);
		et_code = (EditText) findViewById(R.id.et_code);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}

	/**
	 * 初始化监听事件设置相关参数
	 */
	private void init() {
		setTopTitle(R.string.findpassword);
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		// Runs 60000 ms with 1000 ms ticks, so the send button counts down once per second and
		// then shows the re-send text.
		timeCount = new FindPasswordTimeCount(60000, 1000);
		mobileNum = "";
		random = "";
		// Static fields outlive an instance, so each new screen clears the tgt and id left by an
		// earlier one.
		tgt = "";
		id = "";
		// The activity is passed twice: as Activity for toasts and resources, and as
		// FindPasswordActivity for the step methods.
		handler = new FindPasswordHandler(this, this);
		bt_send_code.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_send_code:
				sendCode();
				break;
			case R.id.bt_confirm:
				confirm();
				break;
		}
	}

	/**
	 * 发送验证码到手机
	 */
	private void sendCode() {
		// Only a number that StrUtil.isMobile accepts gets a code, and the number is captured at
		// this moment.
		if (!StrUtil.isMobile(et_mobile.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_hint));
		} else {
			mobileNum = et_mobile.getText().toString();
			random = StrUtil.getRandom(6);
			//在这里设置所有控件的不可点击
			setAllBottonClickable(false);
			setAllEditTextEnable(false);

			SmsUtil.sendCode(mobileNum, random, handler);
			// The timer runs on its own, and its onTick makes the send button unclickable again
			// even after the handler re-enables all buttons.
			timeCount.start();
		}
	}

	/**
	 * 验证用户输入，然后请求网络操作。
	 */
	private void confirm() {
		if (StrUtil.isBlank(et_mobile.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_empty));
		} else if (!StrUtil.isMobile(et_mobile.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_tip));
		} else if (StrUtil.isBlank(et_code.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.code_hint));
		} else if (!et_code.getText().toString().equals(random)) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.code_error));
		} else if (StrUtil.isBlank(et_password.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.password_empty));
		} else if (!StrUtil.isPassword(et_password.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.password_tip));
		} else if (!mobileNum.equals(et_mobile.getText().toString())) {
			ToastUtil.show(getActivity(), "验证码与手机号不匹配");
		} else {
			// Inputs stay disabled until the request chain ends in success, error or a failure
			// branch.
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			//开始往服务器拿数据
			CASUtil.getTGT(handler, "admin", "PASSWORD_PLACEHOLDER");
		}
	}

	/**
	 * 这个类就是在webservice请求之前，将所有的按钮的监听事件去掉，防止重复点击所触发的情况
	 */
	private void setAllBottonClickable(boolean b) {
		getTopLeft().setClickable(b);
		bt_send_code.setClickable(b);
		bt_confirm.setClickable(b);
	}

	/**
	 * 同上，这个是为了在请求服务器之前，禁止edittext的输入
	 */
	private void setAllEditTextEnable(boolean b) {
		et_password.setEnabled(b);
		et_mobile.setEnabled(b);
		et_code.setEnabled(b);
	}

	/**
	 * 在找回密码时，用来请求新的ticket
	 */
	private void getThisTicket(String tgt, Handler handler) {
		// An empty tgt from StrUtil.getCasTGT is treated as a failed login and unlocks the form.
		if ("".equals(tgt)) {
			ToastUtil.show(getActivity(), "帐号密码错误");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		} else {
			CASUtil.getTicket(handler, tgt);
		}
	}

	/**
	 * 根据用户输入的手机号来查询id
	 */
	private void findUserByMobile(String ticket) {
		// The reply comes back as type "findUser", with the user JSON in "result".
		CASUtil.findUserInfoByAccount(handler, ticket, mobileNum);
	}

	/**
	 * 用来获取新的ticket，以修改密码
	 *
	 * @param json    传进来的objectjson字符串
	 */
	private void getNewTicket(String json, Handler handler) {
		// optString yields an empty string when "id" is absent. A fresh ticket is then requested
		// from the stored tgt, and the reply arrives as "newticket".
		if (StrUtil.isJson(json)) {
			try {
				JSONObject jObject = new JSONObject(json);
				id = jObject.optString("id");
				CASUtil.getNewTicket(handler, tgt);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(getActivity(), "修改密码失败");
		}
	}

	/**
	 * 真正开始修改密码
	 */
	private void updatePassword(Handler handler, String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("password", et_password.getText().toString());
			// The body looks like {"password":"<input>","salt":null}, with salt sent as an
			// explicit JSON null.
			jsonObject.put("salt", JSONObject.NULL);
			HttpEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			// The server's answer arrives as type "updateUser", and only a "success" result calls
			// success().
			CASUtil.updateUserByid(handler, ticket, id, entity);
		} catch (Exception e) {
			e.printStackTrace();
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
	}

	/**
	 * 设定新密码成功
	 */
	public void success() {
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
		ToastUtil.show(getActivity(), "新密码设置成功");
		// Closes the screen only after the form has been unlocked and the toast queued.
		finish();
	}

	/**
	 * 设定新密码失败
	 */
	public void error() {
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
		ToastUtil.show(getActivity(), "新密码设定失败");
	}

	/**
	 * 接收验证码倒数计时的类
	 */
	private class FindPasswordTimeCount extends CountDownTimer {

		/**
		 * The time is in milliseconds, for example 60000 total and 1000 per tick.
		 */
		public FindPasswordTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Called on every tick, so the button stays locked for the whole countdown whatever
			// else re-enables it.
			bt_send_code.setClickable(false);
			// Integer division truncates, so 45300 ms left shows as "45秒".
			bt_send_code.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			bt_send_code.setClickable(true);
			bt_send_code.setText(R.string.re_send_code);
		}
	}

	/**
	 * As a static nested class it has no implicit outer reference, so it keeps explicit references
	 * to the activity instead.
	 */
	private static class FindPasswordHandler extends Handler {
		Activity activity;
		FindPasswordActivity findPassword;

		public FindPasswordHandler(Activity activity, FindPasswordActivity findPassword) {
			this.activity = activity;
			this.findPassword = findPassword;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			// Only messages with a "type" string are routed here, and msg.what is checked
			// separately below.
			if (bundle != null && bundle.getString("type") != null) {
				if ("tgt".equals(bundle.getString("type"))) { //获取tgt成功
					if (bundle.getString("ticket") != null) {
						tgt = StrUtil.getCasTGT(bundle.getString("ticket"));
						// Passes the static handler on, so the ticket reply returns to this same
						// method.
						findPassword.getThisTicket(tgt, handler);
					}
				} else if ("ticket".equals(bundle.getString("type"))) { //拿到最新的ticket
					if (bundle.getString("ticket") != null) {
						findPassword.findUserByMobile(bundle.getString("ticket"));
					} else {
						ToastUtil.show(activity, "新密码设定失败");
						findPassword.setAllBottonClickable(true);
						findPassword.setAllEditTextEnable(true);
					}
				} else if ("findUser".equals(bundle.getString("type"))) {
					if (bundle.getString("result") != null && !StrUtil.isBlank(bundle.getString("result"))) {
						findPassword.getNewTicket(bundle.getString("result"), handler);
					} else {
						ToastUtil.show(activity, "新密码设定失败");
						findPassword.setAllBottonClickable(true);
						findPassword.setAllEditTextEnable(true);
					}
				} else if ("newticket".equals(bundle.getString("type"))) {
					if (bundle.getString("ticket") != null && !StrUtil.isBlank(bundle.getString("ticket"))) {
						findPassword.updatePassword(handler, bundle.getString("ticket"));
					} else {
						ToastUtil.show(activity, "新密码设定失败");
						findPassword.setAllBottonClickable(true);
						findPassword.setAllEditTextEnable(true);
					}
				} else if ("updateUser".equals(bundle.getString("type"))) {
					if ("success".equals(bundle.getString("result"))) {
						findPassword.success();
					} else {
						findPassword.error();
					}
				} else if ("sendCode".equals(bundle.getString("type"))) { //发送验证码
					findPassword.setAllBottonClickable(true);
					findPassword.setAllEditTextEnable(true);
					// Shows the "msg" string from the bundle, or a default failure text when it is
					// absent.
					ToastUtil.show(activity, bundle.getString("msg", "验证码发送失败"));
				}
			}

			// What 100 is handled even when the bundle also carried a type, so both branches can
			// run for one message.
			switch (msg.what) {
				case 100: //发送验证码
					findPassword.setAllBottonClickable(true);
					findPassword.setAllEditTextEnable(true);
					ToastUtil.show(activity, activity.getResources().getString(R.string.code_hint));
					break;
			}
		}
	}


}
