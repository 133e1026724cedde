/*
 * Caches the backend's Dynamic row in the "Dynamic" preferences and reads it back field by field.
 * setDynamic stores each count as it arrives and turns each money value into text through money.
 * The getters therefore read counts as int with default 0 and money as String with default "0.0".
 * Until setDynamic has run, every getter answers its default.
 */
package cn.bmob.fans.utils;

import android.content.Context;

import cn.bmob.fans.models.Dynamic;

/**
 * The backend's Dynamic row (package prices and days, rewards) as loaded at start, kept in the
 * "Dynamic" preferences. An absent value reads as 0; money is answered as text.
 */
public class DynamicUtils {
    private static final String NAME = "Dynamic";

    /**
     * Every field is written on each call, so a later Dynamic replaces all earlier values rather
     * than merging with them.
     */
    public static void setDynamic(Context context, Dynamic dynamic) {
        SPUtils.put(NAME, context, "fiveSignNum", dynamic.getFiveSignNum());
        SPUtils.put(NAME, context, "firstDay", dynamic.getFirstDay());
        SPUtils.put(NAME, context, "secondDay", dynamic.getSecondDay());
        SPUtils.put(NAME, context, "thirdDay", dynamic.getThirdDay());
        SPUtils.put(NAME, context, "expDay", dynamic.getExpDay());
        SPUtils.put(NAME, context, "diaDay", dynamic.getDiaDay());
        SPUtils.put(NAME, context, "perInviteNum", dynamic.getPerInviteNum());
        SPUtils.put(NAME, context, "oriNum", dynamic.getOriNum());
        SPUtils.put(NAME, context, "notVipTotalFreeNum", dynamic.getNotVipTotalFreeNum());
        SPUtils.put(NAME, context, "firstMoney", money(dynamic.getFirstMoney()));
        SPUtils.put(NAME, context, "secondMoney", money(dynamic.getSecondMoney()));
        SPUtils.put(NAME, context, "thirdMoney", money(dynamic.getThirdMoney()));
        SPUtils.put(NAME, context, "expMoney", money(dynamic.getExpMoney()));
        SPUtils.put(NAME, context, "diaMoney", money(dynamic.getDiaMoney()));
        SPUtils.put(NAME, context, "perSignMoney", money(dynamic.getPerSignMoney()));
        SPUtils.put(NAME, context, "perInviteMoney", money(dynamic.getPerInviteMoney()));
        SPUtils.put(NAME, context, "oriMoney", money(dynamic.getOriMoney()));
        SPUtils.put(NAME, context, "secInviteMoney", money(dynamic.getSecInviteMoney()));
    }

    /**
     * A null amount is stored as "0.0" and 12.5 as "12.5". The text form is what the money getters
     * hand back.
     */
    private static String money(Double value) {
        return String.valueOf(value == null ? 0d : value);
    }

    /**
     * The value is cast to Integer, so the key must have been stored as an int. An absent key
     * gives 0.
     */
    private static int num(Context context, String key) {
        return (Integer) SPUtils.get(NAME, context, key, 0);
    }

    /**
     * The "0.0" default equals what money(null) stores, so an unset amount and a null amount read
     * the same.
     */
    private static String text(Context context, String key) {
        return (String) SPUtils.get(NAME, context, key, "0.0");
    }

    public static int getFiveSignNum(Context context) {
        return num(context, "fiveSignNum");
    }

    public static int getFirstDay(Context context) {
        return num(context, "firstDay");
    }

    /**
     * This reads the "secondDay" key; the method name uses Sec.
     */
    public static int getSecDay(Context context) {
        return num(context, "secondDay");
    }

    public static int getThirdDay(Context context) {
        return num(context, "thirdDay");
    }

    public static int getExpDay(Context context) {
        return num(context, "expDay");
    }

    public static int getDiaDay(Context context) {
        return num(context, "diaDay");
    }

    public static int getPerInviteNum(Context context) {
        return num(context, "perInviteNum");
    }

    public static int getOriNum(Context context) {
        return num(context, "oriNum");
    }

    public static int getNotVipTotalFreeNum(Context context) {
        return num(context, "notVipTotalFreeNum");
    }

    public static String getFirstMoney(Context context) {
        return text(context, "firstMoney");
    }

    /**
     * This reads the "secondMoney" key, which setDynamic fills from getSecondMoney.
     */
    public static String getSecMoney(Context context) {
        return text(context, "secondMoney");
    }

    public static String getThirdMoney(Context context) {
        return text(context, "thirdMoney");
    }

    public static String getExpMoney(Context context) {
        return text(context, "expMoney");
    }

    public static String getDiaMoney(Context context) {
        return text(context, "diaMoney");
    }

    public static String getPerSignMoney(Context context) {
        return text(context, "perSignMoney");
    }

    public static String getPerInviteMoney(Context context) {
        return text(context, "perInviteMoney");
    }

    public static String getOriMoney(Context context) {
        return text(context, "oriMoney");
    }

    public static String getSecInviteMoney(Context context) {
        return text(context, "secInviteMoney");
    }
}
