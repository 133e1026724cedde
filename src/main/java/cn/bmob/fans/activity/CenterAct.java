/*
 * Personal-centre screen. It registers with FApp so that exit() can close it, and it sends four
 * clickable views to this one listener. It refreshes the phone and nickname from DataUtils each
 * time it comes to the front, and the switch in onClick routes back, profile, password and logout.
 */
package cn.bmob.fans.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.bmob.fans.FApp;
import cn.bmob.fans.R;
import cn.bmob.fans.base.BaseAct;
import cn.bmob.fans.utils.DataUtils;
import cn.bmob.fans.utils.PasswordUtils;
import cn.bmob.fans.utils.ViewUtils;

/**
 * Personal centre: the user's phone and nickname, and rows to the profile, to changing the
 * password and to logging out.
 */
public class CenterAct extends BaseAct implements View.OnClickListener {

    private TextView tvPhone;
    private TextView tvNick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        // Registered so FApp.exit() can finish this screen along with the others; addActivity
        // ignores a second add of the same instance.
        FApp.getInstance().addActivity(this);
        tvPhone = ViewUtils.find(this, R.id.tv_phone);
        tvNick = ViewUtils.find(this, R.id.tv_nick);
        ViewUtils.find(this, R.id.back).setOnClickListener(this);
        ViewUtils.find(this, R.id.tv_data).setOnClickListener(this);
        ViewUtils.find(this, R.id.tv_password).setOnClickListener(this);
        ViewUtils.find(this, R.id.tv_logout).setOnClickListener(this);
    }

    /**
     * Read on every return, so a nickname saved in DataAct shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mContext is set by BaseAct.onCreate, which has always run before any onResume.
        tvPhone.setText(DataUtils.getMobilePhone(mContext));
        tvNick.setText(DataUtils.getNickName(mContext));
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four views, so a new clickable row needs both a
        // setOnClickListener call in onCreate and a case here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_data:
                startActivity(new Intent(mContext, DataAct.class));
                break;
            case R.id.tv_password:
                startActivity(new Intent(mContext, PasswordAct.class));
                break;
            case R.id.tv_logout:
                // Logout is handed entirely to PasswordUtils.goToLogin; this screen does not call
                // finish() itself on this path.
                PasswordUtils.goToLogin(mContext);
                break;
            default:
                break;
        }
    }
}
