/*
 * Maps ConfigInfo objects to a two-column SQLite table for greenDAO: a long TYPE_ID primary key
 * and a nullable CONTENT text. createTable and dropTable manage the table. The two bindValues
 * methods write an entity into an insert or update statement, and readKey and the two readEntity
 * methods read a cursor row back, starting at a given column offset. The column positions in
 * Properties, in the CREATE statement, in the bind indexes and in the cursor offsets must stay in
 * step, or values land in the wrong column.
 */
package com.zaldarex.journeythrough.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldarex.journeythrough.db.entity.ConfigInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ConfigInfo to the CONFIG_INFO table, keyed by its type id.
 */
public class ConfigInfoDao extends AbstractDao<ConfigInfo, Long> {

    public static final String TABLENAME = "CONFIG_INFO";

    /**
     * Properties of entity ConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark typeId as the primary-key column TYPE_ID.
         */
        public final static Property TypeId = new Property(0, long.class, "typeId", true, "TYPE_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }


    public ConfigInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is skipped when the table already exists; DaoMaster's
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_INFO\" (" + //
                "\"TYPE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: typeId
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigInfo entity) {
        // Statements are reused, so clearing comes first: without it, a null content would leave
        // the previous entity's value bound at index 2.
        stmt.clearBindings();
        // Bind indexes are 1-based, so typeId goes to index 1 and content to index 2, matching the
        // column order.
        stmt.bindLong(1, entity.getTypeId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTypeId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start at any column of a wider cursor; TYPE_ID is its first
        // column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ConfigInfo readEntity(Cursor cursor, int offset) {
        // A NULL in CONTENT is read back as null, not as an empty string.
        ConfigInfo entity = new ConfigInfo( //
            cursor.getLong(offset + 0), // typeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConfigInfo entity, int offset) {
        entity.setTypeId(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConfigInfo entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, the SQLite rowid is that key, so the new row id
        // is written back as typeId.
        entity.setTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConfigInfo entity) {
        if(entity != null) {
            return entity.getTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigInfo entity) {
        // This always throws, since typeId is a primitive long and so cannot be null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
