/*
 * Shows a web page in a WebView and, when the passed itemId is an integer, fetches that listing's
 * record so the bottom row (call, recommend a customer, group signup) and the favorite and share
 * icons can act on it. setData reads the "data" bundle and raises isRunInBack. setRecordNewHouse's
 * request then fills recordNewHouse, clears the flag and posts message 100, so OpenUrlHandler
 * stores the record as browsing history. Until the flag clears, every action shows a wait toast.
 * Links tapped in the page reopen this activity with the new URL instead of loading in place.
 */
package com.obdanix.hfph.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.ui.ucenter.activity.RecommendCustomerActivity;
import com.obdanix.hfph.util.DateUtil;
import com.obdanix.hfph.util.NewHouseUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.ShareUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenUrlActivity extends BaseBackActivity implements View.OnClickListener {

	public String getCasUserId() {
		return casUserId;
	}

	public void setCasUserId(String casUserId) {
		this.casUserId = casUserId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getUrlTitle() {
		return urlTitle;
	}

	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}

	// 线上userid
	private String casUserId;
	// newhouse商务通userid
	private String newhouseUserId = "";
	// 楼盘id
	private String itemId;
	// 要展示的url
	private String webUrl;
	private String urlTitle;
	// 进度容器
	private LinearLayout progressContainer;
	// 主webview
	private WebView mainWebview, hiddenWebview;
	// 楼盘信息
	private RecordNewHouse recordNewHouse;
	// 楼盘数据是否在后台加载中
	private boolean isRunInBack;
	// handler
	private Handler handler;
	private LinearLayout ll_row_two;
	private TextView tv_zxdh, tv_tjkh, tv_tgbm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容布局
		setContentLayout(R.layout.open_url_layout);
		// findView must run before init, which reads the views it binds.
		findView();
		init();
		// 初始化分享sdk
		ShareSDK.initSDK(this);
	}

	/**
	 * 链接控件
	 */
	private void findView() {
		progressContainer = (LinearLayout) findViewById(R.id.progressContainer);
		mainWebview = (WebView) findViewById(R.id.wv_main_webview);
		hiddenWebview = (WebView) findViewById(R.id.wv_hidden_webview);
		ll_row_two = (LinearLayout) findViewById(R.id.ll_row_two);
		tv_zxdh = (TextView) findViewById(R.id.tv_zxdh);
		tv_tjkh = (TextView) findViewById(R.id.tv_tjkh);
		tv_tgbm = (TextView) findViewById(R.id.tv_tgbm);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 设置topBack
		setTopBack();
		// 隐藏搜索框
		hiddenTopSearchBox();
		// 隐藏搜索
		hiddenTopSearch();
		// 设置传递过来的数据
		setData();
		// 设置收藏图标
		setTopSearch(R.drawable.favorite_icon);
		// 设置分享图标
		setRightImagetwo(R.drawable.share_icon);
		// 显示收藏按钮
		showTopSearch();
		// 显示分享按钮
		showRightImagetwo();

		// Read once per creation; recommend() checks this copy.
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		// Both top icons share one listener type, which waits for the record load and then
		// switches on the view id.
		getTopSearch().setOnClickListener(new OnClickListenerImpl());
		getRightImagetwo().setOnClickListener(new OnClickListenerImpl());
		// 配置webview
		WebSettings webSet = mainWebview.getSettings();
		// 支持javascript
		webSet.setJavaScriptEnabled(true);
		// 显示缩放按钮
		webSet.setBuiltInZoomControls(true);
		// The chrome client copies each page title into the top bar and urlTitle, which sharing
		// uses. The view client shows the progress container while a page loads and reroutes
		// tapped links.
		WebChromeClient chromeClient = new MainWebChromeClient();
		mainWebview.setWebChromeClient(chromeClient);
		WebViewClient webViewClient = new MainWebViewClient();
		mainWebview.setWebViewClient(webViewClient);
		// handler
		handler = new OpenUrlHandler(OpenUrlActivity.this, OpenUrlActivity.this);
		// webUrl comes from setData above. Without a "data" bundle it stays null and nothing
		// loads; a bundle lacking the key gives "", which is still passed to loadUrl.
		if (getWebUrl() != null) {
			// 加载网页
			mainWebview.loadUrl(getWebUrl());
		}
		// 是否为楼盘id
		if (!StrUtil.isInteger(getItemId())) {
			// A non-integer itemId (for example "" or "abc") means a plain page: favorite, share
			// and the action row are hidden and no bottom listeners are attached.
			hiddenTopSearch();
			hiddenRightImagetwo();
			ll_row_two.setVisibility(View.GONE);
		} else {
			// Only here are the three bottom buttons wired to onClick, so they act only on listing
			// pages.
			ll_row_two.setVisibility(View.VISIBLE);
			tv_zxdh.setOnClickListener(this);
			tv_tjkh.setOnClickListener(this);
			tv_tgbm.setOnClickListener(this);
		}

		// 设置楼盘数据
		setRecordNewHouse();
	}

	/**
	 * 设置所有按钮是否可点
	 */
	private void setAllBottonClickable(boolean clickable) {
		getTopLeft().setClickable(clickable);
		getTopRight().setClickable(clickable);
		getTopSearch().setClickable(clickable);
		getRightImagetwo().setClickable(clickable);
	}

	/**
	 * 设置楼盘信息
	 */
	private void setRecordNewHouse() {
		// Same integer test as in init, so the request is sent only when the action row is shown.
		if (StrUtil.isInteger(getItemId())) {
			// 访问网络
			FinalHttp fh = new FinalHttp();
			// The placeholder is replaced literally, e.g. itemId 123 gives
			// .../getitemid/itemid/123.
			String url = "http://listing.example/wap.php/rankapp/getitemid/itemid/{itemId}"
					.replace("{itemId}", getItemId());
			fh.get(url, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);

					try {
						// The body must parse as a JSON array. Any other reply throws and is
						// printed, and the finally block still clears the flag and posts 100.
						JSONArray jsonArray = new JSONArray(t.toString());
						if (jsonArray != null && jsonArray.length() > 0) {
							// Each element overwrites the same recordNewHouse, so with two
							// elements the second one's values are kept. optString yields "" for a
							// missing key.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								// 地址
								recordNewHouse.setAddress(object
										.optString("address"));
								// 地图
								recordNewHouse.setAmap(object.optString("amap"));
								// 佣金
								recordNewHouse.setBrokerAge(object
										.optString("brokerage"));
								// 佣金范围
								recordNewHouse.setBrokerAmount(object
										.optString("brokeramount"));
								// 佣金比例
								recordNewHouse.setBrokerRatio(object
										.optString("brokerratio"));
								// 图片
								recordNewHouse.setImgInfo(object
										.optString("imginfo"));
								// 指数
								recordNewHouse.setIndexValue(object
										.optString("indexvalue"));
								// 楼盘id
								recordNewHouse.setItemId(object
										.optString("itemid"));
								// 楼盘名称
								recordNewHouse
										.setItemName(object.optString("item"));
								// 楼盘分数
								recordNewHouse.setItemScore(object
										.optString("itemscore"));
								// 楼盘外链
								recordNewHouse.setItemUrl(object
										.optString("url"));
								// 均价
								recordNewHouse.setMoney(object
										.optString("money"));
								// 热线电话
								recordNewHouse
										.setPhone(object.optString("phone"));
								// 400热线
								recordNewHouse.setPhone400(object
										.optString("phone400"));
								// 楼盘排行
								recordNewHouse.setRank(object.optString("rank"));
								// 楼盘id
								recordNewHouse.setSelfId("0");
								// 售楼处电话
								recordNewHouse.setSellPhone(object
										.optString("sellphone"));
								// 短地址
								recordNewHouse.setShortUrl(object
										.optString("shorturl"));
								// 楼盘特色
								recordNewHouse.setSpecialty(object
										.optString("specialty"));
								// 星级评分
								recordNewHouse.setStarScore(object
										.optString("scorestar"));
								// 星级评分string
								recordNewHouse.setStarString(object
										.optString("starstr"));
								// 价格单位
								recordNewHouse
										.setUnit(object.optString("unit"));
							}
							// Returning here does not skip the finally block, so a filled record
							// still clears the flag and triggers the history insert. An empty
							// array falls through to the same finally.
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						isRunInBack = false;
						handler.sendEmptyMessage(100);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// Clearing the flag lets the buttons respond. Message 200 has no case in
					// OpenUrlHandler, so no history row is written.
					isRunInBack = false;
					handler.sendEmptyMessage(200);
				}

			});
		}
	}

	/**
	 * 设置传递过来的数据
	 */
	private void setData() {
		setCasUserId(PreferenceUtil.getUserId(getActivity()));
		isRunInBack = true;
		// Created empty before any request, so the callbacks and buttons reach a non-null record;
		// only the request fills it.
		recordNewHouse = new RecordNewHouse();
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			// Missing keys default to "", which fails the integer test and so marks a plain page.
			setWebUrl(bundle.getString("webUrl", ""));
			setItemId(bundle.getString("itemId", ""));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zxdh:
			call();
			break;
		case R.id.tv_tjkh:
			recommend();
			break;
		case R.id.tv_tgbm:
			signup();
			break;
		default:
			break;
		}

	}

	/**
	 * 拨打电话
	 */
	private void call() {
		if (isRunInBack)
			ToastUtil.show(getActivity(), "数据加载中请稍后点击");
		else if (recordNewHouse != null && recordNewHouse.getPhone() != null) {
			final Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + recordNewHouse.getPhone()));
			// ACTION_CALL starts the call directly, unlike the ACTION_VIEW used for tel: links
			// inside the page.
			startActivity(intent);
		} else
			ToastUtil.show(getActivity(), "电话号码不存在");
	}

	/**
	 * 推荐客户
	 */
	private void recommend() {
		if (isRunInBack)
			ToastUtil.show(getActivity(), "数据加载中请稍后点击");
		else {
			// Only a member, whose stored newhouse user id parses as an integer, may recommend;
			// others get a toast.
			if (!StrUtil.isInteger(newhouseUserId)) {
				ToastUtil.show(getActivity(), "只有会员用户才可以推荐客户");
			} else {
				if (recordNewHouse != null) {
					Intent intent = new Intent();
					Bundle data = new Bundle();
					// RecommendCustomerActivity receives the listing's itemid and name from the
					// reply as plain extras.
					data.putString("itemId", recordNewHouse.getItemId());
					data.putString("itemName", recordNewHouse.getItemName());
					intent.putExtras(data);
					intent.setClass(getActivity(),
							RecommendCustomerActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.show(getActivity(), "数据结构不完整");
				}
			}
		}
	}

	/**
	 * 报名
	 */
	private void signup() {
		if (isRunInBack)
			ToastUtil.show(getActivity(), "数据加载中请稍后点击");
		else {
			if (recordNewHouse != null) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// SignupActivity reads these with getExtras and defaults itemId to "0" and
				// itemName to "" when they are absent.
				data.putString("itemId", recordNewHouse.getItemId());
				data.putString("itemName", recordNewHouse.getItemName());
				intent.putExtras(data);
				intent.setClass(getActivity(), SignupActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.show(getActivity(), "数据结构不完整");
			}
		}
	}

	/**
	 * URL提取楼盘id
	 */
	private String pickItemIdForUrl(String url) {
		// Returns the path segment right after the marker, or "". Example:
		// ".../paihang/rankitem/itemid/123/index" splits into two parts, and the second splits on
		// "/" into ["123","index"], giving "123". A marker that appears twice gives three parts
		// and "". A marker at the very end gives one part, because split drops trailing empty
		// strings, and so also "".
		String id = "";
		if (url != null
				&& url.split("paihang/rankitem/itemid/").length == 2) {
			String[] strs = url
					.split("paihang/rankitem/itemid/")[1]
					.split("/");
			if (strs.length > 0) {
				id = strs[0];
			}
		}
		return id;
	}

	/**
	 * 内部类，响应事件逻辑处理器
	 */
	private class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Favorite and share both wait for the record load to finish.
			if (isRunInBack)
				ToastUtil.show(getActivity(), "数据加载中请稍后点击");
			else {
				switch (v.getId()) {
				// Favorites are saved with type "1" and the current time. The history insert in
				// OpenUrlHandler uses type "2" on the same record object.
				case R.id.iv_newhouse_search:
					// 插入到收藏
					recordNewHouse.setAddTime(DateUtil.getStringDate());
					recordNewHouse.setType("1");
					NewHouseUtil
							.addRecordNewHouse(getActivity(), recordNewHouse,
									getCasUserId());
					ToastUtil.show(getActivity(), "收藏成功");
					break;
				case R.id.iv_top_right_two:
					// urlTitle holds the last title the page reported, so sharing before any title
					// arrives passes null.
					ShareUtil.showShare(getActivity(), "分享", getUrlTitle(),
							getWebUrl());
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * 内部类，webview处理设置
	 */
	private class MainWebViewClient extends WebViewClient {
		/**
		 * Returning true means the WebView never follows a link itself. tel: links go to the
		 * dialer, in-app iteminfo links are dropped, and every other link opens a new
		 * OpenUrlActivity.
		 */
		@Override
		// 当webview里有链接的话
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 如果是webview安卓客户电话链接点击找手机进行拨打
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("haofangpaihangapp:iteminfo")) {
				// 应用内楼盘链接不处理
			} else {
				// 楼盘详情链接，带上楼盘id打开
				if (url.indexOf("paihang/rankitem/itemid/") > 0) {
					// indexOf > 0 requires the marker after position 0, which holds for any full
					// URL. Such pages open with the extracted itemId, so the listing row appears
					// there.
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							com.obdanix.hfph.ui.house.activity.OpenUrlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("webUrl", url);
					bundle.putString("itemId", pickItemIdForUrl(url));
					intent.putExtra("data", bundle);
					startActivity(intent);
				}
				// 显示所有链接
				else {
					// Other links get no itemId, so the new screen opens as a plain page.
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							com.obdanix.hfph.ui.house.activity.OpenUrlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("webUrl", url);
					intent.putExtra("data", bundle);
					startActivity(intent);
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 内部类，主Webchrome设置
	 */
	private class MainWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Fires for each loaded page, so the top title and the share title follow the current
			// page.
			setTopTitle(title);
			setUrlTitle(title);
		}
	}

	/**
	 * 静态内部类，handler
	 * 
	 */
	private static class OpenUrlHandler extends Handler {
		Activity activity;
		OpenUrlActivity openUrl;

		/**
		 * Keeps a direct reference to the activity. It is built in init on the thread running
		 * onCreate, so its messages are handled on that thread.
		 */
		public OpenUrlHandler(Activity activity, OpenUrlActivity openUrl) {
			this.activity = activity;
			this.openUrl = openUrl;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only message 100 is handled. It stamps the record with the current time and type
			// "2", then inserts it as history under the stored user id.
			case 100:
				// 插入到浏览历史
				openUrl.recordNewHouse.setAddTime(DateUtil.getStringDate());
				openUrl.recordNewHouse.setType("2");
				NewHouseUtil.addRecordNewHouse(activity,
						openUrl.recordNewHouse, openUrl.getCasUserId());
				break;
			}
		}
	}
}
