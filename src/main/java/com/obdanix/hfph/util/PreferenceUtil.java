/*
 * Reads, writes, tests and clears string entries in Android SharedPreferences, and on top of those
 * wrappers keeps the logged-in user's profile in the "loginuser" file opened with mode 0. The two
 * save methods parse a JSON login response and copy chosen fields into that file, and the typed
 * getters read them back with "" as the default. Every write goes through setPrefString, which
 * commits each key on its own, so one save makes one commit per field. The getters return "" both
 * when a key was never saved and when the response held a JSON null.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * SharedPreferences工具类
 * 
 */
public class PreferenceUtil {
	/**
	 * 获取SharedPreferences中的String
	 * 
	 * @param context
	 * @param prefName
	 * @param mode
	 * @param key
	 * @return
	 */
	public static String getPrefString(Context context, String prefName,
			int mode, String key, String default_value) {
		// The file is looked up on every call, and the caller picks its name and mode, so the same
		// key under a different prefName is a separate entry.
		SharedPreferences settings = context.getSharedPreferences(prefName,
				mode);
		// default_value comes back only when the key is absent; if the key holds a non-String
		// value, getString throws ClassCastException.
		return settings.getString(key, default_value);
	}

	/**
	 * 写入SharedPreferences中的String
	 * 
	 * @param context
	 * @param prefName
	 * @param mode
	 * @param key
	 * @param value
	 */
	public static void setPrefString(Context context, String prefName,
			int mode, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(prefName,
				mode);
		// commit() writes synchronously, and its boolean result is dropped here; per the
		// SharedPreferences contract, passing a null value removes the key.
		settings.edit().putString(key, value).commit();
	}

	/**
	 * 判断SharedPreferences中是否有当前key
	 * 
	 * @param context
	 * @param prefName
	 * @param mode
	 * @param key
	 * @return
	 */
	public static boolean hasKey(Context context, String prefName, int mode,
			String key) {
		SharedPreferences settings = context.getSharedPreferences(prefName,
				mode);
		// This is true even when the stored value is "", so hasKey can report true while a getter
		// still returns "".
		return settings.contains(key);
	}

	/**
	 * 清除SharedPreferences
	 * 
	 * @param context
	 * @param prefName
	 * @param mode
	 */
	public static void clearPreference(Context context, String prefName, int mode) {
		SharedPreferences settings = context.getSharedPreferences(prefName,
				mode);
		// Removes every key in the named file, including the fields written by the save methods
		// and userIcon.
		settings.edit().clear().commit();
	}

	// cas登录
	public static void saveAccountForCAS(Context context, String data,
			String password) {
		// data must be JSON object text; if parsing throws, the exception is printed and nothing
		// is stored.
		try {
			JSONObject json = new JSONObject(data);
			if (json != null) {
				// optString gives "" for a missing key and the text "null" for a JSON null, and
				// the ternary maps that text to "": {"id":null} stores "", while {"id":42} stores
				// "42".
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"id",
						"null".equals(json.optString("id")) ? ""
								: json.optString("id"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"mobile",
						"null".equals(json.optString("mobile")) ? ""
								: json.optString("mobile"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"email",
						"null".equals(json.optString("email")) ? ""
								: json.optString("email"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"username",
						"null".equals(json.optString("username")) ? ""
								: json.optString("username"));
				// The password is stored exactly as the caller passed it and is not read from the
				// JSON.
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"password", password);
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"registerTime",
						"null".equals(json.optString("registerTime")) ? ""
								: json.optString("registerTime"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"lastLoginTime",
						"null".equals(json.optString("lastLoginTime")) ? ""
								: json.optString("lastLoginTime"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"realName",
						"null".equals(json.optString("realName")) ? ""
								: json.optString("realName"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"nickname",
						"null".equals(json.optString("nickname")) ? ""
								: json.optString("nickname"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"sex",
						"null".equals(json.optString("sex")) ? "" : json
								.optString("sex"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"birthyear",
						"null".equals(json.optString("birthyear")) ? ""
								: json.optString("birthyear"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"birthmonth",
						"null".equals(json.optString("birthmonth")) ? ""
								: json.optString("birthmonth"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"birthday",
						"null".equals(json.optString("birthday")) ? ""
								: json.optString("birthday"));
				// The JSON key "_links" is stored under the preference key "links"; a nested
				// object or array is stored as its JSON text.
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"links",
						"null".equals(json.optString("_links")) ? "" : json
								.optString("_links"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 新房登录
	public static void saveAccountForNewhouse(Context context, String data) {
		// Every field comes from the nested "myuserinfo" object, and getJSONObject throws when
		// that key is missing or is not an object, so then nothing is written.
		try {
			JSONObject json = new JSONObject(data);
			if (json != null) {
				// If this lookup fails, the catch below prints the exception and all four fields
				// keep their earlier values.
				JSONObject json_myuserinfo = json.getJSONObject("myuserinfo");
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"newhouseUserId",
						"null".equals(json_myuserinfo.optString("id")) ? ""
								: json_myuserinfo.optString("id"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"usermoney",
						"null".equals(json_myuserinfo.optString("usermoney")) ? ""
								: json_myuserinfo.optString("usermoney"));
				PreferenceUtil.setPrefString(context,
						"loginuser", 0,
						"iszhuchang",
						"null".equals(json_myuserinfo.optString("iszhuchang")) ? ""
								: json_myuserinfo.optString("iszhuchang"));
				PreferenceUtil.setPrefString(
						context,
						"loginuser",
						0,
						"userlevelname",
						"null".equals(json_myuserinfo.optString("userlevelname")) ? ""
								: json_myuserinfo.optString("userlevelname"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the "id" written by saveAccountForCAS, which differs from the "newhouseUserId" key.
	 */
	public static String getUserId(Context context) {
		String id = getPrefString(context, "loginuser", 0,
				"id", "");
		return id;
	}
	
	/**
	 * Only setUserIcon writes "userIcon"; neither save method touches it.
	 */
	public static String getUserIcon(Context context) {
		String userIcon = getPrefString(context, "loginuser", 0,
				"userIcon", "");
		return userIcon;
	}

	public static void setUserIcon(Context context, String userIcon) {
		setPrefString(context, "loginuser", 0, "userIcon", userIcon);
	}
	
	public static String getUserName(Context context) {
		String name = getPrefString(context, "loginuser", 0,
				"username", "");
		return name;
	}

	/**
	 * Shares the "username" key with saveAccountForCAS, so whichever runs later wins.
	 */
	public static void setUserName(Context context, String userName) {
		setPrefString(context, "loginuser", 0, "username", userName);
	}

	public static String getPassword(Context context) {
		String password = getPrefString(context, "loginuser", 0,
				"password", "");
		return password;
	}

	public static void setPassword(Context context, String password) {
		setPrefString(context, "loginuser", 0, "password", password);
	}
	
	public static String getRealName(Context context) {
		String realName = getPrefString(context, "loginuser", 0,
				"realName", "");
		return realName;
	}

	public static void setRealName(Context context, String realName) {
		setPrefString(context, "loginuser", 0, "realName", realName);
	}
	public static String getNickName(Context context) {
		String nickName = getPrefString(context, "loginuser", 0,
				"nickname", "");
		return nickName;
	}
	
	public static void setNickName(Context context, String nickName) {
		setPrefString(context, "loginuser", 0, "nickname", nickName);
	}
	public static String getSex(Context context) {
		String sex = getPrefString(context, "loginuser", 0,
				"sex", "");
		return sex;
	}
	
	public static void setSex(Context context, String sex) {
		setPrefString(context, "loginuser", 0, "sex", sex);
	}
	public static String getBirthYear(Context context) {
		String birthYear = getPrefString(context, "loginuser", 0,
				"birthyear", "");
		return birthYear;
	}
	
	public static void setBirthYear(Context context, String birthYear) {
		setPrefString(context, "loginuser", 0, "birthyear", birthYear);
	}
	public static String getBirthMonth(Context context) {
		String birthMonth = getPrefString(context, "loginuser", 0,
				"birthmonth", "");
		return birthMonth;
	}
	
	public static void setBirthMonth(Context context, String birthMonth) {
		setPrefString(context, "loginuser", 0, "birthmonth", birthMonth);
	}
	public static String getBirthDay(Context context) {
		String birthDay = getPrefString(context, "loginuser", 0,
				"birthday", "");
		return birthDay;
	}
	
	public static void setBirthDay(Context context, String birthDay) {
		setPrefString(context, "loginuser", 0, "birthday", birthDay);
	}
	public static String getMobile(Context context) {
		String mobile = getPrefString(context, "loginuser", 0,
				"mobile", "");
		return mobile;
	}
	
	public static void setMobile(Context context, String mobile) {
		setPrefString(context, "loginuser", 0, "mobile", mobile);
	}

	/**
	 * This getter and the three below read keys that only saveAccountForNewhouse writes, so they
	 * return "" until it has run.
	 */
	public static String getUserLevelName(Context context) {
		String userLevelName = getPrefString(context,
				"loginuser", 0,
				"userlevelname", "");
		return userLevelName;
	}

	public static String getIsZhuchang(Context context) {
		String IsZhuchang = getPrefString(context,
				"loginuser", 0,
				"iszhuchang", "");
		return IsZhuchang;
	}

	public static String getNewhouseUserId(Context context) {
		String newhouseUserId = getPrefString(context,
				"loginuser", 0,
				"newhouseUserId", "");
		return newhouseUserId;
	}

	/**
	 * Returns the amount as the text received, with no numeric parsing.
	 */
	public static String getUserMoney(Context context) {
		String usermoney = getPrefString(context,
				"loginuser", 0,
				"usermoney", "");
		return usermoney;
	}
}
