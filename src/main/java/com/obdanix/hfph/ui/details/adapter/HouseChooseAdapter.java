/*
 * Fills a ranked list of housing projects by price-performance, one row per entry. Each row shows
 * a picture, rank number, name, score, address, star rating, price and up to four feature tags.
 * Rows are reused through a holder kept in the view tag, and the feature tags are rebuilt on every
 * bind. Tapping a row's compare button sends message 0 to the Handler given at construction,
 * carrying a new item that holds that entry's id and name.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.adapter.house.XjbListAdapter;
import com.obdanix.hfph.models.NewHouseItemInfo;
import com.obdanix.hfph.protocol.result.chooseinfo.Ranklist;
import com.obdanix.hfph.widget.MessageViewGroup;

import java.util.List;

/** 楼盘性价比排名  Adapter **/
public class HouseChooseAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setList; getCount then reports zero rows.
	 */
	private List<Ranklist> list;

	/**
	 * Receives the compare-button messages.
	 */
	private Handler mHandler;

	/**
	 * Replaced by a new tag container on each bind, so it refers only to the most recently bound
	 * row.
	 */
	private MessageViewGroup viewGroup;

	private XjbListAdapter.CompareItemOnClick compareItemOnClick;      // compare item 点击

	/**
	 * @param context 上下文
	 * @param handler Handler
	 */
	public HouseChooseAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

    /**
     * get list
     * @return List
     */
	public List<Ranklist> getList() {
		return list;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<Ranklist> list) {
		this.list = list;
	}

	/**
	 * list长度
	 */
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * 位置对象
	 * @param position 位置
     */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * id
	 */
	@Override
	public long getItemId(int position) {

		// The position doubles as the id.
		return position;
	}

	/**
	 * 视图
	 * @param position 位置
     * @param convertView convertView
     * @param parent parent
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A row is inflated only when nothing is recycled; the holder keeps the looked-up views
		// for reuse.
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.activity_house_choose_item, null);
			viewHolder = new ViewHolder();

			// 图像
			viewHolder.photoIv = (ImageView) convertView.findViewById(R.id.choose_item_photo_iv);
			// 排名
			viewHolder.rankingTv = (TextView) convertView.findViewById(R.id.choose_item_ranking_tv);
			// 名称
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.choose_item_name_tv);
			// 分数
			viewHolder.scoreTv = (TextView) convertView.findViewById(R.id.choose_item_score_tv);
			// 地址
			viewHolder.addressTv = (TextView) convertView.findViewById(R.id.choose_item_address_tv);
			// 性价比
			viewHolder.perRb = (RatingBar) convertView.findViewById(R.id.choose_item_performance_rb);
			// 价位
			viewHolder.priceTv = (TextView) convertView.findViewById(R.id.choose_item_price_tv);
			// 特色
			viewHolder.spLy = (RelativeLayout) convertView.findViewById(R.id.choose_item_sp_ly);
			// 对比
			viewHolder.comBtn = (TextView) convertView.findViewById(R.id.choose_item_com_btn);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Ranklist rank = list.get(position);
		String path = rank.getImginfo();
		// Loads the picture asynchronously and sets the bitmap unchanged once loading completes.
		ImageLoader.getInstance().displayImage(path, viewHolder.photoIv, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				((ImageView) view).setImageBitmap(bitmap);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
		// Rank is shown one-based: position 0 displays 1, and position 9 displays 10.
		viewHolder.rankingTv.setText((position + 1) + "");
		viewHolder.nameTv.setText(rank.getItem());
		viewHolder.scoreTv.setText(rank.getItemscore_());
		viewHolder.addressTv.setText(rank.getAddress());
		try {
			// The star value arrives as text. If it is missing or not a number the parse throws,
			// the exception is dropped, and the bar keeps whatever rating it showed before.
			viewHolder.perRb.setRating(Float.parseFloat(rank.getScorestar()));
		} catch (Exception e) {

		}
		viewHolder.priceTv.setText(rank.getMoney());
		// A fresh container replaces whatever tags the recycled row held, so tags from an earlier
		// entry do not linger.
		viewGroup = new MessageViewGroup(mContext);
		viewHolder.spLy.removeAllViews();
		viewHolder.spLy.addView(viewGroup);
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Caps the tags at four: six features show the first four, and two features show both.
		for (int i = 0, size = rank.getSpecialty().size() > 4 ? 4 : rank.getSpecialty().size(); i < size; i++) {
			String s = rank.getSpecialty().get(i);
			// Each tag is inflated from its own layout with no parent and then added to the
			// container.
			TextView tv = (TextView) mInflater.inflate(R.layout.specialty_textview, null);
			tv.setText(s + "");
			tv.setBackgroundResource(R.drawable.light_pink_border_textview);
			viewGroup.addView(tv);
		}
		// The listener is reset on each bind so the tap reports the entry now shown in this row.
		viewHolder.comBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the id and name are copied into the item sent with the message.
				NewHouseItemInfo itemInfo = new NewHouseItemInfo();
				itemInfo.setItemId(rank.getId());
				itemInfo.setItemName(rank.getItem());
				mHandler.obtainMessage(0, itemInfo).sendToTarget();
			}
		});

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		ImageView       photoIv;                    // 图像
		TextView        rankingTv;                  // 排名
		TextView        nameTv;                     // 名称
		TextView        scoreTv;                    // 评分
		TextView        addressTv;                  // 地址
		RatingBar       perRb;                      // 性价比
		TextView        priceTv;                    // 价位
		RelativeLayout  spLy;                       // 特色
		TextView        comBtn;                     // 对比
	}
}
