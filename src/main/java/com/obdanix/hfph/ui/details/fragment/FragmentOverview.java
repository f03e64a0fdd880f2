/*
 * Presents the Overview record of an assessment. The record travels in the fragment arguments
 * under "overview", put there by newInstance. onCreateView inflates the layout and initView caches
 * the image, eight plain text fields, the score, the HTML assessment text and the rating bar.
 * initData copies each record field into its widget on every onResume. A tap on the image re-reads
 * the argument and hands its single URL to ImagePagerActivity, so the record must stay in the
 * arguments for as long as the fragment lives.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.assessinfo.Overview;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;

/**
 * The widgets are cached as fields because initData and onClick run after onCreateView and need
 * them without another findViewById.
 */
public class FragmentOverview extends BaseFragment implements View.OnClickListener {

	private ImageView mRatioImage;
	private TextView mRegionText;
	private TextView mPriceText;
	private TextView mPositionText;
	private TextView mDeveloperText;
	private TextView mPresaleText;
	private TextView mTimeText;
	private TextView mLifeText;
	private TextView mNumberText;
	private TextView mAccessScore;
	private TextView mAccessText;
	private RatingBar mAccessRb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_overview, container,
				false);
		initView(view);
		return view;
	}

	/**
	 * The factory is how callers supply the record; a fragment created without it has no
	 * "overview" argument to read.
	 */
	public static FragmentOverview newInstance(Overview overview) {
		FragmentOverview fragment = new FragmentOverview();
		Bundle bundle = new Bundle();
		bundle.putSerializable("overview", overview);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initView(View view) {
		mRatioImage = (ImageView) view.findViewById(R.id.ratio_img);
		// This fragment becomes the image's click listener, so taps arrive in onClick with the
		// ratio_img id.
		mRatioImage.setOnClickListener(this);

		mRegionText = (TextView) view.findViewById(R.id.region_textview);
		mPriceText = (TextView) view.findViewById(R.id.price_textview);
		mPositionText = (TextView) view.findViewById(R.id.position_textview);
		mDeveloperText = (TextView) view.findViewById(R.id.developer_textview);
		mPresaleText = (TextView) view.findViewById(R.id.presale_textview);
		mTimeText = (TextView) view.findViewById(R.id.time_textview);
		mLifeText = (TextView) view.findViewById(R.id.life_textview);
		mNumberText = (TextView) view.findViewById(R.id.number_textview);

		// The fields are named "access", but they are bound to the assess_* views of the layout.
		mAccessScore = (TextView) view.findViewById(R.id.assess_score);
		mAccessText = (TextView) view.findViewById(R.id.assess_text);
		mAccessRb = (RatingBar) view.findViewById(R.id.assess_rb);
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * When the argument is null, every widget keeps whatever the inflated layout gave it.
	 */
	private void initData() {
		Overview overview = (Overview) getArguments().getSerializable(
				"overview");
		if (overview != null) {
			// The image URL is loaded through the loader and options inherited from BaseFragment.
			mLoader.displayImage(overview.getImgurl(), mRatioImage, mOptions);
			mRegionText.setText(overview.getJzquanname());
			mPriceText.setText(overview.getMoney());
			mPositionText.setText(overview.getAddress());
			mDeveloperText.setText(overview.getCompanyinfo());
			mPresaleText.setText(overview.getPresale());
			mTimeText.setText(overview.getHandtime_info());
			mLifeText.setText(overview.getItemyear());
			mNumberText.setText(overview.getRidgepolenum());

			mAccessScore.setText(overview.getValue());
			// The assessment content is HTML, rendered into styled text by Html.fromHtml.
			mAccessText.setText(Html.fromHtml(overview.getContent()));
			// The star value arrives as a string and is parsed, so "4" yields four filled stars.
			mAccessRb.setRating(Float.parseFloat(overview.getStar()));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Overview overview = (Overview) getArguments().getSerializable(
				"overview");
		// The switch is on the view id, so only the ratio_img tap starts the pager and any other
		// id falls through to the empty default.
		switch (v.getId()) {
		case R.id.ratio_img:
			if (overview == null) {
				break;
			}
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			// The same image URL shown in the fragment becomes the only entry of the pager's
			// "image_urls" list.
			urlsL.add(overview.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
