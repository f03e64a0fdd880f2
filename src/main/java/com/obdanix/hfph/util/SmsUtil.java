/*
 * Sends a verification code by SMS through an HTTP gateway and reports the result asynchronously
 * to the caller's Handler. sendCode posts form parameters, and the callback parses the XML reply
 * with CodeSAXHandler and checks its "code" entry. Success is signalled by an empty message with
 * what = 100. Every failure (a code other than "2", a null or unparseable reply, or a request
 * failure) instead sends a message whose data holds type "sendCode" and a msg text, with what left
 * at 0.
 */
package com.obdanix.hfph.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdanix.hfph.sax.sms.CodeSAXHandler;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SmsUtil {
	/**
	 * 发送验证码
	 * @param phone 手机号
	 * @param content 验证码
	 * @param handler 接收发送结果
	 */
	public static void sendCode(String phone, String content, final Handler handler){
		FinalHttp fh = new FinalHttp();
		// Timeout of 50000 ms.
		fh.configTimeout(50000);
		AjaxParams params = new AjaxParams();
		String url = "http://106.ihuyi.cn/webservice/sms.php?method=Submit";
		params.put("account", "YOUR_SMS_ACCOUNT");
		// The gateway password is sent as the MD5 digest of the configured string.
		params.put("password", MD5.GetMD5Code("YOUR_SMS_PASSWORD"));
		params.put("mobile", phone);
		// The code replaces the literal {content} in a fixed template; a null content makes
		// String.replace throw before any request is sent.
		params.put("content", "您的验证码是：【{content}】。请不要把验证码泄露给其他人。如非本人操作，可不用理会！".replace("{content}", content));
		
		fh.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if(t != null){
					try{
						StringReader stringReader = new StringReader(t.toString());  
						InputSource source = new InputSource(stringReader);
						//获取一个SAXParserFactory实例  
						SAXParserFactory saxFactory = SAXParserFactory.newInstance();
						//通过SAXParserFactory得到SAXParser对象 
						SAXParser parser = saxFactory.newSAXParser();
						XMLReader xmlReadler = parser.getXMLReader();
						// 不解析外部实体
						xmlReadler.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlReadler.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						CodeSAXHandler codeHandler= new CodeSAXHandler();
						xmlReadler.setContentHandler(codeHandler);
						xmlReadler.parse(source);
						HashMap<String, String> map = codeHandler.getResultMap();
						// Only "2" counts as success; for any other code, msg carries the
						// gateway's own "msg" entry, which may be null if the reply had none.
						if("2".equals(map.get("code"))){
							handler.sendEmptyMessage(100);
						}else{
							Bundle bundle = new Bundle();
							bundle.putString("type", "sendCode");
							bundle.putString("msg", map.get("msg"));
							// A new Message has what = 0, so receivers tell failure from success
							// (100) by the what value.
							Message message = new Message();
							message.setData(bundle);
							handler.sendMessage(message);
						}
					}catch (Exception e) {
						e.printStackTrace();
						Bundle bundle = new Bundle();
						bundle.putString("type", "sendCode");
						bundle.putString("msg", "验证码发送失败");
						Message message = new Message();
						message.setData(bundle);
						handler.sendMessage(message);
					}
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("type", "sendCode");
					bundle.putString("msg", "验证码发送失败");
					Message message = new Message();
					message.setData(bundle);
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Bundle bundle = new Bundle();
				bundle.putString("type", "sendCode");
				bundle.putString("msg", "验证码发送失败");
				Message message = new Message();
				message.setData(bundle);
				handler.sendMessage(message);
			}
		});
	}
}
