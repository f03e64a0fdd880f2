/*
 * Shows the details of one housing project. onCreate builds the toolbar, the bottom bar, seven
 * section views and an AMap 2D map, then posts a details request if the intent carries a non-empty
 * "itemId". requestResult parses the reply into the result field, and service() spreads it to
 * preferences, a browse record, a map marker and every section view. Most click handlers do
 * nothing until result is set. A broadcast on "com.obdanix.hfph.house.reciver" carries the
 * compare-list state to the count badge, and the activity also serves as the map's location
 * source, turning location fixes into a distance on the top view.
 */
package com.obdanix.hfph.ui.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obdanix.hfph.R;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.parser.DetailsJson;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty1;
import com.obdanix.hfph.protocol.send.DetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.UserLoginActivity;
import com.obdanix.hfph.ui.details.view.HouseAroundView;
import com.obdanix.hfph.ui.details.view.HouseAssessView;
import com.obdanix.hfph.ui.details.view.HouseCommentView;
import com.obdanix.hfph.ui.details.view.HouseNewsView;
import com.obdanix.hfph.ui.details.view.HouseTopView;
import com.obdanix.hfph.ui.details.view.HouseTrendView;
import com.obdanix.hfph.ui.details.view.HouseTypeView;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.DateUtil;
import com.obdanix.hfph.util.NewHouseUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.ShareUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

public class HouseDetailsActivity extends BaseDetailsActivity implements View.OnClickListener, LocationSource, AMapLocationListener{

	/**
	 * Stays null until a response has been parsed; each click branch that reads it, the location
	 * callback and service() check it first.
	 */
	private DetailsInfoResult result;
	private String itemId;
	private compareReceiver receiver;
	private TextView comTv;
	private ToolBar toolBar;
	/**
	 * Starts false; onResume refetches the details only while this is true.
	 */
	private boolean needUpdate = false;
	private HouseTopView houseTopView; 
	private HouseNewsView houseNewsView; 
	private HouseAssessView houseAssessView; 
	private HouseTypeView houseTypeView; 
	private HouseAroundView houseAroundView; 
	private HouseTrendView houseTrendView; 
	private HouseCommentView houseCommentView; 
	private AMap aMap;
	private MapView mapView;
	private AlertDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_details);
		initToolBar("");
		initView();
		// The map is set up before any request is sent, so aMap exists by the time service() adds
		// the marker.
		initMap(savedInstanceState);
		
		itemId = getIntent().getStringExtra("itemId");
		// "".equals(null) is false, so a missing extra reaches the null check without throwing; a
		// missing or empty id sends no request and the screen stays unfilled.
		if(!"".equals(itemId) && itemId!=null){
			getDetails();	
		}
	}
	/**
	 * The buttons are read from static ToolBar fields after the ToolBar is built; all three go to
	 * onClick, which tells them apart by view id.
	 */
	protected void initToolBar(String text) {
		toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(text);
		toolBar.showRightCollectButton();
		toolBar.showRightShareButton();
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_collect_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}
	private void initView(){
		//底部栏
		findViewById(R.id.bottombar_contrast_ly).setOnClickListener(this);
		findViewById(R.id.bottombar_call_ly).setOnClickListener(this);
		findViewById(R.id.bottombar_house_ly).setOnClickListener(this);
		findViewById(R.id.bottombar_consult_ly).setOnClickListener(this);
		
		houseTopView = new HouseTopView(this);
		houseNewsView = new HouseNewsView(this);
		houseAssessView = new HouseAssessView(this);
		houseTypeView = new HouseTypeView(this);
		houseAroundView = new HouseAroundView(this);
		houseTrendView = new HouseTrendView(this);
		houseCommentView = new HouseCommentView(this);
		
		comTv = (TextView)findViewById(R.id.compare_numtext_tv);
		comTv.setOnClickListener(this);
		// Registered here and unregistered in onDestroy; the pair must stay matched across the
		// lifecycle.
		receiver = new compareReceiver();
		// The same action is sent from the compare branch of onClick, so this activity also
		// receives its own "add" broadcasts.
		IntentFilter filter = new IntentFilter("com.obdanix.hfph.house.reciver");
		registerReceiver(receiver, filter);
	}
	private void startCompareList(){
		// A comparison needs at least two projects; with fewer, only a toast is shown.
		if(BaseApplication.getCompareListItem().size()<2){
			ToastUtil.show(this, "最少选择两个楼盘进行对比");
		}else{
			Intent intent = new Intent(HouseDetailsActivity.this,CompareListActivity.class);
			startActivity(intent);
		}
	}
	private void showCompareNumtext(){
		// The badge shows the size of the shared compare list in BaseApplication, not a count kept
		// here.
		comTv.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		comTv.setVisibility(View.VISIBLE);

	}
	private void hiddenCompareNumtext(){
		if(comTv!=null){
			comTv.setVisibility(View.GONE);
		}
	}
	/**
	 * "clear" hides the badge, and "add" shows it with the current list size; any other state or a
	 * missing extra is ignored.
	 */
	class compareReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra("state");
			if("clear".equals(state)){
				hiddenCompareNumtext();
			}else if("add".equals(state)){
				showCompareNumtext();
			}
		}
		
	}
	public void addCompareItem(){
		// Only the id and name go into the compare item; with no result nothing is added, but a
		// non-empty list from earlier still shows the badge.
		if(result!=null){
			NewHouseItemInfo item = new NewHouseItemInfo();
			item.setItemId(result.getIteminfo().getId());
			item.setItemName(result.getIteminfo().getItem());
			BaseApplication.addItemToCompare(this, item);
		}
		if(BaseApplication.getCompareListItem().size()>0){
			showCompareNumtext();
		}
	}
	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView)findViewById(R.id.arround_map_view);
		// The MapView must get the saved state before getMap; onResume, onPause,
		// onSaveInstanceState and onDestroy pass the rest of its lifecycle on.
		mapView.onCreate(savedInstanceState);
		// aMap is null only on first setup, so setUpMap runs once per instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}
	private void addMarkersToMap() {
		// The amap string is read as "longitude,latitude": "117.2,31.8" yields LatLng(31.8,
		// 117.2). With no comma, a non-number or a null string this throws, and service() catches
		// that around this call.
		String loc = result.getIteminfo().getAmap();
		String[] lng = loc.split(",");
		double po1 = Double.parseDouble(lng[0]);
		double po2 = Double.parseDouble(lng[1]);
		LatLng latlng = new LatLng(po2, po1);
		aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.position(latlng)
				.title(String.valueOf(result.getIteminfo().getItem()))
				.draggable(true));
	}

	/************************************************************
	 *					加载网络数据
	 ************************************************************/
	private void getDetails(){
		DetailsSend detailsSend = new DetailsSend();
		// The reply arrives through requestResult, whose type DETAILSINFO matches the one passed
		// here.
		detailsSend.setItemid(itemId);
		sendRequest("http://newhouse.example/wap.php/rankapp/rankitem",detailsSend, "POST", ProtocolType.DETAILSINFO, requestResult);
	}
	/************************************************************
	 *					加载服务数据
	 ************************************************************/
	private void service(){
		// A bad coordinate only skips the map marker. Any other exception from the steps below
		// stops the remaining sections from being filled and is logged with a toast. Keep the
		// risky steps in mind when reordering.
		try {
			if(result!=null){
				// Runs outside the marker's own try, so a failure here skips everything after it.
				saveHouseInfo();
				try {
					addMarkersToMap();
				} catch (Exception e) {
					Log.e("HouseDetails", "marker", e);
				}
				addBrowse();
				toolBar.setToolbarCentreText(result.getIteminfo().getItem());
				houseTopView.setResult(result);
				houseNewsView.setResult(result);
				houseAssessView.setResult(result);
				houseTypeView.setResult(result);
				houseAroundView.setResult(result);
				houseTrendView.setResult(result);
				houseCommentView.setResult(result);
			}
		} catch (Exception e) {
			Log.e("HouseDetails", "service", e);
			ToastUtil.show(this, "数据加载失败");
		}
	}
	/************************************************************
	 *					保存楼盘信息
	 ************************************************************/
	private void saveHouseInfo(){
		// HouseInfoActivity reads "itemId" back from this file, so it always shows the project
		// loaded last; each load overwrites all four keys.
		PreferenceUtil.setPrefString(this, "housedetailspref", 0, "itemId", result.getIteminfo().getId());
		PreferenceUtil.setPrefString(this, "housedetailspref", 0, "itemName", result.getIteminfo().getItem());
		PreferenceUtil.setPrefString(this, "housedetailspref", 0, "itemPhone", result.getIteminfo().getPhone());
		PreferenceUtil.setPrefString(this, "housedetailspref", 0, "itemLoc", result.getIteminfo().getAmap());
	}
	/************************************************************
	 *					添加浏览记录
	 ************************************************************/
	private void addBrowse(){
		RecordNewHouse recordNewHouse = getRecordNewHouse();
		// Browse records use type "2"; the collect button saves the same record with type "1".
		recordNewHouse.setType("2");
		NewHouseUtil.addRecordNewHouse(this, recordNewHouse,PreferenceUtil.getUserId(this));
	}
	private RecordNewHouse getRecordNewHouse(){
		RecordNewHouse recordNewHouse = new RecordNewHouse();
		// Overwritten further down by the item's own addtime, so the stored time is the server's
		// value, not the current date.
		recordNewHouse.setAddTime(DateUtil.getStringDate());
		recordNewHouse.setUserId(PreferenceUtil.getUserId(this));
		
		// Every field comes from result without null checks, so callers must have a non-null
		// result.
		recordNewHouse.setItemScore(result.getIndexvalue().getItemscore());
		recordNewHouse.setItemId(result.getIteminfo().getId());
		recordNewHouse.setItemName(result.getIteminfo().getItem());
		recordNewHouse.setAddress(result.getIteminfo().getAddress());
		recordNewHouse.setImgInfo(result.getIteminfo().getImginfo());
		recordNewHouse.setShortUrl(result.getIteminfo().getShorturl());
		recordNewHouse.setItemUrl(result.getIteminfo().getUrl());
		recordNewHouse.setAmap(result.getIteminfo().getAmap());
		recordNewHouse.setMoney(result.getIteminfo().getMoney());
		recordNewHouse.setPhone(result.getIteminfo().getPhone());
		recordNewHouse.setAddTime(result.getIteminfo().getAddtime());
		recordNewHouse.setStarString(result.getIndexvalue().getStarstr());
		recordNewHouse.setSpecialty(getSpecialtyString(result.getIteminfo().getSpecialty_()));
		return recordNewHouse;
	}
	private String getSpecialtyString(List<Specialty1> list ){
		// Names are joined with a trailing separator: ["A", "B"] gives "A|B|", an empty list gives
		// "", and a null name appends "null".
		StringBuffer sb = new StringBuffer();
		for (Specialty1 s : list) {
			String sp = s.getPropertyname();
			sb.append(sp).append("|");
		}
		return sb.toString();
	}
	
	/************************************************************
	 *					界面点击事件
	 ************************************************************/
	public void onClick(View v){
		// Created on every click, though only some branches use them.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.compare_numtext_tv:
			startCompareList();
			break;
		case R.id.bottombar_contrast_ly:
			//加入对比
			addCompareItem();
			// This broadcast also reaches the activity's own receiver, which refreshes the badge
			// again after addCompareItem.
			intent.setAction("com.obdanix.hfph.house.reciver");
			intent.putExtra("state", "add");
			sendBroadcast(intent);
			break;
		case R.id.bottombar_call_ly:
			//打电话
			if(result!=null){
				String number = result.getIteminfo().getPhone();
				// 分机号前的"转"换成逗号
				int extIndex = number.indexOf("转");
				if(extIndex>=0){
					String para1 = number.substring(0, extIndex);
					String para2 = number.substring(extIndex+1, number.length());
					number = para1+","+para2;
				}
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+number));
				startActivity(intent);
			}
			break;
		case R.id.bottombar_house_ly:
			// With call-car data the user goes to CallCarActivity; otherwise, including before any
			// data has loaded, HouseSubmitActivity opens.
			if(result!=null && result.getCallcar()!=null){
				bundle.putSerializable("callcar", result.getCallcar());
				intent.putExtras(bundle);
				JumpToActivity(CallCarActivity.class,bundle);
			}else{
				Intent intent1 = new Intent(this,HouseSubmitActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.bottombar_consult_ly:
			//咨询
			if(result!=null){
				// Same extension handling as the call button; change both together.
				String number2 = result.getIteminfo().getPhone();
				// 分机号前的"转"换成逗号
				int extIndex2 = number2.indexOf("转");
				if(extIndex2>=0){
					String para1_2 = number2.substring(0, extIndex2);
					String para2_2 = number2.substring(extIndex2+1, number2.length());
					number2 = para1_2+","+para2_2;
				}
				Intent intent2 = new Intent("android.intent.action.CALL", Uri.parse("tel:"+number2));
				startActivity(intent2);
			}
			break;
		case R.id.toolbar_left_back_btn:
			finish();
			break;
		case R.id.toolbar_right_collect_btn:
			//收藏
			if(result!=null){
				String UserName = PreferenceUtil.getUserName(this);
				// Collecting needs a non-blank saved user name; without one a login prompt appears
				// and nothing is saved.
				if (StringUtil.isNotBlank(UserName)) {
					RecordNewHouse recordNewHouse = getRecordNewHouse();
					recordNewHouse.setType("1");
					NewHouseUtil.addRecordNewHouse(this, recordNewHouse,PreferenceUtil.getUserId(this));
					ToastUtil.show(this, "收藏成功");
				} else {
					alertNoLogin();
				}
			}
			break;
		case R.id.toolbar_right_share_btn:
			if(result!=null){
				// The outcome is reported by umShareListener; onActivityResult passes results on
				// to UMShareAPI so those callbacks can fire.
				ShareUtil.showShare(this, "分享", result.getIteminfo().getItem(), result.getIteminfo().getUrl(), umShareListener);
			}
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// The same id guard as in onCreate keeps a refetch from sending a missing or empty id.
		if(needUpdate && !"".equals(itemId) && itemId!=null){
			getDetails();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Pairs with registerReceiver in initView.
		unregisterReceiver(receiver);
	}
	/************************************************************
	 *				加载网络数据的返回消息
	 ************************************************************/
	RequestResult requestResult = new RequestResult() {
		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}
		// The response is cast to String and parsed; if the parser returns null, service() leaves
		// the screen unchanged.
		public void onSuccess(Object response) {
			super.onSuccess(response);
			String  json = (String) response;
			result = DetailsJson.detailsParser(json);
			
			service();
		};
		// Failure and error only call the base class, so result keeps its previous value.
		public void onFailure(CharSequence failure) {
			super.onFailure(failure);
		};
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
		}
	};
	
	/**************************************************************************************************
	 *											分享 
	 **************************************************************************************************/
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each callback shows a toast naming the platform: success, failure or cancel.
            Log.d("plat","platform"+platform);
            

            Toast.makeText(HouseDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HouseDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
      
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HouseDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
	};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the share SDK would not receive the results it needs to call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		// Making this activity the location source and enabling the location layer lets the map
		// call activate and deactivate.
		aMap.setLocationSource(this);// 设置定位资源
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
	}
	
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes that arrive after deactivate has cleared mListener are dropped.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				double lon = amapLocation.getLongitude();
				double lat = amapLocation.getLatitude();
				
				if (result != null) {
					try {
						String loc = result.getIteminfo().getAmap();
						String[] lng = loc.split(",");
						double po1 = Double.parseDouble(lng[0]);
						double po2 = Double.parseDouble(lng[1]);
						// The arguments are the user's latitude and longitude, then the project's,
						// parsed the same way as in addMarkersToMap; a bad project location only
						// skips the distance.
						houseTopView.setDiatanceTv(lat, lon, po2, po1);
					} catch (Exception e) {
						Log.e("AmapErr", "invalid project location", e);
					}
				}
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built once, so a repeated activate only replaces the listener while
		// updates keep running.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			// The client is stopped and destroyed, then nulled so the next activate builds a new
			// one.
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	private void alertNoLogin() {
		// Kept in a field so the confirm listener can dismiss it after starting the login screen.
		dialog = new AlertDialog(this,
				R.drawable.dialog_alert_icon, "提示",
				"该操作需要登录后进行\n" +
				"要登录吗?", "确定", "取消",
				1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(HouseDetailsActivity.this,
								UserLoginActivity.class));
						dialog.dismiss();
					}
				}, R.style.dialog);
		dialog.show();
	}
}
