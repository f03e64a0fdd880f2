/*
 * Shows one Outsight assessment record. newInstance stores the record as a serializable argument
 * under "outsight", and onCreateView inflates the layout and caches its widgets through initView.
 * Each onResume reads the argument back and fills the rating bar, the score, three text fields, a
 * remote image and an HTML-rendered assessment. Tapping the image reads the same argument again
 * and opens ImagePagerActivity with that one URL.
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
import com.obdanix.hfph.protocol.result.assessinfo.Outsight;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;

/**
 * The widget fields are assigned in initView during onCreateView, and initData fills them later
 * from onResume.
 */
public class FragmentOutSight extends BaseFragment implements View.OnClickListener {
	private RatingBar mOutsightRb;
	private TextView mOutsightScore;
	private TextView mSquare;
	private TextView mGreen;
	private TextView mPark;
	private ImageView mRatioImg;
	private TextView mAssessText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_outsight, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mOutsightRb = (RatingBar) view.findViewById(R.id.outsight_rb);
		mOutsightScore = (TextView) view.findViewById(R.id.outsight_score);
		mSquare = (TextView) view.findViewById(R.id.square);
		mGreen = (TextView) view.findViewById(R.id.green);
		mPark = (TextView) view.findViewById(R.id.park);
		mRatioImg = (ImageView) view.findViewById(R.id.ratio_img);
		// The fragment registers itself as click listener only on this image, which is what the
		// ratio_img case in onClick handles.
		mRatioImg.setOnClickListener(this);
		mAssessText = (TextView) view.findViewById(R.id.assess_text);
	}

	public static FragmentOutSight newInstance(Outsight outsight) {
		FragmentOutSight f = new FragmentOutSight();
		Bundle b = new Bundle();
		// The key "outsight" must match the key read back in initData and onClick, or both get
		// null and do nothing.
		b.putSerializable("outsight", outsight);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data is rebound on every resume, so returning to the fragment re-applies the same
		// argument values to the widgets.
		initData();
	}

	private void initData() {
		Outsight outsight = (Outsight) getArguments().getSerializable(
				"outsight");
		if (outsight != null) {
			// The star string is parsed as a float, so "3.5" shows three and a half stars.
			mOutsightRb.setRating(Float.parseFloat(outsight.getStar()));
			mOutsightScore.setText(outsight.getValue());
			mSquare.setText(outsight.getSquare());
			mGreen.setText(outsight.getGreen());
			mPark.setText(outsight.getPark());

			// mLoader and mOptions are inherited from BaseFragment, and the image is fetched from
			// the record's URL into the ratio image.
			mLoader.displayImage(outsight.getImgurl(), mRatioImg, mOptions);
			// Content carries HTML markup, which Html.fromHtml turns into styled text instead of
			// showing raw tags.
			mAssessText.setText(Html.fromHtml(outsight.getContent()));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Outsight outsight = (Outsight) getArguments().getSerializable(
				"outsight");
		switch (v.getId()) {
		case R.id.ratio_img:
			if (outsight == null) {
				break;
			}
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			// The pager receives a list holding just this one URL under the "image_urls" extra.
			urlsL.add(outsight.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
