// Stand-in for the Umeng share SDK's PlatformConfig: keeps nothing, the share stand-in talks to no platform.
package com.umeng.socialize;

public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
	}

	public static void setQQZone(String appId, String appKey) {
	}

	public static void setAlipay(String appId) {
	}

	public static void setYixin(String appKey) {
	}

	public static void setTwitter(String appId, String appSecret) {
	}

	public static void setPinterest(String appId) {
	}

	public static void setLaiwang(String appKey, String appSecret) {
	}
}
