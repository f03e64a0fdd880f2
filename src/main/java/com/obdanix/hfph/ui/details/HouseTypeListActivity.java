/*
 * Shows a project's floor plans grouped by room-count category. On create it reads the item id
 * from the "housedetailspref" preferences and requests the count for each category. For each known
 * category code returned, it reveals and labels a radio button, then requests the plan list for
 * the first returned category. Checking a radio button requests that category's list. Each
 * successful list response replaces typeResult and the adapter's data, and tapping a row opens
 * HouseTypeActivity with the matching entry from typeResult.
 */
package com.obdanix.hfph.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.TypeJson;
import com.obdanix.hfph.protocol.result.TypeInfoResult;
import com.obdanix.hfph.protocol.result.typeinfo.Subclass;
import com.obdanix.hfph.protocol.send.SubclassSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.TypeListAdapter;
import com.obdanix.hfph.ui.details.adapter.TypeTopAdapter;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.widget.HorizontalListView;
import com.obdanix.hfph.widget.ToolBar;

import java.io.Serializable;
import java.util.List;

/**
 * 户型列表
 */
public class HouseTypeListActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	private RadioGroup topRg;
	private HorizontalListView titleHlv;
	private ListView contentLv;
	private TypeTopAdapter topAdapter;
	private TypeListAdapter adapter;
	private LayoutInflater mInflater;
	private RadioButton oneRb, twoRb, threeRb, fourRb;
	private String itemId;
	private TypeInfoResult typeResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_typelist);
		initToolBar("全部户型");
		// If the preference is missing, itemId is the empty string and both requests are sent with
		// it.
		itemId = PreferenceUtil.getPrefString(this,
				"housedetailspref", Context.MODE_PRIVATE,
				"itemId", "");

		initView();
		// initView must run before this, because the response handler writes to the radio buttons
		// it looks up.
		getTopData();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// Listeners are attached through ToolBar's static button fields after the ToolBar is
		// built; onClick handles only the back button.
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView() {
		topRg = (RadioGroup) findViewById(R.id.type_list_top_rg);

		oneRb = (RadioButton) findViewById(R.id.typelist_one_rb);
		twoRb = (RadioButton) findViewById(R.id.typelist_two_rb);
		threeRb = (RadioButton) findViewById(R.id.typelist_three_rb);
		fourRb = (RadioButton) findViewById(R.id.typelist_four_rb);
		// Setting visibility in service does not check any button, so the first list is loaded by
		// service itself and not by this listener.
		topRg.setOnCheckedChangeListener(viewTypeChange);

		contentLv = (ListView) findViewById(R.id.type_list_content_lv);
		adapter = new TypeListAdapter(this);
		contentLv.setAdapter(adapter);
		contentLv.setOnItemClickListener(contentListener);
	}

	/**
	 * 获取顶部的数据
	 */
	private void getTopData() {
		SubclassSend topSend = new SubclassSend();
		topSend.setItemid(itemId);
		sendRequest("http://app-server.example/wap.php/rankapp/itemhuxingcount", topSend, "POST",
				ProtocolType.DETAILSINFO, topRequestResult);
	}

	/**
	 * 处理顶部的数据，并加载第一个户型分类的列表
	 */
	private void service(List<Subclass> result) {
		// Each known code shows its button with the count; for example, a Subclass with number
		// "267" and counts 5 shows twoRb as "两室（5）". Unknown codes are skipped, and these codes
		// must match the ones in viewTypeChange.
		for (Subclass sc : result) {
			String num = sc.getNumber();
			if ("266".equals(num)) {
				oneRb.setVisibility(View.VISIBLE);
				oneRb.setText("一室（" + sc.getCounts() + "）");
			} else if ("267".equals(num)) {
				twoRb.setVisibility(View.VISIBLE);
				twoRb.setText("两室（" + sc.getCounts() + "）");

			} else if ("268".equals(num)) {
				threeRb.setVisibility(View.VISIBLE);
				threeRb.setText("三室（" + sc.getCounts() + "）");
			} else if ("269".equals(num)) {
				fourRb.setVisibility(View.VISIBLE);
				fourRb.setText("四室（" + sc.getCounts() + "）");
			}
		}

		// The first entry's code is loaded even if it is not one of the four shown above, and no
		// button is checked to match it. An empty result loads nothing and leaves the list empty.
		if (!result.isEmpty()) {
			String subid = result.get(0).getNumber();
			getTypeDetails(subid);
		}
	}

	/**
	 * 获取顶部
	 */
	RequestResult topRequestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			// The response body arrives as JSON text and is parsed into the category list.
			String json = (String) result;
			List<Subclass> topResult = TypeJson.typeTopParser(json);
			HouseTypeListActivity.this.service(topResult);
		}

		@Override
		public void onFailure(CharSequence result) {
			super.onFailure(result);
		}

		@Override
		public void OnErrorResult(CharSequence result) {
			super.OnErrorResult(result);
		}
	};

	/**
	 * 得到对应的户型详情
	 * 
	 * @param subid
	 */
	private void getTypeDetails(String subid) {
		SubclassSend topSend = new SubclassSend();
		topSend.setItemid(itemId);
		topSend.setSubclass(subid);
		sendRequest("http://app-server.example/wap.php/rankapp/itemhuxinglist", topSend, "POST",
				ProtocolType.DETAILSINFO, requestResult);
	}

	/**
	 * Maps each radio button back to the same code used in service; other ids send nothing. Each
	 * change sends a new request, and whichever response arrives replaces the list.
	 */
	private RadioGroup.OnCheckedChangeListener viewTypeChange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup rg, int checkedId) {
			switch (checkedId) {
			case R.id.typelist_one_rb:
				getTypeDetails("266");
				break;
			case R.id.typelist_two_rb:
				getTypeDetails("267");

				break;
			case R.id.typelist_three_rb:
				getTypeDetails("268");
				break;
			case R.id.typelist_four_rb:
				getTypeDetails("269");

				break;

			default:
				break;
			}

		}
	};

	AdapterView.OnItemClickListener contentListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// position indexes typeResult's infos, the same list handed to the adapter in
			// updateList, so rows and entries line up. The entry is cast to Serializable to fit in
			// the bundle.
			bundle.putSerializable("type",
					(Serializable) typeResult.getInfos().get(position));
			JumpToActivity(HouseTypeActivity.class, bundle);
		}
	};

	/***
	 * 从服务器获取的详情的监听
	 */
	RequestResult requestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			String json = (String) result;
			try {
				// If parsing throws, the exception is caught and typeResult and the shown list
				// stay as they were.
				typeResult = TypeJson.typeInfoParser(json);
				HouseTypeListActivity.this.updateList(typeResult);
			} catch (Exception e) {

			}
		}

		@Override
		public void onFailure(CharSequence result) {
			super.onFailure(result);
		}

		@Override
		public void OnErrorResult(CharSequence result) {
			super.OnErrorResult(result);
		}
	};

	private void updateList(TypeInfoResult typeResult) {
		adapter.setList(typeResult.getInfos());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// Only the back button is handled; a click on the share button falls to default and does
		// nothing.
		case R.id.toolbar_left_back_btn:
			finish();
			break;

		default:
			break;
		}

	}

}
