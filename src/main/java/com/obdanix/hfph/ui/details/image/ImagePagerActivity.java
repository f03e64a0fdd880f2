/*
 * Pages through the image URLs passed in the intent's image_urls extra, one ImageDetailFragment
 * per page, with a position label such as 3/5 and a toolbar whose back button finishes the
 * activity.
 */
package com.obdanix.hfph.ui.details.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.ui.details.BaseDetailsFragmentAtivity;
import com.obdanix.hfph.widget.ToolBar;

import java.util.ArrayList;

/**
 * 大图浏览：翻看传入的"image_urls"图片地址列表
 */
public class ImagePagerActivity extends BaseDetailsFragmentAtivity implements
		View.OnClickListener {

	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		initToolBar("查看图片");

		// The extra must be present: a null list makes the adapter's getCount and setIndicator
		// throw.
		urls = getIntent().getStringArrayListExtra("image_urls");

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		indicator = (TextView) findViewById(R.id.indicator);
		// The page listener reacts only to later selections, so the label for the first page is
		// set here.
		setIndicator(0);
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}
		});
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// left_btn is a static field of ToolBar; its clicks reach onClick, which finishes on the
		// toolbar_left_back_btn id.
		ToolBar.left_btn.setOnClickListener(this);
	}

	private void setIndicator(int position) {
		indicator.setText((position + 1) + "/" + urls.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A state pager adapter keeps only nearby pages' fragments alive and saves the rest, so a long
	 * list doesn't hold every page.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(fileList.get(position));
		}
	}
}
