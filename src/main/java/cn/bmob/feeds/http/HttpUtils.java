/*
 * Each getHttpUtil call makes a one-shot request object, and httpPost runs it. httpPost starts a
 * new thread, writes the params as a UTF-8 body, reads the whole response and hands the result to
 * the shared MAIN handler. Callers tell a network failure from an HTTP status by the code 0.
 */
package cn.bmob.feeds.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One POST of JSON params to the feed service. The request runs on its own thread; the callback
 * gets the HTTP code and body on the main thread, or code 0 and the error message.
 */
public class HttpUtils {
    /**
     * One handler on the main looper, shared by all requests, so callbacks run on the UI thread
     * whichever worker posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final String mParams;
    private final IHttpCallback mCallback;

    private HttpUtils(String url, String params, IHttpCallback callback) {
        mUrl = url;
        mParams = params;
        mCallback = callback;
    }

    public static HttpUtils getHttpUtil(String url, String params, IHttpCallback callback) {
        return new HttpUtils(url, params, callback);
    }

    /**
     * Each call opens its own connection on a new thread and delivers exactly one callback.
     */
    public void httpPost() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                    // Connect and read each give up after ten seconds; the timeout exception ends
                    // in the catch as code 0.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(mParams.getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream, where
                    // getInputStream would throw; getErrorStream may give null, which leaves the
                    // body empty.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            bytes.write(buf, 0, n);
                        }
                        in.close();
                    }
                    conn.disconnect();
                    // Decoded as UTF-8 whatever charset the response declares.
                    body = bytes.toString("UTF-8");
                } catch (Exception e) {
                    code = 0;
                    body = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Copied into finals so the anonymous Runnable can capture them.
                final int c = code;
                final String b = body;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onResponse(c, b);
                    }
                });
            }
        }).start();
    }
}
