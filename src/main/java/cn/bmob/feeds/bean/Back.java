package cn.bmob.feeds.bean;

import java.util.List;

/**
 * Answer of the feed service: {"code":200,"data":{...}} or {"code":...,"error":"..."}. The data
 * of a feeds request carries feeds and params, that of an ad request images, url and baid.
 */
public class Back {
    private int code;
    private String error;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Feed> feeds;
        private Param params;
        private List<String> images;
        private String url;
        private String baid;

        public List<Feed> getFeeds() {
            return feeds;
        }

        public Param getParams() {
            return params;
        }

        public List<String> getImages() {
            return images;
        }

        public String getUrl() {
            return url;
        }

        public String getBaid() {
            return baid;
        }
    }
}
