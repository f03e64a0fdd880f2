/*
 * Activity base class that puts a shared top bar (left back area, title, right text and two right
 * images, search box with keyword field, top spacer) above a content container. onCreate inflates
 * back_content_layout and binds each bar view into a field. A subclass then calls setContentLayout
 * to inflate its own layout into the container, and configures the bar through the set, show and
 * hidden methods or through the getters. Tapping the back area does nothing until setTopBack is
 * called. Every method here depends on the subclass calling super.onCreate first.
 */
package com.obdanix.hfph.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;

/**
 * 有返回的布局
 */
public class BaseBackActivity extends Activity {

    /**
     * Returns this activity once onCreate has run, and null before that.
     */
    public Activity getActivity() {
        return activity;
    }

    private Activity activity;
    //返回键
    private ImageView topBack;
    //返回布局
    private LinearLayout topLeft;
    //右边布局
    private LinearLayout topRight;
    //右边布局图片
    private ImageView topSearch;
    //标题
    private TextView topTitle;
    //搜索盒子
    private RelativeLayout topSearchBox;
    //搜索关键子
    private EditText topSearchKeyword;
    //搜索盒子中的筛选
    private ImageView topSearchItem;
    //title的顶边距
    private View topMargin;
    //第二个图片
    private ImageView rightImagetwo;
    //右边文字布局
    private TextView topRightText;
    //内容父布局
    private LinearLayout contentLayout;
    //子activity填充的内容
    private View contentView;

    /**
     * The getters let subclasses attach listeners to the bar views. They return null before
     * onCreate, or when an id is missing from the layout.
     */
    public LinearLayout getTopLeft() {
        return topLeft;
    }

    public LinearLayout getTopRight() {
        return topRight;
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public ImageView getTopSearch() {
        return topSearch;
    }

    public TextView getTopTitle() {
        return topTitle;
    }

    public RelativeLayout getTopSearchBox() {
        return topSearchBox;
    }

    public EditText getTopSearchKeyword() {
        return topSearchKeyword;
    }

    public ImageView getTopSearchItem() {
        return topSearchItem;
    }

    public View getTopMargin() {
        return topMargin;
    }

    public ImageView getRightImagetwo() {
        return rightImagetwo;
    }

    public TextView getTopRightText() {
        return topRightText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, because they search the
        // view tree it installs.
        setContentView(R.layout.back_content_layout);
        //初始化父布局
        activity = this;
        // If an id is absent from back_content_layout, findViewById returns null. The setters
        // below then do nothing, but setTopBack and the getters pass the null on.
        topLeft = (LinearLayout) findViewById(R.id.ll_top_left);
        topRight = (LinearLayout) findViewById(R.id.ll_top_right);
        topBack = (ImageView) findViewById(R.id.iv_newhouse_back);
        topSearch = (ImageView) findViewById(R.id.iv_newhouse_search);
        rightImagetwo = (ImageView) findViewById(R.id.iv_top_right_two);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        topTitle = (TextView) findViewById(R.id.tv_title);
        topRightText = (TextView) findViewById(R.id.tv_top_right_text);
        topSearchBox = (RelativeLayout) findViewById(R.id.rl_newhouse_search);
        topSearchKeyword = (EditText) findViewById(R.id.et_newhouse_keyword);
        topSearchItem = (ImageView) findViewById(R.id.iv_newhouse_searchitem);
        topMargin = findViewById(R.id.view_top_margin);

    }

    /**
     * 顶部返回键操作
     */
    public void setTopBack() {

        // The listener is set on the whole left layout rather than only the back arrow image, so a
        // tap anywhere in that area closes the screen.
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this activity, and the system returns to the previous activity
                // in the back stack.
                finish();
            }
        });
    }

    /**
     * 顶部标题栏函数
     */
    public void setTopTitle(String text) {
        if (topTitle != null)
            if (topTitle != null)
                topTitle.setText(text);
    }

    /**
     * Takes a string resource id; an id that does not exist throws Resources.NotFoundException.
     */
    public void setTopTitle(int resource) {
        if (topTitle != null) {
            topTitle.setText(resource);
        }
    }

    public void showTopTitle() {
        if (topTitle != null)
            topTitle.setVisibility(View.VISIBLE);
    }

    /**
     * GONE removes the view from layout so its neighbours take its space, unlike INVISIBLE.
     */
    public void hiddenTopTitle() {
        if (topTitle != null)
            topTitle.setVisibility(View.GONE);
    }

    /**
     * Changes only the image; visibility is set through showTopSearch and hiddenTopSearch.
     */
    public void setTopSearch(int resource) {
        if (topSearch != null)
            topSearch.setImageResource(resource);
    }

    public void setRightImagetwo(int resource) {
        if (rightImagetwo != null)
            rightImagetwo.setImageResource(resource);
    }

    public void setTopRightText(String text) {
        if (topRightText != null)
            if (topRightText != null)
                topRightText.setText(text);
    }

    public void setTopRightText(int resource) {
        if (topRightText != null)
            topRightText.setText(resource);
    }

    public void showTopRightText() {
        if (topRightText != null)
            topRightText.setVisibility(View.VISIBLE);
    }

    public void hiddenTopRightText() {
        if (topRightText != null)
            topRightText.setVisibility(View.GONE);
    }

    /**
     * The search box is shown independently of the title, so a caller that wants only the box must
     * also call hiddenTopTitle.
     */
    public void showTopSearchBox() {
        if (topSearchBox != null)
            topSearchBox.setVisibility(View.VISIBLE);
    }

    public void hiddenTopSearchBox() {
        if (topSearchBox != null)
            topSearchBox.setVisibility(View.GONE);
    }

    public void showTopSearch() {
        if (topSearch != null)
            topSearch.setVisibility(View.VISIBLE);
    }

    public void hiddenTopSearch() {
        if (topSearch != null)
            topSearch.setVisibility(View.GONE);
    }

    public void showRightImagetwo() {
        if (rightImagetwo != null)
            rightImagetwo.setVisibility(View.VISIBLE);
    }

    public void hiddenRightImagetwo() {
        if (rightImagetwo != null) {
            rightImagetwo.setVisibility(View.GONE);
        }
    }

    public void showTopMargin() {
        if (topMargin != null) {
            topMargin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the spacer with GONE removes its height, so the bar moves up to the top edge.
     */
    public void hiddenTopMargin() {
        if (topMargin != null) {
            topMargin.setVisibility(View.GONE);
        }
    }

    /**
     * 向父类中填充子activity的布局
     */
    public void setContentLayout(int resource) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent discards the root layout params from the XML, which is why
        // the next two lines set MATCH_PARENT in both directions.
        contentView = inflater.inflate(resource, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        // Each call adds another child, and contentView keeps only the latest one. If the
        // container is missing, the view is inflated but never shown.
        if (contentLayout != null)
            contentLayout.addView(contentView);
    }
}
