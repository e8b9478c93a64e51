/*
 * Groups a user record, a list of notices and a long id, lastBrowseTranslsId, into one
 * serializable object.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginInfo implements Serializable
{
    UserInfo user;

    ArrayList<NoticeInfo> notices;

    /**
     * This long reads as 0 when unset.
     */
    long lastBrowseTranslsId;

    public UserInfo getUser()
    {
        return user;
    }

    public void setUser(UserInfo user)
    {
        this.user = user;
    }

    public ArrayList<NoticeInfo> getNotices()
    {
        return notices;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show here.
     */
    public void setNotices(ArrayList<NoticeInfo> notices)
    {
        this.notices = notices;
    }

    public long getLastBrowseTranslsId()
    {
        return lastBrowseTranslsId;
    }

    public void setLastBrowseTranslsId(long lastBrowseTranslsId)
    {
        this.lastBrowseTranslsId = lastBrowseTranslsId;
    }

}
