/*
 * Collects a group-buying signup for one listing (project name, real name, gender and mobile) and
 * sends it as a GET whose path carries the fields. init takes itemId and itemName from the intent
 * extras, and when a name is given it fills in and locks the project field. confirm validates the
 * form, locks it and fires the request. The callbacks post 100 or 200 to SingupHandler, which
 * calls success (toast and finish) or error (toast and unlock the form).
 */
package com.obdanix.hfph.ui.house.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class SignupActivity extends BaseBackActivity implements View.OnClickListener {

	// 楼盘名称
	private EditText et_project_name;

	// 电话号码
	private EditText et_mobile_num;

	// 姓名
	private EditText et_name;

	// 性别
	private Spinner sp_gender;

	// 确认按钮
	private Button bt_confirm;

	// 楼盘id
	private String itemId;

	// 楼盘名称
	private String itemName;

	// handler
	private static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.signup_layout);
		findView();
		init();
	}

	/**
	 * 链接控件
	 */
	private void findView() {
		et_project_name = (EditText) findViewById(R.id.et_project_name);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile_num = (EditText) findViewById(R.id.et_mobile_num);
		sp_gender = (Spinner) findViewById(R.id.sp_gender);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 设置标题和topBack
		setTopTitle(R.string.newhouse_tgbm);
		setTopBack();
		// 隐藏搜索
		hiddenTopSearch();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without an itemId the request carries "0"; without a name the project field stays
			// editable.
			itemId = bundle.getString("itemId", "0");
			itemName = bundle.getString("itemName", "");
		} else {
			itemId = "0";
			itemName = "";
		}
		// A non-blank name, such as one passed from OpenUrlActivity, is written in and the field
		// is disabled.
		if (!StrUtil.isBlank(itemName)) {
			et_project_name.setText(itemName);
			et_project_name.setEnabled(false);
		}
		handler = new SingupHandler(SignupActivity.this);
		bt_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			confirm();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置所有按钮是否可点
	 */
	private void setAllBottonClickable(boolean clickable) {
		getTopLeft().setClickable(clickable);
		getTopRight().setClickable(clickable);
		bt_confirm.setClickable(clickable);
	}

	/**
	 * 设置所有EditText能否编辑
	 */
	private void setAllEditTextEnable(boolean enable) {
		// error() re-enables all three fields, including a project field that init had locked.
		et_name.setEnabled(enable);
		et_mobile_num.setEnabled(enable);
		et_project_name.setEnabled(enable);
	}

	/**
	 * 确认提交
	 */
	private void confirm() {
		// Checks run in order and only the first failure is shown. Example: project "A" (length 1)
		// fails the 2–20 length rule and shows the same project_hint_empty text as a blank one; a
		// 21-character name shows su_name_hint_tip.
		if (StrUtil.isBlank(et_project_name.getText().toString())) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.project_hint_empty));
		} else if (et_project_name.getText().toString().length() < 2
				|| et_project_name.getText().toString().length() > 20) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.project_hint_empty));
		} else if (StrUtil.isBlank(et_name.getText().toString())) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.su_name_hint_empty));
		} else if (et_name.getText().toString().length() < 2
				|| et_name.getText().toString().length() > 20) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.su_name_hint_tip));
		} else if (StrUtil.isBlank(et_mobile_num.getText().toString())) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.mobile_empty));
		} else if (!StrUtil.isMobile(et_mobile_num.getText().toString())) {
			ToastUtil.show(getActivity(),
					getResources().getString(R.string.mobile_tip));
		} else {
			FinalHttp fh = new FinalHttp();
			StringBuffer params = new StringBuffer();
			String itemNameEncoder = "";
			String realNameEncoder = "";
			try {
				// Both names are form-encoded in UTF-8 to fit in a path segment. If encoding
				// throws, the value stays "" and the request still goes out.
				itemNameEncoder = URLEncoder.encode(et_project_name.getText()
						.toString(), "utf-8");
				realNameEncoder = URLEncoder.encode(et_name.getText()
						.toString(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String gender = "";
			// Only the spinner text "男" maps to "0"; any other selection sends "1".
			if ("男".equals(sp_gender.getSelectedItem().toString())) {
				gender = "0";
			} else {
				gender = "1";
			}
			String mobile = et_mobile_num.getText().toString();
			// Builds /itemid/{id}/itemname/{enc}/realname/{enc}/sex/{0 or 1}/phone/{mobile}. For
			// example, itemId 12 with a male selection gives
			// .../tuangou/itemid/12/itemname/.../sex/0/phone/... The mobile number is appended
			// unencoded.
			params.append("/");
			params.append("itemid");
			params.append("/");
			params.append(itemId);
			params.append("/");
			params.append("itemname");
			params.append("/");
			params.append(itemNameEncoder);
			params.append("/");
			params.append("realname");
			params.append("/");
			params.append(realNameEncoder);
			params.append("/");
			params.append("sex");
			params.append("/");
			params.append(gender);
			params.append("/");
			params.append("phone");
			params.append("/");
			params.append(mobile);
			String url = "http://listing.example/wap.php/rankapp/tuangou"
					+ params;
			// Buttons and fields are locked before sending so a second tap cannot submit twice.
			// Only error() unlocks them; success() closes the screen.
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			fh.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					handler.sendEmptyMessage(100);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					handler.sendEmptyMessage(200);
				}
			});
		}
	}

	/**
	 * 成功
	 */
	private void success() {
		ToastUtil.show(getActivity(), "报名信息提交成功");
		finish();
	}

	/**
	 * 失败
	 */
	private void error() {
		ToastUtil.show(getActivity(), "报名信息提交失败");
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
	};

	/**
	 * 静态内部类，handler
	 * 
	 */
	private static class SingupHandler extends Handler {
		SignupActivity signup;

		public SingupHandler(SignupActivity signup) {
			this.signup = signup;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 100 comes from onSuccess and 200 from onFailure; other codes are ignored.
			switch (msg.what) {
			case 100:
				signup.success();
				break;
			case 200:
				signup.error();
				break;
			default:
				break;
			}
		}
	}

}
