/*
 * Receives an HTTP request's status code and response text.
 */
package cn.bmob.feeds.http;

public interface IHttpCallback {
    void onResponse(int code, String feedsResponse);
}
