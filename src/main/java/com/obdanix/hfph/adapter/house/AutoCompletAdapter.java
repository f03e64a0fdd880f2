/*
 * Feeds a list widget with suggestion rows, each built from one map in the supplied list whose
 * "num", "name" and "address" entries fill three text views. The constructor keeps the caller's
 * list by reference and gets its LayoutInflater from the activity. getCount and getView read that
 * list directly, so changes to it reach the widget only after notifyDataSetChanged.
 */
package com.obdanix.hfph.adapter.house;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索关键字联想列表适配器
 */
public class AutoCompletAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	/**
	 * Each map is one row; a missing key makes get return null, which TextView.setText shows as
	 * empty text.
	 */
	private List<HashMap<String, String>> dataList;

	public AutoCompletAdapter(Activity activity, List<HashMap<String, String>> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same row only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.autocomplet_item, null);
			holder = new ViewHolder();
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, String> map = dataList.get(position);
		holder.tv_num.setText(map.get("num"));
		holder.tv_name.setText(map.get("name"));
		holder.tv_address.setText(map.get("address"));
		return convertView;
	}

	/**
	 * Caches the three text views of one row layout and is stored as the row view's tag.
	 */
	private static class ViewHolder {

		TextView tv_num;// 序号

		TextView tv_name;// 楼盘名称

		TextView tv_address;// 地址
	}
}
