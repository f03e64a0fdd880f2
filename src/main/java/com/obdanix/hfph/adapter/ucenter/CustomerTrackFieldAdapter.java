/*
 * Draws a customer tracking timeline from a list of string maps for the field-visit and deal
 * cases, using the customer_track_field_item row layout. Each map gives trackName and trackDate
 * text and a showLine flag for the dotted connector. Its type, red or gray, sets name colour and
 * date visibility, and its status, top, middle or bottom, picks the marker image. getView inflates
 * a new row or reuses a recycled one, caches the four views in a ViewHolder tag, and then binds
 * the current map to them.
 */
package com.obdanix.hfph.adapter.ucenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanix.hfph.R;

import java.util.HashMap;
import java.util.List;

/**
 * 客户跟踪，状态是场来邀请有场客，成交的情况下使用
 * 
 */
public class CustomerTrackFieldAdapter extends BaseAdapter {
	private List<HashMap<String, String>> dataList;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Reassigned in every getView call and only refers to the row being bound.
	 */
	ViewHolder holder = null;
	public CustomerTrackFieldAdapter(Activity activity, List<HashMap<String, String>> dataList) {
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
		// The id is the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_track_field_item, null);
			holder = new ViewHolder();
			holder.iv_track_image = (ImageView) convertView.findViewById(R.id.iv_track_image);
			holder.tv_track_name = (TextView) convertView.findViewById(R.id.tv_track_name);
			holder.tv_track_date = (TextView) convertView.findViewById(R.id.tv_track_date);
			holder.vw_dotted_line = (View) convertView.findViewById(R.id.vw_dotted_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null map leaves the row without any new binding.
		HashMap<String, String> map = dataList.get(position);
		if (null != map) {
			holder.tv_track_name.setText(map.get("trackName"));
			holder.tv_track_date.setText(map.get("trackDate"));
			// Only "1" makes the dotted line visible. A missing or different value uses GONE so
			// the line also takes no layout space.
			if ("1".equals(map.get("showLine"))) {
				holder.vw_dotted_line.setVisibility(View.VISIBLE);
			} else {
				holder.vw_dotted_line.setVisibility(View.GONE);
			}
			// type 红红灰灰,top,middle,bottom
			if ("red".equals(map.get("type"))) {
				// Red rows: red name text and the date shown.
				holder.tv_track_name.setTextColor(activity.getResources().getColor(R.color.hfph_redfont));
				holder.tv_track_date.setVisibility(View.VISIBLE);
				// The status chooses the marker; for example, "red" with "bottom" gives
				// red_track_bottom.
				if ("top".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_top);
				} else if ("middle".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_middle);
				} else if ("bottom".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_bottom);
				}
			} else if ("gray".equals(map.get("type"))) {
				// Gray rows: gray name text and the date hidden with GONE.
				holder.tv_track_name.setTextColor(activity.getResources().getColor(R.color.font_gray_one));
				holder.tv_track_date.setVisibility(View.GONE);
				// For example, "gray" with "middle" shows gray_track_middle.
				if ("top".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.gray_track_top);
				} else if ("middle".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.gray_track_middle);
				} else if ("bottom".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.gray_track_bottom);
				}
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv_track_image;
		public TextView tv_track_name;
		public TextView tv_track_date;
		public View vw_dotted_line;
	}
}
