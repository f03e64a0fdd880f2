/*
 * Shows one map marker for an item whose name and location are read from shared preferences. It
 * forwards the activity lifecycle to the AMap MapView, which needs onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy to manage the map. The toolbar title comes from the same
 * stored name.
 */
package com.obdanix.hfph.ui.details;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.widget.ToolBar;

/**
 * 楼盘周边地图，楼盘名称和位置取自HouseDetailsActivity保存的"housedetailspref"
 */
public class AroundMapActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	private MapView mapView;
	private AMap aMap;
	private String itemName;
	private String itemLoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_map);
		// Both keys default to an empty string, so a missing location leaves the map without a
		// marker.
		itemName = PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemName", "");
		itemLoc = PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemLoc", "");
		initToolBar(itemName);

		mapView = (MapView) findViewById(R.id.around_map_mapview);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		addHouseMarker();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// Clicks come back to onClick, which finishes the activity only for
		// R.id.toolbar_left_back_btn; every other id is ignored.
		ToolBar.left_btn.setOnClickListener(this);
	}

	/**
	 * 位置为"经度,纬度"，LatLng先纬度后经度
	 */
	private void addHouseMarker() {
		if (StringUtil.isBlank(itemLoc)) {
			return;
		}
		// A location of "120.5,30.25" gives LatLng(30.25, 120.5). A value without a comma throws
		// ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException, both
		// inside onCreate.
		String[] lng = itemLoc.split(",");
		LatLng latlng = new LatLng(Double.parseDouble(lng[1]), Double.parseDouble(lng[0]));
		// An anchor of 0.5, 0.5 centres the marker icon on the point; the camera then jumps to it
		// at zoom level 15.
		aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.position(latlng).title(itemName));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
