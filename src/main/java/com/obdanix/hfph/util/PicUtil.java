/*
 * Loads an image file downsampled by a power of two so its longer side ends up at about 800 pixels
 * or less, reading only the size first so no pixels are decoded.
 */
package com.obdanix.hfph.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PicUtil {

	/**
	 * 按尺寸压缩读取本地图片(长边不超过800)
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int max = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// For 3000x2000, 3000/2 is 1500 and 3000/4 is 750, so sample becomes 4; a failed size read
		// gives -1 sizes, so sample stays 1.
		while (max / sample > 800) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(srcPath, options);
	}
}
