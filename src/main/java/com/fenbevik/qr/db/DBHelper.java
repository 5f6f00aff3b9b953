/*
 * Opens the SQLite file and creates the histories table with an autoincrement id, a text column
 * named name and an integer datetime. One instance per process comes from the synchronized
 * getInstance. The instance holds the SQLiteDatabase field that adapters use. An upgrade drops and
 * recreates the table, discarding all history.
 */
package com.fenbevik.qr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper dbHelper;
    SQLiteDatabase database;
    Context context;

    static final String DB_NAME = "komorebiqr";
    private static final int DB_VERSION = 1;
    /**
     * The column order here is what DBAHistory's positional insert and its index-based cursor
     * reads depend on.
     */
    private static final String SQL_CREATE_TABLE = "create table histories(_id integer primary key autoincrement,name text,datetime integer)";
    private static final String SQL_DROP_TABLE = "drop table if exists histories";

    protected static final String DB_TABLE_NAME = "histories";
    protected static final String COLUMN_ID = "_id";
    protected static final String COLUMN_TEXT = "name";
    protected static final String COLUMN_DATETIME = "datetime";
    /**
     * The surrounding spaces allow direct concatenation into query strings.
     */
    protected static final String SQL_WORD_WHERE = " where ";
    protected static final String SQL_WORD_AND = " and ";
    protected static final String SQL_WORD_OR = " or ";

    /**
     * Only the first caller's context is kept. Later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        // The field is set here on first creation so the new database is reachable even before an
        // adapter assigns it.
        this.database = db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, upward, loses every stored history row.
        db.execSQL(SQL_DROP_TABLE);
        db.execSQL(SQL_CREATE_TABLE);
    }
}
