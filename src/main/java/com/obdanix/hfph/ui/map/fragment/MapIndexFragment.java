/*
 * Drives a map-based house search screen on an AMap 2D map. A background thread loads per-area
 * summaries, and the main thread draws them as area markers. Keyword search, autocomplete picks,
 * filter choices stored in the search_sift table, area-marker taps and a hand-drawn outline each
 * fetch listings into houseList. Handler message 200 turns those listings into markerOptionsList,
 * and message 0 redraws only the markers that fall on screen. The isComplete flag blocks most user
 * actions while a request or redraw is in progress: it is cleared when a request starts and set
 * again by resetMarks, by onFailure callbacks or by onResume.
 */
package com.obdanix.hfph.ui.map.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.AutoCompletAdapter;
import com.obdanix.hfph.adapter.map.SiftMapMultiAdapter;
import com.obdanix.hfph.adapter.map.SiftMapSingleAdapter;
import com.obdanix.hfph.base.BaseSearchFragment;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.house.fragment.NewHouseIndexFragment;
import com.obdanix.hfph.ui.map.models.AreaItem;
import com.obdanix.hfph.ui.map.models.ChengquMarkerViewItem;
import com.obdanix.hfph.ui.map.view.FingerPaintView;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.LogUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图找房主页面<br>
 */
public class MapIndexFragment extends BaseSearchFragment implements AMap.OnCameraChangeListener,View.OnClickListener,AMap.OnMarkerClickListener{
	
	//城市坐标定义
	public final static LatLng LATLNG_XIAN = new LatLng(34.277158,108.962804);
	/**
	 * Fixed centres that getLatLngByAreaId returns for area ids 3, 4, 5, 6, 8, 9 and 11;
	 * LATLNG_XIAN is its fallback and also the initial and fallback camera centre at zoom 12.
	 */
	public final static LatLng LATLNG_CHENGDONG = new LatLng(34.268566,109.020767);
	public final static LatLng LATLNG_CHENGNAN = new LatLng(34.210666,108.946609);
	public final static LatLng LATLNG_CHENGXI = new LatLng(34.274240,108.848419);
	public final static LatLng LATLNG_CHENGBEI = new LatLng(34.321889,108.951416);
	public final static LatLng LATLNG_GAOXIN = new LatLng(34.261189,108.881378);
	public final static LatLng LATLNG_CHANGAN = new LatLng(34.165369,108.945408);
	public final static LatLng LATLNG_XIANYANG = new LatLng(34.324239,108.702759);
	
	/**
	 * Taken from mapView only while still null in onViewCreated, where the marker-click listener
	 * is attached once.
	 */
	private AMap aMap;
	/**
	 * Needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded from this
	 * fragment's lifecycle, which the overrides below do.
	 */
	private MapView mapView;
	
	//上部分联想词列表
	private RelativeLayout rl_autocomplet;
	private ListView lv_autocomplet;
	private LinearLayout ll_close;
	
	//输入源列表
	private AutoCompletAdapter autoCompletAdapter;
	/**
	 * Autocomplete rows keyed num, id, name, address, itemscore, money, scorestar, starstr, url
	 * and amap; doAutoComplet refills it and OnItemClickListenerImpl reads it back.
	 */
	private List<HashMap<String,String>> autoDataList;
	/**
	 * Listings from the latest search; every search path clears it before requesting, and
	 * addItemMarkers reads it when message 200 arrives.
	 */
	private List<NewHouseItemInfo> houseList;
	/**
	 * Filled on the setupAreaData worker thread and read on the main thread by setUpAreaMarkers
	 * only after message 300 is posted at the end of that thread.
	 */
	private List<AreaItem> listArea = new ArrayList<AreaItem>();
	private List<MarkerOptions> listAreaMarker = new ArrayList<MarkerOptions>();
	/**
	 * Every candidate marker: area markers are appended by setUpAreaMarkers, and addItemMarkers
	 * clears the list and replaces them with listing markers.
	 */
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	/**
	 * Subset of markerOptionsList whose projected screen point lay inside width by height on the
	 * last resetMarks run.
	 */
	private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();
	
	/**
	 * Busy gate: false while a request or marker refresh is in progress, so handlers that test it
	 * show a wait toast instead of acting.
	 */
	private boolean isComplete;
	
	private SiftMapSingleAdapter adapterSingleColumnOne;
	private SiftMapSingleAdapter adapterSingleColumnTwo;
	private SiftMapMultiAdapter adapterMultiColumnTwo;
	
	/**
	 * Full display size in pixels, taken in init; resetMarks uses it as the visible bounds for
	 * projected marker points.
	 */
	private int width;
	private int height;
	
	//地图页面布局
	private View mapLayout;
	private LayoutInflater inflater;
	
	//筛选条件
	private RelativeLayout rl_district;
	private RelativeLayout rl_price;
	private RelativeLayout rl_house_type;
	private RelativeLayout rl_more;
	
	private ImageView iv_arrow_district;
	private ImageView iv_arrow_price;
	private ImageView iv_arrow_house_type;
	private ImageView iv_arrow_more;
	
	private RelativeLayout rl_row_one;
	private LinearLayout ll_row_button;
	
	private Button bt_confirm;
	private Button bt_reset;
	
	private LinearLayout ll_row_list;
	private ListView lv_list_one;
	private ListView lv_list_two;
	private LinearLayout ll_sift_colose;
	
	private LinearLayout ll_row_four;
	private FingerPaintView fingerPaintView;
	private SeekBar sb_default;
	private ImageView iv_seek_start;
	private ImageView iv_seek_end;
	
	private TextView tv_xfph;
	private TextView tv_dtzf;
	private LinearLayout ll_hqss;
	private LinearLayout ll_kwbdc;
	private LinearLayout ll_zsbdc;
	private TextView tv_hqss;
	private TextView tv_kwbdc;
	private TextView tv_zsbdc;
	
	private LinearLayout ll_click;
	
	/**
	 * Static, so shared by every instance; setListOneColumn and setListTwoColumn replace the list
	 * object rather than fill it, so a new adapter is built after each reload.
	 */
	public static List<SearchSift> listDataColumnOne;
	public static List<SearchSift> listDataColumnTwo;
	/**
	 * Count of selected filter rows found by createParam.
	 */
	private int paramNum;
	/**
	 * Reused buffer that holds the filter path built by createParam; emptied at the start of each
	 * build.
	 */
	private StringBuffer param;
	
	/**
	 * Created in init and holding that fragment instance; codes 100, 200, 0 and 300 map to the
	 * actions listed in MyHandler.
	 */
	private static Handler handler;
	
	/**
	 * Last inflated area marker view and its holder; overwritten on every getChengquItemView call.
	 */
	private View chengquMarkerItem;
	private ChengquMarkerViewItem cqmvi;
	
	/**
	 * Last inflated listing marker view and its holder; overwritten on every getProjectMarker
	 * call.
	 */
	private View projectView;
	private MapProjectMarker projectMarker;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		LogUtil.i("sys", "mf onResume");
		super.onResume();
		// Progress 100 goes through onProgressChanged's branch for values above 50, so the slider
		// comes back styled on its map side.
		this.sb_default.setProgress(100);
		mapView.onResume();
		// Re-opens the gate on every resume, including when a request started before a pause has
		// not answered yet.
		isComplete = true;
	}
	
	@Override
	public void onPause() {
		LogUtil.i("sys", "mf onPause");
		super.onPause();
		// The MapView must see pause and resume in step with the fragment.
		mapView.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.i("sys", "mf onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Lets the MapView store its own camera and state inside the fragment's bundle.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		LogUtil.i("sys", "mf onDestroy");
		super.onDestroy();
		// Releases the MapView's resources when the fragment is destroyed.
		mapView.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setContentLayout(R.layout.map_index_fragment);
		
		// Order matters: findView must set mapView before mapView.onCreate, and init must create
		// handler before setUpMap starts the thread that posts message 300.
		inflater = LayoutInflater.from(getActivity());
		findView(view);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			// Starts centred on LATLNG_XIAN at zoom 12 until setUpAreaMarkers moves the camera to
			// the centre of the loaded areas.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LATLNG_XIAN, 12));
			aMap.setOnMarkerClickListener(this);
		}
        init();
        setUpMap();
	}
	
	/**
	 * Binds every widget by id; a layout whose view type differs from the cast throws
	 * ClassCastException here.
	 */
	private void findView(View view){
		this.rl_autocomplet = (RelativeLayout)view.findViewById(R.id.rl_autocomplet);
		this.lv_autocomplet = (ListView)view.findViewById(R.id.lv_autocomplet);
		this.ll_close = (LinearLayout)view.findViewById(R.id.ll_close);
		
		this.rl_district = (RelativeLayout)view.findViewById(R.id.rl_district);
		this.rl_price = (RelativeLayout)view.findViewById(R.id.rl_price);
		this.rl_house_type = (RelativeLayout)view.findViewById(R.id.rl_house_type);
		this.rl_more = (RelativeLayout)view.findViewById(R.id.rl_more);
		
		this.iv_arrow_district = (ImageView)view.findViewById(R.id.iv_arrow_district);
		this.iv_arrow_price = (ImageView)view.findViewById(R.id.iv_arrow_price);
		this.iv_arrow_house_type = (ImageView)view.findViewById(R.id.iv_arrow_house_type);
		this.iv_arrow_more = (ImageView)view.findViewById(R.id.iv_arrow_more);
		
		this.rl_row_one = (RelativeLayout)view.findViewById(R.id.rl_row_one);
		this.ll_row_button = (LinearLayout)view.findViewById(R.id.ll_row_button);
		this.bt_confirm = (Button)view.findViewById(R.id.bt_confirm);
		this.bt_reset = (Button)view.findViewById(R.id.bt_reset);
		this.ll_row_list = (LinearLayout)view.findViewById(R.id.ll_row_list);
		this.lv_list_one = (ListView)view.findViewById(R.id.lv_list_one);
		this.lv_list_two = (ListView)view.findViewById(R.id.lv_list_two);
		this.ll_sift_colose = (LinearLayout)view.findViewById(R.id.ll_sift_colose);
		
		this.ll_row_four = (LinearLayout)view.findViewById(R.id.ll_row_four);
		this.fingerPaintView = (FingerPaintView)view.findViewById(R.id.fingerPaintView);
		this.sb_default = (SeekBar)view.findViewById(R.id.sb_default);
		this.iv_seek_start = (ImageView)view.findViewById(R.id.iv_seek_start);
		this.iv_seek_end = (ImageView)view.findViewById(R.id.iv_seek_end);
		
		this.tv_xfph = (TextView)view.findViewById(R.id.tv_xfph);
		this.tv_dtzf = (TextView)view.findViewById(R.id.tv_dtzf);
		this.ll_hqss = (LinearLayout)view.findViewById(R.id.ll_hqss);
		this.ll_kwbdc = (LinearLayout)view.findViewById(R.id.ll_kwbdc);
		this.ll_zsbdc = (LinearLayout)view.findViewById(R.id.ll_zsbdc);
		this.tv_hqss = (TextView)view.findViewById(R.id.tv_hqss);
		this.tv_kwbdc = (TextView)view.findViewById(R.id.tv_kwbdc);
		this.tv_zsbdc = (TextView)view.findViewById(R.id.tv_zsbdc);
		
		this.mapView = (MapView)view.findViewById(R.id.mapView);
		this.ll_click = (LinearLayout)view.findViewById(R.id.ll_click);
	}
	
	/**
	 * Resets per-view state, wires every click, text and seek listener to this fragment, and
	 * creates handler; it runs before onResume, so isComplete stays false until then.
	 */
	private void init(){
		((MainActivity) getActivity()).setCloseView(ll_click);
		hiddenAutoComplet();
		hiddenListArea();
		hiddenTopTitle();
		showTopKeyword();
		
		this.autoDataList = new ArrayList<HashMap<String,String>>();
		this.houseList = new ArrayList<NewHouseItemInfo>();
		// Assigns the static column lists through this, so a new view resets them for all
		// instances.
		this.listDataColumnOne = new ArrayList<SearchSift>();
		this.listDataColumnTwo = new ArrayList<SearchSift>();
		this.paramNum = 0;
		this.param = new StringBuffer("");
		this.isComplete = false;
		
		// Built before any filter tab is opened so that resetOnclick can call notifyDataSetChanged
		// on it; lv_list_one only gets an adapter when a tab is clicked.
		this.adapterSingleColumnOne = new SiftMapSingleAdapter(this.getActivity(),MapIndexFragment.listDataColumnOne,1);
		this.lv_list_one.setOnItemClickListener(new ListOneOnItemClickListener());
		this.lv_list_two.setOnItemClickListener(new ListTwoOnItemClickListener());
		
		this.ll_click.setOnClickListener(this);
		this.getTopKeyword().addTextChangedListener(new EditChangeListener());
		this.getNewhouseSearch().setOnClickListener(this);
		
		this.ll_close.setOnClickListener(this);
		this.rl_district.setOnClickListener(this);
		this.rl_price.setOnClickListener(this);
		this.rl_house_type.setOnClickListener(this);
		this.rl_more.setOnClickListener(this);
		
		this.ll_hqss.setOnClickListener(this);
		this.ll_kwbdc.setOnClickListener(this);
		this.ll_zsbdc.setOnClickListener(this);
		
		this.bt_confirm.setOnClickListener(this);
		this.bt_reset.setOnClickListener(this);
		this.ll_sift_colose.setOnClickListener(this);
		this.tv_xfph.setOnClickListener(this);
		
		this.fingerPaintView.setMapFrament(this);
		this.sb_default.setOnSeekBarChangeListener(new SeekBarChangeListener());
		
		// Measures the whole display, not the map view, so resetMarks counts a marker as visible
		// anywhere within the screen size.
		DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		
		autoCompletAdapter = new AutoCompletAdapter(this.getActivity(), autoDataList);
		lv_autocomplet.setAdapter(autoCompletAdapter);
		
		// Picking a suggestion shows just that one listing on the map.
		lv_autocomplet.setOnItemClickListener(new OnItemClickListenerImpl());
		
		// Bound to the thread running init, the main thread, so results posted from network
		// callbacks and from the area thread are handled there.
		handler = new MyHandler(this);
	}

	private void setUpMap() {
		// Every finished camera move posts message 0, so resetMarks filters the markers again for
		// the new view.
		aMap.setOnCameraChangeListener(this);
        setupAreaData();
	}
	
	
	private void showAutoComplet(){
		rl_autocomplet.setVisibility(View.VISIBLE);
	}
	
	private void hiddenAutoComplet(){
		rl_autocomplet.setVisibility(View.GONE);
	}
	
	private void hiddenListArea(){
		// Hides the whole filter panel row, which holds both list columns and the button row.
		if(rl_row_one.getVisibility()==View.VISIBLE){
			rl_row_one.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the panel, its list row and the first column; each call only changes views that are
	 * currently GONE.
	 */
	private void showListOne(){
		if(rl_row_one.getVisibility()==View.GONE){
			rl_row_one.setVisibility(View.VISIBLE);
		}
		if(ll_row_list.getVisibility()==View.GONE){
			ll_row_list.setVisibility(View.VISIBLE);
		}
		if(lv_list_one.getVisibility()==View.GONE){
			lv_list_one.setVisibility(View.VISIBLE);
		}
	}
	
	private void showListTwo(){
		if(lv_list_two.getVisibility()==View.GONE){
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}
	
	private void hiddenListTwo(){
		if(lv_list_two.getVisibility()==View.VISIBLE){
			lv_list_two.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 标注点击事件
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Snippets take two forms: "area:<id>" from setUpAreaMarkers, and a JSON object built in
		// addItemMarkers.
		if(marker.getSnippet()!=null){
			// 处理跳转
			String snippet = marker.getSnippet();
			// An area marker other than "area:2" starts a search for that area with jzquan "0";
			// for example "area:5" requests chengqu/5/jzquan/0. "area:2" falls through to the JSON
			// parse, which throws and is swallowed.
			if(snippet.startsWith("area:")){
				String area = snippet.replace("area:", "");
				if(!"2".equals(area)){
					setupMapForSiftItem(area,"0");
					return true;
				}
			}
			try{
				JSONObject jsonObject = new JSONObject(marker.getSnippet());
				// Only JSON snippets with type "item" open HouseDetailsActivity, passing itemUrl
				// and itemId as the webUrl and itemId extras.
				if(jsonObject!=null && "item".equals(jsonObject.optString("type"))){
					Intent intent = new Intent();
					intent.setClass(getActivity(),HouseDetailsActivity.class);
					intent.putExtra("webUrl", jsonObject.optString("itemUrl"));
					intent.putExtra("itemId", jsonObject.optString("itemId"));
					startActivity(intent);
				}
			}catch (Exception e) {}
		}
		// Returning true tells the map the click is consumed in every case, handled or not.
		return true;
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		// One listener serves every clickable view registered in init and dispatches on its id;
		// unknown ids do nothing.
		switch (v.getId()) {
		case R.id.iv_newhouse_search://搜索按钮
			searchKeyword();
			break;
		case R.id.bt_confirm:
			confirmOnclick(v);//点击多选完成
			break;
		case R.id.tv_xfph://新房排行
			((MainActivity)getActivity()).addFragment(new NewHouseIndexFragment());
			break;
		case R.id.rl_district://区域
			districtSelectOnclick(v);
			break;
		case R.id.rl_price://价格
			priceSelectOnclick(v);
			break;
		case R.id.rl_house_type://户型
			houseTypeSelectOnclick(v);
			break;
		case R.id.rl_more://更多
			moreSiftSelectOnclick(v);
			break;
		case R.id.bt_reset://清空
			resetOnclick(v);
			break;
		case R.id.ll_sift_colose://关闭筛选
			hiddenListArea();
			break;
		case R.id.ll_hqss://画圈圈
			hqssOnclick(v);
			break;
		case R.id.ll_kwbdc:
			kwbdcOnclick(v);
			break;
		case R.id.ll_zsbdc:
			zsbdcOnclick(v);
			break;
		case R.id.ll_close://关闭联想
			hiddenAutoComplet();
			break;
		case R.id.ll_click:
			((MainActivity)getActivity()).closeOpenSlide();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 搜索
	 */
	private void searchKeyword(){
		// While busy, only a toast is shown and the keyword is not read.
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			final String keyword = getTopKeyword().getText().toString();
			// The previous results are dropped before the keyword check, so an empty keyword still
			// empties houseList, though no redraw follows.
			this.houseList.clear();
			// The keyword is percent-encoded before it is inserted into the URL path.
			LogUtil.i("MapIndexFragment", "http://listings.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}".replace("{keyword}", keyword));
			if(keyword!=null && keyword.length()>0){
				// Locks the screen; the lock is released on success through messages 200 then 0,
				// which end in resetMarks, or directly in onFailure.
				isComplete = false;
				FinalHttp fh = new FinalHttp();
				fh.get("http://listings.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}".replace("{keyword}", Uri.encode(keyword)), new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try{
							// This endpoint answers with a top-level JSON array; optString turns
							// absent fields into empty strings.
							JSONArray jsonArray = new JSONArray(t.toString());
							int length = jsonArray.length();
							for(int i=0;i<length;i++){
								JSONObject object = jsonArray.getJSONObject(i);
								NewHouseItemInfo itemInfo = new NewHouseItemInfo("0",object.optString("itemscore"),object.optString("indexvalue"),object.optString("itemid"),object.optString("id"),object.optString("item"),object.optString("address"),object.optString("imginfo"),object.optString("shorturl"),object.optString("url"),object.optString("phone400"),object.optString("sellphone"),object.optString("amap"),object.optString("brokeramount"),object.optString("brokerratio"),object.optString("money"),object.optString("scorestar"),object.optString("starstr"),object.optString("specialty"),object.optString("phone"),object.optString("brokerage"),object.optString("unit"),"0");
								houseList.add(itemInfo);
							}
						}catch (JSONException e) {
							e.printStackTrace();
						}finally{
							hiddenAutoComplet();
							handler.sendEmptyMessage(200);
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On network failure houseList stays empty and the map is not redrawn;
						// only the suggestions are hidden and the lock released.
						hiddenAutoComplet();
						isComplete = true;
					}
				});
			}else{
				ToastUtil.show(getActivity(), "请输入搜索关键字");
			}
		}
	}
	
	/**
	 * Hides the arrow under all four filter tabs so that only the tab chosen next is marked.
	 */
	private void hiddenAllSiftArrow(){
		if(iv_arrow_district.getVisibility()==View.VISIBLE){
			iv_arrow_district.setVisibility(View.GONE);
		}
		if(iv_arrow_price.getVisibility()==View.VISIBLE){
			iv_arrow_price.setVisibility(View.GONE);
		}
		if(iv_arrow_house_type.getVisibility()==View.VISIBLE){
			iv_arrow_house_type.setVisibility(View.GONE);
		}
		if(iv_arrow_more.getVisibility()==View.VISIBLE){
			iv_arrow_more.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Types 1 to 4 match the district, price, house type and more tabs wired in onClick; other
	 * values show no arrow.
	 */
	private void showSiftArrow(int type){
		switch (type) {
		case 1://区域
			iv_arrow_district.setVisibility(View.VISIBLE);
			break;
		case 2:
			iv_arrow_price.setVisibility(View.VISIBLE);
			break;
		case 3:
			iv_arrow_house_type.setVisibility(View.VISIBLE);
			break;
		case 4:
			iv_arrow_more.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For types 1 to 3, selects rows with the given itemPinyin whose parent is the root row
	 * (parentId '0') with that same pinyin; any other type selects the root rows other than those
	 * three. Results are ordered by orderNum.
	 */
	private void setListOneColumn(int type){
		HashMap<String, String> param = new HashMap<String, String>();
		if(1 == type){
			param.put("where", "parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='chengqu')  and itemPinyin='chengqu'");
		}else if(2 == type){
			param.put("where", "parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='unitprice')  and itemPinyin='unitprice'");
		}else if(3 == type){
			param.put("where", "parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='housetype')  and itemPinyin='housetype' ");
		}else{
			param.put("where", "parentId='0' and itemPinyin<>'chengqu' and itemPinyin<>'unitprice' and itemPinyin<>'housetype'");
		}
		param.put("order", "orderNum asc");
		// Replaces the static list object, which is why every caller builds a new adapter
		// afterwards.
		listDataColumnOne = DbUtil.listSearchSiftByParam(this.getActivity(), param);
	}
	
	/**
	 * The four tab handlers share one pattern: lock, mark the tab, reload column one, rebind a new
	 * adapter, show the panel and unlock synchronously.
	 */
	private void districtSelectOnclick(View v){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(1);
			setListOneColumn(1);
			adapterSingleColumnOne = new SiftMapSingleAdapter(this.getActivity(),MapIndexFragment.listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			showListOne();
			// District and more keep the second column visible, while price and house type hide
			// it.
			showListTwo();
			isComplete = true;
		}
	}
	
	private void priceSelectOnclick(View v){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(2);
			setListOneColumn(2);
			adapterSingleColumnOne = new SiftMapSingleAdapter(this.getActivity(),MapIndexFragment.listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			hiddenListTwo();
			showListOne();
			isComplete = true;
		}
	}
	
	private void houseTypeSelectOnclick(View v){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(3);
			setListOneColumn(3);
			adapterSingleColumnOne = new SiftMapSingleAdapter(this.getActivity(),MapIndexFragment.listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			hiddenListTwo();
			showListOne();
			isComplete = true;
		}
	}
	
	private void moreSiftSelectOnclick(View v){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(4);
			setListOneColumn(4);
			adapterSingleColumnOne = new SiftMapSingleAdapter(this.getActivity(),MapIndexFragment.listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			showListOne();
			showListTwo();
			isComplete = true;
		}
	}
	
	
	/**
	 * Shows the drawing row and the drawing view used for outline search.
	 */
	private void showFingerView(){
		if(ll_row_four.getVisibility()==View.GONE){
			ll_row_four.setVisibility(View.VISIBLE);
		}
		if(fingerPaintView.getVisibility()==View.GONE){
			fingerPaintView.setVisibility(View.VISIBLE);
		}
	}
	
	private void hiddenFingerView(){
		if(ll_row_four.getVisibility()==View.VISIBLE){
			ll_row_four.setVisibility(View.GONE);
		}
		if(fingerPaintView.getVisibility()==View.VISIBLE){
			fingerPaintView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 画圈圈
	 * @param v
	 */
	private void hqssOnclick(View v){
		// Toggles drawing mode. The selected state of ll_hqss decides the direction, and turning
		// it off also clears the drawn points.
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			if(ll_hqss.isSelected()){
				ll_hqss.setSelected(false);
				tv_hqss.setText(getResources().getString(R.string.sift_hqss));
				tv_hqss.setTextColor(getResources().getColor(R.color.hfph_white));
				fingerPaintView.clear();
				hiddenFingerView();
			}else{
				ll_hqss.setSelected(true);
				tv_hqss.setText(getResources().getString(R.string.sift_qchq));
				tv_hqss.setTextColor(getResources().getColor(R.color.hfph_black));
				showFingerView();
			}
			isComplete = true;
		}
	}
	
	/**
	 * 切换 kwbdc 筛选项的选中状态
	 * @param v
	 */
	private void kwbdcOnclick(View v){
		// Changes only the selected state, label and text colour; no request or table update
		// follows.
		if(ll_kwbdc.isSelected()){
			ll_kwbdc.setSelected(false);
			tv_kwbdc.setText(getResources().getString(R.string.sift_kwbdc));
			tv_kwbdc.setTextColor(getResources().getColor(R.color.hfph_white));
		}else{
			ll_kwbdc.setSelected(true);
			tv_kwbdc.setText(getResources().getString(R.string.sift_qckw));
			tv_kwbdc.setTextColor(getResources().getColor(R.color.hfph_black));
		}
	}
	
	/**
	 * 切换 zsbdc 筛选项的选中状态
	 * @param v
	 */
	private void zsbdcOnclick(View v){
		// Same toggle as kwbdcOnclick, for the zsbdc option.
		if(ll_zsbdc.isSelected()){
			ll_zsbdc.setSelected(false);
			tv_zsbdc.setText(getResources().getString(R.string.sift_zsbdc));
			tv_zsbdc.setTextColor(getResources().getColor(R.color.hfph_white));
		}else{
			ll_zsbdc.setSelected(true);
			tv_zsbdc.setText(getResources().getString(R.string.sift_qczs));
			tv_zsbdc.setTextColor(getResources().getColor(R.color.hfph_black));
		}
	}
	
	/**
	 * 点击完成
	 * @param v
	 */
	private void confirmOnclick(View v){
		// Runs a search from whatever is currently marked in the table, which is how multi-choice
		// picks in column two take effect.
		this.setupMapForSiftItem();
	}
	
	private void resetOnclick(View v){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			// Clears the flag on every row of the table, then mirrors that on the in-memory lists
			// so the adapters redraw without a fresh query.
			String sql = "update search_sift set isMapSelected='0'";
			DbUtil.executeSql(this.getActivity(), sql);
			setSelectForListOne("0");
			adapterSingleColumnOne.notifyDataSetChanged();
			setSelectForListTwo("0");
			// Null until a single-choice second column has been loaded by a list-one click.
			if(adapterSingleColumnTwo!=null){
				adapterSingleColumnTwo.notifyDataSetInvalidated();
			}
			isComplete = true;
		}
	}
	
	@Override
	public void onCameraChange(CameraPosition arg0) {}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// Posts instead of calling resetMarks directly, so the refresh runs after the current
		// callback returns.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Converts the drawn screen points to map coordinates and requests the listings inside that
	 * outline. It does not check or set isComplete.
	 */
	public void setupMapForPolygItem() {
		houseList.clear();
		ArrayList<Float> x = fingerPaintView.getXvalue();
		ArrayList<Float> y = fingerPaintView.getYvalue();
		// Empty, null or unequal point lists skip the request, leaving houseList cleared without a
		// redraw.
		if(x!=null && y!=null && x.size()>0 &&y.size()>0){
			if(x.size() == y.size()){
				StringBuffer params = new StringBuffer("");
				for(int i=0;i<x.size();i++){
					Float xvalue = x.get(i);
					Float yvalue = y.get(i);
					// Float touch coordinates are truncated to whole pixels before projection.
					Point point=new Point(xvalue.intValue(),yvalue.intValue());
					double lat =aMap.getProjection().fromScreenLocation(point).latitude;
					double lng =aMap.getProjection().fromScreenLocation(point).longitude;
					// Builds lng,lat pairs joined by commas with no trailing comma; for example
					// points (108.9, 34.2) and (109.0, 34.3) give "108.9,34.2,109.0,34.3".
					// Longitude comes first, matching how addItemMarkers splits the amap field.
					params.append(lng);
					params.append(",");
					params.append(lat);
					if(i<(x.size()-1)){
						params.append(",");
					}
				}
				LogUtil.i("MapIndexFragment", "http://listings.example/wap.php/rankapp/areasearch/amap/{amap}".replace("{amap}", params.toString()));
				FinalHttp fh = new FinalHttp();
				fh.get("http://listings.example/wap.php/rankapp/areasearch/amap/{amap}".replace("{amap}", params.toString()), new AjaxCallBack<Object>() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try{
							JSONObject obj = new JSONObject(t.toString());
							// The array sits under "ranklist"; if that key is missing, optString
							// yields an empty string, JSONArray rejects it, and the catch below
							// swallows the error.
							JSONArray jsonArray = new JSONArray(obj.optString("ranklist"));
							int length = jsonArray.length();
							for(int i=0;i<length;i++){
								JSONObject object = jsonArray.getJSONObject(i);
								NewHouseItemInfo itemInfo = new NewHouseItemInfo("0",object.optString("itemscore"),object.optString("indexvalue"),object.optString("itemid"),object.optString("id"),object.optString("item"),object.optString("address"),object.optString("imginfo"),object.optString("shorturl"),object.optString("url"),object.optString("phone400"),object.optString("sellphone"),object.optString("amap"),object.optString("brokeramount"),object.optString("brokerratio"),object.optString("money"),object.optString("scorestar"),object.optString("starstr"),object.optString("specialty"),object.optString("phone"),object.optString("brokerage"),object.optString("unit"),"0");
								houseList.add(itemInfo);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}finally{
							// The finally block redraws, then leaves drawing mode through
							// hqssOnclick with a throwaway view; that toggle only runs if
							// isComplete is true at that moment, otherwise a toast is shown.
							handler.sendEmptyMessage(200);
							hqssOnclick(new View(MapIndexFragment.this.getActivity()));
						}
					}
					// On failure nothing is redrawn and drawing mode stays on.
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}
				});
			}
		}
	}
	
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			houseList.clear();
			// Reads back a map built in doAutoComplet; fields that map does not hold are passed as
			// empty strings.
			HashMap<String,String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
			if(map!=null){
				// The "id" value fills both id positions of the constructor.
				NewHouseItemInfo itemInfo = new NewHouseItemInfo("0", map.get("itemscore"), "", map.get("id"), map.get("id"), map.get("name"), map.get("address"), "", "", map.get("url"), "", "", map.get("amap"), "", "", map.get("money"), map.get("scorestar"), map.get("starstr"), "", "", "", "", "0");
				houseList.add(itemInfo);
			}
			hiddenAutoComplet();
			handler.sendEmptyMessage(200);
		}
	}
	
	/**
	 * Two-way slider between the ranking and the map view of listings: above 50 it is styled for
	 * the map side, and 50 or below for the ranking side.
	 */
	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			if(progress>50){
				tv_xfph.setTextColor(getResources().getColor(R.color.font_gray_one));
				tv_dtzf.setTextColor(getResources().getColor(R.color.hfph_black));
				iv_seek_start.setImageResource(R.drawable.seekbar_end_icon);
				iv_seek_end.setVisibility(View.GONE);
				iv_seek_start.setVisibility(View.VISIBLE);
				Drawable thumb = getResources().getDrawable(R.drawable.seekbar_01);
				sb_default.setThumb(thumb);
			}else{
				tv_xfph.setTextColor(getResources().getColor(R.color.hfph_black));
				tv_dtzf.setTextColor(getResources().getColor(R.color.font_gray_one));
				iv_seek_end.setVisibility(View.VISIBLE);
				iv_seek_start.setVisibility(View.GONE);
				iv_seek_end.setVisibility(View.VISIBLE);
				Drawable thumb = getResources().getDrawable(R.drawable.seekbar_02);
				sb_default.setThumb(thumb);
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Releasing below 50 opens NewHouseIndexFragment; releasing at exactly 50 keeps the
			// ranking-side styling but opens nothing.
			if(seekBar.getProgress()<50){
				((MainActivity)getActivity()).addFragment(new NewHouseIndexFragment());
			}
			seekBar.getProgress();
		}
	}
	
	private class EditChangeListener implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Every non-empty edit sends an autocomplete request; clearing the text hides the
			// suggestion panel.
			if(s!=null && s.toString().length()>0){
				String keyword = s.toString();
				doAutoComplet(keyword);
			}else{
				hiddenAutoComplet();
			}
		}
	}
	
	private void doAutoComplet(String keyword){
		FinalHttp fh = new FinalHttp();
		// The keyword is Uri.encode-d into the path before the request is sent.
		fh.get("http://listings.example/wap.php/rankapp/autoinput/type/item/q/{keyword}".replace("{keyword}", Uri.encode(keyword)), new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try{
					JSONArray jsonArray = new JSONArray(t.toString());
					int length = jsonArray.length();
					// The list is cleared only after the response has parsed as an array, so a bad
					// response leaves the old suggestions in place.
					autoDataList.clear();
					for(int i=0;i<length;i++){
						JSONObject object = jsonArray.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// num is a 1-based rank, so the first suggestion gets "1".
						map.put("num", String.valueOf((i+1)));
						map.put("id",object.optString("itemid"));
						map.put("name",object.optString("item"));
						map.put("address",object.optString("address"));
						map.put("itemscore",object.optString("itemscore"));
						map.put("money",object.optString("money"));
						map.put("scorestar",object.optString("scorestar"));
						map.put("starstr",object.optString("starstr"));
						map.put("url",object.optString("url"));
						map.put("amap",object.optString("amap"));
						autoDataList.add(map);
					}
					// The panel is shown here, and message 100 notifies the adapter later from the
					// handler.
					showAutoComplet();
					handler.sendEmptyMessage(100);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	/**
	 * Branches on the picked row: chengqu rows load jzquan children, unitprice and housetype rows
	 * search at once, and any other row opens its own children in column two.
	 */
	private class ListOneOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Hidden while the second column is rebuilt, and shown again at the end of the method.
			lv_list_two.setVisibility(View.GONE);
			SearchSift searchSift = (SearchSift) parent.getAdapter().getItem(position);
			if("chengqu".equals(searchSift.getItemPinyin())){
				// Single-choice rule: clears every sibling with the same parent and pinyin in the
				// table and in memory, then marks and saves only this row by tid.
				String sql = "update search_sift set isMapSelected='0' where parentid='"+searchSift.getParentId()+"' and itemPinyin='chengqu'";
				DbUtil.executeSql(getActivity(), sql);
				setSelectForListOne("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				
				//重置并加载居住圈列表
				sql = "update search_sift set isMapSelected='0' where itemPinyin='jzquan'";
				DbUtil.executeSql(getActivity(), sql);
				setListTwoColumn(searchSift.getItemId(),"jzquan");
				adapterSingleColumnTwo = new SiftMapSingleAdapter(MapIndexFragment.this.getActivity(),listDataColumnTwo,2);
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				showListButton(2);
			}else if("unitprice".equals(searchSift.getItemPinyin()) || "housetype".equals(searchSift.getItemPinyin())){
				String sql = "update search_sift set isMapSelected='0' where parentid='"+searchSift.getParentId()+"' and itemPinyin='"+searchSift.getItemPinyin()+"'";
				DbUtil.executeSql(getActivity(), sql);
				setSelectForListOne("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				// Price and house type choices trigger the search immediately, without the confirm
				// button.
				setupMapForSiftItem();
			}else{
				// Root rows from tab 4 are marked without clearing their siblings; createParam
				// ignores them because it only reads rows whose parentId is not '0'.
				if("single".equals(searchSift.getType())){
					searchSift.setIsMapSelected("1");
					DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
					adapterSingleColumnOne.notifyDataSetChanged();
					setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
					adapterSingleColumnTwo = new SiftMapSingleAdapter(MapIndexFragment.this.getActivity(),listDataColumnTwo,1);
					lv_list_two.setAdapter(adapterSingleColumnTwo);
					// Single-type children get a single adapter and only the reset button;
					// multi-type children get checkboxes and both buttons, because confirm is
					// needed to search.
					showListButton(2);
				}else{
					searchSift.setIsMapSelected("1");
					DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
					adapterSingleColumnOne.notifyDataSetChanged();
					setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
					adapterMultiColumnTwo = new SiftMapMultiAdapter(MapIndexFragment.this.getActivity(),listDataColumnTwo);
					lv_list_two.setAdapter(adapterMultiColumnTwo);
					showListButton(3);
				}
			}
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}
	
	private class ListTwoOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Single rows replace their siblings' choice and search at once; multi rows only
			// toggle and save, waiting for confirm.
			SearchSift searchSift = (SearchSift) parent.getAdapter().getItem(position);
			if("single".equals(searchSift.getType())){
				String sql = "update search_sift set isMapSelected='0' where parentId='"+searchSift.getParentId()+"' and itemPinyin='"+searchSift.getItemPinyin()+"'";
				DbUtil.executeSql(getActivity(), sql);
				setSelectForListTwo("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
				adapterSingleColumnTwo.notifyDataSetInvalidated();
				setupMapForSiftItem();
			}else if("multi".equals(searchSift.getType())){
				// Rows without a view holder tag are ignored.
				if(view.getTag()==null){
					return;
				}
				SiftMapMultiAdapter.ViewHolder viewHolder = (SiftMapMultiAdapter.ViewHolder)view.getTag();
				if(viewHolder.name.isChecked()){
					viewHolder.name.setChecked(false);
					searchSift.setIsMapSelected("0");
				}else{
					viewHolder.name.setChecked(true);
					searchSift.setIsMapSelected("1");
				}
				DbUtil.updateSearchSift(getActivity(), searchSift, "tid="+searchSift.getTid());
				adapterMultiColumnTwo.notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Mirrors a table-wide flag change onto the cached column objects; a null list is skipped.
	 */
	private void setSelectForListOne(String isSelected){
		if(listDataColumnOne!=null){
			for(SearchSift sift : listDataColumnOne){
				sift.setIsMapSelected(isSelected);
			}
		}
	}
	
	private void setSelectForListTwo(String isSelected){
		if(listDataColumnTwo!=null){
			for(SearchSift sift : listDataColumnTwo){
				sift.setIsMapSelected(isSelected);
			}
		}
	}
	
	/**
	 * Loads the children of parentId that carry the given pinyin, ordered by orderNum, into the
	 * static second-column list.
	 */
	private void setListTwoColumn(String parentId,String pinyin){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("where",  "parentId='"+parentId+"' and itemPinyin='"+pinyin+"'");
		param.put("order", "orderNum asc");
		listDataColumnTwo = DbUtil.listSearchSiftByParam(this.getActivity(), param);
	}
	
	/**
	 * Type 1 shows only confirm, 2 only reset and 3 both; the button row itself is made visible
	 * first.
	 */
	private void showListButton(int type){
		if(ll_row_button.getVisibility()==View.GONE){
			ll_row_button.setVisibility(View.VISIBLE);
		}
		switch (type) {
		case 1:
			if(bt_confirm.getVisibility()==View.GONE){
				bt_confirm.setVisibility(View.VISIBLE);
			}
			if(bt_reset.getVisibility()==View.VISIBLE){
				bt_reset.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(bt_reset.getVisibility()==View.GONE){
				bt_reset.setVisibility(View.VISIBLE);
			}
			if(bt_confirm.getVisibility()==View.VISIBLE){
				bt_confirm.setVisibility(View.GONE);
			}
			break;
		case 3:
			if(bt_confirm.getVisibility()==View.GONE){
				bt_confirm.setVisibility(View.VISIBLE);
			}
			if(bt_reset.getVisibility()==View.GONE){
				bt_reset.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Searches with every filter row marked in the table; the lock is released through messages
	 * 200 and 0 on success or in onFailure.
	 */
	private void setupMapForSiftItem(){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenListArea();
			createParam();
			houseList.clear();
			FinalHttp fh = new FinalHttp();
			LogUtil.i("MapIndexFragment", "http://listings.example/wap.php/rankapp/areasearch/{param}".replace("{param}", param.toString()));
			// The filter path from createParam is appended after areasearch/; with no selection it
			// is empty and the address ends in the slash.
			String url = "http://listings.example/wap.php/rankapp/areasearch/{param}".replace("{param}", param.toString());
			fh.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try{
						JSONObject obj = new JSONObject(t.toString());
						JSONArray jsonArray = new JSONArray(obj.optString("ranklist"));
						int length = jsonArray.length();
						for(int i=0;i<length;i++){
							JSONObject object = jsonArray.getJSONObject(i);
							NewHouseItemInfo itemInfo = new NewHouseItemInfo("0",object.optString("itemscore"),object.optString("indexvalue"),object.optString("itemid"),object.optString("id"),object.optString("item"),object.optString("address"),object.optString("imginfo"),object.optString("shorturl"),object.optString("url"),object.optString("phone400"),object.optString("sellphone"),object.optString("amap"),object.optString("brokeramount"),object.optString("brokerratio"),object.optString("money"),object.optString("scorestar"),object.optString("starstr"),object.optString("specialty"),object.optString("phone"),object.optString("brokerage"),object.optString("unit"),"0");
							houseList.add(itemInfo);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						// The finally block redraws even on a parse error, which also releases the
						// lock through resetMarks.
						handler.sendEmptyMessage(200);
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					isComplete = true;
				}
			});
		}
	}
	
	/**
	 * Builds a path of pinyin/id segments from the selected non-root rows. Single rows each add
	 * /pinyin/id, and multi rows sharing a pinyin are joined by commas. For example single
	 * (chengqu, 5) and multi (x, 7), (x, 9) give "/chengqu/5/x/7,9", which becomes
	 * "chengqu/5/x/7,9".
	 */
	private void createParam(){
		this.paramNum = 0;
		this.param.delete(0, param.length());
		String sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isMapSelected='1' and type='single'";
		List<DbModel> listSingle = DbUtil.listBySql(getActivity(), sql);
		if(listSingle!=null && listSingle.size()>0){
			this.paramNum = this.paramNum+listSingle.size();
			for(DbModel model : listSingle){
				this.param.append("/");
				this.param.append(model.getString("itemPinyin"));
				this.param.append("/");
				this.param.append(model.getString("itemId"));
			}
		}
		
		// Sorting by itemPinyin then orderNum places rows of one group next to each other, which
		// the comma grouping below relies on.
		sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isMapSelected='1' and type='multi' order by itemPinyin,orderNum";
		List<DbModel> listMulti = DbUtil.listBySql(getActivity(), sql);
		if(listMulti!=null && listMulti.size() >0){
			this.paramNum = this.paramNum+listMulti.size();
			String itemPinyin = "";
			for(DbModel model : listMulti){
				// A row with the same pinyin as the previous one extends the current group; any
				// other pinyin starts a new /pinyin/id segment.
				if(model.getString("itemPinyin").equals(itemPinyin)){
					param.append(",");
					param.append(model.getString("itemId"));
				}else{
					itemPinyin = model.getString("itemPinyin");
					param.append("/");
					param.append(itemPinyin);
					param.append("/");
					param.append(model.getString("itemId"));
				}
			}
		}
		// Removes the leading slash that the first segment added.
		if(param.length()>0){
			param.deleteCharAt(0);
		}
	}
	
	/**
	 * Static nested class holding an explicit fragment reference; message codes: 100 refresh
	 * suggestions, 200 build listing markers, 0 filter on-screen markers, 300 draw area markers.
	 */
	private static class MyHandler extends Handler{
		MapIndexFragment mapIndex;
		public MyHandler(MapIndexFragment mapIndex){
			this.mapIndex = mapIndex;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				mapIndex.autoCompletAdapter.notifyDataSetChanged();
				break;
			case 200:
				mapIndex.addItemMarkers();
				break;
			case 0:
				mapIndex.resetMarks();
				break;
			case 300:
				mapIndex.setUpAreaMarkers();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 设置显示在屏幕范围内的标注
	 */
	private void resetMarks(){
		Projection projection = aMap.getProjection();
		markerOptionsListInView.clear();
		for (MarkerOptions mp : markerOptionsList) {
			Point p = projection.toScreenLocation(mp.getPosition());
			if(p.x>=0 &&p.y>=0 &&p.x<= width &&p.y<= height){
				markerOptionsListInView.add(mp);
			}
		}
		// Clearing the map removes every marker, so only the on-screen subset is drawn again.
		aMap.clear();
		for (MarkerOptions cluster : markerOptionsListInView) {
			aMap.addMarker(cluster);
		}
		// This is the point where finished searches and camera moves re-open the gate.
		isComplete = true;
	}
	
	/**
	 * The amap field is read as "lng,lat": index 1 becomes latitude and index 0 longitude. Entries
	 * without exactly two parts are skipped, and a non-numeric part makes parseDouble throw on the
	 * main thread.
	 */
	public void addItemMarkers(){
		markerOptionsList.clear();
		for(NewHouseItemInfo itemInfo : houseList){
			if(itemInfo.getAmap()!=null && itemInfo.getAmap().length() > 0){
				String[] amaps = itemInfo.getAmap().split(",");
				if(amaps.length==2){
					LatLng latLng = new LatLng(Double.parseDouble(amaps[1]),Double.parseDouble(amaps[0]));
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng);
					markerOptions.title(itemInfo.getItemName());
					// Builds the type/itemUrl/itemId JSON that onMarkerClick parses; if building
					// fails, the snippet stays "{}" and a click does nothing.
					String jsonStr = "{}";
					try{
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("type","item");
						jsonObject.put("itemUrl",itemInfo.getItemUrl());
						jsonObject.put("itemId",itemInfo.getItemId());
						jsonStr = jsonObject.toString();
					}catch (Exception e) {}
					markerOptions.snippet(jsonStr);
					markerOptions.draggable(false);
					markerOptions.visible(true);
					
					// The icon is the item's name, star string and star score drawn into a bitmap.
					View v = getProjectMarker(itemInfo.getItemName(),itemInfo.getStarString(),itemInfo.getStarScore());
					markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(v)));
					markerOptionsList.add(markerOptions);
				}
			}
		}
		// Queues the on-screen filter instead of adding markers here; resetMarks then draws them
		// and unlocks.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Inflates a fresh view with no parent on every call and fills its three text views in order.
	 */
	private View getProjectMarker(String name,String star,String price){
		projectView = inflater.inflate(R.layout.map_project_marker_item, null);
		projectMarker = new MapProjectMarker();
		
		projectMarker.tv_item_name = (TextView)projectView.findViewById(R.id.tv_item_name);
		projectMarker.tv_item_star = (TextView)projectView.findViewById(R.id.tv_item_star);
		projectMarker.tv_item_price = (TextView)projectView.findViewById(R.id.tv_item_price);
		
		projectView.setTag(projectMarker);
		
		projectMarker.tv_item_name.setText(name);
		projectMarker.tv_item_star.setText(star);
		projectMarker.tv_item_price.setText(price);
		
		return projectView;
	}
	
	private class MapProjectMarker{
		TextView tv_item_name;
		TextView tv_item_star;
		TextView tv_item_price;
	}
	
	/**
	 * Measures with UNSPECIFIED so the view takes its natural size, lays it out at the origin,
	 * renders the drawing cache and returns a bitmap created from it.
	 */
	private Bitmap getViewBitmap(View addViewContent) {
		addViewContent.setDrawingCacheEnabled(true);
		addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),addViewContent.getMeasuredHeight());
		addViewContent.buildDrawingCache();
		Bitmap cacheBitmap = addViewContent.getDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		return bitmap;
	}
	
	private void setupAreaData(){
		// Blocking HttpURLConnection I/O runs on a worker thread; only message 300 crosses back to
		// the main thread.
		new Thread(){
			public void run() {
				try{
					listArea.clear();
					URL url = new URL("http://listings.example/wap.php/paihang/appchengqulist/chengqu/");
					HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
					// Only the connect step is limited, to 5000 ms.
					httpconn.setConnectTimeout(5000);
					if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStreamReader inputReader = new InputStreamReader(httpconn.getInputStream());
						BufferedReader bufReader = new BufferedReader(inputReader);
						String line = "";
						String data = "";
						// Lines are concatenated without their line breaks.
						while ((line = bufReader.readLine()) != null){
							data= data + line;
						}
						if(data.length()>0){
							// Turns every parenthesis into a square bracket so the body parses as
							// a JSON array.
							data = data.replace("(", "[").replace(")", "]");
							JSONArray jsonArray = new JSONArray(data);
							if(jsonArray!=null && jsonArray.length()>0){
								for(int i=0;i<jsonArray.length();i++){
									JSONObject object = jsonArray.getJSONObject(i);
									// Each array element maps area ids to JSON strings holding
									// chengqu and indexitemcount; for example key "5" becomes an
									// AreaItem placed at LATLNG_CHENGXI.
									Iterator<String> iterator = object.keys();
									while(iterator.hasNext()){
										Object key = iterator.next();
										JSONObject areaJsonObject = new JSONObject(object.optString(key.toString()));
										if(areaJsonObject!=null){
											AreaItem areaItem = new AreaItem(key.toString(), areaJsonObject.optString("chengqu"), areaJsonObject.optString("indexitemcount"),getLatLngByAreaId(key.toString()));
											listArea.add(areaItem);
										}
									}
								}
							}
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Posted even after an error or a non-200 answer; with listArea empty,
					// setUpAreaMarkers just centres on LATLNG_XIAN.
					handler.sendEmptyMessage(300);
				}
			}
		}.start();
	}
	
	
	/**
	 * Ids that are not integers, or that have no case, fall back to LATLNG_XIAN; for example "7"
	 * returns LATLNG_XIAN.
	 */
	private LatLng getLatLngByAreaId(String areaId){
		if(StrUtil.isInteger(areaId)){
			switch (Integer.parseInt(areaId)) {
			case 3:
				return LATLNG_CHENGDONG;
			case 4:
				return LATLNG_CHENGNAN;
			case 5:
				return LATLNG_CHENGXI;
			case 6:
				return LATLNG_CHENGBEI;
			case 8:
				return LATLNG_GAOXIN;
			case 9:
				return LATLNG_CHANGAN;
			case 11:
				return LATLNG_XIANYANG;
			default:
				break;
			}
		}
		return LATLNG_XIAN;
	}
	
	/**
	 * Adds each area marker to the map at once and also to markerOptionsList, so camera moves keep
	 * them until addItemMarkers replaces that list.
	 */
	private void setUpAreaMarkers(){
		int i=0;
		double lat = 0.0d,lng = 0.0d;
		for(AreaItem item : listArea){
			MarkerOptions markerOptions = new MarkerOptions();
			// Anchors the icon at its horizontal centre and 80% of its height.
			markerOptions.anchor(0.5f, 0.8f);
			lat = lat+item.getAmapLatLng().latitude;
			lng = lng+item.getAmapLatLng().longitude;
			markerOptions.position(item.getAmapLatLng());
			markerOptions.title(item.getAreaName());
			// The "area:" prefix is what onMarkerClick tests to start an area search.
			markerOptions.snippet("area:"+item.getAreaId());
			markerOptions.draggable(false);
			markerOptions.visible(true);
			View v = getChengquItemView(item.getAreaName(),item.getItemCount()+"个楼盘");
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(v)));
			aMap.addMarker(markerOptions);
			this.markerOptionsList.add(markerOptions);
			i++;
		}
		// Centres on the mean of all area positions; for example LATLNG_CHENGDONG and
		// LATLNG_CHENGXI average to (34.271403, 108.934593). With no areas, lat stays 0, so i is
		// never used as a zero divisor.
		if(lat>0){
			LatLng moveLatlng = new LatLng(lat/i, lng/i);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(moveLatlng, 12));
		}else{
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LATLNG_XIAN, 12));
		}
	}
	
	/**
	 * Inflates a fresh area marker view, sets its name and description, and returns it for
	 * getViewBitmap.
	 */
	private View getChengquItemView(String name,String desc){
		chengquMarkerItem = this.inflater.inflate(R.layout.hfph_map_chengqu_marker_item, null);
		cqmvi = new ChengquMarkerViewItem();
		cqmvi.areaName = (TextView)chengquMarkerItem.findViewById(R.id.tv_areaname);
		cqmvi.areaDesc = (TextView)chengquMarkerItem.findViewById(R.id.tv_areadesc);
		cqmvi.areaName.setText(name);
		cqmvi.areaDesc.setText(desc);
		return chengquMarkerItem;
	}
	
	/**
	 * Overload used by area marker taps: it sends the fixed path
	 * chengqu/<chengqu>/jzquan/<juzhuquan>, ignoring the table selections and leaving param
	 * unchanged; ("5", "0") requests chengqu/5/jzquan/0.
	 */
	private void setupMapForSiftItem(String chengqu,String juzhuquan){
		if(!isComplete){
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else{
			isComplete = false;
			hiddenListArea();
			houseList.clear();
			FinalHttp fh = new FinalHttp();
			String url = "http://listings.example/wap.php/rankapp/areasearch/{param}".replace("{param}", "chengqu/"+chengqu+"/jzquan/"+juzhuquan);
			fh.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try{
						JSONObject obj = new JSONObject(t.toString());
						JSONArray jsonArray = new JSONArray(obj.optString("ranklist"));
						int length = jsonArray.length();
						for(int i=0;i<length;i++){
							JSONObject object = jsonArray.getJSONObject(i);
							NewHouseItemInfo itemInfo = new NewHouseItemInfo("0",object.optString("itemscore"),object.optString("indexvalue"),object.optString("itemid"),object.optString("id"),object.optString("item"),object.optString("address"),object.optString("imginfo"),object.optString("shorturl"),object.optString("url"),object.optString("phone400"),object.optString("sellphone"),object.optString("amap"),object.optString("brokeramount"),object.optString("brokerratio"),object.optString("money"),object.optString("scorestar"),object.optString("starstr"),object.optString("specialty"),object.optString("phone"),object.optString("brokerage"),object.optString("unit"),"0");
							houseList.add(itemInfo);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						handler.sendEmptyMessage(200);
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					isComplete = true;
				}
			});
		}
	}
	
}
