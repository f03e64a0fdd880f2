/*
 * Shows a list of SearchSift entries as single-select text rows. Every row gets the same
 * background, chosen by the type passed to the constructor. A row's text is red when its entry's
 * isMapSelected is "1" and black otherwise. getView inflates a new row or reuses a recycled one,
 * keeping its TextView in a ViewHolder tag.
 */
package com.obdanix.hfph.adapter.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.SearchSift;

import java.util.List;

/**
 * 地图筛选单选TextView适配器
 * 
 */
public class SiftMapSingleAdapter extends BaseAdapter {
	private List<SearchSift> dataList;

	/**
	 * Selects the background of every row: 1, 2 and 3 map to list_bg_one, list_bg_two and
	 * list_bg_three. Any other value sets no background, so the row keeps whatever the layout or
	 * the recycled view already had.
	 */
	private int type = 0;
	private Activity activity;

	private LayoutInflater inflater;
	ViewHolder holder = null;

	public SiftMapSingleAdapter(Activity activity, List<SearchSift> dataList, int type) {
		super();
		this.activity = activity;
		this.dataList = dataList;
		this.type = type;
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

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The entry is read before the row is inflated, so an out-of-range position throws here.
		SearchSift map = (SearchSift) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_map_item_singleselect, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(map.getItemName());

		// setBackground is only available from API 16 (JELLY_BEAN), so older releases take the
		// deprecated setBackgroundDrawable path with the same type-to-drawable mapping.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (1 == this.type) {
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_bg_one));
			} else if (2 == this.type) {
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_bg_two));
			} else if (3 == this.type) {
				convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_bg_three));
			}
		} else {
			if (1 == this.type) {
				convertView.setBackground(activity.getResources().getDrawable(R.drawable.list_bg_one));
			} else if (2 == this.type) {
				convertView.setBackground(activity.getResources().getDrawable(R.drawable.list_bg_two));
			} else if (3 == this.type) {
				convertView.setBackground(activity.getResources().getDrawable(R.drawable.list_bg_three));
			}
		}

		// "1".equals(...) is null-safe, so a null or any other flag value gives black text. The
		// colour is set in both branches so a recycled row never keeps the previous entry's
		// colour.
		if ("1".equals(map.getIsMapSelected())) {

			holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_redfont));
		} else {

			holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_black));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView name;

	}
}
