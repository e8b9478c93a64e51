/*
 * A notice with title, body and creation moment, read through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class NoticeInfo implements Serializable {

    String noticeTitle;
    String content;
    /**
     * Date and time come as two separate strings; join them to show one timestamp.
     */
    String createDate;
    String createTime;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
