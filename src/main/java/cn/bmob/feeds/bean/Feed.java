/*
 * Holds one news item of the feed answer's feeds list (Back.Data.getFeeds): title, source, article
 * url and image urls, exposed only through getters.
 */
package cn.bmob.feeds.bean;

import java.util.List;

/**
 * One news item of the feed service.
 */
public class Feed {
    private String title;
    private String source;
    private String url;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }
}
