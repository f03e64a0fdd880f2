/*
 * Edits the user's nickname, filling the field first with the nickname stored in preferences. On
 * confirm it checks that the length is 1 to 20 characters and runs the same three-step CAS chain:
 * TGT, then ticket, then user update. NickNameHandler moves the chain on from each reply's Bundle
 * "type", and every failure unlocks the controls. On success the new nickname is saved locally and
 * returned to the caller with result code 20.
 */
package com.obdanix.hfph.ui.ucenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.CASUtil;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ModiNickNameActivity extends BaseBackActivity implements
		View.OnClickListener {

	private EditText et_nick_name;
	private ImageView iv_clear;
	private Button bt_confirm;

	/**
	 * 该页面作为二级页面使用的标识
	 */
	private String fromTag;

	/**
	 * Set in init and read back by NickNameHandler through modiNickName.handler, so the ticket
	 * reply returns to the same handler.
	 */
	private Handler handler;

	/**
	 * Used only to fill the field once. success() reads the new value from the field, not from
	 * here.
	 */
	private String nickName;

	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.modi_nickname_layout);

		findView();
		init();
	}

	private void findView() {
		et_nick_name = (EditText) findViewById(R.id.et_nick_name);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}

	private void init() {
		setTopTitle(R.string.my_nick_modi);
		hiddenTopSearchBox();
		hiddenTopSearch();
		hiddenTopRightText();
		setTopBack();
		setFromTag();
		iv_clear.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);

		id = PreferenceUtil.getUserId(getActivity());
		nickName = PreferenceUtil.getNickName(getActivity());

		// Created before setUpUI, so the handler exists before the user can press confirm on the
		// filled field.
		handler = new NickNameHandler(this, this);

		setUpUI();
	}

	private void setUpUI() {
		// Shows the stored nickname so the user edits it instead of typing it again.
		et_nick_name.setText(nickName);
	}

	/**
	 * 设置此ui的标识
	 */
	private void setFromTag() {
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// A missing extra leaves fromTag as "", and confirm then does nothing.
			fromTag = intent.getExtras().getString("fromTag", "");
		} else {
			fromTag = "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			confirm();
			break;
		case R.id.iv_clear:
			clear();
			break;
		}
	}

	/** 清除文本 */
	private void clear() {
		et_nick_name.setText("");
	}

	/**
	 * 个人信息界面点击修改昵称，修改后，点击确定按钮
	 */
	private void confirm() {
		/* 该页面属于个人信息页面，作为二级activity */
		if ("MyAccountInfoActivity".equals(fromTag)) {
			/* 当用户昵称为空时 */
			if (et_nick_name.getText().toString().length() < 1) {
				ToastUtil.show(getActivity(), "请输入昵称");
			}
			/* 当用户昵称大于20位时 */
			else if (et_nick_name.getText().toString().length() > 20) {
				// Length is counted in UTF-16 units of the untrimmed text: 20 characters pass and
				// 21 fail. Whitespace-only input passes.
				ToastUtil.show(getActivity(), "昵称最多20个字符");
			}
			/* 成功修改昵称信息 */
			else {
				// Starts the chain, and the TGT reply arrives later on handler.
				CASUtil.getTGT(handler, "admin", "YOUR_CAS_PASSWORD");
			}
		}
	}

	/**
	 * 设置所有的按钮都是否可点击
	 * 
	 * @param isClickable
	 *            true为可点击
	 */
	private void setAllBottonClickable(boolean isClickable) {
		// Includes the top bar and the clear icon, so the field cannot be wiped while the user is
		// interacting with the screen.
		getTopLeft().setClickable(isClickable);
		getTopRight().setClickable(isClickable);
		iv_clear.setClickable(isClickable);
		bt_confirm.setClickable(isClickable);
	}

	/**
	 * 设置所有的编辑框都是是否可使用
	 * 
	 * @param isEnable
	 *            true为可使用
	 */
	private void setAllEditTextEnable(boolean isEnable) {
		et_nick_name.setEnabled(isEnable);
	}

	/**
	 * 获取到tgt后，然后根据tgt获取此次操作的唯一ticket
	 * 
	 * @param tgt
	 *            cas返回的tgt
	 * @param handler
	 *            子线程的异步通信
	 */
	private void getThisTicket(String tgt, Handler handler) {
		/* cas账户错误;停止网络操作，所有按钮可继续操作 */
		if ("".equals(tgt)) {
			// An empty TGT stops the chain here.
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
		/* cas存在登录状态，根据tgt获取此次操作的唯一ticket */
		else {
			// The ticket reply returns on the handler given, as a "ticket" message.
			CASUtil.getTicket(handler, tgt);
		}
	}

	/* ModiNickNameActivity需要的handler对象 */
	private static class NickNameHandler extends Handler {

		/**
		 * Both references point to the same activity. activity is used only for toasts.
		 */
		Activity activity;
		ModiNickNameActivity modiNickName;

		public NickNameHandler(Activity activity,
				ModiNickNameActivity modiNickName) {
			this.activity = activity;
			this.modiNickName = modiNickName;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Messages lacking a Bundle or a "type" are ignored.
			if (bundle != null && bundle.getString("type") != null) {
				/* 第一种类型tgt，本页面为获取tgt时产生的handler消息 */
				if ("tgt".equals(bundle.getString("type"))) {
					/* cas账户错误;停止网络操作，所有按钮可继续操作 */
					if (bundle.getString("ticket") == null
							|| "error".equals(bundle.getString("ticket"))) {
						// The TGT reply uses the key "ticket". A null value or "error" unlocks the
						// screen.
						ToastUtil.show(activity, "获取票据失败");
						modiNickName.setAllBottonClickable(true);
						modiNickName.setAllEditTextEnable(true);
					}
					/* cas存在登录状态，根据tgt获取此次操作的唯一ticket */
					else {
						String casTGT = bundle.getString("ticket");
						// The raw reply is passed through StrUtil.getCasTGT, and the request goes
						// back to this same handler instance.
						modiNickName.getThisTicket(StrUtil.getCasTGT(casTGT),
								modiNickName.handler);
					}
				}
				/* 第二种类型ticket，本页面又获取到ticket时产生的handler消息 */
				else if ("ticket".equals(bundle.getString("type"))) {
					/* 由ticket获取改变昵称的操作 */
					if (bundle.getString("ticket") != null) {
						// A non-null ticket leads to the update request.
						modiNickName.updateNickName(bundle.getString("ticket"));
					} else {
						ToastUtil.show(activity, "获取票据失败");
						modiNickName.setAllBottonClickable(true);
						modiNickName.setAllEditTextEnable(true);
					}
				}
				/* 第三种类型updateUser，本页面获取到根据ticket修改昵称的handler消息 */
				else if ("updateUser".equals(bundle.getString("type"))) {
					// Only "success" counts as success. A missing or other result calls error().
					if ("success".equals(bundle.getString("result"))) { // 昵称修改成功的回调
						modiNickName.success();
					} else { // 昵称修改失败的回调
						modiNickName.error();
					}
				}
			}
		}

	}

	/**
	 * 由ticket获取改变昵称的操作
	 * 
	 * @param ticket
	 */
	public void updateNickName(String ticket) {
		try {
			JSONObject jsonObject = new JSONObject();
			String name = et_nick_name.getText().toString();
			// Sent under the lowercase key "nickname". For example, 小明 gives {"nickname":"小明"}.
			jsonObject.put("nickname", name);
			HttpEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			// The outcome arrives on handler as an "updateUser" message.
			CASUtil.updateUserByid(handler, ticket, id, entity);
		} catch (Exception e) {
			// Errors while building the body end the chain with the ticket-failure toast and
			// unlocked controls.
			e.printStackTrace();
			ToastUtil.show(getActivity(), "获取票据失败");
			setAllBottonClickable(true);
			setAllEditTextEnable(true);
		}
	}

	/* 修改昵称成功操作 */
	public void success() {
		/* 提示昵称修改成功 */
		ToastUtil.show(getActivity(), "昵称修改成功");
		// Unlocks the controls, then saves the field's current text as the stored nickname.
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
		/* 本地SharePreference保存的昵称修改成功 */
		PreferenceUtil.setNickName(getActivity(), et_nick_name.getText().toString());
		/* 通知个人信息界面，昵称修改成功 */
		Intent intent = new Intent();
		intent.putExtra("nick_name", et_nick_name.getText().toString());
		// Result code 20 and the extra "nick_name" tell the caller which value changed and its new
		// text.
		setResult(20, intent);
		finish();
	}

	/* 修改昵称错误操作 */
	public void error() {
		// The stored nickname is left as it was.
		ToastUtil.show(getActivity(), "昵称修改失败");
		setAllBottonClickable(true);
		setAllEditTextEnable(true);
	}

}
