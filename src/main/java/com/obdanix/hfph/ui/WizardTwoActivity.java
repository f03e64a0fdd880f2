/*
 * Plays a three-part animated walkthrough of nine step images. All images start hidden, and a
 * background thread sends timed messages that the handler turns into reveals of three images, 500
 * ms apart. Tapping the last image of part 1 or part 2 swaps the background, hides that row and
 * starts a new thread for the next part. Tapping the last image of part 3 opens
 * WizardThreeActivity, and the skip text opens MainActivity. The field part is shared between the
 * click handler and each worker thread, which only sends messages and never touches views itself.
 */
package com.obdanix.hfph.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;

public class WizardTwoActivity extends Activity implements OnClickListener {
	/**
	 * Selects the group the next worker thread reveals: 1 gives images 1–3, 2 gives 4–6, 3 gives
	 * 7–9.
	 */
	private int part;
	/**
	 * Static, so every worker thread posts to the handler created by the most recent init call.
	 */
	private static Handler handler;
	private static Thread thread;
	/**
	 * Starts one view-height above the view's resting place and slides down into it over 500 ms;
	 * used for image 2 only.
	 */
	TranslateAnimation mShowAction;
	/**
	 * The reverse movement: from rest up by one view-height.
	 */
	TranslateAnimation mHiddenAction;
	private ImageView wizard_step_two_01;
	private ImageView wizard_step_two_02;
	private ImageView wizard_step_two_03;
	private ImageView wizard_step_two_04;
	private ImageView wizard_step_two_05;
	private ImageView wizard_step_two_06;
	private ImageView wizard_step_two_07;
	private ImageView wizard_step_two_08;
	private ImageView wizard_step_two_09;
	private RelativeLayout rl_wizard_bg;
	private RelativeLayout rl_row_one;
	private RelativeLayout rl_row_two;
	private RelativeLayout rl_row_three;
	private TextView tv_tg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before findView looks up ids, and findView must run before
		// init uses the fields.
		setContentView(R.layout.wizard_two_layout);
		findView();
		init();
	}

	private void findView() {
		tv_tg = (TextView) findViewById(R.id.tv_tg);
		wizard_step_two_01 = (ImageView) findViewById(R.id.wizard_step_two_01);
		wizard_step_two_02 = (ImageView) findViewById(R.id.wizard_step_two_02);
		wizard_step_two_03 = (ImageView) findViewById(R.id.wizard_step_two_03);
		wizard_step_two_04 = (ImageView) findViewById(R.id.wizard_step_two_04);
		wizard_step_two_05 = (ImageView) findViewById(R.id.wizard_step_two_05);
		wizard_step_two_06 = (ImageView) findViewById(R.id.wizard_step_two_06);
		wizard_step_two_07 = (ImageView) findViewById(R.id.wizard_step_two_07);
		wizard_step_two_08 = (ImageView) findViewById(R.id.wizard_step_two_08);
		wizard_step_two_09 = (ImageView) findViewById(R.id.wizard_step_two_09);
		rl_wizard_bg = (RelativeLayout) findViewById(R.id.rl_wizard_bg);
		rl_row_one = (RelativeLayout) findViewById(R.id.rl_row_one);
		rl_row_two = (RelativeLayout) findViewById(R.id.rl_row_two);
		rl_row_three = (RelativeLayout) findViewById(R.id.rl_row_three);
	}

	private void init() {
		// Set before the first thread starts so that its runnable reveals images 1–3.
		part = 1;
		// Created on the UI thread during onCreate, so messages are handled on that thread's
		// looper, where view changes are allowed.
		handler = new WizardTwoHandler(this);
		// Only the last image of each row listens for clicks; tapping it advances the wizard.
		wizard_step_two_03.setOnClickListener(this);
		wizard_step_two_06.setOnClickListener(this);
		wizard_step_two_09.setOnClickListener(this);
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0.0f);

		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,
				-1f);
		mShowAction.setDuration(500);
	    mHiddenAction.setDuration(500);

		tv_tg.setOnClickListener(this);

		// Every image starts hidden; the handler makes each one visible as its message arrives.
		wizard_step_two_01.setVisibility(View.GONE);
		wizard_step_two_02.setVisibility(View.GONE);
		wizard_step_two_03.setVisibility(View.GONE);
		wizard_step_two_04.setVisibility(View.GONE);
		wizard_step_two_05.setVisibility(View.GONE);
		wizard_step_two_06.setVisibility(View.GONE);
		wizard_step_two_07.setVisibility(View.GONE);
		wizard_step_two_08.setVisibility(View.GONE);
		wizard_step_two_09.setVisibility(View.GONE);

		// Started only after the images are hidden, so the first reveal (message 100, about 500 ms
		// later) shows image 1 on an empty screen.
		thread = new Thread(getRunnable());
		thread.start();

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tg:
			// Stores "0" for key isFristStart in the loginuser preferences, then opens
			// MainActivity and finishes so Back does not return here.
			PreferenceUtil.setPrefString(WizardTwoActivity.this, "loginuser",
					Context.MODE_PRIVATE, "isFristStart", "0");
			startActivity(new Intent(WizardTwoActivity.this, MainActivity.class));
			finish();
			break;
		case R.id.wizard_step_two_03:
			// setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				rl_wizard_bg.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.wizard_bg_two_02));
			} else {
				rl_wizard_bg.setBackground(getResources().getDrawable(
						R.drawable.wizard_bg_two_02));
			}
			// Must be assigned before start, because the new thread reads part in run to choose
			// images 4–6.
			part = 2;
			thread = new Thread(getRunnable());
			thread.start();
			
			// Row one is removed so that only the next part's images remain.
			rl_row_one.setVisibility(View.GONE);
			break;
		case R.id.wizard_step_two_06:
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				rl_wizard_bg.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.wizard_bg_two_03));
			} else {
				rl_wizard_bg.setBackground(getResources().getDrawable(
						R.drawable.wizard_bg_two_03));

			}
			part = 3;
			thread = new Thread(getRunnable());
			thread.start();
			rl_row_two.setVisibility(View.GONE);
			break;
		case R.id.wizard_step_two_09:
			// Finishing removes this wizard step from the back stack.
			startActivity(new Intent(WizardTwoActivity.this,
					WizardThreeActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	// Reveals the three step images of the current part one after another;
	// message i * 100 shows image i.
	private Runnable getRunnable() {
		return new Runnable() {

			@Override
			public void run() {
				// Each branch sleeps 500 ms and then sends i * 100; for example, part 2 sends 400,
				// 500 and 600 at about 0.5 s, 1.0 s and 1.5 s.
				if (1 == part) {
					for (int i = 1; i <= 3; i++) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							// Sent in finally, so the message still goes out when the sleep is
							// interrupted.
							handler.sendEmptyMessage(i * 100);
						}
					}
				} else if (2 == part) {
					for (int i = 4; i <= 6; i++) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							handler.sendEmptyMessage(i * 100);
						}
					}
				} else if (3 == part) {
					for (int i = 7; i <= 9; i++) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							handler.sendEmptyMessage(i * 100);
						}
					}
				}
			}
		};
	}

	/**
	 * A static nested class that reaches the activity only through the field set in its
	 * constructor.
	 */
	private static class WizardTwoHandler extends Handler {
		WizardTwoActivity wizardTwo;

		public WizardTwoHandler(WizardTwoActivity wizardTwo) {
			this.wizardTwo = wizardTwo;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what divided by 100 gives the image index. Only case 200 animates its image; the
			// other cases just make theirs visible, and unknown codes are ignored.
			switch (msg.what) {
			case 100:
				wizardTwo.wizard_step_two_01.setVisibility(View.VISIBLE);
				break;
			case 200:
				wizardTwo.wizard_step_two_02.startAnimation(wizardTwo.mShowAction);
				wizardTwo.wizard_step_two_02.setVisibility(View.VISIBLE);
				break;
			case 300:
				wizardTwo.wizard_step_two_03.setVisibility(View.VISIBLE);
				break;
			case 400:
				wizardTwo.wizard_step_two_04.setVisibility(View.VISIBLE);
				break;
			case 500:
				wizardTwo.wizard_step_two_05.setVisibility(View.VISIBLE);
				break;
			case 600:
				wizardTwo.wizard_step_two_06.setVisibility(View.VISIBLE);
				break;

			case 700:
				wizardTwo.wizard_step_two_07.setVisibility(View.VISIBLE);
				break;
			case 800:
				wizardTwo.wizard_step_two_08.setVisibility(View.VISIBLE);
				break;
			case 900:
				wizardTwo.wizard_step_two_09.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}
}
