/*
 * Shows a list of strings in a ListView, one text line per row, using a row layout and text view
 * id fixed at construction. setList only keeps the reference, so the caller must call
 * notifyDataSetChanged afterwards. Rows are recycled through a ViewHolder stored as the row's tag.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;

import java.util.List;

/** 一行一段文字的列表 Adapter：楼盘介绍 开盘/交房时间 **/
public class IntroduceAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;
	private int layout, textId;

	/**
	 * @param context 上下文
	 */
	public IntroduceAdapter(Context context) {
		this(context, R.layout.activity_house_introduce_item, R.id.introduce_item_tv);
	}

	/**
	 * Lets subclasses pick another row layout; textId must name a TextView inside that layout,
	 * because getView casts the found view to TextView.
	 */
	protected IntroduceAdapter(Context context, int layout, int textId) {
		mContext = context;
		this.layout = layout;
		this.textId = textId;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter may be attached before setList is called.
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
			convertView = View.inflate(mContext, layout, null);
			viewHolder = new ViewHolder();
			viewHolder.content = (TextView) convertView.findViewById(textId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.content.setText(list.get(position));

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		TextView content;                   // 时间：内容
	}
}
