/*
 * Shows the main floor plan and area range of the house from the server result, and opens
 * HouseTypeListActivity when the title row is tapped. Views are found in the constructor, so the
 * activity's layout must already be set; setResult then fills both texts at once.
 */
package com.obdanix.hfph.ui.details.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.detailsinfo.ItemInfo;
import com.obdanix.hfph.ui.details.HouseTypeListActivity;

/**
 * 详情户型view；HouseTypeListActivity从"housedetailspref"读楼盘id，不需要传值
 */
public class HouseTypeView implements OnClickListener {

	private Activity mActivity;
	// 主力户型
	private TextView typeTv;
	// 面积区间
	private TextView areaTv;

	// 服务器返回结果
	private DetailsInfoResult result;

	public HouseTypeView(Activity mActivity) {
		this.mActivity = mActivity;
		initView();
		setListener();
	}

	private void initView() {
		typeTv = (TextView) mActivity.findViewById(R.id.type_view_type_tv);
		areaTv = (TextView) mActivity.findViewById(R.id.type_view_area_tv);
	}

	private void setListener() {
		mActivity.findViewById(R.id.type_view_title_ly).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 全部户型
		case R.id.type_view_title_ly:
			Intent intent = new Intent(mActivity, HouseTypeListActivity.class);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void service() {
		// The result must contain iteminfo; a null one throws on the next line.
		ItemInfo iteminfo = result.getIteminfo();
		typeTv.setText("主力户型：" + iteminfo.getHousetype());
		// Minimum and maximum join with a hyphen: 80 and 140 give 面积区间：80-140㎡.
		areaTv.setText("面积区间：" + iteminfo.getMinarea() + "-" + iteminfo.getMaxarea() + "㎡");
	}

	public void setResult(DetailsInfoResult result) {
		this.result = result;
		// service runs on every call, so a newer result overwrites both texts.
		service();
	}
}
