/*
 * Checks the cleaning screen end to end on Robolectric's external storage. Folders are made under
 * the storage root, and the screen is opened by clicking the home screen's clean button. The scan
 * is driven by advancing the main looper and joining the My_delete thread. The first test grants
 * both storage permissions, then checks what is deleted, the text shown, the stored record and the
 * return home. The second holds back read permission and checks that nothing is done until the
 * prompt is answered. The process-wide database handle is dropped after each test so the next test
 * does not reuse it.
 */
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
import org.robolectric.android.controller.ActivityController;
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
        // mkdirs returns false if the folder already exists or can't be made, so a leftover folder
        // fails the test here instead of skewing the count later.
        assertTrue(dir.mkdirs());
        return dir;
    }

    /** The cleaning screen as the home screen's clean button opens it. */
    private ActivityController<Empty_Folder_Delete> cleaningScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.delete_empty).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Empty_Folder_Delete.class, intent).setup();
    }

    /** Lets the 4000 ms pass and the scan thread end, without running what it posts to the main looper. */
    private void scanWithoutTheMainLooper() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        // The scan thread is found by its type among all live threads and joined, so its file work
        // is done while anything it posted to the main looper is still queued.
        for (Thread scan : Thread.getAllStackTraces().keySet()) {
            if (scan instanceof Empty_Folder_Delete.My_delete) {
                scan.join();
            }
        }
    }

    @Test
    public void deletesEmptyFoldersRecordsTheCountAndReturnsHome() throws Exception {
        // Layout: a holds only b, c is bare, d holds note.txt and e; the expected count is 4,
        // namely a/b, c, d/e, then a once b is gone, while d is kept for its file.
        File parent = folder("a");
        File nested = folder("a/b");
        File single = folder("c");
        File withFile = folder("d");
        assertTrue(new File(withFile, "note.txt").createNewFile());
        File besideFile = folder("d/e");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Empty_Folder_Delete cleaning = cleaningScreen().get();
        TextView summary = cleaning.findViewById(R.id.welcomeText);
        assertEquals(View.VISIBLE, summary.getVisibility());
        scanWithoutTheMainLooper();
        // Checked before the main looper runs anything posted: the folder is already gone, so the
        // deletion was done on the scan thread.
        assertFalse("the scan runs off the main thread", single.exists());
        // Only now does the posted work run, which sets the texts and record read below.
        shadowOf(getMainLooper()).idle();

        assertEquals("4 folders deleted.", summary.getText().toString());
        assertFalse(nested.exists());
        assertFalse(single.exists());
        assertFalse(besideFile.exists());
        assertFalse("a parent emptied by one pass goes in the next", parent.exists());
        assertTrue(withFile.exists());
        String listed = ((TextView) cleaning.findViewById(R.id.deletionText)).getText().toString();
        assertTrue(listed.contains(nested.getAbsolutePath() + " deleted.\n"));
        assertTrue(listed.endsWith("Finished."));

        List<Recent_Empty_Model> records = DatabaseAccess.getInstance(cleaning.getApplicationContext()).getAllRecords();
        assertEquals(1, records.size());
        assertEquals("4", records.get(0).getNo());
        // The stored time is a four-digit year, month and day split by slashes, two spaces, then
        // hours, minutes and seconds split by colons.
        assertTrue(records.get(0).getDate_time().matches("\\d{4}/\\d\\d/\\d\\d  \\d\\d:\\d\\d:\\d\\d"));

        // Two more seconds on the main looper bring the screen to start MainActivity and finish
        // itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(cleaning).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cleaning.isFinishing());
    }

    @Test
    public void withoutReadPermissionAsksForBothAndScansOnlyOnceAllowed() throws Exception {
        File empty = folder("empty");
        assertTrue(new File(root, "keep.txt").createNewFile());
        // Only write is granted, so the screen has to ask, and the request built below names both
        // write and read with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<Empty_Folder_Delete> controller = cleaningScreen();
        Empty_Folder_Delete cleaning = controller.get();
        // Peek, not get, so the request stays pending for Prompts.answer later.
        ShadowActivity.IntentForResult request = shadowOf(cleaning).peekNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.intent.getStringArrayExtra(Prompts.NAMES));

        // 7000 ms is well past the 4000 ms wait, yet with the request unanswered the folder stays,
        // the summary stays invisible and no record is written.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertTrue(empty.exists());
        assertEquals(View.INVISIBLE, cleaning.findViewById(R.id.welcomeText).getVisibility());
        assertTrue(DatabaseAccess.getInstance(cleaning.getApplicationContext()).getAllRecords().isEmpty());

        // Allow grants both permissions and delivers the result; the idle lets the screen react
        // before the scan runs as in the first test.
        Prompts.answer(cleaning, true);
        shadowOf(getMainLooper()).idle();
        scanWithoutTheMainLooper();
        shadowOf(getMainLooper()).idle();
        assertFalse(empty.exists());
        // One empty folder gives "1 folders deleted."; keep.txt is a file, so it is neither
        // deleted nor counted.
        assertEquals("1 folders deleted.", ((TextView) controller.get().findViewById(R.id.welcomeText)).getText().toString());
    }
}
