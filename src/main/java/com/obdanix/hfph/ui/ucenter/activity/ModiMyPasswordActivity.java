/*
 * Changes the user's password through the same three-step CAS chain of TGT, ticket and user
 * update. Confirm checks the inputs locally in a fixed order, and only the first failing check
 * shows a toast. The typed old password is compared with the copy stored in preferences, with no
 * server call. MyPasswordHandler moves the chain on from each reply's Bundle "type". On success
 * the new password replaces the stored one and the caller receives result code 60 with a fixed
 * message, never the password.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 修改密码的二级页面
 */
public class ModiMyPasswordActivity extends BaseBackActivity implements View.OnClickListener {

	/** 获取到的个人信息中的原始密码 */
	private String							oldPassword;
	private EditText						et_old_password;
	private EditText						et_new_password;
	private EditText						et_newpassword_confirm;
	private Button							bt_confirm;
	
	/**
	 * 该页面作为二级页面使用的标识
	 */
	private String							fromTag;
	/**
	 * An instance field here. MyPasswordHandler reads it back through myPassword.handler when it
	 * requests the ticket.
	 */
	private Handler					handler;
	private String							id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modi_mypassword_layout);
		
		findView();
		init();
	}
	
	private void findView() {
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_newpassword_confirm = (EditText) findViewById(R.id.et_newpassword_confirm);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}
	
	private void init() {
		setTopTitle(R.string.my_modi_password);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		setFromTag();
		bt_confirm.setOnClickListener(this);
		
		id = PreferenceUtil.getUserId(getActivity());
		// oldPassword is read once at creation. Confirm checks the typed old password against it
		// only, so a change made elsewhere after this screen opens is not seen.
		oldPassword = PreferenceUtil.getPassword(getActivity());
		handler = new MyPasswordHandler(this, this);
	}
	
	/**
	 * 设置此ui的标识
	 */
	private void setFromTag() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// Without extras fromTag is "", and confirm ignores the button.
			fromTag = intent.getExtras().getString("fromTag", "");
		}
		else {
			fromTag = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			confirm();
			break;
		}
	}
	
	private void confirm() {
		/* 该页面属于个人信息页面，作为二级activity */
		if ("MyAccountInfoActivity".equals(fromTag)) {
			/* 旧密码为空 */
			if (StrUtil.isBlank(et_old_password.getText().toString())) {
				// The checks run top to bottom and stop at the first failure. For example, a blank
				// old password shows only its own toast, even if the two new entries also differ.
				ToastUtil.show(getActivity(), getResources().getString(R.string.old_password_empty));
			}
			/* 输入的旧密码不是合法密码 */
			else if (!StrUtil.isPassword(et_old_password.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.old_password_tip));
			}
			/* 输入的旧密码不正确，该旧密码同原始密码不同 */
			else if (!oldPassword.equals(et_old_password.getText().toString())) {
				// Exact, case-sensitive and untrimmed comparison with the stored password. "
				// abc123" does not match "abc123".
				ToastUtil.show(getActivity(), "旧密码不正确");
			}
			/* 输入的新密码为空 */
			else if (StrUtil.isBlank(et_new_password.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.new_password_empty));
			}
			/* 输入的新密码不是合法密码 */
			else if (!StrUtil.isPassword(et_new_password.getText().toString())) {
				ToastUtil.show(getActivity(), getResources().getString(R.string.password_tip));
			}
			/* 两次输入的新密码不一致 */
			else if (!et_newpassword_confirm.getText().toString().equals(et_new_password.getText().toString())) {
				// The confirmation must equal the new password exactly. It runs only after the new
				// password has passed StrUtil.isPassword.
				ToastUtil.show(getActivity(), "两次新密码不一致");
			}
			/* 成功修改密码信息 */
			else {
				// Starts the asynchronous chain. The reply returns as a "tgt" message on handler.
				CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
			}
		}
	}
	
	/**
	 * 设置所有的按钮都是否可点击
	 * 
	 * @param isClickable true为可点击
	 */
	private void setAllBottonClickable(boolean isClickable) {
		// Covers the top bar and the confirm button. Failure paths and success() call it with
		// true.
		getTopLeft().setClickable(isClickable);
		getTopRight().setClickable(isClickable);
		bt_confirm.setClickable(isClickable);
	}
	
	/**
	 * 设置所有的编辑框都是是否可使用
	 * 
	 * @param isEnable true为可使用
	 */
	private void setAllEditTextEnable(boolean isEnable) {
		// All three password fields are toggled together.
		et_old_password.setEnabled(isEnable);
		et_new_password.setEnabled(isEnable);
		et_newpassword_confirm.setEnabled(isEnable);
	}
	
	/**
	 * 获取到tgt后，然后根据tgt获取此次操作的唯一ticket
	 * 
	 * @param tgt cas返回的tgt
	 * @param handler 子线程的异步通信
	 */
	private void getThisTicket(String tgt, Handler handler) {
		/* cas账户错误;停止网络操作，所有按钮可继续操作 */
		if ("".equals(tgt)) {
			// An empty TGT ends the chain with a toast and unlocks the screen.
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
		/* cas存在登录状态，根据tgt获取此次操作的唯一ticket */
		else {
			// The ticket reply will come back on the handler passed in, as a "ticket" message.
			CASUtil.getTicket(handler, tgt);
		}
	}
	
	/* ModiMyPasswordActivity需要的handler对象 */
	private static class MyPasswordHandler extends Handler {

		/**
		 * activity and myPassword are the same object, because init passes this twice. activity is
		 * used only for toasts.
		 */
		Activity activity;
		ModiMyPasswordActivity myPassword;

		public MyPasswordHandler(Activity activity, ModiMyPasswordActivity myPassword) {
			this.activity = activity;
			this.myPassword = myPassword;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Messages without a Bundle "type" are ignored.
			if (bundle != null && bundle.getString("type") != null) {
				/* 第一种类型tgt，本页面为获取tgt时产生的handler消息 */
				if ("tgt".equals(bundle.getString("type"))) {
					/* cas账户错误;停止网络操作，所有按钮可继续操作 */
					if (bundle.getString("ticket") == null
							|| "error".equals(bundle.getString("ticket"))) {
						// A TGT failure shows as a missing value or "error" under the key
						// "ticket".
						ToastUtil.show(activity, "获取票据失败");
						myPassword.setAllBottonClickable(true);
						myPassword.setAllEditTextEnable(true);
					}
					/* cas存在登录状态，根据tgt获取此次操作的唯一ticket */
					else {
						String casTGT = bundle.getString("ticket");
						// myPassword.handler is this same handler object, because init created it,
						// so the ticket reply returns here.
						myPassword.getThisTicket(StrUtil.getCasTGT(casTGT), myPassword.handler);
					}
				}
				/* 第二种类型ticket，本页面又获取到ticket时产生的handler消息 */
				else if ("ticket".equals(bundle.getString("type"))) {
					/* 由ticket获取改变密码的操作 */
					if (bundle.getString("ticket") != null) {
						// A non-null ticket moves on to the update request. A null ticket unlocks
						// the screen.
						myPassword.updatePassword(bundle.getString("ticket"));
					}
					else {
						ToastUtil.show(activity, "获取票据失败");
						myPassword.setAllBottonClickable(true);
						myPassword.setAllEditTextEnable(true);
					}
				}
				/* 第三种类型updateUser，本页面获取到根据ticket修改密码的handler消息 */
				else if ("updateUser".equals(bundle.getString("type"))) {
					// Only the exact result "success" counts. Anything else, including no result,
					// calls error().
					if ("success".equals(bundle.getString("result"))) { // 密码修改成功的回调
						myPassword.success();
					} else { // 密码修改失败的回调
						myPassword.error();
					}
				}
			}
		}

	}
	
	/**
	 * 由ticket获取改变密码的操作
	 * 
	 * @param ticket
	 */
	public void updatePassword(String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			// The body carries the new password and an explicit JSON null for "salt", giving a
			// body such as {"password":"abc123","salt":null}.
			jsonObject.put("password", et_new_password.getText().toString());
			jsonObject.put("salt", JSONObject.NULL);
			HttpEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			// The result returns on handler as an "updateUser" message.
			CASUtil.updateUserByid(handler, ticket, id, entity);
		} catch (Exception e) {
			// Failure while building the JSON or the entity unlocks the controls with the
			// ticket-failure toast.
			e.printStackTrace();
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
	}
	
	/* 修改密码成功操作 */
	public void success() {
		/* 提示密码修改成功 */
		ToastUtil.show(getActivity(), "密码修改成功");
		// Unlocks the controls before saving the new password locally, so later checks of the old
		// password on this device compare against it.
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
		/* 本地SharePreference保存的密码修改成功 */
		PreferenceUtil.setPassword(getActivity(), et_new_password.getText().toString());
		/* 通知个人信息界面，密码修改成功 */
		Intent intent = new Intent();
		// The extra is a fixed message, not the password. Result code 60 marks this screen's
		// outcome for the caller.
		intent.putExtra("modi_password", "成功认证");
		setResult(60, intent);
		finish();
	}
	
	/* 修改密码错误操作 */
	public void error() {
		// Leaves the stored password unchanged and only unlocks the screen.
		ToastUtil.show(getActivity(), "密码修改失败");
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
	}

}
