/*
 * Tests the launch screen's storage-permission flow. The screen waits a little over 3100 ms. If
 * write permission is already held, it then opens MainActivity and finishes; if not, it asks for
 * write permission alone. An Allow opens home and shows a toast. A denial asks again while Android
 * would still show the prompt, and stops once the rationale says it would not.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Splash_Screen launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lordevel.EmptyFolderCleaner");
        // Confirms the manifest makes Splash_Screen the launch entry, so the intent used below is
        // the one a launcher would send.
        assertEquals(Splash_Screen.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Splash_Screen.class, launch).setup().get();
    }

    @Test
    public void allowOpensHomeAfterTheDelay() {
        Splash_Screen splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3100));
        // No request yet at 3100 ms, so the delay is longer than that.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());

        // 100 ms more, 3200 in all, brings the request; answer returns the names it held, here
        // only write.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Prompts.answer(splash, true));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void denyAsksAgainUntilDontAskAgain() {
        Splash_Screen splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        // After a plain denial Android would show the prompt again, and says so through the rationale.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Prompts.answer(splash, false);

        // Peek leaves the repeated request pending so the next answer can reply to it.
        Intent again = shadowOf(splash).peekNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, again.getAction());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, again.getStringArrayExtra(Prompts.NAMES));

        // Don't ask again: the next denial comes at once, and asking once more would never end.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        Prompts.answer(splash, false);
        // With the rationale false the denial is final: no new request is made and the screen
        // stays open.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void alreadyGrantedOpensHomeWithoutAsking() {
        // Granted before launch, so once the delay passes home opens with no request made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash_Screen splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
