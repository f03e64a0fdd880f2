/*
 * Starts downloads by putting the url and target file path into an Intent for FileDownloadService,
 * and keeps a static map from url to one progress listener. onFileDownloadUpdate and
 * onFileDownloadFinish look up that map to forward progress and completion, and finishing removes
 * the entry. Only urls registered through requestUpdateProgress produce callbacks, so
 * hadDownloading reports whether a listener is registered, not whether the service is downloading.
 */
package com.obdanix.hfph.server.impl;

import android.content.Context;
import android.content.Intent;

import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.service.FileDownloadService;
import com.obdanix.hfph.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件
 */
public class DownlaodFile {

    public interface OnDownlaodUpdate {
        void progressUpdate(int percent, int size, String url);

        void downloadFinish(File file, String Url);
    }

    private static final Map<String, OnDownlaodUpdate> downloadPool = new HashMap<String, OnDownlaodUpdate>();

    public static void downloadFile(String url) {
        File file = FileUtil.getAppDownloadFile(url);
        downloadFile(url, file);
    }

    public static void downloadFile(String url, File file) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, FileDownloadService.class);
        intent.putExtra("url", url);
        // file must be non-null; only its path string travels as the extra.
        intent.putExtra("file", file.getPath());
        context.startService(intent);
    }

    public static void cancelInstall(String downForPackageName) {
    }

    public static void onFileDownloadUpdate(String url, int progress, int size) {
        OnDownlaodUpdate onDownlaodUpdate = downloadPool.get(url);
        if (onDownlaodUpdate != null) {
            onDownlaodUpdate.progressUpdate(progress, size, url);
        }
    }

    public static void onFileDownloadFinish(String url, File file) {
        OnDownlaodUpdate onDownlaodUpdate = downloadPool.get(url);
        if (onDownlaodUpdate != null) {
            onDownlaodUpdate.downloadFinish(file, url);
        }
        // Removed whether or not a listener existed, so a later registration for the same url
        // starts fresh.
        downloadPool.remove(url);
    }

    public static void requestUpdateProgress(String url,
                                             OnDownlaodUpdate onDownlaodUpdate) {
        // A null url is ignored; a null listener is stored, making hadDownloading true while both
        // callbacks skip it.
        if (url != null) {
            if (downloadPool.containsKey(url)) {
                downloadPool.remove(url);
            }
            downloadPool.put(url, onDownlaodUpdate);
        }
    }

    public static boolean hadDownloading(String url) {
        return downloadPool.containsKey(url);
    }

    public static boolean isWaiting(String url) {
        return false;
    }


}
