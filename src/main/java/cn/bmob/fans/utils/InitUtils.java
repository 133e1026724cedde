/*
 * Fills the "_User" preferences that DataUtils reads. getCurrentUserInfo fetches the logged-in
 * user's row and caches its fields. It then starts two independent lookups, one for the inviter's
 * user name and one for the linked Fan row's profile codes and names. The three requests finish
 * asynchronously in no fixed order. Any failing request passes its error code to
 * PasswordUtils.getOut, which logs out only on a session error.
 */
package cn.bmob.fans.utils;

import android.content.Context;

import cn.bmob.fans.models.Fan;
import cn.bmob.fans.models.Fans;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * Fills the "_User" preferences that DataUtils reads from the current user's row, its inviter and
 * its Fan row.
 */
public class InitUtils {
    private static final String NAME = "_User";

    /**
     * A user must be logged in, since the current user's objectId starts the chain.
     */
    public static void getCurrentUserInfo(final Context context) {
        String objectId = BmobUser.getCurrentUser(Fans.class).getObjectId();
        new BmobQuery<Fans>().getObject(objectId, new QueryListener<Fans>() {
            @Override
            public void done(Fans fans, BmobException e) {
                // On an error nothing is cached, so earlier values stay in place unless getOut
                // clears them.
                if (e != null) {
                    PasswordUtils.getOut(context, e.getErrorCode());
                    return;
                }
                SPUtils.put(NAME, context, "objectId", fans.getObjectId());
                SPUtils.put(NAME, context, "userName", fans.getUsername());
                SPUtils.put(NAME, context, "nickName", fans.getNickName());
                SPUtils.put(NAME, context, "remainFansNum", fans.getRemainFansNum());
                SPUtils.put(NAME, context, "remainFansMoney", fans.getRemainFansMoney());
                SPUtils.put(NAME, context, "grossIncomeMoney", fans.getGrossIncomeMoney());
                SPUtils.put(NAME, context, "userType", fans.getUserType());
                // Dates are stored as text, or null when the row has none.
                SPUtils.put(NAME, context, "vipDate", date(fans.getVipDate()));
                SPUtils.put(NAME, context, "signDate", date(fans.getSignDate()));
                SPUtils.put(NAME, context, "signNum", fans.getSignNum());
                SPUtils.put(NAME, context, "avatarUrl", fans.getAvatar() == null ? null : fans.getAvatar().getFileUrl());
                // The inviter's name arrives later. With no inviter, invitePersonUserName is not
                // written here.
                if (fans.getInvitePerson() != null) {
                    getInviteUserName(context, fans.getInvitePerson().getObjectId());
                }
                // fanObjectId is written as null when no Fan row is linked, and then no profile
                // lookup runs.
                SPUtils.put(NAME, context, "fanObjectId", fans.getFan() == null ? null : fans.getFan().getObjectId());
                if (fans.getFan() != null) {
                    getFanInfo(context, fans.getFan().getObjectId());
                }
            }
        });
    }

    /**
     * Caches the inviter's user name (its phone number).
     */
    private static void getInviteUserName(final Context context, String inviteObjectId) {
        new BmobQuery<Fans>().getObject(inviteObjectId, new QueryListener<Fans>() {
            @Override
            public void done(Fans invite, BmobException e) {
                // Only the inviter's user name, its phone number, is kept.
                if (e == null) {
                    SPUtils.put(NAME, context, "invitePersonUserName", invite.getUsername());
                } else {
                    PasswordUtils.getOut(context, e.getErrorCode());
                }
            }
        });
    }

    /**
     * Caches the Fan row's codes with their names, the first adding date and the two switches.
     */
    private static void getFanInfo(final Context context, String fanObjectId) {
        new BmobQuery<Fan>().getObject(fanObjectId, new QueryListener<Fan>() {
            @Override
            public void done(Fan fan, BmobException e) {
                if (e != null) {
                    PasswordUtils.getOut(context, e.getErrorCode());
                    return;
                }
                SPUtils.put(NAME, context, "city", fan.getArea());
                // The city name is looked up from the area code, next to the code itself.
                SPUtils.put(NAME, context, "cityName", AddressInitTask.getCityName(context, fan.getArea()));
                SPUtils.put(NAME, context, "gender", fan.getGender());
                // Each code is stored with its text. Gender 2 gives "女" and age 3 gives ages[2],
                // "90后".
                SPUtils.put(NAME, context, "genderName", name(DataConfig.genders, fan.getGender()));
                SPUtils.put(NAME, context, "age", fan.getAge());
                SPUtils.put(NAME, context, "ageName", name(DataConfig.ages, fan.getAge()));
                SPUtils.put(NAME, context, "job", fan.getJob());
                SPUtils.put(NAME, context, "jobName", name(DataConfig.jobs, fan.getJob()));
                SPUtils.put(NAME, context, "canBeFirstAddDate", date(fan.getCanBeFirstAddDate()));
                SPUtils.put(NAME, context, "canBeAddFan", fan.getCanBeAddFan());
                SPUtils.put(NAME, context, "isStop", fan.getStop());
            }
        });
    }

    private static String date(BmobDate date) {
        return date == null ? null : date.getDate();
    }

    /**
     * The entry for a 1-based code, or null for 0 (none chosen) or no code.
     */
    private static String name(String[] list, Integer code) {
        // The bounds check turns 0, a null code or an out-of-range code into null. For example,
        // age 6 is past the five entries and gives null.
        return code != null && code > 0 && code <= list.length ? list[code - 1] : null;
    }
}
