/*
 * Renders single-choice SearchSift filter rows, each with a name and an optional right arrow. The
 * constructor fixes two options for every row: type chooses one of three background drawables, and
 * isShowArrow decides whether isSelected may reveal the arrow. getView reuses rows through a
 * ViewHolder in the view tag. It sets the text colour and arrow visibility on every call, so
 * recycled rows never carry that state over from another item.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.SearchSift;

import java.util.List;

/**
 * 楼盘表-筛选列表adapter
 */
public class SiftSingleAdapter extends BaseAdapter {
    private Activity activity;
    private List<SearchSift> dataList;
    private LayoutInflater inflater;
    private int type;
    /**
     * When false, the arrow is hidden on every row and only an isSelected of "2" changes the text
     * colour.
     */
    private boolean isShowArrow;
    ViewHolder holder = null;

    public SiftSingleAdapter(Activity activity,
                             List<SearchSift> dataList, int type, boolean isShowArrow) {
		this.activity = activity;
		this.dataList = dataList;
		this.type = type;
		this.isShowArrow = isShowArrow;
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
			convertView = inflater.inflate(R.layout.search_item_singleselect,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.arrowRight = (ImageView) convertView.findViewById(R.id.iv_arrow_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getItemName());


		// The same mapping is used on both sides of the API check, because setBackground needs
		// Jelly Bean: 1, 2 and 3 pick list_bg_one, list_bg_two and list_bg_three, and any other
		// value leaves the current background.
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

		//显示箭头
		if (isShowArrow) {
			// With arrows on, the value splits three ways. "1" gives a black name with no arrow,
			// "2" gives a red name with no arrow, and anything else, null included, gives a black
			// name with the arrow visible. For example, an item whose isSelected is "0" shows the
			// arrow.
			if("1".equals(item.getIsSelected())){
				holder.arrowRight.setVisibility(View.GONE);
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.hfph_black));
			}else if("2".equals(item.getIsSelected())){
				holder.arrowRight.setVisibility(View.GONE);
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.hfph_redfont));
			}else {
				holder.arrowRight.setVisibility(View.VISIBLE);
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.hfph_black));
			}
		}else {
			if ("2".equals(item.getIsSelected())) {
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.hfph_redfont));
			} else {
				holder.name.setTextColor(activity.getResources().getColor(
						R.color.hfph_black));
			}
			holder.arrowRight.setVisibility(View.GONE);
		}



		return convertView;
	}

	private class ViewHolder {
		TextView name;
		ImageView arrowRight;
	}
}
