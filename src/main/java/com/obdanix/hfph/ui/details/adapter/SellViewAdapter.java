/*
 * Shows selling points as string rows with IntroduceAdapter's logic, using the
 * house_details_sell_item layout and its sell_item_content_tv text view.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;

import com.obdanix.hfph.R;

/** 新房详情 特色卖点  Adapter **/
public class SellViewAdapter extends IntroduceAdapter {

	/**
	 * @param context 上下文
	 */
	public SellViewAdapter(Context context) {
		super(context, R.layout.house_details_sell_item, R.id.sell_item_content_tv);
	}
}
