/*
 * Collects a house-purchase enquiry and gates it behind an SMS verification code. Pressing the
 * code button checks the phone format, records that number with a 6-character random code, sends
 * it through `SmsUtil` and starts a 60-second countdown that locks the button. The handler shows
 * the send outcome. `apply` submits only when the phone field still matches the verified number
 * and the typed code matches the stored one. The item name and hotline come from the same shared
 * preferences the other detail screens use.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.FlagJson;
import com.obdanix.hfph.protocol.send.BuySend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.SmsUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

public class HouseSubmitActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	private EditText houseEt;
	private EditText nameEt;
	private EditText phoneEt;
	private EditText codeEt;
	private Button phoneBtn;
	private Button codeBtn;
	private String itemName;
	private String itemPhone;
	/**
	 * Set only when a code is requested. `apply` compares the phone field against it, so changing
	 * the number after requesting a code blocks submission.
	 */
	private String mobileNum;
	/**
	 * Null until a code is requested. `String.equals(null)` is false, so `apply` always rejects
	 * submission before the first request.
	 */
	private String random;
	private GetCodeTimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_reservation_submit);
		initToolBar("预约看房");
		initView();
		initValue();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(HouseSubmitActivity.this);
		toolBar.setToolbarCentreText(title);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {
		houseEt = (EditText) findViewById(R.id.submit_house_et);
		nameEt = (EditText) findViewById(R.id.submit_name_et);
		phoneEt = (EditText) findViewById(R.id.submit_phone_et);
		codeEt = (EditText) findViewById(R.id.submit_code_et);
		codeBtn = (Button) findViewById(R.id.submit_code_btn);
		phoneBtn = (Button) findViewById(R.id.submit_phone_btn);

		findViewById(R.id.submit_apply_btn).setOnClickListener(this);
		codeBtn.setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
		// 60000 ms total in 1000 ms steps, giving a one-minute resend lock.
		timeCount = new GetCodeTimeCount(60000, 1000);
	}

	private void initValue() {
		itemName = PreferenceUtil.getPrefString(HouseSubmitActivity.this,
				"housedetailspref", 0, "itemName", "");
		itemPhone = PreferenceUtil.getPrefString(HouseSubmitActivity.this,
				"housedetailspref", 0, "itemPhone", "");
		// Only the hint is set, not the text, so the house field still reads as blank in `apply`
		// until the user types a name.
		houseEt.setHint(itemName);
		phoneBtn.setText("导购热线：" + itemPhone);
	}

	/**
	 * Unlike the group-viewing screen, every flag except "0" counts as success here, including a
	 * null flag.
	 */
	RequestResult requestResult = new RequestResult() {
		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object response) {
			super.onSuccess(response);
			String json = (String) response;
			String flag = FlagJson.flagParser(json);
			if (!"0".equals(flag)) {
				ToastUtil.sendToast(HouseSubmitActivity.this, "报名成功");
			} else {
				ToastUtil.sendToast(HouseSubmitActivity.this, "提交失败，请稍后再试");
			}
		}

		@Override
		public void onFailure(CharSequence failure) {
			super.onFailure(failure);
			ToastUtil.sendToast(HouseSubmitActivity.this, "提交失败，请稍后再试");
		}

		@Override
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
			ToastUtil.sendToast(HouseSubmitActivity.this, "提交失败，请稍后再试");
		}
	};

	/**
	 * The checks run in order and stop at the first failure. The number-match check runs before
	 * the code check, so a wrong code on a changed number reports the mismatch.
	 */
	private void apply() {
		String house = houseEt.getText().toString();
		String name = nameEt.getText().toString();
		String phone = phoneEt.getText().toString();
		if (StringUtil.isBlank(house)) {
			ToastUtil.sendToast(HouseSubmitActivity.this, "请填写楼盘名称");
		} else if (StringUtil.isBlank(name)) {
			ToastUtil.sendToast(HouseSubmitActivity.this, "请填写您的姓名");
		} else if (StringUtil.isBlank(phone)) {
			ToastUtil.sendToast(HouseSubmitActivity.this, "请填写手机号码");
		} else if (!phone.equals(mobileNum)) {
			ToastUtil.sendToast(HouseSubmitActivity.this, "手机号码与验证的不一致");
		} else if (!codeEt.getText().toString().equals(random)) {
			ToastUtil.sendToast(HouseSubmitActivity.this, "验证码错误");
		} else {
			BuySend send = new BuySend();
			send.setItem(house);
			send.setName(name);
			send.setPhone(phone);
			sendRequest("http://api.example/wap.php/rankapp/buyhouse", send, "POST",
					ProtocolType.DETAILSINFO, requestResult);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		case R.id.submit_apply_btn:
			apply();
			break;
		// The number is read at request time. Requesting again overwrites both `mobileNum` and
		// `random`, so only the latest code is accepted.
		case R.id.submit_code_btn:
			try {
				if (StrUtil.isMobile(phoneEt.getText().toString())) {
					mobileNum = phoneEt.getText().toString();
					random = StrUtil.getRandom(6);
					SmsUtil.sendCode(mobileNum, random, handler);
					timeCount.start();
				} else {
					ToastUtil.show(HouseSubmitActivity.this,
							this.getResources().getString(R.string.mobile_hint));
				}
			} catch (Exception e) {
			}
			break;
		case R.id.submit_phone_btn:
			// For example, "4001234567转808" is dialled as "4001234567,808". Only the first
			// separator is rewritten, and `ACTION_CALL` needs the `CALL_PHONE` permission.
			if (StringUtil.isNotBlank(itemPhone)) {
				String number = itemPhone;
				// the extension separator "转" is dialled as a pause
				if (number.indexOf("转") >= 0) {
					number = number.substring(0, number.indexOf("转"))
							+ ","
							+ number.substring(number.indexOf("转") + 1,
									number.length());
				}
				intent = new Intent(
						Intent.ACTION_CALL, Uri.parse("tel:" + number));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A single message can raise two toasts: one from its "sendCode" bundle, using the default
	 * text when "msg" is absent, and one more when `what` is 100.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			if (b != null && b.getString("type") != null
					&& "sendCode".equals(b.getString("type"))) {
				ToastUtil.show(HouseSubmitActivity.this,
						b.getString("msg", "验证码发送失败"));
			}
			switch (msg.what) {
			case 100:
				ToastUtil.show(HouseSubmitActivity.this, HouseSubmitActivity.this.getResources()
						.getString(R.string.code_hint));
				break;
			}
		}
	};

	/**
	 * Drives the resend button. Every tick disables it and shows the whole seconds left, so 59999
	 * ms left shows "59秒". `onFinish` re-enables it with the resend label.
	 */
	private class GetCodeTimeCount extends CountDownTimer {

		public GetCodeTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			codeBtn.setClickable(false);
			codeBtn.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间
		}

		@Override
		public void onFinish() {
			codeBtn.setClickable(true);
			codeBtn.setText(R.string.re_send_code);
		}
	}

}
