/*
 * Shows the fifth page of a side-by-side comparison. Two ComparisonInfoResult objects are passed
 * in through the setters, and they fill a left and a right column, each with an image, ten text
 * rows, a summary text, a star rating and a score. onCreateView inflates the layout, and initView
 * finds the views, sets up the image clicks and calls service, which fills each side that is
 * present. Text longer than 30 characters is cut to four lines with an arrow, and tapping it
 * expands it. Tapping an image opens ImagePagerActivity with that side's image URL.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.ComparisonInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue1;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;

/**对比详情第五页
 * 继承 BaseDetailFragment
 * 左右点击事件处理
 */
public class ComparisonFifthFragment extends BaseDetailFragment implements View.OnClickListener {
    //布局
    private View rootView;
    //左右边布局内容填充
    private ImageView dfdbL, dfdbR;
    private TextView zdmjLeft, zdmjRight;
    private TextView lzlxLeft, lzlxRight;
    private TextView jzxsLeft, jzxsRight;
    private TextView jzlxLeft, jzlxRight;
    private TextView rcflLeft, rcflRight;
    private TextView jgghtsLeft, jgghtsRight;
    private TextView cwpbLeft, cwpbRight;
    private TextView sqgmLeft, sqgmRight;
    private TextView lhlLeft, lhlRight;
    private TextView rjlLeft, rjlRight;
    private TextView sqghLeft, sqghRight;
    private RatingBar starLeft,starRight;
    private TextView  scoreLeft,scoreRight;
    
    //左右查询结果
    private ComparisonInfoResult leftResult, rightResult;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.comparison_fifth_fragment, container, false);
        initView();
        return rootView;
    }
    
    private void initView(){
        dfdbL = (ImageView)rootView.findViewById(R.id.dfdb_left_iv);
        dfdbR = (ImageView)rootView.findViewById(R.id.dfdb_right_iv);
        zdmjLeft = (TextView)rootView.findViewById(R.id.zdmj_left_tv);
        zdmjRight = (TextView)rootView.findViewById(R.id.zdmj_right_tv);
        lzlxLeft = (TextView)rootView.findViewById(R.id.lzlx_left_tv);
        lzlxRight = (TextView)rootView.findViewById(R.id.lzlx_right_tv);
        jzxsLeft = (TextView)rootView.findViewById(R.id.jzxs_left_tv);
        jzxsRight = (TextView)rootView.findViewById(R.id.jzxs_right_tv);
        jzlxLeft = (TextView)rootView.findViewById(R.id.jzlx_left_tv);
        jzlxRight = (TextView)rootView.findViewById(R.id.jzlx_right_tv);
        rcflLeft = (TextView)rootView.findViewById(R.id.rcfl_left_tv);
        rcflRight = (TextView)rootView.findViewById(R.id.rcfl_right_tv);
        jgghtsLeft = (TextView)rootView.findViewById(R.id.jgghts_left_tv);
        jgghtsRight = (TextView)rootView.findViewById(R.id.jgghts_right_tv);
        cwpbLeft = (TextView)rootView.findViewById(R.id.cwpb_left_tv);
        cwpbRight = (TextView)rootView.findViewById(R.id.cwpb_right_tv);
        sqgmLeft = (TextView)rootView.findViewById(R.id.sqgm_left_tv);
        sqgmRight = (TextView)rootView.findViewById(R.id.sqgm_right_tv);
        lhlLeft = (TextView)rootView.findViewById(R.id.lhl_left_tv);
        lhlRight = (TextView)rootView.findViewById(R.id.lhl_right_tv);
        rjlLeft = (TextView)rootView.findViewById(R.id.rjl_left_tv);
        rjlRight = (TextView)rootView.findViewById(R.id.rjl_right_tv);
        sqghLeft = (TextView)rootView.findViewById(R.id.sqghpj_left_tv);
        sqghRight = (TextView)rootView.findViewById(R.id.sqghpj_right_tv);
        starLeft=(RatingBar)rootView.findViewById(R.id.fifth_score_left_rb);
        scoreLeft=(TextView)rootView.findViewById(R.id.fifth_score_left_tv);
        starRight=(RatingBar)rootView.findViewById(R.id.fifth_score_right_rb);
        scoreRight=(TextView)rootView.findViewById(R.id.fifth_score_right_tv);
        
        // The click handlers check leftResult/rightResult and ignore a tap on an image whose
        // side was never set.
        dfdbL.setOnClickListener(this);
        dfdbR.setOnClickListener(this);
        // The results are read only here, so setLeftResult and setRightResult must be called
        // before the view is created; calling a setter later changes nothing on screen until the
        // view is built again.
        service();
    }
    
    /**
     * Fills both sides the way service does, but sets each value straight on its view: there is no
     * blank check and no four-line limit, and the summary keeps the styled text from Html.fromHtml
     * rather than a plain string.
     */
    private void service1(){
        if(leftResult != null){
            // Each result must have its performance, M473, textvalue and indexvalue objects; if
            // any one of them is null, this chain throws a NullPointerException.
            mLoader.displayImage(leftResult.getPerformance().getM473().getImg(), dfdbL, mOptions);
            zdmjLeft.setText(leftResult.getTextvalue().getM293());
            lzlxLeft.setText(leftResult.getTextvalue().getM301());
            jzxsLeft.setText(leftResult.getTextvalue().getM294());
            jzlxLeft.setText(leftResult.getTextvalue().getM300());
            rcflLeft.setText(leftResult.getTextvalue().getM296());
            jgghtsLeft.setText(leftResult.getTextvalue().getM32());
            cwpbLeft.setText(leftResult.getTextvalue().getM297());
            sqgmLeft.setText(leftResult.getTextvalue().getM29());
            lhlLeft.setText(leftResult.getTextvalue().getM31());
            rjlLeft.setText(leftResult.getTextvalue().getM30());  
            sqghLeft.setText(Html.fromHtml(leftResult.getPerformance().getM473().getContent()));
            Indexvalue1 value=leftResult.getIndexvalue().getM28();
            // The star string must parse as a float, or a NumberFormatException is thrown; for
            // example "3.5" shows three and a half stars.
            float star = Float.parseFloat(value.getStar());
            starLeft.setRating(star);
            // The score is shown with the unit appended, so a value of 86 is displayed as "86分".
            scoreLeft.setText(value.getValue()+"分");
        }
        if(rightResult != null){
            mLoader.displayImage(rightResult.getPerformance().getM473().getImg(), dfdbR, mOptions);
            zdmjRight.setText(rightResult.getTextvalue().getM293());
            lzlxRight.setText(rightResult.getTextvalue().getM301());
            jzxsRight.setText(rightResult.getTextvalue().getM294());
            jzlxRight.setText(rightResult.getTextvalue().getM300());
            rcflRight.setText(rightResult.getTextvalue().getM296());
            jgghtsRight.setText(rightResult.getTextvalue().getM32());
            cwpbRight.setText(rightResult.getTextvalue().getM297());
            sqgmRight.setText(rightResult.getTextvalue().getM29());
            lhlRight.setText(rightResult.getTextvalue().getM31());
            rjlRight.setText(rightResult.getTextvalue().getM30());
            sqghRight.setText(Html.fromHtml(rightResult.getPerformance().getM473().getContent()));
            Indexvalue1 value=rightResult.getIndexvalue().getM28();
            float star = Float.parseFloat(value.getStar());
            starRight.setRating(star);
            scoreRight.setText(value.getValue()+"分");
        }
    }
    
    /**
     * Each side is filled only if its result is set, so with a null right result the right column
     * keeps whatever the layout shows by default.
     */
    private void service(){
        if(leftResult != null){
            mLoader.displayImage(leftResult.getPerformance().getM473().getImg(), dfdbL, mOptions);
            showLongString(zdmjLeft,leftResult.getTextvalue().getM293());
            showLongString(lzlxLeft,leftResult.getTextvalue().getM301());
            showLongString(jzxsLeft,leftResult.getTextvalue().getM294());
            showLongString(jzlxLeft,leftResult.getTextvalue().getM300());
            showLongString(rcflLeft,leftResult.getTextvalue().getM296());
            showLongString(jgghtsLeft,leftResult.getTextvalue().getM32());
            showLongString(cwpbLeft,leftResult.getTextvalue().getM297());
            showLongString(sqgmLeft,leftResult.getTextvalue().getM29());
            showLongString(lhlLeft,leftResult.getTextvalue().getM31());
            showLongString(rjlLeft,leftResult.getTextvalue().getM30()); 
            //由于此处内容是html格式的，所以要先转为html，再得到文本
            showLongString(sqghLeft,Html.fromHtml(leftResult.getPerformance().getM473().getContent()).toString());
            Indexvalue1 value=leftResult.getIndexvalue().getM28();
            // Same rule as the left side: the star string must parse as a float, and a string that
            // does not parse throws before the score is set.
            float star = Float.parseFloat(value.getStar());
            starLeft.setRating(star);
            scoreLeft.setText(value.getValue()+"分");
        }
        if(rightResult != null){
            mLoader.displayImage(rightResult.getPerformance().getM473().getImg(), dfdbR, mOptions);
            showLongString(zdmjRight,rightResult.getTextvalue().getM293());
            showLongString(lzlxRight,rightResult.getTextvalue().getM301());
            showLongString(jzxsRight,rightResult.getTextvalue().getM294());
            showLongString(jzlxRight,rightResult.getTextvalue().getM300());
            showLongString(rcflRight,rightResult.getTextvalue().getM296());
            showLongString(jgghtsRight,rightResult.getTextvalue().getM32());
            showLongString(cwpbRight,rightResult.getTextvalue().getM297());
            showLongString(sqgmRight,rightResult.getTextvalue().getM29());
            showLongString(lhlRight,rightResult.getTextvalue().getM31());
            showLongString(rjlRight,rightResult.getTextvalue().getM30());
            // toString drops the HTML styling, which leaves plain text whose length showLongString
            // can measure against its 30-character limit.
            showLongString(sqghRight,Html.fromHtml(rightResult.getPerformance().getM473().getContent()).toString());
            Indexvalue1 value=rightResult.getIndexvalue().getM28();
            float star = Float.parseFloat(value.getStar());
            starRight.setRating(star);
            scoreRight.setText(value.getValue()+"分");
        }
    }
    
    /**
     * Sets the text, limits it to four lines with an ellipsis at the end, and adds a tap-to-expand
     * arrow when the text is longer than 30 characters. A null view, or a string that
     * StringUtil.isBlank rejects, leaves the view untouched, including any text it had before. The
     * length check counts characters, not lines: a 31-character string gets the arrow and the
     * click listener, while a 30-character one gets neither, even if it wraps past four lines.
     */
    public void showLongString(final TextView textview,String str){
        
        //textview为null或str为空白时不处理
        if(textview!=null&&!StringUtil.isBlank(str)){
            //设置TextView显示的最大行数
            textview.setMaxLines(4);
            //设置TextView行末显示省略号
            textview.setEllipsize(TextUtils.TruncateAt.END);
            // The listener below is added only for long text, so a short value stays at four lines
            // and cannot be expanded.
            textview.setText(str);
            //判断文本是否大于30个字时就隐藏
            if(str.length()>30){
                //添加向下的图标
                Drawable mark=getResources().getDrawable(R.drawable.arrow_gray_down);
                // 设置边界为图片本身大小
                mark.setBounds(0, 0, mark.getMinimumWidth(), mark.getMinimumHeight());
                //在TextView的下方添加箭头图片
                textview.setCompoundDrawables(null, null, null, mark);
                //给TextView添加点击事件
                textview.setOnClickListener(new View.OnClickListener(){
                    // setSingleLine(false) also resets the maximum line count, and that is what
                    // lifts the four-line limit so the full text shows. Tapping again repeats the
                    // same steps and has no further effect.
                    @Override
                    public void onClick(View v) {
                        //取消TextView行末省略号
                        textview.setEllipsize(null);
                        //取消TextView单行效果
                        textview.setSingleLine(false);
                      //清除TextView下方的图片
                        textview.setCompoundDrawables(null, null, null, null);
                    }
                });
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // The intent gets its target class inside each case, so a tap on any other view builds an
        // intent but never sends it.
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.dfdb_left_iv:
                // If that side's result is not set, the tap is ignored.
                if(leftResult == null) break;
                intent.setClass(getActivity(), ImagePagerActivity.class);
                ArrayList<String> urlsL = new ArrayList<String>();
                urlsL.add(leftResult.getPerformance().getM473().getImg());
                // ImagePagerActivity receives a one-element list under the "image_urls" key,
                // holding the same URL that was loaded into the tapped image.
                intent.putExtra("image_urls", urlsL);
                getActivity().startActivity(intent);
                break;
            case R.id.dfdb_right_iv:
                if(rightResult == null) break;
                intent.setClass(getActivity(), ImagePagerActivity.class);
                ArrayList<String> urlsR = new ArrayList<String>();
                urlsR.add(rightResult.getPerformance().getM473().getImg());
                intent.putExtra("image_urls", urlsR);
                getActivity().startActivity(intent);
                break;
        }
    }

    public ComparisonInfoResult getLeftResult() {
        return leftResult;
    }

    /**
     * This only stores the reference; to appear on screen, it has to be called before onCreateView
     * runs service.
     */
    public void setLeftResult(ComparisonInfoResult leftResult) {
        this.leftResult = leftResult;
    }

    public ComparisonInfoResult getRightResult() {
        return rightResult;
    }

    /**
     * Same rule as setLeftResult: the right column is filled only if this is called before the
     * view is created.
     */
    public void setRightResult(ComparisonInfoResult rightResult) {
        this.rightResult = rightResult;
    }
}
