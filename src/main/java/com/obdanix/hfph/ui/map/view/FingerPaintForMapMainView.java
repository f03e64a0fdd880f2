/*
 * Same drawing view, but on lift it calls MapMainActivity.setupMapForPolygItem instead of the
 * fragment callback; until setMapMain is called, lifting does nothing beyond closing the path.
 */
package com.obdanix.hfph.ui.map.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obdanix.hfph.ui.map.MapMainActivity;

/**
 * 画圈找房：记录手指在地图上的轨迹并画出，抬起时交给MapMainActivity按区域搜索
 */
public class FingerPaintForMapMainView extends FingerPaintView {

	private MapMainActivity mapMain;

	public FingerPaintForMapMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLift() {
		if (mapMain != null) {
			mapMain.setupMapForPolygItem();
		}
	}

	public void setMapMain(MapMainActivity mapMain) {
		this.mapMain = mapMain;
	}
}
