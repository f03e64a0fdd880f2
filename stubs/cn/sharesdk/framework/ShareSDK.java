// Stand-in for ShareSDK's ShareSDK: nothing to initialise, the share stand-in talks to no platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
