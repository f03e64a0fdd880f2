/*
 * Lists related news items by title and time, one row per AboutInfo. setList keeps the given
 * reference and the caller refreshes with notifyDataSetChanged. getView inflates a row only when
 * no recycled view is offered and caches its two TextViews in a ViewHolder tag.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.newsinfo.AboutInfo;

import java.util.List;

/** 新闻详情 相关资讯  Adapter **/
public class NewsDetailsAdapter extends BaseAdapter {

	private Context mContext;
	private List<AboutInfo> list;

	/**
	 * @param context 上下文
	 */
	public NewsDetailsAdapter(Context context) {
		mContext = context;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<AboutInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so no row is requested before setList has been called.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_house_news_details_item, null);
			viewHolder = new ViewHolder();
			// 标题
			viewHolder.title = (TextView) convertView.findViewById(R.id.news_details_item_title_tv);
			// 时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.news_details_item_time_tv);
			// Tagging the row lets a recycled row skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AboutInfo info = list.get(position);
		// Appending an empty string makes any getter result a String; a null value shows as the
		// text null.
		viewHolder.title.setText(info.getTitle() + "");
		viewHolder.time.setText(info.getInputtime_() + "");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		TextView title;                     // 标题
		TextView time;                      // 时间
	}
}
