/*
 * Shows a fixed about-us layout under the shared back-button header. The title comes from a string
 * resource, and the search box, search button and right-hand text are hidden.
 */
package com.obdanix.hfph.ui.setting.activity;

import android.os.Bundle;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;

public class AboutUsActivity extends BaseBackActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.about_us_layout);

        findView();
        init();
    }

    private void findView() {

    }

    private void init(){
        setTopTitle(R.string.about_us);
        hiddenTopSearchBox();
        hiddenTopSearch();
        hiddenTopRightText();
        setTopBack();
    }
}
