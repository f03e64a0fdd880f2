/*
 * Lists Type1 news items as a ranking, each row showing rank, title and time. The caller hands in
 * the list with setList and then calls notifyDataSetChanged; rows are inflated once and reused
 * through the ViewHolder tag.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.newsinfo.Type1;

import java.util.List;

/** 楼盘动态排行  Adapter **/
public class NewsTopAdapter extends BaseAdapter {

	private Context mContext;
	private List<Type1> list;

	/**
	 * @param context 上下文
	 */
	public NewsTopAdapter(Context context) {
		mContext = context;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<Type1> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, so getView is not called before setList.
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
			convertView = View.inflate(mContext, R.layout.activity_house_news_top_item, null);
			viewHolder = new ViewHolder();
			// 排名
			viewHolder.num = (TextView) convertView.findViewById(R.id.news_top_item_num_tv);
			// 标题
			viewHolder.title = (TextView) convertView.findViewById(R.id.news_top_item_title_tv);
			// 时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.news_top_item_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Type1 info = list.get(position);
		// The rank comes from the list order, not from the data: position 0 shows 1 and position 9
		// shows 10, so the order the list arrives in is the ranking shown.
		viewHolder.num.setText(String.valueOf(position + 1));
		viewHolder.title.setText(info.getTitle() + "");
		viewHolder.time.setText(info.getInputtime_() + "");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		/**
		 * Filled once per inflated row and reused while the row is recycled.
		 */
		TextView num;                       // 排名
		TextView title;                     // 标题
		TextView time;                      // 时间
	}
}
