/*
 * Shows the broker's field customers as a list that can be narrowed by a typed keyword and by a
 * status picked from a locally stored list. Every query goes through createParam, which turns the
 * keyword box and the status tag into extra path segments of the request URL. Full searches are
 * handed to CustomerUtil together with the shared customerList and the handler, while each
 * keystroke runs a separate autocomplete request that fills searchList. Replies arrive as handler
 * messages (200, 500, 2000) that rebuild the customer list, show a toast or open the suggestion
 * panel. init must run after findView, since it wires listeners and adapters to the views found
 * there.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.ucenter.MyCustomerFieldAdapter;
import com.obdanix.hfph.adapter.ucenter.MyCustomerSearchAdapter;
import com.obdanix.hfph.adapter.ucenter.MyCustomerStatusAdapter;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.CustomerInfo;
import com.obdanix.hfph.models.JsonValue;
import com.obdanix.hfph.util.CustomerUtil;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.LogUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的客户-实地客户
 */
public class MyCustomerFieldActivity extends BaseBackActivity implements View.OnClickListener {

	/**
	 * Its text becomes the keyword segment of every query, and each change to it starts an
	 * autocomplete request.
	 */
	private EditText et_keyword;
	private LinearLayout ll_search;
	/**
	 * Shows the chosen status label, while its tag holds that status's key, which is what
	 * createParam sends.
	 */
	private EditText et_sift;
	private LinearLayout ll_sift;
	/**
	 * Suggestion panel (row one): holds lv_search_list and is shown by the 2000 message.
	 */
	private RelativeLayout ll_row_one_list;
	private ListView lv_search_list;
	private LinearLayout ll_row_one_list_close;
	/**
	 * Status picker panel (row two): holds lv_sift_list and is toggled by ll_sift.
	 */
	private RelativeLayout ll_row_two_list;
	private ListView lv_sift_list;
	private LinearLayout ll_row_two_list_close;
	private ListView lv_customer;
	private LinearLayout ll_customer_bottom;
	private ProgressBar pb_loading;
	private LinearLayout ll_loading_tip;
	
	private MyCustomerFieldAdapter customerAdapter;
	private MyCustomerSearchAdapter customerSearchAdapter;
	private MyCustomerStatusAdapter customerStatusAdapter;
	
	private String newhouseUserId;
	private Handler handler;
	/**
	 * Filled through CustomerUtil; the same list object is handed to every new
	 * MyCustomerFieldAdapter.
	 */
	private List<CustomerInfo> customerList;
	/**
	 * Autocomplete results, refilled by doAutoComplet and shown through customerSearchAdapter.
	 */
	private List<CustomerInfo> searchList;
	/**
	 * Status choices loaded once from the local database by setupStatusListUI.
	 */
	private List<JsonValue> statusList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_customer_field_layout);
		findView();
		init();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Pending messages are dropped and both references are cleared, so a reply arriving
			// after destruction hits the null check in handleMessage instead of touching a dead
			// activity.
			handler.removeCallbacksAndMessages(null);
			((MyCustomerHandler) handler).activity = null;
			((MyCustomerHandler) handler).myCustomerCommon = null;
		}
		super.onDestroy();
	}

	/**
	 * 
	 * 说明：寻找Layout的所有组件
	 *
	 */
	private void findView() {
		//table
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		et_sift = (EditText) findViewById(R.id.et_sift);
		ll_sift = (LinearLayout) findViewById(R.id.ll_sift);
		
		//list
		//row one
		ll_row_one_list = (RelativeLayout) findViewById(R.id.ll_row_one_list);
		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
		ll_row_one_list_close = (LinearLayout) findViewById(R.id.ll_row_one_list_close);
		
		//row two
		ll_row_two_list = (RelativeLayout) findViewById(R.id.ll_row_two_list);
		lv_sift_list = (ListView) findViewById(R.id.lv_sift_list);
		ll_row_two_list_close = (LinearLayout) findViewById(R.id.ll_row_two_list_close);
		
		//content
		lv_customer = (ListView) findViewById(R.id.lv_customer);
		
		//bottom
		ll_customer_bottom = (LinearLayout) findViewById(R.id.ll_customer_bottom);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		ll_loading_tip = (LinearLayout) findViewById(R.id.ll_loading_tip);
	}

	/**
	 * 
	 * 说明：初始化Layout的组件内容
	 *
	 */
	private void init() {
		setTopTitle(R.string.in_field);//设置title
		hiddenTopSearchBox();//隐藏搜索topbox
		hiddenTopSearch();//隐藏搜索框
		hiddenTopRightText();//隐藏topright
		setTopBack();//设置返回
		hiddenRowOneList();//隐藏表格一
		hiddenRowTwoList();//隐藏表格二
		hiddenCustomerBottom();//隐藏加载显示
		// Disabled so the status can only be set through the picker, which keeps the text and the
		// key in the tag in step.
		et_sift.setEnabled(false);
		
		//实例化对象
		handler = new MyCustomerHandler(this, MyCustomerFieldActivity.this);
		customerList = new ArrayList<CustomerInfo>();
		searchList = new ArrayList<CustomerInfo>();
		statusList = new ArrayList<JsonValue>();
		
		// Fills the userid placeholder in createParam, so it must be read before the first query
		// below.
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		
		//绑定监听器
		lv_customer.setOnItemClickListener(new CustomerOnItemClickListenerImpl());
		lv_search_list.setOnItemClickListener(new SearchOnItemClickListenerImpl());
		lv_sift_list.setOnItemClickListener(new SiftOnItemClickListenerImpl());
		ll_search.setOnClickListener(this);
		ll_sift.setOnClickListener(this);
		ll_row_one_list_close.setOnClickListener(this);
		ll_row_two_list_close.setOnClickListener(this);
		et_keyword.addTextChangedListener(new TextChangedListenerImpl());
		
		//实例化界面组件与界面UI显示
		customerSearchAdapter = new MyCustomerSearchAdapter(getActivity(), searchList);
		lv_search_list.setAdapter(customerSearchAdapter);
		customerStatusAdapter = new MyCustomerStatusAdapter(getActivity(), statusList);
		lv_sift_list.setAdapter(customerStatusAdapter);
		
		//初始化数据
		CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
		// Status choices come from the local database, not from the network.
		setupStatusListUI();
	}
	
	/**
	 * 
	 * 说明：创建URL参数规范
	 *
	 * @return
	 */
	private String createParam() {
		StringBuffer url = new StringBuffer();
		// The base path always holds the user id; keyword and status are appended as "/name/value"
		// pairs after it.
		url.append("http://broker.example/wap.php/rankapp/getbrokerclient/userid/{userid}".replace("{userid}", newhouseUserId));
		String keyword = et_keyword.getText().toString();
		String sift = "";
		// No status has been picked until SiftOnItemClickListenerImpl sets the tag, so the filter
		// starts empty.
		if(et_sift.getTag() != null){
			sift = (String)et_sift.getTag();
		}
		try {
			if(!StrUtil.isBlank(keyword)){
				// URLEncoder uses form encoding, so a keyword "ab c" becomes "ab+c" and the URL
				// ends in "/keyword/ab+c".
				keyword = URLEncoder.encode(keyword, "utf-8");
				url.append("/keyword/"+keyword);
			}
			// With keyword "ab" and status key "2" the suffix is "/keyword/ab/userstate/2"; blank
			// values add no segment.
			if(!StrUtil.isBlank(sift)){
				sift = URLEncoder.encode(sift, "utf-8");
				url.append("/userstate/"+sift);
			}
		} catch (Exception e) {
			// If encoding throws, the URL is returned with whatever segments were appended before
			// the failure.
			e.printStackTrace();
		}
		return url.toString();
	}

	/**
	 * 
	 * 说明：设置客户管理界面UI
	 *
	 */
	private void setupCustomerListUI() {
		// A new adapter is built over the same customerList each time message 200 arrives, rather
		// than notifying the old one.
		customerAdapter = new MyCustomerFieldAdapter(getActivity(), customerList);
		lv_customer.setAdapter(customerAdapter);
	}

	/**
	 * 
	 * 说明：设置搜索过滤界面UI
	 *
	 * @param isShowDiv 是否显示界面
	 */
	private void setupSearchListUI(boolean isShowDiv) {
		// The adapter already shares searchList, so a notify is enough to redraw it.
		customerSearchAdapter.notifyDataSetChanged();
		if(isShowDiv){
			showRowOneList();
		}
	}

	/**
	 * 
	 * 说明：设置客源状态类型的界面ui
	 *
	 */
	private void setupStatusListUI() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("where", "type='customerStatus'");
		// The cast makes the order numeric, so "10" sorts after "9" instead of before "2".
		param.put("order", "cast(orderNum as int) asc");
		List<JsonValue> list = DbUtil.listJsonValueByParam(getActivity(), param);
		// Nothing is added when the query returns null or no rows, and the picker stays empty.
		if(list!=null&&list.size()>0){
			for(JsonValue bean:list){
				// Each row is copied into a new JsonValue, so statusList holds its own objects.
				JsonValue jsonValue = new JsonValue(bean.getType(),bean.getKey(),bean.getValue(),bean.getOrderNum());
				// Rows are appended without clearing first, so this relies on being called only
				// once, from init.
				statusList.add(jsonValue);
			}
			customerStatusAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 
	 * 说明：隐藏表格一
	 *
	 */
	private void hiddenRowOneList(){
		// These helpers only switch between VISIBLE and GONE; a view that is INVISIBLE is left as
		// it is.
		if(ll_row_one_list.getVisibility() == View.VISIBLE){
			ll_row_one_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 说明：显示表格一
	 *
	 */
	private void showRowOneList(){
		if(ll_row_one_list.getVisibility() == View.GONE){
			ll_row_one_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 说明：隐藏表格二
	 *
	 */
	private void hiddenRowTwoList(){
		if(ll_row_two_list.getVisibility() == View.VISIBLE){
			ll_row_two_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 说明：显示表格二
	 *
	 */
	private void showRowTwoList(){
		if(ll_row_two_list.getVisibility() == View.GONE){
			ll_row_two_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 说明：隐藏搜索加载框
	 *
	 */
	private void hiddenCustomerBottom(){
		if(ll_customer_bottom.getVisibility() == View.VISIBLE){
			ll_customer_bottom.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 
	 * 说明：显示搜索加载框
	 *
	 */
	private void showCustomerBottom(){
		if(ll_customer_bottom.getVisibility() == View.GONE){
			ll_customer_bottom.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 说明：搜索过滤请求错误
	 *
	 */
	private void error(){
		ToastUtil.show(getActivity(), "获取数据失败");
	}
	
	/**
	 * 
	 * 说明：搜索按钮事件
	 *
	 */
	private void search(){
		// A full search uses the current keyword and status and then closes the suggestion panel.
		CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
		hiddenRowOneList();
	}
	
	/**
	 * 
	 * 说明：过滤按钮事件
	 *
	 */
	private void sift(){
		
		// Toggles the status picker: a second tap on ll_sift closes it again.
		if(ll_row_two_list.getVisibility() == View.GONE){
			showRowTwoList();
		}else{
			hiddenRowTwoList();
		}
	}
	
	/**
	 * 
	 * 说明：关闭一关闭按钮
	 *
	 */
	private void oneClose(){
		hiddenRowOneList();
	}
	
	/**
	 * 
	 * 说明：关闭二关闭按钮
	 *
	 */
	private void twoClose(){
		hiddenRowTwoList();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_search:
				search();
				break;
			case R.id.ll_sift:
				sift();
				break;
			case R.id.ll_row_one_list_close:
				oneClose();
				break;
			case R.id.ll_row_two_list_close:
				twoClose();
				break;
			default:
				break;
		}
	}
	
	//这里是自动完成代码块
	private void doAutoComplet() {
		// A new FinalHttp client is created for each keystroke, so several requests can be in
		// flight at once.
		FinalHttp fh = new FinalHttp();
		// The list is cleared before the request starts and again by the reply; a reply for an
		// earlier keyword is dropped, so entries of two keywords never mix.
		searchList.clear();
		customerSearchAdapter.notifyDataSetChanged();
		// The URL is captured here so the reply can later be matched against the current inputs.
		final String url = createParam();
		LogUtil.i("MyCusstomercommonActivty", url);
		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// createParam is rebuilt from the current keyword and status; if either
					// changed since the request, this reply is stale and is dropped before it
					// touches searchList.
					if (!url.equals(createParam())) {
						return;
					}
					searchList.clear();
					// A reply that is not a JSON array throws here and leaves searchList empty,
					// but message 2000 is still sent and the empty panel is shown.
					JSONArray jsonArray = new JSONArray(t.toString());
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							if (object != null) {
								CustomerInfo info = new CustomerInfo();
								// optString yields an empty string for a missing key, so absent
								// fields never stop the parse.
								info.setAdvName(object.optString("advname"));
								info.setAdvPhone(object.optString("advphone"));
								info.setCfoMoney(object.optString("cfomoney"));
								info.setId(object.optString("id"));
								info.setItemName(object.optString("itemname"));
								info.setItemType(object.optString("itemtype"));
								info.setLookTime(object.optString("looktime"));
								info.setRemarks(object.optString("remarks"));
								info.setState(object.optString("state"));
								info.setUserName(object.optString("username"));
								info.setUserPhone(object.optString("userphone"));
								info.setUserState(object.optString("userstate"));
								searchList.add(info);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a parse error, so the panel shows whatever was parsed before the
				// failure.
				handler.sendEmptyMessage(2000);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Message 500 makes the handler show the "获取数据失败" toast.
				handler.sendEmptyMessage(500);
			}
		});
	}

	private class TextChangedListenerImpl implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text, including text set by code, starts a request; clearing the box
			// only hides the panel and sends no request.
			if(s!=null&&s.toString().length()>0){
				doAutoComplet();
			}else{
				hiddenRowOneList();
			}
		}
		
	}
	
	private class CustomerOnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item comes from the bound adapter, so the cast assumes that adapter holds
			// CustomerInfo entries.
			CustomerInfo customerInfo = (CustomerInfo) parent.getItemAtPosition(position);
			if (customerInfo != null){
				//传值
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// The detail screen receives only the customer id under the key "id".
				data.putString("id", customerInfo.getId());
				intent.putExtras(data);
				intent.setClass(getActivity(), MyCustomerInfoFieldActivity.class);
				startActivity(intent);
			}
		}
	}
	
	private class SearchOnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CustomerInfo customerInfo = (CustomerInfo) parent.getItemAtPosition(position);
			if (customerInfo != null) {
				// setText fires afterTextChanged, which starts a new autocomplete request for the
				// chosen name.
				et_keyword.setText(customerInfo.getUserName());
				hiddenRowOneList();
				//传值
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("id", customerInfo.getId());
				intent.putExtras(data);
				intent.setClass(getActivity(), MyCustomerInfoFieldActivity.class);
				startActivity(intent);
			} 
		}
	}
	
	private class SiftOnItemClickListenerImpl implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			JsonValue jsonValue = (JsonValue) parent.getItemAtPosition(position);
			if (jsonValue != null) {
				// The label is shown to the user, and the key goes into the tag that createParam
				// reads.
				et_sift.setText(jsonValue.getValue());
				et_sift.setTag(jsonValue.getKey());
				hiddenRowTwoList();
				// Picking a status reloads the customer list at once with the current keyword
				// included.
				CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
			}
		}
	}
	
	/**
	 * Static, so it holds no hidden reference to the activity; its two fields are the only links
	 * and onDestroy clears them.
	 */
	private static class MyCustomerHandler extends Handler {
		Activity activity;
		MyCustomerFieldActivity myCustomerCommon;

		public MyCustomerHandler(Activity activity, MyCustomerFieldActivity myCustomerCommon) {
			this.activity = activity;
			this.myCustomerCommon = myCustomerCommon;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Null after onDestroy, so messages from requests that finish late are ignored.
			if (myCustomerCommon == null) {
				return;
			}
			// 200 rebuilds the customer list, 500 shows the error toast, 2000 refreshes and opens
			// the suggestion panel; any other code is ignored.
			switch (msg.what) {
				case 200:
					myCustomerCommon.setupCustomerListUI();
					break;
				case 500:
					myCustomerCommon.error();
					break;
				case 2000:
					myCustomerCommon.setupSearchListUI(true);
					break;
				default:
					break;
			}
		}
	}

}
