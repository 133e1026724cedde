package cn.bmob.fans.models;

import android.support.annotation.NonNull;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A stored home banner: its picture, the link a tap opens and its place in the banner (smaller
 * order first). Field names are the column names.
 */
public class Banner extends BmobObject implements Comparable<Banner> {

    BmobFile pic;
    String url;
    Integer order;

    public BmobFile getPic() {
        return pic;
    }

    public void setPic(BmobFile pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public int compareTo(@NonNull Banner another) {
        return order.compareTo(another.order);
    }
}
