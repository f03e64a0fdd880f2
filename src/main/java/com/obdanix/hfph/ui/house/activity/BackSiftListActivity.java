/*
 * Shows two rankings of new-house listings that match the filters saved in the local search_sift
 * table. Both tabs send the same filter string and differ only in the order code. init builds the
 * filter path once with createParam, wires the views and both list adapters over one shared
 * dataList, then loads the first tab. setDataList clears dataList, fetches a JSON array, refills
 * dataList and posts 100, 200 or 300 to MyHandler, which attaches the matching adapter and updates
 * the status text. Item buttons get per-item listeners from the clickFor methods, which feed the
 * app-wide compare list that CompareListActivity later reads.
 */
package com.obdanix.hfph.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.GyjListAdapter;
import com.obdanix.hfph.adapter.house.XjbListAdapter;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.ui.ucenter.activity.RecommendCustomerActivity;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.LogUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackSiftListActivity extends BaseBackActivity implements OnClickListener, XjbListAdapter.CompareItemOnClick, GyjListAdapter.CompareItemOnClick {
	private LinearLayout ll_column_one, ll_column_two; // 控件类
	private TextView tv_gxjb, tv_gyj, tv_message, tv_compare_numtext;
	private ListView lv_newhouse; // 楼盘信息ListView
	private XjbListAdapter xjbAdapter;
	private GyjListAdapter gyjAdapter;
	private FinalBitmap fb; // 异步加载图片
	/**
	 * One list backs both adapters; each request clears and refills it, so whichever adapter is
	 * attached shows the latest results.
	 */
	private List<NewHouseItemInfo> dataList;
	private Handler handler;
	/**
	 * Filter path built once by createParam, for example area/12/type/3,5, and reused unchanged
	 * for every tab request.
	 */
	private StringBuffer param; // 参数字段
	/**
	 * Counts matching rows, not distinct filter keys: area/12/type/3,5 gives 3.
	 */
	private int paramNum = 0; // 选择的参数个数
	/**
	 * The order code is the only difference between the two tabs' requests; PAGESIZE asks for up
	 * to 1000 rows in one page, and no further pages are ever requested.
	 */
	private static final String XJB_ORDER = "1", GYJ_ORDER = "2", DATATYPE = "2", PAGESIZE = "1000";
	private String newhouseUserId = "";
	/**
	 * Bumped by each setDataList call; every callback compares its captured copy against this to
	 * decide whether it is still current.
	 */
	private int requestSeq = 0; // 当前请求序号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.newhouse_backsiftlist_layout);
		findView();
		init();
	}

	// 组件初始化
	private void findView() {
		ll_column_one = (LinearLayout) findViewById(R.id.ll_column_one);
		ll_column_two = (LinearLayout) findViewById(R.id.ll_column_two);
		tv_gxjb = (TextView) findViewById(R.id.tv_gxjb);
		tv_gyj = (TextView) findViewById(R.id.tv_gyj);
		tv_message = (TextView) findViewById(R.id.tv_message);
		lv_newhouse = (ListView) findViewById(R.id.lv_newhouse);
		tv_compare_numtext = (TextView) findViewById(R.id.tv_compare_numtext);
	}

	private void init() {
		paramNum = 0;
		dataList = new ArrayList<NewHouseItemInfo>();
		fb = FinalBitmap.create(BackSiftListActivity.this);
		param = new StringBuffer("");
		// Must run before setupXjbContent below, which reads param.
		createParam(); // 生成参数
		hiddenTopSearchBox(); // 隐藏顶部搜索框
		hiddenTopMargin();
		hiddenCompareNumtext();
		setTopBack(); // 打开返回键

		// 注册事件监听
		getTopSearch().setOnClickListener(this);
		ll_column_one.setOnClickListener(this);
		ll_column_two.setOnClickListener(this);
		tv_compare_numtext.setOnClickListener(this);

		newhouseUserId = PreferenceUtil.getNewhouseUserId(getActivity()); // 获取登录的新房用户ID
		xjbAdapter = new XjbListAdapter(getActivity(), dataList, fb); // 第一栏列表适配器
		// Both adapters call back into this activity for per-item listeners, through the clickFor
		// methods at the end of this class.
		xjbAdapter.resisterCompareItemOnClick(this);
		gyjAdapter = new GyjListAdapter(getActivity(), dataList, fb); // 第二栏列表适配器
		gyjAdapter.resisterCompareItemOnClick(this);
		// Created on the UI thread before the first load, so network callbacks can post to it and
		// their messages are handled where views may be touched.
		handler = new MyHandler(getActivity(), xjbAdapter, gyjAdapter);
		setupXjbContent();
	}

	// 设置第一栏榜单的显示
	private void setupXjbContent() {
		selectXjb();
		tv_message.setText("正在加载数据...");
		// Every tab switch fires a fresh request and clears the shared list. Results from an
		// earlier request are ignored once a newer request has started.
		setDataList(DATATYPE, PAGESIZE, XJB_ORDER, param.toString());
	}

	// 设置第二栏榜单的显示
	private void setupGyjContent() {
		selectGyj();
		tv_message.setText("正在加载数据...");
		setDataList(DATATYPE, PAGESIZE, GYJ_ORDER, param.toString());
	}

	// 选中第一栏
	private void selectXjb() {
		ll_column_one.setBackgroundColor(getResources().getColor(R.color.hfph_bg_red));
		tv_gxjb.setTextColor(getResources().getColor(R.color.hfph_white));
		ll_column_two.setBackgroundColor(getResources().getColor(R.color.hfph_contentbg_gray));
		tv_gyj.setTextColor(getResources().getColor(R.color.hfph_redfont));
		setTopTitle(R.string.gxjblpph_newhouse);
	}

	// 选中第二栏
	private void selectGyj() {
		ll_column_one.setBackgroundColor(getResources().getColor(R.color.hfph_contentbg_gray));
		tv_gxjb.setTextColor(getResources().getColor(R.color.hfph_redfont));
		ll_column_two.setBackgroundColor(getResources().getColor(R.color.hfph_bg_red));
		tv_gyj.setTextColor(getResources().getColor(R.color.hfph_white));
		setTopTitle(R.string.gyjlpph_newhouse);
	}

	private void showCompareNumtext() {
		// The badge shows how many items are in the app-wide compare list, not how many rows this
		// screen shows.
		tv_compare_numtext.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}

	private void hiddenCompareNumtext() {
		tv_compare_numtext.setVisibility(View.GONE);
	}

	private void startCompareList() {
		// Fewer than two items only shows a toast; the compare screen opens only once two or more
		// are queued.
		if (BaseApplication.getCompareListItem().size() < 2) {
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		} else {
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}

	/**
	 * 连接网络、设置显示数据
	 */
	private void setDataList(final String datatype, final String pagesize, final String order, final String param) {
		// The shared list is emptied as soon as the request starts, so it stays empty until a
		// current response arrives.
		dataList.clear();
		final int seq = ++requestSeq;
		FinalHttp fh = new FinalHttp();
		// With order 1 and param area/12, the URL ends .../pagesize/1000/order/1/area/12; an empty
		// param leaves a trailing slash after the order.
		final String url = "http://newhouse.example/wap.php/rankapp/ranksearch/datatype/{datatype}/pagesize/{pagesize}/order/{order}/{param}"
				.replace("{datatype}", datatype)
				.replace("{pagesize}", pagesize)
				.replace("{order}", order)
				.replace("{param}", param);
		LogUtil.i("BackSiftListActivity", url);
				fh.get(url,new AjaxCallBack<Object>() {
					
					@Override
					public void onStart() {
						super.onStart();
					};

					
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						if (seq != requestSeq) {
							return;
						}
						try {
							// The body must be a top-level JSON array; anything else throws and
							// ends in message 300. optString returns an empty string for a missing
							// key, so missing fields never abort parsing.
							JSONArray jsonArray = new JSONArray(t.toString());
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								NewHouseItemInfo newHouseItemInfo = new NewHouseItemInfo("0", 
										object.optString("itemscore"),	//综合评分
										object.optString("indexvalue"),	//优惠标志
										object.optString("itemid"),		//楼盘id
										object.optString("id"),
										object.optString("item"),		//楼盘名称
										object.optString("address"),	//地址
										object.optString("imginfo"),	//图片集合
										object.optString("shorturl"),	//楼盘展示url
										object.optString("url"),
										object.optString("phone400"),	//400电话
										object.optString("sellphone"),	//热线电话
										object.optString("amap"),		//地图
										object.optString("brokeramount"),//经纪人数
										object.optString("brokerratio"),
										object.optString("money"),
										object.optString("scorestar"),
										object.optString("starstr"),	//星星图片
										object.optString("specialty"),	//折扣
										object.optString("phone"), 		// 热线电话
										object.optString("brokerage"), 	// 佣金
										object.optString("unit"), 		//金额单位
										object.optString("rank")
										);
								dataList.add(newHouseItemInfo);
							}
							// The order code chooses which adapter MyHandler attaches, so the list
							// matches the tab that made the request.
							if (XJB_ORDER.equals(order)) {
								handler.sendEmptyMessage(100);
							}else{
								handler.sendEmptyMessage(200);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Items parsed before the bad element stay in dataList, and the 300
							// branch refreshes both adapters over them.
							handler.sendEmptyMessage(300);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if (seq != requestSeq) {
							return;
						}
						handler.sendEmptyMessage(300);
					}
					
				});
	}

	/**
	 * Turns the result codes from setDataList into UI changes: 100 for the first tab, 200 for the
	 * second, 300 for a failed request or bad JSON.
	 */
	private class MyHandler extends Handler {
		Activity Activity;
		XjbListAdapter xjbAdapter;
		GyjListAdapter gyjAdapter;
		public MyHandler(Activity activity, XjbListAdapter xjbAdapter, GyjListAdapter gyjAdapter) {
			this.Activity = activity;
			this.xjbAdapter = xjbAdapter;
			this.gyjAdapter = gyjAdapter;

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 100:
				// setAdapter is called again on every result because the two tabs share one
				// ListView and swap adapters.
				lv_newhouse.setAdapter(xjbAdapter); // 第一栏列表
				xjbAdapter.notifyDataSetChanged();
				// For example, 3 selected filters and 25 rows give "已选3个条件，共筛选出25个楼盘".
				tv_message.setText("亲，已选{paramNum}个条件，共筛选出{itemNum}个楼盘".replace("{paramNum}", String.valueOf(paramNum)).replace("{itemNum}", String.valueOf(dataList.size())));
				break;
			case 200:
				lv_newhouse.setAdapter(gyjAdapter); // 第二栏列表
				xjbAdapter.notifyDataSetChanged();
				tv_message.setText("亲，已选{paramNum}个条件，共筛选出{itemNum}个楼盘".replace("{paramNum}", String.valueOf(paramNum)).replace("{itemNum}", String.valueOf(dataList.size())));
				break;
			case 300:
				// Both adapters are refreshed because either one may be attached when the failure
				// arrives.
				xjbAdapter.notifyDataSetChanged();
				gyjAdapter.notifyDataSetChanged();
				tv_message.setText("信息查询失败！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 创建参数
	 */
	private void createParam() {
		// Reads the selected child rows. Single-choice rows each add /pinyin/id, and multi-choice
		// rows with the same pinyin share one key: rows area/12, type/3 and type/5 produce
		// area/12/type/3,5 after the leading slash is removed.
		paramNum = 0;
		String sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isSelected='2' and type='single'";
		List<DbModel> listSingle = DbUtil.listBySql(getActivity(), sql);
		if (listSingle != null && listSingle.size() > 0) {
			paramNum += listSingle.size();
			for (DbModel dbModel : listSingle) {
				param.append("/");
				param.append(dbModel.getString("itemPinyin"));
				param.append("/");
				param.append(dbModel.getString("itemId"));
			}
		}
		// Sorting by itemPinyin puts rows with the same key next to each other, which the merge
		// loop below relies on.
		sql = "select itemId,itemPinyin from search_sift where parentId!='0' and isSelected='2' and type='multi' order by itemPinyin,orderNum";
		List<DbModel> listMulti = DbUtil.listBySql(getActivity(), sql);
		if (listMulti != null && listMulti.size() > 0) {
			paramNum += listMulti.size();
			String s = "";
			int i = 0;

			// 同一拼音的多选项合并为逗号分隔的值
			for (DbModel dbModel : listMulti) {
				// A row with the same key as the previous one adds only ,id. This works only
				// because of the sort, since s remembers just the last key.
				if (dbModel.getString("itemPinyin").equals(s)) {
					param.append(",");
					param.append(dbModel.getString("itemId"));
				} else {
					s = dbModel.getString("itemPinyin");
					param.append("/");
					param.append(s);
					param.append("/");
					param.append(dbModel.getString("itemId"));
					i++;
				}
			}
		}
		// Removes the first slash so that setDataList's template, which already has a slash before
		// {param}, does not produce a double slash.
		if (param.length() > 0) {
			param.deleteCharAt(0);
		}
	}

	/**
	 * 组件点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The two column clicks start a fresh request each time, even when that tab is already
		// showing.
		switch (v.getId()) {

		case R.id.iv_newhouse_search:
			startActivity(new Intent(getActivity(), BackSearchActivity.class));
			break;
		case R.id.tv_compare_numtext:
			startCompareList();
			break;
		case R.id.ll_column_one:
			setupXjbContent();
			break;
		case R.id.ll_column_two:
			setupGyjContent();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens OpenUrlActivity for one listing and puts webUrl and itemId inside a nested bundle
	 * under the key "data", not as top-level extras.
	 */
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
				Bundle data = new Bundle();
				data.putString("webUrl", itemInfo.getItemUrl());
				data.putString("itemId", itemInfo.getItemId());
				intent.putExtra("data",data);
				startActivity(intent);
			}
		}

	}

	class ItemCompareOnClick implements OnClickListener {
		NewHouseItemInfo itemInfo;

		public ItemCompareOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				// A null item skips the add, but the badge below is still refreshed whenever the
				// compare list is non-empty.
				BaseApplication.addItemToCompare(getActivity(), itemInfo);
			}
			if (BaseApplication.getCompareListItem().size() > 0) {
				showCompareNumtext();
			}

		}
	}

	class RecommendOnClick implements OnClickListener {
		NewHouseItemInfo itemInfo;

		public RecommendOnClick(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			if (itemInfo != null) {
				// newhouseUserId is read once in init, so a login that happens after this screen
				// opens is not seen here until the activity is recreated.
				if (!StrUtil.isInteger(newhouseUserId)) {
					ToastUtil.show(getActivity(), "只有会员用户才可以推荐客户");
				} else {
					Intent intent = new Intent();
					Bundle data = new Bundle();
					data.putString("itemId", itemInfo.getItemId());
					data.putString("itemName", itemInfo.getItemName());
					// Unlike ItemInfoOnClick, the values go in as flat extras, so the receiver
					// reads itemId and itemName directly from the intent.
					intent.putExtras(data);
					intent.setClass(getActivity(), RecommendCustomerActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public OnClickListener clickForCompareItem(NewHouseItemInfo itemInfo) {
		return new ItemCompareOnClick(itemInfo);
	}

	@Override
	public OnClickListener clickForItemInfo(NewHouseItemInfo itemInfo) {
		return new ItemInfoOnClick(itemInfo);
	}

	@Override
	public OnClickListener clickForRecommend(NewHouseItemInfo itemInfo) {
		return new RecommendOnClick(itemInfo);
	}
	
}
