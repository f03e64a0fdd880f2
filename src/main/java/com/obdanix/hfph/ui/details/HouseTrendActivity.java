/*
 * Shows a static price-trend layout under a toolbar whose back button ends the activity. Share
 * clicks and all other ids fall through to the default case without action.
 */
package com.obdanix.hfph.ui.details;

import android.os.Bundle;
import android.view.View;

import com.obdanix.hfph.R;
import com.obdanix.hfph.widget.ToolBar;

public class HouseTrendActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_trend);
		initToolBar("房价走势");
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(HouseTrendActivity.this);
		toolBar.setToolbarCentreText(title);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {

	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
