/*
 * Loads the mobile URL of the CallCar object passed in the "callcar" extra into a WebView, and
 * closes the screen when the toolbar's back button is pressed.
 */
package com.obdanix.hfph.ui.details;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.detailsinfo.CallCar;
import com.obdanix.hfph.widget.ToolBar;

public class CallCarActivity extends BaseDetailsActivity implements
		OnClickListener {
	private WebView webView;
	private CallCar result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_car);
		initToolBar("预约看房");
		initView();
		// Read after initView and before initValue, because initValue needs both the WebView and
		// this object; if the extra is absent, result is null and initValue fails.
		result = (CallCar) getIntent().getSerializableExtra("callcar");
		initValue();
	}

	protected void initToolBar(String centreText) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(centreText);
		// Routes the toolbar's back button to onClick, which finishes the activity.
		ToolBar.left_btn.setOnClickListener(this);
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.call_car_web);
	}

	private void initValue() {
		String url=result.getMobile_url();
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			this.finish();
			break;
		default:
			break;
		}

	}
}
