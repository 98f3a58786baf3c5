/*
 * On any broadcast, writes the string "0" under the key "empty" in the private "file_data"
 * preferences; the intent's contents are not read.
 */
package com.lordevel.EmptyFolderCleaner.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class FutureDeletionBroadcast extends BroadcastReceiver {
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedpreferences = context.getSharedPreferences("file_data",  Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.putString("empty","0");
        // commit writes before onReceive returns.
        editor.commit();
    }
}
