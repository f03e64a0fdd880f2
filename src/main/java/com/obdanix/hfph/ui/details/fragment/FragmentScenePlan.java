/*
 * Shows one scene-plan assessment on a details screen. newInstance stores a serializable Sceneplan
 * in the fragment arguments under "sceneplan", and onCreateView inflates the layout and caches its
 * views. onResume then copies each field of that plan into those views, so the views must exist
 * first, and onCreateView runs before onResume in the fragment lifecycle. Tapping the ratio image
 * reads the same argument again and opens ImagePagerActivity with a one-item URL list.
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
import com.obdanix.hfph.protocol.result.assessinfo.Sceneplan;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;

import java.util.ArrayList;

public class FragmentScenePlan extends BaseFragment implements View.OnClickListener {

    /**
     * These views are looked up once in initView and filled later by initData; they stay null
     * until onCreateView has run.
     */
    private RatingBar mSceneplanRb;
    private TextView mSceneplanScore;
    private ImageView mRatioImg;
    private TextView mAreaCovered;
    private TextView mBanType;
    private TextView mBuildingTypes;
    private TextView mBuildType;
    private TextView mShunt;
    private TextView mFeature;
    private TextView mParkingLot;
    private TextView mScale;
    private TextView mGreeningRate;
    private TextView mVolumeRatio;
    private TextView mAssessText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sceneplan, container, false);
        initView(view);
        return view;
    }

    /**
     * Use this factory instead of the bare constructor, because initData and onClick both expect
     * the arguments bundle to exist and to hold the plan.
     */
    public static FragmentScenePlan newInstance(Sceneplan sceneplan) {
        FragmentScenePlan  fragmentScenePlan = new FragmentScenePlan ();
        Bundle bundle = new Bundle();
        // The key "sceneplan" must match the key read back in initData and onClick.
        bundle.putSerializable("sceneplan", sceneplan);
        fragmentScenePlan.setArguments(bundle);
        return fragmentScenePlan;
    }
    private void initView(View view) {
        mSceneplanRb = (RatingBar) view.findViewById(R.id.sceneplan_rb);
        mSceneplanScore = (TextView) view.findViewById(R.id.sceneplan_score);
        mRatioImg = (ImageView) view.findViewById(R.id.ratio_img);
        // Only the ratio image registers this fragment as its click listener, so onClick sees
        // clicks from that image alone.
        mRatioImg.setOnClickListener(this);
        mAreaCovered = (TextView) view.findViewById(R.id.area_covered);
        mBanType = (TextView) view.findViewById(R.id.bantype);
        mBuildingTypes = (TextView) view.findViewById(R.id.building_types);
        mBuildType = (TextView) view.findViewById(R.id.buildtype);
        mShunt = (TextView) view.findViewById(R.id.shunt);
        mFeature = (TextView) view.findViewById(R.id.feature);
        mParkingLot = (TextView) view.findViewById(R.id.parking_lot);
        mScale = (TextView) view.findViewById(R.id.scale);
        mGreeningRate = (TextView) view.findViewById(R.id.greening_rate);
        mVolumeRatio = (TextView) view.findViewById(R.id.volume_ratio);
        mAssessText = (TextView) view.findViewById(R.id.assess_text);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The views are rebound on every resume, so coming back from the image pager fills them
        // again from the same stored plan.
        initData();
    }

    private void initData() {
        Sceneplan sceneplan = (Sceneplan) getArguments().getSerializable("sceneplan");
        if (sceneplan != null) {
            // The star string is parsed as a float, so "3.5" gives a rating of 3.5; a non-numeric
            // string throws NumberFormatException.
            mSceneplanRb.setRating(Float.parseFloat(sceneplan.getStar()));
            mSceneplanScore.setText(sceneplan.getValue());
            // The image is shown through the loader and options inherited from BaseFragment, since
            // neither is declared here.
            mLoader.displayImage(sceneplan.getImgurl(), mRatioImg, mOptions);
            mAreaCovered.setText(sceneplan.getAreacovered());
            mBanType.setText(sceneplan.getBantype());
            mBuildingTypes.setText(sceneplan.getBuildingtypes());
            mBuildType.setText(sceneplan.getBuildtype());
            mShunt.setText(sceneplan.getShunt());
            mFeature.setText(sceneplan.getFeature());
            mParkingLot.setText(sceneplan.getParkinglot());
            mScale.setText(sceneplan.getScale());
            mGreeningRate.setText(sceneplan.getGreeningrate());
            mVolumeRatio.setText(sceneplan.getVolumeratio());
            // The content field holds HTML, so it is converted to styled text before it is set.
            mAssessText.setText(Html.fromHtml(sceneplan.getContent()));
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The plan is read from the arguments again, because initData keeps no field that refers
        // to it.
        Sceneplan sceneplan = (Sceneplan) getArguments().getSerializable("sceneplan");
        switch (v.getId()) {
            case R.id.ratio_img:
                intent.setClass(getActivity(), ImagePagerActivity.class);
                // The pager takes a list of URLs under "image_urls", so the single image URL is
                // wrapped in a one-element list.
                ArrayList<String> urlsL = new ArrayList<String>();
                urlsL.add(sceneplan.getImgurl());
                intent.putExtra("image_urls", urlsL);
                getActivity().startActivity(intent);
                break;
        }
    }
}
