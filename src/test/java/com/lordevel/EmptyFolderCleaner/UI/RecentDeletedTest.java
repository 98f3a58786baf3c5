/*
 * Checks that the recent-cleanings list shows what DatabaseAccess holds. Records are inserted
 * straight into the database, and then the list is opened through the home screen's recent button.
 * Each RecyclerView child is then one record, read through its no and date_time views in the order
 * inserted. The database handle is dropped after each test so the next test does not reuse it.
 */
package com.lordevel.EmptyFolderCleaner.UI;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevel.EmptyFolderCleaner.Database.DatabaseAccess;
import com.lordevel.EmptyFolderCleaner.Model.Recent_Empty_Model;
import com.lordevel.EmptyFolderCleaner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentDeletedTest {

    @After
    public void forgetDatabase() throws Exception {
        Prompts.forgetDatabase();
    }

    /** The list as the home screen's recent button opens it, laid out. */
    private RecyclerView openList() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.recent).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Recent_Deleted list = Robolectric.buildActivity(Recent_Deleted.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return list.findViewById(R.id.recyelerview);
    }

    private String text(RecyclerView rows, int row, int id) {
        // getChildAt reads only rows the RecyclerView currently has attached, so this works for
        // the few rows of these tests.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneRowPerStoredRecordAndBackClosesIt() {
        DatabaseAccess database = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        database.open();
        database.insertRecord(new Recent_Empty_Model("4", "2026/12/01  10:00:00"));
        database.insertRecord(new Recent_Empty_Model("0", "2026/12/02  11:30:05"));

        RecyclerView rows = openList();
        // Two inserts give two rows; row 0 is the first one inserted, with count "4", and row 1
        // the second, with count "0".
        assertEquals(2, rows.getChildCount());
        assertEquals("4", text(rows, 0, R.id.no));
        assertEquals("2026/12/01  10:00:00", text(rows, 0, R.id.date_time));
        assertEquals("0", text(rows, 1, R.id.no));
        assertEquals("2026/12/02  11:30:05", text(rows, 1, R.id.date_time));

        // The RecyclerView's context is the activity that inflated it, which gives back the list
        // screen without keeping another reference.
        Recent_Deleted list = (Recent_Deleted) rows.getContext();
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyTableShowsNoRows() {
        // With nothing inserted the table is empty, so no row is bound.
        assertEquals(0, openList().getChildCount());
    }
}
