/*
 * A BmobObject record holding a phone number, Integer age, gender and job values, a BmobDate, an
 * area string, a list of added phone numbers and two Boolean flags. All accessors read and write
 * fields directly with no checks.
 */
package cn.bmob.fans.models;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobDate;

import java.util.List;

public class Fan extends BmobObject{

    String mobilePhoneNumber;
    Integer age;
    Integer gender;
    Integer job;
    BmobDate canBeFirstAddDate;
    String area;
    List<String> addedPhoneNumbers;
    Boolean canBeAddFan;
    Boolean isStop;

    /**
     * The field is isStop but the pair is getStop and setStop; as a boxed Boolean it returns null
     * when unset, so using it directly in an if throws NullPointerException.
     */
    public Boolean getStop() {
        return isStop;
    }

    public void setStop(Boolean stop) {
        isStop = stop;
    }

    /**
     * Boxed like isStop: null until set, so unboxing an unset value throws.
     */
    public Boolean getCanBeAddFan() {
        return canBeAddFan;
    }

    public void setCanBeAddFan(Boolean canBeAddFan) {
        this.canBeAddFan = canBeAddFan;
    }

    /**
     * Returns the held list itself, so a caller's changes to it change this object's list.
     */
    public List<String> getAddedPhoneNumbers() {
        return addedPhoneNumbers;
    }

    public void setAddedPhoneNumbers(List<String> addedPhoneNumbers) {
        this.addedPhoneNumbers = addedPhoneNumbers;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public BmobDate getCanBeFirstAddDate() {
        return canBeFirstAddDate;
    }

    public void setCanBeFirstAddDate(BmobDate canBeFirstAddDate) {
        this.canBeFirstAddDate = canBeFirstAddDate;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getJob() {
        return job;
    }

    public void setJob(Integer job) {
        this.job = job;
    }
}
