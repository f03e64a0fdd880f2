/*
 * Shows a splash screen only on the first launch. The "isFristStart" value in the "loginuser"
 * preferences defaults to "1", and when it reads "0" the activity opens MainActivity at once.
 * Otherwise it waits for a tap on getinto.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.util.PreferenceUtil;

public class SplashActivity extends Activity{
	private TextView getinto;
	private String isFristStart;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		getinto= (TextView) findViewById(R.id.getinto);
		//判断是不是第一次启动
		isFristStart=PreferenceUtil.getPrefString(this,"loginuser",
				Context.MODE_PRIVATE,"isFristStart","1");
		if("0".equals(isFristStart)){ //0为非首次启动
			Intent intent=new Intent(SplashActivity.this,MainActivity.class);
			startActivity(intent);
			// Finishing removes the splash from the back stack, so pressing back from MainActivity
			// does not return here.
			finish();
		}else{
			// Written before any tap, so leaving the splash without tapping still marks the first
			// launch as done.
			PreferenceUtil.setPrefString(this,"loginuser",Context.MODE_PRIVATE,"isFristStart","0");
			getinto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(SplashActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
