/*
 * Shows a home screen with three tabs (all, income, expend), the all-time income, expend and
 * balance totals, and today's income and expend lists. onCreateView binds the views, wires two
 * buttons that start MainActivity with a chosen fragmentId, and creates the database helper. It
 * then builds the tabs, sums every stored balance row and loads today's rows. The views, list,
 * adapter and helper are static fields, so all instances share them and the loaders write into
 * whichever views were bound last. Each query reads column 1 as the amount and column 5 as the
 * type.
 */
package com.alrelix.ars.mymoneymanager;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.DataFilter;
import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.HomeCustomBaseAdapter;
import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public TabHost host;
    public static TextView textViewTotalBalance, textViewTotalIncome, textViewTotalExpend;
    public static TextView textViewHome, textViewTodayIncome, textViewTodayExpend;
    public static ListView listViewIncome, listViewExpend;
    public Button buttonAddIncome, buttonAddExpend;

    /**
     * Backing list for the today lists; each loader replaces it, so it ends up holding the rows of
     * the loader that ran last.
     */
    public static ArrayList<DataFilter> arrayList = new ArrayList<>();
    public static HomeCustomBaseAdapter adapter;

    public static DataBaseHelper dataBaseHelper;

    /**
     * Index of the selected tab: 0 Home, 1 Income List, 2 Expend List; the tab listener sets it
     * and setHost applies it.
     */
    int hostID = 0;

    /**
     * Running sums filled by setBalance and the today loaders; as floats, large sums or many
     * decimals are rounded.
     */
    float total_income_balance = 0, total_expend_balance = 0, total_balance = 0, todayIncome = 0, todayExpend = 0;


    public HomeFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        host = view.findViewById(R.id.tabHost);

        textViewHome = view.findViewById(R.id.textViewHome);

        textViewTotalBalance = view.findViewById(R.id.textViewHomeTotalBalance);
        textViewTotalIncome = view.findViewById(R.id.textViewHomeTotalIncome);
        textViewTotalExpend = view.findViewById(R.id.textViewHomeTotalExpend);

        textViewTodayIncome = view.findViewById(R.id.textViewHomeTodayIncome);
        textViewTodayExpend = view.findViewById(R.id.textViewHomeTodayExpend);

        listViewIncome = view.findViewById(R.id.listViewIncomeHome);
        listViewExpend = view.findViewById(R.id.listViewExpendHome);

        buttonAddIncome = view.findViewById(R.id.buttonAddIncomeHome);
        buttonAddExpend = view.findViewById(R.id.buttonAddExpendHome);

        buttonAddIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static MainActivity.fragmentId is set before the intent is started, so it
                // already holds 1 when the new MainActivity runs.
                MainActivity.fragmentId = 1;

                Intent intent = new Intent(getActivity(), MainActivity.class);

                // Scene transitions exist from Lollipop on; older versions start the activity
                // without the fades. Passing null gives a transition with no shared elements.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setEnterTransition(new Fade(Fade.IN));
                    getActivity().getWindow().setExitTransition(new Fade(Fade.OUT));
                    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), null);
                    ActivityCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
                } else {
                    startActivity(intent);

                }
            }
        });


        buttonAddExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same path as the income button, with 2 as the fragmentId.
                MainActivity.fragmentId = 2;

                Intent intent = new Intent(getActivity(), MainActivity.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().getWindow().setEnterTransition(new Fade(Fade.IN));
                    getActivity().getWindow().setExitTransition(new Fade(Fade.OUT));
                    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), null);
                    ActivityCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
                } else {
                    startActivity(intent);

                }
            }
        });

        // Must exist before setBalance and the two loaders, which all query through it.
        dataBaseHelper = new DataBaseHelper(getActivity());

        setHost();
        setBalance();

        // Runs before the loaders because both of them query by MainActivity.Date.
        MainActivity.setDateTime();

        getTodayIncomeData(getActivity());
        getTodayExpendData(getActivity());


        return view;
    }



    private void setHost() {

        // setup() is required before adding tabs when the TabHost comes from a layout rather than
        // a TabActivity.
        host.setup();

        TabHost.TabSpec spec = host.newTabSpec("Home");
        spec.setContent(R.id.tabViewHomeAll);
        spec.setIndicator("Home");
        host.addTab(spec);

        spec = host.newTabSpec("Income List");
        spec.setContent(R.id.tabViewHomeIncome);
        spec.setIndicator("Income List");
        host.addTab(spec);

        spec = host.newTabSpec("Expend List");
        spec.setContent(R.id.tabViewHomeExpend);
        spec.setIndicator("Expend List");
        host.addTab(spec);

        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab IDs must match the newTabSpec tags exactly; any other tag matches no branch
                // and leaves the heading and hostID unchanged.
                if (tabId.equals("Home")) {

                    textViewHome.setText("Today History");
                    textViewHome.setTextColor(Color.WHITE);
                    hostID = 0;
                } else if (tabId.equals("Income List")) {

                    textViewHome.setText("Today Income History");
                    textViewHome.setTextColor(Color.parseColor("#07cf01"));
                    hostID = 1;
                } else if (tabId.equals("Expend List")) {

                    textViewHome.setText("Today Expend History");
                    textViewHome.setTextColor(Color.parseColor("#d20000"));
                    hostID = 2;
                }
            }
        });

        // hostID is 0 on a new instance, so the Home tab is selected first.
        host.setCurrentTab(hostID);
    }


    /**
     * Sums every stored row: type "income" adds to income, any other type adds to expend, and an
     * amount that fails to parse is skipped. For rows 100 income, 30 expend and "abc" income,
     * income is 100.0, expend is 30.0 and the balance is 70.0.
     */
    public void setBalance() {

        Cursor cursor = dataBaseHelper.getAllBalanceInfo();

        while (cursor.moveToNext()) {

            String Amount = cursor.getString(1);
            String type = cursor.getString(5);

            boolean bType = type.equals("income");

            try {
                if (bType) {

                    total_income_balance = total_income_balance + Float.parseFloat(Amount);
                } else {

                    total_expend_balance = total_expend_balance + Float.parseFloat(Amount);
                }
            } catch (Exception e) {

            }

        }
        cursor.close();

        total_balance = total_income_balance - total_expend_balance;

        textViewTotalBalance.setText(String.valueOf(total_balance));
        textViewTotalIncome.setText(String.valueOf(total_income_balance));
        textViewTotalExpend.setText(String.valueOf(total_expend_balance));
    }


    /**
     * Loads only "income" rows dated MainActivity.Date. The parse comes before the add, so a row
     * whose amount fails to parse is neither summed nor listed.
     */
    public void getTodayIncomeData(Context context) {

        arrayList = new ArrayList<>();
        arrayList.clear();
        listViewIncome.setAdapter(null);

        // Returns rows of every type for the date; the type check below keeps only income.
        Cursor cursor = dataBaseHelper.getBalanceByDate(MainActivity.Date);

        while (cursor.moveToNext()) {

            String id = cursor.getString(0);
            String Amount = cursor.getString(1);
            String Source = cursor.getString(2);
            String Date = cursor.getString(3);
            String Time = cursor.getString(4);
            String Type = cursor.getString(5);

            if (Type.equals("income")) {
                try {
                    todayIncome = todayIncome + Float.parseFloat(Amount);
                    arrayList.add(new DataFilter(id, Amount, Source, Date, Time, Type));
                } catch (Exception e) {

                }
            }

            // This runs inside the row loop. With no rows for the date, the list stays without an
            // adapter.
            adapter = new HomeCustomBaseAdapter(context, arrayList, 1);
            adapter.notifyDataSetChanged();
            listViewIncome.setAdapter(adapter);

            // Keep the parent from taking over the list's scroll gestures
            listViewIncome.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returning false lets the list still handle the event itself after the parent
                    // has been blocked.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
        cursor.close();

        // Set after the loop, so that a date with no income rows shows 0.0.
        textViewTodayIncome.setText("Today Income\n" + String.valueOf(todayIncome));
    }


        /**
         * Mirrors getTodayIncomeData for "expend" rows, except that the row is added before the
         * parse, so a row whose amount fails to parse is listed but not summed. Because it runs
         * second in onCreateView, the shared static arrayList and adapter end up holding the
         * expend rows.
         */
        public void getTodayExpendData(Context context) {

            arrayList = new ArrayList<>();
            arrayList.clear();
            listViewExpend.setAdapter(null);

            Cursor cursor = dataBaseHelper.getBalanceByDate(MainActivity.Date);

            while (cursor.moveToNext()) {

                String id = cursor.getString(0);
                String Amount = cursor.getString(1);
                String Source = cursor.getString(2);
                String Date = cursor.getString(3);
                String Time = cursor.getString(4);
                String Type = cursor.getString(5);


                if (Type.equals("expend")) {

                    try {
                        arrayList.add(new DataFilter(id, Amount, Source, Date, Time, Type));
                        todayExpend = todayExpend + Float.parseFloat(Amount);
                    }catch (Exception e){

                    }

                }

                // As in the income loader, the adapter is rebuilt for each row of the date,
                // including rows of other types, which leave the list unchanged.
                adapter = new HomeCustomBaseAdapter(context, arrayList, 1);
                adapter.notifyDataSetChanged();
                listViewExpend.setAdapter(adapter);

                // Keep the parent from taking over the list's scroll gestures
                listViewExpend.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }
            cursor.close();

            // Set after the loop, so a date with no expend rows shows 0.0.
            textViewTodayExpend.setText("Today Expend\n" + String.valueOf(todayExpend));
        }
}
