/*
 * First wizard page and the start of the guide. It reads isFristStart from the "loginuser"
 * preferences and opens MainActivity directly when the value is "0". Otherwise five images appear
 * one every 500 ms, driven by a background thread that posts what = step × 100 to WizardOneHandler
 * on the main thread. The skip text stores "0" and opens MainActivity. Tapping the fourth image
 * opens WizardTwoActivity without storing anything, which leaves the flag for a later page to
 * write.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;

public class WizardOneActivity extends Activity implements View.OnClickListener {
	
	private TextView tv_tg;
	private ImageView wizard_step_one_01;
	private ImageView wizard_step_one_02;
	private ImageView wizard_step_one_03;
	private ImageView wizard_step_one_04;
	private ImageView wizard_step_one_05;
	private RelativeLayout rl_bottom;
	
	private String isFristStart;
	
	private static Handler handler;
	private static Thread thread;
	private int step;
	
	TranslateAnimation mShowAction, mHiddenAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_one_layout);
		// Only the exact string "0" skips the wizard; a missing key gives "1".
		isFristStart=PreferenceUtil.getPrefString(WizardOneActivity.this, "loginuser", 0,"isFristStart", "1");
		if("0".equals(isFristStart)){
			startActivity(new Intent(WizardOneActivity.this, MainActivity.class));
			this.finish();
		}
		findView();
		init();
		// Must follow init, which creates both animations.
		mShowAction.setDuration(500);
		mHiddenAction.setDuration(500);
	}

	private void findView() {
		tv_tg=(TextView) findViewById(R.id.tv_tg);
		wizard_step_one_01=(ImageView) findViewById(R.id.wizard_step_one_01);
		wizard_step_one_02=(ImageView) findViewById(R.id.wizard_step_one_02);
		wizard_step_one_03=(ImageView) findViewById(R.id.wizard_step_one_03);
		wizard_step_one_04=(ImageView) findViewById(R.id.wizard_step_one_04);
		wizard_step_one_05=(ImageView) findViewById(R.id.wizard_step_one_05);
		rl_bottom=(RelativeLayout) findViewById(R.id.rl_bottom);
	}

	private void init() {
		step=1;
		handler=new WizardOneHandler(this);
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
		
		tv_tg.setOnClickListener(this);
		// All five images start gone, and only the fourth accepts clicks once it appears at 2 s.
		wizard_step_one_01.setVisibility(View.GONE);
		wizard_step_one_02.setVisibility(View.GONE);
		wizard_step_one_03.setVisibility(View.GONE);
		wizard_step_one_04.setVisibility(View.GONE);
		wizard_step_one_05.setVisibility(View.GONE);
		wizard_step_one_04.setOnClickListener(this);
		
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Steps 1 to 5 post 100 to 500 at 0.5 s, 1 s, 1.5 s, 2 s and 2.5 s.
				for (int i = 1; i <=5; i++) {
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
			// Skipping stores "0", so the next start goes straight to MainActivity.
			PreferenceUtil.setPrefString(WizardOneActivity.this, "loginuser", 0,"isFristStart", "0");
			startActivity(new Intent(WizardOneActivity.this, MainActivity.class));
			this.finish();
			break;
		case R.id.wizard_step_one_04:
			startActivity(new Intent(WizardOneActivity.this, WizardTwoActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
	  
	private static class WizardOneHandler extends Handler {
		WizardOneActivity wizardOne;

		public WizardOneHandler(WizardOneActivity wizardOne) {
			this.wizardOne = wizardOne;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only step 200 slides in; the other images just become visible.
			switch (msg.what) {
			case 100:
				wizardOne.wizard_step_one_01.setVisibility(View.VISIBLE);
				break;
			case 200:
				wizardOne.wizard_step_one_02.startAnimation(wizardOne.mShowAction);
				wizardOne.wizard_step_one_02.setVisibility(View.VISIBLE);
				break;
			case 300:
				wizardOne.wizard_step_one_03.setVisibility(View.VISIBLE);
				break;
			case 400:
				wizardOne.wizard_step_one_04.setVisibility(View.VISIBLE);
				break;
			case 500:
				wizardOne.wizard_step_one_05.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
