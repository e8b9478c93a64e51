/*
 * Maps UserInfo objects to rows of the SQLite table USER_INFO through the greenDAO AbstractDao
 * base class, keyed by the long id stored in the _id column. Four things describe the same 38
 * columns in the same order: the Properties ordinals, the column order in createTable, the
 * statement bind indexes and the cursor offsets. A column can only be added or moved by changing
 * all four together. On writes, the base class fills a prepared statement through one of the two
 * bindValues methods, then calls updateKeyAfterInsert with the new row id. On reads, it calls
 * readKey and one of the readEntity methods with the offset where this table's columns begin in
 * the cursor.
 */
package com.zaldarex.journeythrough.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldarex.journeythrough.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entity type is UserInfo and key type is Long. The key is boxed for the generic API, but the
 * entity keeps it as a primitive long, so getKey never returns null for a non-null entity.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Unquoted table name. The SQL strings in createTable and dropTable spell the same name out in
     * quotes, so renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id, which the true flag marks. The ordinal is the
         * cursor offset used by readKey and readEntity. Ordinal plus one is the bind index,
         * because SQLite statement parameters count from 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Declared as primitive long, so the column is INTEGER NOT NULL and is bound and read
         * without a null check. The same holds for the other long.class properties at ordinals 9,
         * 31, 32, 33 and 36.
         */
        public final static Property OrgId = new Property(1, long.class, "orgId", false, "ORG_ID");
        /**
         * String properties map to nullable TEXT columns. A null field is left unbound on write
         * and comes back as null on read, so ordinals 2 to 8, 10 to 30, 34, 35 and 37 all
         * round-trip null.
         */
        public final static Property RelationNo = new Property(2, String.class, "relationNo", false, "RELATION_NO");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property LoginName = new Property(5, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property IdType = new Property(6, String.class, "idType", false, "ID_TYPE");
        public final static Property IdNO = new Property(7, String.class, "idNO", false, "ID_NO");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property QrCodeId = new Property(9, long.class, "qrCodeId", false, "QR_CODE_ID");
        public final static Property CreateDate = new Property(10, String.class, "createDate", false, "CREATE_DATE");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Province = new Property(12, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(13, String.class, "city", false, "CITY");
        public final static Property Area = new Property(14, String.class, "area", false, "AREA");
        public final static Property Addr = new Property(15, String.class, "addr", false, "ADDR");
        public final static Property IsAuth = new Property(16, String.class, "isAuth", false, "IS_AUTH");
        public final static Property FailReason = new Property(17, String.class, "failReason", false, "FAIL_REASON");
        public final static Property IsSetTransPwd = new Property(18, String.class, "isSetTransPwd", false, "IS_SET_TRANS_PWD");
        public final static Property AuthDate = new Property(19, String.class, "authDate", false, "AUTH_DATE");
        public final static Property AuthTime = new Property(20, String.class, "authTime", false, "AUTH_TIME");
        public final static Property IdFrontImgUrl = new Property(21, String.class, "idFrontImgUrl", false, "ID_FRONT_IMG_URL");
        public final static Property IdOppositeImgUrl = new Property(22, String.class, "idOppositeImgUrl", false, "ID_OPPOSITE_IMG_URL");
        public final static Property IdHandleImgUrl = new Property(23, String.class, "idHandleImgUrl", false, "ID_HANDLE_IMG_URL");
        public final static Property BankCardImgUrl = new Property(24, String.class, "bankCardImgUrl", false, "BANK_CARD_IMG_URL");
        public final static Property HeadImgUrl = new Property(25, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property WorkKey = new Property(26, String.class, "workKey", false, "WORK_KEY");
        public final static Property Token = new Property(27, String.class, "token", false, "TOKEN");
        public final static Property UserType = new Property(28, String.class, "userType", false, "USER_TYPE");
        public final static Property RuleCode = new Property(29, String.class, "ruleCode", false, "RULE_CODE");
        public final static Property PId = new Property(30, String.class, "pId", false, "P_ID");
        public final static Property LastBrowseTranslsId = new Property(31, long.class, "lastBrowseTranslsId", false, "LAST_BROWSE_TRANSLS_ID");
        public final static Property LastLoginTime = new Property(32, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property LastCheckVerifyTime = new Property(33, long.class, "lastCheckVerifyTime", false, "LAST_CHECK_VERIFY_TIME");
        public final static Property IsGestureOpened = new Property(34, String.class, "isGestureOpened", false, "IS_GESTURE_OPENED");
        public final static Property MakePlanStyle = new Property(35, String.class, "makePlanStyle", false, "MAKE_PLAN_STYLE");
        public final static Property MaxNewPlanUserId = new Property(36, long.class, "maxNewPlanUserId", false, "MAX_NEW_PLAN_USER_ID");
        /**
         * Ordinal 37 is the last column. A new property would need ordinal 38, a new column at the
         * end of createTable, bind index 39 in both bindValues methods, offset 38 in both
         * readEntity methods and a matching UserInfo constructor argument.
         */
        public final static Property IsNamedUser = new Property(37, String.class, "isNamedUser", false, "IS_NAMED_USER");
    }


    /**
     * Builds the DAO from the configuration alone, with no session attached.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO and also passes the owning DaoSession on to the base class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_INFO"
        // (...). Calling it on a database that already has the table then does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. In SQLite the _id INTEGER PRIMARY
        // KEY column is the row id itself, which is why the row id from an insert can be stored
        // back as the entity's id. Long columns are NOT NULL and text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ORG_ID\" INTEGER NOT NULL ," + // 1: orgId
                "\"RELATION_NO\" TEXT," + // 2: relationNo
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"LOGIN_NAME\" TEXT," + // 5: loginName
                "\"ID_TYPE\" TEXT," + // 6: idType
                "\"ID_NO\" TEXT," + // 7: idNO
                "\"PHONE\" TEXT," + // 8: phone
                "\"QR_CODE_ID\" INTEGER NOT NULL ," + // 9: qrCodeId
                "\"CREATE_DATE\" TEXT," + // 10: createDate
                "\"CREATE_TIME\" TEXT," + // 11: createTime
                "\"PROVINCE\" TEXT," + // 12: province
                "\"CITY\" TEXT," + // 13: city
                "\"AREA\" TEXT," + // 14: area
                "\"ADDR\" TEXT," + // 15: addr
                "\"IS_AUTH\" TEXT," + // 16: isAuth
                "\"FAIL_REASON\" TEXT," + // 17: failReason
                "\"IS_SET_TRANS_PWD\" TEXT," + // 18: isSetTransPwd
                "\"AUTH_DATE\" TEXT," + // 19: authDate
                "\"AUTH_TIME\" TEXT," + // 20: authTime
                "\"ID_FRONT_IMG_URL\" TEXT," + // 21: idFrontImgUrl
                "\"ID_OPPOSITE_IMG_URL\" TEXT," + // 22: idOppositeImgUrl
                "\"ID_HANDLE_IMG_URL\" TEXT," + // 23: idHandleImgUrl
                "\"BANK_CARD_IMG_URL\" TEXT," + // 24: bankCardImgUrl
                "\"HEAD_IMG_URL\" TEXT," + // 25: headImgUrl
                "\"WORK_KEY\" TEXT," + // 26: workKey
                "\"TOKEN\" TEXT," + // 27: token
                "\"USER_TYPE\" TEXT," + // 28: userType
                "\"RULE_CODE\" TEXT," + // 29: ruleCode
                "\"P_ID\" TEXT," + // 30: pId
                "\"LAST_BROWSE_TRANSLS_ID\" INTEGER NOT NULL ," + // 31: lastBrowseTranslsId
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL ," + // 32: lastLoginTime
                "\"LAST_CHECK_VERIFY_TIME\" INTEGER NOT NULL ," + // 33: lastCheckVerifyTime
                "\"IS_GESTURE_OPENED\" TEXT," + // 34: isGestureOpened
                "\"MAKE_PLAN_STYLE\" TEXT," + // 35: makePlanStyle
                "\"MAX_NEW_PLAN_USER_ID\" INTEGER NOT NULL ," + // 36: maxNewPlanUserId
                "\"IS_NAMED_USER\" TEXT);"); // 37: isNamedUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this yields DROP TABLE IF EXISTS "USER_INFO", which succeeds even when
        // the table is absent. With false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        // Dropping removes every stored UserInfo row along with the table.
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement to insert or update one entity. Parameter i receives the
     * column with Properties ordinal i-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements can be reused for many entities, so old values are cleared first. Without
        // this, a null field would keep the value bound for the previous entity instead of being
        // written as NULL.
        stmt.clearBindings();
        // The primary key is always bound explicitly, so the stored _id is whatever the entity
        // holds, including 0. Because _id is unique, two entities with the same id cannot both be
        // inserted as new rows.
        stmt.bindLong(1, entity.getId());
        // orgId is a NOT NULL long column, bound directly at index 2 with no null check.
        stmt.bindLong(2, entity.getOrgId());
 
        // Each text field follows the same pattern: read it once, and bind it only if non-null.
        // Otherwise the parameter stays cleared, so SQLite stores NULL.
        String relationNo = entity.getRelationNo();
        if (relationNo != null) {
            stmt.bindString(3, relationNo);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(6, loginName);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(7, idType);
        }
 
        String idNO = entity.getIdNO();
        if (idNO != null) {
            stmt.bindString(8, idNO);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
        // Long fields are bound unconditionally, since a primitive long cannot be null. For
        // example, a qrCodeId of 0 is stored as 0, not as NULL.
        stmt.bindLong(10, entity.getQrCodeId());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(11, createDate);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(13, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(15, area);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(16, addr);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(17, isAuth);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(18, failReason);
        }
 
        String isSetTransPwd = entity.getIsSetTransPwd();
        if (isSetTransPwd != null) {
            stmt.bindString(19, isSetTransPwd);
        }
 
        String authDate = entity.getAuthDate();
        if (authDate != null) {
            stmt.bindString(20, authDate);
        }
 
        String authTime = entity.getAuthTime();
        if (authTime != null) {
            stmt.bindString(21, authTime);
        }
 
        String idFrontImgUrl = entity.getIdFrontImgUrl();
        if (idFrontImgUrl != null) {
            stmt.bindString(22, idFrontImgUrl);
        }
 
        String idOppositeImgUrl = entity.getIdOppositeImgUrl();
        if (idOppositeImgUrl != null) {
            stmt.bindString(23, idOppositeImgUrl);
        }
 
        String idHandleImgUrl = entity.getIdHandleImgUrl();
        if (idHandleImgUrl != null) {
            stmt.bindString(24, idHandleImgUrl);
        }
 
        String bankCardImgUrl = entity.getBankCardImgUrl();
        if (bankCardImgUrl != null) {
            stmt.bindString(25, bankCardImgUrl);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(26, headImgUrl);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(27, workKey);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(28, token);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(29, userType);
        }
 
        String ruleCode = entity.getRuleCode();
        if (ruleCode != null) {
            stmt.bindString(30, ruleCode);
        }
 
        String pId = entity.getPId();
        if (pId != null) {
            stmt.bindString(31, pId);
        }
        // Bind indexes 32 to 34 carry Properties ordinals 31 to 33. The same one-off shift between
        // index and ordinal holds for every column.
        stmt.bindLong(32, entity.getLastBrowseTranslsId());
        stmt.bindLong(33, entity.getLastLoginTime());
        stmt.bindLong(34, entity.getLastCheckVerifyTime());
 
        String isGestureOpened = entity.getIsGestureOpened();
        if (isGestureOpened != null) {
            stmt.bindString(35, isGestureOpened);
        }
 
        String makePlanStyle = entity.getMakePlanStyle();
        if (makePlanStyle != null) {
            stmt.bindString(36, makePlanStyle);
        }
        // Index 37 is ordinal 36, maxNewPlanUserId, another NOT NULL long column.
        stmt.bindLong(37, entity.getMaxNewPlanUserId());
 
        // The last column is bound at index 38. This must stay the highest index, equal to the
        // column count.
        String isNamedUser = entity.getIsNamedUser();
        if (isNamedUser != null) {
            stmt.bindString(38, isNamedUser);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but on the Android SQLiteStatement type. The
     * two bodies must be changed together, or entities saved through one path would be stored
     * differently from those saved through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clears values left from the statement's previous use, for the same reason as in the
        // other bindValues.
        stmt.clearBindings();
        // Index 1 again receives the id, matching _id at ordinal 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOrgId());
 
        String relationNo = entity.getRelationNo();
        if (relationNo != null) {
            stmt.bindString(3, relationNo);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(6, loginName);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(7, idType);
        }
 
        String idNO = entity.getIdNO();
        if (idNO != null) {
            stmt.bindString(8, idNO);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
        stmt.bindLong(10, entity.getQrCodeId());
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(11, createDate);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(13, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(15, area);
        }
 
        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(16, addr);
        }
 
        String isAuth = entity.getIsAuth();
        if (isAuth != null) {
            stmt.bindString(17, isAuth);
        }
 
        String failReason = entity.getFailReason();
        if (failReason != null) {
            stmt.bindString(18, failReason);
        }
 
        String isSetTransPwd = entity.getIsSetTransPwd();
        if (isSetTransPwd != null) {
            stmt.bindString(19, isSetTransPwd);
        }
 
        String authDate = entity.getAuthDate();
        if (authDate != null) {
            stmt.bindString(20, authDate);
        }
 
        String authTime = entity.getAuthTime();
        if (authTime != null) {
            stmt.bindString(21, authTime);
        }
 
        String idFrontImgUrl = entity.getIdFrontImgUrl();
        if (idFrontImgUrl != null) {
            stmt.bindString(22, idFrontImgUrl);
        }
 
        String idOppositeImgUrl = entity.getIdOppositeImgUrl();
        if (idOppositeImgUrl != null) {
            stmt.bindString(23, idOppositeImgUrl);
        }
 
        String idHandleImgUrl = entity.getIdHandleImgUrl();
        if (idHandleImgUrl != null) {
            stmt.bindString(24, idHandleImgUrl);
        }
 
        String bankCardImgUrl = entity.getBankCardImgUrl();
        if (bankCardImgUrl != null) {
            stmt.bindString(25, bankCardImgUrl);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(26, headImgUrl);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(27, workKey);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(28, token);
        }
 
        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(29, userType);
        }
 
        String ruleCode = entity.getRuleCode();
        if (ruleCode != null) {
            stmt.bindString(30, ruleCode);
        }
 
        String pId = entity.getPId();
        if (pId != null) {
            stmt.bindString(31, pId);
        }
        stmt.bindLong(32, entity.getLastBrowseTranslsId());
        stmt.bindLong(33, entity.getLastLoginTime());
        stmt.bindLong(34, entity.getLastCheckVerifyTime());
 
        String isGestureOpened = entity.getIsGestureOpened();
        if (isGestureOpened != null) {
            stmt.bindString(35, isGestureOpened);
        }
 
        String makePlanStyle = entity.getMakePlanStyle();
        if (makePlanStyle != null) {
            stmt.bindString(36, makePlanStyle);
        }
        stmt.bindLong(37, entity.getMaxNewPlanUserId());
 
        String isNamedUser = entity.getIsNamedUser();
        if (isNamedUser != null) {
            stmt.bindString(38, isNamedUser);
        }
    }

    /**
     * Returns only the primary key of the row, taken from the first of this table's columns in the
     * cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this table's columns start anywhere in the cursor row. With offset 5, the
        // key is read from column 5 and orgId from column 6.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and must match the parameter order of the UserInfo
        // constructor. Text columns are checked with isNull first so a stored NULL becomes a Java
        // null. Long columns are read directly because the schema forbids NULL there.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // orgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // relationNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // loginName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // idType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // idNO
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.getLong(offset + 9), // qrCodeId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // province
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // area
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // addr
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isAuth
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // failReason
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isSetTransPwd
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // authDate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // authTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // idFrontImgUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // idOppositeImgUrl
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // idHandleImgUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // bankCardImgUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // headImgUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // workKey
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // token
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ruleCode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // pId
            cursor.getLong(offset + 31), // lastBrowseTranslsId
            cursor.getLong(offset + 32), // lastLoginTime
            cursor.getLong(offset + 33), // lastCheckVerifyTime
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // isGestureOpened
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // makePlanStyle
            cursor.getLong(offset + 36), // maxNewPlanUserId
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37) // isNamedUser
        );
        // Each call returns a newly constructed object.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object in place rather than creating one, so every field is
        // overwritten, including id. Fields are set in the same column order as in the constructor
        // version, and the two must stay in step.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOrgId(cursor.getLong(offset + 1));
        // A NULL column sets the field to null rather than leaving the old value, so a refilled
        // object never keeps text from its previous state.
        entity.setRelationNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdNO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Offset 9 is qrCodeId, the first long column after the key pair. Like the long columns at
        // offsets 31 to 33 and 36, it is read without a null check.
        entity.setQrCodeId(cursor.getLong(offset + 9));
        entity.setCreateDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setProvince(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setArea(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsAuth(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFailReason(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsSetTransPwd(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAuthDate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAuthTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIdFrontImgUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIdOppositeImgUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIdHandleImgUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBankCardImgUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHeadImgUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWorkKey(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setToken(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUserType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRuleCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPId(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastBrowseTranslsId(cursor.getLong(offset + 31));
        entity.setLastLoginTime(cursor.getLong(offset + 32));
        entity.setLastCheckVerifyTime(cursor.getLong(offset + 33));
        entity.setIsGestureOpened(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMakePlanStyle(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMaxNewPlanUserId(cursor.getLong(offset + 36));
        // Offset 37 is the final column, so a row starting at offset 0 needs 38 columns in the
        // cursor.
        entity.setIsNamedUser(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // SQLite's row id for the inserted row is the _id value, so it is written back into the
        // entity. For example, after an insert that yields row id 12, getId() returns 12.
        entity.setId(rowId);
        // Returned boxed as the key for the base class to use afterwards.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity has no key, so null is returned instead of dereferencing it.
        if(entity != null) {
            // The primitive id is boxed to Long. An entity whose id is 0 returns 0, not null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Throws UnsupportedOperationException on every call. The id is a primitive long and so is
        // present for every entity, which means callers cannot use this method to test whether a
        // key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the base class run updates and refreshes on existing rows of this table,
     * which go through the bind and read methods above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
