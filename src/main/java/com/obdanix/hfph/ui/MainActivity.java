/*
 * Runs the app's main screen: a sliding side menu with the stored user's profile, balance and menu
 * rows, and a content area that starts with a loading fragment. onCreate binds the views, sends
 * every menu row to one click router, starts the top-item download and, when a user name and
 * password are stored, requests a login ticket. Every onResume asks the server for version
 * numbers, reloads the user fields, redraws the menu header and loads a hidden page for the user.
 * All network callbacks report through one static MyHandler, which reloads local tables when a
 * server version is newer and swaps in the index fragment once the top-item request ends.
 */
package com.obdanix.hfph.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.models.DataVersion;
import com.obdanix.hfph.models.JsonValue;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.NewsInfo;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.slidingmenu.SlideMenu;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.ui.house.fragment.LoadingDefaultFragment;
import com.obdanix.hfph.ui.house.fragment.NewHouseIndexFragment;
import com.obdanix.hfph.ui.setting.activity.SettingMainActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyAccountInfoActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyBrowserActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyCustomerCommonActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyCustomerFieldActivity;
import com.obdanix.hfph.ui.ucenter.activity.MyFavoriteActivity;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.FileUitl;
import com.obdanix.hfph.util.LogUtil;
import com.obdanix.hfph.util.PicUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.view.RoundImageView;

import java.io.File;
import java.util.Iterator;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
	
	/**
	 * Set to this in init. Listeners, dialogs and DbUtil calls use it as their Context, so it
	 * stays null until init has run.
	 */
	private Activity activity;
	/**
	 * The fragment last placed in contentLayout. doAddFragment removes it before placing the next
	 * one, and addFragment then moves this field to the new fragment.
	 */
	private Fragment currentFragment;
	private Fragment nextFragment;
	private LinearLayout contentLayout;
	/**
	 * Reports whether the main screen or the menu is showing. closeOpenSlide reads that state to
	 * decide which way to flip.
	 */
	private SlideMenu slideMenu;
	
	//侧边栏左上角用户基本信息
	private RelativeLayout rl_leftmenu_user_info;
	private RoundImageView iv_leftmenu_userimage;
	private TextView tv_realname;
	private TextView tv_user_position;
	//消息信息
	private LinearLayout ll_leftmenu_message_info;
	private RelativeLayout rl_leftmenu_message_left;
	private TextView tv_message_countnum;
	private TextView tv_message_unreadnum;
	private LinearLayout ll_leftmenu_message_right;
	//余额信息
	private TextView tv_user_moneynum;
	//侧边栏菜单
	private LinearLayout ll_my_card;
	private LinearLayout ll_join_raffle;
	private LinearLayout ll_my_prize;
	private LinearLayout ll_my_power;
	private LinearLayout ll_my_favorite;
	private LinearLayout ll_my_browser;
	private LinearLayout ll_my_customer;
	private LinearLayout ll_in_field;
	private LinearLayout ll_setting;
	private TextView tv_menu_my_card;
	private TextView tv_menu_join_raffle;
	private TextView tv_menu_my_prize;
	private TextView tv_menu_my_power;
	private TextView tv_menu_my_favorite;
	private TextView tv_menu_my_browser;
	private TextView tv_menu_my_customer;
	private TextView tv_menu_in_field;
	//是否执行帅选查询结束
	private static boolean isComplete;
	
	/**
	 * Client descriptors sent with the login-ticket request. Each has its spaces replaced by
	 * underscores in init.
	 */
	private String os;
	private String device;
	private String app;
	private String userName;
	private String password;
	
	//用户信息
	private String casUserId;
	private String realName;
	private String nickName;
	private String sex;
	private String userLevelName;
	private String userIcon;
	private String userMoney;
	private String mobile;
	/**
	 * Only the exact string "1" makes the in-field menu row visible.
	 */
	private String isZhuchang;
	/**
	 * setNewhouseUserLogin loads its page only when this value is an integer string.
	 */
	private String newhouseUserId;
	
	/**
	 * Loaded by setNewhouseUserLogin. Nothing here reads what it shows.
	 */
	private WebView wv_main_hidden;
	
	/**
	 * One static handler that both the instance methods and the static reload methods post to.
	 * init replaces it on every onCreate, so the newest activity receives all later callbacks.
	 */
	private static Handler handler;
	/**
	 * Optional view that closeOpenSlide shows while the menu is open and hides when it closes.
	 * When it is null, nothing is toggled.
	 */
	private View closeView;
	 
	public View getCloseView() {
		return closeView;
	}

	public void setCloseView(View closeView) {
		this.closeView = closeView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		findView();
		init();
	}
	
	/**
	 * Returns Build.DISPLAY as it is. onResume only writes it to the log.
	 */
	public static String getAndroidDisplayVersion(Context context) {
		String version = Build.DISPLAY;

		return version;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			checkSiftVersion();
			setUserData();
			initLeft();
			setNewhouseUserLogin();
		}catch(Exception e){
			e.printStackTrace();
		}
		LogUtil.i("MainActivity", getAndroidDisplayVersion(this));
	}
	
	/**
	 * Holds the dialog that is showing, so its own confirm listener can dismiss it. The exit
	 * prompt and the login prompt both reuse this field.
	 */
	private AlertDialog dialog;
	
	/**
	 * Back never finishes this activity directly. It shows a confirm dialog and returns false, and
	 * only the confirm button calls BaseApplication's exit for this activity. Other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog = new AlertDialog(activity, R.drawable.dialog_alert_icon,
					"退出系统", "您确定要退出系统吗?",
					"确定", "取消", 1, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BaseApplication.getInstance().exit(activity);
							dialog.dismiss();
						}
					}, R.style.dialog);
			dialog.show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * @Title: findView
	 * @Description: 查找界面布局
	 * @return void    返回类型
	 */
	private void findView(){
		// Each cast must match the widget type declared in main_layout, or startup fails with a
		// ClassCastException.
		wv_main_hidden = (WebView)findViewById(R.id.wv_main_hidden);
		rl_leftmenu_user_info = (RelativeLayout) findViewById(R.id.rl_leftmenu_user_info);
		iv_leftmenu_userimage = (RoundImageView) findViewById(R.id.iv_leftmenu_userimage);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_user_position = (TextView) findViewById(R.id.tv_user_position);
		ll_leftmenu_message_info = (LinearLayout) findViewById(R.id.ll_leftmenu_message_info);
		rl_leftmenu_message_left = (RelativeLayout) findViewById(R.id.rl_leftmenu_message_left);
		tv_message_countnum = (TextView) findViewById(R.id.tv_message_countnum);
		tv_message_unreadnum = (TextView) findViewById(R.id.tv_message_unreadnum);
		ll_leftmenu_message_right = (LinearLayout) findViewById(R.id.ll_leftmenu_message_right);
		tv_user_moneynum = (TextView) findViewById(R.id.tv_user_moneynum);
		ll_my_card = (LinearLayout) findViewById(R.id.ll_my_card);
		ll_join_raffle = (LinearLayout) findViewById(R.id.ll_join_raffle);
		ll_my_prize = (LinearLayout) findViewById(R.id.ll_my_prize);
		ll_my_power = (LinearLayout) findViewById(R.id.ll_my_power);
		ll_my_favorite = (LinearLayout) findViewById(R.id.ll_my_favorite);
		ll_my_browser = (LinearLayout) findViewById(R.id.ll_my_browser);
		ll_my_customer = (LinearLayout) findViewById(R.id.ll_my_customer);
		ll_in_field = (LinearLayout) findViewById(R.id.ll_in_field);
		tv_menu_my_card = (TextView) findViewById(R.id.tv_menu_my_card);
		tv_menu_join_raffle = (TextView) findViewById(R.id.tv_menu_join_raffle);
		tv_menu_my_prize = (TextView) findViewById(R.id.tv_menu_my_prize);
		tv_menu_my_power = (TextView) findViewById(R.id.tv_menu_my_power);
		tv_menu_my_favorite = (TextView) findViewById(R.id.tv_menu_my_favorite);
		tv_menu_my_browser = (TextView) findViewById(R.id.tv_menu_my_browser);
		tv_menu_my_customer = (TextView) findViewById(R.id.tv_menu_my_customer);
		tv_menu_in_field = (TextView) findViewById(R.id.tv_menu_in_field);
		ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
		contentLayout = (LinearLayout) findViewById(R.id.ll_maincontent);
		slideMenu = (SlideMenu) findViewById(R.id.slidemenu);
	}

	/**
	 * Runs once from onCreate, after findView.
	 */
	private void init() {
		activity = this;
		isComplete = false;
		// Must be set before initTopItem and getLoginTGT are called, because their callbacks post
		// to this handler.
		handler=new MyHandler(this, this);
		// Each row gets a MenuItemOnClick that dispatches on the view id. A new row needs both a
		// listener here and a case in that switch.
		rl_leftmenu_user_info.setOnClickListener(new MenuItemOnClick());
		rl_leftmenu_message_left.setOnClickListener(new MenuItemOnClick());
		ll_leftmenu_message_right.setOnClickListener(new MenuItemOnClick());
		ll_my_card.setOnClickListener(new MenuItemOnClick());
		ll_join_raffle.setOnClickListener(new MenuItemOnClick());
		ll_my_prize.setOnClickListener(new MenuItemOnClick());
		ll_my_power.setOnClickListener(new MenuItemOnClick());
		ll_my_favorite.setOnClickListener(new MenuItemOnClick());
		ll_my_browser.setOnClickListener(new MenuItemOnClick());
		ll_my_customer.setOnClickListener(new MenuItemOnClick());
		ll_in_field.setOnClickListener(new MenuItemOnClick());
		ll_setting.setOnClickListener(new MenuItemOnClick());
		//缓存推荐项目信息
		initTopItem();
		//加载中界面
		Fragment fragment = new LoadingDefaultFragment();
		// This loading fragment stays until initTopItem posts 200 or 300 to the handler, which
		// replaces it with the index fragment.
		addFragment(fragment);
		// Spaces become underscores. For example, an OS version "4.4 x" would give
		// "Android_4.4_x".
		os="Android_" + StrUtil.getOSVersion().replace(" ", "_");
		device=StrUtil.getDevice().replace(" ", "_");
		app="Hfph_" +StrUtil.getVersion(this).replace(" ", "_");
		userName=PreferenceUtil.getUserName(activity);
		password=PreferenceUtil.getPassword(activity);
		// Automatic login runs only when both stored values are non-blank. The handler later logs
		// a bundle of type "tgt" whose ticket is not "error".
		if(!StrUtil.isBlank(userName)&&!StrUtil.isBlank(password)){
			CASUtil.getLoginTGT(handler, userName, password, os, device, app);
		}
	}
	
	private void setNewhouseUserLogin(){
		// Skipped when the id is blank or not an integer. Otherwise the {userid} placeholder is
		// replaced, so id 57 gives an address ending in /userid/57.
		if(StrUtil.isInteger(newhouseUserId)){
			String newHouseUserLogin = "http://app.example/wap.php/rankapp/userloginon/userid/{userid}";
			newHouseUserLogin = newHouseUserLogin.replace("{userid}", newhouseUserId);
			wv_main_hidden.loadUrl(newHouseUserLogin);
		}
	}
	
	/**
	 * Re-reads every user field from preferences on each resume, so changes made in login or
	 * account screens appear when the user returns here.
	 */
	private void setUserData(){
		casUserId = PreferenceUtil.getUserId(activity);
		newhouseUserId = PreferenceUtil.getNewhouseUserId(activity);
		userName = PreferenceUtil.getUserName(activity);
		password = PreferenceUtil.getPassword(activity);
		realName = PreferenceUtil.getRealName(activity);
		nickName = PreferenceUtil.getNickName(activity);
		sex = PreferenceUtil.getSex(activity);
		password = PreferenceUtil.getPassword(activity);
		userLevelName = PreferenceUtil.getUserLevelName(activity);
		userIcon = PreferenceUtil.getUserIcon(activity);
		userMoney = PreferenceUtil.getUserMoney(activity);
		mobile = PreferenceUtil.getMobile(activity);
		isZhuchang = PreferenceUtil.getIsZhuchang(activity);
	}

	/*
	 * 初始化侧边栏
	 */
	private void initLeft() {
		// The stored userIcon value only decides whether to try. The picture is always read from
		// the fixed file userIcon.jpg under FileUitl.filePath. If that file is missing, the image
		// view keeps whatever it showed before.
		if(!StrUtil.isBlank(userIcon)){
			String imagePath =  FileUitl.filePath+"/"+"userIcon.jpg";
			File f = new File(imagePath);
			if(f.exists()){
				Bitmap bitMap = PicUtil.getimage(imagePath);
				iv_leftmenu_userimage.setImageBitmap(bitMap);
			}
		}
		// A blank real name shows a guest label instead.
		if(StrUtil.isBlank(realName)){
			tv_realname.setText("游客");
		}else{
			tv_realname.setText(realName);
		}
		if(StrUtil.isBlank(userLevelName)){
			tv_user_position.setText("");
		}else{
			tv_user_position.setText(userLevelName);
		}
		// Both message counters are reset to 0 on every redraw. No code here sets them to anything
		// else.
		tv_message_unreadnum.setText("0");
		tv_message_countnum.setText("0");
		if(StrUtil.isBlank(userMoney)){
			tv_user_moneynum.setText("0");
		}else{
			tv_user_moneynum.setText(userMoney);
		}
		// Any value other than "1", including null, hides the row with GONE, so it takes no space
		// in the menu.
		if("1".equals(isZhuchang)){
			ll_in_field.setVisibility(View.VISIBLE);
		}else{
			ll_in_field.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 用来在主界面替换掉fragment
	 * 
	 * @param newFragment
	 */
	public void addFragment(Fragment newFragment) {

		if (currentFragment == null) {
			currentFragment = newFragment;
		}
		doAddFragment(newFragment);
		currentFragment = newFragment;
	}

	/**
	 * Removes the old fragment only if it is attached, then replaces whatever sits in
	 * contentLayout. commitAllowingStateLoss lets the handler callbacks swap fragments even after
	 * the activity state has been saved, and a change made then may be lost on restore.
	 */
	private void doAddFragment(Fragment newFragment) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (null != currentFragment && currentFragment.isAdded()) {
			transaction.remove(currentFragment);
		}
		transaction.replace(contentLayout.getId(), newFragment);
		transaction.commitAllowingStateLoss();
		getFragmentManager().executePendingTransactions();
	}
	
	/** 打开或关闭侧边栏 **/
	public void toggleMenu(View v) {
		closeOpenSlide();
	}
	
	/**
	 * @Title: checkSiftVersion
	 * @Description: 查询帅选设置参数版本
	 * @return void    返回类型
	 */
	private void checkSiftVersion() throws Exception{
		// Asks the server for the current version numbers. A message is posted only when
		// searchparam is above zero. Because optInt gives 0 for a missing or non-numeric key,
		// {"searchparam":3} posts siftVersion 3 and clientparam 0, while
		// {"searchparam":0,"clientparam":5} posts nothing.
		FinalHttp fh = new FinalHttp();
		String siftVersionUrl = "http://app.example/wap.php/rankapp/version";
		fh.get(siftVersionUrl, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				isComplete = false;
			}
			
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			 
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Set before parsing, so a body that fails to parse still counts as complete.
				isComplete = true;
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					if(jsonObject.optInt("searchparam")>0){
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putInt("siftVersion", jsonObject.optInt("searchparam"));
						data.putInt("clientparam", jsonObject.optInt("clientparam"));
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				isComplete = true;
			}
		});
	}
	
	/**
	 * @Title: updateSift
	 * @Description: 更新帅选设置参数查询
	 * @param siftVersion
	 * @param activity    参数
	 * @return void    返回类型
	 */
	private static void updateSift(final int siftVersion,final Activity activity){
		// Static so that MyHandler can call it. On success it deletes every stored sift row,
		// rebuilds the rows from the server's menu tree and writes the "sift" version only after
		// all rows are saved. If a JSONException stops it part-way, the stored version stays older
		// than the server's, and the next version check with a newer number runs the reload again.
		FinalHttp fh = new FinalHttp();
		String siftUrl = "http://app.example/wap.php/rankapp/searchparam";
		fh.get(siftUrl, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				isComplete = false;
			}
			
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			 
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					//清除之前数据
					DbUtil.deleteSearchSift(activity, "1=1");
					JSONObject jsonObject = new JSONObject(t.toString());
					//存储多选项菜单
					StringBuffer moreSelects = new StringBuffer("");
					JSONArray moreselectArray = jsonObject.getJSONArray("moreselect");
					for(int i=0;i<moreselectArray.length();i++){
						moreSelects.append(moreselectArray.getString(i));
						if(i<moreselectArray.length()-1){
							moreSelects.append(",");
						}
					}
					//第一层菜单menu
					JSONObject jsonOne = jsonObject.getJSONObject("menu");
					Iterator<?> itOne = jsonOne.keys();
					while(itOne.hasNext()) {
						String nameOne = itOne.next().toString();
						String valueOne = jsonOne.optString(nameOne);
						String[] namesOne = valueOne.split("\\|");
						//只存储需要的数据
						if(namesOne.length>1){
							SearchSift searchSiftOne = new SearchSift();
							searchSiftOne.setIsSelected("0");
							searchSiftOne.setIsMapSelected("0");
							searchSiftOne.setItemId(namesOne[0]);
							searchSiftOne.setItemName(namesOne[1]);
							searchSiftOne.setItemPinyin(nameOne);
							searchSiftOne.setOrderNum(Integer.parseInt(namesOne[0]));
							searchSiftOne.setParentId("0");
							if(StrUtil.isWordInWords(nameOne, moreSelects.toString())){
								searchSiftOne.setType("multi");
							}else{
								searchSiftOne.setType("single");
							}
							DbUtil.saveSearchSift(activity, searchSiftOne);
						}
						//第二层菜单
						JSONObject jsonTwo = jsonObject.getJSONObject(nameOne);
						Iterator<?> itTwo = jsonTwo.keys();
						while (itTwo.hasNext()) {
							String nameTwo = itTwo.next().toString();
							//只存储需要的数据
							String valueTwo = jsonTwo.optString(nameTwo);
							String[] namesTwo = valueTwo.split("\\|");
							if(namesTwo.length>1){
								SearchSift searchSiftTwo = new SearchSift();
								searchSiftTwo.setIsSelected("0");
								searchSiftTwo.setIsMapSelected("0");
								searchSiftTwo.setItemId(nameTwo);
								searchSiftTwo.setItemName(namesTwo[1]);
								searchSiftTwo.setItemPinyin(nameOne);
								searchSiftTwo.setOrderNum(Integer.parseInt(namesTwo[0]));
								searchSiftTwo.setParentId(namesOne[0]);
								// Children take their parent's multi or single mode, because the
								// check uses the first-level key nameOne.
								if(StrUtil.isWordInWords(nameOne, moreSelects.toString())){
									searchSiftTwo.setType("multi");
								}else{
									searchSiftTwo.setType("single");
								}
								DbUtil.saveSearchSift(activity, searchSiftTwo);
							}
						}
					}
					
					//菜单jzquan
					JSONObject jsonThree = jsonObject.getJSONObject("jzquan");
					Iterator<?> itThree = jsonThree.keys();
					while(itThree.hasNext()) {
						String nameThree = itThree.next().toString();
						JSONObject valueThree = jsonThree.getJSONObject(nameThree);
						Iterator<?> itFour = valueThree.keys();
						while (itFour.hasNext()) {
							String nameFour = itFour.next().toString();
							//只存储需要的数据
							String valueFour = valueThree.optString(nameFour);
							String[] namesFour = valueFour.split("\\|");
							if(namesFour.length>1){
								SearchSift searchSiftFour = new SearchSift();
								searchSiftFour.setIsSelected("0");
								searchSiftFour.setIsMapSelected("0");
								searchSiftFour.setItemId(nameFour);
								searchSiftFour.setItemName(namesFour[1]);
								searchSiftFour.setItemPinyin("jzquan");
								searchSiftFour.setOrderNum(Integer.parseInt(namesFour[0]));
								searchSiftFour.setParentId(nameThree);
								searchSiftFour.setType("single");
								DbUtil.saveSearchSift(activity, searchSiftFour);
							}
						}
					}
					// The version record is written only after every row is stored. Message 100
					// then tells the handler the reload is done.
					DataVersion dataVersion = new DataVersion();
					dataVersion.setVersionName("sift");
					dataVersion.setVersionValue(String.valueOf(siftVersion));
					DbUtil.saveDataVersion(activity, dataVersion);
					handler.sendEmptyMessage(100);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				isComplete = true;
			}
		});
	}
	
	/**
	 * Replaces the stored customerStatus rows with every key/value pair of the server object,
	 * using each key as both the key and the fourth JsonValue argument. It then records the
	 * version under "customerStatus" and posts 100. There is no onStart override here, so
	 * isComplete is not cleared while this request runs.
	 */
	private static void updateCustomerStatus(final int customerStatusVersion,final Activity activity){
		FinalHttp fh = new FinalHttp();
		String siftUrl = "http://app.example/wap.php/rankapp/clientparam";
		fh.get(siftUrl, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					//清除之前数据
					DbUtil.deleteJsonValue(activity, "type='customerStatus'");
					JSONObject jsonObject = new JSONObject(t.toString());
					Iterator<String> it = jsonObject.keys();
					while(it.hasNext()) {
						String key = it.next();
						String value = jsonObject.optString(key);
						JsonValue jsonValue = new JsonValue("customerStatus",key,value,key);
						DbUtil.saveJsonValue(activity, jsonValue);
					}
					DataVersion dataVersion = new DataVersion();
					dataVersion.setVersionName("customerStatus");
					dataVersion.setVersionValue(String.valueOf(customerStatusVersion));
					DbUtil.saveDataVersion(activity, dataVersion);
					handler.sendEmptyMessage(100);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				isComplete = true;
			}
		});
	}
	
	/**
	 * Downloads the two recommended lists, keyed "1" and "2", and stores them under the types xjb
	 * and gyj after deleting the old rows of those types. The finally block posts 200 even when
	 * parsing throws, and a network failure posts 300. The loading fragment is therefore always
	 * replaced once the request ends.
	 */
	private void initTopItem(){
		FinalHttp fh = new FinalHttp();
		String siftUrl = "http://app.example/wap.php/rankapp/topitem";
		fh.get(siftUrl, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
			}
			 
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try{
					//清除之前数据
					DbUtil.deleteNewsInfo(activity, "type='xjb' or type='gyj'");
					DbUtil.deleteNewHouseItemInfo(activity, "type='xjb' or type='gyj'");
					JSONObject jsonObject = new JSONObject(t.toString());
					// i takes only the values 1 and 2: 1 maps to xjb and 2 to gyj, and each also
					// names the JSON key to read.
					for(int i=1;i<3;i++){
						String typeName = "";
						if(i==1){
							typeName = "xjb";
						}else if(i==2){
							typeName = "gyj";
						}
						JSONObject jsonOne = jsonObject.getJSONObject(String.valueOf(i));
						//保存标题信息
						NewsInfo newsInfo = new NewsInfo(typeName,jsonOne.optString("title"),jsonOne.optString("remarks"),"");
						DbUtil.saveNewsInfo(activity, newsInfo);
						//保存推荐项目
						JSONArray arrayOne = jsonOne.getJSONArray("topvalue");
						// Each topvalue object becomes one NewHouseItemInfo. Fields the response
						// does not supply are passed as empty strings, and the fifth argument is
						// always "0".
						for(int j=0,len=arrayOne.length();j<len;j++){
							JSONObject object = arrayOne.getJSONObject(j);
							NewHouseItemInfo itemInfo = new NewHouseItemInfo(typeName, 
									object.optString("itemscore"),
									"",
									object.optString("itemid"),
									"0",
									object.optString("itemname"),
									object.optString("address"),
									object.optString("imginfo"),
									"",
									object.optString("url"),
									"",
									"",
									"",
									"",
									"",
									object.optString("money"),
									object.optString("scorestar"),
									object.optString("starstr"),
									object.optString("specialty"),
									"",
									object.optString("brokerage"),
									object.optString("unit"),
									object.optString("toporder"));
							DbUtil.saveNewHouseItemInfo(activity, itemInfo);
						}
					}
				}catch(Exception e){
					//出错时仍显示首页
				}finally{
					// Posted in every outcome, including a parse error after the deletes have run,
					// so the index always appears.
					handler.sendEmptyMessage(200);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// 300 shows the index like 200 does, and also shows a toast saying cached data is
				// in use.
				handler.sendEmptyMessage(300);
			}
		});
	}
	
	/**
	 * Shared by every login-gated row. The confirm button opens UserLoginActivity and dismisses
	 * the dialog.
	 */
	private void alertNoLogin(){
		dialog = new AlertDialog(activity, R.drawable.dialog_alert_icon,
				"提示", "该操作需要登录后进行\n要登录吗?",
				"确定", "取消", 1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(activity,UserLoginActivity.class));
						dialog.dismiss();
					}
				}, R.style.dialog);
		dialog.show();
	}

	/*************左边栏按钮跳转事件*************/
	
	/**
	 * @Title: openUserInfo
	 * @Description: 打开用户个人信息界面
	 * @return void    返回类型
	 */
	public void openUserInfo(){
		// Without a stored user id this shows the login prompt instead of the account screen.
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			startActivity(new Intent(activity,MyAccountInfoActivity.class));
		}
	}
	
	/**
	 * @Title: openUserMessage
	 * @Description: 用户系统消息入口，暂无操作
	 * @return void    返回类型
	 */
	public void openUserMessage(){
	}
	
	/**
	 * @Title: openUserPurse
	 * @Description: 余额入口，暂无操作
	 * @return void    返回类型
	 */
	public void openUserPurse(){
	}
	
	/**
	 * @Title: openMyCard
	 * @Description: 打开我的名片界面
	 * @return void    返回类型
	 */
	public void openMyCard(){
		// Highlights only this row, then starts OpenUrlActivity with a bundle under the extra key
		// "data" that holds the page address under "webUrl" and an empty "itemId". The raffle,
		// prize and power rows follow the same pattern with codes 20, 30 and 40.
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(10);
			Intent intent = new Intent();
			intent.setClass(activity,OpenUrlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webUrl", "http://app.example/wap.php/paihang/vipcenter/source/app");
			bundle.putString("itemId", "");
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * @Title: openJoinRaffle
	 * @Description: 打开我参加的抽奖界面
	 * @return void    返回类型
	 */
	public void openJoinRaffle(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(20);
			Intent intent = new Intent();
			intent.setClass(activity,OpenUrlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webUrl", "http://app.example/wap.php/paihang/lottery/source/app");
			bundle.putString("itemId", "");
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * @Title: openMyPrize
	 * @Description: 打开我的所有奖品界面
	 * @return void    返回类型
	 */
	public void openMyPrize(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(30);
			Intent intent = new Intent();
			intent.setClass(activity,OpenUrlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webUrl", "http://app.example/wap.php/paihang/vipowninfo/source/app");
			bundle.putString("itemId", "");
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * @Title: openMyPower
	 * @Description: 打开我的权益界面
	 * @return void    返回类型
	 */
	public void openMyPower(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(40);
			Intent intent = new Intent();
			intent.setClass(activity,OpenUrlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("webUrl", "http://app.example/wap.php/paihang/vipfranchiselist/source/app");
			bundle.putString("itemId", "");
			intent.putExtra("data", bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * @Title: openMyFavorite
	 * @Description: 打开我的收藏界面
	 * @return void    返回类型
	 */
	public void openMyFavorite(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(50);
			// Like the other gated rows: the highlight is moved to this row before the activity
			// starts.
			startActivity(new Intent(activity,MyFavoriteActivity.class));
		}
	}
	
	/**
	 * @Title: openMyBrowser
	 * @Description: 打开我的浏览记录界面
	 * @return void    返回类型
	 */
	public void openMyBrowser(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(60);
			startActivity(new Intent(activity,MyBrowserActivity.class));
			
		}
	}
	
	/**
	 * @Title: openMyCustomer
	 * @Description: 打开我的报备界面
	 * @return void    返回类型
	 */
	public void openMyCustomer(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(70);
			// The customer row uses code 70 and opens a native activity rather than a web page.
			startActivity(new Intent(activity,MyCustomerCommonActivity.class));
		}
	}
	
	/**
	 * @Title: openInfield
	 * @Description: 打开我的驻场客户界面
	 * @return void    返回类型
	 */
	public void openInfield(){
		if(StrUtil.isBlank(casUserId)){
			alertNoLogin();
		}else{
			setContentMenuItemUnSelect();
			setContentMenuItemSelected(80);
			// This row can only be clicked when initLeft has made it visible, which happens when
			// isZhuchang is "1".
			startActivity(new Intent(activity,MyCustomerFieldActivity.class));
		}
	}
	
	/**
	 * @Title: openSetting
	 * @Description: 打开设置界面
	 * @return void    返回类型
	 */
	public void openSetting(){
		// The only menu row opened without a login check and without changing the highlight.
		startActivity(new Intent(activity,SettingMainActivity.class));
	}
	
	/**
	 * Resets every gated row to the qtm background and font_gray_one text. Call it before
	 * setContentMenuItemSelected so that exactly one row ends up highlighted.
	 */
	private void setContentMenuItemUnSelect(){
		ll_my_card.setBackgroundResource(R.color.qtm);
		ll_join_raffle.setBackgroundResource(R.color.qtm);
		ll_my_prize.setBackgroundResource(R.color.qtm);
		ll_my_power.setBackgroundResource(R.color.qtm);
		ll_my_favorite.setBackgroundResource(R.color.qtm);
		ll_my_browser.setBackgroundResource(R.color.qtm);
		ll_my_customer.setBackgroundResource(R.color.qtm);
		ll_in_field.setBackgroundResource(R.color.qtm);
		tv_menu_my_card.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_join_raffle.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_my_prize.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_my_power.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_my_favorite.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_my_browser.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_my_customer.setTextColor(getResources().getColor(R.color.font_gray_one));
		tv_menu_in_field.setTextColor(getResources().getColor(R.color.font_gray_one));
	}
	
	/**
	 * The argument is a row code, not a resource id. The codes follow the menu order: 10 card, 20
	 * raffle, 30 prize, 40 power, 50 favorite, 60 browser, 70 customer, 80 in-field. Any other
	 * value leaves every row unhighlighted.
	 */
	private void setContentMenuItemSelected(int resId){
		switch(resId){
			case 10:
				ll_my_card.setBackgroundResource(R.color.btm);
				tv_menu_my_card.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 20:
				ll_join_raffle.setBackgroundResource(R.color.btm);
				tv_menu_join_raffle.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 30:
				ll_my_prize.setBackgroundResource(R.color.btm);
				tv_menu_my_prize.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 40:
				ll_my_power.setBackgroundResource(R.color.btm);
				tv_menu_my_power.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 50:
				ll_my_favorite.setBackgroundResource(R.color.btm);
				tv_menu_my_favorite.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 60:
				ll_my_browser.setBackgroundResource(R.color.btm);
				tv_menu_my_browser.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 70:
				ll_my_customer.setBackgroundResource(R.color.btm);
				tv_menu_my_customer.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
			case 80:
				ll_in_field.setBackgroundResource(R.color.btm);
				tv_menu_in_field.setTextColor(getResources().getColor(R.color.hfph_redfont));
				break;
		}
	}
	
	/**
	 * Routes a click by view id. An id with no case does nothing.
	 */
	private class MenuItemOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.rl_leftmenu_user_info:
					openUserInfo();
					break;
				case R.id.rl_leftmenu_message_left:
					openUserMessage();
					break;
				case R.id.ll_leftmenu_message_right:
					openUserPurse();
					break;
				case R.id.ll_setting:
					openSetting();
					break;
				case R.id.ll_my_card:
					openMyCard();
					break;
				case R.id.ll_join_raffle:
					openJoinRaffle();
					break;
				case R.id.ll_my_prize:
					openMyPrize();
					break;
				case R.id.ll_my_power:
					openMyPower();
					break;
				case R.id.ll_my_favorite:
					openMyFavorite();
					break;
				case R.id.ll_my_browser:
					openMyBrowser();
					break;
				case R.id.ll_my_customer:
					openMyCustomer();
					break;
				case R.id.ll_in_field:
					openInfield();
					break;
			}
		}
	}

	/**
	 * When the main screen is showing, this opens the menu and shows closeView. Otherwise it
	 * closes the menu and hides closeView. As long as nothing else changes closeView, it is
	 * visible exactly while the menu is open.
	 */
	public void closeOpenSlide() {
		if (slideMenu.isMainScreenShowing()) {
			slideMenu.openMenu();
			if(getCloseView() !=null){
				getCloseView().setVisibility(View.VISIBLE);
			}
		} else {
			slideMenu.closeMenu();
			if(getCloseView() !=null){
				getCloseView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles both bundle messages and bare what codes. The bundle checks run first, and then the
	 * what switch runs for every message.
	 */
	static class MyHandler extends Handler {
		Activity activity;
		MainActivity main;
		public MyHandler(Activity activity,MainActivity main) {
			this.activity = activity;
			this.main = main;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			if(bundle!=null){
				// A "tgt" bundle whose ticket is not "error" is only logged. Nothing else happens
				// with it here.
				if(bundle.getString("type")!=null&&"tgt".equals(bundle.getString("type"))){
					//验证用户名与密码是否正确
					if(bundle.getString("ticket")!=null&&!"error".equals(bundle.getString("ticket"))){
						LogUtil.i("MainActivity", "登录记录");
					}
				}
				// -1 is the default meaning "absent". A reload runs when no sift version is
				// stored, or when the stored value is an integer smaller than the server's: stored
				// 3 with server 4 reloads, while server 3 does not. A stored value that is not an
				// integer never triggers a reload.
				int siftVersion = bundle.getInt("siftVersion", -1);
				if(siftVersion>-1){
					DataVersion dataVersion = DbUtil.findDataVersionByWhere(activity, "versionName='sift'");
					if(dataVersion==null){
						updateSift(siftVersion,activity);
					}else if(StrUtil.isInteger(dataVersion.getVersionValue())&&siftVersion>Integer.parseInt(dataVersion.getVersionValue())){
						updateSift(siftVersion,activity);
					}
				}
				// Handled the same way against the "customerStatus" record. checkSiftVersion posts
				// 0 when clientparam is missing, so a first launch with no stored record still
				// reloads once.
				int customerStatusVersion = bundle.getInt("clientparam", -1);
				if(customerStatusVersion>-1){
					DataVersion dataVersion = DbUtil.findDataVersionByWhere(activity, "versionName='customerStatus'");
					if(dataVersion==null){
						updateCustomerStatus(customerStatusVersion,activity);
					}else if(StrUtil.isInteger(dataVersion.getVersionValue())&&customerStatusVersion>Integer.parseInt(dataVersion.getVersionValue())){
						updateCustomerStatus(customerStatusVersion,activity);
					}
				}
			}
			// 100 marks a reload as finished. 200 and 300 both replace the loading fragment with a
			// new index fragment, and 300 also shows a cached-data toast.
			switch (msg.what) {
				case 100:
					isComplete=true;
					break;
				case 200:
					main.addFragment(new NewHouseIndexFragment());
					break;
				case 300:
					main.addFragment(new NewHouseIndexFragment());
					ToastUtil.show(activity, "启用缓存数据");
					break;
			}
		}
	}
}
