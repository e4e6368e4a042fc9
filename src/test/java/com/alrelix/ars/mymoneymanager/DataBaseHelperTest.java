/*
 * Checks two DataBaseHelper lookups against a fresh database. getBalanceByDate must match the
 * stored date text exactly, and updateData and deleteData must report how many rows they changed.
 */
package com.alrelix.ars.mymoneymanager;

import static org.junit.Assert.assertEquals;

import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void getBalanceByDateMatchesTheDateExactly() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.insertBalanceInfo("500.0", "Salary", "05-03-2026", "09:00 AM", "income");
        // The same day written without leading zeros is a different string, so the lookup below
        // must not find it.
        db.insertBalanceInfo("120.0", "Food", "5-3-2026", "10:00 AM", "expend");

        assertEquals(1, db.getBalanceByDate("05-03-2026").getCount());
        // A two-digit year finds nothing, because only the exact stored text matches.
        assertEquals(0, db.getBalanceByDate("05-03-26").getCount());
    }

    @Test
    public void updateAndDeleteChangeNothingForAnUnknownId() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.insertBalanceInfo("500.0", "Salary", "05-03-2026", "09:00 AM", "income");

        assertEquals(0, db.updateData("99", "1.0", "Gift"));
        assertEquals(0, (int) db.deleteData("99"));
        // The first row inserted takes id 1, so this call finds it and reports one changed row.
        assertEquals(1, db.updateData("1", "1.0", "Gift"));
        assertEquals(1, (int) db.deleteData("1"));
    }
}
