/*
 * Builds a new Universal Image Loader options object on each call, for showing detail images with
 * placeholder drawables, caching and a fade-in.
 */
package com.obdanix.hfph.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.obdanix.hfph.R;

/**
 * 文件名： ImageUtil.java<br/>
 * 用 途： 图片设置工具类，提供静态公共方法<br/>
 */
public class ImageUtil
{
    /**
     * 功 能： 获得图片显示配置<br>
     * 返 回： DisplayImageOptions<br>
     */
    public static DisplayImageOptions getDisplayDetailedOptions()
    {
        // Error drawable for failed loads and empty URIs, loading drawable while fetching (set
        // twice, via showImageOnLoading and showStubImage), memory and disk caching, full
        // ARGB_8888 colour, exact scaling to the view, the view cleared before each load, a 100 ms
        // fade-in, and EXIF orientation honoured.
        DisplayImageOptions options = 
                new DisplayImageOptions.Builder().showImageOnFail(R.drawable.view_message_image_error)
                .showImageOnLoading(R.drawable.view_message_image_loading)
                .showImageForEmptyUri(R.drawable.view_message_image_error).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100)).considerExifParams(true)
                .showStubImage(R.drawable.view_message_image_loading).build();
        return options;
    }
}
