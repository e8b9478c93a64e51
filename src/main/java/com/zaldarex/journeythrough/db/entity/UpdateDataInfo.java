/*
 * An app update offer: version name, memo text, download address and whether the update is forced.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class UpdateDataInfo implements Serializable {

    String versionName;
    String memo;
    String updateUrl;
    /**
     * "T" for a forced update, "F" for an optional one.
     */
    String isImmediatelyUpdate;

    public String getVersionName() {
        return versionName;
    }

    public String getMemo() {
        return memo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Compare with "T".equals(value), which is false when the value is null.
     */
    public String getIsImmediatelyUpdate() {
        return isImmediatelyUpdate;
    }
}
