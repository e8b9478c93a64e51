/*
 * Carries one credit card application offer as a plain serializable bean: a bank name, display
 * texts, image and link URLs and a status, with no logic beyond getters and setters.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

/**
 * equals and hashCode are not overridden, so two offers with identical fields are still distinct
 * in sets and comparisons.
 */
public class CreditCardApplyInfo implements Serializable {
    /**
     * The primitive id reads 0 when never set, while every string field stays null.
     */
    long id;
    String bankName;
    String applyName;
    String applyNote;
    String applyTag;
    String applyImageUrl;
    String applyUrl;
    String applyStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyNote() {
        return applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public String getApplyTag() {
        return applyTag;
    }

    public void setApplyTag(String applyTag) {
        this.applyTag = applyTag;
    }

    public String getApplyImageUrl() {
        return applyImageUrl;
    }

    public void setApplyImageUrl(String applyImageUrl) {
        this.applyImageUrl = applyImageUrl;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
