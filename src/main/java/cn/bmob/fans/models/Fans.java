/*
 * The app's user type: it extends BmobUser, adding pointers to an inviting object and a fan
 * object, an avatar file, VIP and sign dates, counts and money amounts. OrderFragment reads it
 * through BmobUser.getCurrentUser(Fans.class) and uses it as the payUser value in its order query.
 * All fields are boxed and null until set, and the accessors only read and write them.
 * notVipTotalFreeNum is a Double here, while Dynamic declares a field of the same name as Integer,
 * so moving a value between them needs an explicit conversion.
 */
package cn.bmob.fans.models;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.datatype.BmobPointer;

public class Fans extends BmobUser{

    /**
     * BmobPointer fields hold a reference to another stored object rather than that object's data.
     */
    BmobPointer invitePerson;
    Integer userType;
    BmobFile avatar;
    BmobDate vipDate;

    BmobPointer fan;

    /**
     * Money as Double carries binary rounding, as in Dynamic.
     */
    Double remainFansMoney;

    Integer remainFansNum;

    String nickName;

    Integer signNum;

    BmobDate signDate;

    Double grossIncomeMoney;
    Double notVipTotalFreeNum;

    /**
     * Returns a Double, not an Integer, so a whole count read here may need converting before use
     * as one.
     */
    public Double getNotVipTotalFreeNum() {
        return notVipTotalFreeNum;
    }

    public void setNotVipTotalFreeNum(Double notVipTotalFreeNum) {
        this.notVipTotalFreeNum = notVipTotalFreeNum;
    }

    public Double getGrossIncomeMoney() {
        return grossIncomeMoney;
    }

    public void setGrossIncomeMoney(Double grossIncomeMoney) {
        this.grossIncomeMoney = grossIncomeMoney;
    }

    public Double getRemainFansMoney() {
        return remainFansMoney;
    }

    public void setRemainFansMoney(Double remainFansMoney) {
        this.remainFansMoney = remainFansMoney;
    }

    /**
     * Returns the pointer only; reading the fan record's fields takes a separate fetch.
     */
    public BmobPointer getFan() {
        return fan;
    }

    public void setFan(BmobPointer fan) {
        this.fan = fan;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public BmobFile getAvatar() {
        return avatar;
    }

    public void setAvatar(BmobFile avatar) {
        this.avatar = avatar;
    }

    public BmobPointer getInvitePerson() {
        return invitePerson;
    }

    public void setInvitePerson(BmobPointer invitePerson) {
        this.invitePerson = invitePerson;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public BmobDate getVipDate() {
        return vipDate;
    }

    public void setVipDate(BmobDate vipDate) {
        this.vipDate = vipDate;
    }

    /**
     * A boxed Integer: null when unset, so unboxing into an int throws NullPointerException.
     */
    public Integer getRemainFansNum() {
        return remainFansNum;
    }

    public void setRemainFansNum(Integer remainFansNum) {
        this.remainFansNum = remainFansNum;
    }

    public Integer getSignNum() {
        return signNum;
    }

    public void setSignNum(Integer signNum) {
        this.signNum = signNum;
    }

    public BmobDate getSignDate() {
        return signDate;
    }

    public void setSignDate(BmobDate signDate) {
        this.signDate = signDate;
    }
}
