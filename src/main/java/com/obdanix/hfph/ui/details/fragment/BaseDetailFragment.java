/*
 * Base class for framework fragments on detail screens: onCreate prepares the shared image loader
 * and detail display options, and helper methods start activities, show or hide one reused
 * progress dialog, and send protocol requests. sendRequest passes the request to
 * ProtocolService.sendProtocol and, when that returns without throwing, records the RequestResult
 * in BaseDetailsActivity.getRequestResult keyed by ProtocolType. Other code reads that record back
 * through getResult. The static fields are shared by every instance and are not set in this class.
 */
package com.obdanix.hfph.ui.details.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.server.impl.ProtocolService;
import com.obdanix.hfph.ui.details.BaseDetailsActivity;
import com.obdanix.hfph.util.ImageUtil;

import java.lang.reflect.InvocationTargetException;

public class BaseDetailFragment extends Fragment {

    public ImageLoader mLoader;
    public DisplayImageOptions mOptions;

    public SharedPreferences mSharedPreferences;

    public static String langString;

    public static String serverUrl = "";

    public static String token;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoader = ImageLoader.getInstance();
        mOptions = ImageUtil.getDisplayDetailedOptions();

    }

    /**
     * setFlags replaces the whole flag set instead of adding to it, so the intent leaves with
     * FLAG_ACTIVITY_CLEAR_TOP only, and the same holds in the two overloads below.
     */
    public void JumpToActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    public void JumpToActivity(Class<?> cls, Bundle paramBundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null bundle is allowed and simply adds no extras.
        if (paramBundle != null)
            intent.putExtras(paramBundle);
        this.startActivity(intent);
    }

    public void JumpToActivityForResult(Class<?> cls, Bundle paramBundle,
            int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (paramBundle != null)
            intent.putExtras(paramBundle);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 保存已经触发的查询任务
     * 
     * @param requestResult
     * @param requestTypeValue
     */
    public static void setRequestResult(RequestResult requestResult,
            ProtocolType requestTypeValue) {
        // Entries are keyed by request type, so recording a second request of the same
        // ProtocolType replaces the first one's result.
        BaseDetailsActivity.getRequestResult.put(requestTypeValue,
                requestResult);
    }

    /**
     * 调入已经触发的查询任务
     * 
     * @param requestTypeValue
     */
    public static RequestResult getResult(ProtocolType requestTypeValue) {
        return BaseDetailsActivity.getRequestResult.get(requestTypeValue);
    }

    /**
     * 发送请求
     * 
     * @param clazzName
     * @param request
     * @param methodName
     * @param type // 任务类型
     */
    public void sendRequest(String clazzName, Object request,
            String methodName, ProtocolType type, RequestResult requestResult) {
        try {
            // The result is recorded only after sendProtocol returns; if any of the four caught
            // exceptions is thrown, the stack trace is printed and nothing is recorded for this
            // type.
            ProtocolService.sendProtocol(clazzName, request, methodName, type);
            /**
             * 记录已触发的查询任务
             */
            setRequestResult(requestResult, type);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启提示进度条
     * 
     * @param loadText
     */
    protected void showProgBar(String loadText) {

        // The dialog is created on the first call and then reused, so later calls only change its
        // title and show it again.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(loadText);
        progressDialog.show();
    }

    /**
     * 关闭提示进度条
     */
    protected void hideProgBar() {
        // Does nothing if showProgBar was never called or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
