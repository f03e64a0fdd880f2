/*
 * Builds an Apache HttpClient whose pooled connection manager knows only the plain http scheme.
 * The client picks up proxy and other settings from JVM system properties. Each call creates a
 * fresh client with its own pool.
 */
package com.obdanix.hfph.server;

import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 下载用的HttpClient，按系统属性(含代理)配置。
 * 只注册http：android.jar自带的旧版org.apache.http.conn.ssl类与HttpClient 4.5的SSL工厂冲突。
 */
public class HttpsUtil {

    public static HttpClient getNewHttpClient() {
        // No factory is registered for https, so a request to an https URL through this client
        // fails when it connects.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        return HttpClientBuilder.create().useSystemProperties()
                .setConnectionManager(new PoolingHttpClientConnectionManager(registry)).build();
    }
}
