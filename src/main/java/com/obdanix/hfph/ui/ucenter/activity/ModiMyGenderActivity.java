/*
 * Lets the user choose male or female and sends the choice to the user service through an
 * asynchronous ticket chain. init loads the user id and the stored sex code from preferences,
 * checks the matching radio button, and creates MyGenDerHandler. Confirm requires a checked button
 * and then calls CASUtil.getTGT. The handler routes "tgt", "ticket" and "updateUser" replies to
 * getThisTicket, updateGender, and success or error. The sex field holds the stored code until
 * updateGender overwrites it with the submitted one, which success then caches.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ModiMyGenderActivity extends BaseBackActivity implements View.OnClickListener {
	
	private RadioGroup rg_gender;
	private RadioButton rb_male;
	private RadioButton rb_female;
	private Button bt_confirm;
	
	/**
	 * Holds "M", "F" or whatever preferences returned, and later the code that was submitted.
	 */
	String sex = "";
	private String id;
	private String fromTag;
	/**
	 * An instance field created in init; MyGenDerHandler reaches it through the activity when it
	 * forwards the service ticket request.
	 */
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modi_mygender_layout);
		
		findView();
		init();
	}
	
	private void findView() {
		rg_gender = (RadioGroup) this.findViewById(R.id.rg_gender);
		rb_male = (RadioButton) this.findViewById(R.id.rb_male);
		rb_female = (RadioButton) this.findViewById(R.id.rb_female);
		bt_confirm = (Button) this.findViewById(R.id.bt_confirm);
	}
	
	/**
	 * 初始化页面
	 */
	private void init() {
		//设置顶部TITLE
		this.setTopTitle(R.string.my_gender_modi);
		this.hiddenTopSearchBox();
		this.hiddenTopSearch();
		this.hiddenTopRightText();
		this.setTopBack();
		
		this.setFromTag();
		
		this.id = PreferenceUtil.getUserId(this.getActivity());
		this.sex = PreferenceUtil.getSex(this.getActivity());
		
		//添加事件监听
		rg_gender.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

		//添加监听事件
		bt_confirm.setOnClickListener(this);
		
		handler = new MyGenDerHandler(this,this);
		
		//初始化UI控件
		this.setUpUI();
	}
	
	/**
	 * 初始化控件
	 */
	private void setUpUI() {
		// Only "M" and "F" are recognised; any other stored value leaves both buttons unchecked,
		// so confirm will prompt for a choice.
		if("M".equals(sex)) {
			this.rb_male.setChecked(true);
		} else if("F".equals(this.sex)) {
			this.rb_female.setChecked(true);
		}
	}
	
	/**
	 * 设置跳转标志
	 */
	private void setFromTag() {
		Intent intent = this.getIntent();
		if (intent != null && intent.getExtras() != null) {
			this.fromTag = intent.getExtras().getString("fromTag", "");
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
		default:
			break;
		}
	}
	
	/**
	 * 提交修改
	 */
	private void confirm() {
		//校验表单数据
		if("MyAccountInfoActivity".equals(this.fromTag)) {
			// With neither button checked, only a prompt is shown and no request starts.
			if(!this.rb_male.isChecked() && !this.rb_female.isChecked()) {
				ToastUtil.show(this.getActivity(), "请选择性别");
			} else {
				CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
			}
		}
	}
	
	private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
		}
	}
	
	/**
	 * 设置按钮都可点击
	 */
	private void setAllBottonClickable(boolean flag) {
		// Switches the top bar buttons, both radio buttons and confirm together; every failure
		// path passes true.
		this.getTopLeft().setClickable(flag);
		this.getTopRight().setClickable(flag);
		this.rb_male.setClickable(flag);
		this.rb_female.setClickable(flag);
		bt_confirm.setClickable(flag);
	}
	
	/**
	 * 获取票据
	 */
	private void getThisTicket(String tgt,Handler handler) {
		// An empty TGT from StrUtil.getCasTGT ends the chain here with a failure toast.
		if("".equals(tgt)) {
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
		} else {
			CASUtil.getTicket(handler,tgt);
		}
	}
	
	public void updateGender(String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			// If neither button is checked, sex keeps its previous value; confirm only starts the
			// chain when one is checked.
			if(this.rb_male.isChecked()) {
				sex = "M";
			} else if(this.rb_female.isChecked()) {
				sex = "F";
			}
			jsonObject.put("sex", sex);
			
			// The body is a UTF-8 JSON object such as {"sex":"M"}; the reply returns as type
			// "updateUser".
			HttpEntity description = new StringEntity(jsonObject.toString(),"UTF-8");
		    CASUtil.updateUserByid(handler,ticket,id,description);
		} catch (Exception e) {
			// Any exception while building or sending the body is reported with the ticket failure
			// toast.
			e.printStackTrace();
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
		}
	}
	
	/**
	 * 修改成功
	 */
	public void success() {
		// Caches the code updateGender sent, then returns it to the caller under "gender" with
		// result code 30.
		ToastUtil.show(this.getActivity(), "性别修改成功");
		//设置按钮都可点击
		this.setAllBottonClickable(true);
		//把性别更新到软件缓存
		PreferenceUtil.setSex(this.getActivity(), this.sex);
		
		Intent intent = new Intent();
		intent.putExtra("gender", sex);
		
		this.setResult(30, intent);
		this.finish();
	}
	
	/**
	 * 修改失败
	 */
	public void error() {
		ToastUtil.show(this.getActivity(), "性别修改失败");
		//设置按钮都可点击
		this.setAllBottonClickable(true);
	}
	
	/**
	 * Routes CAS and update replies by bundle "type" to the activity, using its handler field for
	 * the next request.
	 */
	private static class MyGenDerHandler extends Handler {
		
		Activity activity;
		ModiMyGenderActivity modiMyGender;
		
		public MyGenDerHandler(Activity a,ModiMyGenderActivity modiMyGenderActivity) {
			this.activity = a;
			this.modiMyGender = modiMyGenderActivity;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle bundle = msg.getData();
			if(bundle!=null && bundle.getString("type")!=null) {
				if("tgt".equals(bundle.getString("type"))) {
					// For "tgt", a null ticket or the literal "error" is a failure; otherwise
					// StrUtil.getCasTGT extracts the TGT.
					if(bundle.getString("ticket")==null || "error".equals(bundle.getString("ticket"))) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyGender.setAllBottonClickable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyGender.getThisTicket(StrUtil.getCasTGT(ticket),modiMyGender.handler);
					}
				} else if("ticket".equals(bundle.getString("type"))) {
					// For "ticket", only a null value counts as failure.
					if(bundle.getString("ticket")==null) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyGender.setAllBottonClickable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyGender.updateGender(ticket);
					}
				} else if("updateUser".equals(bundle.getString("type"))) {
					// Any result other than "success" goes to error.
					if("success".equals(bundle.getString("result"))) {
						modiMyGender.success();
					} else {
						modiMyGender.error();
					}
				}
			}
			
		}
	}
}
