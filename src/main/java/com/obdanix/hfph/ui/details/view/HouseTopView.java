/*
 * Fills the top part of a house-details screen from a DetailsInfoResult: cover image, name, photo
 * count, rating, price, address, dates and a strip of feature tags. Taps there go to other
 * screens, to the dialer, or to a compare broadcast. The constructor binds the widgets by id and
 * registers this object as their listener, so the activity's layout must already be in place.
 * setResult stores the result and runs service to fill the widgets, and the consult tap reads that
 * stored result. setDiatanceTv runs separately, with both coordinate pairs supplied by the caller.
 */
package com.obdanix.hfph.ui.details.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty1;
import com.obdanix.hfph.protocol.result.detailsinfo.ItemInfo;
import com.obdanix.hfph.ui.details.AroundMapActivity;
import com.obdanix.hfph.ui.details.HouseAssessmentActivity;
import com.obdanix.hfph.ui.details.HouseDetailsActivity;
import com.obdanix.hfph.ui.details.HouseIntroduceActivity;
import com.obdanix.hfph.ui.details.PhotoAlbumActivity;
import com.obdanix.hfph.widget.MessageViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HouseTopView implements OnClickListener {

	/**
	 * Typed as HouseDetailsActivity rather than Activity because the compare tap calls its
	 * addCompareItem.
	 */
	private HouseDetailsActivity mActivity;
	
	// 顶部图片
	private ImageView topImage;
	// 标题TextView
	private TextView nameTv;
	// 图片数量TextView
	private TextView countTv;
	// 服务满意程度
	private RatingBar perRb;
	// 评分TextView
	private TextView scoreTv;
	// 价格TextView
	private TextView priceTv;
	// 评估按钮
	private RelativeLayout assessTv;
	// 对比TextView
	private RelativeLayout comparisonTv;
	// 咨询TextView
	private RelativeLayout consultTv;
	// 距离TextView
	private TextView distanceTv;
	// 地址
	private TextView addressTv;
	// 地图
	private ImageView mapIv;
	// 地图部分
	private RelativeLayout mapLy;
	// 开盘时间
	private TextView openTv;
	// 交房时间
	private TextView checkinTv;
	// 亮点箭头
	private ImageView arrowIv;
	// 亮点
	private RelativeLayout spContainer;

	// 服务器返回结果
	private DetailsInfoResult result;

	// 自定义亮点容器
	private MessageViewGroup viewGroup;

	public HouseTopView(HouseDetailsActivity mActivity) {
		this.mActivity = mActivity;
		initView();
		setListener();
	}

	@SuppressLint("CutPasteId")
	private void initView() {
		topImage = (ImageView) mActivity.findViewById(R.id.top_view_top_iv);
		nameTv = (TextView) mActivity.findViewById(R.id.top_view_name_tv);
		countTv = (TextView) mActivity.findViewById(R.id.top_view_count_tv);
		perRb = (RatingBar) mActivity
				.findViewById(R.id.top_view_performance_rb);
		scoreTv = (TextView) mActivity.findViewById(R.id.top_view_score_tv);
		priceTv = (TextView) mActivity.findViewById(R.id.top_view_price_tv);
		assessTv = (RelativeLayout) mActivity
				.findViewById(R.id.top_view_assess_tv);
		comparisonTv = (RelativeLayout) mActivity
				.findViewById(R.id.top_view_comparison_tv);
		consultTv = (RelativeLayout) mActivity
				.findViewById(R.id.top_view_consult_tv);
		distanceTv = (TextView) mActivity
				.findViewById(R.id.top_view_distance_tv);
		addressTv = (TextView) mActivity.findViewById(R.id.top_view_address_tv);
		mapIv = (ImageView) mActivity.findViewById(R.id.top_view_map_iv);
		openTv = (TextView) mActivity.findViewById(R.id.top_view_open_time);
		checkinTv = (TextView) mActivity
				.findViewById(R.id.top_view_checkin_time);
		arrowIv = (ImageView) mActivity.findViewById(R.id.top_view_arrow_iv);
		viewGroup = new MessageViewGroup(mActivity);
		spContainer = (RelativeLayout) mActivity
				.findViewById(R.id.top_view_tag_ly);
		mapLy = (RelativeLayout) mActivity.findViewById(R.id.top_view_map_ly);
		// mapLy gets its listener here rather than in setListener; both run from the constructor,
		// so every listener is set before the constructor returns.
		mapLy.setOnClickListener(this);
	}

	private void setListener() {
		mActivity.findViewById(R.id.top_view_fl).setOnClickListener(this);
		assessTv.setOnClickListener(this);
		comparisonTv.setOnClickListener(this);
		consultTv.setOnClickListener(this);
		mapIv.setOnClickListener(this);
		arrowIv.setOnClickListener(this);
		mActivity.findViewById(R.id.top_view_arrow_ly).setOnClickListener(this);
		mActivity.findViewById(R.id.top_view_tag_ly).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 顶部图片
		case R.id.top_view_fl:
			intent = new Intent(mActivity, PhotoAlbumActivity.class);
			mActivity.startActivity(intent);
			break;
		// 评估按钮
		case R.id.top_view_assess_tv:
			intent = new Intent(mActivity, HouseAssessmentActivity.class);
			mActivity.startActivity(intent);
			break;
		// 对比按钮
		case R.id.top_view_comparison_tv:
			// The activity records the item before the broadcast goes out; any receiver registered
			// for this action string gets the extra state=add.
			mActivity.addCompareItem();
			intent.setAction("com.obdanix.hfph.house.reciver");
			intent.putExtra("state", "add");
			mActivity.sendBroadcast(intent);
			break;
		// 咨询按钮
		case R.id.top_view_consult_tv:
			if (result != null) {
				// A blank phone number is skipped before indexOf.
				String info = result.getIteminfo().getPhone();
				if (info == null || info.trim().length() == 0) {
					break;
				}
				// 分机号前的"转"换成拨号停顿符
				if (info.indexOf("转") >= 0) {
					// This is the same pause rule as the hotline: "12345转67" becomes "12345,67",
					// and only the first 转 is replaced.
					info = info.substring(0, info.indexOf("转"))
							+ ","
							+ info.substring(info.indexOf("转")+1, info.length());
				}
				
				Intent Call = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + info));
				mActivity.startActivity(Call);
			}
			break;
		// 地图
		case R.id.top_view_map_ly:
			intent = new Intent(mActivity, AroundMapActivity.class);
			mActivity.startActivity(intent);
			break;
		// 亮点详细
		case R.id.top_view_tag_ly:
			intent = new Intent(mActivity, HouseIntroduceActivity.class);
			mActivity.startActivity(intent);
			break;
		// 箭头详细
		case R.id.top_view_arrow_ly:
			intent = new Intent(mActivity, HouseIntroduceActivity.class);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void service() {
		// Assumes result and its iteminfo are non-null; setResult is the only caller shown.
		ItemInfo iteminfo = result.getIteminfo();
		// 顶部图片
		String topPhoto = iteminfo.getImginfo();
		// Only onLoadingComplete acts: it puts the bitmap into the view itself. On failure or
		// cancel, the view keeps whatever it already showed.
		ImageLoader.getInstance().displayImage(topPhoto, topImage,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						((ImageView) view).setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		// 楼盘名称
		nameTv.setText(iteminfo.getItem());
		// 图片张数
		countTv.setText("共" + iteminfo.getImgcount() + "张");
		// Rating and score text share one try, so a missing indexvalue or a scorestar that does
		// not parse skips both. For example, "4.5" sets the bar to 4.5.
		try {
			// 服务满意程度
			float score = Float.parseFloat(result.getIndexvalue()
					.getScorestar());
			perRb.setRating(score);
			// 评分
			String pingfen = result.getIndexvalue().getItemscore();
			scoreTv.setText(pingfen + "分");
		} catch (Exception e) {
		}
		// 价格
		priceTv.setText("均" + iteminfo.getItemmoney() + "元/㎡");
		// 地址
		addressTv.setText(mActivity.getResources().getString(
				R.string.top_view_address)
				+ iteminfo.getAddress());
		// 开盘时间
		openTv.setText(mActivity.getResources().getString(
				R.string.top_view_open_time)
				+ iteminfo.getOpenimgtime_info());
		// 交房时间
		checkinTv.setText(mActivity.getResources().getString(
				R.string.top_view_checkin_time)
				+ iteminfo.getHandtime_info());
		// 楼盘亮点
		addSpecialtyToGroup(getSpecialtyList(iteminfo.getSpecialty_()));
	}

	/**
	 * Math.ceil returns a double, so 123.4 metres is shown as "124.0米" after the resource label
	 * and "距您当前位置".
	 */
	public void setDiatanceTv(double lat1, double lon1, double lat2, double lon2) {
		double dis = getDistance(lat1, lon1, lat2, lon2);
		distanceTv.setText(mActivity.getResources().getString(
				R.string.top_view_distance)
				+ "距您当前位置"
				+ Math.ceil(dis)
				+ "米");
	}

	public double getDistance(double lat1, double lon1, double lat2, double lon2) {
		// Location.distanceBetween writes the distance in metres into index 0; a one-element array
		// is enough because the bearings go into later slots only when the array is longer.
		float[] results = new float[1];
		Location.distanceBetween(lat1, lon1, lat2, lon2, results);
		return results[0];
	}

	/**
	 * 楼盘亮点
	 * 
	 * @param sp
	 * @return 亮点名称列表
	 */
	private List<String> getSpecialtyList(List<Specialty1> sp) {
		// Keeps the list's order and duplicates, one name per Specialty1; a null list throws when
		// the loop starts.
		List<String> spList = new ArrayList<String>();
		for (Specialty1 s : sp) {
			String str = s.getPropertyname();
			spList.add(str);
		}
		return spList;
	}

	private void addSpecialtyToGroup(List<String> spList) {
		LayoutInflater mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing spContainer first lets viewGroup be added again on a later setResult, because a
		// view can have only one parent.
		spContainer.removeAllViews();
		spContainer.addView(viewGroup);

		for (String sp : spList) {
			// Inflating with a null root drops the layout params of the XML root, so viewGroup
			// decides how each tag is sized.
			TextView nameView = (TextView) mInflater.inflate(
					R.layout.specialty_textview, null);
			// Appending "" turns a null name into the text "null" instead of passing null to
			// setText.
			nameView.setText(sp + "");

			nameView.setBackgroundResource(R.drawable.light_pink_border_textview);
			viewGroup.addView(nameView);
		}
	}

	public DetailsInfoResult getResult() {
		return result;
	}

	public void setResult(DetailsInfoResult result) {
		this.result = result;
		// service runs right after the assignment and reads the new result, so the result must be
		// non-null.
		service();
	}

}
