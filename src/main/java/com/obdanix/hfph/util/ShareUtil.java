/*
 * Opens a share panel through one of two third-party SDKs. The Context overload uses the ShareSDK
 * one-key panel with a title, text and link. The Activity overload uses the Umeng ShareAction
 * panel limited to the four platforms in displaylist, attaches the launcher icon as the image, and
 * passes the outcome to the caller's UMShareListener.
 */
package com.obdanix.hfph.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obdanix.hfph.R;

public class ShareUtil {
	public static void showShare(Context context, String title, String text, String shareURL) {
		// The SDK is initialised on every call, before the panel is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setText(text);
		
		oks.setTitle(title);
		oks.setUrl(shareURL);

		// 启动分享GUI
		oks.show(context);
	}
	
	/**
     * 分享面板中显示的平台
     */
    final static SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{

            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
    public static void showShare(Activity activity, String title, String text, String shareURL , UMShareListener umShareListener) {
    	  Resources res=activity.getResources(); //resource handle
    	  // The cast requires ic_launcher to resolve to a BitmapDrawable; any other drawable type
    	  // throws ClassCastException.
    	  BitmapDrawable bd=(BitmapDrawable)res.getDrawable(R.drawable.ic_launcher); 

    	  // A fixed suffix is appended to the title, and only the platforms in displaylist are
    	  // offered.
    	  new ShareAction(activity).setDisplayList(displaylist)
		     .withText(text)
		     .withTitle(title+"  800家好房排行")
		     .withTargetUrl(shareURL)
		     .withMedia(new UMImage(activity, bd.getBitmap()))
		     .setCallback(umShareListener)
		     .open();
    }
}
