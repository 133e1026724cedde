/*
 * Receives callbacks from the WeChat client after a share. On creation it builds the API object
 * with the app id from ShareConfig and hands the launching intent to it, with this activity as the
 * handler. The API then calls onReq or onResp, and onResp reports the outcome with a toast and
 * closes the activity.
 */
package cn.bmob.fans.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.bmob.fans.utils.ShareConfig;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
    private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.mContext = this;
        this.api = WXAPIFactory.createWXAPI(this.mContext, ShareConfig.WX_APP_ID, false);
		
        this.api.handleIntent(this.getIntent(), this);
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// Only these three codes show a toast and go back; any other code falls through the
		// switch, so the activity stays open with no message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Toast.makeText(this.mContext, "分享拒绝", Toast.LENGTH_SHORT).show();
			super.onBackPressed();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
            Toast.makeText(this.mContext, "分享取消", Toast.LENGTH_SHORT).show();
			super.onBackPressed();
			break;
		case BaseResp.ErrCode.ERR_OK:
            Toast.makeText(this.mContext, "分享成功", Toast.LENGTH_SHORT).show();
			super.onBackPressed();
			break;
		}
	}

}
