/*
 * Lists CustomerInfo records for the field-visit and deal categories, one my_customer_field_item
 * row per record. getView inflates a new row or reuses a recycled one, keeps the four TextViews in
 * a ViewHolder tag, and writes the customer's name, wanted project, phone and state into them. The
 * list is read directly by getCount and getItem, so it must not be null.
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
 * 个人中心-我的客户，场客和成交带看分类的使用
 * 
 */
public class MyCustomerFieldAdapter extends BaseAdapter {

	/** 数据结果集 */
	private List<CustomerInfo> dataList;

	/** 承载Activity */
	private Activity activity;

	/** 自定义Inflater */
	private LayoutInflater inflater;
	/** 资源焦点，用于初始化 */
	ViewHolder holder = null;

	public MyCustomerFieldAdapter(Activity activity, List<CustomerInfo> dataList) {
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

		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_customer_field_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.project = (TextView) convertView.findViewById(R.id.tv_want_project);
			holder.tel = (TextView) convertView.findViewById(R.id.tv_tel);
			holder.status = (TextView) convertView.findViewById(R.id.tv_new_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the record is null, nothing is bound and the row is returned as it was.
		CustomerInfo customerInfo = dataList.get(position);
		if (null != customerInfo) {
			holder.name.setText(customerInfo.getUserName());
			holder.project.setText(customerInfo.getItemName());
			holder.tel.setText(customerInfo.getUserPhone());
			// The state text is displayed verbatim from the record.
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
