package cn.bmob.feeds.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the feeds activities; keeps the activity as mContext.
 */
public class BaseActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
