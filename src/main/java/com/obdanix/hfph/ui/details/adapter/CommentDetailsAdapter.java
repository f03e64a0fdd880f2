/*
 * Binds a list of comments to a two-level expandable list. Each comment is a group row showing
 * avatar, name, text, time, like count and reply count, and each of its replies is a child row.
 * Group and child views are reused through holder objects kept in the view tag. Taps on a group's
 * like area and reply area go to the Handler given at construction as messages 1 and 0, each
 * carrying the tapped comment. Reply rows are drawn as one styled string that colours the
 * replier's name apart from the text.
 */
package com.obdanix.hfph.ui.details.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.commentinfo.CommentDetails;
import com.obdanix.hfph.protocol.result.commentinfo.CommentReview;
import com.obdanix.hfph.util.ImageTool;
import com.obdanix.hfph.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** 评论详情页面 适配器 **/
public class CommentDetailsAdapter extends BaseExpandableListAdapter {

	private Context context; // 上下文
	/**
	 * Starts as an empty list, so the group count is zero before setList is called.
	 */
	private List<CommentDetails> list = new ArrayList<CommentDetails>(); // 评论列表

	private Handler mHandler;

	/**
	 * @param context 上下文
     * @param mHandler handler
	 */
	public CommentDetailsAdapter(Context context, Handler mHandler) {
		// Used to inflate the row layouts and to read the colours for reply text.
		this.context = context;
		// Receives the like and reply tap messages built in getGroupView.
		this.mHandler = mHandler;
	}

    /**
     * get List
     * @return List
     */
	public List<CommentDetails> getList() {
		return list;
	}

    /**
     * set list
     * @param list list
     */
	public void setList(List<CommentDetails> list) {
		// Stores the caller's list reference as is; after setting or changing it,
		// notifyDataSetChanged must be called so the list view rebinds its rows.
		this.list = list;
	}

	/**
	 * 分组数量
	 */
	@Override
	public int getGroupCount() {
		// A null list, which setList can install, yields zero groups.
		return list != null ? list.size() : 0;
	}

	/**
	 * 子项数量
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int childSize = 0;

		// A null review list counts as zero children; getChild assumes it is
		// non-null.
		if (list.get(groupPosition).getReview() != null) {
			childSize = list.get(groupPosition).getReview().size();
		}

		return childSize;
	}

	/**
	 * 获取分组位置对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	/**
	 * 获取子项位置对象
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the same review list that getChildrenCount measures, so childPosition stays
		// below that count.
		return list.get(groupPosition).getReview().get(childPosition);
	}

	/**
	 * id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change whenever items are added or removed.
		return groupPosition;
	}

	/**
	 * id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Positional ids do not follow the data, so the adapter reports them as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 更新
	 */
	@Override
	public void notifyDataSetChanged() {
		// Only delegates to the base class.
		super.notifyDataSetChanged();
	}

	/**
	 * 分组视图
	 * @param groupPosition 分组位置
	 * @param isExpanded 是否展开
     * @param view view
     * @param viewGroup viewGroup
     */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

		ViewHolder viewHolder = null;

		if (view == null) {

			// A row is inflated only when no recycled view is offered; the holder then caches the
			// child lookups so later binds skip findViewById.
			view = View.inflate(context, R.layout.house_details_comment_item, null);
			viewHolder = new ViewHolder();

			// 图像
			viewHolder.photo = (ImageView) view.findViewById(R.id.comment_item_photo_iv);
			// 名称
			viewHolder.name = (TextView) view.findViewById(R.id.comment_item_name_tv);
			// 内容
			viewHolder.content = (TextView) view.findViewById(R.id.comment_item_content_tv);
			// 时间
			viewHolder.time = (TextView) view.findViewById(R.id.comment_item_time_tv);
			// 赞数量
			viewHolder.agree = (TextView) view.findViewById(R.id.comment_item_agree_tv);
			// 评论数量
			viewHolder.review = (TextView) view.findViewById(R.id.comment_item_review_tv);
			// 布局
			viewHolder.agreeLy = (RelativeLayout) view.findViewById(R.id.comment_item_agree_ly);
			viewHolder.reviewLy = (RelativeLayout) view.findViewById(R.id.comment_item_review_ly);

			// The tag carries the holder to the else branch when this view comes back for reuse.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final CommentDetails comment = list.get(groupPosition);
		final String  photoPath = comment.getImginfo();
		// Loads the avatar asynchronously, and only the completion callback acts. It draws the
		// default user image when the path is blank and otherwise a rounded copy of the loaded
		// bitmap.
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
		// Appending an empty string turns each value into text, so a null getter result shows as
		// the word null and a number is never passed to setText as a resource id.
		viewHolder.name.setText(comment.getUsername() + "");
		viewHolder.content.setText(comment.getContent() + "");
		viewHolder.time.setText(comment.getAddtime_() + "");
		viewHolder.agree.setText(comment.getAgree() + "");
		// Like getChildrenCount, a null review list counts as zero.
		viewHolder.review.setText((comment.getReview() != null ? comment.getReview().size() : 0) + "");

		// 赞
		viewHolder.agreeLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are set again on every bind because rows are reused. The final comment
				// captured here makes the tap report the comment currently shown, as message 1.
				mHandler.obtainMessage(1, comment).sendToTarget();
			}
		});
		// 评论
		viewHolder.reviewLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the reply area sends message 0 with the same comment.
				mHandler.obtainMessage(0, comment).sendToTarget();
			}
		});

		return view;
	}

	/**
	 * 子项
	 * @param groupPosition 分组位置
	 * @param childPosition 子项位置
     * @param isLastChild 最后子项
     * @param view view
     * @param viewGroup viewGroup
     */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

		ViewHolerReview holerReview = null;

		if (view == null) {
			holerReview = new ViewHolerReview();

			view = View.inflate(context, R.layout.house_details_comment_review, null);
			// 内容
			holerReview.tv = (TextView) view.findViewById(R.id.comment_review_tv);

			view.setTag(holerReview);
		} else {
			holerReview = (ViewHolerReview) view.getTag();
		}

		// 内容
		CommentReview comment = (CommentReview) list.get(groupPosition).getReview().get(childPosition);
		// Each child row shows one reply from the group's review list, styled by setTvContent.
		setTvContent(holerReview.tv, comment);

		return view;
	}

	/**
	 * 是子项能否选择
	 * @param groupPosition 分组位置
	 * @param childPosition 子项位置
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every reply row can be selected and tapped.
		return true;
	}

    /**
     * 设置内容
     * @param tv TextView
     * @param comment comment
     */
	private void setTvContent(TextView tv, CommentReview comment) {

		boolean isReply = false;
		String reply = "";

		// Name and text are joined by a colon, and the span offsets below count from the start of
		// this joined string.
		String content = comment.getRealname() + ":" + comment.getContent();
		ForegroundColorSpan sp1 = new ForegroundColorSpan(context.getResources().getColor(
				R.color.text_color_blue));
		ForegroundColorSpan sp2 = new ForegroundColorSpan(context.getResources().getColor(
				R.color.meesage_list_item_text));

		ForegroundColorSpan sp3 = new ForegroundColorSpan(context.getResources().getColor(
				R.color.text_color_blue));
		ForegroundColorSpan sp4 = new ForegroundColorSpan(context.getResources().getColor(
				R.color.meesage_list_item_text));

		SpannableString builder = new SpannableString(content);

		// The name span covers characters from 0 up to the name length. With name "Li" and text
		// "ok" the string is "Li:ok", and characters 0 to 1 are blue.
		builder.setSpan(sp1, 0, comment.getRealname().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isReply) {
			builder.setSpan(sp2, comment.getRealname().length(),
					comment.getRealname().length() + reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(sp3, comment.getRealname().length() + reply.length(), comment.getRealname()
					.length() + reply.length() + comment.getRealname().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(
					sp4,
					comment.getRealname().length() + reply.length()
							+ comment.getRealname().length(), content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// The rest of the string, from the colon to the end, takes the normal list text
			// colour; in the "Li:ok" example that is characters 2 to 4.
			builder.setSpan(sp2, comment.getRealname().length(), content.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tv.setText(builder);
	}

	/** ViewHolder **/
	class ViewHolder {
		ImageView photo;                // 图像
		TextView  name;                 // 名称
		TextView  content;              // 内容
		TextView  time;                 // 时间
		TextView  agree;                // 赞数量
		TextView  review;               // 评论数量
		/**
		 * Tapping this area sends message 1 for the row's comment.
		 */
		RelativeLayout agreeLy;
		/**
		 * Tapping this area sends message 0 for the row's comment.
		 */
		RelativeLayout reviewLy;
	}

	/** ViewHolerReview **/
	class ViewHolerReview {
		TextView tv;                    // 内容
	}
}
