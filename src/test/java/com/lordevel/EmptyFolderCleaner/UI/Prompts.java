package com.lordevel.EmptyFolderCleaner.UI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lordevel.EmptyFolderCleaner.Database.DatabaseAccess;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * What the host does for the app in tests: answers the storage prompt the way Android delivers it,
 * and forgets the database handle that DatabaseAccess keeps for the whole process.
 */
public final class Prompts {
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private Prompts() {}

    /** Answers the pending permission request with Allow or Deny; returns the permissions asked. */
    public static String[] answer(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        Intent data = new Intent().putExtra(NAMES, names).putExtra(RESULTS, results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        return names;
    }

    public static void forgetDatabase() throws Exception {
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
