/*
 * Shows two ComparisonInfoResult objects side by side, one per column. The host sets the left and
 * right results. onCreateView inflates the layout, and initView binds the widgets and then calls
 * service(), which copies each result's image, text fields and rating into its own column. Text
 * goes through showLongString, which caps each field at four lines and, for text longer than 30
 * characters, adds a down arrow that expands the text when tapped. Tapping either column's image
 * opens ImagePagerActivity with that one image URL, and because the fill runs only while the view
 * is created, the results must be set before that.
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
import java.util.List;

public class ComparisonSecondFragment extends BaseDetailFragment implements View.OnClickListener
{
    private View rootView;
    /**
     * Data for the two columns; either may be null, and service() then skips that side, so its
     * widgets keep whatever the layout gives them.
     */
    private ComparisonInfoResult leftResult, rightResult;

    private ImageView dfdbL, dfdbR;// 地方代表
    /**
     * Filled by service() from getTextvalue().getM299() on each side.
     */
    private TextView zczjLeft, zczjRight;
    private TextView qyzzLeft,qyzzRight;// 企业状况
    private TextView gsjtclsjLeft, gsjtclsjRight;// 公司基本信息
    private TextView jtykfmjLeft, jtykfmjRight;// 建筑面积
    private TextView jtykfxmLeft, jtykfxmRight;// 家常见的楼盘
    /**
     * Filled from the HTML content of getPerformance().getM470(), turned into plain text before
     * display.
     */
    private TextView ppslpjLeft, ppslpjRight;
    private RatingBar starLeft, starRight;// 评分，星星  
    private TextView scoreLeft, scoreRight;// 评分，分数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.comparison_second_fragment, container, false);

        initView();

        return rootView;
    }

    private void initView()
    {
        dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);// 地方代表
        dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);// 地方代表
        zczjLeft = (TextView) rootView.findViewById(R.id.zczj_left_tv);// 注册资金
        zczjRight = (TextView) rootView.findViewById(R.id.zczj_right_tv);// 注册资金
        qyzzLeft = (TextView) rootView.findViewById(R.id.qyzz_left_tv);// 企业资质
        qyzzRight = (TextView) rootView.findViewById(R.id.qyzz_right_tv);// 企业资质
        gsjtclsjLeft = (TextView) rootView.findViewById(R.id.gsjtclsj_left_tv);// 公司基本信息 
        gsjtclsjRight = (TextView) rootView.findViewById(R.id.gsjtclsj_right_tv);// 公司基本信息
        jtykfmjLeft = (TextView) rootView.findViewById(R.id.jtykfmj_left_tv);// 经典营口曝光率
        jtykfmjRight = (TextView) rootView.findViewById(R.id.jtykfmj_right_tv);// 经典营口曝光率
        jtykfxmLeft = (TextView) rootView.findViewById(R.id.jtykfxm_left_tv);// 家常满意度
        jtykfxmRight = (TextView) rootView.findViewById(R.id.jtykfxm_right_tv);// 家常满意度
        ppslpjLeft = (TextView) rootView.findViewById(R.id.ppslpj_left_tv);// 媒体品牌评价
        ppslpjRight = (TextView) rootView.findViewById(R.id.ppslpj_right_tv);// 媒体品牌评价
        // 评分
        starLeft = (RatingBar) rootView.findViewById(R.id.second_score_left_rb);// 评分
        scoreLeft = (TextView) rootView.findViewById(R.id.second_score_left_tv);// 评分
        starRight = (RatingBar) rootView.findViewById(R.id.second_score_right_rb);// 评分
        scoreRight = (TextView) rootView.findViewById(R.id.second_score_right_tv);// 评分

        // Both images share this fragment's onClick, which tells the two sides apart by view id.
        dfdbL.setOnClickListener(this);
        dfdbR.setOnClickListener(this);

        // Must run after every findViewById above, since service() writes into those widgets; it
        // reads leftResult and rightResult as they stand at this moment.
        service();
    }

    /**
     * Fills the same widgets as service() but sets the raw strings and the parsed HTML Spanned
     * directly, which keeps any markup styling but has no four-line cap and no expand arrow.
     */
    private void service1()
    {
        if (leftResult != null)
        {
            mLoader.displayImage(leftResult.getPerformance().getM470().getImg(), dfdbL, mOptions);
            zczjLeft.setText(leftResult.getTextvalue().getM299());// 注册资金
            qyzzLeft.setText(leftResult.getTextvalue().getM2());// 企业资质
            gsjtclsjLeft.setText(leftResult.getTextvalue().getM5());// 公司基本信息
            jtykfmjLeft.setText(leftResult.getTextvalue().getM4());// 经典营口曝光率
            jtykfxmLeft.setText(leftResult.getTextvalue().getM298());// 家常满意度
            ppslpjLeft.setText(Html.fromHtml(leftResult.getPerformance().getM470().getContent()));// 媒体品牌评价
            // 评分
            Indexvalue1 indexvalue = leftResult.getIndexvalue().getM1();
            // The star string must parse as a float; a null value throws NullPointerException and
            // a non-numeric one NumberFormatException.
            float b = Float.parseFloat(indexvalue.getStar());
            starLeft.setRating(b);

            // String concatenation appends 分 to the value, so a value of 85 shows as 85分.
            scoreLeft.setText(indexvalue.getValue() + "分");
        }
        if (rightResult != null)
        {
            mLoader.displayImage(rightResult.getPerformance().getM470().getImg(), dfdbR, mOptions);

            zczjRight.setText(rightResult.getTextvalue().getM299());// 注册资金
            qyzzRight.setText(rightResult.getTextvalue().getM2());// 企业资质
            gsjtclsjRight.setText(rightResult.getTextvalue().getM5());// 公司基本信息
            jtykfmjRight.setText(rightResult.getTextvalue().getM4());// 经典营口曝光率
            jtykfxmRight.setText(rightResult.getTextvalue().getM298());// 家常满意度
            ppslpjRight.setText(Html.fromHtml(rightResult.getPerformance().getM470().getContent()));// 媒体品牌评价
            // 评分
            Indexvalue1 indexvalue = rightResult.getIndexvalue().getM1();
            float b = Float.parseFloat(indexvalue.getStar());
            starRight.setRating(b);

            scoreRight.setText(indexvalue.getValue() + "分");
        }
    }
    
    /**
     * Fills each non-null side in a fixed order: image, then five text fields through
     * showLongString, then the rating bar and score label. The performance content is parsed with
     * Html.fromHtml and turned back into a String, which drops the tags so the 30-character test
     * counts visible text only, though any styling is lost. Each getter chain is followed without
     * null checks, so a missing nested object throws before the later widgets on that side are
     * set.
     */
    private void service()
    {
        if (leftResult != null)
        {
            mLoader.displayImage(leftResult.getPerformance().getM470().getImg(), dfdbL, mOptions);// 地方代表
         // 注册资金
            showLongString(zczjLeft, leftResult.getTextvalue().getM299());
            // 企业资质
            showLongString(qyzzLeft,leftResult.getTextvalue().getM2());
            // 公司基本信息
            showLongString(gsjtclsjLeft, leftResult.getTextvalue().getM5());
            // 经典营口曝光率
            showLongString(jtykfmjLeft, leftResult.getTextvalue().getM4());
            // 家常满意度
           showLongString(jtykfxmLeft, leftResult.getTextvalue().getM298());
            // 媒体品牌评价
           showLongString(ppslpjLeft, Html.fromHtml(leftResult.getPerformance().getM470().getContent()).toString());
            // 评分
            Indexvalue1 indexvalue = leftResult.getIndexvalue().getM1();
            // Same parsing rule as in service1: the star string must be numeric or the fill for
            // this side stops here, leaving the score label unset.
            float b = Float.parseFloat(indexvalue.getStar());
            starLeft.setRating(b);

            scoreLeft.setText(indexvalue.getValue() + "分");
        }
        if (rightResult != null)
        {
        	mLoader.displayImage(rightResult.getPerformance().getM470().getImg(), dfdbR, mOptions);// 地方代表
        	// 注册资金
        	showLongString(zczjRight, rightResult.getTextvalue().getM299());
        	// 企业资质
        	showLongString(qyzzRight,rightResult.getTextvalue().getM2());
        	// 公司基本信息
        	showLongString(gsjtclsjRight, rightResult.getTextvalue().getM5());
        	// 经典营口曝光率
        	showLongString(jtykfmjRight, rightResult.getTextvalue().getM4());
        	// 家常满意度
        	showLongString(jtykfxmRight, rightResult.getTextvalue().getM298());
        	// 媒体品牌评价
        	showLongString(ppslpjRight, Html.fromHtml(rightResult.getPerformance().getM470().getContent()).toString());
        	// 评分
        	Indexvalue1 indexvalue = rightResult.getIndexvalue().getM1();
        	float b = Float.parseFloat(indexvalue.getStar());
        	starRight.setRating(b);
        	
        	scoreRight.setText(indexvalue.getValue() + "分");
        }
    }
    
    /**
     * 长文本的显示
     * 1、如果文字不足4行，字数不大于30字，不显示展开图标；
     * 2、如果文字不足4行，字数大于30，显示展开图标；
     * 3、如果文字超过4行，显示展开图标，点击后文字全部显示，图标隐藏.
     * @param textview
     * @param content
     */
    public void showLongString(final TextView textview, String content){
    	
    	// A null view or blank content returns before anything is set, so the view keeps any text,
    	// arrow and click handler it already had.
    	if (textview == null || StringUtil.isBlank(content)) {
    		return;
    	}
    	// 最大显示4行
    	textview.setMaxLines(4);
    	
    	// 字显示在后面加...
    	textview.setEllipsize(TextUtils.TruncateAt.END);
    	// The arrow test below counts characters with content.length(), not rendered lines. A
    	// 30-character text gets no arrow even if it wraps past four lines and is cut with an
    	// ellipsis, while a 31-character text always gets one.
    	textview.setText(content);
    	// 显示全部箭头，如果字数大于30字，显示展开箭头，点击后全部显示;如果字数小于30字不显示
    	
    	if (content.length() > 30)
        {
    		//显示展开箭头
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_gray_down);  
            // setCompoundDrawables draws at the drawable's own bounds, so without setBounds the
            // arrow would have zero size and not appear; the drawable's minimum size is used here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
            // The bottom slot puts the arrow under the text.
            textview.setCompoundDrawables(null, null, null, drawable);  

            // Once tapped, the text stays expanded. A later call on the same view with 30
            // characters or fewer leaves this listener and the arrow in place, because only the
            // long branch touches them.
            textview.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                	// 全部显示
                	textview.setEllipsize(null);
        	    	// setSingleLine(false) also sets the maximum line count to unlimited, which,
        	    	// together with the cleared ellipsize, lets the whole text show.
        	    	textview.setSingleLine(false);
        	    	//隐藏展开箭头
        	    	textview.setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }

    @Override
    public void onClick(View view)
    {
        // One Intent serves both cases; it is started only when the tapped side has data.
        Intent intent = new Intent();
        switch (view.getId())
        {
            case R.id.dfdb_left_iv:// 地方代表
                if (null != leftResult)
                {
                    intent.setClass(getActivity(), ImagePagerActivity.class);
                    List<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(leftResult.getPerformance().getM470().getImg());
                    // The cast selects putExtra's Serializable overload, since List itself is not
                    // Serializable; the list holds exactly one URL.
                    intent.putExtra("image_urls", (ArrayList<String>) imageUrls);
                    // getActivity() is used without a check, so this relies on the fragment still
                    // being attached when the image is tapped.
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.dfdb_right_iv:// 地方代表
                if (null != rightResult)
                {
                    intent.setClass(getActivity(), ImagePagerActivity.class);
                    List<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(rightResult.getPerformance().getM470().getImg());
                    intent.putExtra("image_urls", (ArrayList<String>) imageUrls);
                    getActivity().startActivity(intent);
                }
                break;
        }
    }

    public ComparisonInfoResult getLeftResult()
    {
        return leftResult;
    }

    /**
     * Only stores the value; call it before onCreateView, since the widgets are filled from these
     * fields once during view creation.
     */
    public void setLeftResult(ComparisonInfoResult leftResult)
    {
        this.leftResult = leftResult;
    }

    public ComparisonInfoResult getRightResult()
    {
        return rightResult;
    }

    public void setRightResult(ComparisonInfoResult rightResult)
    {
        this.rightResult = rightResult;
    }

}
