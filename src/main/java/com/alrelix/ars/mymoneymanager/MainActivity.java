package com.alrelix.ars.mymoneymanager;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;
import com.alrelix.ars.mymoneymanager.Expend.ExpendAddFragment;
import com.alrelix.ars.mymoneymanager.History.AllHistoryFragment;
import com.alrelix.ars.mymoneymanager.Income.IncomeAddFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows one screen in its container: 0 Home, 1 the income screen, 2 the expend screen, 3 the
 * history, any other value a blank screen. The options menu switches between them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The date and time of the last setDateTime(). Entries are stored under Date and looked up by
     * it as text, so it keeps one format.
     */
    public static String Date, Time;

    /**
     * The screen that the next MainActivity shows; Home's add buttons set it before starting one,
     * and that activity sets it back to 0 once read.
     */
    public static int fragmentId;

    /**
     * The screen that this activity shows.
     */
    private int screenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        screenId = savedInstanceState == null ? fragmentId : savedInstanceState.getInt("screenId");
        fragmentId = 0;
    }

    /**
     * Shows the screen anew each time this activity comes to the front, so that it reads what
     * another activity stored meanwhile.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showScreen();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("screenId", screenId);
    }

    private void showScreen() {
        Fragment fragment;
        if (screenId == 0) {
            fragment = new HomeFragment();
        } else if (screenId == 1) {
            fragment = new IncomeAddFragment();
        } else if (screenId == 2) {
            fragment = new ExpendAddFragment();
        } else if (screenId == 3) {
            fragment = new AllHistoryFragment();
        } else {
            fragment = new BlankFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuHome) {
            screenId = 0;
        } else if (id == R.id.menuIncome) {
            screenId = 1;
        } else if (id == R.id.menuExpend) {
            screenId = 2;
        } else if (id == R.id.menuHistory) {
            screenId = 3;
        } else if (id == R.id.menuDeleteAll) {
            new DataBaseHelper(this).deleteAllData();
        } else {
            return super.onOptionsItemSelected(item);
        }
        showScreen();
        return true;
    }

    public static void setDateTime() {
        java.util.Date now = new java.util.Date();
        Date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now);
        Time = new SimpleDateFormat("hh:mm a", Locale.US).format(now);
    }
}
