/*
 * Lists Type234 items, each row showing thumbnail, title, summary and time; NewsHeadAdapter
 * extends it and NewsGuideFragment uses it. setList stores the reference without refreshing, so
 * callers follow with notifyDataSetChanged. getView reuses recycled rows through the ViewHolder
 * tag and starts the thumbnail load through ImageLoader.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.newsinfo.Type234;

import java.util.List;

/** 楼盘资讯/导购/视频 列表  Adapter **/
public class NewsInfoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The wildcard accepts a list of any Type234 subtype, such as a List of a subclass, which a
	 * List<Type234> field would not.
	 */
	private List<? extends Type234> list;

	/**
	 * @param context 上下文
	 */
	public NewsInfoAdapter(Context context) {
		mContext = context;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<? extends Type234> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// No list yet counts as empty.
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
			convertView = View.inflate(mContext, R.layout.activity_house_news_item, null);
			viewHolder = new ViewHolder();
			// 图像
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.news_item_photo_iv);
			// 标题
			viewHolder.title = (TextView) convertView.findViewById(R.id.news_item_title_tv);
			// 摘要
			viewHolder.content = (TextView) convertView.findViewById(R.id.news_item_content_tv);
			// 时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.news_item_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Type234 info = list.get(position);
		// The thumbnail loads asynchronously into the row's ImageView; the shared ImageLoader must
		// already be initialised, or displayImage throws.
		ImageLoader.getInstance().displayImage(info.getThumb(), viewHolder.photo);
		viewHolder.title.setText(info.getTitle() + "");
		// Appending an empty string turns each getter result into text; a null becomes the word
		// null.
		viewHolder.content.setText(info.getDescription() + "");
		viewHolder.time.setText(info.getInputtime_() + "");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		ImageView photo;                    // 图像
		TextView title;                     // 标题
		TextView content;                   // 摘要
		TextView time;                      // 时间
	}
}
