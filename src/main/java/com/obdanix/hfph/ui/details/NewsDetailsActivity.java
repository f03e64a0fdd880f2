/*
 * Shows one news article, taking catid and id from the launching Intent. The body loads as a web
 * page in the WebView from a URL built from catid and id. A separate POST fetches the title, input
 * time and related articles. Its callback stores the parsed result, which both the related-list
 * click and the share button read. Tapping a related item starts this activity again for that
 * article and finishes the current one, and sharing reuses the web URL with the stored title.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.NewsJson;
import com.obdanix.hfph.protocol.result.NewsDetailsResult;
import com.obdanix.hfph.protocol.send.NewsDetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.NewsDetailsAdapter;
import com.obdanix.hfph.util.ShareUtil;
import com.obdanix.hfph.widget.ToolBar;

/**
 * 楼盘新闻详情
 */
public class NewsDetailsActivity extends BaseDetailsActivity implements View.OnClickListener{
	
	private String id,catid;
	private TextView titleTv;
	private TextView dateTv;
	private TextView timeTv;
	private TextView countTv;
	private TextView contentTv;
	private WebView contentWeb;
	private ListView detailsLv;
	private NewsDetailsAdapter adapter;
	private NewsDetailsResult result;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_news_details);
		initToolBar("好房资讯");
		initView();
		// catid and id must be read before getDetails and initNewsWeb, which both build from them.
		// A missing extra is null and is concatenated as "null" into the URLs.
		catid = getIntent().getStringExtra("catid");
		id = getIntent().getStringExtra("id");
		getDetails();
		initNewsWeb();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		toolBar.showRightShareButton();
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}
	
	
	private void initView() {

		titleTv = (TextView) findViewById(R.id.news_details_title_tv);
		dateTv = (TextView) findViewById(R.id.news_details_date_tv);
		timeTv = (TextView) findViewById(R.id.news_details_time_tv);
		countTv = (TextView) findViewById(R.id.news_details_count_tv);
		contentTv = (TextView) findViewById(R.id.news_details_content_tv);
		
		contentWeb = (WebView) findViewById(R.id.news_details_content_web);
		detailsLv = (ListView) findViewById(R.id.news_details_lv);
		adapter = new NewsDetailsAdapter(this);
		detailsLv.setAdapter(adapter);
		detailsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NewsDetailsActivity.this,NewsDetailsActivity.class);
				// position indexes result.getAboutinfo(), the list passed to the adapter in
				// service, so rows exist only after result has been set.
				intent.putExtra("id", result.getAboutinfo().get(position).getId());
				intent.putExtra("catid", result.getAboutinfo().get(position).getCatid());
			    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				NewsDetailsActivity.this.startActivity(intent);
				// The current instance is finished, so going back does not return to the article
				// that was left.
				NewsDetailsActivity.this.finish();
			}
		});
	}
	
	private void initNewsWeb(){
		// For example, catid "5" and id "12" give a URL ending in /catid/5/id/12. The share button
		// sends this same URL.
		String url = "http://app-server.example/wap.php/rankapp/newsshow_wap/catid/" +catid + "/id/"+ id;
		contentWeb.loadUrl(url);
		
	}
	
	private void getDetails(){
		NewsDetailsSend detailsSend = new NewsDetailsSend();
		detailsSend.setCatid(catid);
		detailsSend.setId(id);
		sendRequest("http://app-server.example/wap.php/rankapp/newsshow", detailsSend, "POST", ProtocolType.DETAILSINFO, requestResult);
	}

	
	/**
	 * 处理数据
	 * @param result
	 */
	private void service(NewsDetailsResult result) {
		// A null result leaves the screen unchanged. Only the title, the input time and the
		// related list are filled here.
		if(result != null){
			titleTv.setText(result.getNewsinfo().getTitle());
			dateTv.setText(result.getNewsinfo().getInputtime_());
			adapter.setList(result.getAboutinfo());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取数据的回调
	 */
	RequestResult requestResult = new RequestResult() {
		
		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}
		
		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			String json = (String) result;
			try {
				// The parsed result is stored on the activity before service runs, so the list
				// click and share button can read it. A parse exception is caught and keeps the
				// previous value.
				NewsDetailsActivity.this.result = NewsJson.newsDetailsParser(json);
				service(NewsDetailsActivity.this.result);
			} catch (Exception e) {
			}
		}
		
		@Override
		public void onFailure(CharSequence result) {
			super.onFailure(result);
			
		}
		
		@Override
		public void OnErrorResult(CharSequence result) {
			super.OnErrorResult(result);
		}
	};
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.toolbar_left_back_btn:
			finish();
			break;
			
		case R.id.toolbar_right_share_btn:
			// Sharing does nothing until the details have loaded, because the title comes from
			// result.
			if(result != null){
				ShareUtil.showShare(this, "分享", result.getNewsinfo().getTitle(), "http://app-server.example/wap.php/rankapp/newsshow_wap/catid/" +catid + "/id/"+ id, umShareListener);
			}
			break;
			
		default:
			break;
		}

	}

	
	private UMShareListener umShareListener = new UMShareListener() {
		
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Called when sharing succeeds; the toast shows the platform's string form followed by
			// a success message.
			Log.d("plat", "platform" + platform);
			Toast.makeText(NewsDetailsActivity.this, platform + " 分享成功啦",
					Toast.LENGTH_SHORT).show();

			
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Called when sharing fails; the throwable is not shown, only the platform and a
			// failure message.
			Toast.makeText(NewsDetailsActivity.this, platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(NewsDetailsActivity.this, platform + " 分享取消了",Toast.LENGTH_SHORT).show();
		}
	};

}
