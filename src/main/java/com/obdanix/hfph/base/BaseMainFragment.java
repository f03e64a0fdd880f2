/*
 * Fragment base class that wraps a subclass's content in main_content_layout, whose top area holds
 * a menu toggle, a logo, a new-house search icon and a search container. onCreateView inflates
 * that layout and binds the views. A subclass fills the content area by calling setContentLayout
 * after onCreateView has run, because the container field is null until then. No click listeners
 * are set here; the getters expose the toggle, search icon and search container so subclasses can
 * add them.
 */
package com.obdanix.hfph.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;

/**
 * 主页父布局
 */
public class BaseMainFragment extends Fragment {
    //顶部切换键
    private ImageView toggle;

    public ImageView getToggle() {
        return toggle;
    }

    //logo
    private ImageView logo;
    //新房查询
    private ImageView newhouseSearch;

    public ImageView getNewhouseSearch() {
        return newhouseSearch;
    }

    //查询布局
    private RelativeLayout searchContent;

    public RelativeLayout getSearchContent() {
        return searchContent;
    }

    //顶部的父layout
    private LinearLayout topLayout;
    //内容的父布局
    private LinearLayout contentLayout;


    //子activity填充的内容
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化父布局 main_content_layout
        View view = inflater.inflate(R.layout.main_content_layout, container, false);
        toggle = (ImageView) view.findViewById(R.id.iv_toggle);
        logo = (ImageView) view.findViewById(R.id.iv_logo);
        newhouseSearch = (ImageView) view.findViewById(R.id.iv_newhouse_search);
        searchContent = (RelativeLayout) view.findViewById(R.id.rl_search_content);
        topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        // The view is returned unattached, because inflate was given attachToRoot false; the
        // fragment manager adds it to container itself.
        return view;
    }

    /**
     * 向父类中填充子activity的布局
     */
    public void setContentLayout(int resource) {
        // getActivity() returns null while the fragment is detached, so this must be called while
        // it is attached to an activity.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(resource, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The inflate call above had no parent, so the XML root params were dropped; these
        // MATCH_PARENT params replace them.
        contentView.setLayoutParams(params);
        if (contentLayout != null)
            contentLayout.addView(contentView);
    }
}
