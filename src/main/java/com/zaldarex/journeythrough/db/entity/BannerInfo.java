package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A home banner. type "inside" puts it in the function-area banner, anything else in the top one.
 * imgUrl is relative to the image server.
 */
public class BannerInfo implements Serializable {

    String type;
    String imgUrl;
    String hrefUrl;
    /**
     * Read when hrefUrl is "local": its "path" entry is the ARouter path to open.
     */
    Map<String, Object> androidParams;

    public String getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public Map<String, Object> getAndroidParams() {
        return androidParams;
    }
}
