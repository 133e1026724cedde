/*
 * Shows a link passed in the webUrl extra. A background task runs Feedsab.initUser; then, back on
 * the UI thread, http and https links load in the embedded web view, while any other scheme is
 * handed to an external app through ACTION_VIEW and the activity closes. The bar, back button and
 * title take their colours and size from Config, and an optional infoTitle extra fills the title.
 */
package cn.bmob.feeds.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.feeds.Config;
import cn.bmob.feeds.R;
import cn.bmob.feeds.ui.base.BaseActivity;
import cn.bmob.feeds.widget.FeedsWebView;

import feedsab.Feedsab;

public class InfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mIbBack;
    private TextView mBtnTittle;
    private String mUrl;
    private String mTitle;
    private LinearLayout mLlInfoBar;
    private FeedsWebView mWvInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        mLlInfoBar = (LinearLayout) findViewById(R.id.ll_info_bar);
        // Config.mThemeColor is resolved as a colour resource, while mThemeTextColor below is used
        // directly as a colour value.
        mLlInfoBar.setBackgroundColor(ContextCompat.getColor(mContext, Config.mThemeColor));

        mWvInfo = (FeedsWebView) findViewById(R.id.wv_info);

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mIbBack.setBackgroundColor(ContextCompat.getColor(mContext, Config.mThemeColor));
        mIbBack.setOnClickListener(this);

        mBtnTittle = (TextView) findViewById(R.id.btn_title);
        mBtnTittle.setTextSize(Config.mThemeSize);
        mBtnTittle.setTextColor(Config.mThemeTextColor);
        mBtnTittle.setBackgroundColor(ContextCompat.getColor(mContext, Config.mThemeColor));

        mUrl = getIntent().getStringExtra("webUrl");
        mTitle = getIntent().getStringExtra("infoTitle");

        // Titles over 16 characters are cut: a 20-character title shows its first 16 characters
        // followed by "……", and a missing title leaves the bar blank.
        if (!TextUtils.isEmpty(mTitle)) {
            mBtnTittle.setText(mTitle.length() > 16 ? mTitle.substring(0, 16) + "……" : mTitle);
        } else {
            mBtnTittle.setText("");
        }

        // The URL is only acted on after initUser finishes, in onPostExecute.
        new InitUserTask().execute();

    }

    class InitUserTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips loading or launching if the user left while initUser was running.
            if (isFinishing()) {
                return;
            }
            // Only these two schemes stay in the app; a tel: link, for example, goes to whatever
            // app handles it, and this screen finishes either way.
            if (mUrl.startsWith("http:") || mUrl.startsWith("https:")) {
                mWvInfo.loadUrl(mUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles the link's scheme; the page just closes
                }
                finish();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Feedsab.initUser();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped and destroyed before super.onDestroy, so it does not keep
        // loading after the activity is gone.
        mWvInfo.stopLoading();
        mWvInfo.destroy();
        super.onDestroy();
    }

    /**
     * Sets only webUrl, so pages opened this way have an empty title.
     */
    public static void loadFeeds(Context context, String urlStr) {
        context.startActivity(new Intent(context, InfoActivity.class).putExtra("webUrl", urlStr));
    }
}
