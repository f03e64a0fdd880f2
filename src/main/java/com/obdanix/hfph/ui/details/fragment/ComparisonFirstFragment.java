/*
 * Fills a side-by-side comparison page for two items, one per column, from two
 * ComparisonInfoResult objects given through the setters. onCreateView inflates the layout, and
 * initView binds every view and then calls service(). service() copies each result's fields into
 * that side's views, mostly through showLongString, so long text starts collapsed to four lines
 * and expands on tap. The results are read only at that moment, so both setters must run before
 * the view is created; later calls do not refresh the screen. Tapping either image opens
 * ImagePagerActivity with that side's image URL.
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
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemmainimage;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemtime1;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;

public class ComparisonFirstFragment extends BaseDetailFragment implements
		View.OnClickListener {

	/**
	 * Source for the left column; when null, service() leaves every left view with its inflated
	 * content.
	 */
	private ComparisonInfoResult leftResult;
	/**
	 * Source for the right column, with the same null rule as the left.
	 */
	private ComparisonInfoResult rightResult;

	private View rootView;

	/**
	 * Each image view shows its side's performance image and also acts as a button that opens that
	 * image in onClick.
	 */
	private ImageView dfdbL;
	private ImageView dfdbR;

	private TextView ssqyLeft;
	private TextView ssqyRight;
	private TextView zxbjLeft;
	private TextView zxbjRight;
	private TextView zxdtLeft;
	private TextView zxdtRight;

	private TextView kpsjLeft;
	private TextView kpsjRight;
	private TextView jfsjLeft;
	private TextView jfsjRight;
	private TextView zlhxLeft;
	private TextView zlhxRight;

	private TextView xmwzLeft;
	private TextView xmwzRight;
	private TextView kfsLeft;
	private TextView kfsRight;
	private TextView yszLeft;
	private TextView yszRight;
	private TextView tdnxLeft;
	private TextView tdnxRight;
	private TextView zlzLeft;
	private TextView zlzRight;
	private TextView zhxjbLeft;
	private TextView zhxjbRight;

	/**
	 * Per side, the bar takes scorestar parsed as a float and the text takes itemscore.
	 */
	private RatingBar starLeft;
	private TextView scoreLeft;
	private RatingBar starRight;
	private TextView scoreRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.comparison_first_fragment,
				container, false);

		// Must follow the inflate, since initView looks views up in rootView and fills them right
		// away.
		initView();

		return rootView;
	}

	private void initView() {
		dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);
		dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);

		ssqyLeft = (TextView) rootView.findViewById(R.id.ssqy_left_tv);
		ssqyRight = (TextView) rootView.findViewById(R.id.ssqy_right_tv);
		zxbjLeft = (TextView) rootView.findViewById(R.id.zxbj_left_tv);
		zxbjRight = (TextView) rootView.findViewById(R.id.zxbj_right_tv);
		zxdtLeft = (TextView) rootView.findViewById(R.id.zxdt_left_tv);
		zxdtRight = (TextView) rootView.findViewById(R.id.zxdt_right_tv);

		kpsjLeft = (TextView) rootView.findViewById(R.id.kpsj_left_tv);
		kpsjRight = (TextView) rootView.findViewById(R.id.kpsj_right_tv);
		jfsjLeft = (TextView) rootView.findViewById(R.id.jfsj_left_tv);
		jfsjRight = (TextView) rootView.findViewById(R.id.jfsj_right_tv);
		zlhxLeft = (TextView) rootView.findViewById(R.id.zlhx_left_tv);
		zlhxRight = (TextView) rootView.findViewById(R.id.zlhx_right_tv);

		xmwzLeft = (TextView) rootView.findViewById(R.id.xmwz_left_tv);
		xmwzRight = (TextView) rootView.findViewById(R.id.xmwz_right_tv);
		kfsLeft = (TextView) rootView.findViewById(R.id.kfs_left_tv);
		kfsRight = (TextView) rootView.findViewById(R.id.kfs_right_tv);
		yszLeft = (TextView) rootView.findViewById(R.id.ysz_left_tv);
		yszRight = (TextView) rootView.findViewById(R.id.ysz_right_tv);
		tdnxLeft = (TextView) rootView.findViewById(R.id.tdnx_left_tv);
		tdnxRight = (TextView) rootView.findViewById(R.id.tdnx_right_tv);
		zlzLeft = (TextView) rootView.findViewById(R.id.zlz_left_tv);
		zlzRight = (TextView) rootView.findViewById(R.id.zlz_right_tv);
		zhxjbLeft = (TextView) rootView.findViewById(R.id.zhxjb_left_tv);
		zhxjbRight = (TextView) rootView.findViewById(R.id.zhxjb_right_tv);

		starLeft = (RatingBar) rootView.findViewById(R.id.first_score_left_rb);
		scoreLeft = (TextView) rootView.findViewById(R.id.first_score_left_tv);
		starRight = (RatingBar) rootView.findViewById(R.id.first_score_right_rb);
		scoreRight = (TextView) rootView
				.findViewById(R.id.first_score_right_tv);

		// Both images share this fragment as listener; onClick tells them apart by view id.
		dfdbL.setOnClickListener(this);
		dfdbR.setOnClickListener(this);

		// Runs last so every view field is bound before service() writes to it.
		service();
	}

	private void service1() {
		if (leftResult != null) {

			mLoader.displayImage(
					leftResult.getPerformance().getM475().getImg(), dfdbL,
					mOptions);
			ssqyLeft.setText(leftResult.getChengquname());
			zxbjLeft.setText(leftResult.getMoney());
			zxdtLeft.setText(Html.fromHtml(leftResult.getYouhuicontent()));

			try {
				StringBuffer sbKP = new StringBuffer();
				for (Itemtime1 it : leftResult.getItemtime().getM1()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbKP.append(s);
				}
				kpsjLeft.setText(sbKP.toString());

				StringBuffer sbJF = new StringBuffer();
				for (Itemtime1 it : leftResult.getItemtime().getM2()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbJF.append(s);
				}
				jfsjLeft.setText(sbJF.toString());

				StringBuffer sbHX = new StringBuffer();
				for (Itemmainimage im : leftResult.getItemmainimage()) {
					String s = im.getSubclassname() + im.getHousearea() + "㎡"
							+ "\n";
					sbHX.append(s);
				}
				zlhxLeft.setText(sbHX.toString());
			} catch (Exception e) {

			}

			xmwzLeft.setText(leftResult.getAddress());
			kfsLeft.setText(leftResult.getCompanyinfo());
			yszLeft.setText(leftResult.getSpecialty().getM485().getRemarks());
			tdnxLeft.setText(leftResult.getItemyear());
			zlzLeft.setText(leftResult.getRidgepolenum());
			zhxjbLeft.setText(Html.fromHtml(leftResult.getPerformance()
					.getM475().getContent()));

			float star = Float.parseFloat(leftResult.getScorestar());
			starLeft.setRating(star);
			scoreLeft.setText(leftResult.getItemscore() + "分");
		}

		if (rightResult != null) {

			mLoader.displayImage(rightResult.getPerformance().getM475()
					.getImg(), dfdbR, mOptions);
			ssqyRight.setText(rightResult.getChengquname());
			zxbjRight.setText(rightResult.getMoney());
			zxdtRight.setText(Html.fromHtml(rightResult.getYouhuicontent()));

			try {
				StringBuffer sbKP = new StringBuffer();
				for (Itemtime1 it : rightResult.getItemtime().getM1()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbKP.append(s);
				}
				kpsjRight.setText(sbKP.toString());

				StringBuffer sbJF = new StringBuffer();
				for (Itemtime1 it : rightResult.getItemtime().getM2()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbJF.append(s);
				}
				jfsjRight.setText(sbJF.toString());

				StringBuffer sbHX = new StringBuffer();
				for (Itemmainimage im : rightResult.getItemmainimage()) {
					String s = im.getSubclassname() + im.getHousearea() + "㎡"
							+ "\n";
					sbHX.append(s);
				}
				zlhxRight.setText(sbHX.toString());
			} catch (Exception e) {

			}

			xmwzRight.setText(rightResult.getAddress());
			kfsRight.setText(rightResult.getCompanyinfo());
			yszRight.setText(rightResult.getSpecialty().getM485().getRemarks());
			tdnxRight.setText(rightResult.getItemyear());
			zlzRight.setText(rightResult.getRidgepolenum());
			zhxjbRight.setText(Html.fromHtml(rightResult.getPerformance()
					.getM475().getContent()));

			float star = Float.parseFloat(rightResult.getScorestar());
			starRight.setRating(star);
			scoreRight.setText(rightResult.getItemscore() + "分");
		}

	}

	/**
	 * Copies each non-null result into its column, left block then right block, with the same
	 * steps per side. HTML fields are turned into plain text first because showLongString takes a
	 * String, so their formatting is dropped.
	 */
	private void service() {
		if (leftResult != null) {

			mLoader.displayImage(
					leftResult.getPerformance().getM475().getImg(), dfdbL,
					mOptions);
			showLongString(ssqyLeft, leftResult.getChengquname());
			showLongString(zxbjLeft, leftResult.getMoney());
			showLongString(zxdtLeft,
					Html.fromHtml(leftResult.getYouhuicontent()).toString());

			// The three lists share one try: if any step throws, for example on a null item time,
			// the catch swallows it. The remaining views of those three keep their layout text,
			// and everything after the block still runs.
			try {
				StringBuffer sbKP = new StringBuffer();
				for (Itemtime1 it : leftResult.getItemtime().getM1()) {
					// Each entry becomes a bracketed title line followed by its content line, so
					// entries A/x and B/y give four lines: [A], x, [B], y.
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbKP.append(s);
				}
				showLongString(kpsjLeft, sbKP.toString());

				StringBuffer sbJF = new StringBuffer();
				for (Itemtime1 it : leftResult.getItemtime().getM2()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbJF.append(s);
				}
				showLongString(jfsjLeft, sbJF.toString());

				StringBuffer sbHX = new StringBuffer();
				for (Itemmainimage im : leftResult.getItemmainimage()) {
					// Name and area are joined with the square-metre sign, one layout per line;
					// name "Type" with area "89" gives "Type89㎡".
					String s = im.getSubclassname() + im.getHousearea() + "㎡"
							+ "\n";
					sbHX.append(s);
				}
				showLongString(zlhxLeft, sbHX.toString());
			} catch (Exception e) {

			}

			showLongString(xmwzLeft, leftResult.getAddress());
			showLongString(kfsLeft, leftResult.getCompanyinfo());
			showLongString(yszLeft, leftResult.getSpecialty().getM485()
					.getRemarks());
			showLongString(tdnxLeft, leftResult.getItemyear());
			showLongString(zlzLeft, leftResult.getRidgepolenum());
			// trim strips whitespace, such as line breaks left by HTML block tags, from both ends.
			// Without it the text could end in blank lines, and that whitespace would also count
			// toward the 30-character arrow threshold.
			showLongString(zhxjbLeft, Html.fromHtml(
					leftResult.getPerformance().getM475().getContent())
					.toString().trim());

			// Parsing has its own try, so a non-numeric scorestar leaves the bar at its layout
			// rating while the score text below is still set.
			try {
				float star = Float.parseFloat(leftResult.getScorestar());
				starLeft.setRating(star);
			} catch (Exception e) {

			}
			// Set directly with setText, so this short label gets no line cap or expand arrow.
			scoreLeft.setText(leftResult.getItemscore() + "分");
		}

		if (rightResult != null) {

			mLoader.displayImage(rightResult.getPerformance().getM475()
					.getImg(), dfdbR, mOptions);
			showLongString(ssqyRight, rightResult.getChengquname());
			showLongString(zxbjRight, rightResult.getMoney());
			showLongString(zxdtRight,
					Html.fromHtml(rightResult.getYouhuicontent()).toString());

			try {
				StringBuffer sbKP = new StringBuffer();
				for (Itemtime1 it : rightResult.getItemtime().getM1()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbKP.append(s);
				}
				showLongString(kpsjRight, sbKP.toString());

				StringBuffer sbJF = new StringBuffer();
				for (Itemtime1 it : rightResult.getItemtime().getM2()) {
					String s = "[" + it.getTitle() + "]" + "\n"
							+ it.getContent() + "\n";
					sbJF.append(s);
				}
				showLongString(jfsjRight, sbJF.toString());

				StringBuffer sbHX = new StringBuffer();
				for (Itemmainimage im : rightResult.getItemmainimage()) {
					String s = im.getSubclassname() + im.getHousearea() + "㎡"
							+ "\n";
					sbHX.append(s);
				}
				showLongString(zlhxRight, sbHX.toString());
			} catch (Exception e) {

			}

			showLongString(xmwzRight, rightResult.getAddress());
			showLongString(kfsRight, rightResult.getCompanyinfo());
			showLongString(yszRight, rightResult.getSpecialty().getM485()
					.getRemarks());
			showLongString(tdnxRight, rightResult.getItemyear());
			showLongString(zlzRight, rightResult.getRidgepolenum());
			showLongString(zhxjbRight, Html.fromHtml(
					rightResult.getPerformance().getM475().getContent())
					.toString().trim());

			try {
				float star = Float.parseFloat(rightResult.getScorestar());
				starRight.setRating(star);
			} catch (Exception e) {

			}
			scoreRight.setText(rightResult.getItemscore() + "分");
		}

	}

	/**
	 * 设置描述
	 */
	public void showLongString(final TextView textview, String content) {

		// Blank content leaves the view untouched, keeping whatever text, line limit and listener
		// it already had.
		if (textview == null || StringUtil.isBlank(content)) {
			return;
		}

		// Every non-blank text starts collapsed to four lines with an ellipsis at the end.
		textview.setMaxLines(4);
		textview.setEllipsize(TextUtils.TruncateAt.END);
		textview.setText(content);

		// The arrow and tap-to-expand depend on character count, not measured lines: a
		// 31-character string gets them even if it fits on one line, and a 30-character one never
		// does.
		if (content.length() > 30) {
			Drawable bottomDrawable = getResources().getDrawable(
					R.drawable.arrow_gray_down);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size first.
			bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
					bottomDrawable.getMinimumHeight());
			textview.setCompoundDrawables(null, null, null, bottomDrawable);

			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					textview.setEllipsize(null); // 展开
					// setSingleLine(false) also lifts the four-line cap set above, so the whole
					// text shows. The arrow is then removed; nothing here collapses the text
					// again.
					textview.setSingleLine(false);
					textview.setCompoundDrawables(null, null, null, null);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each case sends a one-element list holding the same URL that side's image view displays,
		// under the extra key image_urls.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.dfdb_left_iv:
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsL = new ArrayList<String>();
			urlsL.add(leftResult.getPerformance().getM475().getImg());
			intent.putExtra("image_urls", urlsL);
			getActivity().startActivity(intent);
			break;
		case R.id.dfdb_right_iv:
			intent.setClass(getActivity(), ImagePagerActivity.class);
			ArrayList<String> urlsR = new ArrayList<String>();
			urlsR.add(rightResult.getPerformance().getM475().getImg());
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
	 * Only takes effect if called before onCreateView, since service() reads the field just once.
	 */
	public void setLeftResult(ComparisonInfoResult leftResult) {
		this.leftResult = leftResult;
	}

	public ComparisonInfoResult getRightResult() {
		return rightResult;
	}

	/**
	 * Same rule as setLeftResult: it must run before the view is created to be shown.
	 */
	public void setRightResult(ComparisonInfoResult rightResult) {
		this.rightResult = rightResult;
	}
	
	
}
