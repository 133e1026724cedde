/*
 * Invite screen that shares a text through the WeChat SDK. onCreate creates the API handle and
 * registers it with ShareConfig.WX_APP_ID, and the two share rows call share() with the
 * friends-chat or the moments scene. share() checks that WeChat is installed, builds the invite
 * from a string resource with the app name and the logged-in user's phone number, and sends it as
 * a text message request.
 */
package cn.bmob.fans.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.ShareConfig;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobUser;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 邀请好友: shares an invite text, with the user's phone number as invite code, to WeChat friends
 * or moments.
 */
public class ShareAct extends BaseAct implements View.OnClickListener {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The handle must exist and be registered before share() can run; both happen here, before
        // any click listener is set.
        api = WXAPIFactory.createWXAPI(this, ShareConfig.WX_APP_ID, true);
        api.registerApp(ShareConfig.WX_APP_ID);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_share_friend).setOnClickListener(this);
        findViewById(R.id.tv_share_moment).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_share_friend:
                share(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.tv_share_moment:
                share(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the invite text to WeChat in the given scene (friends or moments).
     */
    private void share(int scene) {
        // If WeChat is not installed, a long toast asks the user to install it and nothing is
        // sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong(mContext, "您还没有安装微信，请先安装微信");
            return;
        }
        String phone = BmobUser.getCurrentUser(Fans.class).getMobilePhoneNumber();
        // The string resource takes two format arguments: first the app name, then the phone
        // number, which serves as the invite code.
        String text = getString(R.string.share_invite_text, getString(R.string.app_name), phone);
        WXTextObject textObject = new WXTextObject(text);
        WXMediaMessage msg = new WXMediaMessage(textObject);
        // The same text fills the message description as well as its body.
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "text" followed by the current epoch milliseconds, so requests made at
        // different moments get distinct tags.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
