/*
 * Binds a list of RecordNewHouse records to list rows, one inflated newhouse_xjb_item row per
 * record. getView inflates a row only when none is passed in for reuse, caches its child views in
 * a ViewHolder stored as the row's tag, then fills rank, name, split score, address, price and up
 * to four specialty tags. Click behaviour comes from an optional CompareItemOnClick callback that
 * is read at bind time, so it must be registered before rows are bound for them to get listeners.
 */
package com.obdanix.hfph.adapter.ucenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.RecordNewHouse;
import com.obdanix.hfph.util.StrUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RecordNewHouseAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<RecordNewHouse> dataList;
	/**
	 * Points at the holder of whichever row getView bound last; it is reassigned on every call, so
	 * it only means something inside getView.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	private FinalBitmap fb;
	private CompareItemOnClick compareItemOnClick;


	/**
	 * Keeps the caller's list itself, so getCount and getItem read its current contents; the
	 * inflater is fetched once and reused for rows and tags.
	 */
	public RecordNewHouseAdapter(Activity activity, List<RecordNewHouse> dataList,FinalBitmap fb) {
		super();
		this.activity = activity;
		this.dataList = dataList;
		this.fb = fb;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move with the records if the list is reordered.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no row to reuse, inflate one and look up every child once; otherwise the holder
		// saved by setTag is read back and the lookups are skipped.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.newhouse_xjb_item, null);
			holder = new ViewHolder();
			holder.rl_image_background = (RelativeLayout) convertView
					.findViewById(R.id.rl_image_background);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.ll_score = (LinearLayout) convertView
					.findViewById(R.id.ll_score);
			holder.tv_score_value = (TextView) convertView
					.findViewById(R.id.tv_score_value);
			holder.tv_score_value_last = (TextView) convertView
					.findViewById(R.id.tv_score_value_last);
			holder.tv_score_unit = (TextView) convertView
					.findViewById(R.id.tv_score_unit);
			holder.tv_di = (TextView) convertView.findViewById(R.id.tv_di);
			holder.tv_ming = (TextView) convertView.findViewById(R.id.tv_ming);
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_itemname = (TextView) convertView
					.findViewById(R.id.tv_itemname);
			holder.rl_xjb = (RelativeLayout) convertView
					.findViewById(R.id.rl_xjb);
			holder.tv_xjb = (TextView) convertView.findViewById(R.id.tv_xjb);
			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
			holder.tv_price_value = (TextView) convertView
					.findViewById(R.id.tv_price_value);
			holder.tv_price_unit = (TextView) convertView
					.findViewById(R.id.tv_price_unit);
			holder.ll_specialty = (LinearLayout) convertView
					.findViewById(R.id.ll_specialty);
			holder.bt_compare = (Button) convertView
					.findViewById(R.id.bt_compare);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RecordNewHouse itemInfo = (RecordNewHouse) getItem(position);
		if (itemInfo != null) {
			fb.display(holder.rl_image_background, itemInfo.getImgInfo());
			holder.tv_di.setText("第 ");
			holder.tv_rank.setText(itemInfo.getRank());
			holder.tv_ming.setText("名 ");
			holder.tv_itemname.setText(itemInfo.getItemName());
			// 楼盘评分
			if(itemInfo.getItemScore().length()>2){
				// A score longer than two characters is split before its last character: "8.5"
				// shows "8." in tv_score_value and "5" in tv_score_value_last.
				holder.tv_score_value.setText(itemInfo.getItemScore().subSequence(
						0, itemInfo.getItemScore().length() - 1)+"");//得分
				holder.tv_score_value_last
				.setText(itemInfo.getItemScore().substring(
						itemInfo.getItemScore().length() - 1,
						itemInfo.getItemScore().length())+"");//得分
			}else{
				// Scores of two characters or fewer, such as "9" or "85", are not split and show
				// as "0.0" and "0".
				holder.tv_score_value.setText("0.0");
				holder.tv_score_value_last
				.setText("0");
			}
			
			
			
			// 楼盘评分结束
			holder.tv_address.setText(itemInfo.getAddress());
			holder.tv_score_unit.setText("分");

			holder.tv_xjb.setText("性价比:");
			holder.tv_star.setText(itemInfo.getStarString());
			holder.tv_price_value.setText(itemInfo.getMoney());
			holder.tv_price_unit.setText("元/㎡");
			// 特色标签
			holder.ll_specialty.removeAllViews();
			// The container was emptied first so a reused row drops the previous record's tags;
			// the string is split on literal pipes.
			if (itemInfo.getSpecialty() != null
					&& !StrUtil.isBlank(itemInfo.getSpecialty())) {
				String[] specialtys = itemInfo.getSpecialty().split("\\|");
				// At most four tags are added: "a|b|c|d|e" yields five pieces, and only a to d get
				// a view.
				for (int i = 0; i < specialtys.length && i < 4; i++) {
					View viewSpecialty = inflater.inflate(
							R.layout.newhouse_project_specialty_item, null);
					SpecialtyHolder specialtyHolder = new SpecialtyHolder();
					specialtyHolder.tv_specialty = (TextView) viewSpecialty
							.findViewById(R.id.tv_specialty);
					specialtyHolder.tv_specialty.setText(specialtys[i]);
					holder.ll_specialty.addView(viewSpecialty);
				}
			}
			
			
			// Without a registered callback no listener is set here, so a reused row keeps the
			// listeners it was given for an earlier record.
			if (compareItemOnClick != null) {
				holder.rl_image_background
						.setOnClickListener(compareItemOnClick
								.clickForItemInfo(itemInfo));
				holder.bt_compare
						.setOnClickListener(compareItemOnClick
								.clickForCompareItem(itemInfo));
			}
		}
		return convertView;
	}

	// 特色标签用的类
	private static class SpecialtyHolder {
		TextView tv_specialty;
	}

	// 总的集合里用的类
	private static class ViewHolder {
		RelativeLayout rl_image_background;
		TextView tv_address;
		LinearLayout ll_score;
		TextView tv_score_value;
		TextView tv_score_value_last;
		TextView tv_score_unit;

		TextView tv_di;
		TextView tv_ming;
		TextView tv_rank;

		TextView tv_itemname;
		RelativeLayout rl_xjb;
		TextView tv_xjb;
		TextView tv_star;

		TextView tv_price_value;
		TextView tv_price_unit;
		LinearLayout ll_specialty;
		Button bt_compare;
	}
	
	
	/**
	 * Affects only rows bound after this call.
	 */
	public void resisterCompareItemOnClick(CompareItemOnClick compareItemOnClick){
		this.compareItemOnClick = compareItemOnClick;
	}
	
	public void unResisterCompareItemOnClick(){
		this.compareItemOnClick = null;
	}
	
	/**
	 * Supplies per-record listeners: each bind asks for one for the image area and one for the
	 * compare button.
	 */
	public interface CompareItemOnClick{
		public View.OnClickListener clickForItemInfo(RecordNewHouse itemInfo);
		public View.OnClickListener clickForCompareItem(RecordNewHouse itemInfo);
	}
	

}
