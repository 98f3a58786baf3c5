/*
 * Starts the app once as a launcher would and prints the first screen after the splash, with the
 * text it shows. The launch intent's component is built as an activity. The main looper then runs
 * past the splash delay so the storage prompt is pending, and Prompts answers Allow. The activity
 * the splash started next is built the same way, and its view tree is walked depth first to print
 * each visible TextView.
 */
package com.lordevel.EmptyFolderCleaner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevel.EmptyFolderCleaner.UI.Prompts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its host would: the package's launch intent, the splash's delay, Allow on the
 * storage prompt; then prints the screen that opens and the texts it shows. Run it with
 * mvn test -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = start(launch);
        // The prompt only appears after the splash delay, which SplashScreenTest shows is over
        // 3100 ms, and answer needs a pending request to read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        Prompts.answer(splash, true);
        Activity screen = start(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent, so whichever screen the app starts can be built without
        // naming it here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
