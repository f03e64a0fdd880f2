/*
 * Fills a list of house types for a project's details page. Each row shows a picture, title,
 * score, a star rating or a pending-review label, price text and floor area. Rows are reused
 * through a holder kept in the view tag, and no click handling is set here.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.typeinfo.TypeInfo;

import java.util.List;

/** 新房详情页面  ListView Adapter **/
public class TypeListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setList; getCount counts null as zero rows.
	 */
	private List<TypeInfo> list;

	/**
	 * @param context 上下文
	 */
	public TypeListAdapter(Context context) {
		mContext = context;
	}

    /**
     * get list
     * @return List
     */
	public List<TypeInfo> getList() {
		return list;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<TypeInfo> list) {
		this.list = list;
	}

	/**
	 * list 长度
	 */
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * 位置对象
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

		// A row is inflated only when none is recycled; otherwise the tag holds the cached views.
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.activity_house_type_item, null);
			viewHolder = new ViewHolder();
			// 图像
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.type_item_photo_iv);
			// 户型
			viewHolder.hxTv = (TextView) convertView.findViewById(R.id.type_item_hx_tv);
			// 小径榜
			viewHolder.xjbRb = (RatingBar) convertView.findViewById(R.id.type_item_xjb_rb);
			// 小径榜 分数
			viewHolder.scoreTv = (TextView) convertView.findViewById(R.id.type_item_score_tv);
			// 价格
			viewHolder.jgTv = (TextView) convertView.findViewById(R.id.type_item_jg_tv);
			// 面积
			viewHolder.mjTv = (TextView) convertView.findViewById(R.id.type_item_mj_tv);
			// 小径榜 点评
			viewHolder.dpTv = (TextView) convertView.findViewById(R.id.type_item_xjb_dp_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TypeInfo info = list.get(position);
		String path = info.getImgsmallpath();
		// Uses the small image path and shows the bitmap unchanged when loading completes.
		ImageLoader.getInstance().displayImage(path, viewHolder.photo, new ImageLoadingListener() {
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
		viewHolder.hxTv.setText(info.getTitle());
		try {
			// The whole score block is guarded: a missing index or an unreadable star drops the
			// exception, and the rest of the row is still bound.
			String score = info.getHouseindex().getValue();
			// fromHtml parses any markup in the score, and joining it with the unit turns the
			// result back into plain text, so "8.5" shows as 8.5分.
			viewHolder.scoreTv.setText(Html.fromHtml(score) + "分");
			String star = info.getHouseindex().getStar();
			// The literal 待评 marks a type still awaiting review: the review label is shown and the
			// rating bar is hidden.
			if ("待评".equals(star)) {
				viewHolder.dpTv.setVisibility(View.VISIBLE);
				viewHolder.xjbRb.setVisibility(View.GONE);
			} else {
				// Any other star value is read as a number, so "3.5" gives three and a half stars.
				// Both visibilities are set each time because rows are reused.
				viewHolder.dpTv.setVisibility(View.GONE);
				viewHolder.xjbRb.setVisibility(View.VISIBLE);
				viewHolder.xjbRb.setRating(Float.parseFloat(star));
			}
		} catch (Exception e) {

		}
		// The three price parts are joined with no separator.
		viewHolder.jgTv.setText(info.getSubclassname() + info.getSubclass_tname() + info.getSubclass_wname());
		// The area is shown with the square-metre sign appended.
		viewHolder.mjTv.setText(info.getHousearea() + "㎡");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		ImageView photo;                    // 图像
		TextView  hxTv;                     // 户型
		RatingBar xjbRb;                    // 小径榜
		TextView  scoreTv;                  // 小径榜 积分
		TextView  jgTv;                     // 价格
		TextView  mjTv;                     // 面积
		TextView  dpTv;                     // 点评
	}
}
