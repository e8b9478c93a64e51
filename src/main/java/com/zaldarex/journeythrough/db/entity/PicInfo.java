package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class PicInfo implements Serializable {

    /**
     * Local file of the photo; set on the device, not by the server.
     */
    String path;
    /**
     * The rest is what the server answers for an uploaded photo: its stored name and what it
     * recognised on it.
     */
    String imageFileName;
    String name;
    String idNo;
    String address;
    String bank;
    String bankCardNo;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
