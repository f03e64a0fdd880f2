/*
 * Shows news for the project last loaded in HouseDetailsActivity, reading its "itemId" from the
 * "housedetailspref" preferences. A radio group picks one of four fragments, and each fragment
 * gets the id before it is placed in the shared container. The headline fragment is shown first,
 * and the others are built on their first selection and kept in fields for reuse.
 */
package com.obdanix.hfph.ui.details;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdanix.hfph.R;
import com.obdanix.hfph.ui.details.fragment.InfoGuideFragment;
import com.obdanix.hfph.ui.details.fragment.InfoHeadlineFragment;
import com.obdanix.hfph.ui.details.fragment.InfoMessageFragment;
import com.obdanix.hfph.ui.details.fragment.InfoVideoFragment;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.widget.ToolBar;

public class HouseInfoActivity extends BaseDetailsActivity implements View.OnClickListener{
	
	private String itemId;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	private RadioGroup radioGroup;
	private RadioButton headlineRb,guideRb,messageRb,videoRb;
	private InfoHeadlineFragment headlineFragment;
	private InfoGuideFragment guideFragment;
	private InfoVideoFragment videoFragment;
	private InfoMessageFragment messageFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_info);
		
		initToolBar("好房资讯");
		// If nothing has been saved yet, the default "" is handed to every fragment.
		itemId = PreferenceUtil.getPrefString(this,"housedetailspref", 0, "itemId", "");
		initView();
	}
	protected void initToolBar(String text) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(text);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}
	private void initView(){
		radioGroup = (RadioGroup)findViewById(R.id.house_information_rg);
		headlineRb = (RadioButton)findViewById(R.id.info_headline_rb);
		guideRb = (RadioButton)findViewById(R.id.info_guide_rb);
		messageRb = (RadioButton)findViewById(R.id.info_message_rb);
		videoRb = (RadioButton)findViewById(R.id.info_video_rb);
		radioGroup.setOnCheckedChangeListener(viewTypeChange);
		// The listener is attached before setDefaultFragment checks the headline button, so that
		// check can already trigger onCheckedChanged.
		fManager = getFragmentManager();
		setDefaultFragment();
	}
	private void setDefaultFragment(){
		headlineRb.setChecked(true);//设置默认按钮
		// The headline fragment is built here without the null check the listener uses, replacing
		// any instance already held.
		fTransaction = fManager.beginTransaction();
		headlineFragment = new InfoHeadlineFragment();
		headlineFragment.setItemId(itemId);
		fTransaction.replace(R.id.information_fragment_container, headlineFragment);
		fTransaction.commit();
	}
	private RadioGroup.OnCheckedChangeListener viewTypeChange = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup rg, int checkedId) {
			// Each change opens a new transaction; replace swaps the container's content, and the
			// fragments in the fields are reused on later selections.
			fTransaction = fManager.beginTransaction();
			switch(checkedId){
			case R.id.info_headline_rb:
				if(headlineFragment==null){
					headlineFragment = new InfoHeadlineFragment();
					headlineFragment.setItemId(itemId);
				}
				fTransaction.replace(R.id.information_fragment_container, headlineFragment);
				break;
			case R.id.info_guide_rb:
				if(guideFragment==null){
					guideFragment = new InfoGuideFragment();
					guideFragment.setItemId(itemId);
				}
				fTransaction.replace(R.id.information_fragment_container, guideFragment);
				break;
			case R.id.info_video_rb:
				if(videoFragment==null){
					videoFragment = new InfoVideoFragment();
					videoFragment.setItemId(itemId);
				}
				fTransaction.replace(R.id.information_fragment_container, videoFragment);
				break;
			case R.id.info_message_rb:
				if(messageFragment==null){
					messageFragment = new InfoMessageFragment();
					messageFragment.setItemId(itemId);
				}
				fTransaction.replace(R.id.information_fragment_container, messageFragment);
				break;
			}
			// An unknown id commits an empty transaction and leaves the current fragment in place.
			fTransaction.commit();
		}
	};
	public void onClick(View v){
		Bundle bundle = new Bundle();
		// Only the back button is handled, and it closes the screen.
		switch(v.getId()){
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		}
	}
}
