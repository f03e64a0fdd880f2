/*
 * Displays one Mating record. newInstance places the record in the arguments under "mating",
 * onCreateView binds the rating bar, score, image, facility text views and a CYTextView, and
 * onResume fills them all from the record on every resume. Each text view takes one getter of
 * Mating, and the assessment text is flattened from HTML to a plain string before it goes to the
 * CYTextView. Tapping the image opens ImagePagerActivity with its URL. The fragment relies on
 * arguments set the way newInstance sets them, because initData and onClick read them with no null
 * check on the Bundle.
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
import com.obdanix.hfph.protocol.result.assessinfo.Mating;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.widget.CYTextView;

import java.util.ArrayList;

/**
 * 基础配套
 */
public class FragmentMating extends BaseFragment implements View.OnClickListener {

	/** 分数条 显示基础配套条形星级图片*/
	private RatingBar mMatingRb;
	/** 分数 显示基础配套分数*/
	private TextView mMatingScore;
	/** 条形星级背景图片，点击显示大图*/
	private ImageView mMatingImg;
	/** 小区配套 从对象Mating获得*/
	private TextView mLiving;
	/** 医院 从对象获得*/
	private TextView mHospital;
	/** 银行 从对象获得*/
	private TextView mBank;
	/** 银行距离 从对象获得*/
	private TextView mBankDistance;
	/** 地铁 从对象获得*/
	private TextView mMetro;
	/** 公交 从对象获得*/
	private TextView mBus;
	/** 名胜古迹 从对象获得*/
	private TextView mHistoric;
	/** 中学 从对象获得*/
	private TextView mMiddleSchool;
	/** 小学 从对象获得*/
	private TextView mPrimarySchool;
	/** 大专 从对象获得*/
	private TextView mCollege;
	/** 大专距离 从对象获得*/
	private TextView mCollegeDistance;
	/** 幼儿园 从对象获得*/
	private TextView mNurserySchool;
	/** 对口小学 从对象获得*/
	private TextView mInPrimarySchool;
	/** 购物中心 从对象获得*/
	private TextView mShoppingMall;
	/** 超市 从对象获得*/
	private TextView mSuperMarket;
	/** 餐馆 从对象获得*/
	private TextView mFood;
	/** 评测文本 从对象获得*/
	private CYTextView mAssessText;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mating, container,
				false);
		initView(view);
		return view;
	}

	public static FragmentMating newInstance(Mating mating) {
		FragmentMating fragmentMating = new FragmentMating();
		Bundle bundle = new Bundle();
		// The key "mating" must match the reads in initData and onClick.
		bundle.putSerializable("mating", mating);
		fragmentMating.setArguments(bundle);
		return fragmentMating;
	}

	private void initView(View view) {
		mMatingRb = (RatingBar) view.findViewById(R.id.mating_rb);
		mMatingScore = (TextView) view.findViewById(R.id.mating_score);
		mMatingImg = (ImageView) view.findViewById(R.id.mating_img);
		// The image is the only clickable view; onClick checks its id.
		mMatingImg.setOnClickListener(this);
		mLiving = (TextView) view.findViewById(R.id.living);
		mHospital = (TextView) view.findViewById(R.id.hospital);
		mBank = (TextView) view.findViewById(R.id.bank);
		mBankDistance = (TextView) view.findViewById(R.id.bank_distance);
		mMetro = (TextView) view.findViewById(R.id.metro);
		mBus = (TextView) view.findViewById(R.id.bus);
		mHistoric = (TextView) view.findViewById(R.id.historic);
		mMiddleSchool = (TextView) view.findViewById(R.id.middle_school);
		mPrimarySchool = (TextView) view.findViewById(R.id.primary_school);
		mCollege = (TextView) view.findViewById(R.id.college);
		mCollegeDistance = (TextView) view.findViewById(R.id.college_distance);
		mNurserySchool = (TextView) view.findViewById(R.id.nursery_school);
		mInPrimarySchool = (TextView) view.findViewById(R.id.in_primary_school);
		mShoppingMall = (TextView) view.findViewById(R.id.shopping_mall);
		mSuperMarket = (TextView) view.findViewById(R.id.supermarket);
		mFood = (TextView) view.findViewById(R.id.food);
		mAssessText = (CYTextView) view.findViewById(R.id.assess_text);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the values are reapplied whenever the fragment comes back into
		// view, not only on first creation.
		initData();
	}

	private void initData() {
		Mating mating = (Mating) getArguments().getSerializable("mating");
		if (mating != null) {
			// getStar() must parse as a float, for example "3.0"; otherwise parseFloat throws and
			// none of the views below are filled.
			mMatingRb.setRating(Float.parseFloat(mating.getStar()));
			mMatingScore.setText(mating.getValue());
			// Loaded through the base class's mLoader with mOptions; onClick passes the same URL
			// to the viewer.
			mLoader.displayImage(mating.getImgurl(), mMatingImg, mOptions);
			mLiving.setText(mating.getLiving());
			mHospital.setText(mating.getHospital());
			mBank.setText(mating.getBank());
			mBankDistance.setText(mating.getBankdistance());
			mMetro.setText(mating.getMetro());
			mBus.setText(mating.getBus());
			mHistoric.setText(mating.getHistoric());
			mMiddleSchool.setText(mating.getMiddleschool());
			mPrimarySchool.setText(mating.getPrimaryschool());
			mCollege.setText(mating.getCollege());
			mCollegeDistance.setText(mating.getCollegedistance());
			mNurserySchool.setText(mating.getSchool_c());
			mInPrimarySchool.setText(mating.getSchool_d());
			mShoppingMall.setText(mating.getShoppingmall());
			mSuperMarket.setText(mating.getSupermarket());
			mFood.setText(mating.getFood());
			// Concatenating with "" calls toString() on the Spanned that fromHtml returns, keeping
			// the text but dropping its styling, because CYTextView is given a String through
			// SetText.
			String s = "" + Html.fromHtml(mating.getContent());
			mAssessText.SetText(s);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Fetched at tap time; a null record makes the tap do nothing.
		Mating mating = (Mating) getArguments().getSerializable("mating");
		switch (v.getId()) {
		case R.id.mating_img:
			if (mating == null) {
				break;
			}
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			urlsL.add(mating.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

}
