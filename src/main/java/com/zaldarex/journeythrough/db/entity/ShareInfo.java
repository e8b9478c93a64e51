/*
 * Content to share: a title, an image address and the link, each read through a getter only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    String shareName;
    String imgUrl;
    String url;

    public String getShareName() {
        return shareName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
