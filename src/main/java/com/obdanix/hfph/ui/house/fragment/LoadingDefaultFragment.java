/*
 * Fragment that only inflates loading_default_fragment; attachToRoot is false because the fragment
 * manager adds the returned view to the container itself.
 */
package com.obdanix.hfph.ui.house.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdanix.hfph.R;

/**
 * 加载中界面，主界面数据准备好之前显示
 */
public class LoadingDefaultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.loading_default_fragment, container, false);
	}
}
