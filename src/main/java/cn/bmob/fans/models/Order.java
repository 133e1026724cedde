/*
 * Backend data class for paid orders. Each field maps to a column of the same name, and the SDK
 * reads and writes it through the plain getters and setters. Every field, including the boxed
 * numbers, stays null until it is set.
 */
package cn.bmob.fans.models;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobPointer;

/**
 * A paid order (table Order), saved by PayAct after a successful payment.
 */
public class Order extends BmobObject {

    String payName;
    /**
     * Boxed types let a column be absent; OrderAdapter, for instance, checks payType for null and
     * range before naming the payment.
     */
    Double payMoney;
    BmobDate payDate;
    /**
     * 1 支付宝, 2 微信, 3 QQ, 4 余额.
     */
    Integer payType;
    /**
     * Shown in the orders list after its label, or left blank when null.
     */
    String payId;
    Boolean payStatus;
    /**
     * Pointer to the paying `_User`.
     */
    BmobPointer payUser;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public BmobDate getPayDate() {
        return payDate;
    }

    public void setPayDate(BmobDate payDate) {
        this.payDate = payDate;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public Boolean getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Boolean payStatus) {
        this.payStatus = payStatus;
    }

    public BmobPointer getPayUser() {
        return payUser;
    }

    public void setPayUser(BmobPointer payUser) {
        this.payUser = payUser;
    }
}
