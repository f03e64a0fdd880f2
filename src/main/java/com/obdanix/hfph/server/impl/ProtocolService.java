/*
 * Runs HTTP requests on a five-thread pool and hands each outcome back as a Message to a static
 * Handler, which calls the RequestResult that BaseDetailsActivity.getResult returns for the
 * request's ProtocolType. The request runnable picks an HttpRequest call from the method string
 * and reads the response into a string. It posts what code 10 with that string on success, 20 when
 * interrupted, or 40 on a null stream or a caught error. The type always travels in the message
 * bundle under "type" so the handler can find the callback. One isInterrupt flag is shared by all
 * requests: set through isInterrupt(boolean), it makes the next request to start skip its network
 * call, and the interrupt and error paths reset it to false.
 */
package com.obdanix.hfph.server.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.server.HttpRequest;
import com.obdanix.hfph.server.RequestResult;
import com.obdanix.hfph.server.SendProtocolImpl;
import com.obdanix.hfph.ui.details.BaseDetailsActivity;
import com.obdanix.hfph.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ProtocolService {

    /**
     * Fixed pool: at most five requests run at once, and later ones wait in the executor's queue
     * in submission order.
     */
    static ExecutorService mExecutorService = Executors.newFixedThreadPool(5);

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first loads this class, and every callback runs on that thread.
     */
    final static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Codes 10 and 40 are posted below; 20 and 30 both route to onFailure, while 40 routes
            // to OnErrorResult, so the code chosen by the sender decides which callback method
            // runs.
            switch (msg.what) {
                case 10:
                    // The callback is looked up when the message is handled, not when the request
                    // was sent, so whichever RequestResult is registered for the type at that
                    // moment receives the result.
                    RequestResult result = BaseDetailsActivity.getResult(((ProtocolType) data.getSerializable("type")));
                    result.onSuccess(msg.obj);
                    break;
                case 20:
                    BaseDetailsActivity.getResult(((ProtocolType) data.getSerializable("type"))).onFailure((CharSequence) msg.obj);
                    break;
                case 30:
                    BaseDetailsActivity.getResult(((ProtocolType) data.getSerializable("type"))).onFailure((CharSequence) msg.obj);
                    break;
                case 40:
                    BaseDetailsActivity.getResult(((ProtocolType) data.getSerializable("type"))).OnErrorResult((CharSequence) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public static SendProtocolImpl sendProtocolImpl = new SendProtocolImpl() {
        // One flag for every request made through this instance; setting it true makes the next
        // runnable to start on the pool report code 20 instead of sending, and that runnable
        // clears it again.
        boolean isInterrupt = false;
        private ObjectMapper oMapper = new ObjectMapper();

        @Override
        public void sendProtocol(final String protocol, final Object pram, final String method, final ProtocolType type) {

            // The network call runs off the calling thread; results come back only through handler
            // messages, never as a return value.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    // Created before the try so that each catch can attach it; every throwing call
                    // sits after putSerializable, so the type is always in the bundle when a catch
                    // sends it.
                    Bundle bundle = new Bundle();
                    try {
                        if (!isInterrupt) {
                            bundle.putSerializable("type", type);
                            // Method names are matched exactly and case-sensitively; an unmatched
                            // name leaves is null and falls into the "server error" path below
                            // with code 40.
                            if (method.equals("GET"))
                                is = HttpRequest.GET(protocol, pram);
                            else if (method.equals("POST"))
                                is = HttpRequest.POST(protocol, pram);
                            else if (method.equals("postLongTimeout")) {
                                is = HttpRequest.postLongTimeOut(protocol, pram);
                            } else if (method.equals("file")) {
                                is = HttpRequest.postImage(protocol, pram);
                            } else if (method.equals("filephoto")) {
                                is = HttpRequest.uploadFile(protocol, pram);
                            } else if (method.equals("morefile")) {
                                is = HttpRequest.postMoreFile(protocol, pram);
                            } else if (method.equals("postSign")) {
                                is = HttpRequest.postSign(protocol, pram);
                            } else if (method.equals("postTaskFile")) {
                                is = HttpRequest.postTaskFile(protocol, pram);
                            }
                            // A null stream means either no method name matched or the HttpRequest
                            // call returned null; both are reported as OnErrorResult with the text
                            // "server error".
                            if (is == null) {
                                ToastUtil.print("server error");
                                sendProtocolImpl.isInterrupt(false);
                                Message msg = new Message();
                                msg.what = 40;
                                msg.setData(bundle);
                                msg.obj = "server error";
                                handler.sendMessage(msg);
                            } else {
                                // The whole body is read into one string and passed unparsed as
                                // msg.obj, so parsing is left to the onSuccess callback.
                                String jsonString = HttpRequest.InputStreamTOString(is);
                                ToastUtil.print("json----------------" + jsonString);
                                final Message msg = new Message();
                                msg.what = 10;
                                msg.obj = jsonString;
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        } else {
                            // Interrupted path: no request is sent, the flag is cleared so only
                            // one request is skipped per isInterrupt(true), and onFailure receives
                            // an empty string.
                            ToastUtil.print("isInterrupt ");
                            bundle.putSerializable("type", type);
                            sendProtocolImpl.isInterrupt(false);
                            Message msg = new Message();
                            msg.what = 20;
                            msg.obj = "";
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        ToastUtil.print("IllegalArgumentException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (ConnectTimeoutException e1) {
                        e1.printStackTrace();
                        ToastUtil.print("timeout");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.print("IOException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        ToastUtil.print("InvocationTargetException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        ToastUtil.print("NoSuchMethodException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        ToastUtil.print("InstantiationException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        ToastUtil.print("IllegalAccessException");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.print("json Exception");
                        sendProtocolImpl.isInterrupt(false);
                        Message msg = new Message();
                        msg.what = 40;
                        msg.setData(bundle);
                        msg.obj = "";
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        // Sets the shared flag checked at the start of each later request runnable.
        @Override
        public void isInterrupt(boolean isinterrupt) {
            this.isInterrupt = isinterrupt;
        }
    };

    /**
     * Returns at once after queuing the request; the outcome arrives later through the
     * RequestResult registered for type.
     */
    public static void sendProtocol(String protocol, Object pram, String method,
                                    ProtocolType type) throws InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException {
        sendProtocolImpl.sendProtocol(protocol, pram, method, type);
    }
}
