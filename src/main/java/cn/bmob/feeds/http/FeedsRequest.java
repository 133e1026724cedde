package cn.bmob.feeds.http;

import android.content.Context;

import cn.bmob.feeds.util.FeedsLog;
import cn.bmob.feeds.util.NetworkUtils;

import feedsab.Feedsab;
import feedsab.Response;

public class FeedsRequest {

    public static void queryFeeds(String params, Context context, int userType, final IFeedsCallback feedsCallback) {
        FeedsLog.e(params);
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (userType == 0) {
                Response response = Feedsab.request("queryFeeds", params.toString().getBytes());
                if (response == null) {
                    queryFeeds(params, context, 1, feedsCallback);
                } else if (response.getCode() == 200) {
                    if (response.getBody() == null) {
                        feedsCallback.onResponse((int) response.getCode(), "Response's body is null.");
                    } else {
                        feedsCallback.onResponse((int) response.getCode(), new String(response.getBody()));
                    }
                } else {
                    queryFeeds(params, context, 1, feedsCallback);
                }
            } else {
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

    public static void getAct(String params, Context context, int userType, final IFeedsCallback feedsCallback) {
        FeedsLog.e(params);
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (userType == 0) {
                Response response = Feedsab.request("getAct", params.toString().getBytes());
                if (response == null) {
                    getAct(params, context, 1, feedsCallback);
                } else if (response.getCode() == 200) {
                    if (response.getBody() == null) {
                        feedsCallback.onResponse((int) response.getCode(), "Response's body is null.");
                    } else {
                        feedsCallback.onResponse((int) response.getCode(), new String(response.getBody()));
                    }
                } else {
                    getAct(params, context, 1, feedsCallback);
                }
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
