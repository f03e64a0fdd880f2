/*
 * Same rows, layout and binding as NewsInfoAdapter, under its own type; it adds nothing.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;

/** 资讯头条 列表  Adapter **/
public class NewsHeadAdapter extends NewsInfoAdapter {

	/**
	 * @param context 上下文
	 */
	public NewsHeadAdapter(Context context) {
		super(context);
	}
}
