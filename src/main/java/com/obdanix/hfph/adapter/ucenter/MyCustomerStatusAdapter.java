/*
 * Lists status entries as single text rows, one per JsonValue in the caller's list, showing only
 * each entry's value text. The list is held by reference, so edits to it appear after
 * notifyDataSetChanged.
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
import com.obdanix.hfph.models.JsonValue;

import java.util.List;

/**
 * 个人中心-我的客户，客源状态列表适配器
 */
public class MyCustomerStatusAdapter extends BaseAdapter {

	/** 数据结果集 */
	private List<JsonValue> dataList;

	/** 承载Activity */
	private Activity activity;

	/** 自定义Inflater */
	private LayoutInflater inflater;

	/**
	 * @param activity
	 *            承载Activity
	 * @param dataList
	 *            状态List
	 */
	public MyCustomerStatusAdapter(Activity activity, List<JsonValue> dataList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row needs the findViewById lookup; recycled rows bring their
		// holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_customer_status_item, null);
			holder = new ViewHolder();
			holder.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the value reaches the row; the type, key and orderNum of the JsonValue are not
		// shown.
		holder.tv_status_name.setText(dataList.get(position).getValue());
		return convertView;
	}

	/**
	 * Public, unlike the holders of the house adapters, so the status text view of any row can be
	 * reached through the row's tag from outside this adapter.
	 */
	public static class ViewHolder {
		public TextView tv_status_name;
	}
}
