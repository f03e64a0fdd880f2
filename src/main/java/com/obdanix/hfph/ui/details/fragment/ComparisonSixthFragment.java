/*
 * Fills one page of a side-by-side comparison: the views inflated from comparison_sixth_fragment
 * are filled from two ComparisonInfoResult objects, a left and a right one, either of which may be
 * null. The results must be handed in through the setters before the view is created, because
 * onCreateView runs initView, which binds the views and then calls service() once, and the setters
 * only store the value. For each present side, service() loads the top image from
 * getPerformance().getM474(), splits a run of Textvalue strings into an image URL and a caption
 * via showImageAndContent, shows the markup-stripped content through the collapsible
 * showLongString, and sets the star rating and score from getIndexvalue().getM33(). Tapping either
 * top image opens ImagePagerActivity with that side's image URL.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.ComparisonInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue1;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the two top images can share one onClick, which tells them
 * apart by view id. Images are loaded through mLoader with mOptions, which this class uses but
 * does not declare, so they are inherited from BaseDetailFragment.
 */
public class ComparisonSixthFragment extends BaseDetailFragment implements View.OnClickListener {
	
	/**
	 * Inflated layout, set in onCreateView; initView looks up every child view from it, so it has
	 * to be assigned before initView runs.
	 */
	private View rootView;
	
	/**
	 * The two compared items. Either may be null, in which case that column keeps the content it
	 * had when inflated. service() reads them only once, during view creation, while onClick reads
	 * them on every tap.
	 */
	private ComparisonInfoResult leftResult;
	private ComparisonInfoResult rightResult;
	
	/**
	 * Top image of each column; these two are the only views given a click listener, and a tap
	 * opens the image pager for that side.
	 */
	private ImageView dfdbL;
	private ImageView dfdbR;
	
	/**
	 * From here down, each abbreviated prefix is one comparison row: an image and a caption per
	 * side, both filled from a single Textvalue string by showImageAndContent.
	 */
	private ImageView zxLeft;
	private ImageView zxRight;
	private TextView zxLeftTv;
	private TextView zxRightTv;
	
	private ImageView xxLeft;
	private ImageView xxRight;
	private TextView xxLeftTv;
	private TextView xxRightTv;
	
	private ImageView yeyLeft;
	private ImageView yeyRight;
	private TextView yeyLeftTv;
	private TextView yeyRightTv;
	
	private ImageView sqzsLeft;
	private ImageView sqzsRight;
	private TextView sqzsLeftTv;
	private TextView sqzsRightTv;
	
	private ImageView yygLeft;
	private ImageView yygRight;
	private TextView yygLeftTv;
	private TextView yygRightTv;
	
	private ImageView jsgLeft;
	private ImageView jsgRight;
	private TextView jsgLeftTv;
	private TextView jsgRightTv;
	
	private ImageView tsgLeft;
	private ImageView tsgRight;
	private TextView tsgLeftTv;
	private TextView tsgRightTv;
	
	private ImageView ykttcLeft;
	private ImageView ykttcRight;
	private TextView ykttcLeftTv;
	private TextView ykttcRightTv;
	
	private ImageView xsrsLeft;
	private ImageView xsrsRight;
	private TextView xsrsLeftTv;
	private TextView xsrsRightTv;
	
	private ImageView mjxtLeft;
	private ImageView mjxtRight;
	private TextView mjxtLeftTv;
	private TextView mjxtRightTv;
	
	private ImageView ksdjLeft;
	private ImageView ksdjRight;
	private TextView ksdjLeftTv;
	private TextView ksdjRightTv;
	
	private ImageView ygbjLeft;
	private ImageView ygbjRight;
	private TextView ygbjLeftTv;
	private TextView ygbjRightTv;
	
	private ImageView bljkLeft;
	private ImageView bljkRight;
	private TextView bljkLeftTv;
	private TextView bljkRightTv;
	
	private ImageView fdbjLeft;
	private ImageView fdbjRight;
	private TextView fdbjLeftTv;
	private TextView fdbjRightTv;
	
	private ImageView szgnLeft;
	private ImageView szgnRight;
	private TextView szgnLeftTv;
	private TextView szgnRightTv;
	
	private ImageView xqgnLeft;
	private ImageView xqgnRight;
	private TextView xqgnLeftTv;
	private TextView xqgnRightTv;
	
	private ImageView jnsbyyLeft;
	private ImageView jnsbyyRight;
	private TextView jnsbyyLeftTv;
	private TextView jnsbyyRightTv;
	
	private ImageView dyrbLeft;
	private ImageView dyrbRight;
	private TextView dyrbLeftTv;
	private TextView dyrbRightTv;
	
	private ImageView hsxfxtLeft;
	private ImageView hsxfxtRight;
	private TextView hsxfxtLeftTv;
	private TextView hsxfxtRightTv;
	
	private ImageView tynLeft;
	private ImageView tynRight;
	private TextView tynLeftTv;
	private TextView tynRightTv;
	
	private ImageView wqwbwLeft;
	private ImageView wqwbwRight;
	private TextView wqwbwLeftTv;
	private TextView wqwbwRightTv;
	
	private ImageView zsxtLeft;
	private ImageView zsxtRight;
	private TextView zsxtLeftTv;
	private TextView zsxtRightTv;
	
	/**
	 * Plain-text content for each side, cut to four lines by showLongString; bound to the sqptpj
	 * ids in the layout, not to ids matching the field name.
	 */
	private TextView sqptLeft;
	private TextView sqptRight;
	
	private RatingBar starLeft;// 左评星
	private TextView scoreLeft;// 左评分
	
	private RatingBar starRight;// 右评星
	private TextView scoreRight;// 右评分

	/**
	 * Inflates without attaching (the false argument), since the fragment framework adds the
	 * returned view to the container itself; initView then binds and fills the views before the
	 * root is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.comparison_sixth_fragment, container, false);
		initView();
		return rootView;
	}
	
	/**
	 * Binds the view fields by id and then fills them. The casts assume the layout holds the
	 * matching widget types, otherwise a ClassCastException is thrown. A missing id yields null,
	 * which showImageAndContent and showLongString skip silently, but the rating and score setters
	 * in service() would throw a NullPointerException.
	 */
	private void initView() {
		dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);
		dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);
		zxLeft = (ImageView) rootView.findViewById(R.id.zx_left_iv);
		zxRight = (ImageView) rootView.findViewById(R.id.zx_right_iv);
		zxLeftTv = (TextView) rootView.findViewById(R.id.zx_left_tv);
		zxRightTv = (TextView) rootView.findViewById(R.id.zx_right_tv);
		xxLeft = (ImageView) rootView.findViewById(R.id.xx_left_iv);
		xxRight = (ImageView) rootView.findViewById(R.id.xx_right_iv);
		xxLeftTv = (TextView) rootView.findViewById(R.id.xx_left_tv);
		xxRightTv = (TextView) rootView.findViewById(R.id.xx_right_tv);
		yeyLeft = (ImageView) rootView.findViewById(R.id.yey_left_iv);
		yeyRight = (ImageView) rootView.findViewById(R.id.yey_right_iv);
		yeyLeftTv = (TextView) rootView.findViewById(R.id.yey_left_tv);
		yeyRightTv = (TextView) rootView.findViewById(R.id.yey_right_tv);
		sqzsLeft = (ImageView) rootView.findViewById(R.id.sqzs_left_iv);
		sqzsRight = (ImageView) rootView.findViewById(R.id.sqzs_right_iv);
		sqzsLeftTv = (TextView) rootView.findViewById(R.id.sqzs_left_tv);
		sqzsRightTv = (TextView) rootView.findViewById(R.id.sqzs_right_tv);
		yygLeft = (ImageView) rootView.findViewById(R.id.yyg_left_iv);
		yygRight = (ImageView) rootView.findViewById(R.id.yyg_right_iv);
		yygLeftTv = (TextView) rootView.findViewById(R.id.yyg_left_tv);
		yygRightTv = (TextView) rootView.findViewById(R.id.yyg_right_tv);
		jsgLeft = (ImageView) rootView.findViewById(R.id.jsg_left_iv);
		jsgRight = (ImageView) rootView.findViewById(R.id.jsg_right_iv);
		jsgLeftTv = (TextView) rootView.findViewById(R.id.jsg_left_tv);
		jsgRightTv = (TextView) rootView.findViewById(R.id.jsg_right_tv);
		tsgLeft = (ImageView) rootView.findViewById(R.id.tsg_left_iv);
		tsgRight = (ImageView) rootView.findViewById(R.id.tsg_right_iv);
		tsgLeftTv = (TextView) rootView.findViewById(R.id.tsg_left_tv);
		tsgRightTv = (TextView) rootView.findViewById(R.id.tsg_right_tv);
		ykttcLeft = (ImageView) rootView.findViewById(R.id.ykttc_left_iv);
		ykttcRight = (ImageView) rootView.findViewById(R.id.ykttc_right_iv);
		ykttcLeftTv = (TextView) rootView.findViewById(R.id.ykttc_left_tv);
		ykttcRightTv = (TextView) rootView.findViewById(R.id.ykttc_right_tv);
		xsrsLeft = (ImageView) rootView.findViewById(R.id.xsrs_left_iv);
		xsrsRight = (ImageView) rootView.findViewById(R.id.xsrs_right_iv);
		xsrsLeftTv = (TextView) rootView.findViewById(R.id.xsrs_left_tv);
		xsrsRightTv = (TextView) rootView.findViewById(R.id.xsrs_right_tv);
		mjxtLeft = (ImageView) rootView.findViewById(R.id.mjxt_left_iv);
		mjxtRight = (ImageView) rootView.findViewById(R.id.mjxt_right_iv);
		mjxtLeftTv = (TextView) rootView.findViewById(R.id.mjxt_left_tv);
		mjxtRightTv = (TextView) rootView.findViewById(R.id.mjxt_right_tv);
		ksdjLeft = (ImageView) rootView.findViewById(R.id.ksdj_left_iv);
		ksdjRight = (ImageView) rootView.findViewById(R.id.ksdj_right_iv);
		ksdjLeftTv = (TextView) rootView.findViewById(R.id.ksdj_left_tv);
		ksdjRightTv = (TextView) rootView.findViewById(R.id.ksdj_right_tv);
		ygbjLeft = (ImageView) rootView.findViewById(R.id.ygbj_left_iv);
		ygbjRight = (ImageView) rootView.findViewById(R.id.ygbj_right_iv);
		ygbjLeftTv = (TextView) rootView.findViewById(R.id.ygbj_left_tv);
		ygbjRightTv = (TextView) rootView.findViewById(R.id.ygbj_right_tv);
		bljkLeft = (ImageView) rootView.findViewById(R.id.bljk_left_iv);
		bljkRight = (ImageView) rootView.findViewById(R.id.bljk_right_iv);
		bljkLeftTv = (TextView) rootView.findViewById(R.id.bljk_left_tv);
		bljkRightTv = (TextView) rootView.findViewById(R.id.bljk_right_tv);
		fdbjLeft = (ImageView) rootView.findViewById(R.id.fdbj_left_iv);
		fdbjRight = (ImageView) rootView.findViewById(R.id.fdbj_right_iv);
		fdbjLeftTv = (TextView) rootView.findViewById(R.id.fdbj_left_tv);
		fdbjRightTv = (TextView) rootView.findViewById(R.id.fdbj_right_tv);
		szgnLeft = (ImageView) rootView.findViewById(R.id.szgn_left_iv);
		szgnRight = (ImageView) rootView.findViewById(R.id.szgn_right_iv);
		szgnLeftTv = (TextView) rootView.findViewById(R.id.szgn_left_tv);
		szgnRightTv = (TextView) rootView.findViewById(R.id.szgn_right_tv);
		xqgnLeft = (ImageView) rootView.findViewById(R.id.xqgn_left_iv);
		xqgnRight = (ImageView) rootView.findViewById(R.id.xqgn_right_iv);
		xqgnLeftTv = (TextView) rootView.findViewById(R.id.xqgn_left_tv);
		xqgnRightTv = (TextView) rootView.findViewById(R.id.xqgn_right_tv);
		jnsbyyLeft = (ImageView) rootView.findViewById(R.id.jnsbyy_left_iv);
		jnsbyyRight = (ImageView) rootView.findViewById(R.id.jnsbyy_right_iv);
		jnsbyyLeftTv = (TextView) rootView.findViewById(R.id.jnsbyy_left_tv);
		jnsbyyRightTv = (TextView) rootView.findViewById(R.id.jnsbyy_right_tv);
		dyrbLeft = (ImageView) rootView.findViewById(R.id.dyrb_left_iv);
		dyrbRight = (ImageView) rootView.findViewById(R.id.dyrb_right_iv);
		dyrbLeftTv = (TextView) rootView.findViewById(R.id.dyrb_left_tv);
		dyrbRightTv = (TextView) rootView.findViewById(R.id.dyrb_right_tv);
		hsxfxtLeft = (ImageView) rootView.findViewById(R.id.hsxfxt_left_iv);
		hsxfxtRight = (ImageView) rootView.findViewById(R.id.hsxfxt_right_iv);
		hsxfxtLeftTv = (TextView) rootView.findViewById(R.id.hsxfxt_left_tv);
		hsxfxtRightTv = (TextView) rootView.findViewById(R.id.hsxfxt_right_tv);
		tynLeft = (ImageView) rootView.findViewById(R.id.tyn_left_iv);
		tynRight = (ImageView) rootView.findViewById(R.id.tyn_right_iv);
		tynLeftTv = (TextView) rootView.findViewById(R.id.tyn_left_tv);
		tynRightTv = (TextView) rootView.findViewById(R.id.tyn_right_tv);
		wqwbwLeft = (ImageView) rootView.findViewById(R.id.wqwbw_left_iv);
		wqwbwRight = (ImageView) rootView.findViewById(R.id.wqwbw_right_iv);
		wqwbwLeftTv = (TextView) rootView.findViewById(R.id.wqwbw_left_tv);
		wqwbwRightTv = (TextView) rootView.findViewById(R.id.wqwbw_right_tv);
		zsxtLeft = (ImageView) rootView.findViewById(R.id.zsxt_left_iv);
		zsxtRight = (ImageView) rootView.findViewById(R.id.zsxt_right_iv);
		zsxtLeftTv = (TextView) rootView.findViewById(R.id.zsxt_left_tv);
		zsxtRightTv = (TextView) rootView.findViewById(R.id.zsxt_right_tv);
		sqptLeft = (TextView) rootView.findViewById(R.id.sqptpj_left_tv);
		sqptRight = (TextView) rootView.findViewById(R.id.sqptpj_right_tv);
		starLeft = (RatingBar) rootView.findViewById(R.id.sixth_score_left_rb);
		scoreLeft = (TextView) rootView.findViewById(R.id.sixth_score_left_tv);
		starRight = (RatingBar) rootView.findViewById(R.id.sixth_score_right_rb);
		scoreRight = (TextView) rootView.findViewById(R.id.sixth_score_right_tv);
		
		// 设置监听
		dfdbL.setOnClickListener(this);
		dfdbR.setOnClickListener(this);
		
		// 加载数据
		service();
	}
	
	private void service1() {
		// 左侧(左侧数据存在，就加载)
		if (leftResult != null) {
			// image
			ImageLoader.getInstance().displayImage(leftResult.getPerformance().getM474().getImg(), dfdbL, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView)view).setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			ImageLoader.getInstance().displayImage(leftResult.getTextvalue().getM63(), zxLeft, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView)view).setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			ImageLoader.getInstance().displayImage(leftResult.getTextvalue().getM62(), xxLeft, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView)view).setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			ImageLoader.getInstance().displayImage(leftResult.getTextvalue().getM61(), yeyLeft, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView)view).setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			mLoader.displayImage(leftResult.getTextvalue().getM60(), sqzsLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM59(), yygLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM58(), jsgLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM57(), tsgLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM55(), ykttcLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM54(), xsrsLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM52(), mjxtLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM51(), ksdjLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM50(), ygbjLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM49(), bljkLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM48(), fdbjLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM43(), szgnLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM42(), xqgnLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM40(), jnsbyyLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM39(), dyrbLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM38(), hsxfxtLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM37(), tynLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM36(), wqwbwLeft, mOptions);
			mLoader.displayImage(leftResult.getTextvalue().getM35(), zsxtLeft, mOptions);
			
			showLongString(sqptLeft, Html.fromHtml(leftResult.getPerformance().getM474().getContent()).toString());
			
			// star
			Indexvalue1 iv = leftResult.getIndexvalue().getM33();
			float starLength = Float.parseFloat(iv.getStar());
			starLeft.setRating(starLength);
			scoreLeft.setText(new StringBuilder(String.valueOf(iv.getValue())).append("分").toString());
		}

		// 右侧
		if (rightResult != null) {
			mLoader.displayImage(rightResult.getPerformance().getM474().getImg(), dfdbR, mOptions);
			
			ImageLoader.getInstance().displayImage(rightResult.getTextvalue().getM63(), zxRight, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					((ImageView)view).setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			
			mLoader.displayImage(rightResult.getTextvalue().getM62(), xxRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM61(), yeyRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM60(), sqzsRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM59(), yygRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM58(), jsgRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM57(), tsgRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM55(), ykttcRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM54(), xsrsRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM52(), mjxtRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM51(), ksdjRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM50(), ygbjRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM49(), bljkRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM48(), fdbjRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM43(), szgnRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM42(), xqgnRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM40(), jnsbyyRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM39(), dyrbRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM38(), hsxfxtRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM37(), tynRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM36(), wqwbwRight, mOptions);
			mLoader.displayImage(rightResult.getTextvalue().getM35(), zsxtRight, mOptions);
			
			showLongString(sqptRight, Html.fromHtml(rightResult.getPerformance().getM474().getContent()).toString());
			
			Indexvalue1 iv = rightResult.getIndexvalue().getM33();
			float starLength = Float.parseFloat(iv.getStar());
			starRight.setRating(starLength);
			scoreRight.setText(new StringBuilder(String.valueOf(iv.getValue())).append("分").toString());
		}
	}
	
	/**
	 * Fills both columns from the current results. The left and right blocks are independent and
	 * use the same getter-to-row mapping, so a row added on one side needs the same getter on the
	 * other. Inside a non-null result, getPerformance().getM474(), getTextvalue() and
	 * getIndexvalue().getM33() are dereferenced without checks and must be present.
	 */
	private void service() {
		// 左侧(左侧数据存在，就加载)
		if (leftResult != null) {
			// The top image value goes straight to the loader, not through getUrl, so this field
			// is expected to hold a plain URL rather than an img fragment.
			mLoader.displayImage(leftResult.getPerformance().getM474().getImg(), dfdbL, mOptions);
			
			// Textvalue strings are read from getM63 downward to getM35; M56, M53, M47 to M44 and
			// M41 are not read on this page. A blank value leaves that row's image and caption as
			// they were.
			showImageAndContent(zxLeft, zxLeftTv, leftResult.getTextvalue().getM63());
			showImageAndContent(xxLeft, xxLeftTv, leftResult.getTextvalue().getM62());
			showImageAndContent(yeyLeft, yeyLeftTv, leftResult.getTextvalue().getM61());
			
			showImageAndContent(sqzsLeft, sqzsLeftTv, leftResult.getTextvalue().getM60());
			showImageAndContent(yygLeft, yygLeftTv, leftResult.getTextvalue().getM59());
			showImageAndContent(jsgLeft, jsgLeftTv, leftResult.getTextvalue().getM58());
			showImageAndContent(tsgLeft, tsgLeftTv, leftResult.getTextvalue().getM57());
			showImageAndContent(ykttcLeft, ykttcLeftTv, leftResult.getTextvalue().getM55());
			showImageAndContent(xsrsLeft, xsrsLeftTv, leftResult.getTextvalue().getM54());
			showImageAndContent(mjxtLeft, mjxtLeftTv, leftResult.getTextvalue().getM52());
			showImageAndContent(ksdjLeft, ksdjLeftTv, leftResult.getTextvalue().getM51());
			showImageAndContent(ygbjLeft, ygbjLeftTv, leftResult.getTextvalue().getM50());
			showImageAndContent(bljkLeft, bljkLeftTv, leftResult.getTextvalue().getM49());
			showImageAndContent(fdbjLeft, fdbjLeftTv, leftResult.getTextvalue().getM48());
			showImageAndContent(szgnLeft, szgnLeftTv, leftResult.getTextvalue().getM43());
			showImageAndContent(xqgnLeft, xqgnLeftTv, leftResult.getTextvalue().getM42());
			showImageAndContent(jnsbyyLeft, jnsbyyLeftTv, leftResult.getTextvalue().getM40());
			showImageAndContent(dyrbLeft, dyrbLeftTv, leftResult.getTextvalue().getM39());
			showImageAndContent(hsxfxtLeft, hsxfxtLeftTv, leftResult.getTextvalue().getM38());
			showImageAndContent(tynLeft, tynLeftTv, leftResult.getTextvalue().getM37());
			showImageAndContent(wqwbwLeft, wqwbwLeftTv, leftResult.getTextvalue().getM36());
			showImageAndContent(zsxtLeft, zsxtLeftTv, leftResult.getTextvalue().getM35());
			
			// Html.fromHtml(...).toString() reduces the markup to plain text, dropping tags and
			// styles, so the length check in showLongString counts only visible characters.
			showLongString(sqptLeft, Html.fromHtml(leftResult.getPerformance().getM474().getContent()).toString());
			
			// star
			Indexvalue1 iv = leftResult.getIndexvalue().getM33();
			// getStar() must be a numeric string such as "3.5", which becomes a rating of 3.5; a
			// null or non-numeric value makes parseFloat throw, and nothing here catches it.
			float starLength = Float.parseFloat(iv.getStar());
			starLeft.setRating(starLength);
			// String.valueOf accepts whatever type getValue returns; a value of 8.6 is shown as
			// "8.6分".
			scoreLeft.setText(new StringBuilder(String.valueOf(iv.getValue())).append("分").toString());
		}

		// 右侧
		if (rightResult != null) {
			// Same steps as the left column, applied to the right-hand views, with the same
			// numeric requirement on the star string.
			mLoader.displayImage(rightResult.getPerformance().getM474().getImg(), dfdbR, mOptions);
			
			showImageAndContent(zxRight, zxRightTv, rightResult.getTextvalue().getM63());
			showImageAndContent(xxRight, xxRightTv, rightResult.getTextvalue().getM62());
			showImageAndContent(yeyRight, yeyRightTv, rightResult.getTextvalue().getM61());
			showImageAndContent(sqzsRight, sqzsRightTv, rightResult.getTextvalue().getM60());
			showImageAndContent(yygRight, yygRightTv, rightResult.getTextvalue().getM59());
			showImageAndContent(jsgRight, jsgRightTv, rightResult.getTextvalue().getM58());
			showImageAndContent(tsgRight, tsgRightTv, rightResult.getTextvalue().getM57());
			showImageAndContent(ykttcRight, ykttcRightTv, rightResult.getTextvalue().getM55());
			showImageAndContent(xsrsRight, xsrsRightTv, rightResult.getTextvalue().getM54());
			showImageAndContent(mjxtRight, mjxtRightTv, rightResult.getTextvalue().getM52());
			showImageAndContent(ksdjRight, ksdjRightTv, rightResult.getTextvalue().getM51());
			showImageAndContent(ygbjRight, ygbjRightTv, rightResult.getTextvalue().getM50());
			showImageAndContent(bljkRight, bljkRightTv, rightResult.getTextvalue().getM49());
			showImageAndContent(fdbjRight, fdbjRightTv, rightResult.getTextvalue().getM48());
			showImageAndContent(szgnRight, szgnRightTv, rightResult.getTextvalue().getM43());
			showImageAndContent(xqgnRight, xqgnRightTv, rightResult.getTextvalue().getM42());
			showImageAndContent(jnsbyyRight, jnsbyyRightTv, rightResult.getTextvalue().getM40());
			showImageAndContent(dyrbRight, dyrbRightTv, rightResult.getTextvalue().getM39());
			showImageAndContent(hsxfxtRight, hsxfxtRightTv, rightResult.getTextvalue().getM38());
			showImageAndContent(tynRight, tynRightTv, rightResult.getTextvalue().getM37());
			showImageAndContent(wqwbwRight, wqwbwRightTv, rightResult.getTextvalue().getM36());
			showImageAndContent(zsxtRight, zsxtRightTv, rightResult.getTextvalue().getM35());
			
			showLongString(sqptRight, Html.fromHtml(rightResult.getPerformance().getM474().getContent()).toString());
			
			Indexvalue1 iv = rightResult.getIndexvalue().getM33();
			float starLength = Float.parseFloat(iv.getStar());
			starRight.setRating(starLength);
			scoreRight.setText(new StringBuilder(String.valueOf(iv.getValue())).append("分").toString());
		}
	}
	
	/**
	 * 设置长字符串的内容，设置超过4行以后，多余的做省略号，并加下箭头
	 * @param textview
	 * @param str
	 */
	public void showLongString(final TextView textview, String str) {
		// A null view or blank text returns early, leaving the view's previous text, line limit
		// and click behaviour unchanged.
		if (textview == null || StringUtil.isBlank(str)) {
			return;
		}
		textview.setMaxLines(4);
		textview.setEllipsize(TextUtils.TruncateAt.END);
		textview.setText(str);

		// The arrow depends on character count, not on whether the text was actually cut: a
		// 31-character string that fits on one line still gets an arrow, while 25 characters split
		// over six lines by line breaks do not.
		if (str.length() > 30) {
			Drawable drawableDown = getResources().getDrawable(R.drawable.arrow_gray_down);
			// setCompoundDrawables draws a drawable at the bounds it already has, so they are set
			// here to the drawable's minimum size; without this the arrow would have empty bounds
			// and not appear.
			drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
			textview.setCompoundDrawables(null, null, null, drawableDown);

			// The listener is installed only for texts over 30 characters, so shorter ones are
			// never made clickable by this method.
			textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Expanding is one-way: the arrow is removed and nothing restores the cut, so
					// later taps repeat the same calls with no visible change.
					// setSingleLine(false) is the call that also lifts the four-line cap, since
					// TextView resets maxLines when leaving single-line mode.
					textview.setEllipsize(null);
					textview.setSingleLine(false);
					textview.setCompoundDrawables(null, null, null, null);
				}
			});
		}
	}

	/**
	 * 加载图片和文字
	 * @param imageview
	 * @param textview
	 * @param str
	 */
	public void showImageAndContent(ImageView imageview, TextView textview, String str) {
		// Blank input returns before any view is touched, so the caption keeps the visibility it
		// had when inflated rather than being hidden.
		if (imageview == null || textview == null  || StringUtil.isBlank(str)) {
			return;
		}
		// Both parts come from the same string: "<img src='a.png'>Yes" gives URL "a.png" and
		// caption "Yes", while a plain "Yes" without a tag gives an empty URL and the caption
		// "Yes".
		String imageUrl = getUrl(str);
		String content = getText(str);
		
		// Without a URL the loader is not called, so the image view keeps whatever it showed
		// before.
		if (StringUtil.isNotBlank(imageUrl)) {
			mLoader.displayImage(imageUrl, imageview, mOptions);
		}
		
		// A tag with nothing after it, such as "<img src='a.png'>", yields an empty caption, which
		// is set to GONE so it takes no space in the row.
		if (StringUtil.isNotBlank(content)) {
			textview.setVisibility(View.VISIBLE);
			textview.setText(content);
		} else {
			textview.setVisibility(View.GONE);
		}
	}
	/**
	 * Takes the text between the first "<img src='" (10 characters long, hence the +10) and the
	 * first "'>" anywhere in the string. If the string lacks that shape, for instance with no tag
	 * (start becomes 9, end -1) or with "'>" before the tag, substring throws; the exception is
	 * swallowed and "" is returned.
	 */
	private String getUrl(String html) {
		String url = "";
		try {
			int start = html.indexOf("<img src='");
			start = start + 10;
			int end = html.indexOf("'>");
			url = html.substring(start, end);
		} catch (Exception e) {
		}
		return url;
	}
	/**
	 * Returns everything after the first "'>", or the whole string when there is none, because
	 * start then falls back to 0. For "<img src='a.png'>Yes", "'>" sits at index 15, so the text
	 * starts at 17 and is "Yes"; any markup after that first tag stays in the caption.
	 */
	private String getText(String html) {
		String text = "";
		try {
			int start = html.indexOf("'>");
			start = start < 0 ? 0 : start + 2;
			int end = html.length();
			text = html.substring(start, end);
		} catch (Exception e) {
		}
		return text;
	}

	/**
	 * Opens the image pager with a one-item list holding the tapped side's top image. It reads
	 * that side's result directly, so a tap on a side without a result does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Each side checks its own result, since the top images exist and are clickable even when
		// that side has no data.
		case R.id.dfdb_left_iv:
			if (leftResult == null) {
				break;
			}
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			// The URL is read from the result at tap time, the same value service() passed to the
			// loader, as long as the result was not replaced after the view was created.
			urlsL.add(leftResult.getPerformance().getM474().getImg());
			// Sent as a one-element ArrayList of URLs under the key "image_urls".
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		case R.id.dfdb_right_iv:
			if (rightResult == null) {
				break;
			}
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsR = new ArrayList<String>();
			urlsR.add(rightResult.getPerformance().getM474().getImg());
			intent.putExtra("image_urls", urlsR);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	public ComparisonInfoResult getLeftResult() {
		return leftResult;
	}

	/**
	 * Has to be called before the view is created: service() reads this field only once, from
	 * initView, so a later call changes what a tap on the left top image opens but not what the
	 * column shows.
	 */
	public void setLeftResult(ComparisonInfoResult leftResult) {
		this.leftResult = leftResult;
	}

	public ComparisonInfoResult getRightResult() {
		return rightResult;
	}

	/**
	 * Same timing rule as setLeftResult; a null value leaves the right column as inflated and
	 * makes taps on its top image do nothing.
	 */
	public void setRightResult(ComparisonInfoResult rightResult) {
		this.rightResult = rightResult;
	}
}
