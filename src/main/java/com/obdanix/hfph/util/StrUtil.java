/*
 * Static helpers that test input strings against regular expressions or a JSON parse, format
 * amounts and random digit strings, pull the last path segment from the first form action of a CAS
 * HTML page, build star-rating text from drawable resources, and read app and device details. The
 * class holds no state; formatAmount relies on isBlank and getStarByScore on isInteger.
 */
package com.obdanix.hfph.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import java.text.DecimalFormat;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import com.obdanix.hfph.R;

public class StrUtil {
	/**
	 * True only when the text parses as a JSON object, so array text such as "[1]" gives false.
	 */
	public static boolean isJson(String json){
		boolean flag = false;
		try{
			new JSONObject(json);
			flag = true;
		}catch (JSONException e) {
		}
		return flag;
	}
	/**
	 * 判断字符串是否是一个合法的整数<br/>
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */
	public static boolean isInteger(String str) {
		boolean result = false;
		if (str != null && str.length() != 0) {
			// An optional sign followed by digits, e.g. "-12" gives true and "1.5" gives false.
			Pattern p = Pattern.compile("^[-\\+]?[\\d]*$");
			Matcher m = p.matcher(str);
			result = m.matches();
		}
		return result;
	}

	// 字母,中文,下划线,数字,长度2到20,正则表达式
	public static boolean isAccount(String account) {
		boolean flag = false;
		if (account == null) {
			return flag;
		} else {
			// \w 匹配任何字类字符，包括下划线。与"[A-Za-z0-9_]"等效
			Pattern r = Pattern.compile("^([a-zA-z0-9]|[\u4E00-\u9FA5]+|\\w){2,20}");
			Matcher m = r.matcher(account);
			flag = m.matches();
		}
		return flag;
	}

	// 字母,数字,下划线,长度为6到16,正则表达式
	public static boolean isPassword(String password) {
		boolean flag = false;
		if (password == null) {
			return flag;
		} else {
			// 6 to 16 letters, digits or underscores, e.g. "abc_123" passes and "abc12" is too
			// short.
			Pattern r = Pattern.compile("^[a-zA-Z_0-9]{6,16}");
			Matcher m = r.matcher(password);
			flag = m.matches();
		}
		return flag;
	}

	/**
	 * 判断手机格式是否正确
	 */
	public static boolean isMobile(String mobiles) {
		boolean flag = false;
		// The length check rejects anything but 11 characters before the regex runs; the 15 prefix
		// excludes 154, so "15412345678" gives false.
		if (mobiles != null && mobiles.length() == 11) {
			Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		}
		return flag;
	}
	
	/**
	 * 判断邮箱格式是否正确
	 */
	public static boolean isEmail(String email) {
		boolean flag = false;
		if (email == null) {
			return flag;
		} else {
			Pattern r = Pattern.compile("^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
			Matcher m = r.matcher(email);
			flag = m.matches();
		}
		return flag;
	}
	
	/**
	 *生成随机数
	 */
	public static String getRandom(int n) {
		// Each of the n characters is a digit from 0 to 9 and leading zeros are kept; n of zero or
		// less gives "".
		StringBuffer sb = new StringBuffer();
		SecureRandom rand = new SecureRandom();
		for(int i=0; i<n; i++){
			sb.append(rand.nextInt(10));
		}
		return sb.toString();
	}
	/**
	 *从CAS页面第一个表单的action中获取TGT
	 */
	public static String getCasTGT(String str) {
		String tgt = "";
		Document doc = Jsoup.parse(str);
		Elements elements = doc.getElementsByTag("form");
		if (elements != null && elements.size() > 0) {
			Element element = elements.get(0);
			// An action of "/cas/v1/tickets/TGT-1abc" (over 10 characters) gives "TGT-1abc"; a
			// shorter action is returned whole, and a page with no form gives "".
			if (element.attr("action") != null) {
				tgt = element.attr("action");
				if(tgt.length() > 10)
				tgt = tgt.substring(tgt.lastIndexOf('/') + 1);
			}
		}
		return tgt;
	}
	
	/**
	 * 判断字符串是否是一个合法的double<br/>
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */
	public static boolean isDouble(String str) {
		boolean result = false;
		if (str != null && str.length() != 0) {
			// An optional sign followed by any mix of dots and digits, e.g. "3.14" gives true and
			// "1e5" gives false.
			Pattern p = Pattern.compile("^[-\\+]?[.\\d]*$");
			Matcher m = p.matcher(str);
			result = m.matches();
		}
		return result;
	}

	/**
	 * 判断字符串不合法
	 * 
	 * @param param
	 *            校验字符
	 * @return
	 */
	public static boolean isBlank(String param) {
		// Whitespace-only text and the word "null" in any case also count as blank.
		return param == null || param.trim().equals("") || "null".equalsIgnoreCase(param);
	}
	
	/**
	 * 
	 * @param s 传入要格式化的金额的字符串
	 * @param Length 保留小数点后几位
	 * @return
	 */
	public static String formatAmount(String s,int Length)
	{
		String s_Format = "#.";
		if(!isBlank(s))
		{
			// For example, Length 2 builds "#.##", so "3.14159" becomes "3.14"; Length 0 or less
			// builds "#", which rounds to a whole number.
			if(Length <= 0) { s_Format = "#"; Length = 0; }
			for(int i=0;i<Length;i++)
				s_Format = s_Format +"#";
			DecimalFormat df = new DecimalFormat(s_Format);
			// Non-blank text that is not a number makes Double.parseDouble throw
			// NumberFormatException.
			return df.format(Double.parseDouble(s));
		}
		else
		{
			return "";
		}
	}
	
	
	/**
	 * 判断一个单词是否在一个逗号分隔的字符串中
	 * @param word
	 * @param words
	 * @return
	 */
	public static boolean isWordInWords(String word, String words){
		boolean result = false;
		if(word!=null && words!=null)
		{
			// Items are compared exactly and are not trimmed, so "b" is not found in "a, b".
			String[] array = words.split(",");
			for(String str:array)
			{
				if(word.equals(str))return true;
			}
		}
		
		return result;
	}
	
	//根据评分获取星星图片的字符串
	public static CharSequence getStarByScore(final Activity activity, String score){
		// Each img src holds a drawable resource id, which the ImageGetter parses back to load the
		// image.
		String starAll = "<img src='" + R.drawable.star_all_icon + "'/>";
		String starNo = "<img src='" + R.drawable.star_no_icon + "'/>";
		StringBuffer star = new StringBuffer("");
		// "3.5" gives three full stars and one star_no icon, while "3.0" or "3" gives three full
		// stars only.
		final String[] scores = score.split("\\.");
		if(scores.length > 0 && isInteger(scores[0])){
			int num = Integer.parseInt(scores[0]);
			int i=0;
			for(; i<num; i++){
				star.append(starAll);
			}
			if(scores.length == 2){
				if(!"0".equals(scores[1])){
					star.append(starNo);
					i++;
				}
			}
		}
		Html.ImageGetter imgGetter = new Html.ImageGetter(){    
                @Override    
                public Drawable getDrawable(String source){    
                    int id = Integer.parseInt(source);    
                    Drawable d = activity.getResources().getDrawable(id);    
                    // Without bounds the drawable has no size and does not show in the text.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());    
                    return d;    
                }            
          }; 
		return Html.fromHtml(star.toString(), imgGetter, null);
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	public static String getVersion(Activity activity){
		String version = "0.0.0";
		try {
			// Reads the versionName of this app's own package, so "0.0.0" is returned only when
			// the lookup throws.
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getVendor() {
		return Build.BRAND; // 硬件制造商；
	}
	
	public static String getDevice(){
		return Build.MODEL; // 手机型号；
	}
}
