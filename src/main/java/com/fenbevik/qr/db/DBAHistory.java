/*
 * Stores and reads history rows, each an id, a text and a datetime, in the table named by DBHelper
 * through the helper's shared database field. Public methods pass that table name to protected
 * workers. Each write runs in its own transaction and returns 0 on any exception. Reads return an
 * empty list on any exception. A database must first be opened through loadDataBase or
 * readDataBase. With none open, the writes return 0 and the reads return an empty list.
 */
package com.fenbevik.qr.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class DBAHistory extends DBAdapter {
    private static final String TABLE_NAME = DBHelper.DB_TABLE_NAME;

    public DBAHistory(Context context) {
        super(context);
    }

    public long insert(DataHistory data) {
        return insert(TABLE_NAME, data);
    }

    public long update(DataHistory data) {
        return update(TABLE_NAME, data);
    }

    public long insert(ArrayList<DataHistory> list) {
        return insert(TABLE_NAME, list);
    }

    /**
     * Inherited from DBAdapter, which catches nothing, so an error propagates to the caller. The
     * result is the number of rows removed: 0 if the id is absent.
     */
    public long delete(DataHistory data) {
        return super.delete(TABLE_NAME, data.getId());
    }

    public ArrayList<DataHistory> findAll() {
        return findAll(TABLE_NAME);
    }

    public void deleteAll() {
        super.deleteAll(TABLE_NAME);
    }

    /**
     * Only the id field of the probe is used. Ids of 0 or below return every row, with no ordering
     * applied.
     */
    public ArrayList<DataHistory> search(DataHistory data) {
        return search(TABLE_NAME, data);
    }

    protected long insert(String targetTable, DataHistory data) {
        long ret = 0;
        beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // IDが未設定(-1)の場合は自動採番
            if (data.getId() != -1L) {
                values.put(DBHelper.COLUMN_ID, data.getId());
            }
            values.put(DBHelper.COLUMN_TEXT, data.getText());
            values.put(DBHelper.COLUMN_DATETIME, data.getDatetime());
            ret = helper.database.insert(targetTable, null, values);
            setTransactionSuccessful();
        } catch (Exception e) {
            ret = 0;
        } finally {
            endTransaction();
        }
        return ret;
    }

    protected long update(String targetTable, DataHistory data) {
        long ret = 0;
        beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The id is written back as its own value. The result is the count of updated rows: 0
            // when no row has this id or when an exception occurs.
            values.put(DBHelper.COLUMN_ID, data.getId());
            values.put(DBHelper.COLUMN_TEXT, data.getText());
            values.put(DBHelper.COLUMN_DATETIME, data.getDatetime());
            String[] whereArgs = {String.valueOf(data.getId())};
            ret = helper.database.update(targetTable, values, DBHelper.COLUMN_ID + " = ?", whereArgs);
            setTransactionSuccessful();
        } catch (Exception e) {
            ret = 0;
        } finally {
            endTransaction();
        }
        return ret;
    }

    protected long insert(String targetTable, ArrayList<DataHistory> listData) {
        long ret = 0;
        beginTransaction();
        try {
            // The positional values list depends on the column order _id, name, datetime in
            // SQL_CREATE_TABLE. Reordering those columns would silently mismatch the data.
            SQLiteStatement sqLiteStatement = helper.database.compileStatement("INSERT INTO " + targetTable + " values (?, ?, ?);");
            for (int i = 0; i < listData.size(); i++) {
                DataHistory data = listData.get(i);
                // An unset ID (-1) is bound as null so it is numbered automatically; a duplicate ID
                // fails, and the catch then discards the whole batch because the transaction is
                // never marked successful.
                if (data.getId() != -1L) {
                    sqLiteStatement.bindLong(1, data.getId());
                } else {
                    sqLiteStatement.bindNull(1);
                }
                // Android's bindString throws on a null text, which also discards the whole batch.
                sqLiteStatement.bindString(2, data.getText());
                sqLiteStatement.bindLong(3, data.getDatetime());
                sqLiteStatement.executeInsert();
            }
            sqLiteStatement.close();
            setTransactionSuccessful();
            // For example, a list of 3 entries returns 3 only after all three inserts succeed.
            ret = listData.size();
        } catch (Exception e) {
            ret = 0;
        } finally {
            endTransaction();
        }
        // The return value is the number of rows inserted, or 0 when the batch was discarded.
        return ret;
    }

    protected ArrayList<DataHistory> findAll(String targetTable) {
        ArrayList<DataHistory> retList = new ArrayList<DataHistory>();
        String query = "select * from " + targetTable;
        // Columns are read by index 0, 1 and 2, again matching the table's creation order. Rows
        // come back in ascending id order.
        query += " order by " + DBHelper.COLUMN_ID + " ASC;";
        try {
            Cursor cursor = helper.database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DataHistory data = new DataHistory(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
                retList.add(data);
            }
            cursor.close();
        } catch (Exception e) {
            // Clearing the list ensures a failure partway through never returns a partial result.
            retList.clear();
        }
        return retList;
    }

    protected ArrayList<DataHistory> search(String targetTable, DataHistory data) {
        ArrayList<DataHistory> retList = new ArrayList<DataHistory>();
        String query = "select * from " + targetTable;
        long id = data.getId();
        if (id > 0) {
            // For id 5 this appends " where _id = '5'".
            query += DBHelper.SQL_WORD_WHERE + DBHelper.COLUMN_ID + " = '" + String.valueOf(id) + "'";
        }
        try {
            Cursor cursor = helper.database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DataHistory retData = new DataHistory(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
                retList.add(retData);
            }
            cursor.close();
        } catch (Exception e) {
            retList.clear();
        }
        return retList;
    }
}
