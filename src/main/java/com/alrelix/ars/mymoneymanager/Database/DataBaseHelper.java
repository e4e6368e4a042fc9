/*
 * Owns the app's single SQLite table of balance entries and offers insert, query, update and
 * delete helpers over it. Each method opens the database through getWritableDatabase, and the
 * table is created on first open at schema version 1.
 */
package com.alrelix.ars.mymoneymanager.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyMoneyManager.db";
    public static final String Table_Balance_Info = "BalanceInfo";
    public static final String COL_1 = "Id";
    public static final String COL_2 = "Balance";
    public static final String COL_3 = "Source";
    public static final String COL_4 = "Date";
    public static final String COL_5 = "Time";
    public static final String COL_6 = "Type";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id autoincrements, so SQLite never hands the id of a deleted row to a new one.
        db.execSQL("create table " + Table_Balance_Info + "(" + COL_1 + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_2 + " TEXT," + COL_3 + " TEXT,"
                + COL_4 + " DATE," + COL_5 + " DATETIME," + COL_6 + " TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Drops the table and every row before recreating it; this runs only when the version
        // passed to super rises above the one on disk.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Table_Balance_Info);
        onCreate(sqLiteDatabase);
    }

    public boolean insertBalanceInfo(String balance, String source, String date, String time, String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, balance);
        contentValues.put(COL_3, source);
        contentValues.put(COL_4, date);
        contentValues.put(COL_5, time);
        contentValues.put(COL_6, type);
        long result = db.insert(Table_Balance_Info, null, contentValues);
        // insert returns -1 on failure, so false means no row was written.
        return result != -1;
    }

    public Cursor getAllBalanceInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it; rows come back in no guaranteed
        // order.
        Cursor res = db.rawQuery("SELECT * FROM " + Table_Balance_Info, null);
        return res;
    }

    public Cursor getBalanceByDate(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Exact string comparison with the date bound as a parameter, so the argument must use the
        // same format the row was inserted with.
        Cursor res = db.rawQuery("SELECT * FROM " + Table_Balance_Info + " WHERE " + COL_4 + " = ?", new String[]{date});
        return res;
    }

    public Integer deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 1 for an existing id, 0 otherwise.
        return db.delete(Table_Balance_Info, "Id=?", new String[]{id});
    }

    /**
     * Changes only Balance and Source, leaving Date, Time and Type as inserted, and returns the
     * number of rows changed.
     */
    public int updateData(String id, String balance, String source) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_2, balance);
        cv.put(COL_3, source);
        return db.update(Table_Balance_Info, cv, "Id = ?", new String[]{id});
    }

    public void deleteAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it; with AUTOINCREMENT the next insert still gets an id
        // above every earlier one.
        db.execSQL("delete from " + Table_Balance_Info);
    }
}
