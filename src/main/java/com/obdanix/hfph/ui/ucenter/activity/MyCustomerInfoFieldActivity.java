/*
 * Shows one customer's details, fetched over HTTP by the integer id in the intent extras, and lets
 * the user call phone numbers, submit a commission amount, submit an adviser's name and phone, or
 * move the customer to another track state. setUserData fills the shared userInfo map and
 * trackList, the same list the adapter was given, then posts what 200 or 500 to a Handler that
 * redraws the screen or shows an error. Each update request posts a bundle tagged "submit"; the
 * handler checks the server's flag and, on "1", reloads through setUserData so the screen shows
 * the new state. findView must run before init, and init must create the handler before
 * setUserData starts a request.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.ucenter.CustomerTrackFieldAdapter;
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
 * 战场客户详情
 */
public class MyCustomerInfoFieldActivity extends BaseBackActivity implements View.OnClickListener {
	private RelativeLayout rl_row_tow;
	private LinearLayout ll_message;
	private EditText et_agent_name;
	private EditText et_agent_phone;
	private EditText et_brokerage;

	/**
	 * Flat copy of the customer record as strings, keyed by the JSON field names; it is cleared
	 * and refilled on every load, and the submit URLs read its "id".
	 */
	private HashMap<String, String> userInfo;
	/**
	 * Track rows for the list; the adapter holds this same instance, so the list is always cleared
	 * and refilled in place rather than replaced.
	 */
	private List<HashMap<String, String>> trackList;
	/**
	 * Receives results from every HTTP callback so that UI updates go through one place.
	 */
	private Handler handler;

	private CustomerTrackFieldAdapter customerTrackAdapter;
	private LinearLayout ll_row_three;
	private LinearLayout ll_row_one;
	private LinearLayout ll_telnum;
	private TextView tv_tip_title;
	private TextView tv_telnum;
	private LinearLayout ll_intent;
	private LinearLayout ll_recommendperson;
	private LinearLayout ll_agentname;
	private LinearLayout ll_recommendtime;
	private LinearLayout ll_brokerage;
	private TextView tv_intent;
	private TextView tv_recommendperson;
	private TextView tv_agenttext;
	private TextView tv_agentname;
	private TextView tv_recommendtime;
	private ListView lv_customer_track;
	private Button bt_call_customer;
	private Button bt_call_agent;
	private Button bt_submit_brokerage;
	private Button bt_submit_agent;

	/**
	 * The id taken from the intent extras; a request is made only when it passes
	 * StrUtil.isInteger.
	 */
	private String id;
	/**
	 * Read from preferences on each load and put into every update URL as the userid segment.
	 */
	private String newhouseUserId;
	/**
	 * Number dialled by the agent button; setupCustomerInfoUI sets it to the resident's or the
	 * adviser's mobile, depending on itemtype.
	 */
	private String agencyPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_customerinfo_field_layout);
		// Views must be bound before init, which attaches the adapter and listeners to them.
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
		tv_agenttext = (TextView) findViewById(R.id.tv_agenttext);
		tv_agentname = (TextView) findViewById(R.id.tv_agentname);
		ll_recommendtime = (LinearLayout) findViewById(R.id.ll_recommendtime);
		tv_recommendtime = (TextView) findViewById(R.id.tv_recommendtime);
		bt_call_customer = (Button) findViewById(R.id.bt_call_customer);
		bt_call_agent = (Button) findViewById(R.id.bt_call_agent);
		rl_row_tow = (RelativeLayout) findViewById(R.id.rl_row_tow);
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		lv_customer_track = (ListView) findViewById(R.id.lv_customer_track);
		ll_row_three = (LinearLayout) findViewById(R.id.ll_row_three);
		bt_submit_brokerage = (Button) findViewById(R.id.bt_submit_brokerage);
		bt_submit_agent = (Button) findViewById(R.id.bt_submit_agent);
		et_agent_name = (EditText) findViewById(R.id.et_agent_name);
		et_agent_phone = (EditText) findViewById(R.id.et_agent_phone);
		ll_brokerage = (LinearLayout) findViewById(R.id.ll_brokerage);
		et_brokerage = (EditText) findViewById(R.id.et_brokerage);
	}

	private void init() {
		setTopTitle(R.string.my_customer);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();

		// Created before setUserData, because its callbacks post to this handler.
		handler = new MyCustomerInfoHandler(this, this);
		userInfo = new HashMap<String, String>();
		trackList = new ArrayList<HashMap<String, String>>();
		// The adapter is given trackList itself, which is why the list must not be reassigned
		// later.
		customerTrackAdapter = new CustomerTrackFieldAdapter(getActivity(), trackList);
		lv_customer_track.setAdapter(customerTrackAdapter);

		setUserData();
		bt_call_customer.setOnClickListener(this);
		bt_call_agent.setOnClickListener(this);
		bt_submit_brokerage.setOnClickListener(this);
		bt_submit_agent.setOnClickListener(this);
	}

	/**
	 * Resets state and starts the detail request; it is called from init and again from success
	 * after each accepted update, so a reload clears the old record first.
	 */
	private void setUserData() {
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		id = "";
		userInfo.clear();
		trackList.clear();

		Intent intent = getIntent();
		if (null != intent) {
			Bundle data = intent.getExtras();
			if (null != data) {
				id = data.getString("id", "");
				// A missing or non-integer id makes no request, so no message is posted and the
				// screen keeps its layout values.
				if (StrUtil.isInteger(id)) {
					FinalHttp fh = new FinalHttp();
					String url = "http://newhouse.example/wap.php/rankapp/getinfoclient/id/{id}"
							.replace("{id}", id);

					fh.get(url, new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONObject object = new JSONObject(t.toString());
								userInfo.put("id", object.optString("id"));
								userInfo.put("userid", object.optString("userid"));
								userInfo.put("username", object.optString("username"));
								userInfo.put("userphone", object.optString("userphone"));
								userInfo.put("itemid", object.optString("itemid"));
								userInfo.put("itemname", object.optString("itemname"));
								userInfo.put("itemtype", object.optString("itemtype"));
								userInfo.put("looktime", object.optString("looktime"));
								userInfo.put("remarks", object.optString("remarks"));
								userInfo.put("userform", object.optString("userform"));
								userInfo.put("cfomoney", object.optString("cfomoney"));
								userInfo.put("cfoname", object.optString("cfoname"));
								userInfo.put("userstate", object.optString("userstate"));
								userInfo.put("advname", object.optString("advname"));
								userInfo.put("advphone", object.optString("advphone"));
								userInfo.put("promoney", object.optString("promoney"));
								userInfo.put("addtime", object.optString("addtime"));
								userInfo.put("updatetime", object.optString("updatetime"));
								userInfo.put("updatename", object.optString("updatename"));
								userInfo.put("state", object.optString("state"));
								userInfo.put("m_username", object.optString("m_username"));
								userInfo.put("m_realname", object.optString("m_realname"));
								userInfo.put("m_mobile", object.optString("m_mobile"));
								userInfo.put("a_username", object.optString("a_username"));
								userInfo.put("a_realname", object.optString("a_realname"));
								userInfo.put("a_mobile", object.optString("a_mobile"));

								// userInfo is filled before this point, so if loginfo is not a
								// valid array the exception skips only the track rows, and the
								// finally block still redraws with the customer fields.
								JSONArray array = new JSONArray(object.optString("loginfo"));
								for (int i = 0; i < array.length(); i++) {
									// A non-object element makes the cast throw, which ends the
									// loop; rows added before it stay in trackList.
									JSONObject track = (JSONObject) array.get(i);
									if (null != track) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("userstate", track.optString("userstate"));
										// The first row is always "top", even when it is also the
										// last; with three entries the statuses are top, middle,
										// bottom.
										if (i == 0) {
											map.put("status", "top");
										} else if (i == array.length() - 1) {
											map.put("status", "bottom");
										} else {
											map.put("status", "middle");
										}
										map.put("trackName", track.optString("state"));
										// An updatetime of "0" marks a step not yet reached: gray,
										// no connecting line, no date. Any other value is shown as
										// the step's date in red.
										if ("0".equals(track.optString("updatetime"))) {
											map.put("type", "gray");
											map.put("showLine", "0");
											map.put("trackDate", "");
										} else {
											map.put("type", "red");
											map.put("showLine", "1");
											map.put("trackDate", track.optString("updatetime"));
										}
										trackList.add(map);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Posted in finally, so a parse error still leads to
								// setupCustomerInfoUI with whatever was parsed.
								handler.sendEmptyMessage(200);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// what 500 makes the handler show the failure toast; the screen is not
							// redrawn.
							handler.sendEmptyMessage(500);
						}
					});
				}
			}
		}
	}

	/**
	 * Fills the text views from userInfo, hides all four optional sections, then shows only those
	 * that fit the item type and state, and finally tells the adapter that trackList changed.
	 */
	public void setupCustomerInfoUI() {
		tv_tip_title.setText(userInfo.get("username"));
		tv_telnum.setText(userInfo.get("userphone"));
		tv_intent.setText(userInfo.get("itemname"));
		tv_recommendperson.setText(userInfo.get("m_realname"));
		tv_recommendtime.setText(userInfo.get("addtime"));

		hiddenMessage();
		hiddenBrokerage();
		hiddenAgentButton();
		hiddenBrokerageButton();
		// itemtype "1" uses the resident fields (a_realname, a_mobile) and allows track taps. Any
		// other value uses the adviser fields (advname, advphone).
		if ("1".equals(userInfo.get("itemtype"))) {
			tv_agenttext.setText("驻场人姓名:");
			tv_agentname.setText(userInfo.get("a_realname"));
			agencyPhone = userInfo.get("a_mobile");
			bt_call_agent.setText("呼叫驻场");

			// Set only in this branch; once set it stays on the list across later reloads.
			lv_customer_track.setOnItemClickListener(new OnItemClickListenerImpl());
			hiddenMessage();
			hiddenAgentButton();
			// The commission input appears only at userstate "8" while promoney is "0.00" or "0";
			// for example, state 8 with promoney "1500.00" keeps it hidden.
			if ("8".equals(userInfo.get("userstate")) && ("0.00".equals(userInfo.get("promoney")) || "0".equals(userInfo.get("promoney")))) {
				showBrokerage();
				showBrokerageButton();
			}
		} else {
			tv_agenttext.setText("置业顾问姓名:");
			tv_agentname.setText(userInfo.get("advname"));
			agencyPhone = userInfo.get("advphone");
			bt_call_agent.setText("呼叫置业顾问");

			hiddenBrokerage();
			hiddenBrokerageButton();
			// The adviser entry form and its button appear only while userstate is "1".
			if ("1".equals(userInfo.get("userstate"))) {
				showMessage();
				showAgentButton();
			}
		}
		customerTrackAdapter.notifyDataSetChanged();
	}

	/**
	 * These helpers switch only between VISIBLE and GONE; a view set to INVISIBLE is left as it
	 * is.
	 */
	private void hiddenMessage() {
		if (ll_message.getVisibility() == View.VISIBLE) {
			ll_message.setVisibility(View.GONE);
		}
	}

	private void showMessage() {
		if (ll_message.getVisibility() == View.GONE) {
			ll_message.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenAgentButton() {
		if (bt_submit_agent.getVisibility() == View.VISIBLE) {
			bt_submit_agent.setVisibility(View.GONE);
		}

	}

	private void showAgentButton() {
		if (bt_submit_agent.getVisibility() == View.GONE) {
			bt_submit_agent.setVisibility(View.VISIBLE);
		}

	}

	private void hiddenBrokerageButton() {
		if (bt_submit_brokerage.getVisibility() == View.VISIBLE) {
			bt_submit_brokerage.setVisibility(View.GONE);
		}

	}

	private void showBrokerageButton() {
		if (bt_submit_brokerage.getVisibility() == View.GONE) {
			bt_submit_brokerage.setVisibility(View.VISIBLE);
		}

	}

	private void hiddenBrokerage() {
		if (ll_brokerage.getVisibility() == View.VISIBLE) {
			ll_brokerage.setVisibility(View.GONE);
		}
	}

	private void showBrokerage() {
		if (ll_brokerage.getVisibility() == View.GONE) {
			ll_brokerage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Blank input shows a toast. Otherwise the string is split on commas: "111,222" opens a
	 * chooser with two entries, and a single number is dialled at once. ACTION_CALL dials directly
	 * and needs the CALL_PHONE permission.
	 */
	private void call(String string) {
		if (StrUtil.isBlank(string)) {
			ToastUtil.show(getActivity(), "电话不正确");
		} else {
			final String[] phones = string.split("\\,");
			if (phones.length > 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setIcon(R.drawable.dialog_alert_icon);
				builder.setTitle("选择一个电话");
				builder.setItems(phones, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// phones is final so this listener can index it with the chosen position.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[which]));
						startActivity(intent);
					}
				});
				builder.show();
			} else {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + string));
				startActivity(intent);
			}
		}
	}

	/**
	 * Sends the commission amount only if StrUtil.isDouble accepts it; the text is put into the
	 * URL path as typed. The URL needs userInfo's "id" and newhouseUserId, which setUserData
	 * provides.
	 */
	private void submitBrokerage() {
		String brokerage = et_brokerage.getText().toString();
		if (!StrUtil.isDouble(brokerage)) {
			ToastUtil.show(getActivity(), "数据格式不正确");
		} else {
			FinalHttp fh = new FinalHttp();
			String url = "http://newhouse.example/wap.php/rankapp/rankupdate/id/{id}/userid/{userid}/name/promoney/value/{value}"
					.replace("{id}", userInfo.get("id")).replace("{userid}", newhouseUserId)
					.replace("{value}", brokerage);
			fh.get(url, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// A new Message has what 0, so the handler's switch does nothing and only the
					// "submit" bundle is processed.
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("type", "submit");
					data.putString("data", t.toString());
					data.putString("result", "success");
					message.setData(data);
					handler.sendMessage(message);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("type", "submit");
					// On failure the bundle carries the library's message with result "error",
					// which the handler does not act on.
					data.putString("data", strMsg);
					data.putString("result", "error");
					message.setData(data);
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * Checks in order: name present, name at most 20 characters, phone present, phone 6 to 11
	 * characters. For example, a five-character phone stops at the last check and no request is
	 * sent.
	 */
	private void submitAgent() {
		String agentName = et_agent_name.getText().toString();
		String agentPhone = et_agent_phone.getText().toString();

		if (StrUtil.isBlank(agentName)) {
			ToastUtil.show(getActivity(), "置业顾问姓名不能为空");
		} else if (agentName.length() > 20) {
			ToastUtil.show(getActivity(), "置业顾问姓名应为1~20字符");
		} else if (StrUtil.isBlank(agentPhone)) {
			ToastUtil.show(getActivity(), "置业顾问电话不能为空");
		} else if (agentPhone.length() < 6 || agentPhone.length() > 11) {
			ToastUtil.show(getActivity(), "置业顾问电话应为6~11字符");
		} else {
			try {
				// The values are encoded so they fit in URL path segments; if encoding throws, the
				// raw text is sent.
				agentName = URLEncoder.encode(agentName, "utf-8");
				agentPhone = URLEncoder.encode(agentPhone, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			FinalHttp fh = new FinalHttp();
			String url = "http://newhouse.example/wap.php/rankapp/rankupdate/id/{id}/userid/{userid}/name/advname/advname/{agentName}/advphone/{agentPhone}"
					.replace("{id}", userInfo.get("id")).replace("{userid}", newhouseUserId)
					.replace("{agentName}", agentName).replace("{agentPhone}", agentPhone);
			fh.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("type", "submit");
					data.putString("data", t.toString());
					data.putString("result", "success");
					message.setData(data);
					handler.sendMessage(message);
				}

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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_call_customer:
			call(userInfo.get("userphone"));
			break;
		case R.id.bt_call_agent:
			call(agencyPhone);
			break;
		case R.id.bt_submit_brokerage:
			submitBrokerage();
			break;
		case R.id.bt_submit_agent:
			submitAgent();
			break;
		default:
			break;
		}
	}

	/**
	 * Called when an update's flag is "1"; reloading the record is what makes the screen show the
	 * change.
	 */
	public void success() {
		ToastUtil.show(getActivity(), "操作成功");
		setUserData();
	}

	public void error() {
		ToastUtil.show(getActivity(), "操作失败");
	}

	/**
	 * A static class that reaches the screen only through the references passed to its
	 * constructor.
	 */
	private static class MyCustomerInfoHandler extends Handler {
		Activity activity;
		MyCustomerInfoFieldActivity myCustomerInfoField;

		public MyCustomerInfoHandler(Activity activity, MyCustomerInfoFieldActivity myCustomerInfoField) {
			this.activity = activity;
			this.myCustomerInfoField = myCustomerInfoField;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				myCustomerInfoField.setupCustomerInfoUI();
				break;
			case 500:
				myCustomerInfoField.error();
				break;
			default:
				break;
			}

			Bundle data = msg.getData();
			// For messages sent with sendEmptyMessage, getData returns an empty bundle, so the
			// type check fails and nothing more happens.
			if (null != data && "submit".equals(data.getString("type", ""))) {
				String result = data.getString("result", "");
				// Only "success" results are examined; an "error" result ends here with no toast.
				if ("success".equals(result)) {
					String json = data.getString("data", "");
					if (!StrUtil.isBlank(json)) {
						try {
							JSONObject object = new JSONObject(json);
							String flag = object.optString("flag");
							// Only flag "1" counts as success. Any other flag, a body that cannot
							// be parsed, or an empty body calls error().
							if ("1".equals(flag)) {
								myCustomerInfoField.success();
							} else {
								myCustomerInfoField.error();
							}
						} catch (Exception e) {
							e.printStackTrace();
							myCustomerInfoField.error();
						}
					} else {
						myCustomerInfoField.error();
					}

				}
			}
		}

	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The unchecked cast relies on the adapter returning the HashMap rows that setUserData
			// built.
			HashMap<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
			// Allowed only when the tapped row's state is not "1" and the customer's state is not
			// an integer or is below 8. For example, customer state 5 with a tapped row of state 3
			// sends "3", while customer state 8 ignores every tap.
			if (!"1".equals(map.get("userstate")) && (!StrUtil.isInteger(userInfo.get("userstate")) || Integer.parseInt(userInfo.get("userstate")) < 8)) {
				updateCustomerTrack(map.get("userstate"));
			}
		}
	}

	/**
	 * Asks the server to set the customer to the given state; the result goes through the same
	 * "submit" path, so success reloads the record.
	 */
	private void updateCustomerTrack(String userstate) {
		if (!StrUtil.isInteger(userstate)) {
			ToastUtil.show(getActivity(), "状态错误");
		} else {
			FinalHttp fh = new FinalHttp();
			String url = "http://newhouse.example/wap.php/rankapp/rankstate/id/{id}/userstate/{userstate}/userid/{userid}"
					.replace("{id}", userInfo.get("id")).replace("{userstate}", userstate)
					.replace("{userid}", newhouseUserId);
			fh.get(url, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Message message = new Message();
					Bundle data = new Bundle();
					data.putString("type", "submit");
					data.putString("data", t.toString());
					data.putString("result", "success");
					message.setData(data);
					handler.sendMessage(message);
				}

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
	}

}
