/*
 * Shows rows of NewHouseItemInfo, each with a check box labelled by the item name, an address line
 * and a remove button. Click handling comes from outside through CompareListOnClick: while a
 * callback is registered, getView asks it for one listener per button, built for that row's item,
 * and attaches both. The data list is held by reference and read on every getCount and getView
 * call.
 */
package com.obdanix.hfph.adapter.house;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.NewHouseItemInfo;

import java.util.List;

/**
 * 对比列表适配器
 */
public class CompareListAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	private List<NewHouseItemInfo> dataList;

	/**
	 * Null until resisterCompareItemOnClick is called and again after
	 * unResisterCompareItemOnClick; getView reads it on each bind, so a change affects only rows
	 * bound afterwards.
	 */
	private CompareListOnClick compareListOnClick;

	public CompareListAdapter(Activity activity, List<NewHouseItemInfo> dataList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows bring their holder in the tag, so the three lookups happen only for a
		// newly inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newhouse_comparelist_item, null);
			holder = new ViewHolder();
			holder.cb_item = (CheckBox) convertView.findViewById(R.id.cb_item);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.bt_remove = (Button) convertView.findViewById(R.id.bt_remove);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewHouseItemInfo itemInfo = dataList.get(position);
		holder.cb_item.setText(itemInfo.getItemName());
		// 选中框的tag为楼盘ID
		holder.cb_item.setTag(itemInfo.getItemId());
		holder.tv_address.setText(itemInfo.getAddress());
		// Listeners are set again on every bind because a recycled row view may now show a
		// different item; with no callback registered, this step is skipped.
		if (compareListOnClick != null) {
			holder.cb_item.setOnClickListener(compareListOnClick.clickForCheckBox(itemInfo));
			holder.bt_remove.setOnClickListener(compareListOnClick.clickForRemove(itemInfo));
		}
		return convertView;
	}

	private static class ViewHolder {

		CheckBox cb_item;// 选择

		TextView tv_address;

		Button bt_remove;// 删除
	}

	/**
	 * 注册列表项点击监听
	 */
	public void resisterCompareItemOnClick(CompareListOnClick compareListOnClick) {
		this.compareListOnClick = compareListOnClick;
	}

	/**
	 * 取消注册列表项点击监听
	 */
	public void unResisterCompareItemOnClick() {
		this.compareListOnClick = null;
	}

	/**
	 * 列表项点击接口
	 */
	public interface CompareListOnClick {

		/**
		 * Called on every getView bind with that row's item; the returned listener is set on the
		 * row's check box.
		 */
		public View.OnClickListener clickForCheckBox(NewHouseItemInfo itemInfo);

		/**
		 * Also called on every bind; its listener goes on the row's remove button.
		 */
		public View.OnClickListener clickForRemove(NewHouseItemInfo itemInfo);
	}
}
