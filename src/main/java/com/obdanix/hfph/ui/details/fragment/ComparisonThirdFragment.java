/*
 * Shows two comparison results side by side, filling the left column from leftResult and the right
 * column from rightResult, each a ComparisonInfoResult. The caller must call setLeftResult and
 * setRightResult before the view is created. onCreateView inflates the layout, and initView binds
 * every left/right view pair and then calls service() once to copy text, image, star rating and
 * score into them, so later setter calls do not redraw anything. Text fields go through
 * showLongString, which clips long values to four lines and lets a tap expand them. Tapping either
 * side's image opens ImagePagerActivity with that side's image URL.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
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

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.ComparisonInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue1;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;

/***************************************************************************************************
 * @Description: The third fragment of comparison
 **************************************************************************************************/
public class ComparisonThirdFragment extends BaseDetailFragment implements View.OnClickListener {
	
	/** The root view of fragment */
	private View rootView;
	/** The left net request result */
	private ComparisonInfoResult leftResult;
	/** The right net request result */
	private ComparisonInfoResult rightResult;

	/**
	 * Left-column views, each found in initView by its matching _left_ id and filled only from
	 * leftResult; dfdbL also takes clicks that open the image viewer.
	 */
	private ImageView dfdbL;
	private TextView ssjzqL;
	private TextView yyL;
	private TextView yhslL;
	private TextView zjdyhjlL;
	private TextView dtL;
	private TextView gjL;
	private TextView gjyzL;
	private TextView zxL;
	private TextView xiaoxL;
	private TextView glndxL;
	private TextView dxjlL;
	private TextView yeyL;
	private TextView xxL;
	private TextView gwzxL;
	private TextView dxcsL;
	private TextView cyL;
	private TextView ddptpjL;

	/**
	 * Right-column counterparts of the fields above, each bound to the matching _right_ id and
	 * filled only from rightResult.
	 */
	private ImageView dfdbR;
	private TextView ssjzqR;
	private TextView yyR;
	private TextView yhslR;
	private TextView zjdyhjlR;
	private TextView dtR;
	private TextView gjR;
	private TextView gjyzR;
	private TextView zxR;
	private TextView xiaoxR;
	private TextView glndxR;
	private TextView dxjlR;
	private TextView yeyR;
	private TextView xxR;
	private TextView gwzxR;
	private TextView dxcsR;
	private TextView cyR;
	private TextView ddptpjR;

	/**
	 * Star bar and score label for each side, both set from that result's getIndexvalue().getM7()
	 * entry.
	 */
	private RatingBar starLeft;
	private TextView scoreLeft;
	private RatingBar starRight;
	private TextView scoreRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false so the container attaches the view itself; initView needs rootView
		// assigned before it runs.
		rootView = inflater.inflate(R.layout.comparison_third_fragment, container, false);

		initView();

		return rootView;
	}

	private void initView() {
		
		// Each left view is looked up next to its right twin; an id absent from the layout yields
		// null, and showLongString then does nothing for that view.
		dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);
		dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);
		ssjzqL = (TextView) rootView.findViewById(R.id.ssjzq_left_tv);
		ssjzqR = (TextView) rootView.findViewById(R.id.ssjzq_right_tv);
		yyL = (TextView) rootView.findViewById(R.id.yy_left_tv);
		yyR = (TextView) rootView.findViewById(R.id.yy_right_tv);
		yhslL = (TextView) rootView.findViewById(R.id.yhsl_left_tv);
		yhslR = (TextView) rootView.findViewById(R.id.yhsl_right_tv);
		zjdyhjlL = (TextView) rootView.findViewById(R.id.zjdyhjl_left_tv);
		zjdyhjlR = (TextView) rootView.findViewById(R.id.zjdyhjl_right_tv);
		dtL = (TextView) rootView.findViewById(R.id.dt_left_tv);
		dtR = (TextView) rootView.findViewById(R.id.dt_right_tv);
		gjL = (TextView) rootView.findViewById(R.id.gj_left_tv);
		gjR = (TextView) rootView.findViewById(R.id.gj_right_tv);
		gjyzL = (TextView) rootView.findViewById(R.id.gjyz_left_tv);
		gjyzR = (TextView) rootView.findViewById(R.id.gjyz_right_tv);
		zxL = (TextView) rootView.findViewById(R.id.zx_left_tv);
		zxR = (TextView) rootView.findViewById(R.id.zx_right_tv);
		xiaoxL = (TextView) rootView.findViewById(R.id.third_xiaox_left_tv);
		xiaoxR = (TextView) rootView.findViewById(R.id.third_xiaox_right_tv);
		glndxL = (TextView) rootView.findViewById(R.id.glndx_left_tv);
		glndxR = (TextView) rootView.findViewById(R.id.glndx_right_tv);
		dxjlL = (TextView) rootView.findViewById(R.id.dxjl_left_tv);
		dxjlR = (TextView) rootView.findViewById(R.id.dxjl_right_tv);
		yeyL = (TextView) rootView.findViewById(R.id.third_yey_left_tv);
		yeyR = (TextView) rootView.findViewById(R.id.third_yey_right_tv);
		xxL = (TextView) rootView.findViewById(R.id.third_xx_left_tv);
		xxR = (TextView) rootView.findViewById(R.id.third_xx_right_tv);
		gwzxL = (TextView) rootView.findViewById(R.id.gwzx_left_tv);
		gwzxR = (TextView) rootView.findViewById(R.id.gwzx_right_tv);
		dxcsL = (TextView) rootView.findViewById(R.id.dxcs_left_tv);
		dxcsR = (TextView) rootView.findViewById(R.id.dxcs_right_tv);
		cyL = (TextView) rootView.findViewById(R.id.cy_left_tv);
		cyR = (TextView) rootView.findViewById(R.id.cy_right_tv);
		ddptpjL = (TextView) rootView.findViewById(R.id.ddptpj_left_tv);
		ddptpjR = (TextView) rootView.findViewById(R.id.ddptpj_right_tv);
		
		starLeft = (RatingBar) rootView.findViewById(R.id.third_score_left_rb);
		scoreLeft = (TextView) rootView.findViewById(R.id.third_score_left_tv);
		starRight = (RatingBar) rootView.findViewById(R.id.third_score_right_rb);
		scoreRight = (TextView) rootView.findViewById(R.id.third_score_right_tv);

		// Only the two images are clickable here; onClick tells them apart by view id.
		dfdbL.setOnClickListener(this);
		dfdbR.setOnClickListener(this);

		// Fills the views right after binding, so both results must already be set; this is the
		// only call to service() in the class.
		service();
		
	}

	/* Populate the left and right data to the corresponding control */
	private void service1() {

		// Left contents
		if (leftResult != null) {

			mLoader.displayImage(leftResult.getPerformance().getM471().getImg(), dfdbL, mOptions);
			ssjzqL.setText(leftResult.getJzquanname());
			yyL.setText(leftResult.getTextvalue().getM12());
			yhslL.setText(leftResult.getTextvalue().getM21());
			zjdyhjlL.setText(leftResult.getTextvalue().getM20());
			dtL.setText(leftResult.getTextvalue().getM302());
			gjL.setText(leftResult.getTextvalue().getM10());
			gjyzL.setText(leftResult.getTextvalue().getM19());
			zxL.setText(leftResult.getTextvalue().getM18());
			xiaoxL.setText(leftResult.getTextvalue().getM17());
			glndxL.setText(leftResult.getTextvalue().getM23());
			dxjlL.setText(leftResult.getTextvalue().getM22());
			yeyL.setText(Html.fromHtml(leftResult.getDistrictschool()));
			xxL.setText(Html.fromHtml(leftResult.getDegreeschool()));
			gwzxL.setText(leftResult.getTextvalue().getM15());
			dxcsL.setText(leftResult.getTextvalue().getM14());
			cyL.setText(leftResult.getTextvalue().getM13());
			ddptpjL.setText(Html.fromHtml(leftResult.getPerformance().getM471().getContent()));

			Indexvalue1 value = leftResult.getIndexvalue().getM7();
			float star = Float.parseFloat(value.getStar());
			starLeft.setRating(star);
			scoreLeft.setText(value.getValue() + "分");
		}

		// Right contents
		if (rightResult != null) {

			mLoader.displayImage(rightResult.getPerformance().getM471().getImg(), dfdbR, mOptions);
			ssjzqR.setText(rightResult.getJzquanname());
			yyR.setText(rightResult.getTextvalue().getM12());
			yhslR.setText(rightResult.getTextvalue().getM21());
			zjdyhjlR.setText(rightResult.getTextvalue().getM20());
			dtR.setText(rightResult.getTextvalue().getM302());
			gjR.setText(rightResult.getTextvalue().getM10());
			gjyzR.setText(rightResult.getTextvalue().getM19());
			zxR.setText(rightResult.getTextvalue().getM18());
			xiaoxR.setText(rightResult.getTextvalue().getM17());
			glndxR.setText(rightResult.getTextvalue().getM23());
			dxjlR.setText(rightResult.getTextvalue().getM22());
			yeyR.setText(Html.fromHtml(rightResult.getDistrictschool()));
			xxR.setText(Html.fromHtml(rightResult.getDegreeschool()));
			gwzxR.setText(rightResult.getTextvalue().getM15());
			dxcsR.setText(rightResult.getTextvalue().getM14());
			cyR.setText(rightResult.getTextvalue().getM13());
			ddptpjR.setText(Html.fromHtml(rightResult.getPerformance().getM471().getContent()));

			Indexvalue1 value = rightResult.getIndexvalue().getM7();
			float star = Float.parseFloat(value.getStar());
			starRight.setRating(star);
			scoreRight.setText(value.getValue() + "分");
		}

	}
	/* Populate the left and right data to the corresponding control */
	private void service() {

		// Left contents
		if (leftResult != null) {

			// Images load through the base class's mLoader with mOptions; the same getM471() entry
			// also supplies the text for ddptpjL below and the URL that onClick passes to the
			// viewer.
			mLoader.displayImage(leftResult.getPerformance().getM471().getImg(), dfdbL, mOptions);

			// Every text value goes through showLongString, so a blank value leaves the view's
			// layout text in place instead of clearing it.
			showLongString(ssjzqL, leftResult.getJzquanname());
			showLongString(yyL, leftResult.getTextvalue().getM12());
			showLongString(yhslL, leftResult.getTextvalue().getM21());
			showLongString(zjdyhjlL, leftResult.getTextvalue().getM20());
			showLongString(dtL, leftResult.getTextvalue().getM302());
			showLongString(gjL, leftResult.getTextvalue().getM10());
			showLongString(gjyzL, leftResult.getTextvalue().getM19());
			showLongString(zxL, leftResult.getTextvalue().getM18());
			showLongString(xiaoxL, leftResult.getTextvalue().getM17());
			showLongString(glndxL, leftResult.getTextvalue().getM23());
			showLongString(dxjlL, leftResult.getTextvalue().getM22());
			// Html.fromHtml(...).toString() turns the HTML into plain text, dropping styling and
			// links, because showLongString takes a String.
			showLongString(yeyL, Html.fromHtml(leftResult.getDistrictschool()).toString());
			showLongString(xxL, Html.fromHtml(leftResult.getDegreeschool()).toString());
			showLongString(gwzxL, leftResult.getTextvalue().getM15());
			showLongString(dxcsL, leftResult.getTextvalue().getM14());
			showLongString(cyL, leftResult.getTextvalue().getM13());
			// trim() strips leading and trailing whitespace, such as line breaks that block tags
			// leave at the end of the content, so they don't use up the four visible lines.
			showLongString(ddptpjL, Html.fromHtml(leftResult.getPerformance().getM471().getContent()).toString().trim());

			Indexvalue1 value = leftResult.getIndexvalue().getM7();
			// getStar() must hold a decimal string such as "3.5"; parseFloat throws
			// NumberFormatException on other text and NullPointerException on null.
			float star = Float.parseFloat(value.getStar());
			starLeft.setRating(star);
			// Appends 分 to the value, so "82" is shown as "82分".
			scoreLeft.setText(value.getValue() + "分");
		}

		// Right contents
		if (rightResult != null) {

			// Mirrors the left block field for field; the two columns are filled independently, so
			// a null side keeps its layout defaults.
			mLoader.displayImage(rightResult.getPerformance().getM471().getImg(), dfdbR, mOptions);
			showLongString(ssjzqR, rightResult.getJzquanname());
			showLongString(yyR, rightResult.getTextvalue().getM12());
			showLongString(yhslR, rightResult.getTextvalue().getM21());
			showLongString(zjdyhjlR, rightResult.getTextvalue().getM20());
			showLongString(dtR, rightResult.getTextvalue().getM302());
			showLongString(gjR, rightResult.getTextvalue().getM10());
			showLongString(gjyzR, rightResult.getTextvalue().getM19());
			showLongString(zxR, rightResult.getTextvalue().getM18());
			showLongString(xiaoxR, rightResult.getTextvalue().getM17());
			showLongString(glndxR, rightResult.getTextvalue().getM23());
			showLongString(dxjlR, rightResult.getTextvalue().getM22());
			showLongString(yeyR, Html.fromHtml(rightResult.getDistrictschool()).toString());
			showLongString(xxR, Html.fromHtml(rightResult.getDegreeschool()).toString());
			showLongString(gwzxR, rightResult.getTextvalue().getM15());
			showLongString(dxcsR, rightResult.getTextvalue().getM14());
			showLongString(cyR, rightResult.getTextvalue().getM13());
			showLongString(ddptpjR, Html.fromHtml(rightResult.getPerformance().getM471().getContent()).toString().trim());

			Indexvalue1 value = rightResult.getIndexvalue().getM7();
			float star = Float.parseFloat(value.getStar());
			starRight.setRating(star);
			scoreRight.setText(value.getValue() + "分");
		}

	}

	/**
	 * Shows content in at most four lines, ending with an ellipsis when it overflows, and does
	 * nothing for a null view or blank content.
	 */
	public void showLongString(final TextView textview, String content) {
		
		if (textview != null && !StringUtil.isBlank(content)) {
			
			textview.setMaxLines(4);
			textview.setEllipsize(TextUtils.TruncateAt.END);
			textview.setText(content);
			
			// The threshold counts characters, not lines: a 40-character value gets the arrow and
			// tap handler even if it fits in four lines, while a 25-character value gets neither.
			if (content.length() > 30) {
				final Drawable bottomDrawable = getResources().getDrawable(
						R.drawable.arrow_gray_down);
				// setCompoundDrawables needs explicit bounds; the drawable's minimum size is used
				// so the arrow keeps its natural size below the text.
				bottomDrawable.setBounds(0, 0,
						bottomDrawable.getMinimumWidth(),
						bottomDrawable.getMinimumHeight());
				textview.setCompoundDrawables(null, null, null,
						bottomDrawable);
				textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Expanding is one-way: setSingleLine(false) lifts the line limit to its
						// maximum, and the ellipsis and arrow are removed. Later taps reapply the
						// same state without collapsing the text.
						textview.setEllipsize(null);
						textview.setSingleLine(false);
						textview.setCompoundDrawables(null, null, null, null);
					}
				});
			}
		}
	}

	/**
	 * Opens the image viewer with a one-element list holding the tapped side's image URL under the
	 * key "image_urls". The list is read when the tap happens; a tap on a side whose result is
	 * null is ignored.
	 */
	@Override
	public void onClick(View v) {

		// The intent is built before the switch but used only when the matching case gets past its
		// null check.
		Intent intent = new Intent();

		switch (v.getId()) {

		case R.id.dfdb_left_iv:

			if (leftResult == null) {
				break;
			}

			intent.setClass(getActivity(), ImagePagerActivity.class);

			ArrayList<String> urlsL = new ArrayList<String>();

			// This is the same URL loaded into dfdbL, so the viewer opens the image that was
			// tapped.
			urlsL.add(leftResult.getPerformance().getM471().getImg());
			intent.putExtra("image_urls", urlsL);

			getActivity().startActivity(intent);

			break;
		case R.id.dfdb_right_iv:

			if (rightResult == null) {
				break;
			}

			intent.setClass(getActivity(), ImagePagerActivity.class);

			ArrayList<String> urlsR = new ArrayList<String>();

			urlsR.add(rightResult.getPerformance().getM471().getImg());
			intent.putExtra("image_urls", urlsR);

			getActivity().startActivity(intent);

			break;

		default:
			break;
		}

	}

	/* The getters and setters */
	
	public ComparisonInfoResult getLeftResult() {
		return leftResult;
	}

	/**
	 * Only stores the result; the views show it only if this runs before onCreateView.
	 */
	public void setLeftResult(ComparisonInfoResult leftResult) {
		this.leftResult = leftResult;
	}

	public ComparisonInfoResult getRightResult() {
		return rightResult;
	}

	/**
	 * Same ordering rule as setLeftResult.
	 */
	public void setRightResult(ComparisonInfoResult rightResult) {
		this.rightResult = rightResult;
	}

}
