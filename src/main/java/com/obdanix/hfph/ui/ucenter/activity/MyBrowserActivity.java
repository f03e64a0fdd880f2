/*
 * Shows the current user's browsing records of new-house items and lets the user queue them for
 * comparison. On create, the views are bound, the user id is read from preferences, and
 * setDataList loads that user's records from the local database, ordered by numeric rank, into
 * dataList. The adapter is built on that same list and is given this activity as its
 * CompareItemOnClick provider, so each row asks here for its compare and detail click listeners.
 * Compare picks go into the application-wide collection in BaseApplication; the count label stays
 * hidden until the first pick, and tapping it opens the compare screen once at least two items are
 * queued.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.ucenter.RecordNewHouseNoRankingAdapter;
import com.obdanix.hfph.adapter.ucenter.RecordNewHouseNoRankingAdapter.CompareItemOnClick;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.ui.house.activity.CompareListActivity;
import com.obdanix.hfph.ui.house.activity.OpenUrlActivity;
import com.obdanix.hfph.util.DbUtil;
import com.obdanix.hfph.util.NewHouseUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 浏览记录
 */
public class MyBrowserActivity extends BaseBackActivity implements OnClickListener,
	CompareItemOnClick{
	/**
	 * Created once in init and handed to the adapter together with dataList.
	 */
	private FinalBitmap fb;
	private ListView lv_newhouse;
	/**
	 * Hidden when the screen opens, shown after a compare pick, and its tap is routed through
	 * onClick to startCompareList.
	 */
	private TextView tv_compare_numtext;
	/**浏览的楼盘数据**/
	private List<RecordNewHouse> dataList;
	/**适配器**/
	private RecordNewHouseNoRankingAdapter recordNewHouseAdapter;
	/**当前的cas的id**/
	private String casUserId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findView must run before init, because init and everything it calls use the bound views.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_browser_layout);
		
		findView();
		init();
	}
	
	private void findView(){
		lv_newhouse = (ListView)findViewById(R.id.lv_newhouse);
		tv_compare_numtext = (TextView)findViewById(R.id.tv_compare_numtext);
	}
	
	private void init(){
		setTopTitle(R.string.my_browser);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		
		// Hidden at start even if the shared compare collection already holds items; it appears
		// only after a pick made on this screen.
		hiddenCompareNumtext();
		
		/**初始化当前用户的cas的id**/
		casUserId = PreferenceUtil.getUserId(getActivity());
		// dataList must exist before setupBrowserContent, since setDataList clears and fills it
		// and the adapter keeps this same list instance.
		fb = FinalBitmap.create(this);
		dataList = new ArrayList<RecordNewHouse>();
		
		setupBrowserContent();
		
		tv_compare_numtext.setOnClickListener(this);
	}
	
	private void setupBrowserContent(){
		// The list is filled before the adapter is created, so the first render already has the
		// rows and no notifyDataSetChanged is needed.
		setDataList();
		recordNewHouseAdapter = new RecordNewHouseNoRankingAdapter(getActivity(),dataList,fb);
		// From here on the adapter calls clickForCompareItem and clickForItemInfo for its rows;
		// onDestroy removes this registration.
		recordNewHouseAdapter.resisterCompareItemOnClick(this);
		lv_newhouse.setAdapter(recordNewHouseAdapter);
		
	}
	
	private void setDataList(){
		// Clearing first lets the method be rerun without doubling rows; here it is called once
		// per create.
		dataList.clear();
		//按rank升序排序
		HashMap<String,String> param = new HashMap<String,String>();
		// Only records of type '2' for the current user are read, and casUserId is placed into the
		// where text exactly as stored.
		param.put("where", "type='2' and userId='"+casUserId+"'");
		// The cast sorts ranks by number, so "2" comes before "10"; a plain text sort would put
		// "10" first.
		param.put("order", "cast(rank as int) asc");
		List<RecordNewHouse> list = DbUtil.listRecordNewHouseByParam(getActivity(), param);
		// A null result leaves dataList empty and the list shows no rows.
		if(list != null){
			RecordNewHouse itemInfo = null;
			for(RecordNewHouse bean : list){
				// Each row is copied into a fresh object with every null string replaced by "", so
				// the adapter can read any field without null checks.
				itemInfo = new RecordNewHouse();
				itemInfo.setAddress(bean.getAddress()!=null?bean.getAddress():"");
				itemInfo.setAddTime(bean.getAddTime()!=null?bean.getAddTime():"");
				itemInfo.setAmap(bean.getAmap()!=null?bean.getAmap():"");
				itemInfo.setBrokerAge(bean.getBrokerAge()!=null?bean.getBrokerAge():"");
				itemInfo.setBrokerAmount(bean.getBrokerAmount()!=null?bean.getBrokerAmount():"");
				itemInfo.setBrokerRatio(bean.getBrokerRatio()!=null?bean.getBrokerRatio():"");
				itemInfo.setImgInfo(bean.getImgInfo()!=null?bean.getImgInfo():"");
				itemInfo.setIndexValue(bean.getIndexValue()!=null?bean.getIndexValue():"");
				itemInfo.setItemId(bean.getItemId()!=null?bean.getItemId():"");
				itemInfo.setItemName(bean.getItemName()!=null?bean.getItemName():"");
				itemInfo.setItemScore(bean.getItemScore()!=null?bean.getItemScore():"");
				itemInfo.setItemUrl(bean.getItemUrl()!=null?bean.getItemUrl():"");
				itemInfo.setMoney(bean.getMoney()!=null?bean.getMoney():"");
				itemInfo.setPhone(bean.getPhone()!=null?bean.getPhone():"");
				itemInfo.setPhone400(bean.getPhone400()!=null?bean.getPhone400():"");
				itemInfo.setRank(bean.getRank()!=null?bean.getRank():"");
				itemInfo.setSelfId(bean.getSelfId()!=null?bean.getSelfId():"");
				itemInfo.setSellPhone(bean.getSellPhone()!=null?bean.getSellPhone():"");
				itemInfo.setShortUrl(bean.getShortUrl()!=null?bean.getShortUrl():"");
				itemInfo.setSpecialty(bean.getSpecialty()!=null?bean.getSpecialty():"");
				itemInfo.setStarScore(bean.getStarScore()!=null?bean.getStarScore():"");
				itemInfo.setStarString(bean.getStarString()!=null?bean.getStarString():"");
				// Tid is copied as it is, with no empty-string substitution like the other fields.
				itemInfo.setTid(bean.getTid());
				itemInfo.setType(bean.getType()!=null?bean.getType():"");
				itemInfo.setUnit(bean.getUnit()!=null?bean.getUnit():"");
				itemInfo.setUserId(bean.getUserId()!=null?bean.getUserId():"");
				
				dataList.add(itemInfo);
			}
		}
	}
	
	
	/**
	 * 显示对比数字
	 */
	private void showCompareNumtext(){
		// The count comes from the application-wide compare collection, so it also includes items
		// queued from other screens.
		tv_compare_numtext.setText(String.valueOf(BaseApplication.getCompareListItem().size()));
		tv_compare_numtext.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏对比数字
	 */
	private void hiddenCompareNumtext(){
		tv_compare_numtext.setVisibility(View.GONE);
	}

	@Override
	public OnClickListener clickForCompareItem(RecordNewHouse itemInfo) {
		return new ItemCompareOnClick(itemInfo);
	}
	
	@Override
	public OnClickListener clickForItemInfo(RecordNewHouse itemInfo) {
		return new ItemInfoOnClick(itemInfo);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空注册的接口
		recordNewHouseAdapter.unResisterCompareItemOnClick();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_compare_numtext:
			startCompareList();
			break;
		}
	}
	
	/**
	 * 开启对比功能
	 */
	private void startCompareList(){
		// For example, with one queued item a toast asks for at least two; with two or more the
		// compare screen opens.
		if(BaseApplication.getCompareListItem().size()<2){
			ToastUtil.show(getActivity(), "最少选择两个楼盘进行对比");
		}else{
			startActivity(new Intent(getActivity(), CompareListActivity.class));
		}
	}
	
	/**
	 * 单个项目的对比事件
	 */
	private class ItemCompareOnClick implements View.OnClickListener{
		RecordNewHouse itemInfo;
		public ItemCompareOnClick(RecordNewHouse itemInfo){
			this.itemInfo = itemInfo;
		}
		
		@Override
		public void onClick(View v) {
			if(itemInfo != null){//加入对比
				// The record is converted with NewHouseUtil.RecordToItem before it is added,
				// because the compare collection holds that converted type.
				BaseApplication.addItemToCompare(getActivity(), NewHouseUtil.RecordToItem(itemInfo));
			}
			//对比数
			if(BaseApplication.getCompareListItem().size() > 0){
				showCompareNumtext();
			}
		}
	}
	
	class ItemInfoOnClick implements OnClickListener {
		RecordNewHouse itemInfo;

		public ItemInfoOnClick(RecordNewHouse itemInfo) {
			this.itemInfo = itemInfo;
		}

		@Override
		public void onClick(View v) {
			// The URL and item id are packed into a nested Bundle under the extra "data", so
			// OpenUrlActivity has to read that bundle rather than top-level extras.
			if (itemInfo != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OpenUrlActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("webUrl", itemInfo.getItemUrl());
				bundle.putString("itemId", itemInfo.getItemId());
				intent.putExtra("data", bundle);
				startActivity(intent);
			}
		}
	}
}
