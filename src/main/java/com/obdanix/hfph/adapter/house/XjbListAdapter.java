/*
 * Lists NewHouseItemInfo projects, one row per project. Each row shows a background image loaded
 * through FinalBitmap, a rank, a name, a split score, an address, star text, a price and up to
 * four specialty tags. getView recycles rows through a ViewHolder in the view tag and rebinds
 * every field. Clicks are optional: a CompareItemOnClick registered through
 * resisterCompareItemOnClick supplies, for each item, one listener for the image area and one for
 * the compare button, and unResisterCompareItemOnClick clears it.
 */
package com.obdanix.hfph.adapter.house;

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
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.util.StrUtil;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 性价比-列表adapter
 */
public class XjbListAdapter extends BaseAdapter {
	private Activity activity;
	private List<NewHouseItemInfo> dataList;
	private LayoutInflater inflater;
	private ViewHolder holder;
	/**
	 * Null until registered; while it is null, getView attaches no click listeners.
	 */
	private CompareItemOnClick compareItemOnClick;
	private FinalBitmap fb;

	public XjbListAdapter(Activity activity,
						  List<NewHouseItemInfo> dataList, FinalBitmap fb) {
		this.activity=activity;
		this.dataList = dataList;
		this.fb = fb;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			convertView=inflater.inflate(R.layout.newhouse_xjb_item, null);
			holder=new ViewHolder();
			holder.rl_image_background = (RelativeLayout) convertView.findViewById(R.id.rl_image_background);
			holder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
			holder.ll_score=(LinearLayout) convertView.findViewById(R.id.ll_score);
			holder.tv_score_value=(TextView) convertView.findViewById(R.id.tv_score_value);
			holder.tv_score_value_last = (TextView) convertView.findViewById(R.id.tv_score_value_last);
			holder.tv_score_unit=(TextView) convertView.findViewById(R.id.tv_score_unit);
			holder.tv_di = (TextView) convertView.findViewById(R.id.tv_di);
			holder.tv_ming = (TextView) convertView.findViewById(R.id.tv_ming);
			holder.tv_rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.tv_itemname = (TextView) convertView.findViewById(R.id.tv_itemname);
			holder.rl_xjb=(RelativeLayout) convertView.findViewById(R.id.rl_xjb);
			holder.tv_xjb = (TextView) convertView.findViewById(R.id.tv_xjb);
			holder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
			holder.tv_price_value=(TextView) convertView.findViewById(R.id.tv_price_value);
			holder.tv_price_unit = (TextView) convertView.findViewById(R.id.tv_price_unit);
			holder.ll_specialty = (LinearLayout) convertView.findViewById(R.id.ll_specialty);
			holder.bt_compare=(Button) convertView.findViewById(R.id.bt_compare);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		// A null item skips all binding, so a recycled row keeps the content of the item it last
		// showed.
		NewHouseItemInfo item = (NewHouseItemInfo) getItem(position);
		if(item!=null) {
			//设置项目背景图片
			fb.display(holder.rl_image_background, item.getImgInfo());

			holder.tv_di.setText("第 ");
			holder.tv_rank.setText(item.getRank());
			holder.tv_ming.setText("名 ");
			holder.tv_itemname.setText(item.getItemName());

			// The score string is split so that its last character sits in its own view: "8.56"
			// becomes "8.5" and "6". A string of two characters or fewer shows "0.0" and "0"
			// instead.
			if(item.getItemScore().length() > 2){
				holder.tv_score_value.setText(item.getItemScore().substring(0, item.getItemScore().length() - 1));
				holder.tv_score_value_last.setText(item.getItemScore().substring(item.getItemScore().length() - 1 , item.getItemScore().length()));
			}else{
				holder.tv_score_value.setText("0.0");
				holder.tv_score_value_last.setText("0");
			}
			holder.tv_address.setText(item.getAddress());

			holder.tv_score_unit.setText("分");
			holder.tv_xjb.setText("性价比:");

			// Any exception while converting the star score leaves the star text empty instead of
			// ending getView.
			try {
				holder.tv_star.setText(StrUtil.getStarByScore(activity, item.getStarScore()));
			} catch(Exception e) {
				holder.tv_star.setText("");
			}

			holder.tv_price_value.setText(item.getMoney());
			holder.tv_price_unit.setText("元/㎡");

			// Cleared first because a recycled row still holds the tag views added for its
			// previous item.
			holder.ll_specialty.removeAllViews();
			if (item.getSpecialty() != null && !StrUtil.isBlank(item.getSpecialty())) {
				// The specialty string is split on the pipe character, and only the first four
				// parts are shown: "a|b|c|d|e" adds four tags, while "a" adds one.
				String[] specialtys = item.getSpecialty().split("\\|");
				for (int i = 0, length = specialtys.length; i < length && i < 4; i++) {
					// Each tag inflates a fresh view on every bind; SpecialtyHolder serves only to
					// look up that view's TextView.
					View viewSpecialty = inflater.inflate(R.layout.newhouse_project_specialty_item, null);
					SpecialtyHolder specialtyHolder = new SpecialtyHolder();
					specialtyHolder.tv_specialty = (TextView) viewSpecialty.findViewById(R.id.tv_specialty);
					specialtyHolder.tv_specialty.setText(specialtys[i]);
					holder.ll_specialty.addView(viewSpecialty);
				}
			}

			//项目点击事件
			if (compareItemOnClick != null) {
				// Listeners are rebuilt on every bind so that a recycled row's clicks target the
				// item it now shows; when nothing is registered, listeners set in earlier binds
				// stay on the row.
				holder.rl_image_background.setOnClickListener(compareItemOnClick.clickForItemInfo(item));
				holder.bt_compare.setOnClickListener(compareItemOnClick.clickForCompareItem(item));
			}
		}
		return convertView;
	}

	public void resisterCompareItemOnClick(CompareItemOnClick compareItemOnClick) {
		this.compareItemOnClick = compareItemOnClick;
	}
	public void unResisterCompareItemOnClick() {
		this.compareItemOnClick = null;
	}
	/**
	 * Factory for row listeners: getView calls both methods for each bound item, so each call
	 * returns a listener tied to that item.
	 */
	public static interface CompareItemOnClick {
		View.OnClickListener clickForCompareItem(NewHouseItemInfo item);
		View.OnClickListener clickForItemInfo(NewHouseItemInfo item);
	}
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
	private static class SpecialtyHolder {
		TextView tv_specialty;
	}
}
