/*
 * Shows one customer's record and lets the user phone the customer or their agent and save a
 * remark. An integer "id" from the launching intent triggers an HTTP fetch; its callback copies
 * the fields into userInfo and trackList, then posts to the shared handler, which refreshes the
 * views. The submit request answers through the same handler, which tells the two apart by message
 * code for the load and by bundle keys for the submit. The handler and adapter are created in init
 * before setUserData runs, because the load callback uses both.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.ucenter.CustomerTrackCommonAdapter;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的客户-客户信息
 */
public class MyCustomerInfoCommonActivity extends BaseBackActivity
		implements View.OnClickListener {

	private TextView tv_tip_title, tv_telnum, tv_intent, tv_agentname;
	private TextView tv_recommendperson, tv_recommendtime;
	private TextView tv_agenttext, tv_message_title;
	private LinearLayout ll_row_one, ll_telnum, ll_recommendtime,
			ll_recommendperson, ll_intent, ll_agentname;
	private LinearLayout ll_row_tow, ll_message, ll_row_three;
	private Button bt_call_customer, bt_call_agent, bt_submit;
	private EditText et_message_content;

	private ListView lv_customer_track;

	/**
	 * Rows for the track list view; the adapter keeps this same list, so the load callback appends
	 * to it rather than replacing it, and setupCustomerInfoUI then notifies the adapter.
	 */
	private List<HashMap<String, String>> trackList;
	private CustomerTrackCommonAdapter customerTrackAdapter;

	/**
	 * Field values copied from the fetched record; it stays empty until a load succeeds, so a
	 * click before that reads null for every key.
	 */
	private HashMap<String, String> userInfo;

	/**
	 * id comes from the intent extras and defaults to an empty string; newhouseUserId comes from
	 * preferences; both are put into the submit URL.
	 */
	private String id, newhouseUserId;
	/**
	 * Set only in setupCustomerInfoUI, to the on-site or adviser phone depending on item type;
	 * null until the record has been shown.
	 */
	private String agencyPhone;

	/**
	 * Static, and replaced on every init; all HTTP callbacks post here so the view updates run in
	 * handleMessage.
	 */
	private static Handler handler;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findView, which looks up every widget in it.
		setContentLayout(R.layout.my_customerinfo_common_layout);

		findView();
		init();
	}

	private void findView() {
		ll_row_one = (LinearLayout) findViewById(R.id.ll_row_one);
		tv_tip_title = (TextView) findViewById(R.id.tv_tip_title);

		ll_telnum = (LinearLayout) findViewById(R.id.ll_telnum);
		tv_telnum = (TextView) findViewById(R.id.tv_telnum);

		ll_intent = (LinearLayout) findViewById(R.id.ll_intent);
		tv_intent = (TextView) findViewById(R.id.tv_intent);

		ll_recommendperson = (LinearLayout) findViewById(R.id.ll_recommendperson);
		tv_recommendperson = (TextView) findViewById(R.id.tv_recommendperson);

		ll_agentname = (LinearLayout) findViewById(R.id.ll_agentname);
		tv_agentname = (TextView) findViewById(R.id.tv_agentname);
		tv_agenttext = (TextView) findViewById(R.id.tv_agenttext);

		ll_recommendtime = (LinearLayout) findViewById(R.id.ll_recommendtime);
		tv_recommendtime = (TextView) findViewById(R.id.tv_recommendtime);

		bt_call_customer = (Button) findViewById(R.id.bt_call_customer);
		bt_call_agent = (Button) findViewById(R.id.bt_call_agent);

		ll_row_tow = (LinearLayout) findViewById(R.id.ll_row_tow);
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		tv_message_title = (TextView) findViewById(R.id.tv_message_title);
		et_message_content = (EditText) findViewById(R.id.et_message_content);

		lv_customer_track = (ListView) findViewById(R.id.lv_customer_track);

		ll_row_three = (LinearLayout) findViewById(R.id.ll_row_three);
		bt_submit = (Button) findViewById(R.id.bt_submit);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		setTopTitle(R.string.my_customer);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();

		// Created before setUserData starts the request, since both of its callbacks send to this
		// handler.
		handler = new MyCustomerInfoHandler(MyCustomerInfoCommonActivity.this,
				MyCustomerInfoCommonActivity.this);
		userInfo = new HashMap<String, String>();

		// 客户跟踪结果
		trackList = new ArrayList<HashMap<String, String>>();

		customerTrackAdapter = new CustomerTrackCommonAdapter(getActivity(),
				trackList);
		// 给ListView绑定适配器
		lv_customer_track.setAdapter(customerTrackAdapter);

		// Starts the load; the views are filled later, when the handler receives code 200.
		setUserData();

		bt_call_customer.setOnClickListener(this);
		bt_call_agent.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	/**
	 * 设置用户的详细数据
	 */
	private void setUserData() {
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());

		id = "";
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				// Only a value that StrUtil.isInteger accepts starts the request; otherwise
				// nothing is fetched and the screen keeps its layout defaults.
				id = data.getString("id", "");
				if (StrUtil.isInteger(id)) {
					FinalHttp fh = new FinalHttp();
					String url = "http://api.example/wap.php/rankapp/getinfoclient/id/{id}";
					url = url.replace("{id}", id);
					fh.get(url, new AjaxCallBack<Object>() {
						@SuppressWarnings("unchecked")
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								// The whole body is one JSON object; optString gives an empty
								// string for a missing key, so every key below gets a non-null
								// value.
								JSONObject object = new JSONObject(t
										.toString());
								userInfo.put("id", object.optString("id"));// 客户ID
								userInfo.put("userid", object
										.optString("userid"));
								userInfo.put("username", object
										.optString("username"));// 客户用户名信息
								userInfo.put("userphone", object
										.optString("userphone"));
								userInfo.put("itemid", object
										.optString("itemid"));
								userInfo.put("itemname", object
										.optString("itemname"));
								userInfo.put("itemtype", object
										.optString("itemtype"));
								userInfo.put("looktime", object
										.optString("looktime"));
								userInfo.put("remarks", object
										.optString("remarks"));
								userInfo.put("userform", object
										.optString("userform"));
								userInfo.put("cfomoney", object
										.optString("cfomoney"));
								userInfo.put("cfoname", object
										.optString("cfoname"));
								userInfo.put("userstate", object
										.optString("userstate"));
								userInfo.put("advname", object
										.optString("advname"));// 置业顾问名称
								userInfo.put("advphone", object
										.optString("advphone"));
								userInfo.put("promoney", object
										.optString("promoney"));
								userInfo.put("addtime", object
										.optString("addtime"));
								userInfo.put("updatetime", object
										.optString("updatetime"));
								userInfo.put("updatename", object
										.optString("updatename"));
								userInfo.put("state", object.optString("state"));
								userInfo.put("m_username", object
										.optString("m_username"));
								userInfo.put("m_realname", object
										.optString("m_realname"));// 推荐人
								userInfo.put("m_mobile", object
										.optString("m_mobile"));
								userInfo.put("a_username", object
										.optString("a_username"));
								userInfo.put("a_realname", object
										.optString("a_realname"));// 驻场人姓名
								userInfo.put("a_mobile", object
										.optString("a_mobile"));

								// "loginfo" holds the track entries; if it fails to parse, the
								// catch skips the remaining entries, while the fields already
								// copied stay in userInfo.
								JSONArray array = new JSONArray(object
										.optString("loginfo"));
								for (int i = 0; i < array.length(); i++) {
									JSONObject track = (JSONObject) array.get(i);
									if (track != null) {
										HashMap<String, String> map = new HashMap<String, String>();
										// The position tag lets the adapter draw the first and
										// last rows differently: three entries become top, middle,
										// bottom; a single entry becomes top, because i == 0 is
										// tested first.
										if (i == 0)
											map.put("status", "top");
										else if (i == (array.length() - 1))
											map.put("status", "bottom");
										else
											map.put("status", "middle");

										map.put("trackName",
												track.optString("state"));

										// An updatetime of "0" marks a step that has not been
										// reached: it is gray, with no date and no line; any other
										// value is red and shows that value as the date.
										if ("0".equals(track
												.optString("updatetime"))) {// 灰色
											map.put("type", "gray");
											map.put("showLine", "0");
											map.put("trackDate", "");
										} else {// 红色
											map.put("type", "red");
											map.put("showLine", "1");
											map.put("trackDate", track
													.optString("updatetime"));
										}

										trackList.add(map);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Sent in finally, so the views are filled with whatever was
								// parsed even after an exception; a network failure sends 500
								// instead.
								handler.sendEmptyMessage(200);
							}
						}

						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							handler.sendEmptyMessage(500);
						}
					});
				}
			}
		}
	}
	
	/**
	 * 设置客户信息UI
	 */
	public void setupCustomerInfoUI()
	{
		tv_tip_title.setText(userInfo.get("username"));// 客户用户名
		tv_telnum.setText(userInfo.get("userphone"));
		tv_intent.setText(userInfo.get("itemname"));
		tv_recommendperson.setText(userInfo.get("m_realname"));
		tv_recommendtime.setText(userInfo.get("addtime"));
		
		// An itemtype of "1" selects the on-site person's name and phone, any other value selects
		// the property adviser's; that choice also decides which number the agent button dials.
		if ("1".equals(userInfo.get("itemtype"))) {
			tv_agenttext.setText("驻场人姓名:");
			tv_agentname.setText(userInfo.get("a_realname"));
			agencyPhone = userInfo.get("a_mobile");
			bt_call_agent.setText("呼叫驻场");
		} else {
			tv_agenttext.setText("置业顾问姓名:");
			tv_agentname.setText(userInfo.get("advname"));
			agencyPhone = userInfo.get("advphone");
			bt_call_agent.setText("呼叫置业顾问");
		}

		et_message_content.setText(userInfo.get("remarks"));

		// The rows were added to trackList in the load callback; this redraws the list with them.
		customerTrackAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 成功
	 */
	public void success()
	{
		ToastUtil.show(getActivity(), "操作成功");
	}
	
	/**
	 * 失败
	 */
	public void error()
	{
		ToastUtil.show(getActivity(), "操作失败");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_call_customer:// 呼叫客户按钮
			call(userInfo.get("userphone"));
			break;
		case R.id.bt_call_agent:// 呼叫经纪人按钮
			call(agencyPhone);
			break;
		case R.id.bt_submit:
			submit();
			break;
		}
	}
	
	/**
	 * 呼叫电话
	 * @param string
	 */
	private void call(String string) {
		if (StrUtil.isBlank(string)) {
			ToastUtil.show(getActivity(), "电话不正确");
			return;
		}

		// The number may hold several comma-separated entries: "111,222" yields two and opens a
		// chooser, while "111," yields one, because split drops trailing empty strings, and the
		// full string is dialed.
		final String[] phones = string.split("\\,");
		if (phones.length > 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setIcon(R.drawable.dialog_alert_icon);
			builder.setTitle("选择一个电话");
			builder.setItems(phones,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// which is the index of the tapped item, in the same order as phones.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phones[which]));
							startActivity(intent);
						}
					});
			builder.show();
		} else {
			// ACTION_CALL dials straight away instead of opening the dialer, so the app needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + string));
			startActivity(intent);
		}
	}

	/**
	 * 提交 http://ip/wap.php/rankapp/rankremarks/id/
	 * {id}/userid/{userid}/remarks/{remarks}
	 */
	private void submit() {
		// 请让客户输入1 ~ 100个字符之间的任意字符
		if (et_message_content.getText().toString().length() < 1
				|| et_message_content.getText().toString().length() > 100) {
			ToastUtil.show(getActivity(), "备注信息应为1~100长度的字符");
			return;
		}

		// The 1 to 100 limit is applied to the raw text; the encoded form sent in the URL can be
		// longer. If encoding fails, the raw text is used.
		String remarks = et_message_content.getText().toString();
		try {
			remarks = URLEncoder.encode(remarks, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The remark travels in the URL path, which is why it is URL-encoded first.
		FinalHttp fh = new FinalHttp();
		String url = "http://api.example/wap.php/rankapp/rankremarks/id/{id}/userid/{userid}/remarks/{remarks}";
		url = url.replace("{id}", id);
		url = url.replace("{userid}", newhouseUserId);
		url = url.replace("{remarks}", remarks);

		// Both outcomes send a message with what left at 0, so the handler's code switch ignores
		// it; the bundle's type and result keys identify it as a submit reply.
		fh.post(url, new AjaxCallBack<Object>() {
			public void onSuccess(Object t) {
				super.onSuccess(t);

				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("type", "submit");
				// The response body is kept as text; the handler parses it and reads its "flag"
				// field.
				data.putString("data", t.toString());
				data.putString("result", "success");
				message.setData(data);

				handler.sendMessage(message);
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("type", "submit");
				data.putString("data", strMsg);
				data.putString("result", "error");
				message.setData(data);

				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Receives both the load codes and the submit replies and calls back into the activity it was
	 * built with.
	 */
	private static class MyCustomerInfoHandler extends Handler {

		Activity activity;
		MyCustomerInfoCommonActivity myCustomerInfoCommon;

		public MyCustomerInfoHandler(Activity activity,
				MyCustomerInfoCommonActivity myCustomerInfoCommon) {
			this.activity = activity;
			this.myCustomerInfoCommon = myCustomerInfoCommon;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// 200 means the load callback finished and the views can be filled; 500 means the
			// request failed.
			switch (msg.what) {
			case 200:	myCustomerInfoCommon.setupCustomerInfoUI();		break;
			case 500:	myCustomerInfoCommon.error();			break;
			}

			Bundle data = msg.getData();
			// Load messages carry an empty bundle, so type reads as an empty string and this block
			// is skipped for them; only submit replies that arrived through onSuccess are checked
			// here.
			if (data != null
					&& "submit".equals(data.getString("type", ""))
					&& "success".equals(data.getString("result", ""))) {
				String json = data.getString("data", "");
				if (!StrUtil.isBlank(json)) {
					try {
						JSONObject object = new JSONObject(json);
						// A flag of "1" counts as success; any other flag, a blank body or
						// unparseable JSON shows the failure toast.
						if ("1".equals(object.optString("flag"))) {
							myCustomerInfoCommon.success();
						} else {
							myCustomerInfoCommon.error();
						}
					} catch (Exception e) {
						e.printStackTrace();
						myCustomerInfoCommon.error();
					}
				} else {
					myCustomerInfoCommon.error();
				}
			}
		}
	}
}
