/*
 * Shows SearchSift filter options as check box rows. A row whose isSelected is "2" gets
 * list_bg_two, a tick and red text; every other row gets its inflated background, no tick and
 * black text. Rows are reused through a ViewHolder in the view tag. The holder also keeps the
 * row's first background, so reuse can undo the selected look.
 */
package com.obdanix.hfph.adapter.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.SearchSift;

import java.util.List;

/**
 * 楼盘表-筛选列表adapter
 */
public class SiftMultiAdapter extends BaseAdapter {
	private Activity activity;
	private List<SearchSift> dataList;
	private LayoutInflater inflater;
	ViewHolder holder=null;

	public SiftMultiAdapter(Activity activity,
			List<SearchSift> dataList) {
		this.activity=activity;
		this.dataList = dataList;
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
			convertView = inflater.inflate(R.layout.search_item_multiselect, null);
			holder = new ViewHolder();
			holder.name = (CheckBox) convertView.findViewById(R.id.cb_name);
			// Read before any selected styling touches the view, so it holds the layout's own
			// background; if that is null, restoring it later simply removes the background.
			holder.defaultBg = convertView.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getItemName());

    	if("2".equals(item.getIsSelected())){
    		// setBackground exists only from Jelly Bean on; older releases get the same drawable
    		// through setBackgroundDrawable.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    			convertView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_bg_two));
			} else {
				convertView.setBackground(activity.getResources().getDrawable(R.drawable.list_bg_two));
			}
    		holder.name.setChecked(true);
    		holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_redfont));
    	}else{
    		convertView.setBackgroundDrawable(holder.defaultBg);
    		holder.name.setChecked(false);
    		holder.name.setTextColor(activity.getResources().getColor(R.color.hfph_black));
    	}

		return convertView;
	}
	
	public static class ViewHolder {
		public CheckBox name;
		public Drawable defaultBg;
	}
}
