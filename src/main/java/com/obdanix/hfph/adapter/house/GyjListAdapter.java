/*
 * Feeds a list view with NewHouseItemInfo rows built from the newhouse_gyj_item layout, showing
 * rank, name, address, brokerage, price per square metre and an image drawn through the shared
 * FinalBitmap. getView inflates a row only when no recycled view is given, caches its children in
 * a ViewHolder stored as the row's tag, then rebinds every field for the position. Clicks on the
 * image, compare and recommend buttons go through an optional CompareItemOnClick, set with
 * resisterCompareItemOnClick and cleared with unResisterCompareItemOnClick, which hands back one
 * listener per item.
 */
package com.obdanix.hfph.adapter.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.models.NewHouseItemInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GyjListAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	/**
	 * Kept by reference, not copied, so getCount and getItem always read the caller's current
	 * list.
	 */
	private List<NewHouseItemInfo> dataList;

	private FinalBitmap fb;

	public GyjListAdapter(Activity activity, List<NewHouseItemInfo> dataList, FinalBitmap fb) {
		this.activity = activity;
		this.dataList = dataList;
		this.fb = fb;
		// Taken from the activity once here because getView inflates every new row with it.
		inflater = (LayoutInflater) this.activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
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
		// The id is the position itself, so it changes whenever items shift in dataList.
		return position;
	}

	private CompareItemOnClick compareItemOnClick;

	/**
	 * Overwritten at the start of every getView call and only meaningful during that call.
	 */
	private ViewHolder holder;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no row can be recycled, so the layout is inflated and each
		// child looked up once; a recycled row reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newhouse_gyj_item, null);
			holder = new ViewHolder();
			holder.rl_image_background = (RelativeLayout) convertView.findViewById(R.id.rl_image_background);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.ll_brokerage = (LinearLayout) convertView.findViewById(R.id.ll_brokerage);
			holder.tv_brokerage_title = (TextView) convertView.findViewById(R.id.tv_brokerage_title);
			holder.tv_di = (TextView) convertView.findViewById(R.id.tv_di);
			holder.tv_ming = (TextView) convertView.findViewById(R.id.tv_ming);
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
			holder.rl_brokerage = (RelativeLayout) convertView.findViewById(R.id.rl_brokerage);
			holder.tv_brokerage_name = (TextView) convertView.findViewById(R.id.tv_brokerage_name);
			holder.tv_brokerage_value = (TextView) convertView.findViewById(R.id.tv_brokerage_value);
			holder.tv_brokerage_unit = (TextView) convertView.findViewById(R.id.tv_brokerage_unit);
			holder.tv_price_name = (TextView) convertView.findViewById(R.id.tv_price_name);
			holder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
			holder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
			holder.bt_recommend = (android.widget.Button) convertView.findViewById(R.id.bt_recommend);
			holder.bt_compare = (android.widget.Button) convertView.findViewById(R.id.bt_compare);

			// The tag is what lets the else branch skip all the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewHouseItemInfo itemInfo = (NewHouseItemInfo) getItem(position);

		// For a null item nothing is rebound, so a recycled row keeps its previous contents.
		if (itemInfo != null) {

			// 图片
			fb.display(holder.rl_image_background, itemInfo.getImgInfo());

			// The rank is shown in three parts: a fixed prefix, the item's rank string and a fixed
			// suffix.
			holder.tv_di.setText("第 ");
			holder.tv_rank.setText(itemInfo.getRank());
			holder.tv_ming.setText("名 ");
			holder.tv_itemname.setText(itemInfo.getItemName());
			holder.tv_brokerage_title.setText("佣");
			holder.tv_address.setText(itemInfo.getAddress());
			holder.tv_brokerage_name.setText("佣金:");// 佣金
			holder.tv_brokerage_value.setText(itemInfo.getBrokerAge());
			holder.tv_brokerage_unit.setText(itemInfo.getUnit());
			// The price label is blanked so only the value and the fixed per-square-metre unit
			// show.
			holder.tv_price_name.setText("");
			holder.tv_price_value.setText(itemInfo.getMoney());
			holder.tv_price_unit.setText("元/㎡");

			// Listeners are fetched per bind, so each one is tied to this item rather than to the
			// reused row; with no callback registered the views keep whatever listeners they had.
			if (compareItemOnClick != null) {
				holder.rl_image_background.setOnClickListener(compareItemOnClick.clickForItemInfo(itemInfo));
				holder.bt_compare.setOnClickListener(compareItemOnClick.clickForCompareItem(itemInfo));
				holder.bt_recommend.setOnClickListener(compareItemOnClick.clickForRecommend(itemInfo));
			}
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding needs no lookups.
	 */
	private static class ViewHolder {

		RelativeLayout rl_image_background;// 图片的背景

		TextView tv_address;

		LinearLayout ll_brokerage;

		TextView tv_brokerage_title;

		TextView tv_di;

		TextView tv_ming;

		TextView tv_rank;

		TextView tv_itemname;

		RelativeLayout rl_brokerage;

		TextView tv_brokerage_name;

		TextView tv_brokerage_value;

		TextView tv_brokerage_unit;

		TextView tv_price_name;

		TextView tv_price_value;

		TextView tv_price_unit;

		android.widget.Button bt_recommend;// 推荐

		android.widget.Button bt_compare;// 对比
	}

	/**
	 * 注册列表项点击监听
	 */
	public void resisterCompareItemOnClick(CompareItemOnClick compareItemOnClick) {
		// Only rows bound after this call get listeners from the new callback.
		this.compareItemOnClick = compareItemOnClick;
	}

	/**
	 * 取消注册列表项点击监听
	 */
	public void unResisterCompareItemOnClick() {
		this.compareItemOnClick = null;
	}

	/**
	 * 列表项点击接口
	 */
	public interface CompareItemOnClick {

		/**
		 * Each method returns the listener the adapter attaches for the given item; the image,
		 * compare and recommend views each get their own.
		 */
		public View.OnClickListener clickForItemInfo(NewHouseItemInfo newHouseItemInfo);

		public View.OnClickListener clickForRecommend(NewHouseItemInfo newHouseItemInfo);

		public View.OnClickListener clickForCompareItem(NewHouseItemInfo newHouseItemInfo);
	}
}
