/*
 * Shows the money, item money, youhui text, performance-money image and content, and Viemoney
 * rating of two ComparisonInfoResult objects side by side. After the host sets the left and right
 * results, onCreateView inflates the layout, and initView binds the widgets and then calls
 * service() to fill each non-null column. Text passes through showLongString, which caps it at
 * four lines and adds a tap-to-expand arrow for text over 30 characters. Tapping a column's image
 * opens ImagePagerActivity with that image's URL, and because the fill runs only during view
 * creation, both results must be set first.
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
import com.obdanix.hfph.protocol.result.comparisoninfo.Viemoney;
import com.obdanix.hfph.ui.details.image.ImagePagerActivity;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ComparisonSeventhFragment extends BaseDetailFragment implements View.OnClickListener
{
    private View rootView;
    /**
     * Either may be null; a null side is skipped and keeps the layout's defaults.
     */
    private ComparisonInfoResult leftResult, rightResult;
    
    private ImageView dfdbL, dfdbR;// 地方代表
    private TextView dqjgLeft, dqjgRight;// 地区价格
    private TextView kcjjgLeft, kcjjgRight;// 亲民程度
    private TextView yhdtLeft, yhdtRight;// 花城地标
    private TextView kcjjsmLeft, kcjjsmRight;// 亲民程度说明
    private RatingBar starLeft, starRight;// 评分，星星
    private TextView scoreLeft, scoreRight;// 评分，分数
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.comparison_seventh_fragment, container, false);
        
        initView();
        
        return rootView;
    }
    
    private void initView()
    {
        dfdbL = (ImageView) rootView.findViewById(R.id.dfdb_left_iv);// 地方代表
        dfdbR = (ImageView) rootView.findViewById(R.id.dfdb_right_iv);// 地方代表
        dqjgLeft = (TextView) rootView.findViewById(R.id.dqjg_left_tv);// 地区价格
        dqjgRight = (TextView) rootView.findViewById(R.id.dqjg_right_tv);// 地区价格
        kcjjgLeft = (TextView) rootView.findViewById(R.id.kcjjg_left_tv);// 亲民程度
        kcjjgRight = (TextView) rootView.findViewById(R.id.kcjjg_right_tv);// 亲民程度
        yhdtLeft = (TextView) rootView.findViewById(R.id.yhdt_left_tv);// 花城地标
        yhdtRight = (TextView) rootView.findViewById(R.id.yhdt_right_tv);// 花城地标
        kcjjsmLeft = (TextView) rootView.findViewById(R.id.kcjjsm_left_tv);// 亲民程度说明
        kcjjsmRight = (TextView) rootView.findViewById(R.id.kcjjsm_right_tv);// 亲民程度说明
        // 评分
        starLeft = (RatingBar) rootView.findViewById(R.id.seventh_score_left_rb);// 评分
        scoreLeft = (TextView) rootView.findViewById(R.id.seventh_score_left_tv);// 评分
        starRight = (RatingBar) rootView.findViewById(R.id.seventh_score_right_rb);// 评分
        scoreRight = (TextView) rootView.findViewById(R.id.seventh_score_right_tv);// 评分
        
        dfdbL.setOnClickListener(this);
        dfdbR.setOnClickListener(this);
        
        // Must follow the lookups above because service() writes into those widgets; results set
        // after this point are never shown.
        service();
    }
    
    /**
     * Sets the raw strings and parsed HTML Spanned objects directly, which keeps markup styling
     * but skips the four-line cap and expand arrow that service() applies.
     */
    private void service1()
    {
    	if (leftResult != null)
    	{
    		mLoader.displayImage(leftResult.getPerformance().getMoney().getImg(), dfdbL, mOptions);// 地方代表
    		
    		dqjgLeft.setText(leftResult.getMoney());// 地区价格
    		kcjjgLeft.setText(leftResult.getItemmoney());// 课程均价
    		yhdtLeft.setText(Html.fromHtml(leftResult.getYouhui()));// 花城地标
    		kcjjsmLeft.setText(Html.fromHtml(leftResult.getPerformance().getMoney().getContent()));// 课程均价说明
    		// 评分
    		Viemoney indexvalue = leftResult.getViemoney();
    		float b = Float.parseFloat(indexvalue.getStar());
    		starLeft.setRating(b);
    		
    		// The Viemoney value with 分 appended, so a value of 90 shows as 90分.
    		scoreLeft.setText(indexvalue.getViemoney() + "分");
    	}
    	if (rightResult != null)
    	{
    		mLoader.displayImage(rightResult.getPerformance().getMoney().getImg(), dfdbR, mOptions);
    		
    		dqjgRight.setText(rightResult.getMoney());// 地区价格
    		kcjjgRight.setText(rightResult.getItemmoney());// 课程均价
    		yhdtRight.setText(Html.fromHtml(rightResult.getYouhui()));// 花城地标
    		kcjjsmRight.setText(Html.fromHtml(rightResult.getPerformance().getMoney().getContent()));// 课程均价说明
    		// 评分
    		Viemoney indexvalue = rightResult.getViemoney();
    		float b = Float.parseFloat(indexvalue.getStar());
    		starRight.setRating(b);
    		
    		scoreRight.setText(indexvalue.getViemoney() + "分");
    	}
    }
    
    /**
     * Each column is filled only when its result is non-null. The rating comes from the
     * result's price entry, getViemoney().
     */
    private void service()
    {
    	if (leftResult != null)
    	{
    		mLoader.displayImage(leftResult.getPerformance().getMoney().getImg(), dfdbL, mOptions);// 地方代表
    		
    		// getMoney() and getItemmoney() are shown as plain strings; a blank value leaves the
    		// view untouched.
    		showLongString(dqjgLeft, leftResult.getMoney());
    		showLongString(kcjjgLeft, leftResult.getItemmoney());
    		// fromHtml followed by toString strips the tags, so the length test counts only
    		// visible text; styling is dropped.
    		showLongString(yhdtLeft, Html.fromHtml(leftResult.getYouhui()).toString());
    		showLongString(kcjjsmLeft, Html.fromHtml(leftResult.getPerformance().getMoney().getContent()).toString());
    		
    		// 评分
    		Viemoney indexvalue = leftResult.getViemoney();
    		// A null or non-numeric star string throws here, so the rating bar and score label on
    		// this side stay unset.
    		float b = Float.parseFloat(indexvalue.getStar());
    		starLeft.setRating(b);
    		
    		scoreLeft.setText(indexvalue.getViemoney() + "分");
    	}
    	if (rightResult != null)
    	{
    		mLoader.displayImage(rightResult.getPerformance().getMoney().getImg(), dfdbR, mOptions);// 地方代表
    		
    		showLongString(dqjgRight, rightResult.getMoney());
    		showLongString(kcjjgRight,rightResult.getItemmoney());
    		showLongString(yhdtRight, Html.fromHtml(rightResult.getYouhui()).toString());
    		showLongString(kcjjsmRight, Html.fromHtml(rightResult.getPerformance().getMoney().getContent()).toString());
    		
    		// 评分
    		Viemoney indexvalue = rightResult.getViemoney();
    		float b = Float.parseFloat(indexvalue.getStar());
    		starRight.setRating(b);
    		
    		scoreRight.setText(indexvalue.getViemoney() + "分");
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
    	
    	// A null view or blank content returns before anything is set, so the view keeps its
    	// earlier text, arrow and listener.
    	if (textview == null || StringUtil.isBlank(content)) {
    		return;
    	}
    	// 最大显示4行
    	textview.setMaxLines(4);
    	
    	// 字显示在后面加...
    	textview.setEllipsize(TextUtils.TruncateAt.END);
    	// The arrow depends on character count, not lines. A 30-character text gets no arrow even
    	// when it is ellipsized at four lines, and a 31-character one always does.
    	textview.setText(content);
    	// 显示全部箭头，如果字数大于30字，显示展开箭头，点击后全部显示;如果字数小于30字不显示
    	
    	if (content.length() > 30)
    	{
    		//显示展开箭头
    		Drawable drawable = getResources().getDrawable(R.drawable.arrow_gray_down);  
    		// setCompoundDrawables uses the drawable's existing bounds, so without setBounds the
    		// arrow would be zero-sized and invisible.
    		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
    		textview.setCompoundDrawables(null, null, null, drawable);  
    		
    		// Expansion is one-way, and a later short text on the same view keeps this listener
    		// and arrow, since only this branch sets them.
    		textview.setOnClickListener(new View.OnClickListener()
    		{
    			
    			@Override
    			public void onClick(View v)
    			{
                	// 全部显示
                	textview.setEllipsize(null);
        	    	// setSingleLine(false) also resets the maximum line count to unlimited; with
        	    	// the ellipsize cleared, the full text shows.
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
    	Intent intent = new Intent();
    	switch (view.getId())
    	{
    	case R.id.dfdb_left_iv:// 地方代表
    		if (null != leftResult)
    		{
    			intent.setClass(getActivity(), ImagePagerActivity.class);
    			List<String> imageUrls = new ArrayList<String>();
    			imageUrls.add(leftResult.getPerformance().getMoney().getImg());
    			// The cast picks putExtra's Serializable overload, because List is not
    			// Serializable; the list always holds one URL.
    			intent.putExtra("image_urls", (ArrayList<String>) imageUrls);
    			// Relies on the fragment still being attached, since getActivity() is used
    			// unchecked.
    			getActivity().startActivity(intent);
    		}
    		break;
    	case R.id.dfdb_right_iv:// 地方代表
    		if (null != rightResult)
    		{
    			intent.setClass(getActivity(), ImagePagerActivity.class);
    			List<String> imageUrls = new ArrayList<String>();
    			imageUrls.add(rightResult.getPerformance().getMoney().getImg());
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
     * Only stores the value; it must be called before onCreateView, because the widgets are filled
     * once during view creation.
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
