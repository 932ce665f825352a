package com.elrara.libs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrara.libs.config.AppConfig;
import com.infra.lib.common.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET request to the server. The query is the added params plus appId from AppConfig. The
 * request runs on a shared background thread; the callback parses there and hears the outcome on
 * the main thread.
 */
public class HttpRequest {

    static final String TAG = "HttpRequest";

    static final int TIMEOUT_MS = 10000;

    /**
     * A cached pool: each send reuses an idle thread or starts a new one, so requests run side by
     * side.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newCachedThreadPool(new RequestThreadFactory());

    private final String url;
    private final RequestCallback<?> callback;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    private HttpRequest(String url, RequestCallback<?> callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * The context is the caller's screen or application; the request itself needs nothing from it.
     */
    public static HttpRequest create(Context context, String url, RequestCallback<?> callback) {
        return new HttpRequest(url, callback);
    }

    /**
     * A null value is sent as an empty string. Adding a key again replaces its value.
     */
    public HttpRequest addParam(String key, String value) {
        // The map keeps insertion order, so params appear in the query in the order they were
        // added.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public void send() {
        String fullUrl = buildUrl();
        LogUtil.log(TAG, "GET " + fullUrl);
        EXECUTOR.execute(newTask(fullUrl, callback));
    }

    private static <T> RequestTask<T> newTask(String fullUrl, RequestCallback<T> callback) {
        // The handler is bound to the main looper, whatever thread calls send().
        return new RequestTask<T>(fullUrl, callback, new Handler(Looper.getMainLooper()));
    }

    /**
     * The URL with the params and appId as a UTF-8 encoded query, e.g.
     * "http://host/v1/x.json?id=12&appId=1006". A URL that has a query already goes on with "&".
     */
    String buildUrl() {
        // A copy, so appId is not added to params and buildUrl can run more than once.
        Map<String, String> query = new LinkedHashMap<String, String>(params);
        // An appId added as a param takes priority over the one from AppConfig.
        if (!query.containsKey("appId") && AppConfig.appId != null) {
            query.put("appId", AppConfig.appId);
        }

        StringBuilder sb = new StringBuilder(url);
        // The first pair gets "?" unless the URL already has a query; every later pair gets "&".
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : query.entrySet()) {
            sb.append(separator);
            // Keys and values are both encoded: a space becomes "+" and "&" becomes "%26".
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform has UTF-8.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the body of a GET as UTF-8 text. Any code but 200 is an IOException.
     */
    static String get(String fullUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");

            int code = connection.getResponseCode();
            // Only 200 passes; 201 and 204 count as failures too.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }

            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // disconnect runs even when the code check or the read throws.
            connection.disconnect();
        }
    }
}
