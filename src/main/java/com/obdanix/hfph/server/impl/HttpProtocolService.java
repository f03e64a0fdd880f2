/*
 * Runs HTTP requests on a fixed pool of five worker threads and reports each outcome back through
 * a Handler to a RequestResult. sendProtocol picks the HttpRequest call from the webConnType2
 * string, reads the reply into a string, and either delivers it raw or maps it with Jackson to the
 * class from ProtocolType. Each outcome becomes a Message whose what code selects the callback,
 * and the static isCanceled flag, shared by all requests, suppresses delivery after cancel().
 * Because sendProtocol clears that flag, a new request re-enables delivery for earlier requests
 * still running.
 */
package com.obdanix.hfph.server.impl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.server.HttpRequest;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.util.ToastUtil;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 提交数据到服务器
 */
public class HttpProtocolService {
    /**
     * Message codes read by the Handler: SEND_SUCCESS (10) calls onSuccess, SEND_FAILED (20) and
     * SEND_RECEIVE_ERROR (30) both call onFailure, SEND_EXCEPTION (40) calls OnErrorResult.
     */
    public final static int SEND_SUCCESS = 10;
    public final static int SEND_FAILED = 10 * 2;
    public final static int SEND_RECEIVE_ERROR = 10 * 3;
    public final static int SEND_EXCEPTION = 10 * 4;
    private static final int MAX_HTTP_THREAD_COUNT = 5;

    /**
     * Shared by all calls; at most five requests run at once and the rest wait in the pool's
     * queue.
     */
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_HTTP_THREAD_COUNT); //线程连接池

    /**
     * One flag for every request: cancel() sets it and the next sendProtocol clears it, so it
     * cannot target a single request.
     */
    private static boolean isCanceled = false;

    @SuppressLint("HandlerLeak")
    public static void sendProtocol(final String WebConnType, final Object pram, final String webConnType2, final ProtocolType type, final RequestResult requestResult) {

        // A fresh mapper per call, so the configure call below affects only this request.
        final ObjectMapper oMapper = new ObjectMapper();
        isCanceled = false;
        // The no-argument Handler binds to the calling thread's Looper, so callbacks run on that
        // thread; a thread without a Looper makes this constructor throw.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // With a null requestResult the reply is still fetched and parsed, but the outcome
                // is discarded.
                if (requestResult != null) {
                    switch (msg.what) {
                        case SEND_SUCCESS:
                            requestResult.onSuccess(msg.obj);
                            break;
                        case SEND_FAILED:
                            requestResult.onFailure((CharSequence) msg.obj);
                            break;
                        case SEND_RECEIVE_ERROR:
                            requestResult.onFailure((CharSequence) msg.obj);
                            break;
                        case SEND_EXCEPTION:
                            // msg.obj is null when the exception had no message, so OnErrorResult
                            // may receive null.
                            requestResult.OnErrorResult((CharSequence) msg.obj);
                            break;
                    }

                }
            }

        };

        mExecutorService.execute(new Runnable() {
            public void run() {
                try {

                    InputStream in = null;
                    // isReturn false skips the result-code check; isString true skips JSON parsing
                    // entirely.
                    boolean isReturn = true;
                    boolean isString = false;
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    // Checked once before the network call; a cancel during the call is caught by
                    // the second check before sendMessage.
                    if (!isCanceled) {
                        ToastUtil.print("isInterrupt 正常运行！");
                        // A null webConnType2 throws here and is reported as SEND_EXCEPTION; an
                        // unrecognized value matches no branch and leaves in as null before it is
                        // read.
                        if (webConnType2.equals("POST")) {
                            in = HttpRequest.POST(WebConnType, pram);
                        } else if (webConnType2.equals("GET")) {
                            in = HttpRequest.GET(WebConnType, pram);
                        } else if (webConnType2.equals("postLongTimeout")) {

                            in = HttpRequest.postLongTimeOut(WebConnType, pram);
                        } else if (webConnType2.equals("file")) {
                            in = HttpRequest.postImage(WebConnType, pram);
                        } else if (webConnType2.equals("filephoto")) {
                            in = HttpRequest.uploadFile(WebConnType, pram);
                        } else if (webConnType2.equals("GETWITHOUTRESULT")) {
                            // The reply is still mapped to type.getCls(), but result == 0 is not
                            // required.
                            isReturn = false;
                            in = HttpRequest.GET(WebConnType, pram);
                        } else if (webConnType2.equals("postSign")) {
                            in = HttpRequest.postSign(WebConnType, pram);

                        } else if (webConnType2.equals("getString")) {
                            // Uses HttpRequest.GET_WITHOUR_TOKEN and delivers the raw body as a
                            // String with SEND_SUCCESS.
                            isString = true;
                            in = HttpRequest.GET_WITHOUR_TOKEN(WebConnType, pram);
                        } else if (webConnType2.equals("postWavFile")) {
                            in = HttpRequest.postWavFile(WebConnType, pram);

                        }

                        String json = HttpRequest.InputStreamTOString(in);

                        ToastUtil.print("json----------------" + json);
                        // Replaces the Message and Bundle created above; the Bundle stays empty.
                        msg = new Message();
                        data = new Bundle();
                        if (isString) {
                            msg.what = SEND_SUCCESS;
                            msg.obj = json;
                        } else {
                            // Parsed for every non-string reply, so a body that is not a JSON
                            // object throws and becomes SEND_EXCEPTION, even on the isReturn-false
                            // path.
                            JSONObject jsonObject = new JSONObject(json);
                            if (!isReturn) {
                                // Here the mapper keeps Jackson's default
                                // FAIL_ON_UNKNOWN_PROPERTIES, so an extra key fails unless the
                                // target class ignores unknown properties, as the shown result
                                // types do.
                                Object t = oMapper.readValue(json, type.getCls());
                                msg.what = SEND_SUCCESS;
                                msg.obj = t;
                            } else {
                                // Example: {"result":0,...} is mapped to type.getCls() and sent as
                                // SEND_SUCCESS; {"result":1,"msg":"busy"} sends "busy" as
                                // SEND_RECEIVE_ERROR; a missing result or msg key throws and
                                // becomes SEND_EXCEPTION.
                                if (jsonObject.getInt("result") == 0) {
                                    // Lets the success reply carry keys such as result and msg
                                    // that the target class may not declare.
                                    oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                                    Object t = oMapper.readValue(json, type.getCls());
                                    msg.what = SEND_SUCCESS;
                                    msg.obj = t;
                                } else {
                                    msg.what = SEND_RECEIVE_ERROR;
                                    msg.obj = jsonObject.getString("msg");
                                }
                            }

                        }

                        msg.setData(data);
                        // Dropped if cancel() ran meanwhile; the RequestResult then gets no
                        // callback at all.
                        if (!isCanceled)
                            handler.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.print("isInterrupt 中断运行！");

                    // Failures in the request, the JSON parse or the Jackson mapping all end up
                    // here.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    msg.what = SEND_EXCEPTION;
                    msg.setData(data);
                    // When the exception has no message, obj stays null.
                    if (e.getMessage() != null) {
                        msg.obj = e.getMessage();
                    } else {
                        e.printStackTrace();
                    }
                    if (!isCanceled)
                        handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only suppresses delivery; requests already on the pool keep running, and the next
     * sendProtocol clears the flag again.
     */
    public static void cancel() {
        isCanceled = true;
    }

}
