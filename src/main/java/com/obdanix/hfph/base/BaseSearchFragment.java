/*
 * Fragment base class that wraps subclass content in search_content_layout, whose top bar has a
 * menu toggle, a new-house search icon, a title and a keyword field. onCreateView inflates and
 * binds these views and wires the toggle to the host activity's menu. A subclass then calls
 * setContentLayout to add its own layout into the content area. Title and keyword are shown and
 * hidden separately through the show and hidden methods.
 */
package com.obdanix.hfph.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.ui.MainActivity;

/**
 * 有输入的布局
 */
public class BaseSearchFragment extends Fragment {

    //顶部切换键
    private ImageView toggle;
    //新房查询
    private ImageView newhouseSearch;
    //标题
    private TextView title;
    //顶部的父layout
    private RelativeLayout topLayout;
    //内容的父布局
    private LinearLayout contentLayout;
    //输入框
    private EditText topKeyword;
    //子activity填充的内容
    private View contentView;

    public ImageView getNewhouseSearch() {
        return newhouseSearch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化父布局 search_content_layout
        View view = inflater.inflate(R.layout.search_content_layout, container, false);
        toggle = (ImageView) view.findViewById(R.id.iv_toggle);
        newhouseSearch = (ImageView) view.findViewById(R.id.iv_newhouse_search);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        title = (TextView) view.findViewById(R.id.tv_title);
        topKeyword = (EditText) view.findViewById(R.id.et_newhouse_keyword);
        //切换menu
        toggle.setOnClickListener(new View.OnClickListener() {
            // The host is cast to MainActivity, so a tap on the toggle throws ClassCastException
            // if this fragment is placed in any other activity.
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggleMenu(v);
            }
        });
        return view;
    }

    /**
     * 顶部标题栏函数
     */
    public void setTitle(String text) {
        // A null text is ignored and leaves the previous title showing.
        if (title != null)
            if (text != null)
                title.setText(text);
    }

    public void setTitle(int resource) {
        if (title != null) {
            title.setText(resource);
        }
    }

    public void hiddenTopTitle() {
        // Acts only when the title is VISIBLE; an INVISIBLE title is left as is. These methods
        // have no null check, so they must be called after onCreateView.
        if (title.getVisibility() == View.VISIBLE)
            title.setVisibility(View.GONE);
    }

    public void showTopTitle() {
        // Acts only on GONE, so a title set INVISIBLE elsewhere stays hidden after this call.
        if (title.getVisibility() == View.GONE)
            title.setVisibility(View.VISIBLE);
    }

    public void hiddenTopKeyword() {
        // The same visibility rules apply to the keyword field: hiding acts only from VISIBLE, and
        // showing acts only from GONE.
        if (topKeyword.getVisibility() == View.VISIBLE)
            topKeyword.setVisibility(View.GONE);
    }

    public void showTopKeyword() {
        if (topKeyword.getVisibility() == View.GONE)
            topKeyword.setVisibility(View.VISIBLE);
    }

    /**
     * Exposed so subclasses can read the typed keyword or attach listeners to the field.
     */
    public EditText getTopKeyword() {
        return topKeyword;
    }

    /**
     * 向父类中填充子activity的布局
     */
    public void setContentLayout(int resource) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent discards the root layout params from the XML, so
        // MATCH_PARENT is set on the next two lines.
        contentView = inflater.inflate(resource, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        // Each call adds another child, and contentView keeps only the latest one. getActivity()
        // above must not be null, so the fragment must be attached.
        if (contentLayout != null)
            contentLayout.addView(contentView);
    }
}
