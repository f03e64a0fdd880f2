/*
 * Shows a property's news page through two chained POST requests for the item id stored in
 * "housedetailspref". Type "1" fills the ranking list, and only after that succeeds does service
 * send type "5", whose reply supplies the guide and news lists. Those lists are kept in fields and
 * handed to cached fragments: setDefaultFragment shows the guide tab once the data arrives, and
 * the RadioGroup listener swaps fragments on each tab change. Parse errors in either callback are
 * swallowed, which stops the chain silently.
 */
package com.obdanix.hfph.ui.details;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.NewsJson;
import com.obdanix.hfph.protocol.result.newsinfo.Daogou;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType1;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType5;
import com.obdanix.hfph.protocol.result.newsinfo.Zixun;
import com.obdanix.hfph.protocol.send.NewsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.NewsTopAdapter;
import com.obdanix.hfph.ui.details.fragment.NewsGuideFragment;
import com.obdanix.hfph.ui.details.fragment.NewsMessageFragment;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

/**
 * 楼盘动态(楼盘咨询)
 * 
 *
 */
public class HouseNewsActivity extends BaseDetailsActivity  implements View.OnClickListener{
	private NewsTopAdapter adapter;
	private List<Daogou> guideResult;
	private List<Zixun> messResult;
	private ListView topLv;
	private RadioGroup newsRg;
	private RadioButton guideRb,messageRb;
	private RelativeLayout container;
	private FragmentManager fManager;
	private FragmentTransaction fTransaction;
	private NewsMessageFragment messFragment;
	private NewsGuideFragment guideFragment;

	private String itemId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_news);
		initToolBar("楼盘动态");
		// initView sets the adapter, the tab listener and fManager before getTopNews, so the
		// callbacks can use them.
		initView();

		itemId = PreferenceUtil.getPrefString(this,"housedetailspref", 0, "itemId", "");
		getTopNews();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {
		findViewById(R.id.news_correlation_btn).setOnClickListener(this);// 全部资讯
		findViewById(R.id.news_more_btn).setOnClickListener(this);// 更多

		// 动态排行
		topLv = (ListView) findViewById(R.id.news_top_lv);
		adapter = new NewsTopAdapter(this);
		topLv.setAdapter(adapter);
		// 界面布局
		newsRg = (RadioGroup) findViewById(R.id.house_news_rg);
		guideRb = (RadioButton) findViewById(R.id.news_guide_rb);
		messageRb = (RadioButton) findViewById(R.id.info_message_rb);
		container = (RelativeLayout) findViewById(R.id.news_fragment_container);
		// viewTypeChange is a field initializer, so it is already set when initView runs.
		newsRg.setOnCheckedChangeListener(viewTypeChange);
		fManager = getFragmentManager();
	}

	//设置默认页面
	private void setDefaultFragment() {
		// If this changes the check state, the RadioGroup listener runs first and commits its own
		// replace. The new NewsGuideFragment created below then replaces that one and becomes the
		// cached guideFragment.
		guideRb.setChecked(true);
		fTransaction = fManager.beginTransaction();
			guideFragment = new NewsGuideFragment();
			guideFragment.setList(guideResult);
		fTransaction.replace(R.id.news_fragment_container, guideFragment);
		// commitAllowingStateLoss is used because this runs from a network callback that may
		// arrive after the state is saved, where commit would throw IllegalStateException.
		fTransaction.commitAllowingStateLoss();
	}

	/**
	 * 获取动态排行
	 */
	private void getTopNews() {
		NewsSend sendNews1 = new NewsSend();
		sendNews1.setItemid(itemId);
		sendNews1.setType("1");
		// Type "1" marks the ranking request, and its reply goes to topRequestResult.
		sendNews1.setPagesize("8");
		sendRequest("http://realestate.example/wap.php/rankapp/itemnews", sendNews1,
				"POST", ProtocolType.DETAILSINFO, topRequestResult);

	}
	private void service(NewsType1 newsType1) {
		// This runs inside topRequestResult's try, so a null newsType1 or any failure here is
		// swallowed and the second request is never sent.
		adapter.setList(newsType1.getInfo());
		adapter.notifyDataSetChanged();
		// 获取楼盘相关项
		getCorrelationNews();
	}
	private void getCorrelationNews(){
		NewsSend sendNews5 = new NewsSend();
		sendNews5.setItemid(itemId);
		// Same endpoint and protocol type as the ranking request; only the type "5" and the
		// callback object differ.
		sendNews5.setType("5");
		sendNews5.setPagesize("8");
		sendRequest("http://realestate.example/wap.php/rankapp/itemnews",
				sendNews5, "POST", ProtocolType.DETAILSINFO,
				requestResult);
	}
	//切换界面时的处理事件
	private RadioGroup.OnCheckedChangeListener viewTypeChange = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// fTransaction is a shared field overwritten on each change. Fragments are created
			// once and reused, and setList gets the latest lists, which are still null if the type
			// "5" reply has not arrived. An unknown id commits an empty transaction.
			fTransaction = fManager.beginTransaction();
			switch (checkedId) {
			case R.id.news_guide_rb://中介导购
					if (guideFragment == null) {
						guideFragment = new NewsGuideFragment();
					}
					guideFragment.setList(guideResult);
					fTransaction.replace(R.id.news_fragment_container, guideFragment);
				break;
				
			case R.id.info_message_rb://楼盘资讯
					if (messFragment == null) {
						messFragment = new NewsMessageFragment();
					}
					messFragment.setList(messResult);
					fTransaction.replace(R.id.news_fragment_container, messFragment);
				break;
			default:
				break;
			}
			fTransaction.commitAllowingStateLoss();// 提交
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Both buttons open HouseInfoActivity with no extras; the share button has no case and
		// falls to default.
		case R.id.news_correlation_btn:// 全部资讯
			intent = new Intent(HouseNewsActivity.this, HouseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.news_more_btn: // 排行更多按钮
			intent = new Intent(HouseNewsActivity.this, HouseInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.toolbar_left_back_btn:// 返回
			this.finish();
			break;
		default:
			break;
		}
	}

	RequestResult topRequestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object object) {
			super.onSuccess(object);
			String result = (String) object;
			try {
				NewsType1 newsType1 = NewsJson.news1Parser(result);
				service(newsType1);
			} catch (Exception e) {
				// 解析出错
			}
		}

		@Override
		public void onFailure(CharSequence error) {
			super.onFailure(error);

		}

		@Override
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
		}

	};
	
	
	
	RequestResult requestResult = new RequestResult() {
		
		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object object) {
			super.onSuccess(object);
			String result = (String) object;
			try {
				NewsType5 newsType5 = NewsJson.news5Parser(result);//解析json数据;
				// A null parse result or a null info throws here and is swallowed, so the lists
				// keep their previous values and no fragment is shown.
				guideResult = newsType5.getInfo().getDaogou();//中介导购项
				messResult = newsType5.getInfo().getZixun();//楼盘资讯项
				setDefaultFragment();//根据解析数据设置界面
			} catch (Exception e) {
				// 解析出错
			}
		}

		@Override
		public void onFailure(CharSequence error) {
			// Failures and error results only reach the base handler.
			super.onFailure(error);

		}

		@Override
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
		}

	};
}
