/*
 * Draws a customer tracking timeline from a list of string maps, one row per map. Each map
 * supplies trackName and trackDate text and a showLine flag for the dotted connector. It also
 * gives a type of red or gray, which sets name colour and date visibility, and a status of top,
 * middle or bottom, which picks the timeline marker image. getView inflates a new row or reuses a
 * recycled one, caches its four views in a ViewHolder tag, and then binds the map's values to
 * them.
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
 * 客户跟踪，状态是通用的时候使用
 * 
 */
public class CustomerTrackCommonAdapter extends BaseAdapter {
	private List<HashMap<String, String>> dataList;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call and only meaningful for the row currently being bound.
	 */
	ViewHolder holder = null;

	public CustomerTrackCommonAdapter(Activity activity, List<HashMap<String, String>> dataList) {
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
		// Position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_track_common_item, null);
			holder = new ViewHolder();
			holder.iv_track_image = (ImageView) convertView.findViewById(R.id.iv_track_image);
			holder.tv_track_name = (TextView) convertView.findViewById(R.id.tv_track_name);
			holder.tv_track_date = (TextView) convertView.findViewById(R.id.tv_track_date);
			holder.vw_dotted_line = (View) convertView.findViewById(R.id.vw_dotted_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry skips all binding and the row is returned as it was.
		HashMap<String, String> map = dataList.get(position);
		if (null != map) {
			holder.tv_track_name.setText(map.get("trackName"));
			holder.tv_track_date.setText(map.get("trackDate"));
			// Only the string "1" shows the connector. A missing key or any other value hides it
			// with GONE, so the line takes no space.
			if ("1".equals(map.get("showLine"))) {
				holder.vw_dotted_line.setVisibility(View.VISIBLE);
			} else {
				holder.vw_dotted_line.setVisibility(View.GONE);
			}
			// type 红红灰灰,status top,middle,bottom
			if ("red".equals(map.get("type"))) {
				// Red entries get the red name colour and a visible date.
				holder.tv_track_name.setTextColor(activity.getResources().getColor(R.color.hfph_redfont));
				holder.tv_track_date.setVisibility(View.VISIBLE);
				// The status chooses the marker within the colour family; for example, type "red"
				// with status "middle" shows red_track_middle.
				if ("top".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_top);
				} else if ("middle".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_middle);
				} else if ("bottom".equals(map.get("status"))) {
					holder.iv_track_image.setImageResource(R.drawable.red_track_bottom);
				}
			} else if ("gray".equals(map.get("type"))) {
				// Gray entries get the gray name colour, and the date is hidden with GONE.
				holder.tv_track_name.setTextColor(activity.getResources().getColor(R.color.font_gray_one));
				holder.tv_track_date.setVisibility(View.GONE);
				if ("top".equals(map.get("status"))) {
					// Example: type "gray" with status "top" shows gray_track_top.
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
