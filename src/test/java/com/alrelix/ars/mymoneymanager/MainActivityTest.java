/*
 * Drives MainActivity under Robolectric against a real DataBaseHelper to check each screen end to
 * end: Home's totals and today's lists, the income and expend add screens, editing and deleting
 * rows, the history filters and the delete-all menu item. Before each test, setUp resets the
 * static screen id and stamps today's date. Entries are then inserted straight through the helper
 * so a screen reads them when it starts. Small helpers start the activity, read a view's text,
 * count list rows, draw a list's first row, type into an add screen, and fill in and save the edit
 * dialog. Tests that switch screens through the menu or save a dialog idle the main looper, so
 * that pending main-thread work has run before they assert.
 */
package com.alrelix.ars.mymoneymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;
import com.alrelix.ars.mymoneymanager.Expend.ExpendAddFragment;
import com.alrelix.ars.mymoneymanager.History.AllHistoryFragment;
import com.alrelix.ars.mymoneymanager.Income.IncomeAddFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Each job as a user runs it: MainActivity started by Robolectric, its views driven.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private DataBaseHelper db;

    @Before
    public void setUp() {
        // fragmentId is static and every new MainActivity reads it in onCreate, so a value left by
        // an earlier test would open the wrong screen.
        MainActivity.fragmentId = 0;
        // Home counts an entry as today's when its date text equals MainActivity.Date, so Date
        // must be set before entries are inserted with it.
        MainActivity.setDateTime();
        // The tests rely on starting each time with an empty database; the counts of
        // getAllBalanceInfo assume only this test's rows exist.
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeShowsAllTimeTotalsTodaysListsAndTabHeadings() {
        db.insertBalanceInfo("500.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        db.insertBalanceInfo("120.0", "Food", MainActivity.Date, "10:00 AM", "expend");
        // The 2020 income counts toward the all-time totals but not toward today's: income is 500
        // + 300 = 800, expend is 120, balance is 800 - 120 = 680, while today's income is only
        // 500.
        db.insertBalanceInfo("300.0", "Gift", "01-01-2020", "11:00 AM", "income");

        MainActivity activity = start();

        assertEquals("680.0", text(activity, R.id.textViewHomeTotalBalance));
        assertEquals("800.0", text(activity, R.id.textViewHomeTotalIncome));
        assertEquals("120.0", text(activity, R.id.textViewHomeTotalExpend));
        assertEquals("Today Income\n500.0", text(activity, R.id.textViewHomeTodayIncome));
        assertEquals("Today Expend\n120.0", text(activity, R.id.textViewHomeTodayExpend));
        assertEquals(1, count(activity, R.id.listViewIncomeHome));
        assertEquals(1, count(activity, R.id.listViewExpendHome));

        // The three tabs share one heading view, textViewHome, and each tab change rewrites its
        // text.
        TabHost host = activity.findViewById(R.id.tabHost);
        host.setCurrentTab(1);
        assertEquals("Today Income History", text(activity, R.id.textViewHome));
        host.setCurrentTab(2);
        assertEquals("Today Expend History", text(activity, R.id.textViewHome));
        host.setCurrentTab(0);
        assertEquals("Today History", text(activity, R.id.textViewHome));
    }

    @Test
    public void addButtonsStartMainActivityOnTheIncomeAndExpendScreens() {
        MainActivity home = start();

        // The click does not swap Home's fragment; it sets fragmentId to 1 and starts a second
        // MainActivity.
        home.findViewById(R.id.buttonAddIncomeHome).performClick();
        assertEquals(1, MainActivity.fragmentId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the new activity is built from it by
        // hand; its onCreate reads fragmentId and then sets it back to 0.
        MainActivity income = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(screen(income) instanceof IncomeAddFragment);
        assertEquals(0, MainActivity.fragmentId);

        // Home is still the same activity, so its second add button works after the first launch.
        home.findViewById(R.id.buttonAddExpendHome).performClick();
        assertEquals(2, MainActivity.fragmentId);
        intent = shadowOf(home).getNextStartedActivity();
        assertTrue(screen(Robolectric.buildActivity(MainActivity.class, intent).setup().get())
                instanceof ExpendAddFragment);
    }

    @Test
    public void addIncomeListsEntriesAndTotal() {
        // Setting fragmentId before start makes onCreate choose the income screen.
        MainActivity.fragmentId = 1;
        MainActivity activity = start();

        add(activity, R.id.editTextIncomeAddBalance, "500", R.id.buttonIncomeAdd);
        // The total 1700.0 = 500 + 1200 shows that the space inside "1 200" is accepted and the
        // value is stored as 1200.
        add(activity, R.id.editTextIncomeAddBalance, "1 200", R.id.buttonIncomeAdd);

        assertEquals(2, count(activity, R.id.listViewIncomeAdd));
        assertEquals("Total Current Balance : 1700.0", text(activity, R.id.textViewIncomeAddTotalBalance));
    }

    @Test
    public void addIncomeRefusesAnEmptyOrInvalidBalance() {
        MainActivity.fragmentId = 1;
        MainActivity activity = start();

        // An empty balance turns the field's hint red and shows a toast instead of storing
        // anything.
        add(activity, R.id.editTextIncomeAddBalance, "", R.id.buttonIncomeAdd);
        EditText balance = activity.findViewById(R.id.editTextIncomeAddBalance);
        assertEquals(Color.RED, balance.getCurrentHintTextColor());
        assertEquals("Enter Balance", ShadowToast.getTextOfLatestToast());

        // "12a" is not a number, so it is refused with a different toast; the count below confirms
        // that neither attempt stored a row.
        add(activity, R.id.editTextIncomeAddBalance, "12a", R.id.buttonIncomeAdd);
        assertEquals("Enter Valid Balance", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllBalanceInfo().getCount());
    }

    @Test
    public void addExpendSubtractsItUnderTodaysDate() {
        db.insertBalanceInfo("1000.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        String today = MainActivity.Date;
        // Date is changed before the screen starts, yet the expend is still found under today's
        // date, so adding stamps the date again rather than using the value set here.
        MainActivity.Date = "01-01-2020";
        MainActivity.fragmentId = 2;
        MainActivity activity = start();

        ((EditText) activity.findViewById(R.id.editTextExpendAddReason)).setText("Food");
        add(activity, R.id.editTextExpendAddBalance, "300", R.id.buttonExpendAdd);

        assertEquals(1, count(activity, R.id.listViewExpendAdd));
        // 1000 of income minus the 300 expend gives 700.0.
        assertEquals("Total Current Balance : 700.0", text(activity, R.id.textViewExpendAddTotalBalance));
        Cursor expend = db.getBalanceByDate(today);
        // moveToLast picks the newest row for today, the expend; column 2 holds its reason, just
        // as it holds the source for income.
        assertTrue(expend.moveToLast());
        assertEquals("Food", expend.getString(2));
    }

    @Test
    public void editOnHomeSavesTheEntryAndReloads() {
        db.insertBalanceInfo("500.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        MainActivity activity = start();
        // The row is drawn through the adapter, so clicks on it run the adapter's own listeners.
        View row = row(activity, R.id.listViewIncomeHome);

        // Clicking the balance reveals that row's edit/delete bar.
        row.findViewById(R.id.textViewListBalance).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutEditDelete).getVisibility());

        // "75o" ends in the letter o, not a zero, so the dialog refuses it and the 500.0 total
        // stays unchanged.
        editRow(row, "75o");
        assertEquals("Enter Valid Balance", ShadowToast.getTextOfLatestToast());
        assertEquals("500.0", text(activity, R.id.textViewHomeTotalIncome));

        // 750 is saved with source Bonus, and Home reloads, so both the all-time total and today's
        // income show 750.0.
        editRow(row, "750");
        Cursor entry = db.getAllBalanceInfo();
        entry.moveToFirst();
        assertEquals("750.0", entry.getString(1));
        assertEquals("Bonus", entry.getString(2));
        assertEquals("750.0", text(activity, R.id.textViewHomeTotalIncome));
        assertEquals("Today Income\n750.0", text(activity, R.id.textViewHomeTodayIncome));
    }

    @Test
    public void deleteOnHomeRemovesTheEntryAndReloads() {
        db.insertBalanceInfo("500.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        // The old expend keeps one row after the delete, so the balance becomes 0 - 100 = -100.0.
        db.insertBalanceInfo("100.0", "Food", "01-01-2020", "10:00 AM", "expend");
        MainActivity activity = start();

        // The click alone deletes the entry; no dialog has to be confirmed before the checks
        // below.
        row(activity, R.id.listViewIncomeHome).findViewById(R.id.textViewListDelete).performClick();

        assertEquals(1, db.getAllBalanceInfo().getCount());
        assertEquals("-100.0", text(activity, R.id.textViewHomeTotalBalance));
        assertEquals(0, count(activity, R.id.listViewIncomeHome));
        assertEquals("Today Income\n0.0", text(activity, R.id.textViewHomeTodayIncome));
    }

    @Test
    public void homeShowsAnEntryAddedOnTheSecondActivityWhenItComesBack() {
        // Keeping the controller lets Home be stopped and later restarted, as when a user comes
        // back to it.
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        home.findViewById(R.id.buttonAddIncomeHome).performClick();
        // Home is paused and stopped as it would be when the second activity covers it.
        homeController.pause().stop();
        ActivityController<MainActivity> incomeController = Robolectric.buildActivity(
                MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();

        add(incomeController.get(), R.id.editTextIncomeAddBalance, "500", R.id.buttonIncomeAdd);
        incomeController.pause().stop().destroy();
        // restart runs onStart again, which rebuilds Home's fragment from the database, so the 500
        // added on the other activity shows.
        homeController.restart().resume();

        assertTrue(screen(home) instanceof HomeFragment);
        assertEquals("500.0", text(home, R.id.textViewHomeTotalIncome));
        row(home, R.id.listViewIncomeHome).findViewById(R.id.textViewListDelete).performClick();
        assertEquals("0.0", text(home, R.id.textViewHomeTotalIncome));
        // Once the last income entry for today is gone, the list has no adapter at all rather than
        // an empty one; count() treats that null as 0 rows.
        assertNull(((ListView) home.findViewById(R.id.listViewIncomeHome)).getAdapter());
    }

    @Test
    public void historyListsWhatEachFilterSays() {
        db.insertBalanceInfo("500.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        db.insertBalanceInfo("120.0", "Food", "01-01-2020", "10:00 AM", "expend");
        MainActivity activity = start();

        // The menu click runs onOptionsItemSelected, whose fragment commit is asynchronous, so the
        // looper is idled before the screen is checked.
        shadowOf(activity).clickMenuItem(R.id.menuHistory);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof AllHistoryFragment);
        // The All filter is shown first and lists entries of any date and type, so both rows
        // appear.
        assertEquals(2, count(activity, R.id.listViewHistory));

        ((RadioButton) activity.findViewById(R.id.radioButtonHistoryExpend)).setChecked(true);
        assertEquals("Expend History", text(activity, R.id.textViewHistory));
        TextView balance = row(activity, R.id.listViewHistory).findViewById(R.id.textViewListHistoryBalance);
        assertEquals("120.0", balance.getText().toString());
        // Expend rows are drawn in one colour and income rows in another; these checks hold each
        // filter to its colour.
        assertEquals(Color.parseColor("#d20000"), balance.getCurrentTextColor());
        assertEquals(1, count(activity, R.id.listViewHistory));

        ((RadioButton) activity.findViewById(R.id.radioButtonHistoryIncome)).setChecked(true);
        assertEquals("Income History", text(activity, R.id.textViewHistory));
        balance = row(activity, R.id.listViewHistory).findViewById(R.id.textViewListHistoryBalance);
        assertEquals("500.0", balance.getText().toString());
        assertEquals(Color.parseColor("#07cf01"), balance.getCurrentTextColor());
        assertEquals(1, count(activity, R.id.listViewHistory));

        ((RadioButton) activity.findViewById(R.id.radioButtonHistoryAll)).setChecked(true);
        assertEquals("All History", text(activity, R.id.textViewHistory));
        assertEquals(2, count(activity, R.id.listViewHistory));
    }

    @Test
    public void menuDeleteAllEmptiesTheShownScreen() {
        db.insertBalanceInfo("500.0", "Salary", MainActivity.Date, "09:00 AM", "income");
        MainActivity activity = start();

        // Delete-all leaves screenId on Home, but showScreen still redraws it, so the totals below
        // read zero.
        shadowOf(activity).clickMenuItem(R.id.menuDeleteAll);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, db.getAllBalanceInfo().getCount());
        assertEquals("0.0", text(activity, R.id.textViewHomeTotalIncome));
        assertEquals("Today Income\n0.0", text(activity, R.id.textViewHomeTodayIncome));
        assertNull(((ListView) activity.findViewById(R.id.listViewIncomeHome)).getAdapter());
    }

    private static MainActivity start() {
        // setup runs create, start and resume, so onStart has already shown the screen chosen by
        // fragmentId.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static android.app.Fragment screen(MainActivity activity) {
        // The screen on show is whichever fragment currently sits in the container.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(MainActivity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // A list with no adapter counts as 0 rows, which matches screens that leave the adapter
        // null when there is nothing to list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The list's first row, as its adapter draws it. */
    private static View row(MainActivity activity, int listId) {
        ListView list = activity.findViewById(listId);
        // A null convertView makes the adapter build a fresh view for position 0; this fails if
        // the list has no adapter.
        return list.getAdapter().getView(0, null, list);
    }

    private static void add(MainActivity activity, int balanceId, String balance, int buttonId) {
        ((EditText) activity.findViewById(balanceId)).setText(balance);
        activity.findViewById(buttonId).performClick();
    }

    /** Edit's dialog, with the balance field set to balance and the source to "Bonus", saved. */
    private static void editRow(View row, String balance) {
        row.findViewById(R.id.textViewListEdit).performClick();
        // The edit click opens an AlertDialog, and its fields are found by their prefilled text
        // rather than by id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> fields = new ArrayList<>();
        // The source field starts as "Salary" and the balance field as "500.0", so this helper
        // fits only the entry that the edit test inserts.
        dialog.getWindow().getDecorView().findViewsWithText(fields, "Salary", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) fields.get(0)).setText("Bonus");
        fields.clear();
        dialog.getWindow().getDecorView().findViewsWithText(fields, "500.0", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) fields.get(0)).setText(balance);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any main-thread work queued by the save, such as the screen reload, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
