/*
 * Looks up the property counselor row, list and text view in the given Activity and registers
 * itself as the click listener for the row and the text. onClick branches on the clicked view's
 * id. setResult keeps a DetailsInfoResult for getResult and then runs service.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.widget.NoScrollListView;

/**
 * Function:详情楼盘view
 */
public class HouseCounselorView implements View.OnClickListener {
    private Activity mActivity;
    private RelativeLayout proLy;
    private NoScrollListView proLv;
    private TextView proTv;
    private DetailsInfoResult result;

    /**
     * The lookups use the Activity's findViewById, so build this after the Activity's content view
     * is set.
     */
    public HouseCounselorView(Activity activity) {
        mActivity = activity;

        initView();
        setListener();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        proLy = (RelativeLayout) mActivity.findViewById(R.id.counselor_view_property_ly);
        proLv = (NoScrollListView) mActivity.findViewById(R.id.counselor_view_property_lv);
        // The list is made non-focusable, the same as the remark list in the comment view.
        proLv.setFocusable(false);
        proTv = (TextView) mActivity.findViewById(R.id.counselor_view_property_tv);
    }

    private void setListener() {
        proLy.setOnClickListener(this);
        proTv.setOnClickListener(this);
    }

    /**
     * The row and the text both route here, and the branch is chosen by getId.
     */
    @Override
    public void onClick(View v) {
        new Intent();
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void service() {
    }

    public DetailsInfoResult getResult() {
        return result;
    }

    /**
     * Stores the result so getResult returns it, then calls service.
     */
    public void setResult(DetailsInfoResult result) {
        this.result = result;
        service();
    }
}
