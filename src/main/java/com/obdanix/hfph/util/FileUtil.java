/*
 * Maps a download URL to its file path under FileUitl.filePath/download, creating that directory
 * if needed.
 */
package com.obdanix.hfph.util;

import java.io.File;

public class FileUtil {

	/**
	 * 下载文件的保存位置：FileUitl.filePath/download/地址的最后一段
	 */
	public static File getAppDownloadFile(String url) {
		File dir = new File(FileUitl.filePath, "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Last path segment with the query dropped: x/app.apk?v=2 gives app.apk.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		if (name.length() == 0) {
			name = String.valueOf(url.hashCode());
		}
		return new File(dir, name);
	}
}
