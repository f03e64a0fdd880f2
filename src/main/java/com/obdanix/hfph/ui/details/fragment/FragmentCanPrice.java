/*
 * Displays one Canprice record. newInstance stores the record in the arguments under "canprice",
 * onCreateView binds the views, and onResume copies the star rating, score, image, prices and
 * texts into them, so the views are refilled on each resume. Tapping the image opens
 * ImagePagerActivity with that image's URL. The fragment needs its arguments set the way
 * newInstance sets them, because initData and onClick both read them with no null check on the
 * Bundle.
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
import com.obdanix.hfph.protocol.result.assessinfo.Canprice;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;

/**
 * 到手价
 */
public class FragmentCanPrice extends BaseFragment implements View.OnClickListener{

	/** 分数条 显示到手价条形星级图片*/
	private RatingBar mCanpriceRb;
	/** 分数 显示到手价分数*/
	private TextView mCanpriceScore;
	/** 条形星级背景图片，点击显示大图*/
	private ImageView mRatioImg;
	/** 当前价格分析价 从对象获得*/
	private TextView mCurrentPrice;
	/** 到手价分析价 从对象获得*/
	private TextView mCanPrice;
	/** 优惠 从对象获得*/
	private TextView mYouHui;
	/** 优惠内容 从对象获得*/
	private TextView mYouHuiContent;
	/**评测文本 从对象获得*/
	private TextView mAssessText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_canprice, container,
				false);
		initView(view);
		return view;
	}

	public static FragmentCanPrice newInstance(Canprice canprice) {
		FragmentCanPrice faFragmentCanPrice = new FragmentCanPrice();
		Bundle bundle = new Bundle();
		// Canprice must be Serializable to go into the Bundle; fragment arguments survive
		// re-creation, unlike a plain field.
		bundle.putSerializable("canprice", canprice);
		faFragmentCanPrice.setArguments(bundle);
		return faFragmentCanPrice;
	}

	private void initView(View view) {
		mCanpriceRb = (RatingBar) view.findViewById(R.id.canprice_rb);
		mCanpriceScore = (TextView) view.findViewById(R.id.canprice_score);

		mRatioImg = (ImageView) view.findViewById(R.id.ratio_img);
		// The image is the only view that takes clicks.
		mRatioImg.setOnClickListener(this);
		mCurrentPrice = (TextView) view.findViewById(R.id.current_price);
		mCanPrice = (TextView) view.findViewById(R.id.can_price);
		mYouHui = (TextView) view.findViewById(R.id.youhui);
		mYouHuiContent = (TextView) view.findViewById(R.id.youhui_content);
		mAssessText = (TextView) view.findViewById(R.id.assess_text);
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Filling the views here rather than in onCreateView runs initData again every time the
		// fragment resumes.
		initData();
	}

	private void initData() {
		Canprice canprice = (Canprice) getArguments().getSerializable("canprice");
		if (canprice != null) {
			// getStar() must be a numeric string such as "4.5"; otherwise parseFloat throws and
			// the remaining views stay unfilled.
			mCanpriceRb.setRating(Float.parseFloat(canprice.getStar()));
			mCanpriceScore.setText(canprice.getViemoney());
			mLoader.displayImage(canprice.getImgurl(), mRatioImg, mOptions);
			mCurrentPrice.setText(canprice.getMoney());
			mCanPrice.setText(canprice.getItemmoney());
			mYouHui.setText(canprice.getYouhui());
			// fromHtml renders the HTML markup as styled text instead of showing the tags.
			mYouHuiContent.setText(Html.fromHtml(canprice.getYouhuicontent()));
			mAssessText.setText(Html.fromHtml(canprice.getContent()));
			
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Read again from the arguments at tap time rather than kept in a field.
		Canprice canprice = (Canprice) getArguments().getSerializable("canprice");
		switch (v.getId()) {
		case R.id.ratio_img:
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			// Nothing is shown when canprice is null in the bundle; otherwise the viewer
			// receives a one-element list.
			if (canprice == null) {
				break;
			}
			urlsL.add(canprice.getImgurl());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	
}
