/*
 * Static file helpers: downloads or saves the user icon to one fixed JPEG under filePath, encodes
 * bitmaps as Base64 JPEG, and deletes cache files, shared preferences and databases. The download
 * runs on its own thread and reports back through the caller's Handler with a Bundle message.
 * filePath is shared with FileUtil, which puts downloads beneath it.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.obdanix.hfph.constant.DbConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具：用户头像的保存、下载，缓存和数据的清除
 */
public class FileUitl {

	/**
	 * 应用文件目录，头像保存为 filePath/userIcon.jpg
	 */
	public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/hfph";

	private static final String ICON_NAME = "userIcon.jpg";

	/**
	 * 下载头像到 filePath/userIcon.jpg，完成后发送 type=download 的消息，result为文件路径，失败为空串
	 */
	public static void fileDownload(final Handler handler, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays empty unless the file was fully written, so the handler sees an empty
				// result for any non-200 response or exception.
				String result = "";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Timeouts in milliseconds: 10 s to connect, 20 s per read.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						File file = getIconFile();
						InputStream is = conn.getInputStream();
						// Overwrites any earlier icon, since the file name never changes.
						FileOutputStream fos = new FileOutputStream(file);
						byte[] buffer = new byte[4096];
						int len;
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
						fos.close();
						is.close();
						result = file.getPath();
					}
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("type", "download");
				bundle.putString("result", result);
				// The message carries no what code; receivers tell it apart by the type key.
				Message msg = new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Bitmap转成Base64字符串(JPEG)
	 */
	public static String bitmapToString(Bitmap bitmap, int quality) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// DEFAULT inserts a line break every 76 characters.
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 保存头像到 filePath/userIcon.jpg
	 */
	public static void saveBitmap(Bitmap bitmap) {
		try {
			FileOutputStream fos = new FileOutputStream(getIconFile());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除目录下修改时间早于curTime的文件
	 * @return 删除的文件数
	 */
	public static int clearCacheFolder(File dir, long curTime) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File child : files) {
					if (child.isDirectory()) {
						// Children go first, so a directory emptied by the recursion can be
						// deleted by the check below if it is old too.
						deletedFiles += clearCacheFolder(child, curTime);
					}
					// Any entry, file or directory, last modified before curTime is deleted and
					// counted; passing the current time removes all older entries.
					if (child.lastModified() < curTime && child.delete()) {
						deletedFiles++;
					}
				}
			}
		}
		return deletedFiles;
	}

	/**
	 * 清除 /data/data/包名/shared_prefs
	 */
	public static void cleanSharedPreference(Context context) {
		// shared_prefs sits next to the files directory inside the app's data directory.
		deleteFilesByDirectory(new File(context.getFilesDir().getParentFile(), "shared_prefs"));
	}

	/**
	 * 清除 /data/data/包名/databases
	 */
	public static void cleanDatabases(Context context) {
		deleteFilesByDirectory(context.getDatabasePath(DbConstant.DATABASE_NAME).getParentFile());
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File item : files) {
					// Only direct children are deleted; a non-empty subdirectory stays because
					// File.delete fails on it.
					item.delete();
				}
			}
		}
	}

	private static File getIconFile() {
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, ICON_NAME);
	}
}
