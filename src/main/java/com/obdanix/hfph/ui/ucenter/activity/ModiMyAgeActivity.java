/*
 * Lets the user pick a birth date and sends it to the user service through a chain of asynchronous
 * ticket requests. init reads the stored user id and birth parts from preferences, keeps only
 * values in range, and sets the DatePicker from them. Confirm starts the chain with
 * CASUtil.getTGT. MyAgeHandler then routes each reply by its "type": "tgt" goes to getThisTicket,
 * "ticket" goes to updateMyAge, and "updateUser" goes to success or error. Every failure branch
 * makes the controls clickable again.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.DateUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ModiMyAgeActivity extends BaseBackActivity implements View.OnClickListener {
	
	private DatePicker dp_data_picker;
	private Button bt_confirm;
	
	/**
	 * Exclusive upper bound for accepting a stored birth year.
	 */
	private int currentYear;
	/**
	 * year, month and day hold the loaded birth date, with 0 meaning invalid, and after
	 * updateMyAge they hold the submitted date; month here is 1-based, unlike the DatePicker.
	 */
	private int year;
	private int month;
	private int day;
	private String id;
	private String fromTag;
	
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	
	/**
	 * Being static, this field is shared by all instances and replaced each time init runs;
	 * MyAgeHandler reads it directly when it forwards the service ticket request.
	 */
	private static Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modi_myage_layout);
		
		findView();
		init();
	}
	
	private void findView() {
		dp_data_picker = (DatePicker) this.findViewById(R.id.dp_data_picker);
		bt_confirm = (Button) this.findViewById(R.id.bt_confirm);
	}
	
	/**
	 * 初始化页面
	 */
	private void init() {
		//设置顶部TITLE
		this.setTopTitle(R.string.my_age_modi);
		this.hiddenTopSearchBox();
		this.hiddenTopSearch();
		this.hiddenTopRightText();
		this.setTopBack();
		
		this.setFromTag();
		
		currentYear = DateUtil.getCurrentYear();
		id = PreferenceUtil.getUserId(this.getActivity());
		birthYear = PreferenceUtil.getBirthYear(this.getActivity());
		birthMonth = PreferenceUtil.getBirthMonth(this.getActivity());
		birthDay = PreferenceUtil.getBirthDay(this.getActivity());
		// Each part is kept only if it is numeric and strictly inside its range, otherwise it
		// becomes 0; for example a stored year of "1945", or the current year, fails and sends
		// setUpUI to the fallback date.
		if(StrUtil.isInteger(birthYear) && Integer.parseInt(birthYear)>1945 && Integer.parseInt(birthYear)<currentYear) {
			year = Integer.parseInt(birthYear);
		} else {
			year = 0;
		}
		if(StrUtil.isInteger(birthMonth) && Integer.parseInt(birthMonth)>0 && Integer.parseInt(birthMonth)<=12) {
			month = Integer.parseInt(birthMonth);
		} else {
			month = 0;
		}
		if(StrUtil.isInteger(birthDay) && Integer.parseInt(birthDay)>0 && Integer.parseInt(birthDay)<=31) {
			day = Integer.parseInt(birthDay);
		} else {
			day = 0;
		}
		// Must exist before any confirm, because every CASUtil call in this class posts its reply
		// to this handler.
		handler = new MyAgeHandler(this,this);
		//初始化UI控件
		this.setUpUI();
		
		//添加监听事件
		bt_confirm.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void setUpUI() {
		//设置日历控件
		dp_data_picker.setMaxDate(new Date().getTime());
		//更新控件显示时间
		if(year>0 && month>0 && day>0) {
			// DatePicker months count from 0, so a stored month of 3 is passed as 2; the fallback
			// call below follows the same rule, so its 10 shows November.
			dp_data_picker.updateDate(year, month - 1, day);
		} else {
			//默认显示
			dp_data_picker.updateDate(1981, 10, 5);
		}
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
		default:
			break;
		}
	}
	
	/**
	 * 提交修改
	 */
	private void confirm() {
		// Only a launch tagged "MyAccountInfoActivity" submits anything; with any other tag, or
		// none, the button does nothing.
		if("MyAccountInfoActivity".equals(fromTag)) {
			CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
		}
	}
	
	
	/**
	 * 设置按钮都可点击
	 */
	private void setAllBottonClickable(boolean flag) {
		// Switches the top bar buttons, the picker and confirm together; every failure path calls
		// it with true.
		this.getTopLeft().setClickable(flag);
		this.getTopRight().setClickable(flag);
		dp_data_picker.setClickable(flag);
		bt_confirm.setClickable(flag);
	}
	
	/**
	 * 获取票据
	 */
	private void getThisTicket(String tgt,Handler handler) {
		// An empty result from StrUtil.getCasTGT means no TGT could be extracted, so the chain
		// stops here and no service ticket is requested.
		if("".equals(tgt)) {
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
		} else {
			CASUtil.getTicket(handler,tgt);
		}
	}
	
	/**
	 * 修改成功
	 */
	public void success() {
		// The success path caches year, month and day, which updateMyAge read from the picker, so
		// the stored date matches what was sent.
		ToastUtil.show(this.getActivity(), "年龄修改成功");
		//设置按钮都可点击
		this.setAllBottonClickable(true);
		//把AGE更新到软件缓存
		PreferenceUtil.setBirthYear(this.getActivity(), String.valueOf(year));
		PreferenceUtil.setBirthMonth(this.getActivity(), String.valueOf(month));
		PreferenceUtil.setBirthDay(this.getActivity(), String.valueOf(day));
		
		Intent intent = new Intent();
		// Only the year goes back to the caller, as a string under "age", with result code 40.
		intent.putExtra("age", String.valueOf(year));
		
		this.setResult(40, intent);
		this.finish();
	}
	
	/**
	 * 修改失败
	 */
	public void error() {
		ToastUtil.show(this.getActivity(), "年龄修改失败");
		//设置按钮都可点击
		this.setAllBottonClickable(true);
	}
	
	/**
	 * Reads the picker when the service ticket arrives and converts the 0-based month back to
	 * 1-based, e.g. index 2 becomes "3". It sends the three parts as strings in a UTF-8 JSON body,
	 * and the reply returns as type "updateUser". Any exception shows the ticket failure toast and
	 * restores the controls.
	 */
	public void updateMyAge(String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			year = dp_data_picker.getYear();
			month = dp_data_picker.getMonth() + 1;
			day = dp_data_picker.getDayOfMonth();
			jsonObject.put("birthyear", String.valueOf(year));
			jsonObject.put("birthmonth", String.valueOf(month));
			jsonObject.put("birthday", String.valueOf(day));
			
		    HttpEntity description = new StringEntity(jsonObject.toString(),"UTF-8");
		    CASUtil.updateUserByid(handler,ticket,id,description);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this.getActivity(), "获取票据失败");
			this.setAllBottonClickable(true);
		}
	}
	
	/**
	 * A static nested class that holds the activity explicitly through both fields, which init
	 * fills with the same object.
	 */
	private static class MyAgeHandler extends Handler {
		
		Activity activity;
		ModiMyAgeActivity modiMyAge;
		
		public MyAgeHandler(Activity a,ModiMyAgeActivity modiMyAgeActivity) {
			this.activity = a;
			this.modiMyAge = modiMyAgeActivity;
		}
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle bundle = msg.getData();
			// Messages without a bundle, or without a "type", are ignored.
			if(bundle!=null && bundle.getString("type")!=null) {
				if("tgt".equals(bundle.getString("type"))) {
					// For "tgt", a null ticket or the literal "error" counts as failure; any other
					// value is reduced by StrUtil.getCasTGT before a service ticket is requested.
					if(bundle.getString("ticket")==null || "error".equals(bundle.getString("ticket"))) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyAge.setAllBottonClickable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyAge.getThisTicket(StrUtil.getCasTGT(ticket),handler);
					}
				} else if("ticket".equals(bundle.getString("type"))) {
					// For "ticket", only a null value counts as failure.
					if(bundle.getString("ticket")==null) {
						ToastUtil.show(activity, "获取票据失败");
						modiMyAge.setAllBottonClickable(true);
					} else {
						String ticket = bundle.getString("ticket");
						modiMyAge.updateMyAge(ticket);
					}
				} else if("updateUser".equals(bundle.getString("type"))) {
					// Any result other than "success", including a missing one, goes to error.
					if("success".equals(bundle.getString("result"))) {
						modiMyAge.success();
					} else {
						modiMyAge.error();
					}
				}
			}
			

		}
	}
}
