/*
 * Looks up a feature block and its non-scrolling list in the activity's layout, gives the list a
 * SellViewAdapter, and keeps the DetailsInfoResult passed to setResult. The block is registered
 * with this object as its click listener.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.ui.details.adapter.SellViewAdapter;
import com.obdanix.hfph.widget.NoScrollListView;

public class HouseSellView implements OnClickListener {

	private Activity mActivity;

	// 特色
	private RelativeLayout sellLy;
	// 特色Lv
	private NoScrollListView sellLv;

	private SellViewAdapter adapter;

	// 服务器返回结果
	private DetailsInfoResult result;

	public HouseSellView(Activity mActivity) {
		this.mActivity = mActivity;
		initView();
		// initView must run first, because setListener uses the sellLy field that initView fills.
		setListener();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		sellLy = (RelativeLayout) mActivity
				.findViewById(R.id.sell_view_special_ly);
		sellLv = (NoScrollListView) mActivity
				.findViewById(R.id.sell_view_special_lv);
		// The list is made non-focusable before its adapter is set.
		sellLv.setFocusable(false);
		// The adapter is created once, with the activity as its context, and stays attached for
		// the life of this object.
		adapter = new SellViewAdapter(mActivity);
		sellLv.setAdapter(adapter);
	}

	private void setListener() {
		sellLy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	private void service() {
	}

	public DetailsInfoResult getResult() {
		return result;
	}

	public void setResult(DetailsInfoResult result) {
		// The result is stored before service runs, so the stored value is available there.
		this.result = result;
		service();
	}

}
