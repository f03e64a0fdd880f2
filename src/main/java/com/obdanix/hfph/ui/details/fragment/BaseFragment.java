/*
 * Base class for support-library fragments hosted by HouseAssessmentActivity: on creation it keeps
 * the host in mActivity and prepares the shared image loader with the detail display options.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdanix.hfph.ui.details.HouseAssessmentActivity;
import com.obdanix.hfph.util.ImageUtil;

public class BaseFragment extends Fragment {

    public ImageLoader mLoader;
    public DisplayImageOptions mOptions;

    // 上下文对象
    public HouseAssessmentActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity=(HouseAssessmentActivity)getActivity();
        
        mLoader = ImageLoader.getInstance();
        mOptions = ImageUtil.getDisplayDetailedOptions();
    }
}
