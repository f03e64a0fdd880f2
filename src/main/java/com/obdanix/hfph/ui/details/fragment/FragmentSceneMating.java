/*
 * Renders a Scenemating assessment: a rating, a score, a summary image, twenty-two facility rows
 * and an HTML assessment. newInstance stores the record under "scenemating", onCreateView inflates
 * the layout, and initView caches every widget, including each facility icon and its caption. On
 * each onResume, initData binds the header fields and passes each facility string to
 * showImageAndContent. That method splits the string with getUrl and getText into an icon URL and
 * caption text, then loads the icon and shows or hides the caption. Tapping the summary image
 * opens ImagePagerActivity with that image's URL.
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
import com.obdanix.hfph.protocol.result.assessinfo.Scenemating;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;

/**
 * The facility widgets come in pairs: each mYesX ImageView has a matching mYesXTv TextView, and
 * the two are always handed to showImageAndContent together.
 */
public class FragmentSceneMating extends BaseFragment implements View.OnClickListener {

	private RatingBar mScenematingRb;
	private TextView mScenematingScore;
	private ImageView mRatioImg;
	private ImageView mYesMiddleschool;
	private ImageView mYesPrimaryschool;
	private ImageView mYesNurseryschool;
	private ImageView mYesClinic;
	private ImageView mYesSwim;
	private ImageView mYesExercise;
	private ImageView mYesBooks;
	private ImageView mYesStopcar;
	private ImageView mYesHotwater;
	private ImageView mYesSystem;
	private ImageView mYesLooktalk;
	private ImageView mYesSmoke;
	private ImageView mYesMonitor;
	private ImageView mYesTheft;
	private ImageView mYesHeating;
	private ImageView mYesDisheating;
	private ImageView mYesDevice;
	private ImageView mYesGround;
	private ImageView mYesHotair;
	private ImageView mYesSun;
	private ImageView mYesKeephot;
	private TextView mYesMiddleschoolTv;
	private TextView mYesPrimaryschoolTv;
	private TextView mYesNurseryschoolTv;
	private TextView mYesClinicTv;
	private TextView mYesSwimTv;
	private TextView mYesExerciseTv;
	private TextView mYesBooksTv;
	private TextView mYesStopcarTv;
	private TextView mYesHotwaterTv;
	private TextView mYesSystemTv;
	private TextView mYesLooktalkTv;
	private TextView mYesSmokeTv;
	private TextView mYesMonitorTv;
	private TextView mYesTheftTv;
	private TextView mYesHeatingTv;
	private TextView mYesDisheatingTv;
	private TextView mYesDeviceTv;
	private TextView mYesGroundTv;
	private TextView mYesHotairTv;
	private TextView mYesSunTv;
	private TextView mYesKeephotTv;
	private TextView mAssessText;
	/**
	 * The center-water pair is declared last, but it is looked up and bound like the other
	 * facility pairs.
	 */
	private ImageView mYesCenterWater;
	private TextView mYesCenterWaterTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scenemating, container,
				false);
		initView(view);
		return view;
	}

	public static FragmentSceneMating newInstance(Scenemating scenemating) {
		FragmentSceneMating fragment = new FragmentSceneMating();
		Bundle bundle = new Bundle();
		bundle.putSerializable("scenemating", scenemating);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initView(View view) {
		mScenematingRb = (RatingBar) view.findViewById(R.id.scenemating_rb);
		mScenematingScore = (TextView) view.findViewById(R.id.scenemating_score);
		mRatioImg = (ImageView) view.findViewById(R.id.ratio_img);
		// Only the summary image listens for clicks, so onClick handles just the ratio_img id.
		mRatioImg.setOnClickListener(this);
		mYesMiddleschool = (ImageView) view.findViewById(R.id.yes_middleschool);
		mYesPrimaryschool = (ImageView) view
				.findViewById(R.id.yes_primaryschool);
		mYesNurseryschool = (ImageView) view
				.findViewById(R.id.yes_nurseryschool);
		mYesClinic = (ImageView) view.findViewById(R.id.yes_clinic);
		mYesSwim = (ImageView) view.findViewById(R.id.yes_swim);
		mYesExercise = (ImageView) view.findViewById(R.id.yes_exercise);
		mYesBooks = (ImageView) view.findViewById(R.id.yes_books);
		mYesStopcar = (ImageView) view.findViewById(R.id.yes_stopcar);
		mYesHotwater = (ImageView) view.findViewById(R.id.yes_hotwater);
		mYesSystem = (ImageView) view.findViewById(R.id.yes_system);
		mYesLooktalk = (ImageView) view.findViewById(R.id.yes_looktalk);
		mYesSmoke = (ImageView) view.findViewById(R.id.yes_smoke);
		mYesMonitor = (ImageView) view.findViewById(R.id.yes_monitor);
		mYesTheft = (ImageView) view.findViewById(R.id.yes_theft);
		mYesHeating = (ImageView) view.findViewById(R.id.yes_heating);
		mYesDisheating = (ImageView) view.findViewById(R.id.yes_disheating);
		mYesDevice = (ImageView) view.findViewById(R.id.yes_device);
		mYesGround = (ImageView) view.findViewById(R.id.yes_ground);
		mYesHotair = (ImageView) view.findViewById(R.id.yes_hotair);
		mYesSun = (ImageView) view.findViewById(R.id.yes_sun);
		mYesKeephot = (ImageView) view.findViewById(R.id.yes_keephot);
		// The center-water image is looked up with the other icons; its caption view is looked up
		// further down with the other captions.
		mYesCenterWater = (ImageView) view.findViewById(R.id.yes_centerwater);
		mYesMiddleschoolTv = (TextView) view
				.findViewById(R.id.yes_middleschool_tv);
		mYesPrimaryschoolTv = (TextView) view
				.findViewById(R.id.yes_primaryschool_tv);
		mYesNurseryschoolTv = (TextView) view
				.findViewById(R.id.yes_nurseryschool_tv);
		mYesClinicTv = (TextView) view.findViewById(R.id.yes_clinic_tv);
		mYesSwimTv = (TextView) view.findViewById(R.id.yes_swim_tv);
		mYesExerciseTv = (TextView) view.findViewById(R.id.yes_exercise_tv);
		mYesBooksTv = (TextView) view.findViewById(R.id.yes_books_tv);
		mYesStopcarTv = (TextView) view.findViewById(R.id.yes_stopcar_tv);
		mYesHotwaterTv = (TextView) view.findViewById(R.id.yes_hotwater_tv);
		mYesSystemTv = (TextView) view.findViewById(R.id.yes_system_tv);
		mYesLooktalkTv = (TextView) view.findViewById(R.id.yes_looktalk_tv);
		mYesSmokeTv = (TextView) view.findViewById(R.id.yes_smoke_tv);
		mYesMonitorTv = (TextView) view.findViewById(R.id.yes_monitor_tv);
		mYesTheftTv = (TextView) view.findViewById(R.id.yes_theft_tv);
		mYesHeatingTv = (TextView) view.findViewById(R.id.yes_heating_tv);
		mYesDisheatingTv = (TextView) view.findViewById(R.id.yes_disheating_tv);
		mYesDeviceTv = (TextView) view.findViewById(R.id.yes_device_tv);
		mYesGroundTv = (TextView) view.findViewById(R.id.yes_ground_tv);
		mYesHotairTv = (TextView) view.findViewById(R.id.yes_hotair_tv);
		mYesSunTv = (TextView) view.findViewById(R.id.yes_sun_tv);
		mYesKeephotTv = (TextView) view.findViewById(R.id.yes_keephot_tv);
		mYesCenterWaterTv = (TextView) view
				.findViewById(R.id.yes_centerwater_tv);
		mAssessText = (TextView) view.findViewById(R.id.assess_text);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData runs on every resume, so the facility rows are rebuilt from the argument each
		// time.
		initData();
	}

	private void initData() {
		Scenemating scenemating = (Scenemating) getArguments()
				.getSerializable("scenemating");

		// With no record in the arguments, every widget keeps its inflated layout state.
		if (scenemating != null) {
			// The star string is parsed to a float, so "5" gives five stars.
			mScenematingRb.setRating(Float.parseFloat(scenemating.getStar()));
			mScenematingScore.setText(scenemating.getValue());
			mLoader.displayImage(scenemating.getImgurl(), mRatioImg, mOptions);

			// Each call touches only its own icon and caption pair, so the order of these calls
			// does not change the result.
			showImageAndContent(mYesMiddleschool, mYesMiddleschoolTv,
					scenemating.getMiddleschool());
			showImageAndContent(mYesPrimaryschool, mYesPrimaryschoolTv,
					scenemating.getPrimaryschool());
			showImageAndContent(mYesNurseryschool, mYesNurseryschoolTv,
					scenemating.getNurseryschool());
			showImageAndContent(mYesClinic, mYesClinicTv,
					scenemating.getClinic());
			showImageAndContent(mYesSwim, mYesSwimTv, scenemating.getSwim());
			showImageAndContent(mYesExercise, mYesExerciseTv,
					scenemating.getExercise());
			showImageAndContent(mYesBooks, mYesBooksTv, scenemating.getBooks());
			showImageAndContent(mYesStopcar, mYesStopcarTv,
					scenemating.getStopcar());
			showImageAndContent(mYesHotwater, mYesHotwaterTv,
					scenemating.getHotwater());
			showImageAndContent(mYesSystem, mYesSystemTv,
					scenemating.getSystem());
			showImageAndContent(mYesLooktalk, mYesLooktalkTv,
					scenemating.getLooktalk());
			showImageAndContent(mYesSmoke, mYesSmokeTv, scenemating.getSmoke());
			showImageAndContent(mYesMonitor, mYesMonitorTv,
					scenemating.getMonitor());
			showImageAndContent(mYesTheft, mYesTheftTv, scenemating.getTheft());
			showImageAndContent(mYesHeating, mYesHeatingTv,
					scenemating.getHeating());
			showImageAndContent(mYesDisheating, mYesDisheatingTv,
					scenemating.getDisheating());
			showImageAndContent(mYesDevice, mYesDeviceTv, scenemating.getDevice());
			showImageAndContent(mYesGround, mYesGroundTv, scenemating.getGround());
			showImageAndContent(mYesHotair, mYesHotairTv, scenemating.getHotair());
			showImageAndContent(mYesSun, mYesSunTv, scenemating.getSun());
			showImageAndContent(mYesKeephot, mYesKeephotTv,
					scenemating.getKeephot());
			showImageAndContent(mYesCenterWater, mYesCenterWaterTv,
					scenemating.getCenterwater());
			// The assessment content is HTML and is rendered as styled text by Html.fromHtml.
			mAssessText.setText(Html.fromHtml(scenemating.getContent()));
		}
	}

	/**
	 * Expects content shaped like "<img src='URL'>caption": getUrl extracts the URL part, getText
	 * extracts the caption part, the icon is loaded only when a URL was found, and the caption
	 * view is shown with text or removed from the layout with GONE.
	 */
	public void showImageAndContent(ImageView imageview, TextView textview,
			String content) {
		if (imageview == null || textview == null) {
			return;
		}
		// Blank content returns before any change, so both views keep their inflated state,
		// including the caption's visibility.
		if (StringUtil.isBlank(content)) {
			return;
		}
		String url = getUrl(content);
		String text = getText(content);
		// An empty URL, which getUrl returns when no "'>" marker is present, skips loading, so the
		// icon keeps its current drawable.
		if (StringUtil.isNotBlank(url)) {
			mLoader.displayImage(url, imageview, mOptions);
		}
		if (StringUtil.isNotBlank(text)) {
			textview.setVisibility(View.VISIBLE);
			textview.setText(text);
		} else {
			// GONE rather than INVISIBLE makes the empty caption take no space in the layout.
			textview.setVisibility(View.GONE);
		}
	}

	/**
	 * For "<img src='a.png'>Pool", start is 0 plus 10, the length of the prefix, which gives 10.
	 * end is the index of "'>", which is 15. substring(10, 15) then yields "a.png".
	 */
	private String getUrl(String content) {
		String url = "";
		try {
			int start = content.indexOf("<img src='") + "<img src='".length();
			// When "'>" is absent, end is -1 and substring throws. The catch then leaves url as
			// the empty string.
			int end = content.indexOf("'>");
			url = content.substring(start, end);
		} catch (Exception e) {

		}
		return url;
	}

	/**
	 * For "<img src='a.png'>Pool", the first "'>" is at 15, so start is 17, and substring(17, 21)
	 * yields "Pool".
	 */
	private String getText(String content) {
		String text = "";
		try {
			// The start position is just past the first "'>", so every character after the image
			// tag becomes the caption.
			int start = content.indexOf("'>") + "'>".length();
			int end = content.length();
			text = content.substring(start, end);
		} catch (Exception e) {

		}
		return text;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Scenemating scenemating = (Scenemating) getArguments()
				.getSerializable("scenemating");
		switch (v.getId()) {
		case R.id.ratio_img:
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			// Only the summary image URL is sent to the pager. The facility icons are not included
			// in the list.
			urlsL.add(scenemating.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

}
