/*
 * Shows stored balance entries in one list that a radio group filters into all rows, expense rows
 * or income rows. onCreateView binds the views and a DataBaseHelper, fills the list with every
 * row, then registers the radio listener. Each load method reads every row through
 * getAllBalanceInfo, keeps those matching its filter in a fresh arrayList, and builds a
 * HistoryCustomBaseAdapter over it. Choosing a filter changes the heading text and colour before
 * the list reloads.
 */
package com.alrelix.ars.mymoneymanager.History;

import android.app.Fragment;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.DataFilter;
import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.HistoryCustomBaseAdapter;
import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;
import com.alrelix.ars.mymoneymanager.R;

import java.util.ArrayList;

public class AllHistoryFragment extends Fragment {
    DataBaseHelper dataBaseHelper;

    RadioGroup radioGroup;

    ListView listViewHistory;
    HistoryCustomBaseAdapter adapter;
    /**
     * Replaced by each load method, so it holds only the rows of the filter last chosen.
     */
    ArrayList<DataFilter> arrayList = new ArrayList<DataFilter>();

    TextView textViewHistory;

    public AllHistoryFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_history, container, false);
        dataBaseHelper=new DataBaseHelper(getActivity());

        textViewHistory = view.findViewById(R.id.textViewHistory);
        radioGroup=view.findViewById(R.id.radioGroupHistory);

        listViewHistory=view.findViewById(R.id.listViewHistory);
        // Keeps the parent from intercepting touches so the list scrolls on its own; returning
        // false lets the list still process the event.
        listViewHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Fills the list before any radio button is touched, since the listener set by setList
        // only fires on later changes.
        getAllData();
        setList();

        return view;
    }

    private void setList() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every case sets the heading first and then queries the database again, so
                // switching filters picks up rows added since the previous load.
                switch (checkedId){
                    case R.id.radioButtonHistoryAll:

                        textViewHistory.setText("All History");
                        textViewHistory.setTextColor(Color.WHITE);
                        getAllData();

                        break;

                    case R.id.radioButtonHistoryExpend:

                        textViewHistory.setText("Expend History");
                        textViewHistory.setTextColor(Color.parseColor("#d20000"));

                        getAllExpendData();

                        break;

                    case R.id.radioButtonHistoryIncome:

                        textViewHistory.setText("Income History");
                        textViewHistory.setTextColor(Color.parseColor("#07cf01"));

                        getAllIncomeData();

                        break;

                }
            }
        });
    }

    /**
     * Lists every stored row whatever its type, reading columns 0 to 5 as id, amount, reason,
     * date, time and type.
     */
    private void getAllData() {
        arrayList=new ArrayList<DataFilter>();
        arrayList.clear();

        // Clearing the adapter first leaves the list blank for an empty table, because the loop
        // then never sets a new one.
        listViewHistory.setAdapter(null);

        Cursor c = dataBaseHelper.getAllBalanceInfo();
        while (c.moveToNext()){
            String id = c.getString(0),
                    balance = c.getString(1),
                    reason = c.getString(2),
                    date = c.getString(3),
                    time = c.getString(4),
                    type = c.getString(5);

            arrayList.add(new DataFilter(id,balance,reason,date,time,type));

            // Rebuilt after each row over the growing list, so after the last row the adapter
            // covers every row read.
            adapter=new HistoryCustomBaseAdapter(getActivity(),arrayList);

            adapter.notifyDataSetChanged();
            listViewHistory.setAdapter(adapter);
        }
        // Closed once every row is read; each load opens its own cursor.
        c.close();
    }

    /**
     * Same pass as getAllData but keeps only rows whose type equals "income" exactly, so the
     * comparison is case-sensitive.
     */
    private void getAllIncomeData() {
        arrayList=new ArrayList<DataFilter>();
        arrayList.clear();

        listViewHistory.setAdapter(null);

        Cursor c = dataBaseHelper.getAllBalanceInfo();
        while (c.moveToNext()){
            String id = c.getString(0),
                    balance = c.getString(1),
                    reason = c.getString(2),
                    date = c.getString(3),
                    time = c.getString(4),
                    type = c.getString(5);

            if(type.equals("income")){
                arrayList.add(new DataFilter(id,balance,reason,date,time,type));
            }


            // Set after skipped rows too, so when rows exist but none is income the list shows an
            // adapter over an empty list.
            adapter=new HistoryCustomBaseAdapter(getActivity(),arrayList);

            adapter.notifyDataSetChanged();
            listViewHistory.setAdapter(adapter);
        }
        c.close();
    }

    /**
     * Keeps only rows typed "expend", the type ExpendAddFragment writes on insert.
     */
    private void getAllExpendData() {
        arrayList=new ArrayList<DataFilter>();
        arrayList.clear();

        listViewHistory.setAdapter(null);

        Cursor c = dataBaseHelper.getAllBalanceInfo();
        while (c.moveToNext()){
            String id = c.getString(0),
                    balance = c.getString(1),
                    reason = c.getString(2),
                    date = c.getString(3),
                    time = c.getString(4),
                    type = c.getString(5);

            if(type.equals("expend")){
                arrayList.add(new DataFilter(id,balance,reason,date,time,type));
            }


            // As in the income pass, the adapter is set on every row, matching or not.
            adapter=new HistoryCustomBaseAdapter(getActivity(),arrayList);

            adapter.notifyDataSetChanged();
            listViewHistory.setAdapter(adapter);
        }
        c.close();
    }
}
