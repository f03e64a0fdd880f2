/*
 * Registers a new user account through a chain of server calls that all report back to one
 * Handler. Sending a code checks the mobile number, makes a six-digit random code, locks the form
 * and starts a 60-second countdown, keeping the number and code in mobileNum and random.
 * Registering checks every field, including that the typed code equals random and that the mobile
 * is unchanged, then locks the form and asks CASUtil for a TGT. MyHandler then chains the replies:
 * a tgt reply asks for a service ticket, a ticket reply calls addUser, and the addUser reply
 * unlocks the form and shows success or the error.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.SmsUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

/**
 * 描述：用户注册
 */
public class UserRegisterActivity extends BaseBackActivity implements View.OnClickListener {

	private EditText et_account;
	private EditText et_password;
	private EditText et_mobile;
	private Button bt_send_code;
	private EditText et_code;
	
	private Button bt_register;
	
	private TextView tv_forget_password;
	
	/**
	 * Device descriptors sent with addUser; init builds them once, with spaces replaced by
	 * underscores.
	 */
	String registerOs;
	String registerDevice;
	String registerApp;
	
	private ResisterTimeCount timeCount;
	
	private Handler handler;
	/**
	 * Mobile number and code from the latest send. Both start empty, and a non-blank entry never
	 * equals an empty random, so register rejects every code until a send has happened.
	 */
	private String mobileNum;
	private String random;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentLayout(R.layout.register_layout);		
		
		// findView must run before init, because init attaches listeners to the views that
		// findView looks up.
		findView();
		init();
		
	}
	
	private void findView() {
		et_account=(EditText) findViewById(R.id.et_account);
		et_password=(EditText) findViewById(R.id.et_password);
		et_mobile=(EditText) findViewById(R.id.et_mobile);
		bt_send_code=(Button) findViewById(R.id.bt_send_code);
		et_code=(EditText) findViewById(R.id.et_code);
		bt_register=(Button) findViewById(R.id.bt_register);
		tv_forget_password=(TextView) findViewById(R.id.tv_forget_password);
	}
	
	private void init() {
		setTopTitle(R.string.register);
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		
		// For example, an OS version string "8.1 x" becomes "Android_8.1_x"; the device and app
		// strings get the same space replacement, and the app string gets the "Hfph_" prefix.
		registerOs="Android_"+(StrUtil.getOSVersion().replace(" ", "_"));
		registerDevice=StrUtil.getDevice().replace(" ", "_");
		registerApp="Hfph_"+StrUtil.getVersion(this).replace(" ", "_");
		
		// 60 s in total with one tick per second; the ticks drive the send button's label.
		timeCount = new ResisterTimeCount(60000, 1000);
		mobileNum="";
		random="";
		
		// Every CASUtil and SmsUtil call reports back through this handler, which then calls this
		// activity's private steps.
		handler=new MyHandler(this, this);
		
		bt_send_code.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send_code:
			sendCode();
			break;
		case R.id.tv_forget_password:
			forgetPassword();			
			break;
		case R.id.bt_register:
			register();
			break;

		default:
			break;
		}
	}
	
	private void sendCode() {
		// The number is re-read on each click, and only a valid number replaces mobileNum and
		// random.
		if(!StrUtil.isMobile(et_mobile.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_hint));
		}else{
			mobileNum=et_mobile.getText().toString();
			random=StrUtil.getRandom(6);	
			// The whole form stays locked until the handler gets a sendCode reply or a what = 100
			// message, either of which unlocks it.
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			SmsUtil.sendCode(mobileNum,random,handler);
			timeCount.start();
		}
		
	}
	
	private void register() {
		
		// The checks run in this order and stop at the first failure with one toast: account,
		// password, mobile, code, and finally whether the code and mobile match the last send.
		if(StrUtil.isBlank(et_account.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.register_account_empty));
		}else if(!StrUtil.isAccount(et_account.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.register_account_tip));
		}else if(StrUtil.isBlank(et_password.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.password_empty));
		}else if(!StrUtil.isPassword(et_password.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.password_tip));
		}else if(StrUtil.isBlank(et_mobile.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_empty));
		}else if(!StrUtil.isMobile(et_mobile.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.mobile_tip));
		}else if(StrUtil.isBlank(et_code.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.code_hint));
		}else if(!et_code.getText().toString().equals(random)){
			ToastUtil.show(getActivity(), getResources().getString(R.string.code_error));
		}else if(!mobileNum.equals(et_mobile.getText().toString())){
			ToastUtil.show(getActivity(), "验证码与手机号不匹配");
		}else{
			setAllBottonClickable(false);
			setAllEditTextEnable(false);
			// First of three requests; MyHandler chains the other two as each reply arrives.
			CASUtil.getTGT(handler, "admin", "PASSWORD_PLACEHOLDER");
		}
	}
	
	private void forgetPassword() {
		startActivity(new Intent(getActivity(),FindPasswordActivity.class));
	}

	private class ResisterTimeCount extends CountDownTimer {
		public ResisterTimeCount(long millisInFuture, long countDownInterval) {
	          super(millisInFuture, countDownInterval);
	    }

	    @Override
	    public void onTick(long millisUntilFinished) {//计时过程
	    	// Disabled again on every tick, so an unlock from the handler during the countdown
	    	// lasts at most one second.
	    	bt_send_code.setClickable(false);//防止重复点击
	    	// Integer division: 59000 ms left shows "59秒".
	    	bt_send_code.setText(millisUntilFinished / 1000+"秒");
	    }

	    @Override
	    public void onFinish() {//计时完毕时触发
	    	bt_send_code.setClickable(true);
	    	bt_send_code.setText(R.string.re_send_code);
	    }

	}
	
	/**
	 * Uses setClickable rather than setEnabled, so the views keep their look but ignore taps.
	 */
	private void setAllBottonClickable(boolean clickable) {
		bt_send_code.setClickable(clickable);
		bt_register.setClickable(clickable);
		tv_forget_password.setClickable(clickable);
	}
	
	private void setAllEditTextEnable(boolean enable) {
		et_account.setEnabled(enable);
		et_password.setEnabled(enable);
		et_mobile.setEnabled(enable);
		et_code.setEnabled(enable);
	}
	
	/**
	 * Second step: trades the TGT for a service ticket, whose reply arrives with type "ticket".
	 */
	private void getThisTicket(String tgt) {		
		CASUtil.getTicket(handler, tgt);		
	}
	
	/**
	 * Third step: sends the form values with the ticket. It uses mobileNum, which register has
	 * checked against the field.
	 */
	private void addUser(String ticket) {		
		CASUtil.addUser(handler, 
				ticket,
				et_account.getText().toString(),
				mobileNum,
				et_password.getText().toString(),
				registerDevice,
				registerOs,
				registerApp);		
	}

	public void success() {
		ToastUtil.show(getActivity(), "注册成功!");
		finish();
	}

	/**
	 * "409" is reported as a duplicate user name or mobile number; any other code, including the
	 * empty default, gives the generic failure.
	 */
	public void error(String errorNo) {
		if ("409".equals(errorNo)) {
			ToastUtil.show(getActivity(), "注册失败：您输入的用户名或手机号码已经注册过");
		} else{
			ToastUtil.show(getActivity(), "注册失败!");
		}
	}
	
	/**
	 * Static nested handler that holds the activity through explicit fields; init passes the same
	 * object as both.
	 */
	private static class MyHandler extends Handler {

		private Activity activity;
		private UserRegisterActivity userRegisterActivity;

		public MyHandler(Activity activity,UserRegisterActivity userRegisterActivity) {
			this.activity = activity;
			this.userRegisterActivity = userRegisterActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Dispatches on the bundle's "type"; a tgt or ticket reply without a "ticket" value is
			// ignored.
			if (bundle != null && bundle.getString("type") != null) {
				if ("tgt".equals(bundle.getString("type"))) {
					if (bundle.getString("ticket") != null) {

						String ticket = bundle.getString("ticket");
						
						// The tgt reply's ticket value goes through StrUtil.getCasTGT before it is
						// used.
						userRegisterActivity.getThisTicket(StrUtil.getCasTGT(ticket));

					}
					
				}else if ("ticket".equals(bundle.getString("type"))) {
					
					if (bundle.getString("ticket") != null) {
						
						userRegisterActivity.addUser(bundle.getString("ticket"));
						
					}					
				}else if ("addUser".equals(bundle.getString("type"))) {
					// The form is unlocked before the status is checked, so it is usable again
					// however the request ended.
					userRegisterActivity.setAllBottonClickable(true);
					userRegisterActivity.setAllEditTextEnable(true);
					if (bundle.getString("status") != null) {
						if ("success".equals(bundle.getString("status"))) {
							userRegisterActivity.success();
						} else {							
							String errorNo = bundle.getString("errorNo","");
							userRegisterActivity.error(errorNo);
							
						}
					}					
				}else if ("sendCode".equals(bundle.getString("type"))) {
					userRegisterActivity.setAllBottonClickable(true);
					userRegisterActivity.setAllEditTextEnable(true);
					// Shows the sender's message, or the default text when the bundle has none.
					ToastUtil.show(activity,bundle.getString("msg","验证码发送失败"));					
				}
			}
			// Runs for every message after the bundle dispatch; what = 100 unlocks the form and
			// shows the code hint.
			switch (msg.what) {
			case 100:
				userRegisterActivity.setAllBottonClickable(true);
				userRegisterActivity.setAllEditTextEnable(true);
				ToastUtil.show(activity, activity.getResources().getString(R.string.code_hint));
				break;
			default:
				break;
			}
		}

	}
}
