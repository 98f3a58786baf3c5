package com.lordevel.EmptyFolderCleaner.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.lordevel.EmptyFolderCleaner.Database.DatabaseAccess;
import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;
import com.lordevel.EmptyFolderCleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderDeleteTest {
    private final File root = Environment.getExternalStorageDirectory();

    @After
    public void forgetDatabase() throws Exception {
        Prompts.forgetDatabase();
    }

    private File folder(String path) {
        File dir = new File(root, path);
        assertTrue(dir.mkdirs());
        return dir;
    }

    /** The cleaning screen as the home screen's clean button opens it. */
    private Empty_Folder_Delete cleaningScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.delete_empty).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Empty_Folder_Delete.class, intent).setup().get();
    }

    @Test
    public void deletesEmptyFoldersRecordsTheCountAndReturnsHome() throws Exception {
        File parent = folder("a");
        File nested = folder("a/b");
        File single = folder("c");
        File withFile = folder("d");
        assertTrue(new File(withFile, "note.txt").createNewFile());
        File besideFile = folder("d/e");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Empty_Folder_Delete cleaning = cleaningScreen();
        TextView summary = cleaning.findViewById(R.id.welcomeText);
        assertEquals(View.VISIBLE, summary.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        // The scan thread only posts to the main looper: let it finish posting, then run its work.
        for (Thread scan : Thread.getAllStackTraces().keySet()) {
            if (scan instanceof Empty_Folder_Delete.My_delete) {
                scan.join();
            }
        }
        shadowOf(getMainLooper()).idle();

        assertEquals("3 folders deleted.", summary.getText().toString());
        assertFalse(nested.exists());
        assertFalse(single.exists());
        assertFalse(besideFile.exists());
        assertTrue("a parent emptied by the pass stays", parent.exists());
        assertTrue(withFile.exists());
        String listed = ((TextView) cleaning.findViewById(R.id.deletionText)).getText().toString();
        assertTrue(listed.contains(nested.getAbsolutePath() + " deleted.\n"));
        assertTrue(listed.endsWith("Finished."));

        List<Recent_Empty_Model> records = DatabaseAccess.getInstance(cleaning.getApplicationContext()).gettingAllSourceAndTarget();
        assertEquals(1, records.size());
        assertEquals("3", records.get(0).getNo());
        assertTrue(records.get(0).getDate_time().matches("\\d{4}/\\d\\d/\\d\\d  \\d\\d:\\d\\d:\\d\\d"));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(cleaning).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cleaning.isFinishing());
    }

    @Test
    public void withoutReadPermissionAsksForBothAndDeletesNothing() {
        File empty = folder("empty");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Empty_Folder_Delete cleaning = cleaningScreen();
        ShadowActivity.IntentForResult request = shadowOf(cleaning).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.intent.getStringArrayExtra(Prompts.NAMES));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertTrue(empty.exists());
        assertEquals(View.INVISIBLE, cleaning.findViewById(R.id.welcomeText).getVisibility());
        assertTrue(DatabaseAccess.getInstance(cleaning.getApplicationContext()).gettingAllSourceAndTarget().isEmpty());
    }
}
