/*
 * Supplies rows for the customer search suggestion list, one my_customer_search_autocomplet_item
 * row per CustomerInfo. getView inflates a new row or reuses a recycled one, caches the name,
 * phone and project TextViews in a ViewHolder tag, and fills them from the record at that
 * position. getCount and getItem read the list directly, so the list passed in must be non-null.
 */
package com.obdanix.hfph.adapter.ucenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.CustomerInfo;

import java.util.List;

/**
 * 个人中心-我的客户，搜索联想列表适配器
 */
public class MyCustomerSearchAdapter extends BaseAdapter {

	/** 数据结果集 */
	private List<CustomerInfo> dataList;

	/** 承载Activity */
	private Activity activity;

	/** 自定义Inflater */
	private LayoutInflater inflater;
	/** 资源焦点，用于初始化 */
	ViewHolder holder = null;

	/**
	 * @param activity
	 *            承载Activity
	 * @param dataList
	 *            客户信息List
	 */
	public MyCustomerSearchAdapter(Activity activity, List<CustomerInfo> dataList) {
		super();
		this.activity = activity;
		this.dataList = dataList;
		// The inflater is looked up once here and shared by every row this adapter creates.
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_customer_search_autocomplet_item, null);
			holder = new ViewHolder();
			holder.tv_search_name = (TextView) convertView.findViewById(R.id.tv_search_name);
			holder.tv_search_phone = (TextView) convertView.findViewById(R.id.tv_search_phone);
			holder.tv_search_itemname = (TextView) convertView.findViewById(R.id.tv_search_itemname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null record skips binding and returns the row unchanged.
		CustomerInfo customerInfo = dataList.get(position);
		if (null != customerInfo) {
			holder.tv_search_name.setText(customerInfo.getUserName());
			// The project text comes from getItemName and the phone from getUserPhone. These
			// setters are not in view order, which does not affect the result.
			holder.tv_search_itemname.setText(customerInfo.getItemName());
			holder.tv_search_phone.setText(customerInfo.getUserPhone());
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_search_name;
		public TextView tv_search_itemname;
		public TextView tv_search_phone;
	}
}
