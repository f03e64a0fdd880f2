/*
 * Lists CustomerInfo records for the customer categories other than field visits and deals, one
 * my_customer_common_item row per record. getView inflates a new row or reuses a recycled one,
 * caches its four TextViews in a ViewHolder tag, and fills them with the customer's name, wanted
 * project, phone and state. getCount and getItem read the list directly, so it must be non-null.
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
 * 个人中心-我的客户，非场客和成交带看分类的使用
 * 
 */
public class MyCustomerCommonAdapter extends BaseAdapter {
	
	private List<CustomerInfo> dataList;
	
	private Activity activity;
	
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call and only valid for the row being bound.
	 */
	ViewHolder holder = null;
	public MyCustomerCommonAdapter(Activity activity, List<CustomerInfo> dataList) {
		super();
		this.activity = activity;
		this.dataList = dataList;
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
		// Position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_customer_common_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.project = (TextView) convertView.findViewById(R.id.tv_want_project);
			holder.tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.status = (TextView) convertView.findViewById(R.id.tv_new_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null record leaves the row's texts as they were.
		CustomerInfo customerInfo = dataList.get(position);
		if (null != customerInfo) {
			holder.name.setText(customerInfo.getUserName());
			holder.project.setText(customerInfo.getItemName());
			holder.tel.setText(customerInfo.getUserPhone());
			// The state string is shown as given, with no mapping or formatting.
			holder.status.setText(customerInfo.getState());
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
		public TextView project;
		public TextView tel;
		public TextView status;
	}
}
