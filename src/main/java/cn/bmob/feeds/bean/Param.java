/*
 * Holds the paging ids bfid and baid, which ContentFragment reads from a feed reply and sends with
 * its next request.
 */
package cn.bmob.feeds.bean;

public class Param {
    private String bfid;
    private String baid;

    public String getBfid() {
        return bfid;
    }

    public void setBfid(String bfid) {
        this.bfid = bfid;
    }

    public String getBaid() {
        return baid;
    }

    public void setBaid(String baid) {
        this.baid = baid;
    }
}
