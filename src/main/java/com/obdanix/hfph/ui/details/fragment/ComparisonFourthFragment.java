/*
 * Fills the fourth comparison page in two columns, each from a ComparisonInfoResult set through
 * the setters before the view is created. onCreateView inflates the layout, and initView binds the
 * views and calls service(). Per side, service() writes three text values and an HTML performance
 * text through showLongString, then sets a star rating and score from an index value. Tapping a
 * side's image opens ImagePagerActivity with that image's URL, or does nothing if that side has no
 * result.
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

public class ComparisonFourthFragment extends BaseDetailFragment implements
        View.OnClickListener {

    /**
     * Left column source; when null, the left views keep their inflated content and a tap on the
     * left image does nothing.
     */
    private ComparisonInfoResult leftResult;
    private ComparisonInfoResult rightResult;

    private View rootView;

    private ImageView dfdbL;
    private ImageView dfdbR;

    private TextView dxgcLeft;
    private TextView dxgcRight;
    private TextView lhdLeft;
    private TextView lhdRight;
    private TextView gysxLeft;
    private TextView gysxRight;
    private TextView wbjgpjLeft;
    private TextView wbjgpjRight;

    /**
     * Fed from the M24 index value: the bar takes its star string parsed as a float, and the text
     * takes its value followed by 分.
     */
    private RatingBar starLeft;
    private TextView scoreLeft;
    private RatingBar starRight;
    private TextView scoreRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the container gets the view from the fragment manager.
        rootView = inflater.inflate(R.layout.comparison_fourth_fragment,
                container, false);

        initView();

        return rootView;
    }

    private void initView() {
        dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);
        dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);

        dxgcLeft = (TextView) rootView.findViewById(R.id.dxgc_left_tv);
        dxgcRight = (TextView) rootView.findViewById(R.id.dxgc_right_tv);
        lhdLeft = (TextView) rootView.findViewById(R.id.lhd_left_tv);
        lhdRight = (TextView) rootView.findViewById(R.id.lhd_right_tv);
        gysxLeft = (TextView) rootView.findViewById(R.id.gysx_left_tv);
        gysxRight = (TextView) rootView.findViewById(R.id.gysx_right_tv);
        wbjgpjLeft = (TextView) rootView.findViewById(R.id.wbjgpj_left_tv);
        wbjgpjRight = (TextView) rootView.findViewById(R.id.wbjgpj_right_tv);

        starLeft = (RatingBar) rootView.findViewById(R.id.fourth_score_left_rb);
        scoreLeft = (TextView) rootView.findViewById(R.id.fourth_score_left_tv);
        starRight = (RatingBar) rootView
                .findViewById(R.id.fourth_score_right_rb);
        scoreRight = (TextView) rootView
                .findViewById(R.id.fourth_score_right_tv);


        // Both images use this fragment as click listener; onClick switches on the view id.
        dfdbL.setOnClickListener(this);
        dfdbR.setOnClickListener(this);


        // Called after every lookup because service() writes into the bound views and reads
        // results set before this point.
        service();
    }

    private void service1() {
        if (leftResult != null) {


            mLoader.displayImage(leftResult.getPerformance().getM472().getImg(), dfdbL, mOptions);
            dxgcLeft.setText(leftResult.getTextvalue().getM27());
            lhdLeft.setText(leftResult.getTextvalue().getM26());
            gysxLeft.setText(leftResult.getTextvalue().getM25());
            wbjgpjLeft.setText(Html.fromHtml(leftResult.getPerformance().getM472().getContent()));


            Indexvalue1 value = leftResult.getIndexvalue().getM24();
            float star = Float.parseFloat(value.getStar());
            starLeft.setRating(star);
            scoreLeft.setText(value.getValue() + "分");
        }

        if (rightResult != null) {

            mLoader.displayImage(rightResult.getPerformance().getM472().getImg(), dfdbR, mOptions);
            dxgcRight.setText(rightResult.getTextvalue().getM27());
            lhdRight.setText(rightResult.getTextvalue().getM26());
            gysxRight.setText(rightResult.getTextvalue().getM25());
            wbjgpjRight.setText(Html.fromHtml(rightResult.getPerformance().getM472().getContent()));


            Indexvalue1 value = rightResult.getIndexvalue().getM24();
            float star = Float.parseFloat(value.getStar());
            starRight.setRating(star);
            scoreRight.setText(value.getValue() + "分");
        }

    }


    /**
     * Left then right, the same steps per side; results set after this runs are never shown.
     */
    private void service() {
        if (leftResult != null) {

            mLoader.displayImage(
                    leftResult.getPerformance().getM472().getImg(), dfdbL,
                    mOptions);
            // M27, M26 and M25 of the text values fill three rows; blank values leave those rows
            // with their layout text.
            showLongString(dxgcLeft, leftResult.getTextvalue().getM27());
            showLongString(lhdLeft, leftResult.getTextvalue().getM26());
            showLongString(gysxLeft, leftResult.getTextvalue().getM25());
            // The HTML is flattened to plain text so showLongString can cap it at four lines. It
            // is not trimmed here, so trailing line breaks from block tags stay in the text and
            // count toward its length.
            showLongString(wbjgpjLeft,
                    Html.fromHtml(leftResult.getPerformance().getM472().getContent()).toString());

            // Both the rating and the score label come from this one M24 entry.
            Indexvalue1 value = leftResult.getIndexvalue().getM24();
            float star = Float.parseFloat(value.getStar());
            starLeft.setRating(star);
            scoreLeft.setText(value.getValue() + "分");
        }

        if (rightResult != null) {

            mLoader.displayImage(rightResult.getPerformance().getM472()
                    .getImg(), dfdbR, mOptions);
            showLongString(dxgcRight, rightResult.getTextvalue().getM27());
            showLongString(lhdRight, rightResult.getTextvalue().getM26());
            showLongString(gysxRight, rightResult.getTextvalue().getM25());
            showLongString(wbjgpjRight, Html.fromHtml(rightResult.getPerformance().getM472().getContent()).toString());

            Indexvalue1 value = rightResult.getIndexvalue().getM24();
            float star = Float.parseFloat(value.getStar());
            starRight.setRating(star);
            scoreRight.setText(value.getValue() + "分");
        }

    }

    /**
     * 设置描述
     */
    public void showLongString(final TextView textview, String content) {

        // A null view or blank content returns at once, leaving the view as it was.
        if (textview == null || StringUtil.isBlank(content)) {
            return;
        }

        // Non-blank text always starts capped at four lines, ending in an ellipsis.
        textview.setMaxLines(4);
        textview.setEllipsize(TextUtils.TruncateAt.END);
        textview.setText(content);

        // More than 30 characters, counted on the string, adds a down arrow and a tap to expand;
        // 40 characters qualify even if they wrap to only two lines.
        if (content.length() > 30) {
            Drawable bottomDrawable = getResources().getDrawable(
                    R.drawable.arrow_gray_down);
            // Bounds are required before setCompoundDrawables will draw the arrow.
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
                    bottomDrawable.getMinimumHeight());
            textview.setCompoundDrawables(null, null, null, bottomDrawable);

            textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    textview.setEllipsize(null); // 展开
                    // Clearing single-line mode also removes the four-line cap, so the full text
                    // shows; expansion is one-way.
                    textview.setSingleLine(false);
                    textview.setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the null checks below; when a check breaks out, it is simply
        // dropped.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.dfdb_left_iv:
                intent.setClass(getActivity(), ImagePagerActivity.class);
                ArrayList<String> urlsL = new ArrayList<String>();
                // The image view is clickable even if that side's result was not set.
                if (leftResult == null) {
                    break;
                }
                urlsL.add(leftResult.getPerformance().getM472().getImg());
                intent.putExtra("image_urls", urlsL);
                getActivity().startActivity(intent);
                break;
            case R.id.dfdb_right_iv:
                intent.setClass(getActivity(), ImagePagerActivity.class);
                ArrayList<String> urlsR = new ArrayList<String>();
                // Same guard as the left side: with no right result, the tap does nothing.
                if (rightResult == null) {
                    break;
                }
                // A one-element list with the URL shown in the right image view goes under the
                // image_urls extra.
                urlsR.add(rightResult.getPerformance().getM472().getImg());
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
     * Must run before onCreateView, because the value is read only once, in service().
     */
    public void setLeftResult(ComparisonInfoResult leftResult) {
        this.leftResult = leftResult;
    }

    public ComparisonInfoResult getRightResult() {
        return rightResult;
    }

    public void setRightResult(ComparisonInfoResult rightResult) {
        this.rightResult = rightResult;
    }


}
