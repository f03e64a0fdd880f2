/*
 * Settings screen with two switches, push and message. Both share one listener that picks its
 * branch by view id and shows a toast reflecting the new checked state; no state is stored here.
 */
package com.obdanix.hfph.ui.setting.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.ToastUtil;

public class PushNotificationActivity extends BaseBackActivity implements CompoundButton.OnCheckedChangeListener{

    private Switch sw_push,sw_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.push_notification_layout);

        findView();
        init();
    }

    private void findView() {
        sw_push  = (Switch) findViewById(R.id.sw_push);
        sw_message = (Switch) findViewById(R.id.sw_message);
    }

    private void init(){
        setTopTitle(R.string.push_notification);
        hiddenTopSearchBox();
        hiddenTopSearch();
        hiddenTopRightText();
        setTopBack();

        // Listeners are attached after findView, so the switches' initial state from the layout
        // does not fire a toast.
        sw_push.setOnCheckedChangeListener(this);
        sw_message.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids other than the two switches match no case and do nothing; the message switch's
        // toasts carry a 1 suffix to tell them apart.
        switch (buttonView.getId()) {
            case R.id.sw_push:
                if (isChecked) {
                    ToastUtil.show(getActivity(),"true");
                }
                else {
                    ToastUtil.show(getActivity(),"false");
                }
                break;
            case R.id.sw_message:
                if (isChecked) {
                    ToastUtil.show(getActivity(),"true1");
                }
                else {
                    ToastUtil.show(getActivity(),"false1");
                }
                break;
        }
    }

}
