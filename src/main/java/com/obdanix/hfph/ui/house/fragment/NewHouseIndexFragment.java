/*
 * Shows a ranked list of new-house projects and lets the user narrow it with a drop-down filter
 * panel backed by the local search_sift table. The list first comes from locally stored rows of
 * type 'xjb'. Tapping filter items writes isSelected='2' into search_sift; setupForSiftItem then
 * turns those rows into a URL path through createParam, fetches JSON with FinalHttp, and refills
 * dataList. It then posts message 200 or 300 to MyHandler, which updates the counters and the
 * adapter. The isComplete flag is the shared busy guard across all of this. A broadcast receiver,
 * registered in init and unregistered in onDestroy, keeps the compare-count badge in step with the
 * compare list held in BaseApplication.
 */
package com.obdanix.hfph.ui.house.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.SiftMainMultiAdapter;
import com.obdanix.hfph.adapter.house.SiftMainSingleAdapter;
import com.obdanix.hfph.adapter.house.XjbListAdapter;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseMainFragment;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.NewsInfo;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.details.HouseChooseActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.house.activity.BackSearchActivity;
import com.obdanix.hfph.ui.house.activity.BackSiftActivity;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.ui.map.fragment.MapIndexFragment;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements XjbListAdapter.CompareItemOnClick, so the list adapter asks this fragment for the
 * per-row click listeners through clickForCompareItem and clickForItemInfo.
 */
public class NewHouseIndexFragment extends BaseMainFragment implements View.OnClickListener, XjbListAdapter
		.CompareItemOnClick {
	private TextView tv_selectnum_numtext;
	private TextView tv_siftresult_numtext;
	private TextView tv_compare_numtext;
	private TextView tv_close;
	private TextView tv_title;
	private TextView tv_fulltitle;
	private TextView tv_fullcontent;
	private TextView tv_xfph;
	private TextView tv_dtzf;
	private TextView tv_main_sift_param;
	private TextView tv_main_sift_clear;

	private LinearLayout ll_newhoue_top;
	private LinearLayout ll_wdph_xhf_newhouse;
	private LinearLayout ll_sift_colose;

	private RelativeLayout rl_district;
	private RelativeLayout rl_price;
	private RelativeLayout rl_house_type;
	private RelativeLayout rl_more;

	private ImageView iv_district_arrow_black_solid_down;
	private ImageView iv_price_arrow_black_solid_down;
	private ImageView iv_type_arrow_black_solid_down;
	private ImageView iv_arrow_district;
	private ImageView iv_arrow_price;
	private ImageView iv_arrow_house_type;
	private ImageView iv_arrow_more;
	private ImageView iv_arrow_red_empty;

	private ImageView iv_seek_start;
	private ImageView iv_seek_end;

	private LinearLayout ll_main_sift_result_description;
	private LinearLayout ll_main_sift_result_count;
	private LinearLayout ll_main_sift_content;
	private LinearLayout ll_main_sift_param;

	private LinearLayout ll_row_list;
	private LinearLayout ll_row_button;
	private LinearLayout ll_news_title;
	private LinearLayout ll_newsinfo;
	private LinearLayout ll_click;

	//筛列表
	private ListView lv_list_one;
	private ListView lv_list_two;

	//楼盘列表
	private ListView lv_newhouse;

	//筛列表按钮
	private Button bt_confirm;
	private Button bt_reset;
	private Button bt_button;
	private Button choose_button;

	private SeekBar sb_default;

	/**
	 * Registered in init and unregistered in onDestroy; the two calls must stay paired.
	 */
	private compareReceiver receiver;

	//筛选请求码及查询参数
	private static final int SIFT_REQUEST_CODE = 100;
	/**
	 * These three values fill the datatype, pagesize and order segments of the search URL built in
	 * setupForSiftItem.
	 */
	private static final String XJB_ORDER = "1";
	private static final String PAGESIZE = "1000";
	private static final String DATATYPE = "2";

	private SiftMainSingleAdapter adapterSingleColumnOne;
	private SiftMainSingleAdapter adapterSingleColumnTwo;
	private SiftMainMultiAdapter adapterMultiColumnTwo;

	/**
	 * Static, so every instance reads and replaces the same two lists; setListOneColumn and
	 * setListTwoColumn swap in new list objects, which is why callers build a new adapter after
	 * each reload.
	 */
	public static List<SearchSift> listDataColumnOne;
	public static List<SearchSift> listDataColumnTwo;

	/**
	 * Type (1 to 4) of the header tab opened last, 0 before any. showSiftArrow compares against it
	 * so that tapping the same tab twice closes the panel.
	 */
	private int siftButtonTag;

	/**
	 * Busy guard: false while the panel is being rebuilt or a search is in flight, true otherwise.
	 * It stays false from init until onResume, so tab taps before the first resume only show the
	 * wait toast.
	 */
	private boolean isComplete;

	/**
	 * Rebuilt from scratch by createParam before every search: param is the URL path, paramName is
	 * the display text, paramNum is the count of selected rows.
	 */
	private StringBuffer param;
	private StringBuffer paramName;
	private int paramNum;

	/**
	 * Created for each search in setupForSiftItem and dismissed by MyHandler for both result
	 * codes.
	 */
	private ProgressDialog dialog;

	private FinalBitmap fb;
	/**
	 * The same list object is handed to xjbAdapter, so it is mutated in place (clear, add) and the
	 * adapter is notified afterwards rather than rebuilt.
	 */
	private List<NewHouseItemInfo> dataList;
	private XjbListAdapter xjbAdapter;

	/**
	 * The handler belongs to this instance, so results of a search reach the fragment that
	 * started it.
	 */
	private Handler handler;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findView reads ids that belong to newhouse_index_fragment and init attaches listeners to
		// the views it found, so the layout is set first and the three calls keep this order.
		setContentLayout(R.layout.newhouse_index_fragment);
		findView(view);
		init();
	}

	private void findView(View view) {
		ll_newhoue_top = (LinearLayout) view.findViewById(R.id.ll_newhoue_top);
		ll_wdph_xhf_newhouse = (LinearLayout) view.findViewById(R.id.ll_wdph_xhf_newhouse);

		rl_district = (RelativeLayout) view.findViewById(R.id.rl_district);
		rl_price = (RelativeLayout) view.findViewById(R.id.rl_price);
		rl_house_type = (RelativeLayout) view.findViewById(R.id.rl_house_type);
		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);


		iv_district_arrow_black_solid_down = (ImageView) view.findViewById(R.id.iv_district_arrow_black_solid_down);
		iv_price_arrow_black_solid_down = (ImageView) view.findViewById(R.id.iv_price_arrow_black_solid_down);
		iv_type_arrow_black_solid_down = (ImageView) view.findViewById(R.id.iv_type_arrow_black_solid_down);

		ll_main_sift_result_description = (LinearLayout) view.findViewById(R.id.ll_main_sift_result_description);
		ll_main_sift_result_count = (LinearLayout) view.findViewById(R.id.ll_main_sift_result_count);
		tv_selectnum_numtext = (TextView) view.findViewById(R.id.tv_selectnum_numtext);
		tv_siftresult_numtext = (TextView) view.findViewById(R.id.tv_siftresult_numtext);
		iv_arrow_red_empty = (ImageView) view.findViewById(R.id.iv_arrow_red_empty);

		ll_main_sift_param = (LinearLayout) view.findViewById(R.id.ll_main_sift_param);
		tv_main_sift_param = (TextView) view.findViewById(R.id.tv_main_sift_param);
		tv_main_sift_clear = (TextView) view.findViewById(R.id.tv_main_sift_clear);


		ll_main_sift_content = (LinearLayout) view.findViewById(R.id.ll_main_sift_content);
		ll_sift_colose = (LinearLayout) view.findViewById(R.id.ll_sift_colose);
		iv_arrow_district = (ImageView) view.findViewById(R.id.iv_arrow_district);
		iv_arrow_price = (ImageView) view.findViewById(R.id.iv_arrow_price);
		iv_arrow_house_type = (ImageView) view.findViewById(R.id.iv_arrow_house_type);
		iv_arrow_more = (ImageView) view.findViewById(R.id.iv_arrow_more);
		ll_row_list = (LinearLayout) view.findViewById(R.id.ll_row_list);
		lv_list_one = (ListView) view.findViewById(R.id.lv_list_one);
		lv_list_two = (ListView) view.findViewById(R.id.lv_list_two);
		ll_row_button = (LinearLayout) view.findViewById(R.id.ll_row_button);
		bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		bt_reset = (Button) view.findViewById(R.id.bt_reset);

		ll_news_title = (LinearLayout) view.findViewById(R.id.ll_news_title);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		ll_newsinfo = (LinearLayout) view.findViewById(R.id.ll_newsinfo);
		tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_fulltitle = (TextView) view.findViewById(R.id.tv_fulltitle);
		tv_fullcontent = (TextView) view.findViewById(R.id.tv_fullcontent);

		lv_newhouse = (ListView) view.findViewById(R.id.lv_newhouse);

		tv_compare_numtext = (TextView) view.findViewById(R.id.tv_compare_numtext);
		tv_xfph = (TextView) view.findViewById(R.id.tv_xfph);
		tv_dtzf = (TextView) view.findViewById(R.id.tv_dtzf);

		bt_button = (Button) view.findViewById(R.id.bt_button);
		choose_button = (Button) view.findViewById(R.id.choose_button);

		sb_default = (SeekBar) view.findViewById(R.id.sb_default);

		iv_seek_start = (ImageView) view.findViewById(R.id.iv_seek_start);
		iv_seek_end = (ImageView) view.findViewById(R.id.iv_seek_end);

		ll_click = (LinearLayout) view.findViewById(R.id.ll_click);
	}

	/**
	 * Resets the filter state, wires every click source into onClick, builds the list from local
	 * data and registers the compare receiver.
	 */
	private void init() {
		this.paramNum = 0;
		this.siftButtonTag = 0;
		this.param = new StringBuffer("");
		this.paramName = new StringBuffer("");
		this.isComplete = false;
		// Each instance of this class gets its own handler.
		this.handler = new MyHandler(this);

		// Replaces the shared static lists, so state left by any earlier instance is dropped.
		this.listDataColumnOne = new ArrayList<>();
		this.listDataColumnTwo = new ArrayList<>();


		((MainActivity)getActivity()).setCloseView(ll_click);

		// The search box, search icon and toggle come from the base fragment; onClick tells them
		// apart by the ids rl_search_content, iv_newhouse_search and iv_toggle.
		getSearchContent().setOnClickListener(this);
		getNewhouseSearch().setOnClickListener(this);
		ll_main_sift_result_count.setOnClickListener(this);
		bt_button.setOnClickListener(this);
		choose_button.setOnClickListener(this);

		tv_close.setOnClickListener(this);
		ll_news_title.findViewById(R.id.tv_subcontent).setOnClickListener(this);

		tv_compare_numtext.setOnClickListener(this);
		tv_dtzf.setOnClickListener(this);

		ll_click.setOnClickListener(this);

		getToggle().setOnClickListener(this);

		// The full notice starts hidden and opens through the tv_subcontent tap. The scrolling
		// movement method lets a long notice scroll inside its TextView.
		this.ll_newsinfo.setVisibility(View.GONE);
		this.tv_fullcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
		hiddenCompareNumtext();
		setNews();

		// setDataList runs before the adapter is built, so the first draw already holds the
		// locally stored ranking.
		this.fb = FinalBitmap.create(getActivity());
		this.dataList = new ArrayList<>();
		setDataList();
		this.xjbAdapter = new XjbListAdapter(getActivity(), dataList, fb);
		this.xjbAdapter.resisterCompareItemOnClick(this);
		this.lv_newhouse.setAdapter(xjbAdapter);
		this.lv_newhouse.setOnScrollListener(new OnListScrollListener());
		this.sb_default.setOnSeekBarChangeListener(new SeekBarChangeListener());

		ll_wdph_xhf_newhouse.setOnClickListener(this);
		ll_sift_colose.setOnClickListener(this);
		rl_district.setOnClickListener(this);
		rl_price.setOnClickListener(this);
		rl_house_type.setOnClickListener(this);
		rl_more.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		bt_reset.setOnClickListener(this);

		lv_list_one.setOnItemClickListener(new ListOneOnItemClickListener());
		lv_list_two.setOnItemClickListener(new ListTwoOnItemClickListener());

		tv_main_sift_clear.setOnClickListener(this);


		// Any sender of this action with a "state" extra of add or clear updates the badge,
		// including this fragment's own ItemCompareOnClick.
		this.receiver = new compareReceiver();
		IntentFilter filter = new IntentFilter("com.obdanix.hfph.house.reciver");
		getActivity().registerReceiver(receiver, filter);
	}

	//设置最新公告
	private void setNews() {
		// Reads the newest 'xjb' notice (highest tid) and uses only the first row. An empty or
		// null result leaves both titles and the content as the layout defines them.
		HashMap<String, String> param = new HashMap<>();
		param.put("where", "type='xjb'");
		param.put("order", "tid desc");
		List<NewsInfo> list = DbUtil.listNewsInfoByParam(getActivity(), param);
		if(list != null && list.size() > 0) {
			NewsInfo newsInfo = list.get(0);
			tv_title.setText(newsInfo.getNewsTitle());
			tv_fulltitle.setText(newsInfo.getNewsTitle());
			tv_fullcontent.setText(Html.fromHtml(newsInfo.getNewsContent()));
		}
	}

	/**
	 * Sorts by rank cast to int so that numeric order holds: "2" comes before "10", where text
	 * order would put "10" first. Each stored bean is copied field by field into a new
	 * NewHouseItemInfo and appended. The list is not cleared here, so callers clear it first.
	 */
	private void setDataList() {
		HashMap<String,String> param = new HashMap<>();
		param.put("where","type='xjb'");
		param.put("order","cast(rank as int) asc");
		List<NewHouseItemInfo> list = DbUtil.listNewHouseItemInfoByParam(getActivity(),param);
		// A null result adds nothing and leaves dataList as it was.
		if(list != null) {
			for (NewHouseItemInfo bean : list) {
				NewHouseItemInfo itemInfo = new NewHouseItemInfo(bean.getType(),bean.getItemScore(),bean.getIndexValue(),bean.getItemId(),bean.getSelfId(),bean.getItemName(),bean.getAddress(),bean.getImgInfo(),bean.getShortUrl(),bean.getItemUrl(),bean.getPhone400(),bean.getSellPhone(),bean.getAmap(),bean.getBrokerAmount(),bean.getBrokerRatio(),bean.getMoney(),bean.getStarScore(),bean.getStarString(),bean.getSpecialty(),bean.getPhone(),bean.getBrokerAge(),bean.getUnit(),bean.getRank());
				dataList.add(itemInfo);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume closes the panel and hides the result rows. It then clears the busy flag,
		// which is what first enables the filter tabs.
		hiddenSiftContent();
		hiddenResultCount();
		hiddenSiftParam();

		this.isComplete = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The search icon and the search box both lead to the same search screen.
			case R.id.iv_newhouse_search:
				startActivity(new Intent(getActivity(), BackSearchActivity.class));
				break;
			case R.id.bt_confirm:
				confirmOnclick(v);
				break;
			case R.id.tv_compare_numtext:
				//楼盘对比
				startCompareList();
				break;
			case R.id.tv_close:
				this.ll_newsinfo.setVisibility(View.GONE);
				break;
			case R.id.ll_wdph_xhf_newhouse:   //隐藏筛选布局
				ll_main_sift_content.setVisibility(View.GONE);
				setDefaultBlackArror();
				break;
			case R.id.iv_toggle:
				((MainActivity) getActivity()).closeOpenSlide();
				break;
			case R.id.rl_search_content: //前往搜索
				startActivity(new Intent(getActivity(), BackSearchActivity.class));
				break;
			case R.id.tv_dtzf: //进入地图找房
				((MainActivity)getActivity()).addFragment(new MapIndexFragment());
				break;
			// bt_button, choose_button and rl_more all use SIFT_REQUEST_CODE, so onActivityResult
			// handles their results the same way.
			case R.id.bt_button:
				startActivityForResult(new Intent(getActivity(), BackSiftActivity.class), SIFT_REQUEST_CODE);
				break;
			case R.id.choose_button:
				startActivityForResult(new Intent(getActivity(), HouseChooseActivity.class), SIFT_REQUEST_CODE);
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
				startActivityForResult(new Intent(getActivity(), BackSiftActivity.class), SIFT_REQUEST_CODE);
				break;
			case R.id.bt_reset:
				resetOnclick();
				break;
			case R.id.ll_sift_colose:
				this.ll_main_sift_content.setVisibility(View.GONE);
				setDefaultBlackArror();
				break;
			case R.id.ll_click:
				((MainActivity) getActivity()).closeOpenSlide();
				break;
			case R.id.tv_subcontent:
				this.ll_newsinfo.setVisibility(View.VISIBLE);
				break;
			// Toggles the row that lists the chosen filter names. The red arrow shows down while
			// the row is open and up while it is closed.
			case R.id.ll_main_sift_result_count:  //查询结果数量
				if(this.ll_main_sift_param.getVisibility() == View.GONE) {
					this.iv_arrow_red_empty.setImageResource(R.drawable.arrow_red_empty_down);
					this.ll_main_sift_param.setVisibility(View.VISIBLE);
				}else {
					this.ll_main_sift_param.setVisibility(View.GONE);
					this.iv_arrow_red_empty.setImageResource(R.drawable.arrow_red_empty_up);
				}
				break;
			case R.id.tv_main_sift_clear:
				clearSift();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A search starts only for RESULT_OK with isSelected true. The search reads its filters
		// from search_sift, not from the returned intent.
		if(SIFT_REQUEST_CODE == requestCode && resultCode == getActivity().RESULT_OK) {
			if(data != null) {
				boolean isCheck = data.getBooleanExtra("isSelected",false);
				if(isCheck){
					setupForSiftItem();
				}
			}
		}
	}

	//点击筛选箭头变换
	private void setDefaultBlackArror() {
		this.iv_district_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_down);
		this.iv_price_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_down);
		this.iv_type_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_down);
	}

	/**
	 * Resets all three arrows to down, then flips only the tapped tab's arrow up, and only if the
	 * panel is still open after showSiftArrow. Tapping an open tab again therefore leaves every
	 * arrow down. Type 4 has no black arrow.
	 */
	private void changeBlackArror(int type) {
		setDefaultBlackArror();
		if(this.ll_main_sift_content.getVisibility() == View.VISIBLE) {
			switch (type) {
				case 1:
					this.iv_district_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_up);
					break;
				case 2:
					this.iv_price_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_up);
					break;
				case 3:
					this.iv_type_arrow_black_solid_down.setImageResource(R.drawable.arrow_black_solid_up);
					break;
			}
		}
	}

	//******************选项菜单监听*********************

	/**
	 * 设置区县选项菜单
	 * @param v
	 */
	private void districtSelectOnclick(View v) {
		// isComplete goes false and then true around synchronous work, so the only tap it really
		// blocks is one made while a search is still running.
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(1);
			setListOneColumn(1);
			adapterSingleColumnOne = new SiftMainSingleAdapter(getActivity(), listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			showListOne();
			// Unlike price and house type, the district tab keeps column two visible for the
			// sub-area list that ListOneOnItemClickListener fills.
			showListTwo();
			changeBlackArror(1);
			this.isComplete = true;
		}
	}

	private void priceSelectOnclick(View v) {
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(2);
			setListOneColumn(2);
			adapterSingleColumnOne = new SiftMainSingleAdapter(getActivity(), listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			// Price and house type choices start a search directly from column one, so column two
			// is hidden.
			hiddenListTwo();
			showListOne();
			changeBlackArror(2);
			this.isComplete = true;
		}
	}

	private void houseTypeSelectOnclick(View v) {
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(3);
			setListOneColumn(3);
			adapterSingleColumnOne = new SiftMainSingleAdapter(getActivity(), listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			hiddenListTwo();
			showListOne();
			changeBlackArror(3);
			this.isComplete = true;
		}
	}

	/**
	 * Type 4 loads the remaining top-level groups into column one and shows both columns, but
	 * leaves the black arrows alone.
	 */
	private void moreSiftSelectOnclick(View v) {
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.isComplete = false;
			hiddenAllSiftArrow();
			showSiftArrow(4);
			setListOneColumn(4);
			adapterSingleColumnOne = new SiftMainSingleAdapter(getActivity(), listDataColumnOne,1);
			lv_list_one.setAdapter(adapterSingleColumnOne);
			showListOne();
			showListTwo();
			this.isComplete = true;
		}
	}

	private void confirmOnclick(View v) {
		setupForSiftItem();
	}

	/**
	 * Clears every selection in the table with a single update, then mirrors that onto the
	 * in-memory lists so the open adapters redraw unchecked without querying again. No search
	 * runs; the list keeps its current results.
	 */
	private void resetOnclick() {
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.isComplete = false;
			String sql = "update search_sift set isSelected='0'";
			DbUtil.executeSql(getActivity(),sql);
			setSelectForListOne("0");
			if(this.adapterSingleColumnOne != null) {
				this.adapterSingleColumnOne.notifyDataSetChanged();
			}

			setSelectForListTwo("0");
			if(this.adapterSingleColumnTwo != null) {
				this.adapterSingleColumnTwo.notifyDataSetInvalidated();
			}
			if(this.adapterMultiColumnTwo != null) {
				this.adapterMultiColumnTwo.notifyDataSetChanged();
			}
			this.isComplete = true;
		}
	}

	//******************选项菜单点击筛选箭头隐藏显示*********************
	private void hiddenAllSiftArrow() {
		// Hides all four tab pointers so that showSiftArrow can then mark just one.
		if(this.iv_arrow_district.getVisibility() == View.VISIBLE)
			this.iv_arrow_district.setVisibility(View.GONE);
		if(this.iv_arrow_price.getVisibility() == View.VISIBLE)
			this.iv_arrow_price.setVisibility(View.GONE);
		if(this.iv_arrow_house_type.getVisibility() == View.VISIBLE)
			this.iv_arrow_house_type.setVisibility(View.GONE);
		if(this.iv_arrow_more.getVisibility() == View.VISIBLE)
			this.iv_arrow_more.setVisibility(View.GONE);
	}

	/**
	 * Shows the pointer for the tapped tab and toggles the panel. If the panel is closed it opens;
	 * if it is open and the same tab was tapped it closes; a different tab keeps it open. Example:
	 * district (1) opens it, price (2) keeps it open, price again closes it.
	 */
	private void showSiftArrow(int type) {
		switch (type) {
			case 1:
				this.iv_arrow_district.setVisibility(View.VISIBLE);
				break;
			case 2:
				this.iv_arrow_price.setVisibility(View.VISIBLE);
				break;
			case 3:
				this.iv_arrow_house_type.setVisibility(View.VISIBLE);
				break;
			case 4:
				this.iv_arrow_more.setVisibility(View.VISIBLE);
				break;
		}
		if(this.ll_main_sift_content.getVisibility() == View.GONE) {
			this.ll_main_sift_content.setVisibility(View.VISIBLE);
		}else {
			if(type == this.siftButtonTag) {
				this.ll_main_sift_content.setVisibility(View.GONE);
			}
		}
		// Updated on every call, even when the panel closes, so the next tap compares against the
		// latest tab.
		this.siftButtonTag = type;
	}

	/**
	 * 根据showListOne选项，显示列表
	 */
	private void showListOne(){
		if(ll_newhoue_top.getVisibility() == View.GONE) {
			ll_newhoue_top.setVisibility(View.VISIBLE);
		}
		if(ll_row_list.getVisibility() == View.GONE) {
			ll_row_list.setVisibility(View.VISIBLE);
		}
		if(lv_list_one.getVisibility() == View.GONE) {
			lv_list_one.setVisibility(View.VISIBLE);
		}
	}

	private void showListTwo() {
		if(lv_list_two.getVisibility() == View.GONE) {
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenListTwo() {
		if(lv_list_two.getVisibility() == View.VISIBLE) {
			lv_list_two.setVisibility(View.GONE);
		}
	}


	private void showResultCount() {
		if(ll_main_sift_result_count.getVisibility() == View.GONE){
			ll_main_sift_result_count.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenResultCount() {
		if(ll_main_sift_result_count.getVisibility() == View.VISIBLE){
			ll_main_sift_result_count.setVisibility(View.GONE);
		}
	}

	private void showSiftParam() {
		if(ll_main_sift_param.getVisibility() == View.GONE) {
			ll_main_sift_param.setVisibility(View.VISIBLE);
		}
	}

	private void hiddenSiftParam() {
		if(ll_main_sift_param.getVisibility() == View.VISIBLE) {
			ll_main_sift_param.setVisibility(View.GONE);
		}
	}

	/**
	 * Types 1 to 3 load the children of the top-level group (parentId '0') whose itemPinyin is
	 * chengqu, unitprice or housetype. Any other type loads the other top-level groups. Rows come
	 * back sorted by orderNum.
	 */
	private void setListOneColumn(int type) {
		HashMap<String, String> param = new HashMap<>();
		if(1 == type) {
			param.put("where", "parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='chengqu')  and itemPinyin='chengqu'");
		}else if(2 == type) {
			param.put("where","parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='unitprice')  and itemPinyin='unitprice'");
		}else if(3 == type) {
			param.put("where", "parentId  in (select itemId from search_sift where parentId='0' and itemPinyin='housetype')  and itemPinyin='housetype' ");
		}else {
			param.put("where","parentId='0' and itemPinyin<>'chengqu' and itemPinyin<>'unitprice' and itemPinyin<>'housetype'");
		}

		param.put("order", "orderNum asc");
		// Replaces the shared list reference; an adapter built on the old list will not see the
		// new rows.
		listDataColumnOne = DbUtil.listSearchSiftByParam(getActivity(),param);
	}

	//******************楼盘对比点击监听方法*********************

	private void startCompareList() {
		// The compare screen opens only when BaseApplication holds at least two items; otherwise a
		// toast is shown.
		if(BaseApplication.getCompareListItem().size() < 2) {
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		}else {
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}

	/**
	 * The badge shows the current size of the shared compare list each time it is refreshed.
	 */
	private void showCompareNumtext() {
		tv_compare_numtext.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}

	/**
	 * The null check covers a call made before findView has set the reference.
	 */
	private void hiddenCompareNumtext() {
		if(tv_compare_numtext != null) {
			tv_compare_numtext.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener per row, bound to that row's item.
	 */
	class ItemCompareOnClick implements View.OnClickListener {
		NewHouseItemInfo itemInfo;

		public ItemCompareOnClick(NewHouseItemInfo itemInfo) {
			super();
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if(itemInfo != null) {
				BaseApplication.addItemToCompare(getActivity(),itemInfo);
			}
			// Whenever the compare list is non-empty after the add, the badge is refreshed and an
			// "add" broadcast goes out. This fragment's own receiver therefore refreshes the badge
			// a second time.
			if(BaseApplication.getCompareListItem().size() > 0) {
				showCompareNumtext();
				Intent intent = new Intent();
				intent.setAction("com.obdanix.hfph.house.reciver");
				intent.putExtra("state","add");
				getActivity().sendBroadcast(intent);
			}
		}
	}

	/**
	 * Called by XjbListAdapter for each row; it returns a new listener bound to the given item.
	 */
	@Override
	public View.OnClickListener clickForCompareItem(NewHouseItemInfo itemInfo) {
		return new ItemCompareOnClick(itemInfo);
	}

	//******************列表监听*********************

	class ItemInfoOnClick implements View.OnClickListener {
		/**
		 * Opens the details screen with the item's URL and id as the extras webUrl and itemId. A
		 * null item does nothing.
		 */
		NewHouseItemInfo itemInfo;

		public ItemInfoOnClick(NewHouseItemInfo itemInfo) {
			super();
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if(itemInfo != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),HouseDetailsActivity.class);
				intent.putExtra("webUrl",itemInfo.getItemUrl());
				intent.putExtra("itemId",itemInfo.getItemId());
				startActivity(intent);
			}
		}
	}

	@Override
	public View.OnClickListener clickForItemInfo(NewHouseItemInfo itemInfo) {
		return new ItemInfoOnClick(itemInfo);
	}
	//设置列表选中状态
	private void setSelectForListOne(String isSelected) {
		// Changes only the in-memory objects; the database is updated separately by the caller.
		if(listDataColumnOne != null) {
			for (SearchSift sift : listDataColumnOne) {
				sift.setIsSelected(isSelected);
			}
		}
	}

	private void setSelectForListTwo(String isSelected){
		if(listDataColumnTwo != null) {
			for (SearchSift sift : listDataColumnTwo) {
				sift.setIsSelected(isSelected);
			}
		}
	}

	//******************筛选列表监听类*********************

	private class ListOneOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Handles column one in four cases. A district other than 西安市 is single choice and loads
		 * its jzquan sub-areas. Price, house type and 西安市 are single choice and search at once. A
		 * 'single' group loads a single-choice column two. Any other group loads a multi-choice
		 * column two. In the stored flag, '2' means selected and '0' means cleared.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lv_list_two.setVisibility(View.GONE);
			SearchSift searchSift = (SearchSift) ((Adapter)parent.getAdapter()).getItem(position);

			// Clears the sibling districts in the database and in memory before marking this one,
			// so at most one district row stays at '2'.
			if("chengqu".equals(searchSift.getItemPinyin()) && !"西安市".equals(searchSift.getItemName())) {
				String sql = "update search_sift set isSelected='0' where parentid='"+searchSift.getParentId()+"' and itemPinyin='chengqu'";
				DbUtil.executeSql(getActivity(),sql);

				setSelectForListOne("0");
				searchSift.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();

				// Sub-area choices from the previously chosen district are cleared, because they
				// no longer belong to the new parent.
				sql = "update search_sift set isSelected='0' where itemPinyin='jzquan'";
				DbUtil.executeSql(getActivity(),sql);

				// Sub-areas use itemPinyin 'jzquan' rather than the parent's 'chengqu'. Mode 2 of
				// the single adapter is used, and only the reset button is shown.
				setListTwoColumn(searchSift.getItemId(),"jzquan");
				adapterSingleColumnTwo = new SiftMainSingleAdapter(getActivity(), listDataColumnTwo,2);
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				showListButton(2);
			}else if("unitprice".equals(searchSift.getItemPinyin()) ||
					"housetype".equals(searchSift.getItemPinyin()) ||
					"西安市".equals(searchSift.getItemName())) {
				// Clears the siblings within the same parent and pinyin group, then selects the
				// tapped row.
				String sql = "update search_sift set isSelected='0' where parentid='"+searchSift.getParentId()+"' and itemPinyin='"+searchSift.getItemPinyin()+"'";
				DbUtil.executeSql(getActivity(),sql);
				// 西安市 also clears every sub-area selection, because no single district stays
				// chosen.
				if("西安市".equals(searchSift.getItemName())) {
					DbUtil.executeSql(getActivity(),"update search_sift set isSelected='0' where itemPinyin='jzquan'");
				}
				setSelectForListOne("0");
				searchSift.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();
				// Searches immediately; setupForSiftItem also closes the panel.
				setupForSiftItem();
			}else if("single".equals(searchSift.getType())) {
				searchSift.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();

				setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
				adapterSingleColumnTwo = new SiftMainSingleAdapter(getActivity(), listDataColumnTwo,1);
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				showListButton(2);
			}else {
				// Any other group type opens a multi-choice column two with both confirm and
				// reset, and nothing is searched until confirm.
				searchSift.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
				adapterSingleColumnOne.notifyDataSetChanged();

				setListTwoColumn(searchSift.getItemId(),searchSift.getItemPinyin());
				adapterMultiColumnTwo = new SiftMainMultiAdapter(getActivity(), listDataColumnTwo);
				lv_list_two.setAdapter(adapterMultiColumnTwo);
				showListButton(3);
			}

			// Column two is hidden at the start of the click and shown again here, once its
			// adapter has been replaced.
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * A single-choice item clears its siblings, then selects and searches immediately. A
	 * multi-choice item only toggles and persists its flag; the search waits for confirm.
	 */
	private class ListTwoOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SearchSift searchSift = (SearchSift) ((Adapter)parent.getAdapter()).getItem(position);

			if("single".equals(searchSift.getType())) {
				String sql = "update search_sift set isSelected='0' where parentId='"+searchSift.getParentId()+"' and itemPinyin='"+searchSift.getItemPinyin()+"'";
				DbUtil.executeSql(getActivity(),sql);
				setSelectForListTwo("0");
				searchSift.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
				adapterSingleColumnTwo.notifyDataSetInvalidated();
				setupForSiftItem();
			}else if("multi".equals(searchSift.getType())) {
				// The toggle reads the checkbox from the row's ViewHolder tag, so a row without a
				// tag is ignored.
				if(view.getTag() != null) {
					SiftMainMultiAdapter.ViewHolder viewHolder = (SiftMainMultiAdapter.ViewHolder) view.getTag();
					// The new flag follows the checkbox state in the view, not the stored value on
					// searchSift.
					if(viewHolder.name.isChecked()){
						viewHolder.name.setChecked(false);
						searchSift.setIsSelected("0");
					}else {
						viewHolder.name.setChecked(true);
						searchSift.setIsSelected("2");
					}
					DbUtil.updateSearchSift(getActivity(),searchSift,"tid="+searchSift.getTid());
					adapterMultiColumnTwo.notifyDataSetChanged();

				}
			}
		}
	}



	/**
	 * Loads the children of parentId that carry the given pinyin, sorted by orderNum, and swaps
	 * the shared column-two list.
	 */
	private void setListTwoColumn(String parentId, String pinyin) {
		HashMap<String, String> param = new HashMap<>();
		param.put("where", "parentId='"+parentId+"' and itemPinyin='"+pinyin+"'");
		param.put("order", "orderNum asc");
		listDataColumnTwo = DbUtil.listSearchSiftByParam(getActivity(),param);
	}

	/**
	 * Modes: 1 shows confirm only, 2 shows reset only, 3 shows both. The button row itself is made
	 * visible first.
	 */
	private void showListButton(int type) {
		if(ll_row_button.getVisibility() == View.GONE) {
			ll_row_button.setVisibility(View.VISIBLE);
		}
		switch (type) {
			case 1:
				if(bt_confirm.getVisibility() == View.GONE) {
					bt_confirm.setVisibility(View.VISIBLE);
				}
				if(bt_reset.getVisibility() == View.VISIBLE) {
					bt_reset.setVisibility(View.GONE);
				}
				break;
			case 2:
				if(bt_reset.getVisibility() == View.GONE) {
					bt_reset.setVisibility(View.VISIBLE);
				}
				if(bt_confirm.getVisibility() == View.VISIBLE) {
					bt_confirm.setVisibility(View.GONE);
				}
				break;
			case 3:
				if(bt_confirm.getVisibility() == View.GONE) {
					bt_confirm.setVisibility(View.VISIBLE);
				}
				if(bt_reset.getVisibility() == View.GONE) {
					bt_reset.setVisibility(View.VISIBLE);
				}
				break;
		}
	}


	/**
	 * Closes the panel and resets the arrows; onResume and setupForSiftItem both rely on this.
	 */
	private void hiddenSiftContent() {
		if(this.ll_main_sift_content.getVisibility() == View.VISIBLE) {
			this.ll_main_sift_content.setVisibility(View.GONE);
			setDefaultBlackArror();
		}
	}

	/**
	 * Only hides the panel when it is visible, and leaves the arrows unchanged.
	 */
	private void showSiftContent() {
		if(this.ll_main_sift_content.getVisibility() == View.VISIBLE) {
			this.ll_main_sift_content.setVisibility(View.GONE);
		}
	}

	//******************对比数量广播接收*********************
	class compareReceiver extends BroadcastReceiver {

		/**
		 * A "clear" state hides the badge, "add" refreshes it with the current count, and any
		 * other value is ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra("state");
			if("clear".equals(state)) {
				hiddenCompareNumtext();
			}else if("add".equals(state)) {
				showCompareNumtext();
			}
		}
	}


	/**
	 * Created with Handler's no-argument constructor in init, so it binds to the looper of that
	 * thread, and its messages are handled there. It reads and writes the fragment's fields
	 * directly.
	 */
	private static class MyHandler extends Handler {
		NewHouseIndexFragment newHouseIndex;

		public MyHandler(NewHouseIndexFragment newHouseIndex) {
			super();
			this.newHouseIndex = newHouseIndex;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 200 follows onSuccess, even when parsing stopped early; 300 follows onFailure. Both
			// dismiss the dialog, refresh the counters and the filter text, show the result rows,
			// notify the adapter and clear the busy flag.
			switch (msg.what) {
				case 200:
					newHouseIndex.dialog.dismiss();

					newHouseIndex.tv_selectnum_numtext.setText(String.valueOf(newHouseIndex.paramNum));
					// The count is the number of rows actually parsed, so a parse error halfway
					// through reports only the rows read before it.
					newHouseIndex.tv_siftresult_numtext.setText(String.valueOf(newHouseIndex.dataList.size()));
					newHouseIndex.tv_main_sift_param.setText(newHouseIndex.paramName.toString());
					newHouseIndex.showResultCount();
					newHouseIndex.showSiftParam();
					newHouseIndex.ll_main_sift_result_description.setVisibility(View.VISIBLE);
					newHouseIndex.xjbAdapter.notifyDataSetChanged();

					newHouseIndex.isComplete = true;
					break;
				// On failure dataList was already cleared, so the count shows "0" and the list
				// redraws empty.
				case 300:
					newHouseIndex.dialog.dismiss();

					newHouseIndex.tv_selectnum_numtext.setText(String.valueOf(newHouseIndex.paramNum));
					newHouseIndex.tv_siftresult_numtext.setText("0");
					newHouseIndex.tv_main_sift_param.setText(newHouseIndex.paramName.toString());
					newHouseIndex.showResultCount();
					newHouseIndex.showSiftParam();
					newHouseIndex.ll_main_sift_result_description.setVisibility(View.VISIBLE);

					newHouseIndex.xjbAdapter.notifyDataSetChanged();
					newHouseIndex.isComplete = true;
					break;
			}
		}
	}



	/**
	 * A search runs at most once at a time. The flag turns false here and only MyHandler or
	 * onFailure turns it back.
	 */
	private void setupForSiftItem() {
		if(!this.isComplete) {
			ToastUtil.show(getActivity(), "正在加载请稍后...");
		}else {
			this.dialog = ProgressDialog.show(getActivity(),"加载中","正在搜索...，请稍后！");
			this.dialog.show();
			this.isComplete = false;
			hiddenSiftContent();

			// createParam must run before the URL is built, because it fills param.
			createParam();
			// Cleared before the request, so the results replace the list instead of being added
			// to it.
			this.dataList.clear();

			String url = "http://house-data.example/wap.php/rankapp/ranksearch/datatype/{datatype}/pagesize/{pagesize}/order/{order}/{param}";
			// Example: selected single rows (chengqu, 12) and (unitprice, 7) plus multi rows (p,
			// 3), (p, 5) and (q, 9) give the path "chengqu/12/unitprice/7/p/3,5/q/9". With no
			// selection param is empty and the URL ends in "/".
			url = url.replace("{datatype}",DATATYPE).replace("{pagesize}",PAGESIZE).replace("{order}",XJB_ORDER).replace("{param}",param);

			FinalHttp fh = new FinalHttp();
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
					try {
						// The body must be a JSON array. Each object maps by key into
						// NewHouseItemInfo, with the type fixed to "0", and any missing key
						// becomes an empty string through optString.
						JSONArray jsonArray = new JSONArray(t.toString());
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							NewHouseItemInfo itemInfo = new NewHouseItemInfo(
									"0",
									object.optString("itemscore"),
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
									object.optString("rank")
							);
							dataList.add(itemInfo);
						}
					}catch (Exception e) {
						// Rows parsed before the exception stay in dataList.
						e.printStackTrace();
					}finally {
						// Sent in finally, so the dialog is dismissed and isComplete reset whether
						// or not parsing succeeded.
						handler.sendEmptyMessage(200);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// The flag is reset here and again by message 300.
					isComplete = true;
					handler.sendEmptyMessage(300);
					ToastUtil.show(getActivity(),"数据加载失败！");
				}
			});
		}
	}

	/**
	 * Collects every selected child row (parentId not '0', isSelected '2') into param, paramName
	 * and paramNum. Single rows come first, in the order the query returns them, each as
	 * "/pinyin/id". Multi rows follow, sorted by pinyin and then orderNum.
	 */
	private void createParam() {
		paramNum = 0;
		param.delete(0,param.length());
		paramName.delete(0,paramName.length());

		String sql = "select itemId,itemPinyin,itemName from search_sift where parentId!='0' and isSelected='2' and type='single'";
		List<DbModel> listSingle = DbUtil.listBySql(getActivity(),sql);
		if(listSingle != null && listSingle.size() > 0) {
			// paramNum counts rows, not groups, so two values in one multi group count as 2.
			paramNum += listSingle.size();
			for (DbModel model : listSingle) {
				param.append("/").append(model.getString("itemPinyin")).append("/").append(model.getString("itemId"));
				paramName.append(model.getString("itemName")).append("　");
			}
		}

		// Sorting by itemPinyin keeps rows of the same group next to each other, which the comma
		// join below depends on.
		sql  = "select itemId,itemPinyin,itemName from search_sift where parentId!='0' and isSelected='2' and type='multi' order by itemPinyin,orderNum";
		List<DbModel> listMulti = DbUtil.listBySql(getActivity(),sql);
		if(listMulti != null && listMulti.size() > 0) {
			paramNum += listMulti.size();
			String itemPinyin = "";
			int i = 0;
			for (DbModel model : listMulti) {
				// A row with the same pinyin as the one before appends ",id". A new pinyin starts
				// a new "/pinyin/id" segment.
				if(model.getString("itemPinyin").equals(itemPinyin)) {
					param.append(",").append(model.getString("itemId"));
				}else {
					itemPinyin = model.getString("itemPinyin");
					param.append("/").append(itemPinyin).append("/").append(model.getString("itemId"));
					i++;
				}
				paramName.append(model.getString("itemName")).append("　");
			}
		}
		// Drops the leading "/" so the path fits the "{param}" slot; an empty buffer is left
		// unchanged.
		if(param.length() > 0) {
			param.deleteCharAt(0);
		}
	}

	/**
	 * Hides the result rows, clears the selections and rebuilds the list from locally stored 'xjb'
	 * rows, with a new adapter and a new bitmap loader.
	 */
	private void clearSift() {
		ll_main_sift_param.setVisibility(View.GONE);
		ll_main_sift_result_count.setVisibility(View.GONE);
		// resetOnclick applies its own isComplete check, so during a search it only shows the wait
		// toast; the list below is reloaded either way.
		resetOnclick();
		fb = FinalBitmap.create(getActivity());
		dataList.clear();
		setDataList();
		xjbAdapter = new XjbListAdapter(getActivity(), dataList, fb);
		xjbAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(xjbAdapter);
		xjbAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init.
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Attached to the house list, but both callbacks take no action.
	 */
	private class OnListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
				default:
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}


	/**
	 * Above 50 the seek bar shifts to the map style and the other icon and thumb; at 50 or below
	 * it uses the list style.
	 */
	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Example: a progress of 51 takes the map branch, while 50 stays in the list branch.
			if(progress > 50){
				tv_xfph.setTextColor(getResources().getColor(R.color.font_gray_one));
				tv_dtzf.setTextColor(getResources().getColor(R.color.hfph_black));
				iv_seek_start.setImageResource(R.drawable.seekbar_end_icon);
				iv_seek_end.setVisibility(View.GONE);
				iv_seek_start.setVisibility(View.VISIBLE);
				Drawable thumb=getResources().getDrawable(R.drawable.seekbar_01);
				sb_default.setThumb(thumb);
			}else {
				tv_xfph.setTextColor(getResources().getColor(R.color.hfph_black));
				tv_dtzf.setTextColor(getResources().getColor(R.color.font_gray_one));

				iv_seek_end.setVisibility(View.VISIBLE);
				iv_seek_start.setVisibility(View.GONE);

				iv_seek_end.setVisibility(View.VISIBLE);
				Drawable thumb=getResources().getDrawable(R.drawable.seekbar_02);
				sb_default.setThumb(thumb);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		/**
		 * On release past 50 the map fragment is added, as the tv_dtzf tap does. A release at 50
		 * or below does nothing.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			int progress = seekBar.getProgress();
			if(seekBar.getProgress() > 50) {
				((MainActivity)getActivity()).addFragment(new MapIndexFragment());
			}

		}
	}

}
