/*
 * Binds the surroundings block of a details screen inside the given Activity; tapping the map row
 * opens AroundMapActivity. The constructor finds the row with the Activity's findViewById, so the
 * Activity must already show a layout containing it. setResult keeps the result for getResult.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.ui.details.AroundMapActivity;

/**
 * Function:详情周边view
 */
public class HouseAroundView implements View.OnClickListener {
    private Activity mActivity;
    private RelativeLayout mapLy;
    private DetailsInfoResult result;

    /**
     * Call after the Activity's content view is set, or the lookup fails.
     */
    public HouseAroundView(Activity activity) {
        mActivity = activity;
        initView();
        setListener();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        mapLy = (RelativeLayout) mActivity.findViewById(R.id.around_view_map_ly);
    }

    private void setListener() {
        mapLy.setOnClickListener(this);
    	
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        // Opens the map screen with no extras, so AroundMapActivity gets no data from the stored
        // result.
        case R.id.around_view_map_ly: // 查看周边
        		intent = new Intent(mActivity, AroundMapActivity.class);
                mActivity.startActivity(intent);
                break;
        default:
                break;
        }
    }

    private void service() {
    	
    }

    public DetailsInfoResult getResult() {
        return result;
    }

    public void setResult(DetailsInfoResult result) {
        this.result = result;
        service();
    }
}
