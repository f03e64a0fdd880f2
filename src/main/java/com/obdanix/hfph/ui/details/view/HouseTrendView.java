/*
 * Binds the latest average prices of this house, its district and the whole city into views
 * already in the activity's layout, and opens HouseTrendActivity when the title row is tapped. The
 * constructor finds the views, so the content view must be set first; setResult stores the result
 * and fills the three texts straight away.
 */
package com.obdanix.hfph.ui.details.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.detailsinfo.JiaGeData;
import com.obdanix.hfph.protocol.result.detailsinfo.Jiage;
import com.obdanix.hfph.ui.details.HouseTrendActivity;

import java.util.List;

/**
 * 详情房价走势view，显示本楼盘、所在城区和全市的最新均价
 */
public class HouseTrendView implements OnClickListener {

	private Activity mActivity;
	// 本楼盘均价
	private TextView itemTv;
	// 城区均价
	private TextView chengquTv;
	// 全市均价
	private TextView quanshiTv;

	// 服务器返回结果
	private DetailsInfoResult result;

	public HouseTrendView(Activity mActivity) {
		this.mActivity = mActivity;
		initView();
		setListener();
	}

	private void initView() {
		itemTv = (TextView) mActivity.findViewById(R.id.trend_view_item_tv);
		chengquTv = (TextView) mActivity.findViewById(R.id.trend_view_chengqu_tv);
		quanshiTv = (TextView) mActivity.findViewById(R.id.trend_view_quanshi_tv);
	}

	private void setListener() {
		// Tapping the title row opens the trend page; the values shown here are not put on the
		// intent.
		mActivity.findViewById(R.id.trend_view_title_ly).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 房价走势
		case R.id.trend_view_title_ly:
			Intent intent = new Intent(mActivity, HouseTrendActivity.class);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void service() {
		JiaGeData jiage = result.getJiagedata();
		itemTv.setText("本楼盘：" + getLastPrice(jiage.getItem()));
		chengquTv.setText("所在城区：" + getLastPrice(jiage.getChengqu()));
		// The result must carry price data whose three lists are all non-null and non-empty.
		quanshiTv.setText("全市：" + getLastPrice(jiage.getQuanshi()));
	}

	/**
	 * 列表最后一项为最新价格，例如"2016-05 8500元/㎡"
	 */
	private String getLastPrice(List<Jiage> list) {
		// An empty list makes the index -1, and get throws IndexOutOfBoundsException.
		Jiage last = list.get(list.size() - 1);
		return last.getLabel() + " " + last.getMoney() + "元/㎡";
	}

	public void setResult(DetailsInfoResult result) {
		this.result = result;
		service();
	}
}
