/*
 * Opens the emptydeletor.db database at schema version 1; SQLiteAssetHelper copies it from the
 * app's bundled assets on first use.
 */
package com.lordevel.EmptyFolderCleaner.Database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "emptydeletor.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
