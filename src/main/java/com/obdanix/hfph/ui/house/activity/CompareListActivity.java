/*
 * Lists the app-wide compare queue from BaseApplication and lets the user tick entries, remove
 * them, clear all of them or compare the ticked ones. Ticking stores each checkbox's tag string in
 * selectedDataList, and exactly two ticked entries are needed to open HouseComparisonActivity with
 * their IDs joined by a comma. Clearing empties the shared queue and broadcasts a "clear" state,
 * and removing one entry drops it from both the queue and the selection.
 */
package com.obdanix.hfph.ui.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.CompareListAdapter;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.ui.details.HouseComparisonActivity;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CompareListActivity extends BaseBackActivity implements OnClickListener, CompareListAdapter.CompareListOnClick {
	private TextView tv_message;
	private Button bt_clear_empty;
	private ListView lv_newhouse;
	private Button bt_begin_compare;
	private CompareListAdapter compareListAdapter;
	/**
	 * Holds checkbox tag strings. These must equal getItemId() values, or RemoveItem cannot remove
	 * them from this list.
	 */
	private List<String> selectedDataList; // 选中的楼盘ID集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.newhouse_comparelist_layout);
		findView();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the listener registered in init so the adapter no longer refers back to this
		// activity.
		compareListAdapter.unResisterCompareItemOnClick();
	}

	private void findView() {
		tv_message = (TextView) findViewById(R.id.tv_message);
		bt_clear_empty = (Button) findViewById(R.id.bt_clear_empty);
		lv_newhouse = (ListView) findViewById(R.id.lv_newhouse);
		bt_begin_compare = (Button) findViewById(R.id.bt_begin_compare);
	}

	private void init() {
		hiddenTopSearch();
		hiddenTopSearchBox();
		setTopTitle(R.string.multi_compare);
		setTopBack();
		selectedDataList = new ArrayList<String>();

		bt_clear_empty.setOnClickListener(this);
		bt_begin_compare.setOnClickListener(this);
		// The adapter is built on the shared list itself, so clearing or removing through
		// BaseApplication is reflected after notifyDataSetChanged.
		compareListAdapter = new CompareListAdapter(getActivity(), BaseApplication.getCompareListItem());
		compareListAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(compareListAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_clear_empty:

			BaseApplication.clearItemForCompare();
			selectedDataList.clear();
			compareListAdapter.notifyDataSetChanged();
			
			// Notifies any receiver registered for this action that the compare queue was emptied.
			Intent intent = new Intent(); //清除完成之后发送广播通知
	        intent.setAction("com.obdanix.hfph.house.reciver");
	        intent.putExtra("state", "clear");
	        sendBroadcast(intent);
			break;
		case R.id.bt_begin_compare:
			startCompareInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 开始对比信息
	 */
	private void startCompareInfo() {
		// Exactly two are required; one, three or more only show the toast.
		if (selectedDataList.size() == 2) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), HouseComparisonActivity.class);
			Bundle data = new Bundle();
			data.putString("webUrl",
					"http://newhouse.example/wap.php/paihang/compare/itemid/{itemid}/source/app".replace("{itemid}", selectedDataList.toString().replace(" ", "").replace("[", "").replace("]", "")));
			data.putString("itemId", selectedDataList.toString().replace(" ", "").replace("[", "").replace("]", ""));
			intent.putExtras(data);
			startActivity(intent);

		} else {
			ToastUtil.show(getActivity(), "只能选择两个项目进行对比");
		}
	}

	@Override
	public OnClickListener clickForCheckBox(NewHouseItemInfo itemInfo) {
		return new ChangeSelect(itemInfo);
	}

	@Override
	public OnClickListener clickForRemove(NewHouseItemInfo itemInfo) {
		return new RemoveItem(itemInfo, compareListAdapter);
	}

	class ChangeSelect implements OnClickListener {
		NewHouseItemInfo itemInfo;

		public ChangeSelect(NewHouseItemInfo itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			CheckBox checkBox = (CheckBox) v;
			if (checkBox.isChecked()) {
				// Reads the ID from the view's tag, not from itemInfo. List.remove(Object) drops
				// only the first equal entry.
				selectedDataList.add(checkBox.getTag().toString());
			} else {
				selectedDataList.remove(checkBox.getTag().toString());
			}
		}

	}

	class RemoveItem implements OnClickListener {

		NewHouseItemInfo itemInfo;
		CompareListAdapter compareListAdapter;

		public RemoveItem(NewHouseItemInfo itemInfo, CompareListAdapter compareListAdapter) {
			this.itemInfo = itemInfo;
			this.compareListAdapter = compareListAdapter;
		}

		@Override
		public void onClick(View v) {
			BaseApplication.removeItemForCompare(itemInfo);
			// Removes the same ID from the selection so a removed entry cannot be counted toward
			// the two needed for comparison.
			selectedDataList.remove(itemInfo.getItemId());
			compareListAdapter.notifyDataSetChanged();
		}

	}
}
