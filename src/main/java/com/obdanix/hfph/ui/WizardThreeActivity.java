/*
 * Third wizard page: four images appear one every 500 ms, driven by a background thread that posts
 * what = step × 100 to WizardThreeHandler, which updates the views on the main thread. The skip
 * text stores isFristStart = "0" in the "loginuser" preferences and opens MainActivity. Tapping
 * the third image opens WizardFourActivity, which ends the guide.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;

public class WizardThreeActivity extends Activity implements View.OnClickListener {
	
	private TextView tv_tg;
	private ImageView wizard_step_three_01;
	private ImageView wizard_step_three_02;
	private ImageView wizard_step_three_03;
	private ImageView wizard_step_three_04;
	private LinearLayout ll_row_one;
	
	/**
	 * Instance field here; init creates it before starting the thread, so the thread always finds
	 * it set.
	 */
	private Handler handler;
	private static Thread thread;
	private int step;
	
	TranslateAnimation mShowAction, mHiddenAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_three_layout);
		findView();
		init();

	}

	private void findView() {
		tv_tg=(TextView) findViewById(R.id.tv_tg);
		wizard_step_three_01=(ImageView) findViewById(R.id.wizard_step_three_01);
		wizard_step_three_02=(ImageView) findViewById(R.id.wizard_step_three_02);
		wizard_step_three_03=(ImageView) findViewById(R.id.wizard_step_three_03);
		wizard_step_three_04=(ImageView) findViewById(R.id.wizard_step_three_04);
		ll_row_one=(LinearLayout) findViewById(R.id.ll_row_one);
	}

	private void init() {
		step=1;
		handler=new WizardThreeHandler(this);
		// Slides from one own height above down into place; mHiddenAction makes the opposite move.
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0.0f); 
		
		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF,0.0f, 
				Animation.RELATIVE_TO_SELF, -1f);
		
		mShowAction.setDuration(500);
		mHiddenAction.setDuration(500);
		tv_tg.setOnClickListener(this);
		wizard_step_three_01.setVisibility(View.GONE);
		wizard_step_three_02.setVisibility(View.GONE);
		wizard_step_three_03.setVisibility(View.GONE);
		wizard_step_three_04.setVisibility(View.GONE);
		// Only the third image accepts clicks, and it becomes visible at 1.5 s.
		wizard_step_three_03.setOnClickListener(this);
		
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Steps 1 to 4 post 100 to 400, the last after 2 s.
				for (int i = 1; i <=4; i++) {
					try {                
                        Thread.sleep(500); 
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }finally{
                    	// Inside finally, so an interrupted sleep still posts that step's message.
                    	step=i;
                    	handler.sendEmptyMessage(i * 100);
                    }
				}				
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tg:
			// Skipping stores "0", so later starts bypass the wizard.
			PreferenceUtil.setPrefString(WizardThreeActivity.this, "loginuser", 0,"isFristStart", "0");
			startActivity(new Intent(WizardThreeActivity.this, MainActivity.class));
			this.finish();
			break;
		case R.id.wizard_step_three_03:
			// Advancing writes no flag; WizardFourActivity writes it when the guide ends.
			startActivity(new Intent(WizardThreeActivity.this, WizardFourActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
	  
	private static class WizardThreeHandler extends Handler {
		WizardThreeActivity wizardThree;

		public WizardThreeHandler(WizardThreeActivity wizardThree) {
			this.wizardThree = wizardThree;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only step 200 slides in; the others just become visible.
			switch (msg.what) {
			case 100:
				wizardThree.wizard_step_three_01.setVisibility(View.VISIBLE);
				break;
			case 200:
				
				wizardThree.wizard_step_three_02.startAnimation(wizardThree.mShowAction);
				wizardThree.wizard_step_three_02.setVisibility(View.VISIBLE);
				break;
			case 300:
				wizardThree.wizard_step_three_03.setVisibility(View.VISIBLE);
				break;
			case 400:
				wizardThree.wizard_step_three_04.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
