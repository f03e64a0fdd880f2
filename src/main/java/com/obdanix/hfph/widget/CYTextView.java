/*
 * A TextView whose SetText forwards a String to the standard setText and adds no other behaviour.
 */
package com.obdanix.hfph.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示大段说明文字的TextView
 */
public class CYTextView extends TextView {

	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetText(String text) {
		setText(text);
	}
}
