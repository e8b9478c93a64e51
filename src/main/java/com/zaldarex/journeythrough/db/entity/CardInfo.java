/*
 * Holds one bank card record for a user, filled by Gson from JSON and able to pass between
 * components through Java serialization. Besides plain accessors it defines value equality: equals
 * and hashCode cover the same fields, so cards can be compared or kept in hash collections by
 * content. The selection flag and the two card counters are left out of both.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;
import com.zaldarex.journeythrough.common.Environment2;

import java.io.Serializable;

/**
 * Only bgColor carries an annotation, so with Gson's default naming every other field is read and
 * written under its own field name.
 */
public class CardInfo implements Serializable {
    long id;
    long userId;
    String bankCode;
    String bankName;
    String cardNo;
    String phone;
    String cstatus;
    String cvn2;
    String expDate;
    String billDate;
    String repayDate;
    String realName;
    String limitAmt;
    /**
     * debitNum and crebitNum are not part of equals or hashCode, so two cards that differ only in
     * these counts compare equal and hash alike.
     */
    int debitNum;
    int crebitNum;
    String email;
    String emailPwd;
    String moneyCode;
    String shouldRepayMoney;
    String showCode;
    String showStatus;
    /**
     * haveFail and isSign are string flags that start as "F" rather than null. A key missing from
     * the JSON leaves "F" in place, while an explicit null in the JSON replaces it.
     */
    String haveFail = "F";
    String isSign = "F";

    /**
     * Gson reads the color from either "bgColor" or "bacColor" and writes it back only as
     * "bgColor". Without either key the field keeps this default hex string.
     */
    @SerializedName(value = "bgColor", alternate = {"bacColor"})
    String bgColor = "#1C5DAC";
    /**
     * Defaults to this file name until a value is set or read from JSON.
     */
    String logoImgName = "cncb.png";
    /**
     * equals compares this field with ==, so two cards match on it only when they hold the very
     * same PayType reference or both hold null.
     */
    Environment2.PayType cardtype;
    /**
     * Selection state, false by default, kept out of equals and hashCode so that toggling it does
     * not change where a card sits in a set or map.
     */
    boolean isSelected = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailPwd() {
        return emailPwd;
    }

    public void setEmailPwd(String emailPwd) {
        this.emailPwd = emailPwd;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLogoImgName() {
        return logoImgName;
    }

    public void setLogoImgName(String logoImgName) {
        this.logoImgName = logoImgName;
    }

    public int getCrebitNum() {
        return crebitNum;
    }

    public void setCrebitNum(int crebitNum) {
        this.crebitNum = crebitNum;
    }

    public int getDebitNum() {
        return debitNum;
    }

    public void setDebitNum(int debitNum) {
        this.debitNum = debitNum;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Environment2.PayType getCardtype() {
        return cardtype;
    }

    public void setCardtype(Environment2.PayType cardtype) {
        this.cardtype = cardtype;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMoneyCode() {
        return moneyCode;
    }

    public void setMoneyCode(String moneyCode) {
        this.moneyCode = moneyCode;
    }

    public String getShouldRepayMoney() {
        return shouldRepayMoney;
    }

    public void setShouldRepayMoney(String shouldRepayMoney) {
        this.shouldRepayMoney = shouldRepayMoney;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getHaveFail() {
        return haveFail;
    }

    public void setHaveFail(String haveFail) {
        this.haveFail = haveFail;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    /**
     * Two cards are equal only when they are of exactly the same class and match on id, userId,
     * every string field (compared null-safely) and cardtype.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // CardInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        CardInfo cardInfo = (CardInfo) o;

        // The primitive fields are compared first, so mismatched ids or owners return before any
        // string comparison runs.
        if (id != cardInfo.id) return false;
        if (userId != cardInfo.userId) return false;
        // Each string check is null-safe: two nulls match, a null against a value does not match,
        // and otherwise String.equals decides.
        if (bankCode != null ? !bankCode.equals(cardInfo.bankCode) : cardInfo.bankCode != null)
            return false;
        if (bankName != null ? !bankName.equals(cardInfo.bankName) : cardInfo.bankName != null)
            return false;
        if (cardNo != null ? !cardNo.equals(cardInfo.cardNo) : cardInfo.cardNo != null)
            return false;
        if (phone != null ? !phone.equals(cardInfo.phone) : cardInfo.phone != null) return false;
        if (cstatus != null ? !cstatus.equals(cardInfo.cstatus) : cardInfo.cstatus != null)
            return false;
        if (realName != null ? !realName.equals(cardInfo.realName) : cardInfo.realName != null)
            return false;
        if (cvn2 != null ? !cvn2.equals(cardInfo.cvn2) : cardInfo.cvn2 != null) return false;
        if (expDate != null ? !expDate.equals(cardInfo.expDate) : cardInfo.expDate != null)
            return false;
        if (billDate != null ? !billDate.equals(cardInfo.billDate) : cardInfo.billDate != null)
            return false;
        if (repayDate != null ? !repayDate.equals(cardInfo.repayDate) : cardInfo.repayDate != null)
            return false;
        if (limitAmt != null ? !limitAmt.equals(cardInfo.limitAmt) : cardInfo.limitAmt != null)
            return false;
        if (email != null ? !email.equals(cardInfo.email) : cardInfo.email != null) return false;
        if (emailPwd != null ? !emailPwd.equals(cardInfo.emailPwd) : cardInfo.emailPwd != null)
            return false;
        if (moneyCode != null ? !moneyCode.equals(cardInfo.moneyCode) : cardInfo.moneyCode != null)
            return false;
        if (shouldRepayMoney != null ? !shouldRepayMoney.equals(cardInfo.shouldRepayMoney) : cardInfo.shouldRepayMoney != null)
            return false;
        if (showCode != null ? !showCode.equals(cardInfo.showCode) : cardInfo.showCode != null)
            return false;
        if (showStatus != null ? !showStatus.equals(cardInfo.showStatus) : cardInfo.showStatus != null)
            return false;
        if (haveFail != null ? !haveFail.equals(cardInfo.haveFail) : cardInfo.haveFail != null)
            return false;
        if (isSign != null ? !isSign.equals(cardInfo.isSign) : cardInfo.isSign != null)
            return false;
        if (bgColor != null ? !bgColor.equals(cardInfo.bgColor) : cardInfo.bgColor != null)
            return false;
        if (logoImgName != null ? !logoImgName.equals(cardInfo.logoImgName) : cardInfo.logoImgName != null)
            return false;
        return cardtype == cardInfo.cardtype;

    }

    /**
     * Folds the same fields as equals into one int with the multiply-by-31 scheme, so equal cards
     * always get equal hashes. The int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
        // The long id is folded into 32 bits by xoring its halves. For id 4294967298 (2^32 + 2)
        // the high half is 1 and the low half is 2, which gives 3.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        // A null field adds 0 after the multiply: if result is 100 and bankCode is null, this step
        // leaves 3100.
        result = 31 * result + (bankCode != null ? bankCode.hashCode() : 0);
        result = 31 * result + (bankName != null ? bankName.hashCode() : 0);
        result = 31 * result + (cardNo != null ? cardNo.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (cstatus != null ? cstatus.hashCode() : 0);
        result = 31 * result + (realName != null ? realName.hashCode() : 0);
        result = 31 * result + (cvn2 != null ? cvn2.hashCode() : 0);
        result = 31 * result + (expDate != null ? expDate.hashCode() : 0);
        result = 31 * result + (billDate != null ? billDate.hashCode() : 0);
        result = 31 * result + (repayDate != null ? repayDate.hashCode() : 0);
        result = 31 * result + (limitAmt != null ? limitAmt.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (emailPwd != null ? emailPwd.hashCode() : 0);
        result = 31 * result + (moneyCode != null ? moneyCode.hashCode() : 0);
        result = 31 * result + (shouldRepayMoney != null ? shouldRepayMoney.hashCode() : 0);
        result = 31 * result + (showCode != null ? showCode.hashCode() : 0);
        result = 31 * result + (showStatus != null ? showStatus.hashCode() : 0);
        result = 31 * result + (haveFail != null ? haveFail.hashCode() : 0);
        result = 31 * result + (isSign != null ? isSign.hashCode() : 0);
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (logoImgName != null ? logoImgName.hashCode() : 0);
        // cardtype adds its own hashCode, which agrees with the == check in equals because the
        // same reference always hashes the same.
        result = 31 * result + (cardtype != null ? cardtype.hashCode() : 0);
        return result;
    }
}
