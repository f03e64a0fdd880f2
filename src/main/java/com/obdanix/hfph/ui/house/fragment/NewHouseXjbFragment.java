/*
 * Shows a ranked list of new-house items and a news header, both read from the local database
 * through DbUtil, along with a compare counter and a two-way seek bar. Android calls
 * onViewCreated, which sets the layout and runs findView and then init. init wires every listener,
 * fills the news views and dataList, and builds the adapter. The adapter calls back through the
 * CompareItemOnClick methods to get a listener for each row. The compare selection lives in
 * BaseApplication, so the counter and the compare check both read that shared list instead of a
 * field here.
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
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.XjbListAdapter;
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
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The fragment is its own click listener for header views and also the adapter's
 * CompareItemOnClick, so row actions are built here where they can reach the fragment's views.
 */
public class NewHouseXjbFragment extends BaseSearchFragment implements OnClickListener, XjbListAdapter.CompareItemOnClick {

	private TextView tv_newstitle;
	private TextView tv_subcontent;
	private LinearLayout ll_newsinfo;
	private TextView tv_fulltitle;
	private TextView tv_fullcontent;
	private TextView tv_close;
	private LinearLayout ll_toggle_rowone;
	private ListView lv_newhouse;
	private Button bt_button;
	private TextView tv_compare_numtext;
	/**
	 * Filled by setDataList before the adapter is created with it. Nothing in this file changes it
	 * after that.
	 */
	private List<NewHouseItemInfo> dataList;
	private XjbListAdapter xjbAdapter;
	private FinalBitmap fb;
	private SeekBar sb_default;
	private TextView tv_xfph;
	private TextView tv_dtzf;
	private ImageView iv_seek_start;
	private ImageView iv_seek_end;
	private LinearLayout ll_click;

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
		// The layout is set before findView, and init must follow findView because it uses every
		// field findView assigns.
		setContentLayout(R.layout.newhouse_xjb_fragment);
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

	private void init() {
		((MainActivity)getActivity()).setCloseView(ll_click);
		setTitle(R.string.gxjblpph_newhouse);
		ll_toggle_rowone.setOnClickListener(this);
		getNewhouseSearch().setOnClickListener(this);
		bt_button.setOnClickListener(this);
		tv_subcontent.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		tv_compare_numtext.setOnClickListener(this);
		tv_dtzf.setOnClickListener(this);
		ll_click.setOnClickListener(this);
		// The full news panel starts hidden. Tapping tv_subcontent opens it and tapping tv_close
		// hides it again.
		ll_newsinfo.setVisibility(View.GONE);
		// Lets long news text scroll inside its own TextView instead of being cut off.
		tv_fullcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The counter stays hidden until a row's compare click leaves the shared list non-empty.
		hiddenCompareNumtext();
		setNews();
		fb = FinalBitmap.create(getActivity());
		dataList = new ArrayList<>();
		// Must run before the adapter is built so the adapter starts with the loaded rows. A null
		// query result leaves the list empty.
		setDataList();
		xjbAdapter = new XjbListAdapter(getActivity(), dataList, fb);
		xjbAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(xjbAdapter);
		lv_newhouse.setOnScrollListener(new OnListScrollListener());
		sb_default.setOnSeekBarChangeListener(new SeekBarChangeListener());

	}

	/**
	 * Reads news rows of type 'xjb' ordered by tid and uses only the first one. If there are no
	 * rows, the four text views keep their layout text.
	 */
	private void setNews() {
		HashMap<String, String> param = new HashMap<>();
		param.put("where", "type='xjb'");
		param.put("order", "tid asc");
		List<NewsInfo> list = DbUtil.listNewsInfoByParam(getActivity(), param);
		if (list != null && list.size() > 0) {
			NewsInfo newsInfo = list.get(0);
			tv_newstitle.setText(newsInfo.getNewsTitle());
			// The stored content is parsed as HTML. The same text feeds both the short summary and
			// the scrollable full view.
			tv_subcontent.setText(Html.fromHtml(newsInfo.getNewsContent()));
			tv_fulltitle.setText(newsInfo.getNewsTitle());
			tv_fullcontent.setText(Html.fromHtml(newsInfo.getNewsContent()));
		}
	}

	private void setDataList() {
		HashMap<String, String> param = new HashMap<>();
		param.put("where", "type='xjb'");
		// Casting rank to int sorts numerically, so rank "2" comes before "10". As plain text,
		// "10" would sort first.
		param.put("order", "cast(rank as int) asc");
		List<NewHouseItemInfo> list = DbUtil.listNewHouseItemInfoByParam(getActivity(), param);
		if (list != null) {
			for (NewHouseItemInfo bean : list) {
				// Each row is copied field by field into a new NewHouseItemInfo, in the
				// constructor's argument order, before being added to dataList.
				NewHouseItemInfo itemInfo = new NewHouseItemInfo(bean.getType(), bean.getItemScore(), bean.getIndexValue(),
						bean.getItemId(), bean.getSelfId(), bean.getItemName(), bean.getAddress(), bean.getImgInfo(), bean.getShortUrl(),
						bean.getItemUrl(), bean.getPhone400(), bean.getSellPhone(), bean.getAmap(),
						bean.getBrokerAmount(), bean.getBrokerRatio(), bean.getMoney(), bean.getStarScore(),
						bean.getStarString(), bean.getSpecialty(), bean.getPhone(), bean.getBrokerAge(),
						bean.getUnit(), bean.getRank());
				dataList.add(itemInfo);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.iv_newhouse_search:
			startActivity(new Intent(getActivity(), BackSearchActivity.class));
			break;
		case R.id.tv_compare_numtext:
			startCompareList();
			break;
		case R.id.tv_subcontent:
			ll_newsinfo.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_close:
			ll_newsinfo.setVisibility(View.GONE);
			break;
		case R.id.ll_toggle_rowone:
			((MainActivity)getActivity()).addFragment(new NewHouseIndexFragment());
			break;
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
		default:
			break;
		}
	}

	private void startCompareList() {
		// At least two items must be selected. With one selected, a toast is shown and no screen
		// opens.
		if (BaseApplication.getCompareListItem().size() < 2) {
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		} else {
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}
	
	private void showCompareNumtext() {
		// The number shown is the size of the application-wide compare list at the moment of the
		// call.
		tv_compare_numtext.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}
	
	private void hiddenCompareNumtext() {
		tv_compare_numtext.setVisibility(View.GONE);
	}

	/**
	 * Called by the adapter for a row. It returns a fresh listener bound to that row's item.
	 */
	@Override
	public OnClickListener clickForCompareItem(NewHouseItemInfo itemInfo) {
		return new ItemCompareOnClick(itemInfo);
	}

	@Override
	public OnClickListener clickForItemInfo(NewHouseItemInfo itemInfo) {
		return new ItemInfoOnClick(itemInfo);
	}

	class ItemCompareOnClick implements OnClickListener {

		NewHouseItemInfo itemInfo;

		public ItemCompareOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				// A null item is skipped, but the counter is still refreshed if the shared list
				// already holds items.
				BaseApplication.addItemToCompare(getActivity(), itemInfo);
			}
			// Shows the counter only when the list is non-empty. Nothing in this file hides it
			// again after that.
			if (BaseApplication.getCompareListItem().size() > 0) {
				showCompareNumtext();
			}
		}

	}

	class ItemInfoOnClick implements OnClickListener {

		NewHouseItemInfo itemInfo;

		public ItemInfoOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OpenUrlActivity.class);
				Bundle bundle = new Bundle();
				// OpenUrlActivity gets the URL and id in a Bundle stored under the extra key
				// "data". The receiver must use these same keys.
				bundle.putString("webUrl", itemInfo.getItemUrl());
				bundle.putString("itemId", itemInfo.getItemId());
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
		}
	}

	private class OnListScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only the idle state is handled, so the summary changes once the fling stops rather
			// than on every scroll frame. For example, stopping with the first visible position at
			// 3 hides it, and returning to 0 shows it again.
			switch (scrollState) {
			// 当不滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:
				// 判断滚动到顶部
				if (lv_newhouse.getFirstVisiblePosition() == 0) {
					tv_subcontent.setVisibility(View.VISIBLE);
				} else {
					if (tv_subcontent.getVisibility() == View.VISIBLE) {
						tv_subcontent.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}

	private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress above 50 greys tv_xfph and darkens tv_dtzf, and 50 or below does the
			// reverse. For example, 51 selects tv_dtzf and 50 selects tv_xfph. Each branch also
			// swaps the end icons and the thumb drawable.
			if (progress > 50) {
				tv_xfph.setTextColor(getResources().getColor(R.color.font_gray_one));
				tv_dtzf.setTextColor(getResources().getColor(R.color.hfph_black));
				iv_seek_start.setImageResource(R.drawable.seekbar_end_icon);
				iv_seek_end.setVisibility(View.GONE);
				iv_seek_start.setVisibility(View.VISIBLE);
				
				// A thumb drawable is loaded from resources on every progress change.
				Drawable thumb = getResources().getDrawable(R.drawable.seekbar_01);
				sb_default.setThumb(thumb);
			} else {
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

		/**
		 * Runs only when the finger is released. Releasing at 95 adds the map fragment, while
		 * releasing at 60 only keeps the colours set in onProgressChanged.
		 */
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekBar.getProgress();
			// Dragging almost to the end switches to the map view
			if (seekBar.getProgress() > 90) {
				((MainActivity)getActivity()).addFragment(new MapIndexFragment());
			}
		}
	}

}
