/*
 * Shows a property's detail page. onCreate builds the views and adapters, reads the item id saved
 * under "housedetailspref", then posts one detail request. Its callback parses the JSON string
 * into an IntroduceResult and hands it to service. service writes the result into the labelled
 * TextViews, renders the HTML description as plain text, fills the two time-list adapters, and
 * appends one inflated tag view per specialty string into a MessageViewGroup.
 */
package com.obdanix.hfph.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdanix.hfph.R;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.parser.IntroduceJson;
import com.obdanix.hfph.protocol.result.IntroduceResult;
import com.obdanix.hfph.protocol.send.DetailsSend;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.ui.details.adapter.IntroduceAdapter;
import com.obdanix.hfph.util.PreferenceUtil;
import com.obdanix.hfph.widget.MessageViewGroup;
import com.obdanix.hfph.widget.NoScrollListView;
import com.obdanix.hfph.widget.ToolBar;

import java.util.List;

/**
 * 楼盘介绍
 *
 */
public class HouseIntroduceActivity extends BaseDetailsActivity implements View.OnClickListener {
	
	private TextView nameTv,sssqTv,ssjzqTv,dtTv,hxTv,wylbTv,fwnxTv,jfbzTv,jzlxTv;
	private TextView zdmjTv,jzmjTv,symjTv,rjlTv,lhlTv,hxzlTv,zdsTv,zhsTv,tcwTv;
	private TextView lpdzTv,sldzTv,kfsTv,yszTv,wygsTv,wyfTv,cnfTv,cnfsTv,contentTv;
	private NoScrollListView startLv,endLv;
	private IntroduceAdapter sAdapter,eAdapter;
	private RelativeLayout spContainer;
	private MessageViewGroup viewGroup;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_introduce);
		initToolBar("楼盘详情");
		// initView must run before getData, because service writes into the views and adapters
		// that initView creates.
		initView();
		
		// The id is read with mode 0 and an empty-string default; an empty id is still sent in the
		// request as is.
		itemId=PreferenceUtil.getPrefString(this, "housedetailspref", 0, "itemId", "");
		getData();
	}

	protected void initToolBar(String title) {
		ToolBar toolBar = new ToolBar(this);
		toolBar.setToolbarCentreText(title);
		// left_btn and right_share_btn are read as static fields of ToolBar after the constructor
		// above has run. Both clicks reach onClick, whose only toolbar case is the back button id.
		ToolBar.left_btn.setOnClickListener(this);
		ToolBar.right_share_btn.setOnClickListener(this);
	}

	private void initView(){
		nameTv=(TextView) findViewById(R.id.introduce_name_tv);//楼盘名称
		/*----------------------------标签------------------------------*/
		viewGroup=new MessageViewGroup(this);
		spContainer=(RelativeLayout) findViewById(R.id.introduce_sp_container);
		// The tag group is built in code rather than in the layout, and addSpecialtyToGroup fills
		// it later.
		spContainer.addView(viewGroup);
		
		/*--------------------------------开盘时间-----------------------------------*/
		startLv=(NoScrollListView) findViewById(R.id.introduce_open_time_lv);
		sAdapter=new IntroduceAdapter(this);
		startLv.setAdapter(sAdapter);
		
		/*------------------------------------交房时间------------------------------------*/
		endLv=(NoScrollListView) findViewById(R.id.introduce_making_room_lv);
		eAdapter=new IntroduceAdapter(this);
		endLv.setAdapter(eAdapter);
		
		/*-------------------------------------基础信息-----------------------------------*/
		sssqTv=(TextView) findViewById(R.id.base_sssq_tv);
		ssjzqTv=(TextView) findViewById(R.id.base_ssjzq_tv);
		dtTv=(TextView) findViewById(R.id.base_dt_tv);
		hxTv=(TextView) findViewById(R.id.base_hx_tv);
		wylbTv=(TextView) findViewById(R.id.base_wylb_tv);
		fwnxTv=(TextView) findViewById(R.id.base_fwnx_tv);
		jfbzTv=(TextView) findViewById(R.id.base_jfbz_tv);
		jzlxTv=(TextView) findViewById(R.id.base_jzlx_tv);
		/*-------------------------------------建筑信息---------------------------*/
		zdmjTv=(TextView) findViewById(R.id.base_zdmj_tv);
		jzmjTv=(TextView) findViewById(R.id.base_jzmj_tv);
		symjTv=(TextView) findViewById(R.id.base_symj_tv);
		rjlTv=(TextView) findViewById(R.id.base_rjl_tv);
		lhlTv=(TextView) findViewById(R.id.base_lhl_tv);
		hxzlTv=(TextView) findViewById(R.id.base_hxzl_tv);
		zdsTv=(TextView) findViewById(R.id.base_zds_tv);
		zhsTv=(TextView) findViewById(R.id.base_zhs_tv);
		tcwTv=(TextView) findViewById(R.id.base_tcw_tv);
		/*-----------------------------------其他信息---------------------------*/
		lpdzTv=(TextView) findViewById(R.id.base_lpdz_tv);
		sldzTv=(TextView) findViewById(R.id.base_sldz_tv);
		kfsTv=(TextView) findViewById(R.id.base_kfs_tv);
		yszTv=(TextView) findViewById(R.id.base_ysz_tv);
		wygsTv=(TextView) findViewById(R.id.base_wygs_tv);
		wyfTv=(TextView) findViewById(R.id.base_wyf_tv);
		cnfTv=(TextView) findViewById(R.id.base_cnf_tv);
		cnfsTv=(TextView) findViewById(R.id.base_cnfs_tv);
		/*---------------------------------楼盘介绍-------------------------------*/
		contentTv=(TextView) findViewById(R.id.introduce_content_tv);
		
		/*-----------------------------购房能力测试-----------------------------*/
		findViewById(R.id.introduce_check_btn).setOnClickListener(this);
	}
	private void getData() {
		DetailsSend detailsSend = new DetailsSend();
		// The request body carries only the item id, and the reply is routed to requestResult
		// under DETAILSINFO.
		detailsSend.setItemid(itemId);
		sendRequest("http://realestate.example/wap.php/rankapp/iteminfo", detailsSend, "POST",ProtocolType.DETAILSINFO, requestResult);

	}
	
	/**
	 * A null result leaves every view untouched. Inside, the steps run top to bottom, so an
	 * exception (for example a null tag list in the for-each) is printed and skips the later
	 * steps, while text already set stays.
	 */
	private void service(IntroduceResult result){
		if(result!=null){
			try {
				// Concatenating a null getter value yields the text "null", so a missing district
				// shows "所属商圈：null"; the +"" on the name does the same.
				nameTv.setText(result.getName()+"");
				sssqTv.setText("所属商圈："+result.getSquan());
				ssjzqTv.setText("所属居住圈："+result.getJzquan());
				dtTv.setText("地铁："+result.getMetro());
				hxTv.setText("环线："+result.getAround());
				wylbTv.setText("物业类别："+result.getWylb());
				fwnxTv.setText("房屋年限："+result.getFwnx());
				jfbzTv.setText("交房标准："+result.getJfbz());
				jzlxTv.setText("建筑类型："+result.getJzlx());
				zdmjTv.setText("占地面积："+result.getZdmj()+"㎡");
				jzmjTv.setText("建筑面积："+result.getJzmj()+"㎡");
				symjTv.setText("商业面积："+result.getSymj()+"㎡");
				rjlTv.setText("容积率："+result.getRjl());
				lhlTv.setText("绿化率："+result.getLhl()+"%");
				hxzlTv.setText("户型种类："+result.getHxzl());
				zdsTv.setText("总栋数："+result.getZds()+"栋");
				zhsTv.setText("总户数："+result.getZhs()+"户");
				tcwTv.setText("停车位："+result.getTcw());
				lpdzTv.setText("楼盘地址："+result.getLpdz());
				sldzTv.setText("售楼地址："+result.getSldz());
				kfsTv.setText("开发商："+result.getKfs());
				yszTv.setText("预售证："+result.getYsz());
				wygsTv.setText("物业公司："+result.getWygs());
				wyfTv.setText("物业费："+result.getWyf());
				cnfTv.setText("采暖费："+result.getCnf()+"元/平米·月");
				cnfsTv.setText("采暖方式："+result.getCnfs());
				
				//设置楼盘介绍
				Spanned htmlSpan = Html.fromHtml(result.getLpjs());
				// Concatenating with "" turns the Spanned into a plain String and drops its
				// styling. trim then removes leading and trailing whitespace, such as the newlines
				// fromHtml adds after block tags.
				String s = htmlSpan + "";
				contentTv.setText(s.trim());
				
				//设置开盘时间
				sAdapter.setList(result.getKaipan());
				// Each adapter gets its own list and is told to redraw; opening times feed
				// sAdapter and handover times feed eAdapter.
				sAdapter.notifyDataSetChanged();
				
				//交房时间
				eAdapter.setList(result.getJiaofang());
				eAdapter.notifyDataSetChanged();
				
				//设置楼盘标签
				addSpecialtyToGroup(result.getTedian());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Inflates one TextView per string with no parent, gives it the bordered background and
	 * appends it to viewGroup. Nothing is removed first, so a repeated response appends the tags
	 * again. A null list throws, and service catches it.
	 */
	private void addSpecialtyToGroup(List<String> list){
		LayoutInflater mInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (String s : list) {
			TextView nameView = (TextView) mInflater.inflate(R.layout.specialty_textview, null);
			nameView.setText(s+"");
			nameView.setBackgroundResource(R.drawable.light_blue_border_textview);
			viewGroup.addView(nameView);
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		
		case R.id.toolbar_left_back_btn://返回
			this.finish();
			break;
		case R.id.introduce_check_btn://购房测试
			// Opens HouseAssessmentActivity for the purchase test.
			JumpToActivity(HouseAssessmentActivity.class);
			break;

		default:
			break;
		}
	}

	
	/**
	 * The field initializer runs when the activity is constructed, so the callback already exists
	 * when getData passes it.
	 */
	RequestResult requestResult = new RequestResult() {

		@Override
		public ProtocolType getType() {
			return ProtocolType.DETAILSINFO;
		}

		@Override
		public void onSuccess(Object object) {
			super.onSuccess(object);
			// The payload is cast to String outside any try, so a non-String object would throw
			// ClassCastException here. service ignores a null parse result.
			String result = (String) object;
			IntroduceResult introduceResult = IntroduceJson
					.introduceParser(result);

			service(introduceResult);
		}

		@Override
		public void onFailure(CharSequence error) {
			// Failures and error results only reach the base handler, and the page keeps its empty
			// views.
			super.onFailure(error);

		}

		@Override
		public void OnErrorResult(CharSequence error) {
			super.OnErrorResult(error);
		}

	};
	
	
}
