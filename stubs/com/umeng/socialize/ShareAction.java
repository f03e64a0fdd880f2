// Stand-in for the Umeng share SDK's ShareAction: open() shows no share panel and shares nothing; it
// reports onCancel to the callback, for the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		if (listener != null) {
			listener.onCancel(displayList.length > 0 ? displayList[0] : null);
		}
	}
}
