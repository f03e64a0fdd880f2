/*
 * Fills a block of rating bars and score texts from the assessment part of a DetailsInfoResult,
 * and opens HouseAssessmentActivity from either the performance row or the details button. The
 * constructor finds every widget with the Activity's findViewById, so the Activity's layout must
 * already be set. setResult stores the result and fills the widgets at once through service. All
 * filling happens inside one try block, so a missing part or a string that is not a number stops
 * it at that point: widgets set before then keep their new values and later ones keep their old
 * values.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue;
import com.obdanix.hfph.ui.details.HouseAssessmentActivity;

/**
 * Function:详情楼盘view
 */
public class HouseAssessView implements View.OnClickListener {
    private Activity mActivity;
    private RelativeLayout perLy;
    private RatingBar comRb;
    private TextView comTv;
    private RatingBar brandRb;
    private TextView brandTv;
    private RatingBar addRb;
    private TextView addTv;
    private RatingBar landRb;
    private TextView landTv;
    private RatingBar planRb;
    private TextView planTv;
    private RatingBar matingRb;
    private TextView matingTv;
    private RatingBar priceRb;
    private TextView priceTv;
    private Button detailsBtn;
    private DetailsInfoResult result;

    /**
     * Looks up the views and wires the clicks at construction time, so it must come after the
     * Activity's content view is set.
     */
    public HouseAssessView(Activity activity) {
        mActivity = activity;
        initView();
        setListener();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        perLy = (RelativeLayout) mActivity.findViewById(R.id.assess_view_performance_ly);
        comRb = (RatingBar) mActivity.findViewById(R.id.assess_view_comprehensive_rb);
        comTv = (TextView) mActivity.findViewById(R.id.assess_view_comprehensive_score);
        brandRb = (RatingBar) mActivity.findViewById(R.id.assess_view_brand_rb);
        brandTv = (TextView) mActivity.findViewById(R.id.assess_view_brand_tv);
        addRb = (RatingBar) mActivity.findViewById(R.id.assess_view_address_rb);
        addTv = (TextView) mActivity.findViewById(R.id.assess_view_address_tv);
        landRb = (RatingBar) mActivity.findViewById(R.id.assess_view_landscape_rb);
        landTv = (TextView) mActivity.findViewById(R.id.assess_view_landscape_tv);
        planRb = (RatingBar) mActivity.findViewById(R.id.assess_view_planning_rb);
        planTv = (TextView) mActivity.findViewById(R.id.assess_view_planning_tv);
        matingRb = (RatingBar) mActivity.findViewById(R.id.assess_view_mating_rb);
        matingTv = (TextView) mActivity.findViewById(R.id.assess_view_mating_tv);
        priceRb = (RatingBar) mActivity.findViewById(R.id.assess_view_price_rb);
        priceTv = (TextView) mActivity.findViewById(R.id.assess_view_price_tv);
        detailsBtn = (Button) mActivity.findViewById(R.id.assess_view_details_btn);
    }

    private void setListener() {
        perLy.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
    }

    /**
     * Both clickable ids lead to the same screen with no extras.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.assess_view_performance_ly:
                intent = new Intent(mActivity, HouseAssessmentActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.assess_view_details_btn:
                intent = new Intent(mActivity, HouseAssessmentActivity.class);
                mActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each bar takes a star string parsed with Float.parseFloat and each text takes a score string
     * with "分" appended, e.g. itemscore "4.5" gives rating 4.5 and text "4.5分".
     */
    private void service() {
        try {
            IndexValue value = result.getIndexvalue();
            // The overall score uses the same itemscore string for both the bar and the text.
            comRb.setRating(Float.parseFloat(value.getItemscore()));
            comTv.setText(value.getItemscore() + "分");

            // Sub-ratings use separate fields: star feeds the bar and score feeds the text, read
            // from the keys m1, m7, m24, m28 and m3334.
            brandRb.setRating(Float.parseFloat(value.getIndexvalue_().getM1().getStar()));
            brandTv.setText(value.getIndexvalue_().getM1().getScore() + "分");

            addRb.setRating(Float.parseFloat(value.getIndexvalue_().getM7().getStar()));
            addTv.setText(value.getIndexvalue_().getM7().getScore() + "分");

            landRb.setRating(Float.parseFloat(value.getIndexvalue_().getM24().getStar()));
            landTv.setText(value.getIndexvalue_().getM24().getScore() + "分");

            planRb.setRating(Float.parseFloat(value.getIndexvalue_().getM28().getStar()));
            planTv.setText(value.getIndexvalue_().getM28().getScore() + "分");

            matingRb.setRating(Float.parseFloat(value.getIndexvalue_().getM3334().getStar()));
            matingTv.setText(value.getIndexvalue_().getM3334().getScore() + "分");

            // Price comes from viemoney, using its star for the bar and its viemoney value for the
            // text.
            priceRb.setRating(Float.parseFloat(value.getViemoney().getStar()));
            priceTv.setText(value.getViemoney().getViemoney() + "分");
        } catch (Exception e) {

        }
    }

    public DetailsInfoResult getResult() {
        return result;
    }

    /**
     * Each call re-runs service, so passing a new result refreshes every widget in order.
     */
    public void setResult(DetailsInfoResult result) {
        this.result = result;
        service();
    }
}
