/*
 * A BmobObject holding configuration values: two URL strings, day counts and money amounts in
 * groups named first, second, third, exp and dia, plus per-sign, per-invite, ori and second-invite
 * values and a free count. Every field is a boxed Integer or Double, so a value that was never set
 * reads back as null, and unboxing it into int or double throws NullPointerException. The
 * accessors only read and write fields and do no checks or conversion; queryUrl and payUrl have no
 * accessors in this class.
 */
package cn.bmob.fans.models;

import cn.bmob.v3.BmobObject;

public class Dynamic extends BmobObject {

    String queryUrl;
    String payUrl;

    /**
     * Day counts; each prefix here also names a Double money field below, for example firstDay and
     * firstMoney, expDay and expMoney.
     */
    Integer fiveSignNum;
    Integer firstDay;
    Integer secondDay;
    Integer thirdDay;
    Integer expDay;
    Integer diaDay;

    /**
     * Money is held as Double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004,
     * not 0.3.
     */
    Double firstMoney;
    Double secondMoney;
    Double thirdMoney;
    Double expMoney;
    Double diaMoney;

    Double perSignMoney;
    Double perInviteMoney;
    /**
     * perInviteNum and oriNum are whole-number counts, unlike the Double amounts next to them.
     */
    Integer perInviteNum;
    Integer oriNum;
    Double oriMoney;

    Double secInviteMoney;
    Integer notVipTotalFreeNum;

    /**
     * Returns null until set; callers that unbox it need a null check first.
     */
    public Integer getNotVipTotalFreeNum() {
        return notVipTotalFreeNum;
    }

    public void setNotVipTotalFreeNum(Integer notVipTotalFreeNum) {
        this.notVipTotalFreeNum = notVipTotalFreeNum;
    }

    public Integer getDiaDay() {
        return diaDay;
    }

    public void setDiaDay(Integer diaDay) {
        this.diaDay = diaDay;
    }

    public Double getDiaMoney() {
        return diaMoney;
    }

    public void setDiaMoney(Double diaMoney) {
        this.diaMoney = diaMoney;
    }

    public Integer getExpDay() {
        return expDay;
    }

    public void setExpDay(Integer expDay) {
        this.expDay = expDay;
    }

    public Double getExpMoney() {
        return expMoney;
    }

    public void setExpMoney(Double expMoney) {
        this.expMoney = expMoney;
    }

    public Integer getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(Integer firstDay) {
        this.firstDay = firstDay;
    }

    public Double getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(Double firstMoney) {
        this.firstMoney = firstMoney;
    }

    /**
     * Returns the stored Integer unchanged; no range is enforced on any count in this class.
     */
    public Integer getFiveSignNum() {
        return fiveSignNum;
    }

    public void setFiveSignNum(Integer fiveSignNum) {
        this.fiveSignNum = fiveSignNum;
    }

    public Double getOriMoney() {
        return oriMoney;
    }

    public void setOriMoney(Double oriMoney) {
        this.oriMoney = oriMoney;
    }

    public Integer getOriNum() {
        return oriNum;
    }

    public void setOriNum(Integer oriNum) {
        this.oriNum = oriNum;
    }

    public Double getPerInviteMoney() {
        return perInviteMoney;
    }

    public void setPerInviteMoney(Double perInviteMoney) {
        this.perInviteMoney = perInviteMoney;
    }

    public Integer getPerInviteNum() {
        return perInviteNum;
    }

    public void setPerInviteNum(Integer perInviteNum) {
        this.perInviteNum = perInviteNum;
    }

    public Double getPerSignMoney() {
        return perSignMoney;
    }

    public void setPerSignMoney(Double perSignMoney) {
        this.perSignMoney = perSignMoney;
    }

    public Double getSecInviteMoney() {
        return secInviteMoney;
    }

    public void setSecInviteMoney(Double secInviteMoney) {
        this.secInviteMoney = secInviteMoney;
    }

    public Integer getSecondDay() {
        return secondDay;
    }

    public void setSecondDay(Integer secondDay) {
        this.secondDay = secondDay;
    }

    public Double getSecondMoney() {
        return secondMoney;
    }

    public void setSecondMoney(Double secondMoney) {
        this.secondMoney = secondMoney;
    }

    public Integer getThirdDay() {
        return thirdDay;
    }

    public void setThirdDay(Integer thirdDay) {
        this.thirdDay = thirdDay;
    }

    public Double getThirdMoney() {
        return thirdMoney;
    }

    public void setThirdMoney(Double thirdMoney) {
        this.thirdMoney = thirdMoney;
    }
}
