/*
 * Runs a search screen for new-house listings. Each non-empty edit of the top search box fetches
 * suggestions, and a suggestion tap or a search button press fetches full results. Both network
 * callbacks refill a shared list in place and then post a message to MyHandler, which refreshes
 * the matching adapter and the no-result text. The compare count comes from BaseApplication's
 * compare list. It is kept in step with other screens through one broadcast action, whose receiver
 * is registered in init and unregistered in onDestroy.
 */
package com.obdanix.hfph.ui.house.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.AutoCompletAdapter;
import com.obdanix.hfph.adapter.house.SearchItemAdapter;
import com.obdanix.hfph.adapter.house.SearchItemAdapter.CompareItemOnClick;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the close bar, search button and compare count. Through
 * CompareItemOnClick it also hands SearchItemAdapter a listener bound to each result item.
 */
public class BackSearchActivity extends BaseBackActivity implements
		OnClickListener, CompareItemOnClick {

	private LinearLayout ll_close;
	private RelativeLayout rl_autocomplet;
	private ListView lv_autocomplet;
	private ListView lv_newhouse;
	private TextView tv_compare_numtext;
	private TextView tv_noresult_content;// 无结果时的提示内容

	private AutoCompletAdapter autoCompletAdapter;
	private SearchItemAdapter searchItemAdapter;
	private FinalBitmap fb;
	/**
	 * Registered in init and unregistered in onDestroy, so both calls must happen on the same
	 * instance.
	 */
	private compareReceiver receiver;
	/**
	 * Callbacks do not touch the adapters directly; they post a message with what 100 for
	 * suggestions or 200 for results, and this handler handles it.
	 */
	private Handler handler;

	/**
	 * 联想的数据
	 */
	private List<HashMap<String, String>> autoDataList;
	/**
	 * 搜索结果的数据
	 */
	private List<NewHouseItemInfo> searchDataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.newhouse_backsearch_layout);

		// findView must run first, because init dereferences every view field it fills.
		findView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both calls assume init completed; if the adapter or receiver were never created, destroy
		// would fail here.
		searchItemAdapter.unResisterCompareItemOnClick();
		unregisterReceiver(receiver);
	}

	private void findView() {
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		rl_autocomplet = (RelativeLayout) findViewById(R.id.rl_autocomplet);
		lv_autocomplet = (ListView) findViewById(R.id.lv_autocomplet);
		lv_newhouse = (ListView) findViewById(R.id.lv_newhouse);
		tv_compare_numtext = (TextView) findViewById(R.id.tv_compare_numtext);
		tv_noresult_content = (TextView) findViewById(R.id.tv_noresult_content);
	}

	private void init() {
		ll_close.setOnClickListener(this);
		getTopSearchItem().setOnClickListener(this);
		tv_compare_numtext.setOnClickListener(this);
		autoDataList = new ArrayList<HashMap<String, String>>();
		// The adapters built below hold these same list instances, so later code clears and
		// refills them instead of reassigning the fields.
		searchDataList = new ArrayList<NewHouseItemInfo>();

		setTopBack();
		hiddenTopTitle();
		hiddenTopSearch();
		hiddenCompareNumtext();
		showTopSearchBox();
		hiddenAutoComplet();
		hiddenNoresultContent();
		// From here on, every edit reaches afterTextChanged, including edits made by code through
		// setText.
		getTopSearchKeyword().addTextChangedListener(new EditChangeListener());
		fb = FinalBitmap.create(this);

		// 自动填充相关
		lv_autocomplet
				.setOnItemClickListener(new AutoCompletOnItemClickListener());
		autoCompletAdapter = new AutoCompletAdapter(getActivity(),
				autoDataList);
		lv_autocomplet.setAdapter(autoCompletAdapter);

		// 搜索结果相关
		searchItemAdapter = new SearchItemAdapter(getActivity(),
				searchDataList, fb);
		searchItemAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(searchItemAdapter);

		handler = new MyHandler(this, this);

		// 注册广播
		receiver = new compareReceiver();
		// This action string must match the one sent in ItemCompareOnClick, so this screen's own
		// "add" broadcast also reaches its receiver, which just shows the count again.
		IntentFilter filter = new IntentFilter("com.obdanix.hfph.house.reciver");
		registerReceiver(receiver, filter);
	}

	/**
	 * 输入关键字后联想内容
	 * 
	 * @param keyword
	 *            输入的关键字
	 */
	private void doAutoComplet(String keyword) {
		FinalHttp fh = new FinalHttp();

		// The compare count stays hidden while suggestions are in use; it reappears only through
		// showCompareNumtext.
		hiddenCompareNumtext();
		// The keyword is percent-encoded into the URL path. A request goes out on
		// every text change, and replies may come back in any order.
		fh.get("http://listings.example/wap.php/rankapp/autoinput/type/item/q/{keyword}"
				.replace("{keyword}", Uri.encode(keyword)),
				new AjaxCallBack<Object>() {
					public void onStart() {
						super.onStart();
					};

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// The reply is parsed as a JSON array of objects. Each object becomes
							// a map with num, id, name and address; num is 1-based, so a
							// two-element reply gives "1" and "2". optString turns missing fields
							// into "". If an element fails to parse, the list keeps the entries
							// added so far and no refresh message is sent.
							JSONArray jsonArray = new JSONArray(t.toString());
							JSONObject object;
							int length = jsonArray.length();
							HashMap<String, String> map;

							autoDataList.clear();
							for (int i = 0; i < length; i++) {
								object = jsonArray.getJSONObject(i);
								map = new HashMap<String, String>();
								map.put("num", String.valueOf(i + 1));
								map.put("id", object.optString("itemid"));
								map.put("name", object.optString("item"));
								map.put("address", object.optString("address"));
								autoDataList.add(map);
							}
							showAutoComplet();
							handler.sendEmptyMessage(100);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On failure the suggestion list and panel are left as they were.
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	private void showAutoComplet() {
		rl_autocomplet.setVisibility(rl_autocomplet.VISIBLE);
	}

	private void hiddenAutoComplet() {
		rl_autocomplet.setVisibility(rl_autocomplet.GONE);
	}

	private void showNoresultContent() {
		tv_noresult_content.setVisibility(tv_noresult_content.VISIBLE);
	}

	private void hiddenNoresultContent() {
		tv_noresult_content.setVisibility(tv_noresult_content.GONE);
	}

	/**
	 * 点击搜索按钮后进行操作
	 */
	private void searchItem() {
		String keyword = getTopSearchKeyword().getText().toString();
		// An empty box only shows a toast and sends no request.
		if (keyword != null && keyword.length() > 0) {
			FinalHttp fh = new FinalHttp();
			fh.get("http://listings.example/wap.php/rankapp/ranksearch/datatype/2/keyword/{keyword}"
					.replace("{keyword}", Uri.encode(keyword)),
					new AjaxCallBack<Object>() {
						public void onStart() {
							super.onStart();
						};

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							try {
								JSONArray jsonArray = new JSONArray(t
										.toString());
								JSONObject object;
								int length = jsonArray.length();
								NewHouseItemInfo itemInfo;

								searchDataList.clear();
								for (int i = 0; i < length; i++) {
									object = jsonArray.getJSONObject(i);
									// The first constructor argument is always "0". The rest come
									// from the reply fields in this order, each "" when absent.
									itemInfo = new NewHouseItemInfo("0", object
											.optString("itemscore"), object
											.optString("indexvalue"), object
											.optString("itemid"), object
											.optString("id"), object
											.optString("item"), object
											.optString("address"), object
											.optString("imginfo"), object
											.optString("shorturl"), object
											.optString("url"), object
											.optString("phone400"), object
											.optString("sellphone"), object
											.optString("amap"), object
											.optString("brokeramount"), object
											.optString("brokerratio"), object
											.optString("money"), object
											.optString("scorestar"), object
											.optString("starstr"), object
											.optString("specialty"), object
											.optString("phone"), object
											.optString("brokerage"), object
											.optString("unit"), object
											.optString("rank"));
									searchDataList.add(itemInfo);
								}
								// The suggestions panel is hidden before message 200 refreshes the
								// results and decides whether to show the no-result text.
								hiddenAutoComplet();
								handler.sendEmptyMessage(200);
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
		} else {
			ToastUtil.show(getActivity(), "请输入搜索关键字");
		}
	}

	@Override
	public void onClick(View view) {
		// Ids other than these three are ignored.
		switch (view.getId()) {
		case R.id.iv_newhouse_searchitem:
			searchItem();
			break;
		case R.id.tv_compare_numtext:
			startCompareList();
			break;
		case R.id.ll_close:
			hiddenAutoComplet();
			break;
		}
	}

	/**
	 * 开始对比楼盘列表页面
	 */
	private void startCompareList() {
		// At least two items are needed. With one selected item the size is 1, so only the toast
		// shows.
		if (BaseApplication.getCompareListItem().size() < 2) {
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		} else {
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}

	@Override
	public OnClickListener clickForCompareItem(NewHouseItemInfo itemInfo) {
		// Each call builds a new listener tied to the given item.
		return new ItemCompareOnClick(itemInfo);
	}

	/**
	 * 显示对比的数量
	 */
	private void showCompareNumtext() {
		// Shows the current size of the application-wide compare list, not a count kept by this
		// screen.
		tv_compare_numtext.setText(String.valueOf(BaseApplication
				.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏对比的数量
	 */
	private void hiddenCompareNumtext() {
		tv_compare_numtext.setVisibility(View.GONE);
	}

	/**
	 * 点击联想选项触发的事件
	 * 
	 */
	private class AutoCompletOnItemClickListener implements
			OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item is one of the maps built in doAutoComplet. Setting the text fires
			// afterTextChanged, so a new suggestion request starts before searchItem sends its own
			// request. The two replies can arrive in either order, and a late suggestion reply
			// shows the panel again.
			HashMap<String, String> map = (HashMap<String, String>) parent
					.getAdapter().getItem(position);
			getTopSearchKeyword().setText(map.get("name"));
			searchItem();
		}
	}

	/**
	 * 关键字改变触发的事件
	 * 
	 */
	private class EditChangeListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text only hides the panel; autoDataList keeps its old entries until the next
			// suggestion reply.
			if (s != null && s.toString().length() > 0) {
				String keyword = s.toString();
				doAutoComplet(keyword);
			} else {
				BackSearchActivity.this.hiddenAutoComplet();
			}
		}
	}

	/**
	 * Built with the no-argument Handler constructor during onCreate, so it processes messages on
	 * the thread that called onCreate.
	 */
	private static class MyHandler extends Handler {
		private Activity activity;
		private BackSearchActivity backSearch;

		public MyHandler(Activity activity, BackSearchActivity backSearch) {
			this.activity = activity;
			this.backSearch = backSearch;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 100 follows a suggestion reply and 200 follows a search reply; other codes do
			// nothing.
			case 100:
				backSearch.autoCompletAdapter.notifyDataSetChanged();
				break;
			case 200:
				// The no-result text uses whatever is in the box now, which can differ from the
				// searched keyword if the user typed after searching.
				if (backSearch.searchDataList.size() == 0) {
					backSearch.tv_noresult_content.setText("没有找到\""
							+ backSearch.getTopSearchKeyword().getText()
									.toString() + "\"的新房楼盘");
					backSearch.showNoresultContent();
				} else {
					backSearch.hiddenNoresultContent();
				}
				backSearch.searchItemAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	class compareReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// "clear" hides the count and "add" shows it; any other or missing state is ignored.
			String state = intent.getStringExtra("state");
			if ("clear".equals(state)) {
				hiddenCompareNumtext();
			} else if ("add".equals(state)) {
				showCompareNumtext();
			}
		}
	}
	
	/**
	 * 加入到对比列表点击事件
	 * 
	 * 
	 */
	class ItemCompareOnClick implements OnClickListener {
		NewHouseItemInfo itemInfo;

		public ItemCompareOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			// A null item is not added, but the count is still shown and broadcast if the list
			// already holds items.
			if (itemInfo != null) {
				BaseApplication.addItemToCompare(getActivity(), itemInfo);
			}
			// The broadcast goes out only while the compare list is non-empty, so other screens
			// learn of additions but not of an empty list from here.
			if (BaseApplication.getCompareListItem().size() > 0) {
				showCompareNumtext();
				// 发送广播到其他页面以显示对比栏
				Intent intent = new Intent();
				intent.setAction("com.obdanix.hfph.house.reciver");
				intent.putExtra("state", "add");
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Item跳转到详情的点击事件
	 * 
	 * 
	 */
	class ItemInfoOnClick implements OnClickListener {
		NewHouseItemInfo itemInfo;

		public ItemInfoOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View view) {
			// The details screen receives the item's URL and id as the extras "webUrl" and
			// "itemId"; a null item does nothing.
			if (itemInfo != null) {
				Intent it = new Intent();
				it.setClass(getActivity(), HouseDetailsActivity.class);
				it.putExtra("webUrl", itemInfo.getItemUrl());
				it.putExtra("itemId", itemInfo.getItemId());
				startActivity(it);
			}
		}
	}

	@Override
	public OnClickListener clickForItemInfo(NewHouseItemInfo itemInfo) {
		// Counterpart of clickForCompareItem: each call returns a new listener that opens details
		// for the given item.
		return new ItemInfoOnClick(itemInfo);
	}
}
