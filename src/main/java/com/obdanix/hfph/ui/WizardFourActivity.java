/*
 * Last wizard page: two images slide down into view half a second apart, and then either the skip
 * text or the second image ends the wizard. A background thread sleeps 500 ms before each step and
 * posts what = step × 100 to WizardFourHandler, which updates the views on the main thread. Both
 * exits store isFristStart = "0" in the "loginuser" preferences, which WizardOneActivity reads to
 * skip the wizard on later launches, and then open MainActivity.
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
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;

public class WizardFourActivity extends Activity implements View.OnClickListener {
	
	private TextView tv_tg;
	private ImageView wizard_step_four_01;
	private ImageView wizard_step_four_02;
	
	private static Handler handler;
	private static Thread thread;
	private int step;
	
	TranslateAnimation mShowAction, mHiddenAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard_four_layout);
		findView();
		init();

	}

	private void findView() {
		tv_tg=(TextView) findViewById(R.id.tv_tg);
		wizard_step_four_01=(ImageView) findViewById(R.id.wizard_step_four_01);
		wizard_step_four_02=(ImageView) findViewById(R.id.wizard_step_four_02);
	}

	private void init() {
		step=1;
		handler=new WizardFourHandler(this);
		// Slides from one own height above (-1) down to its place; mHiddenAction makes the reverse
		// move.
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
		// Both images stay hidden until the thread's messages show them, and the second accepts
		// clicks once it is visible.
		wizard_step_four_01.setVisibility(View.GONE);
		wizard_step_four_02.setVisibility(View.GONE);
		wizard_step_four_02.setOnClickListener(this);
		
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				// i = 1 posts 100 after 500 ms, and i = 2 posts 200 after 1000 ms.
				for (int i = 1; i <=2; i++) {
					try {                
                        Thread.sleep(500); 
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }finally{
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
			// Both exits write the same flag before they open MainActivity and close this page.
			PreferenceUtil.setPrefString(this, "loginuser", 0,"isFristStart", "0");
			startActivity(new Intent(WizardFourActivity.this, MainActivity.class));
			this.finish();
			break;
		case R.id.wizard_step_four_02:
			PreferenceUtil.setPrefString(this, "loginuser", 0,"isFristStart", "0");
			startActivity(new Intent(WizardFourActivity.this, MainActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
	  
	private static class WizardFourHandler extends Handler {
		WizardFourActivity wizardFour;

		public WizardFourHandler(WizardFourActivity wizardFour) {
			this.wizardFour = wizardFour;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The codes come from the thread: 100 shows the first image and 200 the second, each
			// starting its slide before it becomes visible.
			switch (msg.what) {
			case 100:
				wizardFour.wizard_step_four_01.startAnimation(wizardFour.mShowAction);
				wizardFour.wizard_step_four_01.setVisibility(View.VISIBLE);
				break;
			case 200:
				
				wizardFour.wizard_step_four_02.startAnimation(wizardFour.mShowAction);
				wizardFour.wizard_step_four_02.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
