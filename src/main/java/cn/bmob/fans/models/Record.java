package cn.bmob.fans.models;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.datatype.BmobPointer;

/**
 * One income or expense entry of a user's balance; each field keeps its column name.
 */
public class Record extends BmobObject {

    String recordName;
    /**
     * 0 income (rewards), 1 expense (payments).
     */
    Integer recordType;
    Double recordMoney;
    BmobDate recordDate;
    /**
     * The `_User` row the entry belongs to.
     */
    BmobPointer recordUser;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public Double getRecordMoney() {
        return recordMoney;
    }

    public void setRecordMoney(Double recordMoney) {
        this.recordMoney = recordMoney;
    }

    public BmobDate getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(BmobDate recordDate) {
        this.recordDate = recordDate;
    }

    public BmobPointer getRecordUser() {
        return recordUser;
    }

    public void setRecordUser(BmobPointer recordUser) {
        this.recordUser = recordUser;
    }
}
