package com.zaldarex.journeythrough.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldarex.journeythrough.db.gen.DaoMaster;

/**
 * Opens the app's database: DaoMaster.OpenHelper creates the tables of schema version 1 when the
 * file is new. There is no later version, so there is nothing to upgrade.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
