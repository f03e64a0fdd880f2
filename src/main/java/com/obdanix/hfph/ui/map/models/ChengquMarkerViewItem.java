/*
 * Plain holder that exposes a name TextView and a description TextView as public fields.
 */
package com.obdanix.hfph.ui.map.models;

import android.widget.TextView;

public class ChengquMarkerViewItem {

    public TextView areaName;
    public TextView areaDesc;


}
