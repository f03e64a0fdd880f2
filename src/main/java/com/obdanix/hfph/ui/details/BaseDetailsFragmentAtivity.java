/*
 * Offers the same navigation and request helpers as BaseDetailsActivity, but for screens built on
 * the support FragmentActivity. setRequestResult and getResult read and write
 * BaseDetailsActivity's static map, so a callback registered through either base class can be
 * fetched through the other. sendRequest sends the protocol through ProtocolService and registers
 * the callback for its type once sending succeeds.
 */
package com.obdanix.hfph.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.server.impl.ProtocolService;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;

public class BaseDetailsFragmentAtivity extends FragmentActivity {
	public static EnumMap<ProtocolType, RequestResult> getRequestResult = new EnumMap<ProtocolType, RequestResult>(
			ProtocolType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Activity跳转
	 * 
	 * @param cls
	 *            跳转类
	 */
	public void JumpToActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Activity跳转
	 * 
	 * @param cls
	 *            跳转类
	 * @param bundle
	 *            传递值
	 */
	public void JumpToActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With a null bundle the intent is sent without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Activity跳转 需返回数据
	 * 
	 * @param cls
	 *            跳转类
	 * @param bundle
	 *            传递值
	 * @param requsetCode
	 *            请求码
	 */
	public void JumpToActivityForResult(Class<?> cls, Bundle bundle,
			int requsetCode) {
		Intent intent = new Intent(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The result is delivered to onActivityResult of this FragmentActivity with the given
		// requsetCode.
		startActivityForResult(intent, requsetCode);
	}

	// Results are kept in the shared map of BaseDetailsActivity.
	public static void setRequestResult(RequestResult request,
			ProtocolType protocolType) {
		BaseDetailsActivity.getRequestResult.put(protocolType, request);
	}

	public static RequestResult getResult(ProtocolType protocolType) {
		// Returns null if neither base class has registered a callback for this type.
		return BaseDetailsActivity.getRequestResult.get(protocolType);
	}

	/**
	 * 
	 * @param protocolName
	 *            协议名称
	 * @param o
	 *            协议结果对象
	 * @param methodName
	 *            协议结果回调方法名称
	 * @param protocolType
	 *            协议类型
	 * @param request
	 *            获取协议结果回调对象
	 */
	public void sendRequest(String protocolName, Object o, String methodName,
			ProtocolType protocolType, RequestResult request) {
		try {
			// Registration happens only when sendProtocol returns normally; any of the four caught
			// exceptions skips it and keeps the old entry.
			ProtocolService.sendProtocol(protocolName, o, methodName,
					protocolType);
			setRequestResult(request, protocolType);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
