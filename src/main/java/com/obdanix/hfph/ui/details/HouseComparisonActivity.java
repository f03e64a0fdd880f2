/*
 * Shows two housing developments side by side. onCreate splits the "itemId" extra into a left and
 * a right id, then asks for the left details. When the left reply arrives it is parsed and the
 * right details are requested, so the two requests never overlap. When the right reply arrives,
 * service() fills both header columns and opens the first comparison tab. The radio group then
 * swaps between seven comparison fragments, each given both parsed results; tabs two to seven need
 * a stored user name, otherwise a login prompt is shown.
 */
package com.obdanix.hfph.ui.details;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.ComparisonJson;
import com.obdanix.hfph.protocol.result.ComparisonInfoResult;
import com.obdanix.hfph.protocol.send.DetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.details.fragment.ComparisonFifthFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonFirstFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonFourthFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonSecondFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonSeventhFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonSixthFragment;
import com.obdanix.hfph.ui.details.fragment.ComparisonThirdFragment;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.widget.ToolBar;

/**
 * 楼盘对比
 */
public class HouseComparisonActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	/**
	 * Header views for the two columns, filled only by service() once the matching result is
	 * non-null.
	 */
	private ImageView imgLeft;
	private ImageView imgRight;
	private TextView nameLeft;
	private TextView nameRight;
	private RatingBar starLeft;
	private RatingBar starRight;
	private TextView scoreLeft;
	private TextView scoreRight;
	/**
	 * Tab selector; its buttons map one-to-one to the cases in viewTypeChange.
	 */
	private RadioGroup radioGroup;
	private RadioButton rbFirst;
	private RadioButton rbSecond;
	private RadioButton rbThird;
	private RadioButton rbFourth;
	private RadioButton rbFifth;
	private RadioButton rbSixth;
	private RadioButton rbSeventh;
	/**
	 * Tab fragments, created lazily on first selection and reused afterwards so switching back
	 * does not build a new instance.
	 */
	private ComparisonFirstFragment cFirstFragment;
	private ComparisonSecondFragment cSecondFragment;
	private ComparisonThirdFragment cThirdFragment;
	private ComparisonFourthFragment cFourthFragment;
	private ComparisonFifthFragment cFifthFragment;
	private ComparisonSixthFragment cSixthFragment;
	private ComparisonSeventhFragment cSeventhFragment;
	/**
	 * Kept in a field so the confirm listener inside alertNoLogin can dismiss the dialog it
	 * belongs to.
	 */
	private AlertDialog dialog;

	private FragmentManager fManager;
	/**
	 * Reassigned on every tab change and in setDefaultFragment, since a transaction can be
	 * committed only once.
	 */
	private FragmentTransaction fTransaction;

	/**
	 * Parsed replies; null until the matching request succeeds, and passed to every fragment on
	 * each tab switch.
	 */
	private ComparisonInfoResult leftResult;
	private ComparisonInfoResult rightResult;
	/**
	 * Set by getComparisonId before any request is sent.
	 */
	private String leftId;
	private String rightId;

	/**
	 * 当改变筛选方式时，回调事件
	 */
	private RadioGroup.OnCheckedChangeListener viewTypeChange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup rg, int checkedId) {
			// A transaction is opened for every change and committed at the end even when nothing
			// was replaced, so a refused tab leaves the current fragment on screen.
			fTransaction = fManager.beginTransaction();
			String username = PreferenceUtil
					.getUserName(HouseComparisonActivity.this);
			switch (checkedId) {
			case R.id.comparison_first_rb:
				if (cFirstFragment == null) {
					cFirstFragment = new ComparisonFirstFragment();
				}
				// Results are set again on each selection, so a reused fragment gets whatever
				// results are current, including null if the replies have not arrived yet.
				cFirstFragment.setLeftResult(leftResult);
				cFirstFragment.setRightResult(rightResult);
				fTransaction.replace(R.id.comparison_fragment_container,
						cFirstFragment);
				break;
			case R.id.comparison_second_rb:
				if (cSecondFragment == null) {
					cSecondFragment = new ComparisonSecondFragment();
				}
				cSecondFragment.setLeftResult(leftResult);
				cSecondFragment.setRightResult(rightResult);
				// Only the first tab skips this check; a blank or missing stored user name blocks
				// the switch and shows the login prompt instead.
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cSecondFragment);
				} else {
					alertNoLogin();
				}
				break;
			case R.id.comparison_third_rb:
				if (cThirdFragment == null) {
					cThirdFragment = new ComparisonThirdFragment();
				}
				cThirdFragment.setLeftResult(leftResult);
				cThirdFragment.setRightResult(rightResult);
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cThirdFragment);
				} else {
					alertNoLogin();
				}
				break;
			case R.id.comparison_fourth_rb:
				if (cFourthFragment == null) {
					cFourthFragment = new ComparisonFourthFragment();
				}
				cFourthFragment.setLeftResult(leftResult);
				cFourthFragment.setRightResult(rightResult);
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cFourthFragment);
				} else {
					alertNoLogin();
				}
				break;
			case R.id.comparison_fifth_rb:
				if (cFifthFragment == null) {
					cFifthFragment = new ComparisonFifthFragment();
				}
				cFifthFragment.setLeftResult(leftResult);
				cFifthFragment.setRightResult(rightResult);
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cFifthFragment);
				} else {
					alertNoLogin();
				}
				break;
			case R.id.comparison_sixth_rb:
				if (cSixthFragment == null) {
					cSixthFragment = new ComparisonSixthFragment();
				}
				cSixthFragment.setLeftResult(leftResult);
				cSixthFragment.setRightResult(rightResult);
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cSixthFragment);
				} else {
					alertNoLogin();
				}
				break;
			case R.id.comparison_seventh_rb:
				if (cSeventhFragment == null) {
					cSeventhFragment = new ComparisonSeventhFragment();
				}
				cSeventhFragment.setLeftResult(leftResult);
				cSeventhFragment.setRightResult(rightResult);
				if (StringUtil.isNotBlank(username)) {
					fTransaction.replace(R.id.comparison_fragment_container,
							cSeventhFragment);
				} else {
					alertNoLogin();
				}
				break;
			default:
				break;
			}
			// Allows committing after the activity state is saved (for example, when a reply lands
			// while the screen is in the background), at the cost of the transaction possibly not
			// being restored.
			fTransaction.commitAllowingStateLoss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set and initView run before any request starts, because service()
		// writes straight into the header views.
		setContentView(R.layout.activity_house_comparison);
		initToolBar("楼盘对比");
		initView();
		// The ids must be known before getLeftData, and rightId is read later from the left
		// callback.
		getComparisonId();
		getLeftData(leftId);
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// 设置事件监听
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	// 获取左侧和右侧的传递过来的楼盘id
	private void getComparisonId() {
		// Expects at least two comma-separated ids, e.g. "12,34" gives leftId "12" and rightId
		// "34"; any further parts are ignored.
		String itemId = getIntent().getStringExtra("itemId");
		String[] arr = itemId.split(",");
		leftId = arr[0];
		rightId = arr[1];
	}

	private void initView() {
		imgLeft = (ImageView) findViewById(R.id.house_comparison_left_iv);
		imgRight = (ImageView) findViewById(R.id.house_comparison_right_iv);
		nameLeft = (TextView) findViewById(R.id.house_comparison_left_tv);
		nameRight = (TextView) findViewById(R.id.house_comparison_right_tv);
		starLeft = (RatingBar) findViewById(R.id.comparison_score_left_rb);
		starRight = (RatingBar) findViewById(R.id.comparison_score_right_rb);
		scoreLeft = (TextView) findViewById(R.id.comparison_score_left_tv);
		scoreRight = (TextView) findViewById(R.id.comparison_score_right_tv);

		radioGroup = (RadioGroup) findViewById(R.id.house_comparison_rg);
		rbFirst = (RadioButton) findViewById(R.id.comparison_first_rb);
		rbSecond = (RadioButton) findViewById(R.id.comparison_second_rb);
		rbThird = (RadioButton) findViewById(R.id.comparison_third_rb);
		rbFourth = (RadioButton) findViewById(R.id.comparison_fourth_rb);
		rbFifth = (RadioButton) findViewById(R.id.comparison_fifth_rb);
		rbSixth = (RadioButton) findViewById(R.id.comparison_sixth_rb);
		rbSeventh = (RadioButton) findViewById(R.id.comparison_seventh_rb);

		radioGroup.setOnCheckedChangeListener(viewTypeChange);
		fManager = getFragmentManager();
	}

	// 初始化默认的fragemnt
	private void setDefaultFragment() {
		// If the button was not already checked, this also runs viewTypeChange; the transaction
		// below then installs a fresh first fragment either way.
		rbFirst.setChecked(true);
		fTransaction = fManager.beginTransaction();
		// Replaces any instance made by the listener so the shown fragment always holds both final
		// results.
		cFirstFragment = new ComparisonFirstFragment();
		cFirstFragment.setLeftResult(leftResult);
		cFirstFragment.setRightResult(rightResult);
		fTransaction.replace(R.id.comparison_fragment_container,
				cFirstFragment);
		fTransaction.commitAllowingStateLoss();
	}

	// 获取左侧楼盘的信息
	private void getLeftData(String leftId) {
		// Both sides call the same endpoint and protocol type; the only difference is which
		// callback receives the reply.
		DetailsSend detailsSendLeft = new DetailsSend();
		detailsSendLeft.setItemid(leftId);
		String url = "http://newhouse.example/wap.php/rankapp/rankindex";// 楼盘详情地址
		sendRequest(url, detailsSendLeft, "POST", ProtocolType.DETAILSINFO,
				leftRequestResult);
	};

	// 获取右侧楼盘的信息
	private void getRightData(String rightId) {
		DetailsSend detailsSendRight = new DetailsSend();
		detailsSendRight.setItemid(rightId);
		String url = "http://newhouse.example/wap.php/rankapp/rankindex";// 楼盘详情地址
		sendRequest(url, detailsSendRight, "POST", ProtocolType.DETAILSINFO,
				rightRequestResult);
	};

	/**
	 * Left reply handler; success chains into the right request. On failure or error only the base
	 * handling runs, so the right side is never fetched and no tab is opened.
	 */
	RequestResult leftRequestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object obj) {
			super.onSuccess(obj);
			// The reply arrives as a raw JSON string; ComparisonJson turns it into the result
			// object used by the header and fragments.
			String result = (String) obj;
			leftResult = ComparisonJson.comparParser(result);
			getRightData(rightId);
		}

		@Override
		public void onFailure(CharSequence errorMsg) {
			super.onFailure(errorMsg);
		}

		@Override
		public void OnErrorResult(CharSequence errorMsg) {
			super.OnErrorResult(errorMsg);
		}
	};

	/**
	 * Right reply handler; on success it triggers the single screen fill, and on failure the
	 * header keeps whatever the left side left it with.
	 */
	RequestResult rightRequestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object obj) {
			super.onSuccess(obj);
			String result = (String) obj;
			rightResult = ComparisonJson.comparParser(result);
			service();
		}

		@Override
		public void onFailure(CharSequence errorMsg) {
			super.onFailure(errorMsg);
		}

		@Override
		public void OnErrorResult(CharSequence errorMsg) {
			super.OnErrorResult(errorMsg);
		}
	};

	/**
	 * Fills each column independently, so one null result still lets the other side show; the tabs
	 * open only when both are present.
	 */
	private void service() {
		if (leftResult != null) {
			String photoUrl = leftResult.getImginfo();
			ImageLoader.getInstance().displayImage(photoUrl, imgLeft,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						// The loaded bitmap is set explicitly on the target view; the other
						// listener callbacks leave the view unchanged.
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							((ImageView) view).setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			nameLeft.setText(leftResult.getItem());
			String star = leftResult.getStar();
			// A star value such as "4.5" shows four and a half stars; a null or non-numeric value
			// throws, the exception is swallowed, and the bar keeps its previous rating.
			try {
				starLeft.setRating(Float.parseFloat(star));
			} catch (Exception e) {
			}
			// The score is shown with a fixed suffix appended.
			scoreLeft.setText(leftResult.getItemscore() + "分");
		}
		if (rightResult != null) {
			String photoUrl = rightResult.getImginfo();
			ImageLoader.getInstance().displayImage(photoUrl, imgRight,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							((ImageView) view).setImageBitmap(loadedImage);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			nameRight.setText(rightResult.getItem());
			String star = rightResult.getStar();
			try {
				starRight.setRating(Float.parseFloat(star));
			} catch (Exception e) {
			}
			scoreRight.setText(rightResult.getItemscore() + "分");
		}
		// 加载默认的fragment
		if (leftResult != null && rightResult != null) {
			setDefaultFragment();
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Only the toolbar back button closes the screen; other ids fall through with no action.
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	// 提示没有登陆
	private void alertNoLogin() {
		// A new dialog is built on each refused tab; confirming opens the login screen and then
		// closes the dialog, leaving this activity on the back stack.
		dialog = new AlertDialog(this, R.drawable.dialog_alert_icon, "提示",
				"该操作需要登录后进行\n要登录吗?", "确定", "取消", 1, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(HouseComparisonActivity.this,
								UserLoginActivity.class));
						dialog.dismiss();
					}
				}, R.style.dialog);
		dialog.show();
	}

}
