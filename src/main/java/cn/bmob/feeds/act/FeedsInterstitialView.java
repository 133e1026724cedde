/*
 * Shows an interstitial ad in a dialog and fills it from a feed request. The constructor builds
 * the dialog, sizes it to 80% of the screen and shows it at once. loadFeeds then sends a JSON
 * request, and the callback loads the returned image or a fallback drawable. Tapping the image
 * opens InfoActivity with the ad URL. Config.ACT_DATA_BAID is saved from each successful answer
 * and sent with the next request.
 */
package cn.bmob.feeds.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.bmob.feeds.Config;
import cn.bmob.feeds.FeedsApp;
import cn.bmob.feeds.R;
import cn.bmob.feeds.bean.Back;
import cn.bmob.feeds.http.FeedsRequest;
import cn.bmob.feeds.http.IFeedsCallback;
import cn.bmob.feeds.ui.activity.InfoActivity;
import cn.bmob.feeds.util.AppUtils;
import cn.bmob.feeds.util.FeedsLog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

/**
 * 插屏
 */
public class FeedsInterstitialView {

    private Context mContext;
    private Dialog mDialog;
    private ImageView mImageView;
    private ImageButton mImageButton;
    private String mUrl;

    public FeedsInterstitialView(Context context) {
        this.mContext = context;
        if (mDialog == null) {
            this.mDialog = new Dialog(context, R.style.Theme_CustomDialog);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_interstitial, null, false);
        mDialog.setContentView(view);

        this.mImageView = (ImageView) view.findViewById(R.id.image_content);
        this.mImageButton = (ImageButton) view.findViewById(R.id.close_button);
        this.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mUrl stays null until a successful answer, so a tap before that passes a null
                // webUrl extra.
                mContext.startActivity(new Intent(mContext, InfoActivity.class).putExtra("webUrl", mUrl));
                mDialog.dismiss();
            }
        });
        this.mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // Back key and outside taps do not close it; only the close button, an image tap or
        // destroy do.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives a dialog of 864 by 1536 pixels.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        layoutParams.height = (int) (dm.heightPixels * 0.8);
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.show();
    }

    /**
     * 销毁请求得到的数据
     */
    public void destroy() {
        // The image reference is cleared, so a later answer is ignored, and the dialog is dismissed.
        if (mImageView != null) {
            mImageView = null;
        }
        mDialog.dismiss();
    }

    /**
     * 请求插屏广告
     */
    public void loadFeeds() {
        // For a channel X and no saved baid, the message is {"apid":"X","type":5}; the baid field
        // is added only when one was saved earlier.
        String apid = "\"apid\":\"" + AppUtils.getChannel(mContext) + "\"";
        String type = ",\"type\":5";
        String baid = "";
        if (!TextUtils.isEmpty(Config.ACT_DATA_BAID)) {
            baid = ",\"baid\":\"" + Config.ACT_DATA_BAID + "\"";
        }
        String message = "{" + apid + type + baid + "}";
        // The user mode chosen at application start is passed on, so the request goes in cipher or
        // plain form to match.
        FeedsRequest.getAct(message, mContext, FeedsApp.getUserType(), new IFeedsCallback() {
            @Override
            public void onResponse(int code, String response) {
                FeedsLog.e(code + "-" + response);
                handlerResponse(code, response);
            }
        });
    }

    /**
     * 处理请求返回的数据
     */
    private void handlerResponse(int code, String response) {
        // A null view means destroy already ran, so a late answer changes nothing.
        if (mImageView == null) {
            return;
        }
        // Both a failed request and a body code other than 200 show the no_banner drawable.
        if (code != 200) {
            Glide.with(mContext).load(R.drawable.no_banner).asBitmap().into(mImageView);
        } else {
            Gson gson = new Gson();
            Back back = gson.fromJson(response, Back.class);
            int dataCode = back.getCode();
            if (dataCode != 200) {
                Glide.with(mContext).load(R.drawable.no_banner).asBitmap().into(mImageView);
            } else {
                List<String> imgs = back.getData().getImages();
                // Only the first image is shown; the list must hold at least one entry.
                String imgUrl = imgs.get(0);
                // Kept in the static Config, so the next loadFeeds from any instance sends this
                // baid.
                Config.ACT_DATA_BAID = back.getData().getBaid();
                mUrl = back.getData().getUrl();
                // Only an all-lower or all-upper ".gif" suffix loads as an animation; a mixed case
                // such as ".Gif" loads as a still bitmap.
                if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                    Glide.with(mContext).load(imgUrl).asGif().into(mImageView);
                } else {
                    Glide.with(mContext).load(imgUrl).asBitmap().into(mImageView);
                }
            }
        }
    }
}
