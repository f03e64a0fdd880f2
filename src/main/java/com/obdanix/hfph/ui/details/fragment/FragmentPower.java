/*
 * Displays a Power assessment record. newInstance stores it in the arguments under "power",
 * onCreateView inflates the layout and initView caches the widgets. On each onResume, initData
 * fills the rating, the score, the image, five detail fields and the HTML assessment from that
 * argument. Tapping the image opens ImagePagerActivity with the record's image URL, read from the
 * same argument.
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
import com.obdanix.hfph.protocol.result.assessinfo.Power;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;

public class FragmentPower extends BaseFragment implements View.OnClickListener {
	private RatingBar mPowerRb;
	private TextView mPowerScore;
	private ImageView mPowerImg;
	private TextView mCapital;
	private TextView mAptitude;
	private TextView mDate;
	private TextView mArea;
	private TextView mProject;
	private TextView mAssessText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_power, container, false);
		initView(view);
		return view;
	}

	/**
	 * The key "power" ties this factory to the reads in initData and onClick.
	 */
	public static FragmentPower newInstance(Power power) {
		FragmentPower f = new FragmentPower();
		Bundle b = new Bundle();
		b.putSerializable("power", power);
		f.setArguments(b);
		return f;
	}

	private void initView(View view) {
		mPowerRb = (RatingBar) view.findViewById(R.id.power_rb);
		mPowerScore = (TextView) view.findViewById(R.id.power_score);
		mPowerImg = (ImageView) view.findViewById(R.id.power_img);
		// Registering here routes taps on the power image to onClick under the power_img id.
		mPowerImg.setOnClickListener(this);
		mCapital = (TextView) view.findViewById(R.id.capital);
		mAptitude = (TextView) view.findViewById(R.id.aptitude);
		mDate = (TextView) view.findViewById(R.id.date);
		mArea = (TextView) view.findViewById(R.id.area);
		mProject = (TextView) view.findViewById(R.id.project);
		mAssessText = (TextView) view.findViewById(R.id.assess_text);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Binding happens on every resume, so each return to the foreground redraws the widgets
		// from the stored argument.
		initData();
	}

	private void initData() {
		Power power = (Power) getArguments().getSerializable("power");
		if (power != null) {
			// The star string is converted with Float.parseFloat, so "2.5" gives two and a half
			// stars.
			mPowerRb.setRating(Float.parseFloat(power.getStar()));
			mPowerScore.setText(power.getValue());
			mLoader.displayImage(power.getImgurl(), mPowerImg, mOptions);
			mCapital.setText(power.getCapital());
			mAptitude.setText(power.getAptitude());
			mDate.setText(power.getDate());
			mArea.setText(power.getArea());
			mProject.setText(power.getProject());
			// The HTML in the content is rendered as styled text by Html.fromHtml.
			mAssessText.setText(Html.fromHtml(power.getContent()));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Power power = (Power) getArguments().getSerializable("power");
		switch (v.getId()) {
		// A tap on the power image sends its URL as a one-item "image_urls" list to the pager
		// activity.
		case R.id.power_img:
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			urlsL.add(power.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
