package com.zaldarex.journeythrough.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A stored setting, one row per type id (ConfigInfoDao, table CONFIG_INFO). AppConfig keeps the
 * upload address in types 1 and 3 (up to and after its last "/"), the image server address in 2
 * and the encrypted upload address in 10.
 */
@Entity
public class ConfigInfo implements Serializable {

    /**
     * The key, so saving a ConfigInfo of a type replaces the row of that type.
     */
    @Id
    private long typeId;
    private String content;

    public ConfigInfo(long typeId, String content) {
        this.typeId = typeId;
        this.content = content;
    }

    public ConfigInfo() {
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
