/*
 * Groups map markers for display: the constructor takes the first marker and builds a square
 * reaching gridSize pixels on each side of it, converted to map bounds. The caller adds further
 * markers with addMarker, and getBounds exposes the square for that test. setpositionAndIcon then
 * turns a multi-marker group into one averaged marker with a count icon, and getOptions returns
 * what to draw.
 */
package com.obdanix.hfph.ui.map;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.obdanix.hfph.R;

import java.util.ArrayList;

/**
 * 地图点聚合：以第一个点为中心、gridSize像素为半径的方格内的点归为一组
 */
public class MyMarkerCluster {

	private Activity activity;
	// 聚合后显示的点
	private MarkerOptions options;
	// 方格范围
	private LatLngBounds bounds;
	// 方格内的点
	private ArrayList<MarkerOptions> includeMarkers = new ArrayList<MarkerOptions>();

	public MyMarkerCluster(Activity activity, MarkerOptions firstMarker,
			Projection projection, int gridSize) {
		this.activity = activity;
		options = new MarkerOptions();
		Point point = projection.toScreenLocation(firstMarker.getPosition());
		// Screen y grows downward, so the southwest corner is left and below: a point at (200,
		// 300) with gridSize 50 gives (150, 350) and (250, 250).
		Point southwestPoint = new Point(point.x - gridSize, point.y + gridSize);
		Point northeastPoint = new Point(point.x + gridSize, point.y - gridSize);
		// Bounds are fixed from the projection at construction and don't follow later camera
		// changes.
		bounds = LatLngBounds.builder()
				.include(projection.fromScreenLocation(southwestPoint))
				.include(projection.fromScreenLocation(northeastPoint)).build();
		options.anchor(0.5f, 0.5f).title(firstMarker.getTitle())
				.position(firstMarker.getPosition())
				.icon(firstMarker.getIcon())
				.snippet(firstMarker.getSnippet());
		includeMarkers.add(firstMarker);
	}

	public void addMarker(MarkerOptions markerOptions) {
		// No bounds check here; membership is the caller's choice.
		includeMarkers.add(markerOptions);
	}

	/**
	 * 一个点时保持原样；多个点时放在各点的平均位置，图标显示点数
	 */
	public void setpositionAndIcon() {
		int size = includeMarkers.size();
		if (size == 1) {
			return;
		}
		double lat = 0.0;
		double lng = 0.0;
		String title = "";
		for (MarkerOptions op : includeMarkers) {
			lat += op.getPosition().latitude;
			lng += op.getPosition().longitude;
			title += op.getTitle() + "\n";
		}
		// Plain average of coordinates: latitudes 31.0 and 31.2 give 31.1.
		options.position(new LatLng(lat / size, lng / size));
		options.title(title);
		// 聚合点不带"item:"，点击不跳转
		options.snippet(null);
		options.icon(BitmapDescriptorFactory.fromView(getView(size)));
	}

	private View getView(int num) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.my_car_cluster_view, null);
		TextView numTv = (TextView) view.findViewById(R.id.my_car_num);
		numTv.setText(String.valueOf(num));
		return view;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public MarkerOptions getOptions() {
		return options;
	}
}
