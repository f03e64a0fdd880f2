/*
 * Changes the user's mobile number after checking an SMS code on the device. sendCode validates
 * the new number, generates a six-character code, sends it through SmsUtil, and starts a 60-second
 * countdown on the send button. Confirm compares the typed code and number with what was sent,
 * then starts the CAS ticket chain. MyMobileHandler routes replies by "type" ("tgt", "ticket",
 * "updateUser", "sendCode") and also by msg.what 100, and every failure path re-enables the
 * buttons and the two editable fields. success caches the new number and returns it to the caller.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.SmsUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ModiMyMobileActivity extends BaseBackActivity implements View.OnClickListener {
	
	private EditText et_account;
	private EditText et_oldmobile;
	
	private EditText et_newmobile;
	private EditText et_code;
	
	private Button bt_confirm;
	private Button bt_send_code;
	
	private String fromTag;		//跳转标志
	private Handler handler;
	
	private String id;
	/**
	 * The number the last code was sent to; confirm compares it with the field, so a number edited
	 * after sending is rejected.
	 */
	private String mobileNum;
	/**
	 * The last generated code, "" until one is sent; the blank-code check runs first, so no typed
	 * code can match before a send.
	 */
	private String random;
	/**
	 * userName and mobile are shown read-only, and the current number is what confirm compares
	 * against to reject an unchanged number.
	 */
	private String userName;
	private String mobile;
	
	/**
	 * Created once in init to run 60000 ms in 1000 ms ticks.
	 */
	private ModiMyMobileTimeCount timeCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modi_mymobile_layout);

		findView();
		init();
	}
	
	/**
	 * 查找页面控件
	 */
	private void findView() {
		et_account = (EditText) this.findViewById(R.id.et_account);
		et_oldmobile = (EditText) this.findViewById(R.id.et_oldmobile);
		et_newmobile = (EditText) this.findViewById(R.id.et_newmobile);
		et_code = (EditText) this.findViewById(R.id.et_code);
		
		bt_confirm = (Button) this.findViewById(R.id.bt_confirm);
		bt_send_code = (Button) this.findViewById(R.id.bt_send_code);
	}
	
	/**
	 * 初始化页面
	 */
	private void init() {
		//设置顶部TITLE
		this.setTopTitle(R.string.my_mobile_modi);
		this.hiddenTopSearchBox();
		this.hiddenTopSearch();
		this.hiddenTopRightText();
		this.setTopBack();
		
		this.setFromTag();
		
		handler = new MyMobileHandler(this,this);
		timeCount = new ModiMyMobileTimeCount(60000,1000);
		
		mobileNum = "";
		random = "";
		
		id = PreferenceUtil.getUserId(this.getActivity());
		userName = PreferenceUtil.getUserName(this.getActivity());
		mobile = PreferenceUtil.getMobile(this.getActivity());
		
		//初始化UI控件
		this.setUpUI();
		
		//添加监听事件
		bt_send_code.setOnClickListener(this); 
		bt_confirm.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void setUpUI() {
		// The account and current number are for display only and stay disabled.
		et_account.setEnabled(false);
		et_oldmobile.setEnabled(false);
		
		et_account.setText(userName);
		et_oldmobile.setText(mobile);
	}
	
	/**
	 * 设置跳转标志
	 */
	private void setFromTag() {
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			fromTag = intent.getExtras().getString("fromTag", "");
		} else {
			this.fromTag = "";
		}
	}
	
	/**
	 * 监听控件点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			this.confirm();
			break;
		case R.id.bt_send_code:
			this.sendCode();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发送验证码
	 */
	private void sendCode() {
		// mobileNum and random change only when the number passes StrUtil.isMobile, so a failed
		// check keeps the earlier pair.
		if(!StrUtil.isMobile(et_newmobile.getText().toString())) {
			ToastUtil.show(this.getActivity(), this.getResources().getString(R.string.mobile_hint));
		} else {
			mobileNum = et_newmobile.getText().toString();
			random = StrUtil.getRandom(6);
			
			// The controls stay disabled until the handler gets a "sendCode" reply or what 100.
			this.setAllBottonClickable(false);		//发送验证码时让按钮都不可点击
			this.setAllEditTextEnable(false);
			SmsUtil.sendCode(mobileNum, random,handler);
			// The countdown starts at send time, whatever the SMS outcome.
			timeCount.start();
		}
	}
	
	/**
	 * 设置按钮都可点击
	 */
	private void setAllBottonClickable(boolean flag) {
		// This includes the send button, but a running countdown disables it again on its next
		// tick.
		this.getTopLeft().setClickable(flag);
		this.getTopRight().setClickable(flag);
		
		this.bt_confirm.setClickable(flag);
		this.bt_send_code.setClickable(flag);
	}
	
	/**
	 * 设置EDITTEXT可编辑
	 */
	private void setAllEditTextEnable(boolean flag) {
		// Only the new number and code fields change; the account and old number stay disabled
		// from setUpUI.
		et_newmobile.setEnabled(flag);
		et_code.setEnabled(flag);
	}
	
	/**
	 * 提交修改
	 */
	private void confirm() {
		// Only a launch tagged "MyAccountInfoActivity" submits. Checks run in order and stop at
		// the first failure. For example, if a code was sent to A and the field is then changed to
		// B while the correct code is typed, the code check passes but the number-match check
		// fails.
		if("MyAccountInfoActivity".equals(fromTag)) {
			if(StrUtil.isBlank(et_newmobile.getText().toString())) {
				ToastUtil.show(this.getActivity(), this.getResources().getString(R.string.mobile_empty));
			} else if(!StrUtil.isMobile(et_newmobile.getText().toString())) {
				ToastUtil.show(this.getActivity(), this.getResources().getString(R.string.mobile_tip));
			} else if(et_newmobile.getText().toString().equals(et_oldmobile.getText().toString())) {
				ToastUtil.show(this.getActivity(), "新手机号和原手机号相同");
			} else if(StrUtil.isBlank(et_code.getText().toString())) {
				ToastUtil.show(this.getActivity(), this.getResources().getString(R.string.code_hint));
			} else if(!et_code.getText().toString().equals(random)) {	//校验验证码
				ToastUtil.show(this.getActivity(), this.getResources().getString(R.string.code_error));
			} else if(!mobileNum.equals(et_newmobile.getText().toString())) {
				ToastUtil.show(this.getActivity(), "验证码与手机号不匹配");
			} else {
				CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
			}
		}
	}
	
	/**
	 * 获取票据
	 */
	private void getThisTicket(String tgt,Handler handler) {
		// An empty TGT ends the chain and re-enables buttons and fields.
		if("".equals(tgt)) {
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
			this.setAllEditTextEnable(true);
		} else {
			CASUtil.getTicket(handler,tgt);
		}
	}
	
	/**
	 * 更新用户联系电话
	 */
	public void updateMobile(String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			// The number is read from the field when the service ticket arrives and sent as a
			// UTF-8 JSON body under "mobile".
			String newMobile = et_newmobile.getText().toString();
			jsonObject.put("mobile", newMobile);
			
		    HttpEntity description = new StringEntity(jsonObject.toString(),"UTF-8");
		    // The reply returns to the handler as type "updateUser".
		    CASUtil.updateUserByid(handler,ticket,id,description);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
			this.setAllEditTextEnable(true);
		}
	}
	
	/**
	 * 修改成功
	 */
	public void success() {
		// Caches the new number and returns it under "mobile_ca" with result code 50 before
		// finishing.
		ToastUtil.show(this.getActivity(), "手机号码修改成功");
		//设置按钮都可点击
		this.setAllBottonClickable(true);
		//设置文本框都可以编辑
		this.setAllEditTextEnable(true);
		//把MOBILE更新到软件缓存
		PreferenceUtil.setMobile(this.getActivity(), et_newmobile.getText().toString());
		
		Intent intent = new Intent();
		intent.putExtra("mobile_ca", et_newmobile.getText().toString());
		
		this.setResult(50, intent);
		this.finish();
	}
	
	/**
	 * 修改失败
	 */
	public void error(String errorNo) {
		// Only errorNo "409" gets the already-registered message; anything else, including "",
		// gets the generic one.
		if("409".equals(errorNo)) {
			ToastUtil.show(this.getActivity(), "手机号码修改失败：您输入的新手机号码已经注册过");
		} else {
			ToastUtil.show(this.getActivity(), "手机号码修改失败");
		}
		//设置按钮都可点击
		this.setAllBottonClickable(true);
		this.setAllEditTextEnable(true);
	}
	
	/**
	 * 验证码计时器
	 */
	private class ModiMyMobileTimeCount extends CountDownTimer  { 
        public ModiMyMobileTimeCount(long millisInFuture, long countDownInterval) { 
            super(millisInFuture, countDownInterval); 
        } 
        
        @Override 
		public void onTick(long millisUntilFinished) {//计时过程 
        	// Re-applied on every tick, so a handler that restores all buttons cannot re-enable
        	// the send button until the countdown ends.
        	bt_send_code.setClickable(false); 
        	// Shows whole seconds left by integer division, e.g. 42999 ms shows "42秒".
        	bt_send_code.setText(millisUntilFinished / 1000 + "秒");
        } 
        
        @Override 
		public void onFinish() {//计时完毕时触发 
        	// The send button becomes usable again only here, with the resend label.
        	bt_send_code.setClickable(true);
        	bt_send_code.setText(R.string.re_send_code);
        } 
    }
	
	private static class MyMobileHandler extends Handler {
		
		Activity activity;
		ModiMyMobileActivity modiMyMobile;
		
		public MyMobileHandler(Activity a,ModiMyMobileActivity modiMyMobileActivity) {
			this.activity = a;
			this.modiMyMobile = modiMyMobileActivity;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle bundle = msg.getData();
			// A missing "type" is tolerated here because every equals check simply fails.
			if(bundle!=null) {
				if("tgt".equals(bundle.getString("type"))) {
					if(bundle.getString("ticket")==null || "error".equals(bundle.getString("ticket"))) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyMobile.setAllBottonClickable(true);
						modiMyMobile.setAllEditTextEnable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyMobile.getThisTicket(StrUtil.getCasTGT(ticket),modiMyMobile.handler);
					}
				} else if("ticket".equals(bundle.getString("type"))) {
					if(bundle.getString("ticket")==null) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyMobile.setAllBottonClickable(true);
						modiMyMobile.setAllEditTextEnable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyMobile.updateMobile(ticket);
					}
				} else if("updateUser".equals(bundle.getString("type"))) {
					if("success".equals(bundle.getString("result"))) {
						modiMyMobile.success();
					} else {
						// errorNo defaults to "" when the reply carries none.
						String errorNo = bundle.getString("errorNo","");
						modiMyMobile.error(errorNo);
					}
				} else if("sendCode".equals(bundle.getString("type"))) {
					// A "sendCode" reply restores the controls and shows the reply's msg, or a
					// default failure text when there is none.
					modiMyMobile.setAllBottonClickable(true);
					modiMyMobile.setAllEditTextEnable(true);
					ToastUtil.show(activity, bundle.getString("msg","验证码发送失败"));
				}
			}
			
			// Checked apart from the bundle branch, so one message can trigger both; what 100
			// restores the controls and shows the code prompt.
			switch (msg.what) {
				case 100:
					modiMyMobile.setAllBottonClickable(true);
					modiMyMobile.setAllEditTextEnable(true);
					ToastUtil.show(activity, activity.getResources().getString(R.string.code_hint));
					break;

				default:
					break;
			}
		}
	}
}
