package cn.bmob.feeds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The article view: a WebView with JavaScript that follows links inside itself.
 */
public class FeedsWebView extends WebView {

    public FeedsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
