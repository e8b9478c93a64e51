/*
 * Persisted through greenDAO: every field not marked @Transient is a column, and the all-fields
 * constructor lists those columns in declaration order. Plain getters and setters cover the stored
 * fields. The four transient values keep their defaults on a UserInfo read from the table, since
 * that constructor does not take them. The three device-side values from lastBrowseTranslsId on
 * are not in a server answer, so a UserInfo built from one starts them at 0 until they are copied
 * over from the stored row.
 */
package com.zaldarex.journeythrough.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The user as the server sends it (LoginInfo.user and the user endpoints) and as it is kept on
 * the device (UserInfoDao, table USER_INFO). The logged-in user is the row with a token.
 */
@Entity
public class UserInfo implements Serializable {

    /**
     * Primary key column; a primitive long, so it is never null and is 0 on a UserInfo built with
     * the empty constructor.
     */
    @Id
    private long id;
    private long orgId;
    private String relationNo;
    private String realName;
    private String nickName;
    private String loginName;
    private String idType;
    /**
     * Keeps this exact capitalisation; its accessors are getIdNO and setIdNO.
     */
    private String idNO;
    private String phone;
    private long qrCodeId;
    /**
     * Dates and times are kept as separate strings here and in authDate and authTime; nothing in
     * this class parses them.
     */
    private String createDate;
    private String createTime;
    /**
     * The address is held as four separate strings.
     */
    private String province;
    private String city;
    private String area;
    private String addr;
    /**
     * isAuth and isSetTransPwd are strings, not booleans, so compare their text.
     */
    private String isAuth;
    private String failReason;
    private String isSetTransPwd;
    private String authDate;
    private String authTime;
    /**
     * Five image address fields, each a plain String; this class adds no server prefix to them.
     */
    private String idFrontImgUrl;
    private String idOppositeImgUrl;
    private String idHandleImgUrl;
    private String bankCardImgUrl;
    private String headImgUrl;
    /**
     * workKey and token are stored in the table as plain strings with the rest of the row.
     */
    private String workKey;
    private String token;
    private String userType;
    private String ruleCode;
    /**
     * Accessed through getPId and setPId, with a capital P.
     */
    private String pId;
    /**
     * Kept on the device: the newest transaction seen, the last login and the last check of the
     * verification state.
     */
    private long lastBrowseTranslsId;
    private long lastLoginTime;
    private long lastCheckVerifyTime;
    /**
     * A String flag, not a boolean; the values it takes are not fixed in this class.
     */
    private String isGestureOpened;
    private String makePlanStyle;
    private long maxNewPlanUserId;
    private String isNamedUser;

    /**
     * Sent by the server but not stored in the table.
     */
    @Transient
    private BigDecimal balance;
    @Transient
    private BigDecimal freezeBalance;
    @Transient
    private int creditNum;
    @Transient
    private int debitNum;

    public UserInfo(long id, long orgId, String relationNo, String realName, String nickName,
            String loginName, String idType, String idNO, String phone, long qrCodeId,
            String createDate, String createTime, String province, String city, String area,
            String addr, String isAuth, String failReason, String isSetTransPwd, String authDate,
            String authTime, String idFrontImgUrl, String idOppositeImgUrl, String idHandleImgUrl,
            String bankCardImgUrl, String headImgUrl, String workKey, String token, String userType,
            String ruleCode, String pId, long lastBrowseTranslsId, long lastLoginTime,
            long lastCheckVerifyTime, String isGestureOpened, String makePlanStyle,
            long maxNewPlanUserId, String isNamedUser) {
        this.id = id;
        this.orgId = orgId;
        this.relationNo = relationNo;
        this.realName = realName;
        this.nickName = nickName;
        this.loginName = loginName;
        this.idType = idType;
        this.idNO = idNO;
        this.phone = phone;
        this.qrCodeId = qrCodeId;
        this.createDate = createDate;
        this.createTime = createTime;
        this.province = province;
        this.city = city;
        this.area = area;
        this.addr = addr;
        this.isAuth = isAuth;
        this.failReason = failReason;
        this.isSetTransPwd = isSetTransPwd;
        this.authDate = authDate;
        this.authTime = authTime;
        this.idFrontImgUrl = idFrontImgUrl;
        this.idOppositeImgUrl = idOppositeImgUrl;
        this.idHandleImgUrl = idHandleImgUrl;
        this.bankCardImgUrl = bankCardImgUrl;
        this.headImgUrl = headImgUrl;
        this.workKey = workKey;
        this.token = token;
        this.userType = userType;
        this.ruleCode = ruleCode;
        this.pId = pId;
        this.lastBrowseTranslsId = lastBrowseTranslsId;
        this.lastLoginTime = lastLoginTime;
        this.lastCheckVerifyTime = lastCheckVerifyTime;
        this.isGestureOpened = isGestureOpened;
        this.makePlanStyle = makePlanStyle;
        this.maxNewPlanUserId = maxNewPlanUserId;
        this.isNamedUser = isNamedUser;
    }

    /**
     * Leaves each field at its default: 0 for the longs and ints, null for the strings and
     * BigDecimals.
     */
    public UserInfo() {
    }

    public long getId() {
        return id;
    }

    /**
     * Changing the id makes a later save address a different row of the table.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getRelationNo() {
        return relationNo;
    }

    public void setRelationNo(String relationNo) {
        this.relationNo = relationNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNO() {
        return idNO;
    }

    public void setIdNO(String idNO) {
        this.idNO = idNO;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(long qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getIsSetTransPwd() {
        return isSetTransPwd;
    }

    public void setIsSetTransPwd(String isSetTransPwd) {
        this.isSetTransPwd = isSetTransPwd;
    }

    public String getAuthDate() {
        return authDate;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getIdFrontImgUrl() {
        return idFrontImgUrl;
    }

    public void setIdFrontImgUrl(String idFrontImgUrl) {
        this.idFrontImgUrl = idFrontImgUrl;
    }

    public String getIdOppositeImgUrl() {
        return idOppositeImgUrl;
    }

    public void setIdOppositeImgUrl(String idOppositeImgUrl) {
        this.idOppositeImgUrl = idOppositeImgUrl;
    }

    public String getIdHandleImgUrl() {
        return idHandleImgUrl;
    }

    public void setIdHandleImgUrl(String idHandleImgUrl) {
        this.idHandleImgUrl = idHandleImgUrl;
    }

    public String getBankCardImgUrl() {
        return bankCardImgUrl;
    }

    public void setBankCardImgUrl(String bankCardImgUrl) {
        this.bankCardImgUrl = bankCardImgUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * The token decides which row counts as logged in; a row whose token is null stays stored but
     * no longer counts as logged in.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public long getLastBrowseTranslsId() {
        return lastBrowseTranslsId;
    }

    public void setLastBrowseTranslsId(long lastBrowseTranslsId) {
        this.lastBrowseTranslsId = lastBrowseTranslsId;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * A long with no unit fixed in this class; compare it only with values written the same way.
     */
    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getLastCheckVerifyTime() {
        return lastCheckVerifyTime;
    }

    /**
     * Like lastLoginTime a plain long, and 0 on an object built empty.
     */
    public void setLastCheckVerifyTime(long lastCheckVerifyTime) {
        this.lastCheckVerifyTime = lastCheckVerifyTime;
    }

    public String getIsGestureOpened() {
        return isGestureOpened;
    }

    public void setIsGestureOpened(String isGestureOpened) {
        this.isGestureOpened = isGestureOpened;
    }

    public String getMakePlanStyle() {
        return makePlanStyle;
    }

    public void setMakePlanStyle(String makePlanStyle) {
        this.makePlanStyle = makePlanStyle;
    }

    public long getMaxNewPlanUserId() {
        return maxNewPlanUserId;
    }

    public void setMaxNewPlanUserId(long maxNewPlanUserId) {
        this.maxNewPlanUserId = maxNewPlanUserId;
    }

    public String getIsNamedUser() {
        return isNamedUser;
    }

    public void setIsNamedUser(String isNamedUser) {
        this.isNamedUser = isNamedUser;
    }

    /**
     * Null on a UserInfo loaded from the table or built empty, because no constructor or setter
     * here sets balance; check for null before doing arithmetic on it.
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Same as balance: null unless the object was filled from a server answer.
     */
    public BigDecimal getFreezeBalance() {
        return freezeBalance;
    }

    public void setCreditNum(int creditNum) {
        this.creditNum = creditNum;
    }

    public void setDebitNum(int debitNum) {
        this.debitNum = debitNum;
    }
}
