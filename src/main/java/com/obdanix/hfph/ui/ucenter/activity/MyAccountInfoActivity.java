/*
 * Shows the signed-in user's profile and lets the user edit each field or change their avatar.
 * Stored values are read from PreferenceUtil into fields, shown in the views, and each edit opens
 * a separate screen whose returned extras update the matching view in onActivityResult. An avatar
 * from the camera or gallery is cut to a 162x162 thumbnail, encoded to a string, and uploaded
 * through a chain of CASUtil calls. Those calls answer through the static handler, whose message
 * "type" moves the chain from TGT to ticket to update. onCreate must run findView before init,
 * because init wires listeners and fills views through the fields that findView assigns.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.DateUtil;
import com.obdanix.hfph.util.FileUitl;
import com.obdanix.hfph.util.LogUtil;
import com.obdanix.hfph.util.PicUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/** 
 * 我的账户页
 */
public class MyAccountInfoActivity extends BaseBackActivity implements View.OnClickListener {
	
	/**
	 * Each key/code pair links an edit screen to this one: the code is the request code, and
	 * onActivityResult reads the key from the extras that come back.
	 */
	public static final String MY_NAME_KEY = "my_name";
	public static final int MY_NAME_CODE = 10;
	public static final String NICK_NAME_KEY = "nick_name";
	public static final int NICK_NAME_CODE = 20;
	public static final String GENDER_KEY = "gender";
	public static final int GENDER_CODE = 30;
	public static final String AGE_KEY = "age";
	public static final int AGE_CODE = 40;
	public static final String MOBILE_CA_KEY = "mobile_ca";
	public static final int MOBILE_CA_CODE = 50;
	public static final String MODI_PASSWORD_KEY = "modi_password";
	public static final int MODI_PASSWORD_CODE = 60;
	public static final String PHOTO_UPLOAD_KEY = "photo_upload";
	public static final int PHOTO_UPLOAD_CODE = 70;
	public static final String MOBILE_PHOTO_KEY = "mobile_photo";
	public static final int MOBILE_PHOTO_CODE = 80;
	
	/** 跳转来自页 */
	public static final String FROMTAG_KEY = "fromTag";
	/**
	 * Put under FROMTAG_KEY in every edit Intent so the opened screen can tell it was started from
	 * here.
	 */
	public static final String FROMTAG_VALUE = "MyAccountInfoActivity";
	
	/**
	 * User id from preferences; sent with the avatar upload.
	 */
	private String id;
	private String userIcon;
	private String realName;
	private String nickName;
	private String sex;
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	/**
	 * Read once in init, so ages computed later all use this same year.
	 */
	private int currentYear;
	private String mobile;
	/**
	 * A blank value here marks a quick-login account, which setUpUserInfo uses to decide whether
	 * the change-password row gets a listener.
	 */
	private String password;
	private RelativeLayout rl_my_icon;
	private RelativeLayout rl_my_name;
	private RelativeLayout rl_nick_name;
	private RelativeLayout rl_gender;
	private RelativeLayout rl_age;
	private RelativeLayout rl_mobile_ca;
	private RelativeLayout rl_modi_password;
	private ImageView iv_my_icon;
	private TextView tv_my_name;
	private TextView tv_nick_name;
	private TextView tv_gender;
	private TextView tv_age;
	private TextView tv_mobile_ca;
	private TextView tv_modi_password;
	/**
	 * Backdrop behind the ll_choose avatar menu; both are shown and hidden together, and a tap on
	 * the backdrop closes the menu.
	 */
	private LinearLayout ll_choose_bg;
	private LinearLayout ll_choose;
	private LinearLayout ll_photo_upload;
	private LinearLayout ll_mobile_photo;
	private LinearLayout ll_cancel;
	private TextView tv_close;
	/**
	 * Last picked camera or gallery image; recycled before it is replaced so the old bitmap's
	 * pixels are released.
	 */
	private Bitmap bmp;
	/**
	 * Encoded thumbnail; it is built before the CAS chain starts and read only later in
	 * updateUserIcon, once a ticket arrives.
	 */
	private String strImage;
	/**
	 * The 162x162 thumbnail; on a successful upload it is saved to file and shown as the avatar.
	 */
	private Bitmap sendBitmap;
	
	/**
	 * Static and assigned in init; the inner handler passes this same field on to getThisTicket,
	 * so every step of the upload chain reports to one Handler.
	 */
	private static Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before findView, or every findViewById lookup would find nothing.
		setContentLayout(R.layout.mycustomer_info_layout);
		findView();
		init();
	}
	
	/**
	 * 找控件
	 */
	private void findView() {
		rl_my_icon = (RelativeLayout) findViewById(R.id.rl_my_icon);
		rl_my_name = (RelativeLayout) findViewById(R.id.rl_my_name);
		rl_nick_name = (RelativeLayout) findViewById(R.id.rl_nick_name);
		rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
		rl_age = (RelativeLayout) findViewById(R.id.rl_age);
		rl_mobile_ca = (RelativeLayout) findViewById(R.id.rl_mobile_ca);
		rl_modi_password = (RelativeLayout) findViewById(R.id.rl_modi_password);
		iv_my_icon = (ImageView) findViewById(R.id.iv_my_icon);
		tv_my_name = (TextView) findViewById(R.id.tv_my_name);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_mobile_ca = (TextView) findViewById(R.id.tv_mobile_ca);
		tv_modi_password = (TextView) findViewById(R.id.tv_modi_password);
		ll_choose_bg = (LinearLayout) findViewById(R.id.ll_choose_bg);
		ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
		ll_photo_upload = (LinearLayout) findViewById(R.id.ll_photo_upload);
		ll_mobile_photo = (LinearLayout) findViewById(R.id.ll_mobile_photo);
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
		tv_close = (TextView) findViewById(R.id.tv_close);
	}
	
	/**
	 * 初始化控件
	 */
	private void init() {
		setTopTitle(R.string.ac_my_account);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		
		ll_choose_bg.setOnClickListener(this);
		rl_my_icon.setOnClickListener(this);
		rl_my_name.setOnClickListener(this);
		rl_nick_name.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_age.setOnClickListener(this);
		rl_mobile_ca.setOnClickListener(this);
		ll_photo_upload.setOnClickListener(this);
		ll_mobile_photo.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		tv_close.setOnClickListener(this);
		
		// Starts with the avatar menu hidden, whatever visibility the layout gives it.
		hiddenChooseContent();
		id = PreferenceUtil.getUserId(getActivity());
		userIcon = PreferenceUtil.getUserIcon(getActivity());
		realName = PreferenceUtil.getRealName(getActivity());
		nickName = PreferenceUtil.getNickName(getActivity());
		sex = PreferenceUtil.getSex(getActivity());
		birthYear = PreferenceUtil.getBirthYear(getActivity());
		birthMonth = PreferenceUtil.getBirthMonth(getActivity());
		birthDay = PreferenceUtil.getBirthDay(getActivity());
		currentYear = DateUtil.getCurrentYear();
		mobile = PreferenceUtil.getMobile(getActivity());
		password = PreferenceUtil.getPassword(getActivity());
		
		// Both arguments are this activity; one is held as a plain Activity for toasts, the other
		// for calling its methods.
		handler = new MyAccountINfoHandler(this,this);
		
		setUpUserInfo();
	}
	
	/**
	 * 设置信息
	 */
	private void setUpUserInfo() {
		// 设置头像，本地头像文件存在时才加载
		File f = new File(userIcon);
		// The icon path is assumed to be a local file; if it is missing, the layout's default
		// image stays in place.
		if(f.exists()){
			Bitmap bitMap = PicUtil.getimage(userIcon);
			iv_my_icon.setImageBitmap(bitMap);
		}
		
		if(!StrUtil.isBlank(realName)){
			tv_my_name.setText(realName);
		}
		tv_nick_name.setText(nickName);
		// Sex is read again from preferences here, so the label matches the stored value and not a
		// value set earlier in the field.
		sex = PreferenceUtil.getSex(getActivity());
		if("M".equals(sex)){
			tv_gender.setText("男");
		}else if("F".equals(sex)){
			tv_gender.setText("女");
		}else{
			tv_gender.setText("");
		}
		// A year counts only if it is numeric, above 1945 and below the current year; the +1
		// counts the birth year itself, so a birth year of Y-30 shows 31. Anything else leaves the
		// age text as it is.
		if(StrUtil.isInteger(birthYear) && Integer.parseInt(birthYear) > 1945 && Integer.parseInt(birthYear) < currentYear){
			int age = currentYear - Integer.parseInt(birthYear) + 1;
			tv_age.setText(String.valueOf(age));
		}
		tv_mobile_ca.setText(mobile);
		// The row stays without a listener for quick-login accounts, so the onClick case for
		// rl_modi_password cannot fire and the note is shown instead.
		if(StrUtil.isBlank(password)){// 快捷登录，密码为空
			tv_modi_password.setVisibility(View.VISIBLE);
			tv_modi_password.setText("快捷登录不可以修改密码");
		}else{// 不是快捷登录，密码不为空
			rl_modi_password.setOnClickListener(this);
		}
	}
	
	/**
	 * 界面跳转返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The edit screens must return a result code equal to the request code; any other code,
		// missing data or missing extras skips all the edit branches.
		if(requestCode==resultCode && resultCode==MY_NAME_CODE && data!=null && data.getExtras()!=null){
			tv_my_name.setText(data.getExtras().getString(MY_NAME_KEY, ""));
			String myName = data.getExtras().getString(MY_NAME_KEY, "");
		}else if(requestCode==resultCode && resultCode==NICK_NAME_CODE && data!=null && data.getExtras()!=null){
			tv_nick_name.setText(data.getExtras().getString(NICK_NAME_KEY, ""));
		}else if(requestCode==resultCode && resultCode==GENDER_CODE && data!=null && data.getExtras()!=null){
			if("M".equals(data.getExtras().getString(GENDER_KEY, ""))){
				tv_gender.setText("男");
			}else if("F".equals(data.getExtras().getString(GENDER_KEY, ""))){
				tv_gender.setText("女");
			}else{
				tv_gender.setText("");
			}
		}else if(requestCode==resultCode && resultCode==AGE_CODE && data!=null && data.getExtras()!=null){
			if(StrUtil.isInteger(data.getExtras().getString(AGE_KEY, "")) && Integer.parseInt(data.getExtras().getString(AGE_KEY, "")) > 1945 && Integer.parseInt(data.getExtras().getString(AGE_KEY, "")) < currentYear){
				int age = currentYear - Integer.parseInt(data.getExtras().getString(AGE_KEY, "")) + 1;
				tv_age.setText(String.valueOf(age));
			}else{
				tv_age.setText("");
			}
		}else if(requestCode==resultCode && resultCode==MOBILE_CA_CODE && data!=null && data.getExtras()!=null){
			tv_mobile_ca.setText(data.getExtras().getString(MOBILE_CA_KEY, ""));
		}else if(requestCode==resultCode && resultCode==MODI_PASSWORD_CODE && data!=null && data.getExtras()!=null){
			tv_modi_password.setText(data.getExtras().getString(MODI_PASSWORD_KEY, ""));
			tv_modi_password.setVisibility(View.VISIBLE);
		} else if (70 == requestCode && null != data) {
			// 调用相机传返回值
			Bundle bundle = data.getExtras();
			// The camera and gallery branches match the request code only and do not check
			// resultCode, so they depend on data being present.
			if (bundle != null) {
				if (bmp != null) {
					bmp.recycle();
				}
				// With no output file set, the camera app returns a small preview Bitmap in the
				// "data" extra.
				bmp = (Bitmap) data.getExtras().get("data");
				if (null != bmp) {// 上传头像
					updoadImage(bmp);
				}
			}
		} else if (80 == requestCode && null != data) {
			// 调用手机相册传返回值
			Uri uri = data.getData();
			ContentResolver cr = this.getContentResolver();
			try {
				if (bmp != null) {
					bmp.recycle();
				}
				// The chosen image is decoded at full size from the content Uri; a failure to open
				// or decode is only printed, and no upload starts.
				bmp = BitmapFactory.decodeStream(cr.openInputStream(uri));
				updoadImage(bmp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 上传头像
	 * @param bmp
	 */
	private void updoadImage(Bitmap bmp) {
		if (null != bmp) {// 按尺寸压缩
			// Scales and center-crops to exactly 162x162, so any aspect ratio gives a square
			// avatar.
			sendBitmap = ThumbnailUtils.extractThumbnail(bmp, 162, 162);
			// Bitmap --> String
			strImage = FileUitl.bitmapToString(sendBitmap, 100);
			// First step of the upload: asks for a TGT; the reply arrives at the handler with type
			// "tgt".
			CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
		}
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Cancel, close and the backdrop all do the same thing: hide the avatar menu.
		switch (view.getId()) {
		case R.id.tv_close:
			hiddenChooseContent();
			break;
		case R.id.rl_my_icon:
			showChooseContent();
			break;
		case R.id.rl_my_name:
			myNameClick();
			break;
		case R.id.rl_nick_name:
			nickNameClick();
			break;
		case R.id.rl_gender:
			genderClick();
			break;
		case R.id.rl_age:
			ageClick();
			break;
		case R.id.rl_mobile_ca:
			mobileCaClick();
			break;
		case R.id.rl_modi_password:
			modiPasswordClick();
			break;
		case R.id.ll_choose_bg:
			hiddenChooseContent();
			break;
		case R.id.ll_photo_upload:
			photoUploadClick();
			break;
		case R.id.ll_mobile_photo:
			mobilePhotoClick();
			break;
		case R.id.ll_cancel:
			hiddenChooseContent();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击我的姓名
	 */
	private void myNameClick() {
		// Once a real name is shown that is not the placeholder tip, the tip is shown as a toast
		// and the editor does not open, so here the name can only be set while it is blank or
		// still the tip.
		if(!StrUtil.isBlank(tv_my_name.getText().toString()) && !getResources().getString(R.string.user_realname_tip).equals(tv_my_name.getText().toString())){
			ToastUtil.show(getActivity(), getResources().getString(R.string.user_realname_tip));
		}else{
			hiddenChooseContent();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
			intent.setClass(getActivity(), ModiMyNameActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, MY_NAME_CODE);
		}
	}
	
	/**
	 * 点击昵称
	 */
	private void nickNameClick() {
		hiddenChooseContent();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
		intent.setClass(getActivity(), ModiNickNameActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, NICK_NAME_CODE);
	}
	
	/**
	 * 点击性别
	 */
	private void genderClick() {
		hiddenChooseContent();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
		intent.setClass(getActivity(), ModiMyGenderActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, GENDER_CODE);
	}
	
	/**
	 * 点击年龄
	 */
	private void ageClick() {
		hiddenChooseContent();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
		intent.setClass(getActivity(), ModiMyAgeActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, AGE_CODE);
	}
	
	/**
	 * 点击手机账号
	 */
	private void mobileCaClick() {
		hiddenChooseContent();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
		intent.setClass(getActivity(), ModiMyMobileActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, MOBILE_CA_CODE);
	}
	
	/**
	 * 点击修改密码
	 */
	private void modiPasswordClick() {
		hiddenChooseContent();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(FROMTAG_KEY, FROMTAG_VALUE);
		intent.setClass(getActivity(), ModiMyPasswordActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, MODI_PASSWORD_CODE);
	}
	
	/**
	 * 点击拍照上传
	 */
	private void photoUploadClick() {
		hiddenChooseContent();
		// Bitmap类型数据
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Uses code 70, which the camera branch of onActivityResult matches as the literal 70.
		startActivityForResult(intent, PHOTO_UPLOAD_CODE);
	}
	
	/**
	 * 点击手机相册
	 */
	private void mobilePhotoClick() {
		hiddenChooseContent();
		// GET_CONTENT with CATEGORY_OPENABLE asks for images that can be opened as a stream, which
		// the gallery branch needs to decode the returned Uri.
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), MOBILE_PHOTO_CODE);
	}
	
	/**
	 * 显示修改头像内容
	 */
	private void showChooseContent() {
		// Visibility is checked first, so calling this while the menu is already open changes
		// nothing.
		if(ll_choose.getVisibility()==View.GONE){
			ll_choose.setVisibility(View.VISIBLE);
			ll_choose_bg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏修改头像内容
	 */
	private void hiddenChooseContent() {
		if(ll_choose.getVisibility()==View.VISIBLE){
			ll_choose.setVisibility(View.GONE);
			ll_choose_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置所有可能影响修改头像按钮有关的按钮是否可点击
	 * @param isClickable
	 */
	private void setAllBottonClickable(boolean isClickable) {
		// Sets clickability on the top bar buttons, the profile rows and the avatar menu items at
		// once; the failure paths of the upload chain call it with true to make them usable again.
		getTopLeft().setClickable(isClickable);
		getTopRight().setClickable(isClickable);
		rl_my_icon.setClickable(isClickable);
		rl_my_name.setClickable(isClickable);
		rl_nick_name.setClickable(isClickable);
		rl_gender.setClickable(isClickable);
		rl_age.setClickable(isClickable);
		rl_mobile_ca.setClickable(isClickable);
		ll_photo_upload.setClickable(isClickable);
		ll_mobile_photo.setClickable(isClickable);
		ll_cancel.setClickable(isClickable);
	}
	
	/**
	 * 获取ticket
	 * @param str
	 * @param handler
	 */
	private void getThisTicket(String str, Handler handler) {
		// An empty string here means StrUtil.getCasTGT found no TGT in the reply, so the chain
		// stops with a toast.
		if("".equals(str)){
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
		}else{
			// Second step: asks for a service ticket with the TGT; the reply arrives with type
			// "ticket".
			CASUtil.getTicket(handler, str);
		}
	}
	
	/**
	 * 修改头像
	 * @param str
	 */
	public void updateUserIcon(String str) {
		try {
			// The encoded image becomes the request body as UTF-8 text; the call result comes back
			// with type "updateUser".
			HttpEntity entity = new StringEntity(strImage, "UTF-8");
			CASUtil.updateUserImageByid(handler, str, id, entity);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
		}
	}

	/**
	 * 处理修改头像结果
	 */
	public void success(String json) {
		if(null != json && StrUtil.isJson(json)){
			try {
				JSONObject jo = new JSONObject(json);
				// Only a status of "1" counts as success; a missing status or any other value
				// shows the failure toast.
				if ("1".equals(jo.optString("status"))) {
					LogUtil.i("MyAccountInfoActivity", jo.optString("picUrl"));
					// The local copy is saved and the view updated only after the server accepts
					// the image, so a failed upload keeps the old avatar.
					FileUitl.saveBitmap(sendBitmap);
					iv_my_icon.setImageBitmap(sendBitmap);
					ToastUtil.show(getActivity(), "头像修改成功");
				}else{
					ToastUtil.show(getActivity(), "头像修改失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.show(getActivity(), "头像修改失败");
		}
	}
	
	/**
	 * Called when the update reply is not "success" or has no json.
	 */
	public void error() {
		ToastUtil.show(getActivity(), "头像修改失败");
	}

	/**
	 * 修改头像Handler
	 */
	private static class MyAccountINfoHandler extends Handler {

		/**
		 * Both fields refer to the same activity instance passed in from init.
		 */
		Activity activity;
		MyAccountInfoActivity accountInfo;
		
		public MyAccountINfoHandler(Activity activity, MyAccountInfoActivity accountInfo) {
			this.activity = activity;
			this.accountInfo = accountInfo;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			
			// Messages with no bundle, no "type" or an unknown type are ignored.
			if(null!=bundle && null!=bundle.getString("type")){
				if("tgt".equals(bundle.getString("type"))){
					if(null!=bundle.getString("ticket") && !"error".equals(bundle.getString("ticket"))){
						String str = bundle.getString("ticket");
						// The raw reply is reduced to the TGT; an empty result is caught in
						// getThisTicket.
						str = StrUtil.getCasTGT(str);
						// Passes the static handler on, so the next reply returns to this same
						// handler.
						accountInfo.getThisTicket(str, handler);
					}else{
						ToastUtil.show(activity, "获取票据失败");
						accountInfo.setAllBottonClickable(true);
					}
				}else if("ticket".equals(bundle.getString("type"))){
					if(null!=bundle.getString("ticket")){
						// Any non-null ticket is used as is; unlike the TGT reply, the value
						// "error" is not filtered out here.
						accountInfo.updateUserIcon(bundle.getString("ticket"));
					}else{
						ToastUtil.show(activity, "获取票据失败");
						accountInfo.setAllBottonClickable(true);
					}
				}else if("updateUser".equals(bundle.getString("type"))){
					// Both a "success" result and a non-null json are needed; success then checks
					// the json's own status.
					if("success".equals(bundle.getString("result")) && null!=bundle.getString("json")){
						accountInfo.success(bundle.getString("json"));
					}else{
						accountInfo.error();
					}
				}
			}
		}
	}
	
}
