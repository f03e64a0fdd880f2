/*
 * Finds the title bar's back, collect and share buttons and its centre title in an activity whose
 * layout is already set, then changes the title or shows the buttons. The buttons are static, so
 * each construction overwrites them and they refer to the most recently wrapped activity's views.
 */
package com.obdanix.hfph.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdanix.hfph.R;

/**
 * 标题栏：返回、中间标题、收藏和分享按钮，布局见 activity_toolbar.xml。
 * 按钮放在静态字段里，每次 new ToolBar(activity) 都换成该界面的按钮。
 */
public class ToolBar {

	public static Button left_btn;
	public static Button right_collect_btn;
	public static Button right_share_btn;

	private TextView centre_tv;

	public ToolBar(Activity activity) {
		left_btn = (Button) activity.findViewById(R.id.toolbar_left_back_btn);
		right_collect_btn = (Button) activity.findViewById(R.id.toolbar_right_collect_btn);
		right_share_btn = (Button) activity.findViewById(R.id.toolbar_right_share_btn);
		centre_tv = (TextView) activity.findViewById(R.id.toolbar_centre_tv);
	}

	public void setToolbarCentreText(String text) {
		centre_tv.setText(text);
	}

	public void showRightCollectButton() {
		right_collect_btn.setVisibility(View.VISIBLE);
	}

	public void showRightShareButton() {
		right_share_btn.setVisibility(View.VISIBLE);
	}
}
