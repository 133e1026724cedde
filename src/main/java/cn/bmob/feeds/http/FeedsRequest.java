/*
 * Sends the two feed API calls, queryFeeds and getAct, and reports each outcome once through
 * IFeedsCallback as a code plus text. Without network the callback fires at once with code 0. The
 * cipher route runs Feedsab.request on a new thread and posts the result to the main looper. A
 * null response or a non-200 code there falls back to the plain route, which POSTs the same params
 * through HttpUtils to a fixed URL. Both methods take the same steps and differ only in request
 * name and URL.
 */
package cn.bmob.feeds.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.feeds.FeedsApp;
import cn.bmob.feeds.util.FeedsLog;
import cn.bmob.feeds.util.NetworkUtils;

import feedsab.Feedsab;
import feedsab.Response;

public class FeedsRequest {
    /**
     * Handler on the main looper; cipher results are posted here so the callback runs on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * params is a JSON string built by the caller, sent as bytes in the platform default charset
     * on the cipher route. The callback gets 200 with the body text on success, 0 with a message
     * when there is no network or a 200 body is empty, and on the plain route whatever code
     * HttpUtils reports.
     */
    public static void queryFeeds(final String params, final Context context, int userType, final IFeedsCallback feedsCallback) {
        FeedsLog.e(params);
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (userType == FeedsApp.USER_CIPHER) {
                // The blocking cipher request runs on its own thread; the callback runs on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Response response = Feedsab.request("queryFeeds", params.getBytes());
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fallback calls this method again with USER_PLAIN, so the
                                // network check runs again and the request goes to the HttpUtils
                                // branch; in that case only the second attempt calls the callback.
                                if (response == null) {
                                    queryFeeds(params, context, FeedsApp.USER_PLAIN, feedsCallback);
                                } else if (response.getCode() == 200) {
                                    if (response.getBody() == null || response.getBody().length == 0) {
                                        feedsCallback.onResponse(0, "Response's body is empty.");
                                    } else {
                                        // The code is narrowed to int, and the body is decoded
                                        // with the platform default charset.
                                        feedsCallback.onResponse((int) response.getCode(), new String(response.getBody()));
                                    }
                                } else {
                                    queryFeeds(params, context, FeedsApp.USER_PLAIN, feedsCallback);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                // Every user type other than USER_CIPHER lands here; the reply is logged, with
                // null shown as empty only in the log, and then passed on unchanged.
                HttpUtils httpUtils = HttpUtils.getHttpUtil("http://api.feeds.example/feeds/1", params, new IHttpCallback() {
                    @Override
                    public void onResponse(int code, String feedsResponse) {
                        FeedsLog.e(code + " - " + (feedsResponse == null ? "" : feedsResponse));
                        feedsCallback.onResponse(code, feedsResponse);
                    }
                });
                httpUtils.httpPost();
            }
        } else {
            feedsCallback.onResponse(0, "Please check your network is available or not.");
        }
    }

    /**
     * Same flow as queryFeeds, but with request name getAct and the act endpoint, including the
     * fallback to the plain route.
     */
    public static void getAct(final String params, final Context context, int userType, final IFeedsCallback feedsCallback) {
        FeedsLog.e(params);
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (userType == FeedsApp.USER_CIPHER) {
                // The blocking cipher request runs on its own thread; the callback runs on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Response response = Feedsab.request("getAct", params.getBytes());
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response == null) {
                                    getAct(params, context, FeedsApp.USER_PLAIN, feedsCallback);
                                } else if (response.getCode() == 200) {
                                    if (response.getBody() == null || response.getBody().length == 0) {
                                        feedsCallback.onResponse(0, "Response's body is empty.");
                                    } else {
                                        feedsCallback.onResponse((int) response.getCode(), new String(response.getBody()));
                                    }
                                } else {
                                    getAct(params, context, FeedsApp.USER_PLAIN, feedsCallback);
                                }
                            }
                        });
                    }
                }).start();
            } else {
                HttpUtils httpUtils = HttpUtils.getHttpUtil("http://api.feeds.example/act/1", params, new IHttpCallback() {
                    @Override
                    public void onResponse(int code, String feedsResponse) {
                        FeedsLog.e(code + " - " + (feedsResponse == null ? "" : feedsResponse));
                        feedsCallback.onResponse(code, feedsResponse);
                    }
                });
                httpUtils.httpPost();
            }
        } else {
            feedsCallback.onResponse(0, "Please check your network is available or not.");
        }
    }
}
