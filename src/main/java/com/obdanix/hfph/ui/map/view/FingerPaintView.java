/*
 * Draws the finger's trace as a red stroke over the map and records each touch point in view
 * pixels. Each press starts a new trace, each move extends it, and lifting closes the shape and
 * calls onLift, which subclasses override to pick another receiver. The receiver reads the points
 * through getXvalue and getYvalue.
 */
package com.obdanix.hfph.ui.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obdanix.hfph.ui.map.fragment.MapIndexFragment;

import java.util.ArrayList;

/**
 * 画圈找房：记录手指在地图上的轨迹并画出，抬起时交给MapIndexFragment按区域搜索
 */
public class FingerPaintView extends View {

	private MapIndexFragment mapFragment;
	private Paint paint;
	private Path path;
	/**
	 * Parallel lists: index i of both is one sample.
	 */
	private ArrayList<Float> xValue = new ArrayList<Float>();
	private ArrayList<Float> yValue = new ArrayList<Float>();

	public FingerPaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		path = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 新的一笔，清掉上一次的轨迹
			clear();
			path.moveTo(x, y);
			addPoint(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			addPoint(x, y);
			break;
		case MotionEvent.ACTION_UP:
			// Closing joins the last point back to the first in the drawing only; the point lists
			// don't repeat the first point.
			path.close();
			onLift();
			break;
		default:
			break;
		}
		invalidate();
		// Returning true consumes every touch, so views below don't receive it while this one is
		// on top.
		return true;
	}

	private void addPoint(float x, float y) {
		xValue.add(x);
		yValue.add(y);
	}

	/**
	 * 清除轨迹和记录的点
	 */
	public void clear() {
		path.reset();
		// New lists rather than clearing in place, so lists handed out earlier by the getters keep
		// their old points.
		xValue = new ArrayList<Float>();
		yValue = new ArrayList<Float>();
		invalidate();
	}

	/** 抬起时按画出的区域搜索 */
	protected void onLift() {
		if (mapFragment != null) {
			mapFragment.setupMapForPolygItem();
		}
	}

	public void setMapFrament(MapIndexFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	public ArrayList<Float> getXvalue() {
		return xValue;
	}

	public ArrayList<Float> getYvalue() {
		return yValue;
	}
}
