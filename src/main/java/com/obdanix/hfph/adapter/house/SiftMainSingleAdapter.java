/*
 * Backs a single-choice list of SearchSift filter options, each row a plain TextView. The type
 * fixed at construction picks one of three backgrounds for every row. The item's isSelected value
 * picks the text colour: "2" gives the red font and anything else gives black. getView recycles
 * rows through a ViewHolder kept in the view tag.
 */
package com.obdanix.hfph.adapter.house;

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
 * 楼盘表-筛选列表adapter
 * 
 */
public class SiftMainSingleAdapter extends BaseAdapter {
    private Activity activity;
    private List<SearchSift> dataList;
    private LayoutInflater inflater;
    /**
     * Background selector: 1, 2 and 3 map to list_bg_one, list_bg_two and list_bg_three. Any other
     * value sets no background, so a recycled row keeps whatever background it already had.
     */
    private int type;
    ViewHolder holder = null;

    public SiftMainSingleAdapter(Activity activity,
                                 List<SearchSift> dataList, int type) {
		this.activity = activity;
		this.dataList = dataList;
		this.type = type;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchSift item = (SearchSift) getItem(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_map_item_singleselect,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getItemName());


		// Both branches apply the same drawable. setBackground exists only from Jelly Bean on, so
		// older API levels go through setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (1 == type) {
				convertView.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.list_bg_one));
			} else if (2 == type) {
				convertView.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.list_bg_two));
			} else if (3 == type) {
				convertView.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.list_bg_three));
			}
		} else {
			if (1 == type) {
				convertView.setBackground(activity.getResources().getDrawable(
						R.drawable.list_bg_one));
			} else if (2 == type) {
				convertView.setBackground(activity.getResources().getDrawable(
						R.drawable.list_bg_two));
			} else if (3 == type) {
				convertView.setBackground(activity.getResources().getDrawable(
						R.drawable.list_bg_three));
			}
		}


		// The colour is set on every call, not only for selected items, because a recycled row may
		// still carry the red font from another item.
		if ("2".equals(item.getIsSelected())) {
			holder.name.setTextColor(activity.getResources().getColor(
					R.color.hfph_redfont));
		} else {
			holder.name.setTextColor(activity.getResources().getColor(
					R.color.hfph_black));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
