/*
 * Binds the news, hotline and viewing-event part of the activity's layout to a DetailsInfoResult
 * and sends taps there to other screens or to the phone dialer. The constructor looks up each
 * widget by id and makes this object their click listener, so the activity's content view must
 * already be set. setResult stores the result and at once fills the widgets through service.
 * onClick reads that same stored result for the apply button and the event arrow. A tap on the
 * hotline text dials the number it shows, with the first 转 turned into a pause.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.detailsinfo.ItemInfo;
import com.obdanix.hfph.ui.details.CallCarActivity;
import com.obdanix.hfph.ui.details.HouseCheckActivity;
import com.obdanix.hfph.ui.details.HouseInfoActivity;
import com.obdanix.hfph.ui.details.HouseNewsActivity;
import com.obdanix.hfph.ui.details.HouseSubmitActivity;
import com.obdanix.hfph.util.StringUtil;
import com.obdanix.hfph.util.ToastUtil;

public class HouseNewsView implements OnClickListener{

	/**
	 * Activity whose content view holds every widget used here; it is also the context for every
	 * intent started from this object.
	 */
	private Activity mActivity;

	// 电话热线
	private TextView phoneTv;
	// 优惠资讯
	private TextView discountTv;
	// 优惠箭头
	private ImageView arrow1Iv;
	// 报名按钮
	private Button applyBtn;
	// 最新看房活动TextView
	private TextView eventTv;
	// 报名人数TextView
	private TextView numberTv;
	// 活动时间
	private TextView timeTv;
	// 活动地址
	private TextView addressTv;
	// 看房活动详细箭头
	private ImageView arrow2Iv;
	// 看房活动界面
	private LinearLayout apply;

	// 服务器返回结果
	private DetailsInfoResult result;

	public HouseNewsView(Activity mActivity) {
		this.mActivity = mActivity;
		// initView must run before setListener, because setListener calls setOnClickListener on
		// the fields that initView fills.
		initView();
		setListener();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		phoneTv = (TextView) mActivity.findViewById(R.id.news_view_phone_tv);
		discountTv = (TextView) mActivity
				.findViewById(R.id.news_view_discount_tv);
		arrow1Iv = (ImageView) mActivity.findViewById(R.id.news_view_arrow1_iv);
		applyBtn = (Button) mActivity.findViewById(R.id.news_view_apply_btn);
		eventTv = (TextView) mActivity.findViewById(R.id.news_view_event_tv);
		numberTv = (TextView) mActivity.findViewById(R.id.news_view_number_tv);
		timeTv = (TextView) mActivity.findViewById(R.id.news_view_time_tv);
		addressTv = (TextView) mActivity
				.findViewById(R.id.news_view_address_tv);
		arrow2Iv = (ImageView) mActivity.findViewById(R.id.news_view_arrow2_iv);
		apply = (LinearLayout) mActivity
				.findViewById(R.id.news_view_apply);
	}

	private void setListener() {
		arrow1Iv.setOnClickListener(this);
		arrow2Iv.setOnClickListener(this);
		applyBtn.setOnClickListener(this);
		phoneTv.setOnClickListener(this);
		// The lpdt, dgzx and discount texts get their listener by id here; only discountTv is also
		// kept in a field.
		mActivity.findViewById(R.id.news_view_lpdt_tv).setOnClickListener(this);
		mActivity.findViewById(R.id.news_view_dgzx_tv).setOnClickListener(this);
		mActivity.findViewById(R.id.news_view_discount_tv).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {
		// These defaults are replaced in each branch that starts a screen; the bundle is filled
		// only for the apply button and the event arrow.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		String info;
		switch (v.getId()) {
		// 楼盘动态
		case R.id.news_view_lpdt_tv:
			intent = new Intent(mActivity, HouseNewsActivity.class);
			mActivity.startActivity(intent);
			break;
		// 地铐咨询
		case R.id.news_view_dgzx_tv:
			intent = new Intent(mActivity, HouseInfoActivity.class);
			mActivity.startActivity(intent);
			break;
		// 电话热线
		case R.id.news_view_phone_tv:
			// The number is whatever service last put in phoneTv, so nothing is dialed while that
			// text is blank.
			info = phoneTv.getText().toString();
			if (StringUtil.isNotBlank(info)) {
				// 分机号前的"转"换成拨号停顿符
				if (info.indexOf("转") >= 0) {
					// Only the first 转 is replaced, because indexOf finds the first one:
					// "12345转67" becomes "12345,67", and the comma makes the dialer pause before
					// the extension.
					info = info.substring(0, info.indexOf("转"))
							+ ","
							+ info.substring(info.indexOf("转")+1, info.length());
				}
				
				// ACTION_CALL places the call directly, without the dialer's confirm step, and the
				// platform requires the CALL_PHONE permission for it.
				Intent Call = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + info));
				mActivity.startActivity(Call);
			}
			break;
		// 优惠箭头详细
		case R.id.news_view_arrow1_iv:
			intent = new Intent(mActivity, HouseNewsActivity.class);
			mActivity.startActivity(intent);
			break;
		// 查看优惠资讯
		case R.id.news_view_discount_tv:
			intent = new Intent(mActivity, HouseNewsActivity.class);
			mActivity.startActivity(intent);
			break;
		// 报名按钮
		case R.id.news_view_apply_btn:
			// result is null until setResult is called, so a tap before then does nothing.
			if (result == null) {
				break;
			}
			// When callcar is present, it is passed as a serializable extra under "callcar" to
			// CallCarActivity; otherwise HouseSubmitActivity opens with no extras.
			if (result.getCallcar() != null) {
				intent = new Intent(mActivity, CallCarActivity.class);
				bundle.putSerializable("callcar", result.getCallcar());
				intent.putExtras(bundle);
			} else {
				intent = new Intent(mActivity, HouseSubmitActivity.class);
			}
			mActivity.startActivity(intent);
			break;
		// 看房活动详细
		case R.id.news_view_arrow2_iv:
			if (result.getTuangou() != null) {
				// The three extras are read back by the key names "tuangou", "webinfo" and
				// "chengqu". chengqu is taken from the item info, not from tuangou.
				intent = new Intent(mActivity, HouseCheckActivity.class);
				bundle.putSerializable("tuangou", result.getTuangou());
				bundle.putSerializable("webinfo", result.getWebinfo());
				bundle.putSerializable("chengqu", result.getIteminfo().getChengqu());
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			} else {
				// The toast says the property has no viewing event at present.
				ToastUtil.sendToast(mActivity, "该楼盘目前没有看房活动");
			}
			break;
		default:
			break;
		}
	}

	private void service() {
		// Reads result and its item info at once, so the stored result and its iteminfo must not
		// be null.
		ItemInfo iteminfo = result.getIteminfo();
		// 电话号码
		phoneTv.setText(iteminfo.getPhone());
		// 看房活动
		if (result.getTuangou() == null) {
			// GONE removes the event block from the layout, so it takes no space when there is no
			// tuangou.
			apply.setVisibility(View.GONE);
		} else {
			apply.setVisibility(View.VISIBLE);
		}
		// One try covers the activity fields: if tuangou is null, none of them is set, and the
		// exception is swallowed so the fields keep their old text.
		try {
			// 优惠资讯
			if (result.getYouhui() != null) {
				discountTv.setText(result.getYouhui().getTitle());
			}
			// 团购活动
			eventTv.setText(result.getTuangou().getTitle());
			// 报名人数
			numberTv.setText(result.getTuangou().getTnumber() + "人已报名");
			// 活动时间
			timeTv.setText(mActivity.getResources().getString(
					R.string.news_view_time)
					+ result.getTuangou().getActtime());
			// 活动地址
			addressTv.setText(mActivity.getResources().getString(
					R.string.news_view_address)
					+ result.getTuangou().getActaddress());
		} catch (Exception e) {
		}
	}

	public DetailsInfoResult getResult() {
		return result;
	}

	public void setResult(DetailsInfoResult result) {
		// Each call replaces the stored result and refills the widgets from it.
		this.result = result;
		service();
	}

}
