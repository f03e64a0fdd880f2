/*
 * Shows a dialog built from R.layout.alert_layout whose icon, title, text and two button labels
 * come from the long constructor. The constructor only stores the values. onCreate looks up the
 * views and applies the values, but only when type is 1; otherwise the layout keeps its own
 * contents. The left button runs the caller's listener, and the right one dismisses the dialog.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanix.hfph.R;

/**
 * 自定义AlertDialog
 *
 */
public class AlertDialog extends android.app.AlertDialog {

	private ImageView iv_alert_icon;// 图标
	private TextView tv_alert_title;// 标题
	private TextView tv_alert_content;// 内容
	private Button bt_alert_left;// 左边按钮
	private Button bt_alert_right;// 右边按钮
	private int resIcon;// 图标资源ID
	private String title;// 标题
	private String content;// 内容
	private String left;// 左边按钮标题
	private String right;// 右边按钮标题
	/** 1:有左右按钮 **/
	private int type;
	private View.OnClickListener leftClickListener;// 左按钮监听
	private View.OnClickListener clickListener01 = leftClickListener;

	/**
	 * This constructor leaves type at 0, so onCreate fills none of the views.
	 */
	public AlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Nothing is shown until the dialog itself is shown. If leftClickListener is null, the left
	 * button gets no listener.
	 */
	public AlertDialog(Context context, int resIcon, String title,
			String content, String left, String right, int type,
			View.OnClickListener leftClickListener, int theme) {
		super(context, theme);
		this.resIcon = resIcon;
		this.title = title;
		this.content = content;
		this.left = left;
		this.right = right;
		this.type = type;
		this.leftClickListener = leftClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_layout);
		iv_alert_icon = (ImageView) findViewById(R.id.iv_alert_icon);
		tv_alert_title = (TextView) findViewById(R.id.tv_alert_title);
		tv_alert_content = (TextView) findViewById(R.id.tv_alert_content);
		bt_alert_left = (Button) findViewById(R.id.bt_alert_left);
		bt_alert_right = (Button) findViewById(R.id.bt_alert_right);
		// Only type 1 binds the stored values; any other type shows the layout unchanged.
		if (1 == type) {
			iv_alert_icon.setImageResource(resIcon);
			tv_alert_title.setText(title);
			tv_alert_content.setText(content);
			bt_alert_left.setText(left);
			bt_alert_right.setText(right);
			bt_alert_left.setOnClickListener(leftClickListener);
			// clickListener is a field initialised when the dialog is constructed, so it is
			// already set here even though it is declared below.
			bt_alert_right.setOnClickListener(clickListener);
		}
	}

	// 右按钮的点击监听，关闭对话框
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
}
