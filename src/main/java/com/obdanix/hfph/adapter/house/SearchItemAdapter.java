/*
 * Feeds a search-result list with NewHouseItemInfo rows built from the newhouse_xjb_item layout:
 * image, rank, name, address, a score split into two parts, a star text, price per square metre
 * and up to four feature tags. getView reuses a recycled row's ViewHolder from its tag or inflates
 * and caches a new one, then rebinds everything for the position. Tag views are cleared and
 * rebuilt on each bind. Image and compare clicks go through an optional CompareItemOnClick,
 * registered and cleared by the two resister methods.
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
import com.obdanix.hfph.util.StrUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * <p>
 * Title: 搜索项目列表适配器
 * </p>
 */
public class SearchItemAdapter extends BaseAdapter {

	private Activity activity;

	private LayoutInflater inflater;

	/**
	 * Held by reference, not copied; getCount and getItem read it directly.
	 */
	private List<NewHouseItemInfo> dataList;

	private FinalBitmap fb;

	public SearchItemAdapter(Activity activity, List<NewHouseItemInfo> dataList, FinalBitmap fb) {
		this.activity = activity;
		this.dataList = dataList;
		this.fb = fb;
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
	public long getItemId(int possition) {
		// The id is simply the position, so it is not stable when items move.
		return possition;
	}

	private CompareItemOnClick compareItemOnClick;

	/**
	 * Reassigned at the start of every getView call and used only within it.
	 */
	private ViewHolder holder;

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no recycled row the layout is inflated and each child found once; otherwise the
		// cached holder from the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newhouse_xjb_item, null);
			holder = new ViewHolder();
			holder.rl_image_background = (RelativeLayout) convertView.findViewById(R.id.rl_image_background);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.ll_score = (LinearLayout) convertView.findViewById(R.id.ll_score);
			holder.tv_score_value = (TextView) convertView.findViewById(R.id.tv_score_value);
			holder.tv_score_value_last = (TextView) convertView.findViewById(R.id.tv_score_value_last);
			holder.tv_score_unit = (TextView) convertView.findViewById(R.id.tv_score_unit);
			holder.tv_di = (TextView) convertView.findViewById(R.id.tv_di);
			holder.tv_ming = (TextView) convertView.findViewById(R.id.tv_ming);
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
			holder.rl_xjb = (RelativeLayout) convertView.findViewById(R.id.rl_xjb);
			holder.tv_xjb = (TextView) convertView.findViewById(R.id.tv_xjb);
			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
			holder.tv_price_value = (TextView) convertView.findViewById(R.id.tv_price_value);
			holder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
			holder.ll_specialty = (LinearLayout) convertView.findViewById(R.id.ll_specialty);
			holder.bt_compare = (android.widget.Button) convertView.findViewById(R.id.bt_compare);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewHouseItemInfo itemInfo = (NewHouseItemInfo) getItem(position);

		if (itemInfo != null) {
			fb.display(holder.rl_image_background, itemInfo.getImgInfo());
			holder.tv_di.setText("第 ");
			holder.tv_rank.setText(itemInfo.getRank());
			holder.tv_ming.setText("名 ");
			holder.tv_itemname.setText(itemInfo.getItemName());
			// A score longer than two characters is split before its last character, so "8.5"
			// shows "8." in one view and "5" in the other; shorter scores fall back to "0.0" and
			// "0".
			if (itemInfo.getItemScore().length() > 2) {
				holder.tv_score_value.setText(itemInfo.getItemScore()
						.substring(0, itemInfo.getItemScore().length() - 1));
				holder.tv_score_value_last.setText(itemInfo.getItemScore().substring(
						itemInfo.getItemScore().length() - 1, itemInfo.getItemScore().length()));
			} else {
				holder.tv_score_value.setText("0.0");
				holder.tv_score_value_last.setText("0");
			}
			holder.tv_address.setText(itemInfo.getAddress());
			holder.tv_score_unit.setText("分");
			holder.tv_xjb.setText("性价比:");

			// Any exception from the star conversion leaves the star text empty instead of failing
			// the row.
			try {
				holder.tv_star.setText(StrUtil.getStarByScore(activity, itemInfo.getStarScore()));
			} catch (Exception e) {
				holder.tv_star.setText("");
			}

			holder.tv_price_value.setText(itemInfo.getMoney());
			holder.tv_price_unit.setText("元/㎡");

			// A recycled row still holds the previous item's tag views, so they must go before new
			// ones are added.
			holder.ll_specialty.removeAllViews();// 每一次都清除.

			// 最多显示前 4 个特色标签
			if (itemInfo.getSpecialty() != null && !StrUtil.isBlank(itemInfo.getSpecialty())) {
				// The escaped pipe makes split treat "|" literally; "a|b|c|d|e" gives five
				// entries, of which only the first four are shown.
				String[] specialtys = itemInfo.getSpecialty().split("\\|");
				for (int i = 0; i < specialtys.length; i++) {
					if (i < 4) {
						View viewSpecialty = inflater.inflate(R.layout.newhouse_project_specialty_item, null);
						// A fresh tag view and holder are made per tag; the holder is only a local
						// and is not set as the tag's tag.
						SpecialtyHolder specialtyHolder = new SpecialtyHolder();
						specialtyHolder.tv_specialty = (TextView) viewSpecialty.findViewById(R.id.tv_specialty);
						specialtyHolder.tv_specialty.setText(specialtys[i]);
						holder.ll_specialty.addView(viewSpecialty);
					}
				}
			}

			// Only the image and compare button get listeners here; with no callback registered,
			// recycled views keep their old listeners.
			if (compareItemOnClick != null) {
				holder.rl_image_background.setOnClickListener(compareItemOnClick.clickForItemInfo(itemInfo));
				holder.bt_compare.setOnClickListener(compareItemOnClick.clickForCompareItem(itemInfo));
			}
		}

		return convertView;
	}

	private static class ViewHolder {

		RelativeLayout rl_image_background;// 图片的背景

		TextView tv_address;

		LinearLayout ll_score;// 评分显示

		RelativeLayout rl_xjb;// 性价比显示

		TextView tv_score_value;

		TextView tv_score_value_last;

		TextView tv_score_unit;

		TextView tv_di;

		TextView tv_ming;

		TextView tv_rank;

		TextView tv_itemname;

		TextView tv_xjb;// 性价比

		TextView tv_star;

		TextView tv_price_value;

		TextView tv_price_unit;

		LinearLayout ll_specialty;

		android.widget.Button bt_compare;// 对比
	}

	/**
	 * Local wrapper for the single text view in a tag layout.
	 */
	private static class SpecialtyHolder {

		TextView tv_specialty;
	}

	/**
	 * 注册列表项点击监听
	 */
	public void resisterCompareItemOnClick(CompareItemOnClick compareItemOnClick) {
		// Applies only to rows bound after this call; rows on screen keep their current listeners.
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
		 * Returns the listener to attach to the item's image or compare button for the given item.
		 */
		public View.OnClickListener clickForItemInfo(NewHouseItemInfo newHouseItemInfo);

		public View.OnClickListener clickForCompareItem(NewHouseItemInfo newHouseItemInfo);
	}
}
