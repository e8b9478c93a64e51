/*
 * Describes one loan entry with an id, string fields for the name, note, tag, image URL and target
 * URL, and a status string, all behind getters and setters that make no checks.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class LoanInfo implements Serializable
{

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors; id defaults to 0.
     */
    long id;
    String loanName;
    String loanNote;
    String loanTag;
    String loanImageUrl;
    String loanUrl;
    /**
     * The status is free text, and no fixed set of values is checked.
     */
    String loanStatus;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getLoanName()
    {
        return loanName;
    }

    public void setLoanName(String loanName)
    {
        this.loanName = loanName;
    }

    public String getLoanNote()
    {
        return loanNote;
    }

    public void setLoanNote(String loanNote)
    {
        this.loanNote = loanNote;
    }

    public String getLoanTag()
    {
        return loanTag;
    }

    public void setLoanTag(String loanTag)
    {
        this.loanTag = loanTag;
    }

    public String getLoanImageUrl()
    {
        return loanImageUrl;
    }

    public void setLoanImageUrl(String loanImageUrl)
    {
        this.loanImageUrl = loanImageUrl;
    }

    public String getLoanUrl()
    {
        return loanUrl;
    }

    /**
     * Stores the URL text as given, without validating its form.
     */
    public void setLoanUrl(String loanUrl)
    {
        this.loanUrl = loanUrl;
    }

    public String getLoanStatus()
    {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus)
    {
        this.loanStatus = loanStatus;
    }

}
