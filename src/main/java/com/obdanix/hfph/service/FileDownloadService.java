/*
 * Android service that downloads the URL given in each start intent to the given file path on a
 * three-thread pool, reporting status through DownlaodFile callbacks posted to myHandler.
 * onStartCommand marks the URL as waiting in waitTask and queues a job; the job proceeds only if
 * the URL is still waiting, so cancelDownload before the job starts simply removes it. After the
 * job starts, cancellation goes through cancelTask, checked before each buffer read; a cancelled
 * job deletes the file and reports STATUS_CANCEL, otherwise it reports STATUS_FINISH and then
 * onFileDownloadFinish. Both lists are static, keyed by URL and guarded by synchronizing on the
 * list itself.
 */
package com.obdanix.hfph.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obdanix.hfph.server.HttpsUtil;
import com.obdanix.hfph.server.impl.DownlaodFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载文件服务
 *
 */
@SuppressWarnings("deprecation")
public class FileDownloadService extends Service {

    /**
     * url = String 文件下载地址
     */
    public static final String EXT_STRING_URL = "url";
    /**
     * file = String 文件保存地址
     */
    public static final String EXT_STRING_TAG_FILE = "file";

    // 下载状态_开始
    public static final int STATUS_START = 0;
    // 下载状态_下载中
    public static final int STATUS_DOING = 1;
    // 下载状态_暂停
    public static final int STATUS_PAUSE = 2;
    // 下载状态_完成
    public static final int STATUS_FINISH = 3;
    // 下载状态_完成 正在安装
    public static final int STATUS_INSTALLING = 4;
    // 下载状态_取消
    public static final int STATUS_CANCEL = 5;
    // 下载状态_错误
    public static final int STATUS_ERROR = 6;
    // 下载状态_等待
    public static final int STATUS_WAIT = 7;
    // 下载状态_未开始
    public static final int STATUS_NOT_START = -1;

    /**
     * At most three downloads run at once; the pool is static, so the limit holds across service
     * instances.
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_DOWNLOAD_THREAD_COUNT);

    /**
     * URLs whose running download was asked to stop; an entry is removed by resetCancel when a job
     * for that URL acts on it.
     */
    private static ArrayList<String> cancelTask = new ArrayList<String>();
    /**
     * URLs queued but not yet started; ArrayList allows duplicates, so starting the same URL twice
     * adds two entries and each job removes one.
     */
    private static ArrayList<String> waitTask = new ArrayList<String>();
    private boolean cancelUpdate = false;
    /**
     * Captures the Looper of the thread that constructs the service, so every posted progress
     * callback runs on that thread rather than on a pool thread.
     */
    private android.os.Handler myHandler = new android.os.Handler(Looper.myLooper());

    /**
     * Returning null means the service cannot be bound and is used only through startService
     * intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent queues nothing and only returns the default start result.
        if (intent != null) {
            final String url = intent.getStringExtra(EXT_STRING_URL);
            final String fileStr = intent.getStringExtra(EXT_STRING_TAG_FILE);

            // Posted rather than called so listeners get the wait status on the handler thread, in
            // order with later status posts.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressUpdate(url, STATUS_WAIT, 0);
                }
            });
            // Added before downFile queues the job, so the job's check finds the URL unless
            // cancelDownload removed it in between.
            synchronized (waitTask) {
                waitTask.add(url);
            }
            downFile(url, fileStr);
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 文件下载
     */
    private void downFile(final String url, final String fileStr) {
        if (url != null) {
            mExecutorService.execute(new Runnable() {
                // Evaluated when the job object is created in onStartCommand, so a null fileStr
                // makes the File constructor throw there, on the calling thread.
                private File tempFile = new File(fileStr);
                private int percent = 0;

                @Override
                public void run() {
                    // Check and removal happen under one lock, so a racing cancelDownload either
                    // removes the URL first (the job then returns silently) or finds it gone and
                    // marks it in cancelTask instead.
                    synchronized (waitTask) {
                        if (!waitTask.contains(url))
                            return;
                        waitTask.remove(url);
                    }
                    try {
                        // Reports 0% before connecting, moving listeners from the wait status to
                        // downloading.
                        handlePercent(percent);
                        HttpClient httpClient = HttpsUtil.getNewHttpClient();
                        // Only spaces are percent-encoded; every other character in the URL is
                        // sent as given.
                        HttpGet httpGet = new HttpGet(url.replaceAll(" ", "%20"));
                        HttpResponse response = httpClient.execute(httpGet);
                        // Integer division keeps only 2xx codes: 200 / 100 = 2 passes, while 404 /
                        // 100 = 4 goes to handleError.
                        if (response.getStatusLine().getStatusCode() / 100 != 2) {
                            handleError();
                            return;
                        }
                        HttpEntity entity = response.getEntity();
                        // Can be -1 when the server sends no length; percent then comes out zero
                        // or negative, so the >= 1 check below never passes and no progress is
                        // posted until the finish.
                        final long length = entity.getContentLength();
                        InputStream is = entity.getContent();
                        if (is != null) {
                            // Any existing file is deleted and recreated so the output starts
                            // empty rather than appending to old content.
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            tempFile.createNewFile();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            FileOutputStream fos = new FileOutputStream(tempFile);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            long count = 0;
                            int read = -1;
                            byte[] buffer = new byte[1024];
                            int download_precent = 0;
                            // Cancellation is checked before every read, so a cancel takes effect
                            // after at most one more 1024-byte buffer.
                            while (!isCanceled(url) && (read = bis.read(buffer)) != -1) {
                                bos.write(buffer, 0, read);
                                count += read;
                                // Example: with length 2048, after the first 1024-byte read count
                                // is 1024 and percent is 1024 / 2048 * 100 = 50.
                                percent = (int) ((double) count / length * 100);
                                // Posts only when percent has risen by at least one point since
                                // the last post, limiting updates to about one hundred per
                                // download.
                                if (percent - download_precent >= 1) {
                                    download_precent = percent;
                                    handlePercent(percent);
                                }

                            }
                            if (!isCanceled(url)) {
                                myHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downlaodFinish(url, tempFile);
                                    }
                                });
                            } else {
                                // The URL is removed from cancelTask first so a later download of
                                // the same URL is not stopped by this old cancel.
                                resetCancel(url);
                                handleCancel();
                                tempFile.delete();

                            }
                            is.close();
                            bos.flush();
                            bos.close();
                            fos.flush();
                            fos.close();
                            bis.close();
                        }
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        handleError();
                    } catch (IOException e) {
                        e.printStackTrace();
                        handleError();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleError();
                    }

                }

                // If the job was cancelled when the error happened, it is reported as a cancel and
                // the file deleted; otherwise listeners get STATUS_ERROR with percent 0.
                private void handleError() {
                    if (isCanceled(url)) {
                        resetCancel(url);
                        handleCancel();
                        tempFile.delete();
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressUpdate(url, STATUS_ERROR, 0);
                            }
                        });
                    }
                }

                private void handleCancel() {
                    myHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            progressUpdate(url, STATUS_CANCEL, 0);
                        }
                    });
                }

                // The parameter shadows the field, so the posted runnable carries the value passed
                // in, not whatever the field holds when it runs.
                private void handlePercent(final int percent) {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressUpdate(url, STATUS_DOING, percent);
                        }
                    });
                }
            });
        }

    }

    protected void resetCancel(String url) {
        synchronized (cancelTask) {
            cancelTask.remove(url);
        }
    }

    /**
     * 取消下载
     */
    public static void cancelDownload(String url) {
        // Locks are always taken waitTask first, then cancelTask; other methods take only one of
        // them, so no two threads hold them in opposite order.
        if (url != null) {
            synchronized (waitTask) {
                // A waiting URL never started, so removing it is enough and the cancel is reported
                // right away on the caller's thread, not through the handler.
                if (waitTask.contains(url)) {
                    waitTask.remove(url);
                    progressUpdate(url, STATUS_CANCEL, 0);
                } else {
                    // Otherwise the URL is flagged for a running job; the entry stays until some
                    // job for that URL sees it and calls resetCancel.
                    synchronized (cancelTask) {
                        if (!cancelTask.contains(url)) {
                            cancelTask.add(url);
                        }
                    }
                }
            }
        }
    }

    /**
     * Polled by the download loop and by handleError on pool threads, hence the lock.
     */
    protected boolean isCanceled(String url) {
        synchronized (cancelTask) {
            return cancelTask.contains(url);
        }
    }

    /**
     * 是否加入下载任务等待队列
     */
    public static boolean isWaiting(String url) {
        synchronized (waitTask) {
            return waitTask.contains(url);
        }
    }

    /**
     * 下载完成
     */
    private void downlaodFinish(String url, File file) {
        // The finish update carries percent 1, not 100, so listeners must use the status, not the
        // percent, to detect completion.
        DownlaodFile.onFileDownloadUpdate(url, STATUS_FINISH, 1);
        DownlaodFile.onFileDownloadFinish(url, file);
    }

    /**
     * 通知下载进度
     */
    private static void progressUpdate(String url, int status, int percent) {
        // Static so that cancelDownload, which has no instance, can report a cancel through the
        // same DownlaodFile call.
        DownlaodFile.onFileDownloadUpdate(url, status, percent);
    }
}
