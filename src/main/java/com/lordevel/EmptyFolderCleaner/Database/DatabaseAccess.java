/*
 * Wraps one SQLite connection to the Recent_Deleted table, shared through a lazily created single
 * instance. Callers open it, then insert a cleanup record of number and date-time, or read every
 * record back as a list of models.
 */
package com.lordevel.EmptyFolderCleaner.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;

import java.util.ArrayList;

/**
 * Gives access to the Recent_Deleted table. open must be called before insertRecord or
 * getAllRecords, because both use the handle that open sets.
 */
public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    Cursor c = null;

    public DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * The first context passed is kept; later calls return that instance whatever context they
     * pass.
     */
    public static DatabaseAccess getInstance(Context context){
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Does nothing if open was never called.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    public void insertRecord(Recent_Empty_Model recordLog) {

        ContentValues values = new ContentValues();
        values.put("number", recordLog.getNo());
        values.put("datetime", recordLog.getDate_time());

        database.insert("Recent_Deleted", null, values);
    }

    public ArrayList<Recent_Empty_Model> getAllRecords() {
        ArrayList<Recent_Empty_Model> list = new ArrayList<>();
        // SELECT * returns columns in table order, so the reads below rely on number and datetime
        // being the second and third columns.
        c = database.rawQuery("SELECT * FROM Recent_Deleted", null);
        // An empty table makes moveToFirst false and yields an empty list.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                String num= c.getString(1);
                String date=c.getString(2);
                list.add(new Recent_Empty_Model(num,date));
                c.moveToNext();
            }
        }
        c.close();
        return list;
    }

}
