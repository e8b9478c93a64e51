/*
 * A news item: title, date, detail text, picture address and the address of the full article, each
 * exposed by a getter only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class NewsInfo implements Serializable {

    String newsName;
    /**
     * The date is a String, not a date type, so any sorting by it is by text.
     */
    String newsDate;
    String newsDetail;
    String newsImageUrl;
    String newsUrl;

    public String getNewsName() {
        return newsName;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsDetail() {
        return newsDetail;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }
}
