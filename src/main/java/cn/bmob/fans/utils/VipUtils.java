/*
 * Picks and shows one of two pricing dialogs for the current user. showDialog reads the stored
 * user type from DataUtils and sends the call to showVipDialog or showFansDialog. Each of those
 * reads three day and amount pairs from DynamicUtils, passes them to the matching dialog builder,
 * then creates and shows the dialog. All methods are static and keep no state between calls.
 */
package cn.bmob.fans.utils;

import android.app.Dialog;
import android.content.Context;

import cn.bmob.fans.ui.dialog.FansDialog;
import cn.bmob.fans.ui.dialog.VipDialog;

public class VipUtils {
    /**
     * A user who is not VIP (userType neither 1 nor 2) gets the VIP dialog, a VIP the fans one.
     */
    public static void showDialog(Context mContext) {
        int userType = DataUtils.getUserType(mContext);
        if (userType != 1 && userType != 2) {
            showVipDialog(mContext);
        } else {
            showFansDialog(mContext);
        }
    }

    public static void showVipDialog(Context mContext){
        // The values are read from DynamicUtils on every call, so each dialog shows whatever it
        // returns at that moment.
        int expDay = DynamicUtils.getExpDay(mContext);
        String expMoney = DynamicUtils.getExpMoney(mContext);
        int oriNum = DynamicUtils.getOriNum(mContext);
        String oriMoney = DynamicUtils.getOriMoney(mContext);
        int diaDay = DynamicUtils.getDiaDay(mContext);
        String diaMoney = DynamicUtils.getDiaMoney(mContext);
        VipDialog.Builder vipBuilder = new VipDialog.Builder(mContext);
        vipBuilder.setExpDay(expDay);
        vipBuilder.setExpMoney(expMoney);
        vipBuilder.setOriNum(oriNum);
        vipBuilder.setOriMoney(oriMoney);
        vipBuilder.setDiaDay(diaDay);
        vipBuilder.setDiaMoney(diaMoney);
        Dialog vipDialog = vipBuilder.create();
        vipDialog.show();
    }

    public static void showFansDialog(Context mContext) {
        // Same steps as showVipDialog, but the three tiers go to FansDialog, which is the one
        // shown to users of type 1 or 2.
        int firstDay = DynamicUtils.getFirstDay(mContext);
        String firstMoney = DynamicUtils.getFirstMoney(mContext);
        int secondDay = DynamicUtils.getSecDay(mContext);
        String secondMoney = DynamicUtils.getSecMoney(mContext);
        int thirdDay = DynamicUtils.getThirdDay(mContext);
        String thirdMoney = DynamicUtils.getThirdMoney(mContext);
        FansDialog.Builder fansBuilder = new FansDialog.Builder(mContext);
        fansBuilder.setFirstDay(firstDay);
        fansBuilder.setFirstMoney(firstMoney);
        fansBuilder.setSecondDay(secondDay);
        fansBuilder.setSecondMoney(secondMoney);
        fansBuilder.setThirdDay(thirdDay);
        fansBuilder.setThirdMoney(thirdMoney);
        Dialog fansDialog = fansBuilder.create();
        fansDialog.show();
    }
}
