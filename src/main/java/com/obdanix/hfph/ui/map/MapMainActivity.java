/*
 * Shows new-house projects as clustered markers on an AMap 2D map, and lets the user find them by
 * keyword, by filter lists stored in the local search_sift table, or by a shape drawn over the
 * map. Each search path clears houseList, issues an HTTP GET, fills houseList from the JSON array
 * reply and posts message 200 to a Handler. addItemMarkers then turns the houses into marker
 * options and posts 0, and resetMarks groups the on-screen ones into clusters and redraws the map.
 * Filter choices are kept in the isMapSelected column, which createParam reads back to build the
 * request path. Finished camera moves also post 0 so the clusters follow the viewport, and
 * clicking an item marker opens its page.
 */
package com.obdanix.hfph.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.ui.map.view.FingerPaintForMapMainView;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.LogUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own camera, click and marker-click listener; onClick dispatches on view id,
 * and map redraws go through the MyHandler instance so they run on the thread that created it in
 * init.
 */
public class MapMainActivity extends Activity implements AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnMarkerClickListener{

	
	/**
	 * Fixed points given as latitude then longitude; onCreate centres the camera on LATLNG_XIAN at
	 * zoom 12.
	 */
	public static final LatLng LATLNG_XIAN=new LatLng(34.277158,108.962804);
	public static final LatLng LATLNG_CHENGDONG=new LatLng(34.268566,109.020767);
	public static final LatLng LATLNG_CHENGNAN=new LatLng(34.210666,108.946609);
	public static final LatLng LATLNG_CHENGXI=new LatLng(34.274240,108.848419);
	public static final LatLng LATLNG_CHENGBEI=new LatLng(34.321889,108.951416);
	public static final LatLng LATLNG_GAOXIN=new LatLng(34.261189,108.881378);
	public static final LatLng LATLNG_CHANGAN=new LatLng(34.165369,108.945408);

	private LayoutInflater inflater;
	private Activity activity;

	private ImageView topBack;
	private EditText et_newhouse_keyword;
	private ImageView iv_newhouse_search;

	// 自动输入
	private RelativeLayout rl_autocomplet;
	private ListView lv_autocomplet;
	private LinearLayout ll_close;
	/**
	 * Suggestion rows keyed num, id, name and address, filled by doAutoComplet. The same list
	 * object is held by autoCompletAdapter, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<HashMap<String, String>> autoDataList;
	private AutoCompletAdapter autoCompletAdapter;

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
	private SiftMapSingleAdapter adapterSingleColumnOne;
	/**
	 * Rows of the first filter column. setListOneColumn replaces this list with a new query
	 * result, so every handler that reloads it builds a new adapter afterwards; otherwise the
	 * ListView would keep showing the old list.
	 */
	public static List<SearchSift> listDataColumnOne;
	private SiftMapSingleAdapter adapterSingleColumnTwo;
	private SiftMapMultiAdapter adapterMultiColumnTwo;
	/**
	 * Rows of the second column, replaced by setListTwoColumn in the same way; resetOnclick and
	 * ListTwoOnItemClickListener change the flags of these objects directly.
	 */
	public static List<SearchSift> listDataColumnTwo;
	private LinearLayout ll_row_four;
	private FingerPaintForMapMainView fingerPaintView;
	private LinearLayout ll_hqss;
	private LinearLayout ll_kwbdc;
	private LinearLayout ll_zsbdc;
	private TextView tv_hqss;
	private TextView tv_kwbdc;
	private TextView tv_zsbdc;

	/**
	 * Results of the latest search of any kind; it is cleared at the start of each search and read
	 * by addItemMarkers.
	 */
	private List<NewHouseItemInfo> houseList;
	
	private MapView mapView;
	private AMap aMap;
	/**
	 * Options for every house with usable coordinates, rebuilt by addItemMarkers.
	 * markerOptionsListInView holds the subset whose screen position falls on the display, and it
	 * is recomputed on every resetMarks.
	 */
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
	private ArrayList<MarkerOptions> markerOptionsListInView = new ArrayList<MarkerOptions>();
	
	private View mapLayout;
	private View projectView;
	/**
	 * Last inflated marker view and its holder, overwritten on each getProjectMarker call.
	 */
	private MapProjectMarker projectMarker;
	private Handler handler;
	
	/**
	 * Path segment for the filter request and the number of selected rows it came from;
	 * createParam rebuilds both from scratch.
	 */
	private StringBuffer param;
	private int paramNum;
	/**
	 * Display size in pixels, read in init and used by resetMarks as the visible screen rectangle.
	 */
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_index_layout);
		
		inflater = LayoutInflater.from(this);
		activity = this;

		findView();
		// findView must run first so that mapView is bound. The MapView then receives the saved
		// state before its map is requested.
		mapView.onCreate(savedInstanceState);

		// aMap is null on every fresh instance, so this block always runs here, and marker clicks
		// are routed to onMarkerClick from the start.
		if (aMap == null) {
			aMap =mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LATLNG_XIAN, 12));
			aMap.setOnMarkerClickListener(this);
		}
		
		// init creates handler, so the camera listener is registered only after it; this keeps
		// onCameraChangeFinish from posting to a null handler.
		init();
		setUpMap();
	}

	@Override
	public void onResume() {
		LogUtil.i("sys", "mf onResume");
		super.onResume();
		// Each matching activity callback also calls the MapView's own lifecycle method, as here
		// and in onPause, onSaveInstanceState and onDestroy.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		LogUtil.i("sys", "mf onPause");
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		LogUtil.i("sys", "mf onSaveInstanceState");
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		LogUtil.i("sys", "mf onDestroy");
		super.onDestroy();
		mapView.onDestroy();
	}

	private void findView() {
		// Binds every widget by id; init and the click handlers use these fields without null
		// checks.
		topBack = (ImageView) findViewById(R.id.iv_newhouse_back);
		et_newhouse_keyword = (EditText) findViewById(R.id.et_newhouse_keyword);
		iv_newhouse_search = (ImageView) findViewById(R.id.iv_newhouse_search);

		// 自动完成
		rl_autocomplet = (RelativeLayout) findViewById(R.id.rl_autocomplet);
		lv_autocomplet = (ListView) findViewById(R.id.lv_autocomplet);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);

		// sift区域
		rl_district = (RelativeLayout) findViewById(R.id.rl_district);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		rl_house_type = (RelativeLayout) findViewById(R.id.rl_house_type);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		iv_arrow_district = (ImageView) findViewById(R.id.iv_arrow_district);
		iv_arrow_price = (ImageView) findViewById(R.id.iv_arrow_price);
		iv_arrow_house_type = (ImageView) findViewById(R.id.iv_arrow_house_type);
		iv_arrow_more = (ImageView) findViewById(R.id.iv_arrow_more);
		rl_row_one = (RelativeLayout) findViewById(R.id.rl_row_one);
		ll_row_button = (LinearLayout) findViewById(R.id.ll_row_button);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_reset = (Button) findViewById(R.id.bt_reset);
		ll_row_list = (LinearLayout) findViewById(R.id.ll_row_list);
		lv_list_one = (ListView) findViewById(R.id.lv_list_one);
		lv_list_two = (ListView) findViewById(R.id.lv_list_two);
		ll_row_four = (LinearLayout) findViewById(R.id.ll_row_four);
		
		fingerPaintView = (FingerPaintForMapMainView) findViewById(R.id.fingerPaintView);
		ll_hqss = (LinearLayout) findViewById(R.id.ll_hqss);
		ll_kwbdc = (LinearLayout) findViewById(R.id.ll_kwbdc);
		ll_zsbdc = (LinearLayout) findViewById(R.id.ll_zsbdc);
		tv_hqss = (TextView) findViewById(R.id.tv_hqss);
		tv_kwbdc = (TextView) findViewById(R.id.tv_kwbdc);
		tv_zsbdc = (TextView) findViewById(R.id.tv_zsbdc);
		
		mapView = (MapView) findViewById(R.id.mapView);
	}

	/**
	 * Starts with both the suggestion panel and the filter panel hidden, then creates the shared
	 * lists, wires the listeners and reads the display size.
	 */
	private void init() {
		hiddenAutoComplet();
		hiddenListArea();
		
		autoDataList = new ArrayList<HashMap<String, String>>();
		houseList = new ArrayList<NewHouseItemInfo>();
		listDataColumnOne = new ArrayList<SearchSift>();
		listDataColumnTwo = new ArrayList<SearchSift>();
		paramNum=0;
		param = new StringBuffer("");
		// This first adapter wraps the empty list created just above; each filter button later
		// replaces it.
		adapterSingleColumnOne = new SiftMapSingleAdapter(activity,
				listDataColumnOne, 1);
		
		lv_list_one.setOnItemClickListener(new ListOneOnItemClickListener());
		lv_list_two.setOnItemClickListener(new ListTwoOnItemClickListener());
		
		topBack.setOnClickListener(this);
		et_newhouse_keyword.addTextChangedListener(new EditChangeListener());
		iv_newhouse_search.setOnClickListener(this);
		ll_close.setOnClickListener(this);
		rl_district.setOnClickListener(this);
		rl_price.setOnClickListener(this);
		rl_house_type.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		ll_hqss.setOnClickListener(this);
		ll_kwbdc.setOnClickListener(this);
		ll_zsbdc.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		bt_reset.setOnClickListener(this);
		
		// Gives the drawing view a reference to this activity.
		fingerPaintView.setMapMain(this);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		
		autoCompletAdapter = new AutoCompletAdapter(activity, autoDataList);
		lv_autocomplet.setAdapter(autoCompletAdapter);
		
		// Created on the thread running onCreate, so messages posted from the HTTP callbacks are
		// handled on that thread.
		handler =new MyHandler();
	}
	
	/**
	 * 列表一的数据初始化
	 * 
	 * @param type
	 *            1 区域，2 价格，3 户型，4 更多
	 */
	private void setListOneColumn(int type) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Types 1 to 3 load the children of the top-level row whose itemPinyin is chengqu,
		// unitprice or housetype. Any other value, including 4, loads the top-level rows other
		// than those three. Rows come back ordered by orderNum.
		if (1 == type) {
			param.put(
					"where",
					"parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='chengqu')  and itemPinyin='chengqu'");
		} else if (2 == type) {
			param.put(
					"where",
					"parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='unitprice')  and itemPinyin='unitprice'");
		} else if (3 == type) {
			param.put(
					"where",
					"parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='housetype')  and itemPinyin='housetype' ");
		} else {
			param.put(
					"where",
					"parentId='0' and itemPinyin<>'chengqu' and itemPinyin<>'unitprice' and itemPinyin<>'housetype'");
		}
		param.put("order", "orderNum asc");
		// This replaces the static list rather than filling it, so adapters bound to the old list
		// do not see the new rows.
		listDataColumnOne = DbUtil.listSearchSiftByParam(activity, param);
	}
	
	/**
	 * 列表二的数据初始化
	 */
	private void setListTwoColumn(String parentId,String pinyin) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Selects the rows whose parent is parentId and whose itemPinyin matches. For a district
		// row the caller passes jzquan; otherwise it passes the clicked row's own pinyin.
		param.put("where",
				"parentId='" + parentId + "' and itemPinyin='"+pinyin+"'");
		param.put("order", "orderNum asc");
		listDataColumnTwo = DbUtil.listSearchSiftByParam(activity, param);
	}
	
	
	private void setUpMap() {
        // Camera changes trigger re-clustering after the user pans or zooms.
        aMap.setOnCameraChangeListener(this);
    }
	
	/**
	 * Builds one MarkerOptions per house whose amap field splits on commas into exactly two parts,
	 * read as longitude then latitude: "108.95,34.27" gives LatLng(34.27, 108.95). Houses with an
	 * empty amap or a different part count are skipped, and a part that is not a number makes
	 * parseDouble throw.
	 */
	public void addItemMarkers(){
		markerOptionsList.clear();
		for(NewHouseItemInfo itemInfo:houseList){
			if(itemInfo.getAmap()!=null && itemInfo.getAmap().length()>0){
				String[] amaps=itemInfo.getAmap().split(",");
				if(amaps.length==2){
					LatLng latLng =new LatLng(Double.parseDouble(amaps[1]), Double.parseDouble(amaps[0]));
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng);
					markerOptions.title(itemInfo.getItemName());
					// The item: prefix in the snippet is what onMarkerClick looks for before
					// opening the page.
					markerOptions.snippet("item:"+itemInfo.getItemUrl());
					markerOptions.draggable(false);
					markerOptions.visible(true);
					View v=getProjectMarker(itemInfo.getItemName(), itemInfo.getStarString(), itemInfo.getStarScore());
					// The marker icon is a bitmap drawn from an inflated layout that shows the
					// name, the star text and the score.
					markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(v)));
					markerOptionsList.add(markerOptions);
				}
			}
		}
		
		// Drawing is left to resetMarks through the handler, which clusters the new options before
		// adding them.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Keeps only the markers whose projected point lies within 0..width and 0..height, edges
	 * included. It then groups them greedily: each marker joins the first existing cluster whose
	 * bounds contain it; otherwise it starts a new cluster built around it with the current
	 * projection.
	 */
	private void resetMarks(){
		Projection projection =aMap.getProjection();
		markerOptionsListInView.clear();
		
		for(MarkerOptions mp:markerOptionsList){
			Point p = projection.toScreenLocation(mp.getPosition());
			if(p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height){
				markerOptionsListInView.add(mp);
			}
		}
		
		ArrayList<MyMarkerCluster> clustersMarker =new ArrayList<MyMarkerCluster>();
		for(MarkerOptions mp:markerOptionsListInView){
			// The first marker has no cluster to join, so it always starts one.
			if(clustersMarker.size()==0){
				clustersMarker.add(new MyMarkerCluster(activity, mp,projection,60));
			}else{
				boolean isIn=false;
				for(MyMarkerCluster cluster:clustersMarker){
					if(cluster.getBounds().contains(mp.getPosition())){
						cluster.addMarker(mp);
						isIn=true; 
						break;
					}
				}
				if(!isIn){
					clustersMarker.add(new MyMarkerCluster(activity, mp,projection,60));
				}
			}
		}
		
		// Each cluster sets its final position and icon only after all its members have been
		// added.
		for(MyMarkerCluster mmc:clustersMarker){
			mmc.setpositionAndIcon();
		}
		
		// Clearing removes every marker on the map before the clusters are added, so markers from
		// earlier calls do not pile up.
		aMap.clear();
		for(MyMarkerCluster cluster:clustersMarker){
			aMap.addMarker(cluster.getOptions());
		}
		
	}
	
	/**
	 * The inflated view has no parent and no size. It is measured with UNSPECIFIED specs to take
	 * its natural size, and laid out at that size, before its drawing cache can hold anything.
	 */
	private Bitmap getViewBitmap(View addViewContent) {   
        addViewContent.setDrawingCacheEnabled(true);   
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,   
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,   
                View.MeasureSpec.UNSPECIFIED));   
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),   
                addViewContent.getMeasuredHeight());   
        addViewContent.buildDrawingCache();   
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);    
        return bitmap;   
	}
	
	/**
	 * Inflates a fresh marker layout with no parent on each call and fills its three text views;
	 * the third argument goes into tv_item_price.
	 */
	private View getProjectMarker(String name,String star,String price){
		projectView=inflater.inflate(R.layout.map_project_marker_item, null);
		projectMarker =new MapProjectMarker();
		
		projectMarker.tv_item_name =(TextView) projectView.findViewById(R.id.tv_item_name);
		projectMarker.tv_item_star =(TextView) projectView.findViewById(R.id.tv_item_star);
		projectMarker.tv_item_price =(TextView) projectView.findViewById(R.id.tv_item_price);
		projectView.setTag(projectMarker);
		
		projectMarker.tv_item_name.setText(name);
		projectMarker.tv_item_star.setText(star);
		projectMarker.tv_item_price.setText(price);
		
		return projectView;
	}
	
	/**
	 * 重置
	 * 
	 * @param v
	 */
	private void resetOnclick(View v) {
		// Clears the selection flag on every row of the table, not only the loaded ones, then
		// mirrors that on the loaded lists so both adapters redraw unselected. The second adapter
		// is only non-null after a first-column row has opened a single-choice list.
		String sql = "update search_sift set isMapSelected='0'";
		DbUtil.executeSql(activity, sql);
		setSelectForListOne("0");
		adapterSingleColumnOne.notifyDataSetChanged();
		setSelectForListTwo("0");
		if(adapterSingleColumnTwo!=null){
			adapterSingleColumnTwo.notifyDataSetInvalidated();
		}
	}

	/**
	 * 确定
	 * 
	 * @param v
	 */
	private void confirmOnclick(View v) {
		// Runs the filter search from whatever selections are currently stored in the table.
		setupMapForSiftItem();
	}
	
	/**
	 * 绘制区域
	 * 
	 * @param v
	 */
	private void hqssOnclick(View v) {
		// When switching off, the drawn path is cleared before the drawing layer is hidden, so the
		// next drawing starts empty.
		if (ll_hqss.isSelected()) {
			ll_hqss.setSelected(false);
			tv_hqss.setText(getResources().getString(R.string.sift_hqss));
			tv_hqss.setTextColor(getResources().getColor(R.color.hfph_white));
			fingerPaintView.clear();
			hiddenFingerView();
		} else {
			ll_hqss.setSelected(true);
			tv_hqss.setText(getResources().getString(R.string.sift_qchq));
			tv_hqss.setTextColor(getResources().getColor(R.color.hfph_black));
			showFingerView();
		}
	}
	
	/**
	 * 切换该筛选项的选中状态
	 * 
	 * @param v
	 */
	private void kwbdcOnclick(View v) {
		// Only the view's selected state, label and text color change here.
		if (ll_kwbdc.isSelected()) {
			ll_kwbdc.setSelected(false);
			tv_kwbdc.setText(getResources().getString(R.string.sift_kwbdc));
			tv_kwbdc.setTextColor(getResources().getColor(R.color.hfph_white));
		} else {
			ll_kwbdc.setSelected(true);
			tv_kwbdc.setText(getResources().getString(R.string.sift_qckw));
			tv_kwbdc.setTextColor(getResources().getColor(R.color.hfph_black));
		}
	}

	/**
	 * 切换该筛选项的选中状态
	 * 
	 * @param v
	 */
	private void zsbdcOnclick(View v) {
		if (ll_zsbdc.isSelected()) {
			ll_zsbdc.setSelected(false);
			tv_zsbdc.setText(getResources().getString(R.string.sift_zsbdc));
			tv_zsbdc.setTextColor(getResources().getColor(R.color.hfph_white));
		} else {
			ll_zsbdc.setSelected(true);
			tv_zsbdc.setText(getResources().getString(R.string.sift_qczs));
			tv_zsbdc.setTextColor(getResources().getColor(R.color.hfph_black));
		}
	}

	/**
	 * 区域选择
	 * 
	 * @param v
	 */
	private void districtSelectOnclick(View v) {
		// District opens both columns. List two keeps whatever adapter it last had until a
		// district row is clicked.
		hiddenAllSiftArrow();
		showSiftArrow(1);
		setListOneColumn(1);
		adapterSingleColumnOne = new SiftMapSingleAdapter(activity,
				listDataColumnOne, 1);
		lv_list_one.setAdapter(adapterSingleColumnOne);
		showListOne();

		showListTwo();
	}

	/**
	 * 价格选择
	 * 
	 * @param v
	 */
	private void priceSelectOnclick(View v) {
		// Price and house-type lists have a single level, so the second column is hidden.
		hiddenAllSiftArrow();
		showSiftArrow(2);
		setListOneColumn(2);
		adapterSingleColumnOne = new SiftMapSingleAdapter(activity,
				listDataColumnOne,1);
		lv_list_one.setAdapter(adapterSingleColumnOne);
		hiddenListTwo();

		showListOne();
	}
	
	/**
	 * 户型选择
	 * 
	 * @param v
	 */
	private void houseTypeSelectOnclick(View v) {
		hiddenAllSiftArrow();
		showSiftArrow(3);
		setListOneColumn(3);
		adapterSingleColumnOne = new SiftMapSingleAdapter(activity,
				listDataColumnOne, 1);
		lv_list_one.setAdapter(adapterSingleColumnOne);
		hiddenListTwo();

		showListOne();
	}
	
	/**
	 * 更多选择
	 * 
	 * @param v
	 */
	private void moreSiftSelectOnclick(View v) {
		// More shows both columns, as district does.
		hiddenAllSiftArrow();
		showSiftArrow(4);
		setListOneColumn(4);
		adapterSingleColumnOne = new SiftMapSingleAdapter(activity,
				listDataColumnOne,1);
		lv_list_one.setAdapter(adapterSingleColumnOne);
		
		showListOne();
		showListTwo();
	}
	
	private void searchKeyword(){
		String keyword = et_newhouse_keyword.getText().toString();
		
		// houseList is cleared before the keyword is checked, so it is empty even when no request
		// is sent.
		houseList.clear();
		
		LogUtil
		.i("MapIndexFragment",
				"http://house-api.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}".replace(
								"{keyword}", keyword));
		
		if(keyword!=null && keyword.length()>0){
			FinalHttp fh = new FinalHttp();
			// The keyword is URI-encoded for the request path; the log line above shows it
			// unencoded.
			fh.get("http://house-api.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}".replace(
									"{keyword}", Uri.encode(keyword)),
					new AjaxCallBack<Object>() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								// Each element becomes a NewHouseItemInfo built from optString
								// values, so a missing key yields an empty string rather than an
								// exception.
								JSONArray jsonArray = new JSONArray(t.toString());
								int length = jsonArray.length();
								for (int i = 0; i < length; i++) {
									JSONObject object = jsonArray.getJSONObject(i);

									NewHouseItemInfo itemInfo = new NewHouseItemInfo(
											"0", object.optString("itemscore"),
											object.optString("indexvalue"),
											object.optString("itemid"),
											object.optString("id"),
											object.optString("item"),
											object.optString("address"),
											object.optString("imginfo"),
											object.optString("shorturl"),
											object.optString("url"),
											object.optString("phone400"),
											object.optString("sellphone"),
											object.optString("amap"),
											object.optString("brokeramount"),
											object.optString("brokerratio"),
											object.optString("money"),
											object.optString("scorestar"),
											object.optString("starstr"),
											object.optString("specialty"),
											object.optString("phone"),
											object.optString("brokerage"),
											object.optString("unit"),
											"0");
									houseList.add(itemInfo);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// The finally block also runs when parsing stops part way; it
								// hides the suggestions and redraws from whatever items were added
								// before the error.
								hiddenAutoComplet();
								handler.sendEmptyMessage(200);
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// On failure no redraw is posted, so the map keeps its previous
							// markers.
							hiddenAutoComplet();
						}

					});
		}else{
			ToastUtil.show(activity, "请输入搜索关键字");
		}
	}
	
	/**
	 * Hides the filter panel, rebuilds param from the table and requests houses for that path. The
	 * reply is handled like the keyword search, except that any exception, not only JSONException,
	 * is caught.
	 */
	private void setupMapForSiftItem() {
		hiddenListArea();
		
		createParam();
		
		houseList.clear();
		
		FinalHttp fh = new FinalHttp();
		LogUtil
		.i("MapIndexFragment",
				"http://house-api.example/wap.php/rankapp/areasearch/{param}".replace(
								"{param}", param.toString()));
		// With nothing selected, param is empty and the request path ends at its last slash.
		fh.get("http://house-api.example/wap.php/rankapp/areasearch/{param}".replace(
								"{param}", param.toString()),
				new AjaxCallBack<Object>() {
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
						try {
							JSONArray jsonArray = new JSONArray(t.toString());
							int length = jsonArray.length();
						
							for (int i = 0; i < length; i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								
								NewHouseItemInfo itemInfo = new NewHouseItemInfo(
										"0", object.optString("itemscore"),
										object.optString("indexvalue"),
										object.optString("itemid"),
										object.optString("id"),
										object.optString("item"),
										object.optString("address"),
										object.optString("imginfo"),
										object.optString("shorturl"),
										object.optString("url"),
										object.optString("phone400"),
										object.optString("sellphone"),
										object.optString("amap"),
										object.optString("brokeramount"),
										object.optString("brokerratio"),
										object.optString("money"),
										object.optString("scorestar"),
										object.optString("starstr"),
										object.optString("specialty"),
										object.optString("phone"),
										object.optString("brokerage"),
										object.optString("unit"),
										"0");
								houseList.add(itemInfo);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							handler.sendEmptyMessage(200);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}
	
	/**
	 * Converts each drawn screen point to map coordinates with the current projection and sends
	 * them as one flat list. For two points the segment is lng1,lat1,lng2,lat2, with commas
	 * between pairs and none at the end.
	 */
	public void setupMapForPolygItem(){
		houseList.clear();

		ArrayList<Float> x = fingerPaintView.getXvalue();
		ArrayList<Float> y = fingerPaintView.getYvalue();
		
		// Missing, empty or unequal coordinate lists end the method with no request, after
		// houseList has already been cleared.
		if (x == null || y == null || x.size() <= 0 || y.size() <= 0 || x.size() != y.size()) {
			return ;
		}

		StringBuffer params = new StringBuffer("");
		for(int i=0;i<x.size();i++){
			Float xvalue =x.get(i);
			Float yvalue =y.get(i);
			
			// Float coordinates are truncated to whole pixels before projection.
			Point point =new Point(xvalue.intValue(), yvalue.intValue());
			
			double lat = aMap.getProjection().fromScreenLocation(point).latitude;
			double lng = aMap.getProjection().fromScreenLocation(point).longitude;
		
			params.append(lng);
			params.append(",");
			params.append(lat);
			
			if(i<x.size()-1){
				params.append(",");
			}
		}
		
		LogUtil
		.i("MapIndexFragment","http://house-api.example/wap.php/rankapp/areasearch/amap/{amap}".replace("{amap}", params.toString()));
		
		FinalHttp fh = new FinalHttp();
		fh.get("http://house-api.example/wap.php/rankapp/areasearch/amap/{amap}".replace("{amap}", 
				params.toString()),
			new AjaxCallBack<Object>() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONArray jsonArray = new JSONArray(t.toString());
						int length = jsonArray.length();

						for (int i = 0; i < length; i++) {
							JSONObject object = jsonArray.getJSONObject(i);

							NewHouseItemInfo itemInfo = new NewHouseItemInfo(
									"0", object.optString("itemscore"),
									object.optString("indexvalue"),
									object.optString("itemid"),
									object.optString("id"),
									object.optString("item"),
									object.optString("address"),
									object.optString("imginfo"),
									object.optString("shorturl"),
									object.optString("url"),
									object.optString("phone400"),
									object.optString("sellphone"),
									object.optString("amap"),
									object.optString("brokeramount"),
									object.optString("brokerratio"),
									object.optString("money"),
									object.optString("scorestar"),
									object.optString("starstr"),
									object.optString("specialty"),
									object.optString("phone"),
									object.optString("brokerage"),
									object.optString("unit"),
									"0");
							houseList.add(itemInfo);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						handler.sendEmptyMessage(200);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}

			});
	}
	
	/**
	 * Called on every non-empty text change, so several requests can be in flight at once; each
	 * reply replaces the whole suggestion list.
	 */
	private void doAutoComplet(String keyword) {
		FinalHttp fh = new FinalHttp();
		fh.get("http://house-api.example/wap.php/rankapp/autoinput/type/item/q/{keyword}".replace("{keyword}",
								Uri.encode(keyword)), new AjaxCallBack<Object>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONArray jsonArray = new JSONArray(t.toString());
							int length = jsonArray.length();

							// The list is cleared only after the reply parses as an array, so a
							// malformed reply leaves the previous suggestions in place.
							autoDataList.clear();
							for (int i = 0; i < length; i++) {
								JSONObject object = jsonArray.getJSONObject(i);

								HashMap<String, String> map = new HashMap<String, String>();
								// num is one-based, so the first suggestion gets 1.
								map.put("num", String.valueOf(i + 1));
								map.put("id", object.optString("itemid"));
								map.put("name", object.optString("item"));
								map.put("address", object.optString("address"));
								autoDataList.add(map);
							}

							// The panel is shown, and message 100 tells the adapter to redraw the
							// refilled list.
							showAutoComplet();
							handler.sendEmptyMessage(100);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});
	}
	
	private void showAutoComplet() {
		rl_autocomplet.setVisibility(View.VISIBLE);
	}

	private void hiddenAutoComplet() {
		rl_autocomplet.setVisibility(View.GONE);
	}

	/**
	 * Type 1 shows only confirm, 2 only reset, 3 both; any other value makes the button row
	 * visible without changing either button.
	 */
	private void showListButton(int type) {
		if (ll_row_button.getVisibility() == View.GONE) {
			ll_row_button.setVisibility(View.VISIBLE);
		}
		
		switch (type) {
		case 1:
			if (bt_confirm.getVisibility() == View.GONE) {
				bt_confirm.setVisibility(View.VISIBLE);
			}
			if (bt_reset.getVisibility() == View.VISIBLE) {
				bt_reset.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (bt_reset.getVisibility() == View.GONE) {
				bt_reset.setVisibility(View.VISIBLE);
			}
			if (bt_confirm.getVisibility() == View.VISIBLE) {
				bt_confirm.setVisibility(View.GONE);
			}
			break;
		case 3:
			if (bt_confirm.getVisibility() == View.GONE) {
				bt_confirm.setVisibility(View.VISIBLE);
			}
			if (bt_reset.getVisibility() == View.GONE) {
				bt_reset.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	private void hiddenListButton() {
		if (ll_row_button.getVisibility() == View.VISIBLE) {
			ll_row_button.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Makes the panel, its list row and the first list visible, touching only those that are gone.
	 */
	private void showListOne(){
		if (rl_row_one.getVisibility() == View.GONE) {
			rl_row_one.setVisibility(View.VISIBLE);
		}
		if (ll_row_list.getVisibility() == View.GONE) {
			ll_row_list.setVisibility(View.VISIBLE);
		}
		if (lv_list_one.getVisibility() == View.GONE) {
			lv_list_one.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only rl_row_one is toggled; the inner lists keep their own visibility for the next time the
	 * panel opens.
	 */
	private void hiddenListArea() {
		if (rl_row_one.getVisibility() == View.VISIBLE) {
			rl_row_one.setVisibility(View.GONE);
		}
	}
	
	private void showListTwo(){
		if (lv_list_two.getVisibility() == View.GONE) {
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}
	
	private void hiddenListTwo() {
		if (lv_list_two.getVisibility() == View.VISIBLE) {
			lv_list_two.setVisibility(View.GONE);
		}
	}
	
	private void showFingerView(){
		if (ll_row_four.getVisibility() == View.GONE) {
			ll_row_four.setVisibility(View.VISIBLE);
		}
		if (fingerPaintView.getVisibility() == View.GONE) {
			fingerPaintView.setVisibility(View.VISIBLE);
		}
	}
	
	private void hiddenFingerView() {
		if (ll_row_four.getVisibility() == View.VISIBLE) {
			ll_row_four.setVisibility(View.GONE);
		}
		if (fingerPaintView.getVisibility() == View.VISIBLE) {
			fingerPaintView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides all four arrows, so that after showSiftArrow with 1 to 4 only that arrow is shown.
	 */
	private void hiddenAllSiftArrow() {
		if (iv_arrow_district.getVisibility() == View.VISIBLE) {
			iv_arrow_district.setVisibility(View.GONE);
		}
		if (iv_arrow_price.getVisibility() == View.VISIBLE) {
			iv_arrow_price.setVisibility(View.GONE);
		}
		if (iv_arrow_house_type.getVisibility() == View.VISIBLE) {
			iv_arrow_house_type.setVisibility(View.GONE);
		}
		if (iv_arrow_more.getVisibility() == View.VISIBLE) {
			iv_arrow_more.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示对应的item点击之后的箭头
	 * 
	 * @param type
	 *            1 区域，2 价格，3 户型，4 更多
	 */
	private void showSiftArrow(int type) {
		switch (type) {
		case 1:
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
	 * Builds the request path from the selected child rows. Each single-choice row adds
	 * /pinyin/id, and multi-choice rows, sorted by itemPinyin, share one /pinyin/ segment with
	 * their ids joined by commas. For a single row (price, 3) and multi rows (tag, 5) and (tag,
	 * 7), the buffer becomes /price/3/tag/5,7, the leading slash is removed to give
	 * price/3/tag/5,7, and paramNum is 3.
	 */
	private void createParam(){
		paramNum =0;
		param.delete(0, param.length());

		// 单选的
		String sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isMapSelected='1' and type='single'";
		List<DbModel> listSingle = DbUtil.listBySql(activity, sql);
		if (listSingle != null && listSingle.size() > 0) {
			paramNum =paramNum + listSingle.size();
			for(DbModel model:listSingle){
				param.append("/");
				param.append(model.getString("itemPinyin"));
				param.append("/");
				param.append(model.getString("itemId"));
			}
		}

		// 多选的
		sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isMapSelected='1' and type='multi' order by itemPinyin,orderNum";
		List<DbModel> listMulti = DbUtil.listBySql(activity, sql);
		if (listMulti != null && listMulti.size() > 0) {
			paramNum =paramNum + listMulti.size();
			String itemPinyin="";
			int i=0;
			for(DbModel model:listMulti){
				// Comparing against the previous pinyin works because the query orders by
				// itemPinyin; without that order the same pinyin could open a second segment.
				if(model.getString("itemPinyin").equals(itemPinyin)){
					param.append(",");
					param.append(model.getString("itemId"));
				}else{
					itemPinyin=model.getString("itemPinyin");
					param.append("/");
					param.append(itemPinyin);
					param.append("/");
					param.append(model.getString("itemId"));
					i=i+1;
				}
			}
		}
		
		// Drops the leading slash; with no selections the buffer stays empty.
		if(param.length()>0){
			param.deleteCharAt(0);
		}
	}
	
	/**
	 * Only the in-memory objects change; callers write the table separately.
	 */
	private void setSelectForListOne(String isSelected) {
		if (listDataColumnOne != null) {
			for (SearchSift sift : listDataColumnOne) {
				sift.setIsMapSelected(isSelected);
			}
		}
	}
	
	private void setSelectForListTwo(String isSelected) {
		if (listDataColumnTwo != null) {
			for (SearchSift sift : listDataColumnTwo) {
				sift.setIsMapSelected(isSelected);
			}
		}
	}

	/**
	 * Intermediate camera moves are ignored; clustering waits for the finish callback.
	 */
	@Override
	public void onCameraChange(CameraPosition arg0) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// Each finished pan or zoom re-clusters the stored markers for the new view.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only item: snippets act. The page address, with every item: substring removed, goes to
		// OpenUrlActivity in a bundle stored under data. Returning true in all cases marks the
		// click as handled.
		if(marker.getSnippet()!=null){
			String snippet = marker.getSnippet();
			if(snippet.startsWith("area:")){
				
			}
			if(snippet.startsWith("item:")){
				Intent intent = new Intent();
				intent.setClass(activity,
						OpenUrlActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("webUrl", snippet.replace("item:", ""));
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
			
			if(snippet.startsWith("shop:")){
				
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; ids without a case are ignored.
		switch (v.getId()) {
		case R.id.iv_newhouse_back:
			finish();
			break;
		case R.id.iv_newhouse_search:
			searchKeyword();
			break;
		case R.id.bt_confirm:
			confirmOnclick(v);
			break;
		case R.id.rl_district:
			districtSelectOnclick(v);
			break;
		case R.id.rl_price:
			priceSelectOnclick(v);
			break;
		case R.id.rl_house_type:
			houseTypeSelectOnclick(v);
			break;
		case R.id.rl_more:
			moreSiftSelectOnclick(v);
			break;
		case R.id.bt_reset:
			resetOnclick(v);
			break;
		case R.id.ll_hqss:
			hqssOnclick(v);
			break;
		case R.id.ll_kwbdc:
			kwbdcOnclick(v);
			break;
		case R.id.ll_zsbdc:
			zsbdcOnclick(v);
			break;
		case R.id.ll_close:
			hiddenAutoComplet();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only afterTextChanged acts: non-empty text starts a suggestion request, and empty text hides
	 * the panel.
	 */
	private class EditChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null && s.toString().length() > 0) {
				String keyword = s.toString();
				doAutoComplet(keyword);
			} else {
				hiddenAutoComplet();
			}
		}

	}
	
	/**
	 * Handles a first-column click by storing the choice in search_sift and preparing the second
	 * column. The second column is hidden first and made visible again at the end of every branch.
	 */
	private class ListOneOnItemClickListener implements
	AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			lv_list_two.setVisibility(View.GONE);
			
			SearchSift searchSift = (SearchSift) parent.getAdapter().getItem(position);
			if("chengqu".equals(searchSift.getItemPinyin())){
				// District is single choice: siblings are cleared in the table and in memory
				// before the clicked row is set and saved by tid.
				String sql = "update search_sift set isMapSelected='0' where parentid='"
						+ searchSift.getParentId()
						+ "' and itemPinyin='chengqu'";
				DbUtil.executeSql(activity, sql);
				setSelectForListOne("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(activity, searchSift, "tid="
						+ searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				
				// 重置jzquan的选中状态
				sql = "update search_sift set isMapSelected='0' where itemPinyin='jzquan'";
				DbUtil.executeSql(activity, sql);
				
				setListTwoColumn(searchSift.getItemId(), "jzquan");
				adapterSingleColumnTwo = new SiftMapSingleAdapter(
						activity, listDataColumnTwo,2);
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				
				// Only reset is offered, since picking a second-column row starts the search
				// itself.
				showListButton(2);
			}else if("unitprice".equals(searchSift.getItemPinyin()) || "housetype".equals(searchSift.getItemPinyin())){
				String sql = "update search_sift set isMapSelected='0' where parentid='"
						+ searchSift.getParentId()
						+ "' and itemPinyin='"+searchSift.getItemPinyin()+"'";
				DbUtil.executeSql(activity, sql);
				setSelectForListOne("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(activity, searchSift, "tid="
						+ searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				
				setupMapForSiftItem();
			}
			else if ("single".equals(searchSift.getType())) {
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(activity, searchSift, "tid="
						+ searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();

				setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
				adapterSingleColumnTwo = new SiftMapSingleAdapter(
						activity, listDataColumnTwo,1);
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				showListButton(2);
			} else {
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(activity, searchSift, "tid="
						+ searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				
				setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
				adapterMultiColumnTwo = new SiftMapMultiAdapter(
						activity, listDataColumnTwo);
				lv_list_two.setAdapter(adapterMultiColumnTwo);
				showListButton(3);
			}
			
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}
	
	private class ListTwoOnItemClickListener implements
	AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SearchSift searchSift = (SearchSift) parent.getAdapter().getItem(position);
			// Single choice clears siblings in the table and in memory, saves the pick and
			// searches immediately.
			if ("single".equals(searchSift.getType())) {
				String sql = "update search_sift set isMapSelected='0' where "
						+ "parentId='" + searchSift.getParentId() + "' and "
						+ "itemPinyin='" + searchSift.getItemPinyin() + "'";
				DbUtil.executeSql(activity, sql);
				setSelectForListTwo("0");
				searchSift.setIsMapSelected("1");
				DbUtil.updateSearchSift(activity, searchSift, "tid="
						+ searchSift.getTid());
				adapterSingleColumnTwo.notifyDataSetInvalidated();
				
				setupMapForSiftItem();
			} else if ("multi".equals(searchSift.getType())) {
				
				// Multi choice toggles the row's check box through its view holder tag and saves
				// the flag; no search runs until confirm. A row without a tag is ignored.
				if(view.getTag()!=null){
					SiftMapMultiAdapter.ViewHolder viewHolder =(SiftMapMultiAdapter.ViewHolder) view.getTag();
					if (viewHolder.name.isChecked()) {
						viewHolder.name.setChecked(false);
						searchSift.setIsMapSelected("0");
					} else {
						viewHolder.name.setChecked(true);
						searchSift.setIsMapSelected("1");
					}
					DbUtil.updateSearchSift(activity, searchSift, "tid="
							+ searchSift.getTid());
					adapterMultiColumnTwo.notifyDataSetChanged();
				}
			}
		}
	}
	
/**
 * Message 0 redraws the clusters, 100 refreshes the suggestions, and 200 rebuilds marker options
 * from houseList and then posts 0, so every search reply that reaches 200 ends in a redraw.
 */
private class MyHandler extends android.os.Handler {
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			resetMarks();
			break;
		case 100:
			autoCompletAdapter.notifyDataSetChanged();
			break;
		case 200:
			addItemMarkers();
			break;
		default:
			break;
		}
	}
}	

/**
 * Holder for the three text views of a marker layout, stored as that view's tag.
 */
private class MapProjectMarker{
	TextView tv_item_name;
	TextView tv_item_star;
	TextView tv_item_price;
}
}
