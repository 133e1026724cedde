package cn.bmob.fans.utils;

import android.content.Context;

/**
 * Reads the current user's cached data from the "_User" preferences (filled by InitUtils after
 * login and by the screens that change it).
 */
public class DataUtils {
    private static final String NAME = "_User";

    private static String text(Context context, String key, String def) {
        return (String) SPUtils.get(NAME, context, key, def);
    }

    private static int num(Context context, String key) {
        return (Integer) SPUtils.get(NAME, context, key, 0);
    }

    public static String getObjectId(Context context) {
        return text(context, "objectId", "");
    }

    public static String getFanObjectId(Context context) {
        return text(context, "fanObjectId", "");
    }

    public static int getRemainNum(Context context) {
        return num(context, "remainFansNum");
    }

    public static String getNickName(Context context) {
        return text(context, "nickName", "");
    }

    /**
     * The phone number, which is also the user name.
     */
    public static String getMobilePhone(Context context) {
        return text(context, "userName", "");
    }

    public static String getCity(Context context) {
        return text(context, "cityName", "");
    }

    public static String getGender(Context context) {
        return text(context, "genderName", "");
    }

    public static String getAge(Context context) {
        return text(context, "ageName", "");
    }

    public static String getJob(Context context) {
        return text(context, "jobName", "");
    }

    /**
     * The inviter's phone number (user name), empty when the user has no inviter.
     */
    public static String getInvite(Context context) {
        return text(context, "invitePersonUserName", "");
    }

    public static String getIconUrl(Context context) {
        return text(context, "avatarUrl", "");
    }

    /**
     * The area code of the user's city; "000000" when none is chosen.
     */
    public static String getCityCode(Context context) {
        return text(context, "city", "000000");
    }

    /**
     * Gender, age and job codes are 1-based positions in DataConfig's lists; 0 when none is
     * chosen.
     */
    public static int getGenderCode(Context context) {
        return num(context, "gender");
    }

    public static int getAgeCode(Context context) {
        return num(context, "age");
    }

    public static int getJobCode(Context context) {
        return num(context, "job");
    }

    public static String getCanBeFirstAddDate(Context context) {
        return text(context, "canBeFirstAddDate", "");
    }

    /**
     * The balance as text, e.g. "12.5"; "0.00" when unknown.
     */
    public static String getRemainMoney(Context context) {
        return text(context, "remainFansMoney", "0.00");
    }

    public static String getGrossIncomeMoney(Context context) {
        return text(context, "grossIncomeMoney", "0.00");
    }

    public static int getUserType(Context context) {
        return num(context, "userType");
    }

    public static String getVipDate(Context context) {
        return text(context, "vipDate", "");
    }

    public static boolean getStop(Context context) {
        return (Boolean) SPUtils.get(NAME, context, "isStop", false);
    }
}
