/*
 * Form for recommending a customer for a new-house project. The mobile number is prefilled from
 * preferences and the project name from the launching intent. The fields are checked in a fixed
 * order, and only the first failure shows a message. The values are then sent as URL-encoded path
 * segments in a FinalHttp POST, with the form locked while it runs. The callback posts a message
 * carrying "result" to RecommendCustomerHandler, which calls success (toast, unlock, finish) or
 * error (toast, unlock). Nothing is sent unless both the user id and the item id are integer
 * strings.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class RecommendCustomerActivity extends BaseBackActivity implements OnClickListener {
	private EditText et_customer_name;
	private EditText et_mobile_num;
	private EditText et_project_name;
	private EditText et_see_time;
	private EditText et_add_note;
	private Button bt_confirm;
	
	/**
	 * These default to "", so a missing preference or extra leaves an empty string. An empty user
	 * id or item id then fails the integer check in saveCustomer.
	 */
	private String newhouseUserId = "";
	private String itemId = "";
	private String itemName = "";
	private String mobile = "";
	/**
	 * The handler is created in init, and both HTTP callbacks route their result through it.
	 */
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.recommend_customer_layout);
		findView();
		init();
	}

	private void findView() {
		et_customer_name = (EditText) findViewById(R.id.et_customer_name);
		et_mobile_num = (EditText) findViewById(R.id.et_mobile_num);
		et_project_name = (EditText) findViewById(R.id.et_project_name);
		et_see_time = (EditText) findViewById(R.id.et_see_time);
		et_add_note = (EditText) findViewById(R.id.et_add_note);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}

	private void init() {
		setTopTitle(R.string.rc_recommend_customer);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		// setData must run before setUpUI, because setUpUI copies mobile and itemName into the
		// fields.
		setData();
		setUpUI();
		handler = new RecommendCustomerHandler(this, this);
		bt_confirm.setOnClickListener(this);
	}
	
	private void setData() {
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		mobile = PreferenceUtil.getMobile(getActivity());
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// A missing key yields "" through the default argument.
				itemId = bundle.getString("itemId", "");
				itemName = bundle.getString("itemName", "");
			}
		}
	}
	
	private void setUpUI() {
		et_mobile_num.setText(mobile);
		et_project_name.setText(itemName);
		// Validation reads this box, but the request sends the itemName field, not the box's text.
		et_project_name.setEnabled(false);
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
	
	private void confirm() {
		//校验客户名
		if (StrUtil.isBlank(et_customer_name.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.customer_hint_empty));
		} else if (et_customer_name.getText().toString().length() < 2 || et_customer_name.getText().toString().length() > 20) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.customer_hint_tip));
		//校验手机号码
		} else if (StrUtil.isBlank(et_mobile_num.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_empty));
		} else if (!StrUtil.isMobile(et_mobile_num.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_tip));
		//校验项目名称
		} else if (StrUtil.isBlank(et_project_name.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.project_hint_empty));
		} else if (et_project_name.getText().toString().length() < 2 || et_project_name.getText().toString().length() > 20) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.project_hint_empty));
		//校验看房时间
		} else if (StrUtil.isBlank(et_see_time.getText().toString())) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.seetime_hint_empty));
		} else if (et_see_time.getText().toString().length() < 2 || et_see_time.getText().toString().length() > 20) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.seetime_hint_empty));
		//校验备注
		} else if (et_add_note.getText().toString().length() > 200) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.addnote_hint_tip));
		} else {
			saveCustomer();
		}
	}
	
	private void saveCustomer() {
		// Both ids must pass StrUtil.isInteger. For example, an empty id from preferences drops
		// into the else branch with the member-only toast.
		if (StrUtil.isInteger(newhouseUserId) && StrUtil.isInteger(itemId)) {
			//请求期间禁用按钮和输入框
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			FinalHttp fh = new FinalHttp();
			String itemNameEncoder = "";
			String customerNameEncoder = "";
			String mobileNumEncoder = "";
			String seeTimeEncoder = "";
			String addNoteEncoder = "";
			// If encoding throws, the values not yet encoded stay "", and the request is still
			// sent with them.
			try {
				itemNameEncoder = URLEncoder.encode(itemName, "utf-8");
				customerNameEncoder = URLEncoder.encode(et_customer_name.getText().toString(), "utf-8");
				mobileNumEncoder = URLEncoder.encode(et_mobile_num.getText().toString(), "utf-8");
				seeTimeEncoder = URLEncoder.encode(et_see_time.getText().toString(), "utf-8");
				addNoteEncoder = URLEncoder.encode(et_add_note.getText().toString(), "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// URLEncoder turns spaces into "+" and "/" into "%2F", so user text cannot add path
			// segments. The two ids are inserted unencoded after passing the integer check.
			String url = "http://newhouse.example/wap.php/rankapp/rankclient/userid/{userid}/itemid/{itemid}/itemname/{itemname}/username/{username}/userphone/{userphone}/looktime/{looktime}/remarks/{remarks}"
					.replace("{userid}", newhouseUserId)
					.replace("{itemid}", itemId)
					.replace("{itemname}", itemNameEncoder)
					.replace("{username}", customerNameEncoder)
					.replace("{userphone}", mobileNumEncoder)
					.replace("{looktime}", seeTimeEncoder)
					.replace("{remarks}", addNoteEncoder);
			// The response body is ignored, and any success callback counts as success.
			fh.post(url, new AjaxCallBack<Object>() {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("result", "success");
					message.setData(bundle);
					handler.sendMessage(message);
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("result", "error");
					message.setData(bundle);
					handler.sendMessage(message);
				}
			});
		} else {
			ToastUtil.show(getActivity(), "只有会员用户才可以推荐客户");
			// Nothing was locked on this branch, so these calls just leave the form usable.
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
	}
	
	/**
	 * Static nested class. init passes the same activity as both arguments, and only
	 * recommendCustomer is used.
	 */
	private static class RecommendCustomerHandler extends Handler {
		Activity activity;
		RecommendCustomerActivity recommendCustomer;

		public RecommendCustomerHandler(Activity activity, RecommendCustomerActivity recommendCustomer) {
			this.activity = activity;
			this.recommendCustomer = recommendCustomer;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// A message without data is ignored. Any result other than "success", including a
			// missing one, goes to error.
			if (bundle != null) {
				String result = bundle.getString("result", "");
				if ("success".equals(result)) {
					recommendCustomer.success();
				} else {
					recommendCustomer.error();
				}
			}
		}
	}
	
	private void success() {
		ToastUtil.show(getActivity(), "推荐客户成功");
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
		// Only success closes the screen. error keeps the input so the user can retry.
		finish();
	}
	
	private void error() {
		ToastUtil.show(getActivity(), "推荐客户失败");
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
	}
	
	private void setAllBottonClickable(boolean flag) {
		// The header's left and right views are blocked too, so they cannot be tapped while the
		// request runs.
		getTopLeft().setClickable(flag);
		getTopRight().setClickable(flag);
		bt_confirm.setClickable(flag);
	}
	
	private void setAllEditTextEnable(boolean flag) {
		et_customer_name.setEnabled(flag);
		et_mobile_num.setEnabled(flag);
		et_project_name.setEnabled(flag);
		et_see_time.setEnabled(flag);
		et_add_note.setEnabled(flag);
	}
}
