package cn.bmob.fans.utils;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.List;

import cn.bmob.fans.interf.OnUpdateLeftListener;
import cn.bmob.fans.models.Fans;
import cn.bmob.fans.models.Record;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

/**
 * Loads the current user's balance and total income from the server into the `_User` cache.
 */
public class InitMoneyUtils {
    /**
     * Told once the amounts are cached. Callers set it right before getCurrentUserTotalIn; it is
     * used for that call only and then cleared, so a closed screen is never called back later.
     */
    public static OnUpdateLeftListener onUpdateLeftListener;

    /**
     * Reads the balance (remainFansMoney) from the user's `_User` row and the total income as the
     * sum of the user's income Records (recordType 0), caches them as remainFansMoney and
     * grossIncomeMoney, then calls the listener's onUpdateIncome and onUpdateLeft.
     */
    public static void getCurrentUserTotalIn(final Context context) {
        final OnUpdateLeftListener listener = onUpdateLeftListener;
        onUpdateLeftListener = null;
        final String objectId = BmobUser.getCurrentUser(Fans.class).getObjectId();
        new BmobQuery<Fans>().getObject(objectId, new QueryListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                if (e != null) {
                    Logger.e(e.getMessage() + e.getErrorCode());
                    return;
                }
                final double remain = fans.getRemainFansMoney() == null ? 0 : fans.getRemainFansMoney();
                BmobQuery<Record> query = new BmobQuery<>();
                query.addWhereEqualTo("recordType", 0);
                query.addWhereEqualTo("recordUser", new BmobPointer("_User", objectId));
                query.findObjects(new FindListener<Record>() {
                    @Override
                    public void done(List<Record> list, BmobException e) {
                        if (e != null) {
                            Logger.e(e.getMessage() + e.getErrorCode());
                            return;
                        }
                        double income = 0;
                        for (Record record : list) {
                            if (record.getRecordMoney() != null) {
                                income += record.getRecordMoney();
                            }
                        }
                        SPUtils.put("_User", context, "remainFansMoney", remain);
                        SPUtils.put("_User", context, "grossIncomeMoney", income);
                        if (listener != null) {
                            listener.onUpdateIncome();
                            listener.onUpdateLeft();
                        }
                    }
                });
            }
        });
    }
}
