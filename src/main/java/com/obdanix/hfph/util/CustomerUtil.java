/*
 * Fetches a customer list from a URL in the background and fills the caller's list with one
 * CustomerInfo per JSON object. It then signals the Handler with what 200 after parsing, or 500 if
 * the request fails. The caller should read the list only after that message arrives.
 */
package com.obdanix.hfph.util;

import android.os.Handler;

import com.obdanix.hfph.models.CustomerInfo;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerUtil {
	/**
	 * 从url获取客户列表，完成后通知handler
	 * @param handler
	 * @param url
	 * @param customerList
	 */
	public static void setCustomerListByUrl( final Handler handler, String url, final List<CustomerInfo> customerList) {
		// The list is emptied at once, before the request, so it is empty while loading and stays
		// empty if the request fails.
		customerList.clear();
		FinalHttp fh = new FinalHttp();
		fh.get(url, new AjaxCallBack<Object>(){
			
			/**
			 * 服务器错误
			 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// 500 is sent as msg.what with no data attached.
				handler.sendEmptyMessage(500);
			}

			/**
			 * 解析返回的客户列表
			 */
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONArray jsonArray = new JSONArray(t.toString());
					if(jsonArray != null){
						for(int i = 0 ; i < jsonArray.length(); i++){
							JSONObject object = jsonArray.getJSONObject(i);
							if(object != null){
								CustomerInfo info = new CustomerInfo();
								// optString returns "" for a missing key, so absent fields become
								// empty strings rather than null.
								info.setAdvName(object.optString("advname"));
								info.setAdvPhone(object.optString("advphone"));
								info.setCfoMoney(object.optString("cfomoney"));
								info.setId(object.optString("id"));
								info.setItemName(object.optString("itemname"));
								info.setItemType(object.optString("itemtype"));
								info.setLookTime(object.optString("looktime"));
								info.setRemarks(object.optString("remarks"));
								info.setState(object.optString("state"));
								info.setUserName(object.optString("username"));
								info.setUserPhone(object.optString("userphone"));
								info.setUserState(object.optString("userstate"));
								info.setAddTime(object.optString("addtime"));
								customerList.add(info);
							}
						}			
					}
				} catch (Exception e) {
					e.printStackTrace();					
				}finally{
					// 200 is sent from finally even when parsing throws, so the list may be empty
					// or hold only the objects read before the error.
					handler.sendEmptyMessage(200);
				}
			}
		});
	}
}
