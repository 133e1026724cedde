/*
 * Screen that calls a Bmob cloud endpoint named "sum" and shows the reply. A button click runs
 * execute, which builds a JSON body from two values read through DynamicUtils and DataUtils and
 * calls the endpoint asynchronously. The callback writes either the result or the error code and
 * message into tvResult. On failure it also passes the error code to PasswordUtils.getOut.
 */
package cn.bmob.fans.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.DynamicUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudLogicTest extends BaseAct {

    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_test);
        // Binding must follow setContentView, since the generated binder looks up tv_result and
        // btn_cloud_test in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_cloud_test)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cloud_test:
                execute(this);
                break;
        }

    }
    public  void execute(Context context) {
        String cloudCodeName = "sum";
        JSONObject params = new JSONObject();
        try {
            // If put throws, the exception is only printed and the call still goes out with
            // whatever keys were added before it.
            params.put("perInviteNum", DynamicUtils.getPerInviteNum(context));
            params.put("objectId",DataUtils.getObjectId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncCustomEndpoints cloudCode = new AsyncCustomEndpoints();
        // The callback updates tvResult directly, so the screen's views must still be bound when
        // the reply arrives.
        cloudCode.callEndpoint(cloudCodeName, params, new CloudCodeListener() {
            @Override
            public void done(Object o, BmobException e) {
                // e is null on success; then o holds the endpoint reply, shown through its
                // toString.
                if (e == null) {
                    Logger.e("onSuccess:"+o.toString());
                    tvResult.setText(o.toString());
                } else {
                    Logger.e(e.getErrorCode()+e.getMessage());
                    tvResult.setText("onFailure:"+  e.getErrorCode()+e.getMessage());
                    PasswordUtils.getOut(mContext, e.getErrorCode());
                }
            }
        });
    }
}
