/*
 * Calls the passport and user services over HTTP with FinalHttp and reports every outcome
 * asynchronously to the caller's Handler. No method returns a result. Instead each callback builds
 * a new Message whose Bundle holds a "type" tag naming the call plus "ticket", "status" or
 * "result", so one Handler can serve several calls and must branch on that tag rather than on
 * msg.what. A TGT call delivers a string that the ticket calls put in their URL path, and the user
 * calls take a ticket as a query parameter. No state is shared, because each call creates its own
 * FinalHttp.
 */
package com.obdanix.hfph.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class CASUtil {
	/**
	 * 登录用户，获取TGT
	 * @param handler
	 * @param userName
	 * @param password
	 * @param os
	 * @param device
	 * @param app
	 */
	public static void getLoginTGT(final Handler handler,String userName, String password,String os, String device, String app) {
		
		// The client details are joined into the query string as given, while the credentials
		// travel as form fields. For example, os "android", device "d1" and app "a1" give
		// ".../tickets/?os=android&device=d1&app=a1".
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		String s = "os=" + os + "&device=" + device + "&app=" + app;
		String url = "http://passport.estate-portal.example/v1/tickets/?" + s;
		params.put("username", userName);
		params.put("password", password);
		// The response body arrives in onSuccess as t, and its toString() is forwarded as the
		// ticket.
		fh.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				Bundle bundle = new Bundle();
				bundle.putString("type", "tgt");
				bundle.putString("ticket", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "tgt");
				// Failure puts the literal "error" in the same "ticket" key, so the Handler must
				// compare against it before using the value as a TGT.
				bundle.putString("ticket", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	/**
	 * 登录用户
	 * @param handler
	 * @param userName
	 * @param password
	 */
	public static void getTGT(final Handler handler, String userName, String password) {
		// Same request and replies as getLoginTGT, minus the os, device and app query parameters.
		// Both tag their Message "tgt", so the Handler cannot tell them apart.
		FinalHttp fh= new FinalHttp();
		AjaxParams params = new AjaxParams();
		String url = "http://passport.estate-portal.example/v1/tickets/";
		params.put("username", userName);
		params.put("password", password);
		fh.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "tgt");
				bundle.putString("ticket", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "tgt");
				bundle.putString("ticket", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	/**
	 * 用TGT获取ticket
	 * @param handler
	 * @param tgt
	 */
	public static void getTicket(final Handler handler, String tgt) {
		FinalHttp fh= new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The TGT becomes the last path segment, and the CAS service field names the address the
		// issued ticket is meant for.
		String url = "http://passport.estate-portal.example/v1/tickets/" + tgt;
		params.put("service", "http://my.estate-portal.example/login/cas");
		fh.post(url, params, new AjaxCallBack<Object>() {
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "ticket");
				// Tagged "ticket". getNewTicket sends the identical request tagged "newticket", so
				// the Handler can route the same kind of ticket to a different step.
				bundle.putString("ticket", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "ticket");
				bundle.putString("ticket", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		});
	}
	/**
	 * 用TGT获取ticket
	 * @param handler
	 * @param tgt
	 */
	public static void getNewTicket(final Handler handler, String tgt) {
		// Identical to getTicket except that both success and failure messages carry the
		// "newticket" tag.
		FinalHttp fh= new FinalHttp();
		AjaxParams params = new AjaxParams();
		String url = "http://passport.estate-portal.example/v1/tickets/" + tgt;
		params.put("service", "http://my.estate-portal.example/login/cas");
		fh.post(url, params, new AjaxCallBack<Object>() {
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "newticket");
				bundle.putString("ticket", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "newticket");
				bundle.putString("ticket", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
			
		});
	}
	/**
	 * 将用户添加到系统
	 * @param handler
	 * @param ticket
	 * @param userName
	 * @param mobile
	 * @param password
	 * @param registerDevice
	 * @param registerOs
	 * @param registerApp
	 */
	public static void addUser(final Handler handler,String ticket, String userName, String mobile,
			String password, String registerDevice, String registerOs,
			String registerApp) {
		FinalHttp fh = new FinalHttp();
		// The ticket goes in the query string and the new user goes in a JSON body, with the six
		// fields under the key names below.
		String url = "http://my.estate-portal.example/api/users?ticket=" + ticket;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("username", userName);
			jsonObject.put("mobile", mobile);
			jsonObject.put("password", password);
			jsonObject.put("registerDevice", registerDevice);
			jsonObject.put("registerOs", registerOs);
			jsonObject.put("registerApp", registerApp);

			// Encoded as UTF-8 so non-ASCII names and passwords keep their bytes. Building the
			// JSON or this entity can throw, and the catch below reports that.
			HttpEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			fh.post(url, entity, "application/json", new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					Bundle bundle = new Bundle();
					// Success carries only status "success"; the response body is not passed on.
					bundle.putString("type", "addUser");
					bundle.putString("status", "success");
					Message msg = new Message();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					Bundle bundle = new Bundle();
					bundle.putString("type", "addUser");
					bundle.putString("status", "error");	
					// errorNo is the library's failure code, sent as a string for the Handler to
					// inspect.
					bundle.putString("errorNo", String.valueOf(errorNo));
					Message msg = new Message();
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

			});

		} catch (Exception e) {
			// Reached when building the request throws before anything is sent. This message has
			// no errorNo, so the Handler must not assume that key exists.
			Bundle bundle = new Bundle();
			bundle.putString("type", "addUser");
			bundle.putString("status", "error");	
			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
	/**
	 * 根据email、mobile、username查找用户
	 * @param handler
	 * @param ticket
	 * @param account
	 */
	public static void findUserInfoByAccount(final Handler handler,String ticket,String account) {
		FinalHttp fh = new FinalHttp();		
		String url = "";
		// The first matching test picks the endpoint. An account accepted by StrUtil.isEmail goes
		// to findByEmail even if isMobile would also accept it, and anything neither accepts is
		// searched as a username. Uri.encode keeps characters such as @ or + intact in the query
		// string.
		if (StrUtil.isEmail(account)) {
			url = "http://my.estate-portal.example/api/users/search/findByEmail" + "?email=" + Uri.encode(account) + "&ticket="+ ticket;
		} else if (StrUtil.isMobile(account)) {
			url = "http://my.estate-portal.example/api/users/search/findByMobile" + "?mobile=" + Uri.encode(account) + "&ticket=" + ticket;
		} else {
			url = "http://my.estate-portal.example/api/users/search/findByUsername" + "?username=" + Uri.encode(account) + "&ticket=" + ticket;
		}

		fh.get(url, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Bundle bundle = new Bundle();
				bundle.putString("type", "findUser");
				// The raw response text is passed on unparsed for the Handler to interpret.
				bundle.putString("result", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "findUser");
				// Failure yields an empty result string rather than a separate error flag, so the
				// Handler sees a failed request and an empty answer the same way.
				bundle.putString("result", "");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	/**
	 * 根据user id更新用户信息
	 * @param handler
	 * @param ticket
	 * @param id
	 * @param entity
	 */
	public static void updateUserByid(final Handler handler, String ticket,String id,HttpEntity entity) {
		FinalHttp fh = new FinalHttp();
		// Only success or failure is reported here, not the response body.
		fh.addHeader("Accept", "*/*");
		// Placeholders are filled by plain string replacement. For example, id "42" and ticket
		// "ST-1" give ".../api/users/42?ticket=ST-1".
		String url = "http://my.estate-portal.example/api/users/{id}?ticket={ticket}".replace("{id}", id).replace("{ticket}", ticket);
		
		// The caller builds the entity; this method only sends it as a PATCH with a JSON content
		// type.
		fh.patch(url, 
				 entity,"application/json", 
				 new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				Bundle bundle = new Bundle();
				bundle.putString("type", "updateUser");
				bundle.putString("result", "success");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "updateUser");
				bundle.putString("result", "error");
				bundle.putString("errorNo", String.valueOf(errorNo));
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	/**
	 * 用户头像上传接口
	 * @param handler
	 * @param ticket
	 * @param id
	 * @param entity
	 */
	public static void updateUserImageByid(final Handler handler, String ticket,String id,HttpEntity entity) {
		FinalHttp fh = new FinalHttp();
		// Same avatar URL as the File overload, but here the caller supplies a ready-made body
		// that is sent as text/plain.
		String url = "http://my.estate-portal.example/avatar/{id}?ticket={ticket}".replace("{id}", id).replace("{ticket}", ticket);
		fh.post(url, entity, "text/plain", new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Bundle bundle = new Bundle();
				// Both avatar uploads reuse the "updateUser" tag of updateUserByid, so the Handler
				// cannot tell an avatar result from a profile update by type.
				bundle.putString("type", "updateUser");
				bundle.putString("result", "success");
				// Only this overload forwards the response text, under "json".
				bundle.putString("json", t.toString());
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "updateUser");
				bundle.putString("result", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
	/**
	 * 用户头像上传接口
	 * @param handler
	 * @param ticket
	 * @param id
	 * @param file
	 */
	public static void updateUserImageByid(final Handler handler, String ticket,String id,File file) {
		FinalHttp fh = new FinalHttp();
		String url = "http://my.estate-portal.example/avatar/{id}?ticket={ticket}".replace("{id}", id).replace("{ticket}", ticket);
		AjaxParams params = new AjaxParams();
		// If attaching the file throws, the stack trace is printed and the request is still sent.
		try {
			// The file is attached under the parameter name "pic".
			params.put("pic", file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		fh.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "updateUser");
				bundle.putString("result", "success");
				// Unlike the entity overload, success here forwards no response body.
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				Bundle bundle = new Bundle();
				bundle.putString("type", "updateUser");
				bundle.putString("result", "error");
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}

		});
	}
}
