/*
 * Shows the cost-performance assessment of one property. The item id from preferences is posted to
 * the server, and the reply is parsed into a HouseAssess. That result fills a header (name, stars,
 * score, price) and seven content fragments. Eight tab labels sit in two rows of four, each row
 * with an indicator line a quarter of the screen wide. A tab click resets every label colour,
 * highlights the chosen one, moves the matching line and swaps the fragment in the frame. Six of
 * the tabs show their fragment only when a user name is stored; otherwise they open a login
 * prompt.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.AssessJson;
import com.obdanix.hfph.protocol.result.assessinfo.HouseAssess;
import com.obdanix.hfph.protocol.send.DetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.details.fragment.FragmentCanPrice;
import com.obdanix.hfph.ui.details.fragment.FragmentMating;
import com.obdanix.hfph.ui.details.fragment.FragmentOutSight;
import com.obdanix.hfph.ui.details.fragment.FragmentOverview;
import com.obdanix.hfph.ui.details.fragment.FragmentPower;
import com.obdanix.hfph.ui.details.fragment.FragmentSceneMating;
import com.obdanix.hfph.ui.details.fragment.FragmentScenePlan;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.ShareUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.widget.ToolBar;

public class HouseAssessmentActivity extends BaseDetailsFragmentAtivity
		implements View.OnClickListener {

	private TextView mOverview, mPower, mMating, mOutsight, mSceneplan,
			mScenemating, mCanprice, mScenesight, mItem, mColligateScore,
			mPrice;

	private FragmentManager mFragmentManager;

	private FragmentTransaction mFragmentTransaction;

	private FragmentOverview mFragmentOverview;

	private FragmentPower mFragmentPower;

	private FragmentMating mFragmentMating;

	private FragmentOutSight mFragmentOutSight;

	private FragmentScenePlan mFragmentScenePlan;

	private FragmentSceneMating mFragmentSceneMating;

	private FragmentCanPrice mFragmentCanPrice;

	private FrameLayout mFrameLayout;

	private View mLine_1, mLine_2;

	private int mLineWidth; // Line控件的宽度

	private RatingBar mAssessmentRb;

	private LinearLayout.LayoutParams mParams;

	private AlertDialog dialog;

	/**
	 * Holds the last parsed assessment. It stays null until a reply parses, so the share button
	 * does nothing before then.
	 */
	private HouseAssess assess;

	private String itemId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_house_assessment);
		mFragmentManager = getSupportFragmentManager();
		// Same preferences file and key as CommentWriteActivity; empty when missing.
		itemId = PreferenceUtil.getPrefString(HouseAssessmentActivity.this,
				"housedetailspref", 0,
				"itemId", "");
		inirData();
		initView();
		initToolBar("性价比评估");

		// initDisplay reads mLine_1's layout params and initListener needs the tab views, so both
		// must follow initView.
		initDisplay();
		initListener();
	}

	protected void initToolBar(String str) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(str);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}
	/**
	 * 动态设置滑块的长度
	 */
	private void initDisplay() {
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		// 获取当前分辨率的参数
		display.getMetrics(metrics);
		// 获取分辨率的宽
		mLineWidth = metrics.widthPixels / 4;
		// For example, a 1080-pixel-wide screen gives 270, and onClick moves a line to tab i of
		// its row with leftMargin i * 270. This one LayoutParams object is set on both lines and
		// reused by onClick.
		mParams = (LinearLayout.LayoutParams) mLine_1.getLayoutParams();
		// 设置滑块的宽度
		mParams.width = mLineWidth;
		mLine_1.setLayoutParams(mParams);
		mLine_2.setLayoutParams(mParams);
	}

	/**
	 * 请求评估数据
	 */
	private void inirData() {
		// Posts only the item id; the reply is handled by requestResult.
		DetailsSend detailsSend = new DetailsSend();
		detailsSend.setItemid(itemId);
		sendRequest("http://portal.example/wap.php/rankapp/rankindex", detailsSend,
				"POST", ProtocolType.DETAILSINFO, requestResult);
	}

	private void initView() {
		mOverview = (TextView) findViewById(R.id.overview_textview);
		mPower = (TextView) findViewById(R.id.power_textview);
		mMating = (TextView) findViewById(R.id.mating_textview);
		mOutsight = (TextView) findViewById(R.id.outsight_textview);
		mScenesight = (TextView) findViewById(R.id.scenesight_textview);
		mSceneplan = (TextView) findViewById(R.id.sceneplan_textview);
		mScenemating = (TextView) findViewById(R.id.scenemating_textview);
		mCanprice = (TextView) findViewById(R.id.canprice_textview);
		mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
		mLine_1 = findViewById(R.id.line_1);
		mLine_2 = findViewById(R.id.line_2);
		mItem = (TextView) findViewById(R.id.item);
		mAssessmentRb = (RatingBar) findViewById(R.id.assessment_rb);
		mColligateScore = (TextView) findViewById(R.id.colligate_score);
		mPrice = (TextView) findViewById(R.id.price);
	}

	/**
	 * 数据请求处理
	 */
	RequestResult requestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object jsonStr) {
			super.onSuccess(jsonStr);
			String json = (String) jsonStr;
			// The result is kept for sharing before the screen is filled. If the parser returns
			// null, fillData does nothing and every fragment field stays null.
			assess = AssessJson.parseAssess(json);
			fillData(assess);
		}

		@Override
		public void onFailure(CharSequence str) {
			// Failures add nothing to the base handling, so the header is not filled and no
			// fragment is shown.
			super.onFailure(str);
		}

		@Override
		public void OnErrorResult(CharSequence str) {
			super.OnErrorResult(str);
		}
	};

	/**
	 * 填充界面数据
	 */
	protected void fillData(HouseAssess houseAssess) {
		if (houseAssess != null) {
			mItem.setText(houseAssess.getItem());
			// The star value must be a numeric string; Float.parseFloat throws on anything else,
			// null included.
			mAssessmentRb.setRating(Float.parseFloat(houseAssess.getScorestar()));
			// Score and price are shown with the number in red and the unit in the default colour.
			mColligateScore.setText(Html.fromHtml(getHtmlText(houseAssess.getItemscore(), "分")));
			mPrice.setText(Html.fromHtml(getHtmlText(houseAssess.getMoney(), "元/㎡")));
			
			// Each fragment gets its part of the assessment. Only the overview is attached now;
			// the others are attached by tab clicks.
			mFragmentOverview = FragmentOverview.newInstance(houseAssess.getOverview());
			mFragmentPower = FragmentPower.newInstance(houseAssess.getPower());
			mFragmentMating = FragmentMating.newInstance(houseAssess.getMating());
			mFragmentOutSight = FragmentOutSight.newInstance(houseAssess.getOutsight());
			mFragmentScenePlan = FragmentScenePlan.newInstance(houseAssess.getSceneplan());
			mFragmentSceneMating = FragmentSceneMating.newInstance(houseAssess.getScenemating());
			mFragmentCanPrice = FragmentCanPrice.newInstance(houseAssess.getCanprice());
			
			replaceFragment(mFragmentOverview);
		}
	}

	private void initListener() {
		mOverview.setOnClickListener(this);
		mPower.setOnClickListener(this);
		mMating.setOnClickListener(this);
		mOutsight.setOnClickListener(this);
		mScenesight.setOnClickListener(this);
		mSceneplan.setOnClickListener(this);
		mScenemating.setOnClickListener(this);
		mCanprice.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, back and share included, before the chosen label is set red.
		restoreTextColor();
		// Read once per click; only a non-blank name counts as logged in.
		String userName = PreferenceUtil.getUserName(HouseAssessmentActivity.this);
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		case R.id.toolbar_right_share_btn:
			if (assess != null) {
				ShareUtil.showShare(this, "分享", assess.getItem(), assess.getUrl());
			}
			break;
		case R.id.overview_textview:
			// Row one tabs use mLine_1 at margins of 0, 1, 2 and 3 line widths. Row two tabs use
			// mLine_2 the same way, and the other row's line is hidden.
			mLine_1.setVisibility(View.VISIBLE);
			mLine_2.setVisibility(View.INVISIBLE);
			mParams.leftMargin = 0;
			mLine_1.setLayoutParams(mParams);
			mOverview.setTextColor(getResources().getColor(R.color.red));
			replaceFragment(mFragmentOverview);
			break;
		case R.id.power_textview:
			mLine_1.setVisibility(View.VISIBLE);
			mLine_2.setVisibility(View.INVISIBLE);
			mParams.leftMargin = mLineWidth;
			mLine_1.setLayoutParams(mParams);
			mPower.setTextColor(getResources().getColor(R.color.red));
			// Without login the label and line still move to this tab, but the frame keeps the
			// previous fragment and the login prompt opens.
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentPower);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.mating_textview:
			mLine_1.setVisibility(View.VISIBLE);
			mLine_2.setVisibility(View.INVISIBLE);
			mParams.leftMargin = mLineWidth * 2;
			mLine_1.setLayoutParams(mParams);
			mMating.setTextColor(getResources().getColor(R.color.red));
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentMating);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.outsight_textview:
			mLine_1.setVisibility(View.VISIBLE);
			mLine_2.setVisibility(View.INVISIBLE);
			mParams.leftMargin = mLineWidth * 3;
			mLine_1.setLayoutParams(mParams);
			mOutsight.setTextColor(getResources().getColor(R.color.red));
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentOutSight);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.sceneplan_textview:
			mLine_1.setVisibility(View.INVISIBLE);
			mLine_2.setVisibility(View.VISIBLE);
			mParams.leftMargin = 0;
			mLine_2.setLayoutParams(mParams);
			mSceneplan.setTextColor(getResources().getColor(R.color.red));
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentScenePlan);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.scenemating_textview:
			mLine_1.setVisibility(View.INVISIBLE);
			mLine_2.setVisibility(View.VISIBLE);
			mParams.leftMargin = mLineWidth;
			mLine_2.setLayoutParams(mParams);
			mScenemating.setTextColor(getResources().getColor(R.color.red));
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentSceneMating);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.canprice_textview:
			mLine_1.setVisibility(View.INVISIBLE);
			mLine_2.setVisibility(View.VISIBLE);
			mParams.leftMargin = mLineWidth * 2;
			mLine_2.setLayoutParams(mParams);
			mCanprice.setTextColor(getResources().getColor(R.color.red));
			if (StringUtil.isNotBlank(userName)) {
				replaceFragment(mFragmentCanPrice);
			}else{
				alertNoLogin();
			}
			break;
		case R.id.scenesight_textview:
			mLine_1.setVisibility(View.INVISIBLE);
			mLine_2.setVisibility(View.INVISIBLE);
			mParams.leftMargin = mLineWidth * 3;
			mLine_2.setLayoutParams(mParams);
			mScenesight.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	/**
	 * 将所有标签文字恢复为黑色
	 */
	private void restoreTextColor() {
		mOverview.setTextColor(getResources().getColor(R.color.black));
		mPower.setTextColor(getResources().getColor(R.color.black));
		mMating.setTextColor(getResources().getColor(R.color.black));
		mOutsight.setTextColor(getResources().getColor(R.color.black));
		mScenesight.setTextColor(getResources().getColor(R.color.black));
		mSceneplan.setTextColor(getResources().getColor(R.color.black));
		mScenemating.setTextColor(getResources().getColor(R.color.black));
		mCanprice.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * 替换fragment
	 * 
	 * @param fragment
	 */
	private void replaceFragment(Fragment fragment) {
		// Null covers a click before the data arrive, and the isAdded check makes clicking the
		// current tab do nothing.
		if (fragment == null || fragment.isAdded()) {
			return;
		}
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// commitAllowingStateLoss does not throw if the activity state was already saved, but such
		// a change can be lost if the activity is recreated.
		mFragmentTransaction.replace(R.id.framelayout, fragment)
				.commitAllowingStateLoss();
		// A transaction can be committed only once, so the field is cleared and a new one is begun
		// on each call.
		mFragmentTransaction = null;
	}
	/**
	 * 生成分数为红色的HTML文本
	 * @param score
	 * @param index
	 */
	private String getHtmlText(String score,String index) {
		// For score "85" and unit "分", this yields <html><body><font
		// color="red">85</font>分</body></html>, which fillData passes to Html.fromHtml.
		StringBuilder builder = new StringBuilder();
		builder.append("<html>");
		builder.append("<body>");
		builder.append("<font color=\"red\">");
		builder.append(score);
		builder.append("</font>");
		builder.append(index);
		builder.append("</body>");
		builder.append("</html>");
		return builder.toString();
	}
	/**
	 * 弹出提示未登录
	 */
	private void alertNoLogin() {
		// Confirm opens UserLoginActivity and then dismisses the dialog held in the field; cancel
		// is handled inside AlertDialog.
		dialog = new AlertDialog(this, R.drawable.dialog_alert_icon, "提示",
				"该操作需要登录后进行\n要登录吗?", "确定", "取消", 1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(HouseAssessmentActivity.this,
								UserLoginActivity.class));
						dialog.dismiss();
					}
				}, R.style.dialog);
		dialog.show();
	}
}
