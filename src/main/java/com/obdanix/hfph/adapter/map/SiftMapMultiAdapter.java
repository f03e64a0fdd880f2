/*
 * Shows a list of SearchSift entries as multi-select checkbox rows, one row per list element in
 * list order. getView inflates a new row or reuses a recycled one, and keeps the row's CheckBox
 * and its inflated background in a ViewHolder stored as the view's tag. It then writes the item
 * name and draws the row checked or unchecked from the entry's isMapSelected flag. Selection state
 * lives in the SearchSift entries, and this adapter only reads it.
 */
package com.obdanix.hfph.adapter.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.SearchSift;

import java.util.List;

/**
 * 地图搜索多选适配器
 * 
 * @ClassName: SiftMapMultiAdapter
 * 
 */
public class SiftMapMultiAdapter extends BaseAdapter {

	/** 数据结果集 */
	private List<SearchSift> dataList;

	private Activity activity;

	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only ever refers to the row being bound at that
	 * moment.
	 */
	ViewHolder holder = null;

	public SiftMapMultiAdapter(Activity activity, List<SearchSift> dataList) {
		super();
		this.activity = activity;
		this.dataList = dataList;
		// The inflater is fetched once from the activity and reused for every new row.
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

		// The row id is simply its position, so an id follows the position rather than the entry
		// when the list changes.
		return position;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchSift map = (SearchSift) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_map_item_multiselect, null);
			holder = new ViewHolder();
			holder.name = (CheckBox) convertView.findViewById(R.id.cb_name);
			// The background is captured straight after inflation, before any selection background
			// is applied, so it is the layout's own background. Unselected rows put it back even
			// when the recycled view was last drawn as selected.
			holder.background = convertView.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(map.getItemName());

		// The selected branch sets the list_bg_two background and the unselected branch restores
		// the row's inflated background. The checked state and text
		// colour are reset in both branches.
		if ("1".equals(map.getIsMapSelected())) {// 选中状态
			// setBackground exists only from API 16 (JELLY_BEAN). Older releases use the
			// deprecated setBackgroundDrawable, which is why the NewApi and deprecation warnings
			// are suppressed on this method.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_bg_two));
			} else {
				convertView.setBackground(activity.getResources().getDrawable(R.drawable.list_bg_two));
			}
			holder.name.setChecked(true);
			holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_redfont));
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				convertView.setBackgroundDrawable(holder.background);
			} else {
				convertView.setBackground(holder.background);
			}
			holder.name.setChecked(false);
			holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_black));
		}

		return convertView;
	}

	public static class ViewHolder {
		public CheckBox name;
		public Drawable background;

	}

}
