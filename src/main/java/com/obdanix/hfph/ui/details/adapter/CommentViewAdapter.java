/*
 * Binds a flat list of remarks to list rows, each showing an avatar, user name, text, time, like
 * count and reply count. It inflates the same row layout as the comment details adapter but binds
 * only the text and image views and sets no click handlers. Rows are reused through a holder
 * stored in the view tag.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.detailsinfo.RemarkInfo;
import com.obdanix.hfph.util.ImageTool;
import com.obdanix.hfph.util.StringUtil;

import java.util.List;

/** 评论页面  Adapter **/
public class CommentViewAdapter extends BaseAdapter {

	private Context mContext;                           // 上下文
	/**
	 * Null until setList is called; getCount treats null as zero rows.
	 */
	private List<RemarkInfo> list;                      // 评论列表

	/**
	 * @param context 上下文
	 */
	public CommentViewAdapter(Context context) {
		mContext = context;
	}

    /**
     * get list 
     * @return List
     */
	public List<RemarkInfo> getList() {
		return list;
	}

    /**
     * set list 
     * @param list list
     */
	public void setList(List<RemarkInfo> list) {
		// Stores the caller's reference; call notifyDataSetChanged afterwards so the list redraws.
		this.list = list;
	}

	/**
	 * 列表长度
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
		// The id is the row position, not a value tied to the remark.
		return position;
	}

	/**
	 * 视图
	 * @param position 位置
     * @param convertView converView
     * @param parent parent
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;

		// A new row is inflated only when no recycled view is given; otherwise the holder saved in
		// its tag is reused.
		if (convertView == null) {

			convertView = View.inflate(mContext, R.layout.house_details_comment_item, null);
			viewHolder = new ViewHolder();
			// 图像
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.comment_item_photo_iv);
			// 名称
			viewHolder.name = (TextView) convertView.findViewById(R.id.comment_item_name_tv);
			// 内容
			viewHolder.content = (TextView) convertView.findViewById(R.id.comment_item_content_tv);
			// 时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.comment_item_time_tv);
			// 赞数量
			viewHolder.agree = (TextView) convertView.findViewById(R.id.comment_item_agree_tv);
			// 评论数量
			viewHolder.review = (TextView) convertView.findViewById(R.id.comment_item_review_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RemarkInfo remarkInfo = list.get(position);

		final String  photoPath = remarkInfo.getImginfo();
		// Loads the avatar asynchronously. On completion a blank path shows the default user
		// picture, and any other path has its bitmap drawn rounded.
		ImageLoader.getInstance().displayImage(photoPath, viewHolder.photo, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if (StringUtil.isBlank(photoPath)) {
					((ImageView) view).setImageResource(R.drawable.default_user);
				} else {
					((ImageView) view).setImageBitmap(ImageTool.getRoundedBitmap(bitmap));
				}
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});
		// Each value is joined with an empty string so setText always receives text; a null value
		// appears as the word null.
		viewHolder.name.setText(remarkInfo.getUsername() + "");
		viewHolder.content.setText(remarkInfo.getContent() + "");
		viewHolder.time.setText(remarkInfo.getAddtime_() + "");
		viewHolder.agree.setText(remarkInfo.getAgree() + "");
		// The reply count is taken directly from the remark, unlike the details adapter, which
		// counts the reply list.
		viewHolder.review.setText(remarkInfo.getReview() + "");

		return convertView;
	}

	/** ViewHolder **/
	public class ViewHolder {
		ImageView photo;
		TextView name;
		TextView content;
		TextView time;
		TextView agree;
		TextView review;
	}
}
