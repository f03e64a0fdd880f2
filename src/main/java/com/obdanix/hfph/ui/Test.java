/*
 * Shows main_layout and lets iv_toggle open or close the SlideMenu, so a single button flips the
 * menu both ways according to its current state.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.slidingmenu.SlideMenu;

public class Test extends  Activity{
    private SlideMenu slideMenu;
    private ImageView iv_toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_layout);
        slideMenu=(SlideMenu)findViewById(R.id.slidemenu);

        iv_toggle=(ImageView)findViewById(R.id.iv_toggle);
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu while the main screen is showing and closes it otherwise.
                if( slideMenu.isMainScreenShowing()){
                     slideMenu.openMenu() ;
                }
                else{
                    slideMenu.closeMenu() ;
                }

            }
        })   ;     //采用内部类的方式

    }
}
