/*
 * Supplies one RadioButton per Subclass for the floor-plan category bar, each labelled with the
 * category name and its count.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.typeinfo.Subclass;

import java.util.List;

/** 户型列表 顶部户型分类  Adapter **/
public class TypeTopAdapter extends BaseAdapter {

	private Context mContext;
	private List<Subclass> list;

	/**
	 * @param context 上下文
	 */
	public TypeTopAdapter(Context context) {
		mContext = context;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<Subclass> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			// The layout's root view must be a RadioButton, since convertView is cast directly
			// below; with one view per row no ViewHolder is needed.
			convertView = View.inflate(mContext, R.layout.activity_house_typetop_rb, null);
		}
		Subclass sc = list.get(position);
		// 户型名称（套数）
		((RadioButton) convertView).setText(sc.getSubclass() + "（" + sc.getCounts() + "）");
		return convertView;
	}
}
