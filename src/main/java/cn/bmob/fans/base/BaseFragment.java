/*
 * Gives fragments a context captured in onCreate and a login check. isLogin returns true when a
 * current Fans user exists. Otherwise it shows a toast, opens LoginAct and returns false, so
 * callers go ahead only on true.
 */
package cn.bmob.fans.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.bmob.fans.activity.LoginAct;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.utils.ToastUtils;
import cn.bmob.v3.BmobUser;

public class BaseFragment extends Fragment {
    public Context mContext;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }
    public boolean isLogin() {
        Fans bmobUser = BmobUser.getCurrentUser(Fans.class);
        boolean isLogin = true;
        if (bmobUser == null) {
            ToastUtils.showLong(mContext, "请先登录");
            startActivity(new Intent(mContext, LoginAct.class));
            isLogin = false;
        }
        return isLogin;
    }
}
