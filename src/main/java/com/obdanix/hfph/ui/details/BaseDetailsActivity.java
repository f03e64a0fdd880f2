/*
 * Base for detail screens. It provides helpers that open another activity, optionally with extras
 * or for a result, and a static map from each protocol type to the callback object that handles
 * its result. sendRequest hands the protocol to ProtocolService and then registers the callback,
 * so subclasses can later fetch it with getResult.
 */
package com.obdanix.hfph.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.server.impl.ProtocolService;

import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;

public class BaseDetailsActivity extends Activity {
	/**
	 * Static, so one map is shared across all instances; it holds at most one callback per
	 * ProtocolType, and a later request of the same type replaces the earlier callback.
	 */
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
		// A null bundle is allowed; the intent then carries no extras.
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
		// The target's result comes back to this activity's onActivityResult with the same
		// requsetCode.
		startActivityForResult(intent, requsetCode);
	}

	public static void setRequestResult(RequestResult request,
			ProtocolType protocolType) {
		// EnumMap.put throws NullPointerException for a null protocolType and overwrites any
		// callback already stored for that type.
		getRequestResult.put(protocolType, request);
	}

	public static RequestResult getResult(ProtocolType protocolType) {
		// Returns null when no callback has been registered for the type.
		return getRequestResult.get(protocolType);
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
			// The callback is stored only after sendProtocol returns; if it throws one of the
			// caught exceptions, the stack trace is printed and the previous entry for that type
			// is left as it was.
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
