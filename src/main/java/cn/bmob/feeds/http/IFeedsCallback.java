/*
 * Receives a feed request's outcome: a status code and the response text or an error message.
 */
package cn.bmob.feeds.http;

public interface IFeedsCallback {
    void onResponse(int code, String feedsResponse);
}
