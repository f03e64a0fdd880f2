/*
 * Runs a three-column filter screen over the search_sift table. Column one lists rows with
 * parentId '0'; tapping one loads its children into column two, and tapping a "chengqu" child
 * loads its "jzquan" children into column three. Each tap writes an isSelected value to the row in
 * memory and in the table through DbUtil. The loaded lists are stored in BaseApplication, so init
 * can rebuild columns two and three on a later visit. Final picks and the confirm button end the
 * screen with isSelected true, the back button with false, and searchSiftOne and searchSiftTwo
 * carry the current column-one and column-two choice between listeners.
 */
package com.obdanix.hfph.ui.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.SiftMultiAdapter;
import com.obdanix.hfph.adapter.house.SiftSingleAdapter;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.SearchSift;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 三列的筛选条件
 * 
 */
public class BackSiftActivity extends BaseBackActivity {
	
	private LinearLayout ll_row_one, ll_row_two, ll_column_one,	ll_column_two, ll_column_three;// 当前筛选项个栏目状态时的效果
	private RelativeLayout rl_column_one, rl_column_two, rl_column_three; 
	private ListView lv_list_one, lv_list_two, lv_list_three;// listView展示
	private Button bt_confirm, bt_reset;// 底部button
	/**
	 * Column two uses either adapterSingleColumnTwo or adapterMultiColumnTwo, chosen by the type
	 * of its rows; the column-two handlers call notifyDataSetChanged on the one matching that
	 * type.
	 */
	private SiftSingleAdapter adapterSingleColumnOne, adapterSingleColumnTwo, adapterSingleColumnThree;// 单选适配器
	private SiftMultiAdapter adapterMultiColumnTwo;// 多选适配器
	/**
	 * searchSiftOne and searchSiftTwo hold the item last tapped in columns one and two, so a later
	 * tap can reset or update it.
	 */
	private SearchSift searchSiftOne, searchSiftTwo, searchSiftThree; // 各个筛选项

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.newhouse_backsift_layout);
		
		// findView must run before init, because init calls methods on the views it looks up.
		findView();
		init();
	}

	/**
	 * 获取控件
	 */
	private void findView() {
		ll_row_one = (LinearLayout) findViewById(R.id.ll_row_one);
		ll_row_two = (LinearLayout) findViewById(R.id.ll_row_two);
		
		ll_column_one = (LinearLayout) findViewById(R.id.ll_column_one);
		ll_column_two = (LinearLayout) findViewById(R.id.ll_column_two);
		ll_column_three = (LinearLayout) findViewById(R.id.ll_column_three);
		
		rl_column_one = (RelativeLayout) findViewById(R.id.rl_column_one);
		rl_column_two = (RelativeLayout) findViewById(R.id.rl_column_two);
		rl_column_three = (RelativeLayout) findViewById(R.id.rl_column_three);
		
		lv_list_one = (ListView) findViewById(R.id.lv_list_one);
		lv_list_two = (ListView) findViewById(R.id.lv_list_two);
		lv_list_three = (ListView) findViewById(R.id.lv_list_three);
		
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_reset = (Button) findViewById(R.id.bt_reset);
	}

	private void init() {
		// 返回按钮操作
		getTopBack().setOnClickListener(new OnClickListenerImpl());
		
		setTopTitle(R.string.wyxf);
		
		bt_confirm.setOnClickListener(new OnClickListenerImpl());
		bt_reset.setOnClickListener(new OnClickListenerImpl());
		getTopSearch().setOnClickListener(new OnClickListenerImpl());
		
		// 告诉ListView每一条数据如何填入到单个列表项item中
		adapterSingleColumnOne = new SiftSingleAdapter(getActivity(), getListOneColumn(), 1, true);
		// 将适配器传给控件
		lv_list_one.setAdapter(adapterSingleColumnOne);
		
		// 给各个子项添加点击事件
		lv_list_one.setOnItemClickListener(new ListOneOnItemClickListener());
		lv_list_two.setOnItemClickListener(new ListTwoOnItemClickListener());
		lv_list_three.setOnItemClickListener(new ListThreeOnItemClickListener());
		// Confirm starts hidden and is shown only for multi-select lists, where picks build up
		// until the user confirms; single-select picks finish the screen themselves.
		bt_confirm.setVisibility(View.GONE);
		
		// Restores column two from the list kept by an earlier visit; the first row's type picks
		// the adapter for the whole list, and an empty or null list leaves column two without an
		// adapter.
		if (BaseApplication.getListDataColumnTwo() != null && BaseApplication.getListDataColumnTwo().size() > 0) {
			SearchSift searchSift = BaseApplication.getListDataColumnTwo().get(0);
			if ("multi".equals(searchSift.getType())) {
				adapterMultiColumnTwo = new SiftMultiAdapter(getActivity(),	BaseApplication.getListDataColumnTwo());
				lv_list_two.setAdapter(adapterMultiColumnTwo);
			} else {
				// 告诉ListView每一条数据如何填入到单个列表项item中
				adapterSingleColumnTwo = new SiftSingleAdapter(getActivity(), BaseApplication.getListDataColumnTwo(), 2, true);
				// 将适配器传给控件
				lv_list_two.setAdapter(adapterSingleColumnTwo);
			}
			
			// Column three is restored only when column two holds "chengqu" rows, the same case in
			// which a column-two tap loads column three.
			if (searchSift != null && "chengqu".equals(searchSift.getItemPinyin())) {
				if (BaseApplication.getListDataColumnThree() != null && BaseApplication.getListDataColumnThree().size() > 0) {
					adapterSingleColumnThree = new SiftSingleAdapter(getActivity(), BaseApplication.getListDataColumnThree(), 3, false);
					lv_list_three.setAdapter(adapterSingleColumnThree);
				}
			}
			if (searchSift != null && "multi".equals(searchSift.getType())) {
				bt_confirm.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 获取第一列的数据
	 * @return
	 */
	private List<SearchSift> getListOneColumn() {
		// Queries top-level rows ordered by orderNum, stores them in BaseApplication and returns
		// what BaseApplication then holds, so the adapter and later reset and restore logic work
		// from the stored list.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("where", "parentId='0'");
		param.put("order", "orderNum asc");
		BaseApplication.setListDataColumnOne(DbUtil.listSearchSiftByParam(getActivity(), param));
		
		return BaseApplication.getListDataColumnOne();
	}
	
	/**
	 * 获取第二列的数据
	 * @param parentId
	 * @param pinyin
	 * @return
	 */
	private List<SearchSift> getListTwoColumn(String parentId, String pinyin) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Children match on the parent's itemId and its itemPinyin; for example a tapped row with
		// itemId '5' and itemPinyin 'chengqu' loads rows where parentId='5' and
		// itemPinyin='chengqu'.
		param.put("where", "parentId='" + parentId + "' and itemPinyin='" + pinyin + "'");
		param.put("order", "orderNum asc");
		BaseApplication.setListDataColumnTwo(DbUtil.listSearchSiftByParam(getActivity(), param));
		
		return BaseApplication.getListDataColumnTwo();
	}
	
	/**
	 * 获取第三列的数据
	 * @param parentId
	 * @param pinyin
	 * @return
	 */
	private List<SearchSift> getListThreeColumn(String parentId, String pinyin) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Same query as column two, stored in the column-three slot; the only caller passes
		// "jzquan" as the pinyin.
		param.put("where", "parentId='" + parentId + "' and itemPinyin='" + pinyin + "'");
		param.put("order", "orderNum asc");
		BaseApplication.setListDataColumnThree(DbUtil.listSearchSiftByParam(getActivity(), param));
		
		return BaseApplication.getListDataColumnThree();
	}
	
	/**
	 * One listener class serves back, search, confirm and reset, dispatching on view id, so the
	 * top back and search views are handled only if their ids are iv_newhouse_back and
	 * iv_newhouse_search.
	 */
	private class OnClickListenerImpl implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_newhouse_back:
					Intent intent = new Intent();
					// Back also returns RESULT_OK, so the caller tells cancel from a real pick by
					// the isSelected extra, not by the result code.
					intent.putExtra("isSelected", false);
					setResult(Activity.RESULT_OK, intent);
					finish();
					break;
				
				case R.id.iv_newhouse_search:
					startActivity(new Intent(getActivity(), BackSearchActivity.class));
					
					break;
					
				case R.id.bt_confirm:
					selectedOrConfirm();
					
					break;
					
				case R.id.bt_reset:
					// Reset hides columns two and three, sets isSelected to '0' on every row of
					// the table, empties the three stored lists in place and reloads column one
					// from the table.
					lv_list_two.setVisibility(View.GONE);
					lv_list_three.setVisibility(View.GONE);
					
					String sql = "update search_sift set isSelected='0'";
					DbUtil.executeSql(getActivity(), sql);
					
					// Emptying the column-two and column-three lists also makes init skip its
					// restore path next time, because it needs a non-empty column-two list.
					if (BaseApplication.getListDataColumnOne() != null) {
						BaseApplication.getListDataColumnOne().clear();
					}
					if (BaseApplication.getListDataColumnTwo() != null) {
						BaseApplication.getListDataColumnTwo().clear();
					}
					if (BaseApplication.getListDataColumnThree() != null) {
						BaseApplication.getListDataColumnThree().clear();
					}
					// 告诉ListView每一条数据如何填入到单个列表项item中
					adapterSingleColumnOne = new SiftSingleAdapter(getActivity(), getListOneColumn(), 1, true);
					// 将适配器传给控件
					lv_list_one.setAdapter(adapterSingleColumnOne);
					
					break;
					
				default:
					break;
			}
		}
	}
	
	/**************************************************ListOne子项开始************************************************************************************/
	/**
	 * 第一列选项的子项点击事件
	 *
	 */
	private class ListOneOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Closes columns two and three, moves the '1' mark from the old column-one item to the
		 * tapped one, then rebuilds column two for the tapped item's type.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lv_list_three.setVisibility(View.GONE);
			lv_list_two.setVisibility(View.GONE);
			
			// Only a previous item still marked '1' is reset here; one left at '2' by a finished
			// pick keeps that value.
			if (searchSiftOne != null && "1".equals(searchSiftOne.getIsSelected())) {
				searchSiftOne.setIsSelected("0");
				DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
			}
			
			searchSiftOne = ((SearchSift) ((Adapter) parent.getAdapter()).getItem(position));
			searchSiftOne.setIsSelected("1");
			DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
			
			adapterSingleColumnOne.notifyDataSetChanged();
			
			if ("single".equals(searchSiftOne.getType())) {
				// The last adapter argument is true only for "chengqu" parents and false for other
				// single-select parents.
				if ("chengqu".equals(searchSiftOne.getItemPinyin())) {
					adapterSingleColumnTwo = new SiftSingleAdapter(getActivity(), getListTwoColumn(searchSiftOne.getItemId(), searchSiftOne.getItemPinyin()), 2, true);
				} else {
					adapterSingleColumnTwo = new SiftSingleAdapter(getActivity(), getListTwoColumn(searchSiftOne.getItemId(), searchSiftOne.getItemPinyin()), 2, false);
				}
				
				lv_list_two.setAdapter(adapterSingleColumnTwo);
				bt_confirm.setVisibility(View.GONE);
			} else if ("multi".equals(searchSiftOne.getType())) {
				bt_confirm.setVisibility(View.VISIBLE);
				adapterMultiColumnTwo = new SiftMultiAdapter(getActivity(), getListTwoColumn(searchSiftOne.getItemId(), searchSiftOne.getItemPinyin()));
				
				lv_list_two.setAdapter(adapterMultiColumnTwo);
			}
			
			// If the tapped item's type is neither "single" nor "multi", column two is shown again
			// with whatever adapter it last had.
			lv_list_two.setVisibility(View.VISIBLE);
		}
	}
	
	/*************************************************ListOne子项结束**************************************************************************************/
	
	/*************************************************ListTwo子项开始**************************************************************************************/
	/**
	 * 第二列子项的点击事件
	 *
	 */
	private class ListTwoOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			// For single-select lists, all siblings are cleared first, in the table by SQL and in
			// the stored list by setSelectForListTwo, so exactly one sibling carries a mark
			// afterwards.
			searchSiftTwo = ((SearchSift) ((Adapter) parent.getAdapter()).getItem(position));
			if ("single".equals(searchSiftTwo.getType())) {
				// 先把列表中选中状态都置为未选中
				String sql = "update search_sift set isSelected='0' where parentId='" + searchSiftTwo.getParentId() + 
						"' and itemPinyin='" + searchSiftTwo.getItemPinyin() + "'";
				DbUtil.executeSql(getActivity(), sql);
				
				setSelectForListTwo("0");
				// 选项被单选时候操作
				if ("chengqu".equals(searchSiftTwo.getItemPinyin())) {// 城区选项
					if (searchSiftOne != null) {
						searchSiftOne.setIsSelected("0");
						DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
						
						adapterSingleColumnOne.notifyDataSetChanged();// 更新第一列的状态
					}
					searchSiftTwo.setIsSelected("1");
					DbUtil.updateSearchSift(getActivity(), searchSiftTwo, "tid=" + searchSiftTwo.getTid());
					
					adapterSingleColumnTwo.notifyDataSetChanged();// 更新子项中被选定的状态
					
					sql = "update search_sift set isSelected='0' where parentId='" + searchSiftTwo.getItemId() + 
							"' and itemPinyin='jzquan'";
					DbUtil.executeSql(getActivity(), sql);
					// 显示和加载第三项
					adapterSingleColumnThree = new SiftSingleAdapter(getActivity(), getListThreeColumn(searchSiftTwo.getItemId(), "jzquan"), 3, false);
					lv_list_three.setAdapter(adapterSingleColumnThree);
					lv_list_three.setVisibility(View.VISIBLE);
					
					// An item whose itemId is "2" takes a shortcut: its name is shown as a toast,
					// both column items are set to '2' and the screen finishes without waiting for
					// a column-three pick.
					if ("2".equals(searchSiftTwo.getItemId())) {// 这里是特殊处理
						ToastUtil.show(getActivity(), searchSiftTwo.getItemName());
						
						if (searchSiftOne != null) {
							searchSiftOne.setIsSelected("2");
							DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
							
							adapterSingleColumnOne.notifyDataSetChanged();// 更新第一列的状态
						}
						if (searchSiftTwo != null) {
							searchSiftTwo.setIsSelected("2");
							DbUtil.updateSearchSift(getActivity(), searchSiftTwo, "tid=" + searchSiftTwo.getTid());
							
							adapterSingleColumnTwo.notifyDataSetChanged();// 更新子项中被选定的状态
						}
						
						selectedOrConfirm();
					}
				} else {
					// Any other single-select pick is final: the column-one item and this item are
					// set to '2' and the screen finishes.
					if (searchSiftOne != null) {
						searchSiftOne.setIsSelected("2");
						DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
						
						adapterSingleColumnOne.notifyDataSetChanged();
					}
					searchSiftTwo.setIsSelected("2");
					DbUtil.updateSearchSift(getActivity(), searchSiftTwo, "tid=" + searchSiftTwo.getTid());
					
					adapterSingleColumnTwo.notifyDataSetChanged();
					
					selectedOrConfirm();
				}
			} else if ("multi".equals(searchSiftTwo.getType())) {
				// 选项被多选时候操作
				if (view.getTag() != null) {
					if (searchSiftOne != null) {
						searchSiftOne.setIsSelected("2");
						DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
						
						adapterSingleColumnOne.notifyDataSetChanged();
					}
					
					SiftMultiAdapter.ViewHolder vHol = (SiftMultiAdapter.ViewHolder) view.getTag();
					// A checked row becomes unchecked and '0'; an unchecked row becomes checked
					// and '2'. Tapping "不限" clears every sibling first, while tapping any other
					// row clears only "不限". For example, with A and B checked, tapping "不限" leaves
					// only "不限"; tapping C afterwards unchecks "不限" and adds C.
					if (vHol.name.isChecked()) {
						vHol.name.setChecked(false);
						searchSiftTwo.setIsSelected("0");
						
					} else {
						if ("不限".equals(searchSiftTwo.getItemName())) {
							setSelectForListTwo("0");
							// 先把列表中选中状态都置为未选中
							String sql = "update search_sift set isSelected='0' where parentId='" + searchSiftTwo.getParentId() + 
									"' and itemPinyin='" + searchSiftTwo.getItemPinyin() + "'";
							DbUtil.executeSql(getActivity(), sql);
						} else {
							setSetBxIsUnselected();
						}
						
						vHol.name.setChecked(true);
						searchSiftTwo.setIsSelected("2");
					}
					
					// Stores the toggled value from either branch in the table before the list
					// redraws.
					DbUtil.updateSearchSift(getActivity(), searchSiftTwo, "tid=" + searchSiftTwo.getTid());
					
					adapterMultiColumnTwo.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Every final pick and the confirm button end here, returning RESULT_OK with isSelected true.
	 */
	private void selectedOrConfirm() {
		Intent intent = new Intent();
		intent.putExtra("isSelected", true);
		setResult(Activity.RESULT_OK, intent);
		
		finish();
	}
	
	/**
	 * 把第二项子项的选择状态都设置为isSelected的值
	 * @param isSelected
	 */
	private void setSelectForListTwo(String isSelected) {
		// Changes only the in-memory items; callers pair it with an SQL update so the table
		// matches.
		if (BaseApplication.getListDataColumnTwo() != null) {
			for (SearchSift s : BaseApplication.getListDataColumnTwo()) {
				s.setIsSelected(isSelected);
			}
		}
	}
	
	/**
	 * 设置第二项中的不限为不选中的状态
	 */
	private void setSetBxIsUnselected() {
		// Stops at the first row named "不限" and writes only that row's change to the table.
		if (BaseApplication.getListDataColumnTwo() != null) {
			for (SearchSift s : BaseApplication.getListDataColumnTwo()) {
				if ("不限".equals(s.getItemName())) {
					s.setIsSelected("0");
					DbUtil.updateSearchSift(getActivity(), s, "tid='" + s.getTid() + "'");
					break;
				}
			}
		}
	}
	
	/**********************************************************ListTwo子项结束***********************************************************************/
	
	/**********************************************************ListThree子项开始*********************************************************************/
	private class ListThreeOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Any column-three tap is final: the current column-one and column-two items are set to
		 * '2', the tapped row's siblings are cleared, the row itself is set to '2' and the screen
		 * finishes.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
			SearchSift s = ((SearchSift) ((Adapter) parent.getAdapter()).getItem(position));
			if (searchSiftOne != null) {
				searchSiftOne.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(), searchSiftOne, "tid=" + searchSiftOne.getTid());
				
				adapterSingleColumnOne.notifyDataSetChanged();// 更新第一列的状态
			}
			
			if (searchSiftTwo != null) {
				searchSiftTwo.setIsSelected("2");
				DbUtil.updateSearchSift(getActivity(), searchSiftTwo, "tid=" + searchSiftTwo.getTid());
				
				adapterSingleColumnTwo.notifyDataSetChanged();// 更新子项中被选择的状态
			}
			
			String sql = "update search_sift set isSelected='0' where parentId='" + s.getParentId() + 
					"' and itemPinyin='" + s.getItemPinyin() + "'";
			DbUtil.executeSql(getActivity(), sql);
			setSelectForListThree("0");
			s.setIsSelected("2");
			DbUtil.updateSearchSift(getActivity(), s, "tid=" + s.getTid());
			
			adapterSingleColumnThree.notifyDataSetChanged();
			
			selectedOrConfirm();
		}
	}
	
	/**
	 * 把第三项子项的选择状态都设置为isSelect的值
	 * @param isSelect
	 */
	private void setSelectForListThree(String isSelect) {
		// Changes only the in-memory column-three items; the SQL update just before the call
		// clears the same rows in the table.
		if (BaseApplication.getListDataColumnThree() != null) {
			for (SearchSift s : BaseApplication.getListDataColumnThree()) {
				s.setIsSelected(isSelect);
			}
		}
	}
	/**
	 * ***************************************************ListThree子项结束*****************************************************************
	 */
	
}
