/*
 * Base for table adapters. It takes the process-wide DBHelper and opens, closes and wraps
 * transactions around the helper's database field. Because that field lives on the singleton,
 * every adapter shares it. The transaction methods do nothing when no database is open, while the
 * two delete methods use the field directly.
 */
package com.fenbevik.qr.db;

import android.content.Context;

public class DBAdapter {
    DBHelper helper;
    Context context;

    public DBAdapter(Context context) {
        this.context = context;
        this.helper = DBHelper.getInstance(context);
    }

    public void loadDataBase() {
        // Replacing the field affects every adapter, since they all hold the same helper.
        helper.database = helper.getWritableDatabase();
    }

    public void readDataBase() {
        helper.database = helper.getReadableDatabase();
    }

    public void closeDataBase() {
        if (helper.database != null) {
            helper.database.close();
        }
    }

    public void beginTransaction() {
        if (helper.database != null) {
            helper.database.beginTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (helper.database != null) {
            helper.database.setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (helper.database != null) {
            helper.database.endTransaction();
        }
    }

    public long delete(String targetTable, long id) {
        long deleteCount = 0;
        // The id is concatenated as a number, for example "_id = 7".
        String whereClause = DBHelper.COLUMN_ID + " = " + id;
        deleteCount = helper.database.delete(targetTable, whereClause, null);
        return deleteCount;
    }

    public void deleteAll(String targetTable) {
        // This removes all rows but keeps the table. execSQL returns nothing, so no count is
        // reported.
        String query = "delete from " + targetTable + ";";
        helper.database.execSQL(query);
    }
}
