/*
 * Shows a ranked list of new-house projects of type 'gyj' read from the local database, with the
 * newest matching news item shown above it. Taps lead to search, filter, comparison,
 * recommendation, detail and map screens. onViewCreated sets the layout, findView binds the views,
 * and init wires the listeners, loads the news and list, and attaches a GyjListAdapter that asks
 * this fragment, through CompareItemOnClick, for each row's click listeners. The comparison set
 * lives in BaseApplication and is shared beyond this screen; here it is only added to and counted.
 * A seek bar restyles itself at the halfway mark and opens the map fragment when released past 90.
 */
package com.obdanix.hfph.ui.house.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.GyjListAdapter;
import com.obdanix.hfph.adapter.house.GyjListAdapter.CompareItemOnClick;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseSearchFragment;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.models.NewsInfo;
import com.obdanix.hfph.ui.MainActivity;
import com.obdanix.hfph.ui.house.activity.BackSearchActivity;
import com.obdanix.hfph.ui.house.activity.BackSiftActivity;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.ui.map.fragment.MapIndexFragment;
import com.obdanix.hfph.ui.ucenter.activity.RecommendCustomerActivity;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * One onClick handles all fragment-level views, dispatched by view id, while list rows get their
 * own listener objects created by the CompareItemOnClick callbacks below.
 */
public class NewHouseGyjFragment extends BaseSearchFragment implements OnClickListener, CompareItemOnClick{
	
	private LinearLayout ll_toggle_rowone;
	
	private Button bt_button;
	private TextView tv_compare_numtext;
	private TextView tv_xfph;
	private TextView tv_dtzf;
	
	private SeekBar sb_default;
	private ImageView iv_seek_start;
	private ImageView iv_seek_end;
	
	private FinalBitmap fb;
	private GyjListAdapter gyjAdapter;
	private List<NewHouseItemInfo> dataList;
	private ListView lv_newhouse;
	private TextView tv_subcontent;
	private TextView tv_newstitle;
	private TextView tv_fullcontent;
	private TextView tv_close;
	private TextView tv_fulltitle;
	private LinearLayout ll_newsinfo;
	private LinearLayout ll_click;
	/**
	 * Read from preferences once in init; onResume only calls super, so the value is not re-read
	 * while this view exists.
	 */
	private String newhouseUserId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before findView and init, since both look up ids from this layout in the given
		// view.
		setContentLayout(R.layout.newhouse_gyj_fragment);
		findView(view);
		init();
	}
	
	private void findView(View view) {
		tv_newstitle = (TextView)view.findViewById(R.id.tv_newstitle);
		tv_subcontent = (TextView)view.findViewById(R.id.tv_subcontent);
		ll_newsinfo = (LinearLayout)view.findViewById(R.id.ll_newsinfo);
		tv_fulltitle = (TextView)view.findViewById(R.id.tv_fulltitle);
		tv_fullcontent = (TextView)view.findViewById(R.id.tv_fullcontent);
		tv_close = (TextView)view.findViewById(R.id.tv_close);
		ll_toggle_rowone = (LinearLayout)view.findViewById(R.id.ll_toggle_rowone);
		lv_newhouse = (ListView)view.findViewById(R.id.lv_newhouse);
		bt_button = (Button)view.findViewById(R.id.bt_button);
		tv_compare_numtext = (TextView)view.findViewById(R.id.tv_compare_numtext);
		tv_xfph = (TextView)view.findViewById(R.id.tv_xfph);
		tv_dtzf = (TextView)view.findViewById(R.id.tv_dtzf);
		sb_default = (SeekBar)view.findViewById(R.id.sb_default);
		iv_seek_start = (ImageView)view.findViewById(R.id.iv_seek_start);
		iv_seek_end = (ImageView)view.findViewById(R.id.iv_seek_end);
		ll_click = (LinearLayout)view.findViewById(R.id.ll_click);
	}
	
	/**
	 * Relies on every field set by findView; calling it first would throw NullPointerException at
	 * the first setOnClickListener.
	 */
	private void init(){
		((MainActivity)getActivity()).setCloseView(ll_click);
		setTitle(R.string.gyjlpph_newhouse);
		ll_toggle_rowone.setOnClickListener(this);
		getNewhouseSearch().setOnClickListener(this);
		bt_button.setOnClickListener(this);
		tv_subcontent.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		tv_compare_numtext.setOnClickListener(this);
		tv_dtzf.setOnClickListener(this);
		ll_click.setOnClickListener(this);
		// The full news panel starts hidden; tapping tv_subcontent shows it and tv_close hides it
		// again.
		ll_newsinfo.setVisibility(View.GONE);
		// Lets long full news text scroll inside its TextView instead of being clipped.
		tv_fullcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
		hiddenCompareNumtext();
		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity());
		setNews();
		fb = FinalBitmap.create(getActivity());
		dataList = new ArrayList<NewHouseItemInfo>();
		setDataList();
		gyjAdapter = new GyjListAdapter(getActivity(), dataList, fb);
		gyjAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(gyjAdapter);
		lv_newhouse.setOnScrollListener(new OnListScrollListener());
		sb_default.setOnSeekBarChangeListener(new SeekBarChangeListener());
	}
	
	/**
	 * Queries news rows of type 'gyj' ordered by tid descending and uses only the first one, the
	 * highest tid; a null or empty result leaves the layout's default text in place.
	 */
	private void setNews() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("where", "type='gyj'");
		param.put("order", "tid desc");
		List<NewsInfo> list = DbUtil.listNewsInfoByParam(getActivity(), param);
		if(list != null && list.size() > 0){
			NewsInfo newsInfo = list.get(0);
			tv_newstitle.setText(newsInfo.getNewsTitle());
			// News content is stored as HTML markup, so it is rendered through Html.fromHtml for
			// both the summary and the full view.
			tv_subcontent.setText(Html.fromHtml(newsInfo.getNewsContent()));
			tv_fulltitle.setText(newsInfo.getNewsTitle());
			tv_fullcontent.setText(Html.fromHtml(newsInfo.getNewsContent()));
		}
	}
	
	/**
	 * rank is cast to int in the ORDER BY so ranks sort numerically: values "2" and "10" come out
	 * as 2 then 10, whereas text ordering would put "10" first. A null result leaves dataList
	 * empty and the list shows no rows.
	 */
	private void setDataList() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("where", "type='gyj'");
		param.put("order", "cast(rank as int) asc");
		List<NewHouseItemInfo> list = DbUtil.listNewHouseItemInfoByParam(getActivity(), param);
		if(list == null){
			return;
		}
		for(NewHouseItemInfo bean : list){
			// Copies every field of the database bean into a new NewHouseItemInfo, so dataList
			// holds its own objects in rank order.
			NewHouseItemInfo itemInfo = new NewHouseItemInfo(      		
        			bean.getType(),                        				
        			bean.getItemScore(),                   				
        			bean.getIndexValue(),                  				
        			bean.getItemId(),                      				
        			bean.getSelfId(),                      				
        			bean.getItemName(),                    				
        			bean.getAddress(),                     				
        			bean.getImgInfo(),                     				
        			bean.getShortUrl(),                    				
        			bean.getItemUrl(),                     				
        			bean.getPhone400(),                    				
        			bean.getSellPhone(),                      		
        			bean.getAmap(),                           		
        			bean.getBrokerAmount(),                   		
        			bean.getBrokerRatio(),                    		
        			bean.getMoney(),                          		
        			bean.getStarScore(),                      		
        			bean.getStarString(),          		
        			bean.getSpecialty(),                      		
        			bean.getPhone(),                          		
        			bean.getBrokerAge(),                         		
        			bean.getUnit(),                           		
        			bean.getRank() );
			dataList.add(itemInfo);
		}
	}
	@Override
	public void onResume() {
		super.onResume();	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newhouse_search:
			startActivity(new Intent(getActivity(), BackSearchActivity.class));
			break;
		case R.id.tv_compare_numtext:
			startCompareList();
            break;
		case R.id.tv_close:
			ll_newsinfo.setVisibility(View.GONE);
			break;
		// Both iv_toggle and ll_click toggle the MainActivity slide menu; ll_click is also
		// registered with MainActivity in init.
		case R.id.iv_toggle:
			((MainActivity)getActivity()).closeOpenSlide();
			break;
		case R.id.tv_dtzf:
			((MainActivity)getActivity()).addFragment(new MapIndexFragment());
			break;
		case R.id.bt_button:
			startActivity(new Intent(getActivity(), BackSiftActivity.class));
			break;
		case R.id.ll_click:
			((MainActivity)getActivity()).closeOpenSlide();
			break;
		case R.id.ll_toggle_rowone:
			((MainActivity)getActivity()).addFragment(new NewHouseIndexFragment());
			break;
		case R.id.tv_subcontent:
			ll_newsinfo.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}	
	/**
	 * 进入对比列表界面
	 */
	private void startCompareList() {
		// Comparison needs at least two projects; with zero or one selected it shows a toast and
		// stays on this screen.
		if (BaseApplication.getCompareListItem().size() < 2) {
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		} else {
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}
	
	/**
	 * 显示要对比的条目数
	 */
	private void showCompareNumtext(){
		// Shows the size of the shared BaseApplication compare list, so items added on other
		// screens are counted too.
		tv_compare_numtext.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏要对比的条目数
	 */
	private void hiddenCompareNumtext(){
		tv_compare_numtext.setVisibility(View.GONE);
	}
	
	/* (non-Javadoc)
	 * @see com.obdanix.hfph.adapter.house.GyjListAdapter.CompareItemOnClick#clickForCompareItem(com.obdanix.hfph.models.NewHouseItemInfo)
	 */
	@Override
	public OnClickListener clickForCompareItem(NewHouseItemInfo itemInfo) {
		// The adapter calls these per row; each call returns a new listener bound to that row's
		// item.
		return new ItemCompareOnClick(itemInfo);
	}
	
	/**
	 * 
	 * @see com.obdanix.hfph.adapter.house.GyjListAdapter.CompareItemOnClick#clickForItemInfo(com.obdanix.hfph.models.NewHouseItemInfo)
	 */
	@Override
	public OnClickListener clickForItemInfo(NewHouseItemInfo itemInfo) {
		return new ItemInfoOnClick(itemInfo);
	}
	
	/**
	 * 
	 * @see com.obdanix.hfph.adapter.house.GyjListAdapter.CompareItemOnClick#clickForRecommend(com.obdanix.hfph.models.NewHouseItemInfo)
	 */
	@Override
	public OnClickListener clickForRecommend(NewHouseItemInfo itemInfo) {
		return new RecommendOnClick(itemInfo);
	}
	
	/**
	 * 对比楼盘的点击事件
	 *
	 */
	class ItemCompareOnClick implements OnClickListener{
		
		NewHouseItemInfo itemInfo;
		
		public ItemCompareOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}
		
		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// A null item is skipped, but the counter is still refreshed whenever the shared list
			// is non-empty; nothing in this fragment hides the counter again after init.
			if(itemInfo != null){
				BaseApplication.addItemToCompare(getActivity(), itemInfo);
			}
			if(BaseApplication.getCompareListItem().size() > 0){
				showCompareNumtext();
			}
		}
	}
	
	/**
	 * 推荐楼盘的点击事件
	 *
	 */
	class RecommendOnClick implements OnClickListener{
		
		NewHouseItemInfo itemInfo;
		
		public RecommendOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}
		
		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			if(itemInfo != null){
				// Only a user id that StrUtil.isInteger accepts may recommend customers; otherwise
				// a toast is shown and nothing starts.
				if(!StrUtil.isInteger(newhouseUserId)){
					ToastUtil.show(getActivity(), "只有会员用户才可以推荐客户");
					return;
				}
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// Here itemId and itemName go directly into the intent extras, whereas
				// ItemInfoOnClick nests its values in a Bundle under "data"; each receiving
				// activity must read its own layout.
				data.putString("itemId", itemInfo.getItemId());
				data.putString("itemName", itemInfo.getItemName());
				intent.putExtras(data);
				intent.setClass(getActivity(), RecommendCustomerActivity.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 楼盘行的点击事件
	 *
	 */
	class ItemInfoOnClick implements OnClickListener{
		
		NewHouseItemInfo itemInfo;
		
		public ItemInfoOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}
		
		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			if(itemInfo != null){
				Intent intent = new Intent();
				intent.setClass(getActivity(), OpenUrlActivity.class);
				Bundle data = new Bundle();
				// webUrl and itemId travel inside the nested "data" bundle for OpenUrlActivity.
				data.putString("webUrl", itemInfo.getItemUrl());
				data.putString("itemId", itemInfo.getItemId());
				intent.putExtra("data", data);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * ListView滚动监听器
	 * 
	 */
	private class OnListScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Visibility changes only when scrolling stops, not on every scroll frame, which is
			// why onScroll is left empty.
			switch (scrollState) {
			// 当不滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:
				// 判断滚动到顶部
				if (lv_newhouse.getFirstVisiblePosition() == 0) {
					// Back at the first row the news summary is shown again; any other resting
					// position hides it, so it never covers rows mid-list.
					tv_subcontent.setVisibility(View.VISIBLE);
				} else {
					if(tv_subcontent.getVisibility() == View.VISIBLE){
						tv_subcontent.setVisibility(View.GONE);
					}
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	}
	
	
	
	//SeekBar拖动的监听器，拖到右端进入地图找房
	private class SeekBarChangeListener implements OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
				// Progress above 50 highlights the map side: at 60 tv_dtzf turns black, tv_xfph
				// gray, the start arrow shows seekbar_end_icon and the thumb becomes seekbar_01.
				// At 50 or below the list side is highlighted with thumb seekbar_02.
				if(progress > 50){
					//1.字体颜色
					tv_xfph.setTextColor(getResources().getColor(R.color.font_gray_one));
					tv_dtzf.setTextColor(getResources().getColor(R.color.hfph_black));
					//2.箭头图标
					iv_seek_start.setImageResource(R.drawable.seekbar_end_icon);
					iv_seek_end.setVisibility(View.GONE);
					iv_seek_start.setVisibility(View.VISIBLE);
					//3.seekbar的拖动块
					Drawable thumb = getResources().getDrawable(R.drawable.seekbar_01);
					sb_default.setThumb(thumb);
				}else{
					//1.字体颜色
					tv_xfph.setTextColor(getResources().getColor(R.color.hfph_black));
					tv_dtzf.setTextColor(getResources().getColor(R.color.font_gray_one));
					//2.箭头图标
					iv_seek_end.setVisibility(View.VISIBLE);
					iv_seek_start.setVisibility(View.GONE);
					iv_seek_end.setVisibility(View.VISIBLE);
					//3.seekbar的拖动块
					Drawable thumb = getResources().getDrawable(R.drawable.seekbar_02);
					sb_default.setThumb(thumb);
				}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Navigation happens only on release; a release at 70 changes styling but opens
			// nothing, while 95 adds MapIndexFragment. The bar's position is not reset here.
			int progress = seekBar.getProgress();
			if(seekBar.getProgress() > 90 ){
				((MainActivity)getActivity()).addFragment(new MapIndexFragment());
			}
		}
	}
}
