/*
 * Shows a fixed disclaimer layout under the shared back-button header. The title is set from a
 * string resource, and the search box, search button and right-hand text are hidden.
 */
package com.obdanix.hfph.ui.setting.activity;

import android.os.Bundle;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;

public class DisclaimerActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.disclaimer_layout);
        findView();
        init();
    }

    private void findView() {
    }

    private void init(){
        setTopTitle(R.string.disclaimer);
        hiddenTopSearchBox();
        hiddenTopSearch();
        hiddenTopRightText();
        setTopBack();
    }
}
