// Stand-in for the afinal library's FinalHttp: asynchronous HTTP requests over HttpURLConnection
// (PATCH, which HttpURLConnection refuses, goes through java.net.http), both through the JVM's proxy settings.
// The request runs on a background thread; the AjaxCallBack methods are posted to the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 10 * 1000;

	public void addHeader(String header, String value) {
		headers.put(header, value);
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send("GET", url, null, null, callBack);
	}

	public <T> void post(String url, AjaxCallBack<T> callBack) {
		send("POST", url, null, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("POST", url, null, params, callBack);
	}

	public <T> void post(String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
		send("POST", url, contentType, entity, callBack);
	}

	public <T> void patch(String url, AjaxCallBack<T> callBack) {
		send("PATCH", url, null, null, callBack);
	}

	public <T> void patch(String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
		send("PATCH", url, contentType, entity, callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void send(final String method, final String url, final String contentType, final Object body,
			final AjaxCallBack<T> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		final int requestTimeout = timeout;
		EXECUTOR.execute(() -> {
			handler.post(() -> callBack.onStart());
			try {
				String type = contentType;
				byte[] data = null;
				if (body instanceof AjaxParams) {
					type = ((AjaxParams) body).getContentType();
					data = ((AjaxParams) body).getBody();
				} else if (body instanceof HttpEntity) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					((HttpEntity) body).writeTo(out);
					data = out.toByteArray();
				}
				final Object[] answer = "PATCH".equals(method)
						? sendByHttpClient(method, encodeUrl(url), type, data, requestHeaders, requestTimeout)
						: sendByConnection(method, encodeUrl(url), type, data, requestHeaders, requestTimeout);
				final int status = (Integer) answer[0];
				final String text = (String) answer[1];
				final long length = (Long) answer[2];
				handler.post(() -> {
					// Called once, after the whole body is read, with count and current both equal
					// to the body length. afinal calls it repeatedly during the download when
					// progress is enabled.
					callBack.onLoading(length, length);
					if (status < 300) {
						callBack.onSuccess((T) text);
					} else {
						callBack.onFailure(new IOException("HTTP " + status), status, text);
					}
				});
			} catch (final Exception e) {
				handler.post(() -> callBack.onFailure(e, 0, e.getMessage()));
			}
		});
	}

	/** Percent-encodes (UTF-8) the spaces and non-ASCII characters of url, as Android's HTTP stack does. */
	private static String encodeUrl(String url) {
		StringBuilder out = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if (b <= ' ' || b == 0x7f) {
				out.append('%').append(String.format("%02X", b & 0xff));
			} else {
				out.append((char) b);
			}
		}
		return out.toString();
	}

	/** Returns {status, body text, body length}. */
	private static Object[] sendByConnection(String method, String url, String contentType, byte[] data,
			Map<String, String> headers, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			for (Map.Entry<String, String> e : headers.entrySet()) {
				conn.setRequestProperty(e.getKey(), e.getValue());
			}
			if (contentType != null) {
				conn.setRequestProperty("Content-Type", contentType);
			}
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(data == null ? new byte[0] : data);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] bytes = new byte[0];
			if (in != null) {
				bytes = readAll(in);
			}
			return new Object[] { status, decode(bytes, conn.getContentType()), (long) bytes.length };
		} finally {
			conn.disconnect();
		}
	}

	private static Object[] sendByHttpClient(String method, String url, String contentType, byte[] data,
			Map<String, String> headers, int timeout) throws IOException, InterruptedException {
		HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
				.proxy(ProxySelector.getDefault()).connectTimeout(Duration.ofMillis(timeout)).build();
		HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofMillis(timeout))
				.method(method, data == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(data));
		for (Map.Entry<String, String> e : headers.entrySet()) {
			builder.header(e.getKey(), e.getValue());
		}
		if (contentType != null) {
			builder.header("Content-Type", contentType);
		}
		HttpResponse<byte[]> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
		byte[] bytes = response.body();
		return new Object[] { response.statusCode(),
				decode(bytes, response.headers().firstValue("Content-Type").orElse(null)), (long) bytes.length };
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String decode(byte[] bytes, String contentType) throws IOException {
		String charset = "UTF-8";
		if (contentType != null && contentType.toLowerCase().contains("charset=")) {
			charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim().replace("\"", "");
		}
		return new String(bytes, charset);
	}
}
