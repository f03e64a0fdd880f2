/*
 * Binds a list of TuanGouList rows to two text views each. Inflated rows are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGouList;

import java.util.List;

/** 看房团线路楼盘  Adapter **/
public class HouseCheckAdapter extends BaseAdapter {

	private Context mContext;
	private List<TuanGouList> list;

	/**
	 * @param context 上下文
	 */
	public HouseCheckAdapter(Context context) {
		mContext = context;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<TuanGouList> list) {
		// This method does not call notifyDataSetChanged; the caller must do so after replacing
		// the list.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports no rows, but getItem and getView assume the list is set.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_house_check_item, null);
			viewHolder = new ViewHolder();
			// 楼盘名称
			viewHolder.name = (TextView) convertView.findViewById(R.id.check_item_name);
			// 价格
			viewHolder.price = (TextView) convertView.findViewById(R.id.check_item_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TuanGouList info = list.get(position);
		viewHolder.name.setText(info.getItem() + "");
		// A null item or money prints as "null" through string concatenation; for example, money
		// "8000" shows as 8000元/㎡.
		viewHolder.price.setText(info.getMoney() + "元/㎡");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		TextView name;                      // 楼盘名称
		TextView price;                     // 价格
	}
}
