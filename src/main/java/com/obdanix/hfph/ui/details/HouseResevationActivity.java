/*
 * Runs the group-viewing sign-up form for the tour passed in through the intent. The tour header
 * fields come from a serialized `TuanGou` extra, and the guide hotline comes from shared
 * preferences. `apply` checks the four form fields in order and posts them once all pass. The
 * hotline button dials through the system call action. `requestResult` turns the server flag into
 * a success or failure toast.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.FlagJson;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGou;
import com.obdanix.hfph.protocol.send.GroupBuySend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

public class HouseResevationActivity extends BaseDetailsActivity implements View.OnClickListener {

	private EditText pathEt;
	private EditText nameEt;
	private EditText numberEt;
	private EditText phoneEt;
	private Button phoneBtn;
	private TextView titleTv;
	private TextView timeTv;
	private TextView addTv;
	private TextView numTv;
	private String itemPhone;
	/**
	 * Null when the launching intent carried no "tuangou" extra; `initValue` then leaves the four
	 * header views as the layout defines them.
	 */
	private TuanGou tgInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_reservation);
		initToolBar("预约看房");
		initView();
		// Runs after `initView` and before `initValue`, because `initValue` writes into the found
		// views and reads this field.
		tgInfo = (TuanGou) getIntent().getSerializableExtra("tuangou");
		initValue();
	}

	/**
	 * The listeners are set on static `ToolBar` fields, so clicks reach `onClick` by view id. The
	 * back button ends the activity, and share clicks fall through to the default case.
	 */
	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(HouseResevationActivity.this);
		toolBar.setToolbarCentreText(title);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.reservation_title_tv);
		timeTv = (TextView) findViewById(R.id.reservation_time_tv);
		addTv = (TextView) findViewById(R.id.reservation_add_tv);
		numTv = (TextView) findViewById(R.id.reservation_num_tv);
		pathEt = (EditText) findViewById(R.id.res_path_et);
		nameEt = (EditText) findViewById(R.id.res_name_et);
		numberEt = (EditText) findViewById(R.id.res_number_et);
		phoneEt = (EditText) findViewById(R.id.res_phone_et);
		phoneBtn = (Button) findViewById(R.id.reservation_phone_btn);

		findViewById(R.id.check_apply_btn).setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
	}

	private void initValue() {
		// Defaults to an empty string, so a missing preference leaves only the label on the button
		// and makes the call branch in `onClick` do nothing.
		itemPhone = PreferenceUtil.getPrefString(HouseResevationActivity.this,
				"housedetailspref", 0, "itemPhone", "");
		phoneBtn.setText("导购热线：" + itemPhone);

		if (tgInfo != null) {
			titleTv.setText(tgInfo.getTitle());
			timeTv.setText("集合时间：" + tgInfo.getActtime());
			addTv.setText("集合地点：" + tgInfo.getActaddress());
			numTv.setText(tgInfo.getTnumber()+"人已报名");
		}
	}

	/**
	 * Only a parsed flag equal to "1" counts as success. A null flag or any other value shows the
	 * same failure toast as a transport failure or an error result.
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
			if ("1".equals(flag)) {
				ToastUtil.sendToast(HouseResevationActivity.this, "报名成功");
			} else {
				ToastUtil.sendToast(HouseResevationActivity.this, "提交失败，请稍后再试");
			}
		}

		@Override
		public void onFailure(CharSequence failure) {
			super.onFailure(failure);
			ToastUtil.sendToast(HouseResevationActivity.this, "提交失败，请稍后再试");
		}

		@Override
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
			ToastUtil.sendToast(HouseResevationActivity.this, "提交失败，请稍后再试");
		}
	};

	/**
	 * Fields are checked in a fixed order and only the first problem is reported, one toast per
	 * click. The phone is checked for blank before it is checked for mobile format, so an empty
	 * phone gets the "fill in" message.
	 */
	private void apply() {
		String path = pathEt.getText().toString();
		String name = nameEt.getText().toString();
		String number = numberEt.getText().toString();
		String phone = phoneEt.getText().toString();
		if (StringUtil.isBlank(path)) {
			ToastUtil.sendToast(HouseResevationActivity.this, "请填写看房路线");
		} else if (StringUtil.isBlank(name)) {
			ToastUtil.sendToast(HouseResevationActivity.this, "请填写您的姓名");
		} else if (StringUtil.isBlank(number)) {
			ToastUtil.sendToast(HouseResevationActivity.this, "请填写报名人数");
		} else if (StringUtil.isBlank(phone)) {
			ToastUtil.sendToast(HouseResevationActivity.this, "请填写手机号码");
		} else if (!StrUtil.isMobile(phone)) {
			ToastUtil.sendToast(HouseResevationActivity.this, "请输入正确手机号码");
		} else {
			// The head count is passed on as the raw entered text, and the route text goes into
			// `setLineid`.
			GroupBuySend send = new GroupBuySend();
			send.setLineid(path);
			send.setRealname(name);
			send.setPhone(phone);
			send.setNum(number);
			sendRequest("http://api.example/wap.php/rankapp/tuangou", send, "POST",
					ProtocolType.DETAILSINFO, requestResult);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		case R.id.check_apply_btn:
			apply();
			break;
		case R.id.reservation_phone_btn:
			if (StringUtil.isNotBlank(itemPhone)) {
				// For example, a stored hotline "4001234567转808" becomes "4001234567,808". Only
				// the first separator is replaced.
				String number = itemPhone;
				// the extension separator "转" is dialled as a pause
				if (number.indexOf("转") >= 0) {
					number = number.substring(0, number.indexOf("转"))
							+ ","
							+ number.substring(number.indexOf("转") + 1,
									number.length());
				}
				// `ACTION_CALL` places the call directly instead of opening the dialer, which
				// needs the `CALL_PHONE` permission.
				intent = new Intent(
						Intent.ACTION_CALL, Uri.parse("tel:" + number));
				startActivity(intent);
		}
			break;

		default:
			break;
		}
	}

}
