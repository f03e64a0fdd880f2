/*
 * Shows a sales user's customers from a web endpoint, with keyword suggestions while typing and a
 * status filter. createParam builds every request URL from newhouseUserId plus the optional
 * keyword and the status code kept in et_sift's tag. Full list loads go through
 * CustomerUtil.setCustomerListByUrl, which fills customerList and signals the Handler, while
 * doAutoComplet fills searchList itself; the Handler then rebuilds or refreshes the matching list
 * on the main thread. Two drop-down rows, keyword suggestions and status choices, are shown and
 * hidden around these loads, and status options are read once from the local database.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.ucenter.MyCustomerCommonAdapter;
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
 * 我的客户
 */
public class MyCustomerCommonActivity extends BaseBackActivity implements OnClickListener{
	/**
	 * Receives load results: 200 means the customer list is ready, 500 means a failure, and 2000
	 * means the suggestions are ready.
	 */
	private Handler handler;
	/**
	 * Inserted into the path of every request built by createParam.
	 */
	private String newhouseUserId;
	/**
	 * Filled by CustomerUtil; a fresh adapter is built over it on each 200 message.
	 */
	private List<CustomerInfo> customerList;//获取销售人员对应的客户数据
	/**
	 * Shared with customerSearchAdapter, so it is refilled in place and the adapter is only
	 * notified.
	 */
	private List<CustomerInfo> searchList;//获取关键词匹配的客户
	/**
	 * Filled once from the database in setupStatusListUI and shared with customerStatusAdapter.
	 */
	private List<JsonValue> statusList;//状态列表
	private MyCustomerCommonAdapter customerAdapter;//客户适配器
	private MyCustomerSearchAdapter customerSearchAdapter;//搜索模糊匹配适配器
	private MyCustomerStatusAdapter customerStatusAdapter;//状态适配器
	
	private EditText et_keyword;
	private LinearLayout ll_search;
	/**
	 * Its text shows the chosen status name, and its tag holds the status code that createParam
	 * puts in the URL.
	 */
	private EditText et_sift;
	private LinearLayout ll_sift;
	private RelativeLayout ll_row_one_list;
	private ListView lv_search_list;
	private LinearLayout ll_row_one_list_close;
	private RelativeLayout ll_row_two_list;
	private ListView lv_sift_list;
	private LinearLayout ll_row_two_list_close;
	private ListView lv_customer;
	private LinearLayout ll_customer_bottom;
	private ProgressBar pb_loading;
	private LinearLayout ll_loading_tip;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_customer_common_layout);
		
		findView();
		init();
	}
	
	private void findView(){
		et_keyword = (EditText)findViewById(R.id.et_keyword);
		ll_search = (LinearLayout)findViewById(R.id.ll_search);
		et_sift = (EditText)findViewById(R.id.et_sift);
		ll_sift = (LinearLayout)findViewById(R.id.ll_sift);
		ll_row_one_list = (RelativeLayout)findViewById(R.id.ll_row_one_list);
		lv_search_list = (ListView)findViewById(R.id.lv_search_list);
		ll_row_one_list_close = (LinearLayout)findViewById(R.id.ll_row_one_list_close);
		ll_row_two_list = (RelativeLayout)findViewById(R.id.ll_row_two_list);
		lv_sift_list = (ListView)findViewById(R.id.lv_sift_list);
		ll_row_two_list_close = (LinearLayout)findViewById(R.id.ll_row_two_list_close);
		lv_customer = (ListView)findViewById(R.id.lv_customer);
		ll_customer_bottom = (LinearLayout)findViewById(R.id.ll_customer_bottom);
		pb_loading = (ProgressBar)findViewById(R.id.pb_loading);
		ll_loading_tip = (LinearLayout)findViewById(R.id.ll_loading_tip);
	}
	
	private void init(){
		setTopTitle(R.string.my_customer);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		
		hiddenRowOneList();
		hiddenRowTwoList();
		hiddenCustomerBottom();
		
		// Disabled so a status can only be set by picking from the status list, which also sets
		// the tag.
		et_sift.setEnabled(false);
		
		// Both handler fields point to this activity; the handler calls back into it by message
		// code.
		handler = new MyCustomerHandler(this,this);
		customerList = new ArrayList<CustomerInfo>();
		searchList = new ArrayList<CustomerInfo>();
		statusList = new ArrayList<JsonValue>();
		
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		lv_customer.setOnItemClickListener(new CustomerOnItemClickListenerImpl());
		lv_search_list.setOnItemClickListener(new SearchOnItemClickListenerImpl());
		lv_sift_list.setOnItemClickListener(new SiftOnItemClickListenerImpl());
		
		ll_search.setOnClickListener(this);
		ll_sift.setOnClickListener(this);
		ll_row_one_list_close.setOnClickListener(this);
		ll_row_two_list_close.setOnClickListener(this);
		et_keyword.addTextChangedListener(new TextChangedListenerImpl());
		
		// Adapters are bound to their lists up front, so later loads only need
		// notifyDataSetChanged.
		customerSearchAdapter = new MyCustomerSearchAdapter(getActivity(),searchList);
		lv_search_list.setAdapter(customerSearchAdapter);
		
		customerStatusAdapter = new MyCustomerStatusAdapter(getActivity(),statusList);
		lv_sift_list.setAdapter(customerStatusAdapter);
		
		// On first load the keyword is empty and the tag is null, so the request is the base URL
		// alone.
		CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
		
		// Status options are read from the database synchronously during init.
		setupStatusListUI();
	}
	
	/**
	 * 创建访问的URL地址，附带销售人员的userid，以及非空时的关键字keyword和状态userstate
	 * 
	 * @return
	 */
	private String createParam(){
		StringBuffer url = new StringBuffer();
		// newhouseUserId must not be null, because String.replace throws a NullPointerException on
		// a null replacement.
		url.append("http://newhouse.agency.example/wap.php/rankapp/getmyclient/userid/{userid}".replace("{userid}", newhouseUserId));
		String keyword = et_keyword.getText().toString();//关键字
		String sift = "";
		// The tag stays null until a status is picked, which leaves sift empty and drops the
		// status segment.
		if(et_sift.getTag() != null){
			sift = (String)et_sift.getTag();//状态码
		}
		
		try{
			// Segments are added in a fixed order, keyword then status; for example keyword "a b"
			// with status code "3" gives ".../keyword/a+b/userstate/3".
			if(!StrUtil.isBlank(keyword)){
				keyword = URLEncoder.encode(keyword,"utf-8");
				url.append("/keyword/"+keyword);
			}
			if(!StrUtil.isBlank(sift)){
				sift = URLEncoder.encode(sift,"utf-8");
				url.append("/userstate/"+sift);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return url.toString();
	}
	
	/**
	 * 加载好客户数据，显示UI
	 */
	private void setupCustomerListUI(){
		// A new adapter is created on every load rather than notifying the old one.
		customerAdapter = new MyCustomerCommonAdapter(getActivity(),customerList);
		lv_customer.setAdapter(customerAdapter);
	}
	
	/**
	 * 加载完成模糊搜索数据
	 */
	private void setupSearchListUI(boolean isShowDiv){
		// searchList has already been refilled in onSuccess, so only a redraw is needed here.
		customerSearchAdapter.notifyDataSetChanged();
		if(isShowDiv)
			showRowOneList();
	}
	
	/**
	 * 加载完成状态数据
	 */
	private void setupStatusListUI(){
		//查询数据库
		HashMap<String,String> param = new HashMap<String,String>();
		param.put("where", "type='customerStatus'");
		param.put("order", "cast(orderNum as int) asc");
		List<JsonValue> list = DbUtil.listJsonValueByParam(getActivity(), param);
		// A null or empty result leaves statusList empty, and the adapter is not notified.
		if(list != null && list.size()>0){
			JsonValue jsonValue = null;
			for(JsonValue bean : list){
				jsonValue = new JsonValue(bean.getType(),
						bean.getKey(),
						bean.getValue(),
						bean.getOrderNum());
				statusList.add(jsonValue);
			}
			// Notified once after all rows are added.
			customerStatusAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 隐藏第一行的列表
	 */
	private void hiddenRowOneList(){
		// These show and hide helpers check the current state first, so repeated calls change
		// nothing.
		if(ll_row_one_list.getVisibility() == View.VISIBLE){
			ll_row_one_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示第一行的列表
	 */
	private void showRowOneList(){
		if(ll_row_one_list.getVisibility() == View.GONE){
			ll_row_one_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏第二行的列表
	 */
	private void hiddenRowTwoList(){
		if(ll_row_two_list.getVisibility() == View.VISIBLE){
			ll_row_two_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示第二行的列表
	 */
	private void showRowTwoList(){
		if(ll_row_two_list.getVisibility() == View.GONE){
			ll_row_two_list.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏留电增加
	 */
	private void hiddenCustomerBottom(){
		if(ll_customer_bottom.getVisibility() == View.VISIBLE){
			ll_customer_bottom.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示留电增加
	 */
	private void showCustomerBottom(){
		if(ll_customer_bottom.getVisibility() == View.GONE){
			ll_customer_bottom.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 加载出现错误
	 */
	private void error(){
		ToastUtil.show(getActivity(), "获取数据失败");
	}
	
	/*=============================其它事件===========================*/
	
	/**
	 * 搜索
	 */
	private void search(){
		// Uses the same URL as the suggestions, then closes the suggestion row while the list
		// reloads.
		CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
		hiddenRowOneList();
	}
	
	/**
	 * 筛选
	 */
	private void sift(){
		// Each tap on the filter button toggles the status row.
		if(ll_row_two_list.getVisibility()==View.GONE){
			showRowTwoList();
		}else{
			hiddenRowTwoList();
		}
	}
	
	/**
	 * 关闭第一行
	 */
	private void oneClose(){
		hiddenRowOneList();
	}
	
	/**
	 * 关闭第二行
	 */
	private void twoClose(){
		hiddenRowTwoList();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_search://搜索
			search();
			break;
		case R.id.ll_sift://筛选状态
			sift();
			break;
		case R.id.ll_row_one_list_close:
			oneClose();
			break;
		case R.id.ll_row_two_list_close:
			twoClose();
			break;
		}
	}
	
	/*=============================模糊搜索===========================*/
	
	/**
	 * 关键词模糊搜索
	 */
	private void doAutoComplet() {
		// 请求网络数据，成功后通知handler刷新模糊匹配列表
		FinalHttp fh = new FinalHttp();
		// Captured so the response can be matched against the inputs as they are when it arrives.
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
					// If the keyword or status changed while the request was in flight, the
					// rebuilt URL differs and the response is dropped with no message; for
					// example, a reply for "ab" that arrives after typing "abc" is ignored.
					if (!url.equals(createParam())) {
						return;
					}
					// Cleared only after the stale check, so a dropped response leaves the
					// previous suggestions in place.
					searchList.clear();
					// The body must be a top-level JSON array; otherwise a JSONException leaves
					// searchList empty, since it was already cleared.
					JSONArray jsonArray = new JSONArray(t.toString());
					if (jsonArray != null) {
						CustomerInfo info = null;
						JSONObject object = null;
						for (int i = 0; i < jsonArray.length(); i++) {
							object = jsonArray.getJSONObject(i);
							if (object != null) {
								info = new CustomerInfo();
								// optString returns "" for missing keys, so absent fields become
								// empty strings rather than errors.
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
				// Sent even after a parse error, so the suggestion row opens with whatever was
				// parsed, possibly nothing.
				handler.sendEmptyMessage(2000);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failed request uses the same 500 path as a failed full load and shows the same
				// toast.
				handler.sendEmptyMessage(500);
			}
		});
	}
	
	/*=================================内部类======================================*/
	private static class MyCustomerHandler extends Handler{
		
		/**
		 * Both fields hold the activity passed in at construction; only myCustomerCommon is used
		 * in handleMessage.
		 */
		MyCustomerCommonActivity myCustomerCommon;
		Activity activity;
		public MyCustomerHandler(Activity activity,MyCustomerCommonActivity myCustomerCommon){
			this.activity = activity;
			this.myCustomerCommon = myCustomerCommon;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Unknown codes are ignored.
			switch (msg.what) {
			case 200:// 客户数据加载成功
				myCustomerCommon.setupCustomerListUI();
				break;
			case 500://失败
				myCustomerCommon.error();
				break;
			case 2000://模糊匹配
				myCustomerCommon.setupSearchListUI(true);
				break;
			default:
				break;
			}
		}
	}
	
	private class CustomerOnItemClickListenerImpl implements OnItemClickListener {

		 public void onItemClick(AdapterView<?> parent, View view, int position,
		            long id) {
		        // The item comes from whichever adapter is currently set on lv_customer.
		        Object itemObject = parent.getItemAtPosition(position);   
		        if(itemObject!=null){
		        	CustomerInfo customerInfo = (CustomerInfo)itemObject;

					// 携带数据，开启详情界面
		        	Intent intent = new Intent();
		        	
		        	Bundle data = new Bundle();
		        	data.putString("id", customerInfo.getId());
		        	// The id is put directly into the intent's extras under "id".
		        	intent.putExtras(data);
		        	
		        	intent.setClass(getActivity(), MyCustomerInfoCommonActivity.class);
		        	startActivity(intent);
		        	
				}	
		 }
	}
	
	private class TextChangedListenerImpl implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every non-empty change starts a new suggestion request; clearing the box only hides
			// the suggestion row.
			if(s!=null && s.toString().length()>0){
				String key = s.toString();
				doAutoComplet();
			}else{
				hiddenRowOneList();
			}
		}
	}
	
	private class SearchOnItemClickListenerImpl implements OnItemClickListener {

		 public void onItemClick(AdapterView<?> parent, View view, int position,
		            long id) {
		        Object itemObject = parent.getItemAtPosition(position);   
		        if(itemObject!=null){
		        	CustomerInfo customerInfo = (CustomerInfo)itemObject;
					// The chosen customer's name is put in the keyword box before the suggestion
					// row is closed and the detail screen opens.
					et_keyword.setText(customerInfo.getUserName());
					hiddenRowOneList();
					// 携带数据，开启详情界面
					Intent intent = new Intent();
					
					Bundle data = new Bundle();
					data.putString("id", customerInfo.getId());
					intent.putExtras(data);
					
					intent.setClass(getActivity(), MyCustomerInfoCommonActivity.class);
					startActivity(intent);
		        }	
		 }
	}
	
	private class SiftOnItemClickListenerImpl implements OnItemClickListener {

		 public void onItemClick(AdapterView<?> parent, View view, int position,
		            long id) {
		        Object itemObject = parent.getItemAtPosition(position);  
		        if(itemObject!=null){//获取到对象
		        	JsonValue jsonValue = (JsonValue)itemObject;
					//隐藏列表,显示数据
		        	et_sift.setText(jsonValue.getValue());
		        	// The key goes into the tag for createParam, and the display value goes into
		        	// the visible text.
		        	et_sift.setTag(jsonValue.getKey());
		        	hiddenRowTwoList();
					// Reloads the full list with the current keyword and the newly chosen status.
					CustomerUtil.setCustomerListByUrl(handler, createParam(), customerList);
				}	
		 }
	}
}
