/*
 * Shows one property's rating breakdown and its comment list, and lets the user reply to a comment
 * or like it. onCreate reads the property id and name from preferences and requests the scores.
 * When that request succeeds, it requests the comment list and then fills the six rating bars. The
 * comment list goes through commentService into the adapter. Taps in the adapter arrive through
 * mHandler, which stores the target comment in commentDetails or agreeDetails. The reply and like
 * callbacks update that object locally and call commentService again, which swaps the updated
 * object into the list by id.
 */
package com.obdanix.hfph.ui.details;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.CommentDetailsJson;
import com.obdanix.hfph.parser.CommentScoreJson;
import com.obdanix.hfph.parser.FlagJson;
import com.obdanix.hfph.protocol.result.CommentDetailsResult;
import com.obdanix.hfph.protocol.result.CommentScoreResult;
import com.obdanix.hfph.protocol.result.commentinfo.CommentDetails;
import com.obdanix.hfph.protocol.result.commentinfo.CommentReview;
import com.obdanix.hfph.protocol.result.commentinfo.CommentScore;
import com.obdanix.hfph.protocol.send.AgreeSend;
import com.obdanix.hfph.protocol.send.CommentDetailsSend;
import com.obdanix.hfph.protocol.send.ReviewSend;
import com.obdanix.hfph.protocol.send.StarSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.CommentDetailsAdapter;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;
import com.obdanix.hfph.widget.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: CommentDetailsActivity
 * @Description: 楼盘点评
 * 
 */
public class CommentDetailsActivity extends BaseDetailsActivity implements
		View.OnClickListener {

	private TextView nameTv;
	private RatingBar zhRb;
	private TextView zhTv;
	private RatingBar ddptRb;
	private TextView ddptTv;
	private RatingBar sqghRb;
	private TextView sqghTv;
	private RatingBar sqptRb;
	private TextView sqptTv;
	private RatingBar kfsRb;
	private TextView kfsTv;
	private RatingBar jgRb;
	private TextView jgTv;
	private ExpandableListView contentLv;
	private CommentDetailsAdapter adapter;
	private EditText contentEditText;
	private ImageView sendBtn;
	private LinearLayout rely;
	private CommentDetailsResult result;
	private String houseId ;
	private String houseName;
	private String rname = "" ;
	private String id = "" ;
	// 已点赞点评ID 区分重复点赞 
	private List<String> agreeIds = new ArrayList<String>();
	// 回复、评论显示传过来的 点评对象
	private CommentDetails commentDetails = null ;
	// 点赞传过来的 点评对象
	private CommentDetails agreeDetails = null ;
	// 点评数据
	private List<CommentDetails> commentList  = new ArrayList<CommentDetails>() ;
	/**
	 * Set to the same list object as commentList on each commentService call, and that list is
	 * what the adapter shows.
	 */
	private List<CommentDetails> datas = new ArrayList<CommentDetails>() ;
	/**
	 * Messages come from CommentDetailsAdapter: what 0 opens the reply box for the comment in obj,
	 * what 1 likes it. The reply target is stored in commentDetails and the liked comment in
	 * agreeDetails, which the later success callbacks read.
	 */
	public Handler mHandler = new Handler() {
		// Runs on the thread whose Looper the handler was created with, here the UI thread, so it
		// can touch views directly.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					commentDetails = (CommentDetails)msg.obj ;
					// rname is never reassigned in this class, so the hint is always the empty
					// string it starts with.
					contentEditText.setHint(rname);
					showPopWindow();
					break ;
				case 1 :
					agreeDetails = (CommentDetails)msg.obj ;
					agreeReview(agreeDetails.getId(),  "agree");
					break ;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(R.layout.activity_comment_details);
		initToolBar("楼盘点评");
		initView() ;
		// Both values default to an empty string when the preference is missing, and the requests
		// are then sent with an empty item id.
		houseId = PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemId", "");
		houseName = PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemName", "");
		// Called after initView, because the request callbacks write into the views that initView
		// looks up.
		getScore();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// Both buttons route to onClick, which matches on view id; the share button has no case
		// there.
		toolBar.left_btn.setOnClickListener(this);
		toolBar.right_share_btn.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		nameTv = (TextView) findViewById(R.id.comment_details_name_tv);
		zhRb = (RatingBar) findViewById(R.id.comment_details_comprehensive_rb);
		zhRb.setOnRatingBarChangeListener(ratingBarChange);
		zhTv = (TextView) findViewById(R.id.details_comprehensive_tv);
		ddptRb = (RatingBar) findViewById(R.id.comment_details_address_rb);
		ddptRb.setOnRatingBarChangeListener(ratingBarChange);
		ddptTv = (TextView) findViewById(R.id.details_address_tv);
		sqghRb = (RatingBar) findViewById(R.id.comment_details_planning_rb);
		sqghRb.setOnRatingBarChangeListener(ratingBarChange);
		sqghTv = (TextView) findViewById(R.id.details_planning_tv);
		sqptRb = (RatingBar) findViewById(R.id.comment_details_community_rb);
		sqptRb.setOnRatingBarChangeListener(ratingBarChange);
		sqptTv = (TextView) findViewById(R.id.details_community_tv);
		kfsRb = (RatingBar) findViewById(R.id.comment_details_developers_rb);
		kfsRb.setOnRatingBarChangeListener(ratingBarChange);
		kfsTv = (TextView) findViewById(R.id.details_developers_tv);
		jgRb = (RatingBar) findViewById(R.id.comment_details_price_rb);
		jgRb.setOnRatingBarChangeListener(ratingBarChange);
		jgTv = (TextView) findViewById(R.id.details_price_tv);
		contentLv = (ExpandableListView) findViewById(R.id.detail_content_lv);
		contentLv.setFocusable(false);
		// A null indicator removes the expand arrow; groups are expanded from code in showchild.
		contentLv.setGroupIndicator(null);
		// The adapter gets mHandler so that reply and like taps in list rows come back as messages
		// with what 0 or 1.
		adapter = new CommentDetailsAdapter(this,mHandler);
		contentLv.setAdapter(adapter);
		rely = (LinearLayout) findViewById(R.id.comment_review_ly);
		contentEditText = (EditText) findViewById(R.id.comment_input_edit);
		sendBtn = (ImageView) findViewById(R.id.comment_send_btn);
		sendBtn.setOnClickListener(this);
	}
	
	/**
	 * Converts a star value to a 0–100 label by multiplying by 20, so 3.5 stars shows "70.0分".
	 * setRating in service also fires this listener, with fromUser false, which is how the labels
	 * get filled after scores load.
	 */
	private RatingBar.OnRatingBarChangeListener ratingBarChange = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			switch (ratingBar.getId()) {
			case R.id.comment_details_comprehensive_rb:
				zhTv.setText(String.valueOf(20 * rating) + "分");
				break;
			case R.id.comment_details_address_rb:
				ddptTv.setText(String.valueOf(20 * rating) + "分");
				break;
			case R.id.comment_details_planning_rb:
				sqghTv.setText(String.valueOf(20 * rating) + "分");
				break;
			case R.id.comment_details_community_rb:
				sqptTv.setText(String.valueOf(20 * rating) + "分");
				break;
			case R.id.comment_details_developers_rb:
				kfsTv.setText(String.valueOf(20 * rating) + "分");
				break;
			case R.id.comment_details_price_rb:
				jgTv.setText(String.valueOf(20 * rating) + "分");
				break;
			}
		}
	};
	
	/**
	 * 
	 * @Title: getScore 
	 * @Description: 查询分数接口 
	 * @return void    返回类型
	 */
	private void getScore() {
		final StarSend send = new StarSend();
		send.setItemid(houseId);
		// The response arrives in starRequestResult.
		sendRequest("http://newhouse.example/wap.php/rankapp/remarkgrade", send, "POST",
				ProtocolType.COMMENTSCORE, starRequestResult);
	}
	
	RequestResult starRequestResult = new RequestResult() {
		@Override
		public ProtocolType getType() {
			return ProtocolType.COMMENTSCORE;
		}
		@Override
		public void onSuccess(Object msgContent) {
			super.onSuccess(msgContent);
			String json = (String) msgContent;
			// The comment list is requested before the scores are parsed, so it still loads if
			// score parsing throws.
			getCommentDetails();	//取回评论数据
			CommentScoreResult result;
			try {
				// Parsing errors are printed and the bars keep their previous ratings.
				result = CommentScoreJson.scoreParser(json);
				service(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		@Override
		public void onFailure(CharSequence result) {
			super.onFailure(result);
		}
		
		@Override
		public void OnErrorResult(CharSequence errorMsg) {
			super.OnErrorResult(errorMsg);
		}
	};
	
	
	/**
	 * Each score is on a 0–100 scale and is divided by 20 to get stars: "70" becomes 3.5. The
	 * matching bar is picked by gradetype, and gradetypes not listed below are ignored. A score
	 * that fails to parse, or a null info list, throws into the empty catch. That ends the loop,
	 * so later entries are not applied and earlier bars keep the values already set.
	 */
	private void service(CommentScoreResult result) {
		
		// houseName comes from preferences, not from the score response.
		nameTv.setText(houseName);
		try {
			/**
			 *  gradetype  分数所属模块 1-地段配套，2-区规划，3-社区配套，4-开发商，5-价格，all-综合
			 */
			for (CommentScore cs: result.getInfo()) {
				
				if ("1".equals(cs.getGradetype())) {
					float ddpt = Float.parseFloat(cs.getScore());
					ddpt = ddpt / 20f;
					ddptRb.setRating(ddpt);
					
				} else if ("2".equals(cs.getGradetype())) {
					float sqgh = Float.parseFloat(cs.getScore());
					sqgh = sqgh / 20f;
					sqghRb.setRating(sqgh);

				} else if ("3".equals(cs.getGradetype())) {
					float sqpt = Float.parseFloat(cs.getScore());
					sqpt = sqpt / 20f;
					sqptRb.setRating(sqpt);

				} else if ("4".equals(cs.getGradetype())) {
					float kfs = Float.parseFloat(cs.getScore());
					kfs = kfs / 20f;
					kfsRb.setRating(kfs);

				} else if ("5".equals(cs.getGradetype())) {
					float jg = Float.parseFloat(cs.getScore());
					jg = jg / 20f;
					jgRb.setRating(jg);

				} else if ("all".equals(cs.getGradetype())) {
					float zh = Float.parseFloat(cs.getScore());
					zh = zh / 20f;
					zhRb.setRating(zh);
				}
			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 * 
	 * @Title: getCommentDetails 
	 * @Description: 请求点评详情数据
	 * @return void    返回类型
	 */
	private void getCommentDetails() {
		CommentDetailsSend send = new CommentDetailsSend();
		send.setItemid(houseId);
		// Page and page size are sent as empty strings.
		send.setPage("");
		send.setPagesize("");
		
		sendRequest("http://newhouse.example/wap.php/rankapp/remarkview", send, "POST",
				ProtocolType.COMMENTSCORE, commentRequestResult);
	}
	
	RequestResult commentRequestResult = new RequestResult() {
		@Override
		public ProtocolType getType() {
			return ProtocolType.COMMENTSCORE;
		}
		@Override
		public void onSuccess(Object msgContent) {
			super.onSuccess(msgContent);
			String json = (String) msgContent;
			try {
				result = CommentDetailsJson.detailsParser(json);
				// Kept in commentList so that later reply and like updates can rebuild the list
				// from it.
				commentList = result.getInfo();
				commentService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		@Override
		public void onFailure(CharSequence result) {
			super.onFailure(result);
		}
		
		@Override
		public void OnErrorResult(CharSequence errorMsg) {
			super.OnErrorResult(errorMsg);
		}
	};

	/**
	 * 
	 * @Title: commentService 
	 * @Description:  评论成功后返回数据再次刷新数据
	 * @return void    返回类型
	 */
	private void commentService() {
		// When a target comment is pending, the list is rebuilt with that object in place of the
		// entry that has the same id. For example, [A, B, C] with a target whose id matches B
		// becomes [A, target, C]. commentDetails is then reset to null, so the next call without a
		// new target just republishes the list.
		if (commentDetails != null && commentList != null && commentList.size() > 0) {
			List<CommentDetails> comments = new ArrayList<CommentDetails>();
			for (CommentDetails details : commentList) {
				if (details.getId().equals(commentDetails.getId())) {	//找到点评
					comments.add(commentDetails);
				} else {
					comments.add(details);
				}
			}
			commentList.clear();
			commentDetails = null ;
			commentList = comments ;
		}
		datas.clear();
		datas = commentList ;
		adapter.setList(datas);
		adapter.notifyDataSetChanged();
		// Called after notifyDataSetChanged so that the group indexes match the new list.
		showchild(datas); //是否显示子View
	}
	
	/**
	 * Expands group i for each comment at index i that has at least one reply. Groups without
	 * replies are left as they are, not collapsed.
	 */
	private void showchild(List<CommentDetails> datas) {
		for (int i = 0;i < datas.size();i++) {
			if (datas.get(i).getReview() != null && datas.get(i).getReview().size() > 0) {
				contentLv.expandGroup(i);
			}
		}
	}
	
	/**
	 * 
	 * @Title: showPopWindow 
	 * @Description: 显示回复布局
	 * @return void    返回类型
	 */
	private void showPopWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(CommentDetailsActivity.this.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's state, so it shows the keyboard only if it is
		// hidden at that moment.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		rely.setVisibility(View.VISIBLE);
		contentEditText.setFocusableInTouchMode(true);
		contentEditText.requestFocus();
	}
	
	/**
	 * 
	 * @Title: addReview
	 * @Description: 添加回复
	 * @param @param rid 点评ID
	 * @return void    返回类型
	 */
	private void addReview(String rid) {
		String username = PreferenceUtil.getUserName(CommentDetailsActivity.this);
		ReviewSend send = new ReviewSend();
		// Sent untrimmed; onClick checks the trimmed text only for blankness.
		send.setContent(contentEditText.getText().toString());
		send.setRid(rid);
		send.setUsername(username);
		addCommentReview(send);
	}
	

	/**
	 * 发表回复
	 */
	protected void addCommentReview(final ReviewSend send) {
		
		// Created per call, so the callback captures this send object and can build the local
		// reply from the same content and rid.
		RequestResult addReviewResult = new RequestResult() {

			@Override
			public void onSuccess(Object msgContent) {
				String json = (String) msgContent;
				String flag = FlagJson.flagParser(json);
				// “flag”为“0”或“-1”时评论失败
				if (!"0".equals(flag) && !"-1".equals(flag)) {
					ToastUtil.sendToast(CommentDetailsActivity.this, "评论成功");

					// 清空文本
					contentEditText.setText("");
					rely.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) CommentDetailsActivity.this
							.getSystemService(CommentDetailsActivity.this.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0); 
					
					//刷新数据
					List<CommentReview> reviews = new ArrayList<CommentReview>() ;
					// The existing replies are copied into a new list, and the new reply is added
					// at the end, so no refetch is needed.
					reviews.addAll(commentDetails.getReview());
					CommentReview review = new CommentReview();
					review.setContent(send.getContent()); 
					review.setRid(send.getRid());
					if (StringUtil.isBlank(send.getUsername())) {
						// A blank username is replaced before it is copied into the local reply,
						// so the reply never shows an empty name.
						send.setUsername("Example匿名网友");
					} 
					review.setUsername(send.getUsername());
					review.setRealname(send.getUsername());
					reviews.add(review);
					commentDetails.setReview(reviews);
					// commentDetails still points at the comment being replied to, so
					// commentService puts the updated object back into the list by id and then
					// clears it.
					commentService();
				} else {
					// 弹出提示消息
					ToastUtil.sendToast(CommentDetailsActivity.this,"评论失败，内容含有敏感词汇");
				}

			}

			@Override
			public void onFailure(CharSequence result) {
				// 弹出提示消息
				ToastUtil.sendToast(CommentDetailsActivity.this, "评论失败");
			}

			@Override
			public void OnErrorResult(CharSequence errorMsg) {
				// 弹出提示消息
				ToastUtil.sendToast(CommentDetailsActivity.this, "评论失败");
			}
		};

		sendRequest("http://newhouse.example/wap.php/rankapp/review", send, "POST",
				ProtocolType.COMMENTSCORE, addReviewResult);
	}
	
	
	/**
	 * 
	 * @Title: agreeReview 
	 * @Description: 点赞
	 * @param @param id 
	 * @param @param support
	 * @return void    返回类型
	 */
	private void agreeReview(String id, String support) {
		// Linear search of the ids already liked. Ids are added only when the server confirms a
		// like, so this only blocks likes that have already succeeded.
		for (int i = 0;i < agreeIds.size();i ++) {
			if (id.equals(agreeIds.get(i))) {
				ToastUtil.sendToast(this, "请勿重复点赞");
				return ;
			}
		}
		AgreeSend send = new AgreeSend();
		send.setId(id);
		send.setSupport(support);
		addAgreeReview(send);
	}
	
	/**
	 * 点赞
	 */
	protected void addAgreeReview(final AgreeSend send) {
		
		// Uses the same flag rule as the reply path: "0" or "-1" means failure.
		RequestResult addAgreeResult = new RequestResult() {

			@Override
			public void onSuccess(Object msgContent) {
				String json = (String) msgContent;
				String flag = FlagJson.flagParser(json);
				// “flag”为“0”或“-1”时点赞失败
				if (!"0".equals(flag) && !"-1".equals(flag)) {
					ToastUtil.sendToast(CommentDetailsActivity.this, "+1");
					// agreeDetails holds the comment in the latest like message, which is the
					// current one as long as no other like arrives before this response.
					agreeIds.add(agreeDetails.getId()) ;
					String agree = agreeDetails.getAgree();
					// agree must parse as an integer. "4" becomes "5" and is stored back as a
					// string.
					int num = Integer.parseInt(agree) + 1 ;
					agreeDetails.setAgree(num+"");
					// commentService replaces the entry whose id matches commentDetails and then
					// nulls the field. The reply target is therefore saved first, agreeDetails is
					// swapped in for the rebuild, and the saved target is restored afterwards so
					// that a reply the user has open still has its target.
					CommentDetails replyDetails = commentDetails ;
					commentDetails = agreeDetails ;
					commentService();
					commentDetails = replyDetails ;
				} else {
					// 弹出提示消息
					ToastUtil.sendToast(CommentDetailsActivity.this,"赞同失败，请稍后再试");
				}

			}

			@Override
			public void onFailure(CharSequence result) {
				// 弹出提示消息
				ToastUtil.sendToast(CommentDetailsActivity.this, "赞同失败，请稍后再试");
			}

			@Override
			public void OnErrorResult(CharSequence errorMsg) {
				// 弹出提示消息
				ToastUtil.sendToast(CommentDetailsActivity.this, "赞同失败，请稍后再试");
			}
		};

		sendRequest("http://newhouse.example/wap.php/rankapp/remarksupport", send, "POST",
				ProtocolType.COMMENTSCORE, addAgreeResult);
	}
	
	@Override
	public void onClick(View v) {
		// The bundle is not used in any case below.
		Bundle bundle = new Bundle() ;
		switch (v.getId()) {
			case R.id.toolbar_left_back_btn:
				this.finish();
				break;
			case R.id.comment_send_btn:		//发送 回复
				// Blankness is tested on the trimmed text, while the 255-character limit is tested
				// on the untrimmed text. So 256 characters with trailing spaces are rejected, and
				// only spaces counts as empty.
				if (StringUtil.isNotBlank(contentEditText.getText().toString().trim())) {
					if (contentEditText.getText().toString().length() > 255) {
						ToastUtil.sendToast(this, getString(R.string.review_content_error));
					}else {
						// commentDetails is set only by a reply tap; sending before one throws
						// here.
						addReview(commentDetails.getId());
					}
				} else {
					// Empty or whitespace-only input is rejected locally, so no request is sent.
					ToastUtil.sendToast(this, getString(R.string.review_null_error));
				}
				break ;
		}
	}
}
