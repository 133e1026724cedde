/*
 * Holds one date string; OrderFragment fills it when flattening orders for JSON.
 */
package cn.bmob.fans.models;

public class DateLocal {

    String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
