// Stand-in for ShareSDK's OnekeyShare: show() opens no share panel and shares nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	public void setText(String text) {
	}

	public void setTitle(String title) {
	}

	public void setUrl(String url) {
	}

	public void show(Context context) {
	}
}
