/*
 * Tests the home screen's clean button, its alarm and its ads on Robolectric. The button is
 * guarded by the string "empty" in the "file_data" preferences. A press while it is not "1" sets
 * it to "1", arms a five-minute RTC_WAKEUP alarm for FutureDeletionBroadcast, opens the cleaning
 * screen and finishes home. A press while it is "1" only shows a snackbar. The fired alarm sets it
 * back to "0". Every ad load fails on the main looper, which the ad checks rely on.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.lordevel.EmptyFolderCleaner.Classes.FutureDeletionBroadcast;
import com.lordevel.EmptyFolderCleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences flags = app.getSharedPreferences("file_data", Context.MODE_PRIVATE);

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs what startup posted, such as the ad load failures, before a test looks at
        // the screen.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    @Test
    public void cleanPressArmsTheAlarmAndOpensTheCleaningScreen() {
        MainActivity home = home();
        long pressed = System.currentTimeMillis();
        home.findViewById(R.id.delete_empty).performClick();

        assertEquals("1", flags.getString("empty", null));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Expected trigger is the press time plus 300000 ms, allowed 1000 ms either way because
        // pressed is read just before the click.
        assertEquals(pressed + 5 * 60 * 1000, alarm.triggerAtTime, 1000);
        assertEquals(FutureDeletionBroadcast.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(Empty_Folder_Delete.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void secondPressShowsTheSnackbarAndOpensNothing() {
        // commit writes at once, so the activity built next already reads "1".
        flags.edit().putString("empty", "1").commit();
        MainActivity home = home();
        home.findViewById(R.id.delete_empty).performClick();
        shadowOf(getMainLooper()).idle();

        TextView snackbar = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No Empty Folders Found!Please Try Later ", snackbar.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void firedAlarmReArmsTheCleanButton() throws Exception {
        home().findViewById(R.id.delete_empty).performClick();
        // Sending the alarm's PendingIntent delivers the broadcast, and idling lets the receiver
        // run and reset the flag.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        assertEquals("0", flags.getString("empty", null));

        MainActivity home = home();
        home.findViewById(R.id.delete_empty).performClick();
        assertEquals(Empty_Folder_Delete.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedBannerGivesWayToMaxAndTheSupportTapGoesOnWithoutAnAd() {
        MainActivity home = home();
        // The banner's failed load, run by the idle in home, leaves the view gone.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());

        // No interstitial is ever ready or loaded, so the support tap starts nothing and the home
        // screen stays open.
        home.findViewById(R.id.adsClick).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }
}
