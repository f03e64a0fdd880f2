/*
 * Turns a parameter object into an HTTP request over HttpURLConnection and returns the response
 * body stream. readFields reads each declared non-static field through its public getter. toForm
 * URL-encodes those values for GET queries and form posts, and postMultipart writes them as
 * multipart parts, streaming any File value. Every public method is a thin wrapper that picks one
 * of these three paths and a read timeout. The caller owns the returned stream.
 */
package com.obdanix.hfph.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络请求：发送对象的字段经反射(getter)取值，作为表单参数提交
 */
public class HttpRequest {

    /**
     * Connect timeout in milliseconds, which open applies to every request. Reads wait 20 s for
     * GET and form posts, and 60 s for postLongTimeOut and every multipart upload.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;
    private static final int LONG_TIMEOUT = 60000;

    public static InputStream GET(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        String query = toForm(param);
        if (query.length() > 0) {
            // For example, a DetailsSend with itemid 5 adds "?itemid=5", or "&itemid=5" if the URL
            // already holds a query. An empty query leaves the URL unchanged.
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(url, READ_TIMEOUT);
        conn.setRequestMethod("GET");
        // getInputStream sends the request and throws IOException for an error status. The caller
        // must close the stream, as InputStreamTOString does.
        return conn.getInputStream();
    }

    /**
     * 不带令牌的GET
     */
    public static InputStream GET_WITHOUR_TOKEN(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        // Sends exactly the same request as GET; no token or header is handled here.
        return GET(url, param);
    }

    public static InputStream POST(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postForm(url, param, READ_TIMEOUT);
    }

    public static InputStream postLongTimeOut(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postForm(url, param, LONG_TIMEOUT);
    }

    public static InputStream postSign(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        // Uses the same form post and timeout as POST.
        return postForm(url, param, READ_TIMEOUT);
    }

    public static InputStream postImage(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        // This method and the four multipart wrappers below all call postMultipart, so they differ
        // only in name.
        return postMultipart(url, param);
    }

    public static InputStream uploadFile(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postMultipart(url, param);
    }

    public static InputStream postMoreFile(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postMultipart(url, param);
    }

    public static InputStream postTaskFile(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postMultipart(url, param);
    }

    public static InputStream postWavFile(String url, Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, InstantiationException, IllegalAccessException, JSONException {
        return postMultipart(url, param);
    }

    /**
     * 按UTF-8读出全部内容并关闭流
     */
    public static String InputStreamTOString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads is not corrupted.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private static HttpURLConnection open(String url, int readTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(readTimeout);
        // Caching is turned off so that repeated calls reach the server.
        conn.setUseCaches(false);
        return conn;
    }

    private static InputStream postForm(String url, Object param, int readTimeout) throws IOException,
            InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The body is built before the connection is opened, so a reflection error leaves no
        // connection behind.
        byte[] body = toForm(param).getBytes("UTF-8");
        HttpURLConnection conn = open(url, readTimeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The declared length must equal the number of bytes written, and it must be set before
        // getOutputStream is called.
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream os = conn.getOutputStream();
        os.write(body);
        os.close();
        return conn.getInputStream();
    }

    /**
     * 文件类字段作为文件上传，其余字段作为普通表单项
     */
    private static InputStream postMultipart(String url, Object param) throws IOException,
            InvocationTargetException, NoSuchMethodException, IllegalAccessException {
        // The boundary only has to be absent from the part data; the time suffix makes it differ
        // from call to call.
        String boundary = "----hfph" + System.currentTimeMillis();
        HttpURLConnection conn = open(url, LONG_TIMEOUT);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream os = conn.getOutputStream();
        // Parts follow the readFields order; null fields were already dropped and produce no part.
        for (Map.Entry<String, Object> entry : readFields(param).entrySet()) {
            Object value = entry.getValue();
            os.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            // A File becomes a file part named after the field, carrying the file's own name and a
            // generic binary content type. Its bytes are copied in 4096-byte chunks.
            if (value instanceof File) {
                File file = (File) value;
                os.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                FileInputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                in.close();
            } else {
                // Any other value is written as text through string concatenation, so its toString
                // becomes the part body.
                os.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + value).getBytes("UTF-8"));
            }
            // Each part ends with CRLF before the next boundary line.
            os.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary with the trailing "--" marks the end of the multipart body.
        os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        os.close();
        return conn.getInputStream();
    }

    /**
     * Joins key=value pairs with '&', URL-encoding both sides as UTF-8. An object with no non-null
     * fields yields an empty string.
     */
    private static String toForm(Object param) throws IOException, InvocationTargetException,
            NoSuchMethodException, IllegalAccessException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : readFields(param).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // URLEncoder turns a space into '+' and characters such as '&' or Chinese text into
            // %XX escapes, so content "a b" is sent as content=a+b. String.valueOf prints
            // non-String values through their toString.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * 通过getter读取发送对象声明的字段，空值不发送
     */
    private static Map<String, Object> readFields(Object param) throws InvocationTargetException,
            NoSuchMethodException, IllegalAccessException {
        // LinkedHashMap keeps the order in which the fields were listed, and that order becomes
        // the parameter order in the request.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (param == null) {
            return map;
        }
        // Only fields declared on the object's own class are read, so fields inherited from a
        // superclass are not sent.
        for (Field field : param.getClass().getDeclaredFields()) {
            // Static and synthetic fields are skipped; they are not request parameters and need no
            // getter.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            String name = field.getName();
            // Field itemid maps to getItemid and addtime_ maps to getAddtime_. getMethod finds
            // only public methods, so a missing or non-public getter throws NoSuchMethodException.
            Method getter = param.getClass().getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
            Object value = getter.invoke(param);
            // Only null is skipped; an empty string is still sent as a key with no value.
            if (value != null) {
                map.put(name, value);
            }
        }
        return map;
    }
}
