/*
 * Shows one floor plan from a serialized `TypeInfo` passed as the "type" extra. The screen shows
 * its image, title, room breakdown, area and rating. Tapping the image opens `ImagePagerActivity`
 * with that single image URL. The appointment button opens `HouseSubmitActivity` with no extras,
 * because that screen reads the item name and hotline from shared preferences.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.typeinfo.TypeInfo;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.widget.ToolBar;

import java.util.ArrayList;

public class HouseTypeActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	private ImageView photoIv;
	private TextView nameTv;
	private TextView sellTv;
	private TextView numTv;
	private TextView areaTv;
	private RatingBar scoreRb;
	private TextView scoreTv;
	private TextView starTv;
	private TypeInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_type);
		initToolBar("全部户型");
		initView();
		// Read before `initValue`, which dereferences it with no null check.
		info = (TypeInfo)getIntent().getSerializableExtra("type");
		initValue();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(HouseTypeActivity.this);
		toolBar.setToolbarCentreText(title);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {
		photoIv = (ImageView) findViewById(R.id.type_photo_iv);
		nameTv = (TextView) findViewById(R.id.type_name_tv);
		sellTv = (TextView) findViewById(R.id.type_sell_tv);
		numTv = (TextView) findViewById(R.id.type_num_tv);
		areaTv = (TextView) findViewById(R.id.type_area_tv);
		scoreRb = (RatingBar) findViewById(R.id.type_score_rb);
		scoreTv = (TextView) findViewById(R.id.type_score_tv);
		starTv = (TextView) findViewById(R.id.type_star_tv);
		findViewById(R.id.type_appointment_btn).setOnClickListener(this);
		photoIv.setOnClickListener(this);
	}

	/**
	 * The listener's only work is to put the loaded bitmap into the view on completion; start,
	 * failure and cancel are ignored.
	 */
	private void initValue() {
		String path = info.getImgpath();
		ImageLoader.getInstance().displayImage(path, photoIv,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						((ImageView) view).setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		nameTv.setText("");
		sellTv.setText(info.getTitle());
		// Concatenates the three sub-class name parts with no separator between them.
		numTv.setText(info.getSubclassname()+info.getSubclass_tname()+info.getSubclass_wname());
		areaTv.setText(info.getHousearea() + "㎡");
		// Any exception here, such as a missing index object or a star value that is not a number,
		// is swallowed. Views already set keep their values, and the rest keep their layout state.
		try {
			String score = info.getHouseindex().getValue();
			scoreTv.setText(Html.fromHtml(score) + "分");
			String star = info.getHouseindex().getStar();
			// The pending-rating marker shows the text view instead of the bar. Any other value is
			// parsed as the bar rating, so "4.5" gives 4.5 stars.
			if ("待评".equals(star)) {
				starTv.setVisibility(View.VISIBLE);
				scoreRb.setVisibility(View.GONE);
			} else {
				starTv.setVisibility(View.GONE);
				scoreRb.setVisibility(View.VISIBLE);
				scoreRb.setRating(Float.parseFloat(star));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		case R.id.type_photo_iv:
			intent.setClass(HouseTypeActivity.this, ImagePagerActivity.class);
			// A one-element list is built because the pager expects a list of URLs under
			// "image_urls".
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(info.getImgpath());
			intent.putExtra("image_urls", urls);
			startActivity(intent);
			break;
		case R.id.type_appointment_btn:
			intent = new Intent(HouseTypeActivity.this,
					HouseSubmitActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
