/*
 * Settings menu in which onClick routes each row or button by view id to a start method that
 * either opens another screen or builds a confirmation dialog. Every dialog builder reassigns the
 * single dialog field, and each confirm listener dismisses through that field, so it refers to the
 * dialog just shown. Version checking registers with the update SDK and reacts in its callback.
 * Clearing the cache deletes the WebView databases, and exit wipes cache, preferences and
 * databases before asking the application to exit.
 */
package com.obdanix.hfph.ui.setting.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.obdanix.hfph.R;
import com.obdanix.hfph.app.BaseApplication;
import com.obdanix.hfph.base.BaseBackActivity;
import com.obdanix.hfph.util.AlertDialog;
import com.obdanix.hfph.util.FileUitl;
import com.obdanix.hfph.util.StrUtil;
import com.obdanix.hfph.util.ToastUtil;

import org.json.JSONObject;

public class SettingMainActivity extends BaseBackActivity implements View.OnClickListener{

    private LinearLayout ll_current_version,ll_feedback,ll_clear_cache,ll_disclaimer,ll_push_notification,ll_about_us;
    private Button bt_confirm;

    /**
     * Shared by the update, clear-cache and exit dialogs; whichever was built last is the one the
     * listeners and exit dismiss.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.setting_main_layout);

        findView();
        init();
    }

    private void findView() {
        ll_current_version = (LinearLayout) findViewById(R.id.ll_current_version);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
        ll_disclaimer = (LinearLayout) findViewById(R.id.ll_disclaimer);
        ll_push_notification = (LinearLayout) findViewById(R.id.ll_push_notification);
        ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
    }

    private void init(){
        setTopTitle(R.string.setting);
        hiddenTopSearchBox();
        hiddenTopSearch();
        hiddenTopRightText();
        setTopBack();

        // The push-notification row is hidden but still gets a listener below, so its onClick
        // branch would work if the row were made visible.
        ll_push_notification.setVisibility(View.GONE);

        ll_current_version.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_disclaimer.setOnClickListener(this);
        ll_push_notification.setOnClickListener(this);
        ll_about_us.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                startConfirm();
                break;
            case R.id.ll_current_version:
                startCurrentVersion();
                break;
            case R.id.ll_feedback:
                startFeedback();
                break;
            case R.id.ll_clear_cache:
                startClearCache();
                break;
            case R.id.ll_push_notification:
                startPushNotification();
                break;
            case R.id.ll_about_us:
                startAboutUs();
                break;
            case R.id.ll_disclaimer:
                startDisclaimer();
                break;
            default:
                break;
        }
    }

    private void startCurrentVersion() {

        // Both registrations run on every tap of the version row, and the update check answers
        // through the listener with either a dialog or a toast.
        PgyCrashManager.register(this, BaseApplication.appId);
        PgyUpdateManager.register(this,BaseApplication.appId,new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(String result) {

                String downloadURL = "";
                String versionName = "";
                String releaseNote = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The data field is read as a string and parsed again as its own JSON object.
                    // optString gives an empty string for absent keys, so missing fields become
                    // empty text instead of null.
                    JSONObject jsonData = new JSONObject(jsonObject.optString("data"));
                    downloadURL = jsonData.optString("downloadURL");
                    jsonData.optString("versionCode");
                    versionName = jsonData.optString("versionName");
                    jsonData.optString("appUrl");
                    releaseNote = jsonData.optString("releaseNote");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing failed or the URL is blank, no dialog appears, so a malformed
                // response gives no feedback at all.
                if (downloadURL!=null && !StrUtil.isBlank(downloadURL)) {
                    // Copied to a final local so the anonymous click listener can capture it.
                    final String downUrl = downloadURL;

                    String localVersion = getVersion();
                    // For example, local 1.0, latest 1.2 and note "fixes" give three lines, local
                    // version 1.0, latest version 1.2 and upgrade content fixes, each after its
                    // Chinese label.
                    String versionContent = "本地版本:{localVersion}\n最新版本:{newVersion}\n升级内容:{content}".replace("{localVersion}",localVersion).replace("{newVersion}",versionName).replace("{content}",releaseNote);
                    dialog = new AlertDialog(getActivity(), R.drawable.alert_currentversion_icon, getResources().getString(R.string.current_version), versionContent, "确定", "取消", 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The download starts before the dialog is dismissed, and
                            // startDownloadTask receives the URL captured above.
                            startDownloadTask(getActivity(), downUrl);
                            dialog.dismiss();
                        }
                    }, R.style.dialog);
                    dialog.show();
                }

            }

            @Override
            public String getStringForResource(int resourceID) {
                return super.getStringForResource(resourceID);
            }

            @Override
            public void onNoUpdateAvailable() {
                // Reports the version from StrUtil.getVersion, not from this class's getVersion.
                ToastUtil.show(getActivity(),"当前版本："+ StrUtil.getVersion(getActivity()));
            }
        });

    }

    private void startFeedback() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    private void startClearCache() {
        // The confirmation is built first, and the databases are deleted only when the user
        // confirms.
        dialog = new AlertDialog(getActivity(), R.drawable.alert_clearcache_icon, getResources().getString(R.string.clear_cache), getResources().getString(R.string.alert_clear_cache), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
                dialog.dismiss();
            }
        }, R.style.dialog);
        dialog.show();
    }

    private void clearCache(){
        // deleteDatabase returns false when a file is absent and that result is ignored, so the
        // success toast appears even if nothing was removed.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        ToastUtil.show(getActivity(), "成功清除");
    }

    private void startDisclaimer() {
        startActivity(new Intent(getActivity(), DisclaimerActivity.class));
    }
    private void startPushNotification() {
        startActivity(new Intent(getActivity(), PushNotificationActivity.class));
    }
    private void startAboutUs() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    private void startConfirm(){
        dialog = new AlertDialog(getActivity(), R.drawable.dialog_alert_icon, getResources().getString(R.string.exit), getResources().getString(R.string.alert_exit), "确定", "取消", 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other dialogs, this listener does not dismiss; exit does that after
                // the cleanup.
                exit();
            }
        }, R.style.dialog);
        dialog.show();

    }

    private void exit(){
        // Cleanup runs before the application exit call, and the current time is passed to
        // clearCacheFolder as its second argument.
        FileUitl.clearCacheFolder(getCacheDir(), System.currentTimeMillis());
        FileUitl.cleanSharedPreference(getActivity());
        FileUitl.cleanDatabases(getActivity());
        BaseApplication.getInstance().exit(getActivity());
        // The check avoids dismissing a dialog that is no longer showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }
}
