/*
 * Plain value holder for the orders.json snapshot. It mirrors Order's fields, but payDate and
 * payUser use the simple DateLocal and UserLocal types instead of SDK ones. payStatus has no
 * counterpart here.
 */
package cn.bmob.fans.models;

/**
 * Plain copy of an Order for the orders.json snapshot OrderFragment writes.
 */
public class OrderLocal {

    String payName;
    String payId;
    Double payMoney;
    Integer payType;
    DateLocal payDate;
    /**
     * UserLocal holds only the pointer's class name and objectId.
     */
    UserLocal payUser;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public DateLocal getPayDate() {
        return payDate;
    }

    public void setPayDate(DateLocal payDate) {
        this.payDate = payDate;
    }

    public UserLocal getPayUser() {
        return payUser;
    }

    public void setPayUser(UserLocal payUser) {
        this.payUser = payUser;
    }
}
