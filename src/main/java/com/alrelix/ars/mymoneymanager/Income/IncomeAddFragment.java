/*
 * Lets the user record an income entry and shows every stored income with the resulting balance.
 * onCreateView binds the layout widgets and a DataBaseHelper into fields, wires the add button,
 * then loads the list. A successful click inserts a row typed "income" and reloads through
 * getAllIncomeData, which reads every stored row, lists only the "income" ones and sums all rows
 * into a total. The helper, balance label, list, adapter and row list are static, so each new view
 * replaces them for every instance, and onCreateView must assign them before any click or reload
 * reads them.
 */
package com.alrelix.ars.mymoneymanager.Income;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.DataFilter;
import com.alrelix.ars.mymoneymanager.CustomBaseAdapter.HomeCustomBaseAdapter;
import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;
import com.alrelix.ars.mymoneymanager.MainActivity;
import com.alrelix.ars.mymoneymanager.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class IncomeAddFragment extends Fragment {
    public static DataBaseHelper dataBaseHelper;

    public static TextView textViewTotalBalance;

    EditText editTextIncomeSource,editTextIncomeBalance;
    Button buttonIncomeAdd;

    public static ListView listViewIncomeAdd;
    public static HomeCustomBaseAdapter adapter;

    /**
     * Replaced with a new list on every getAllIncomeData call, holding only the income rows of
     * that load.
     */
    public static ArrayList<DataFilter> arrayList = new ArrayList<DataFilter>();

    public IncomeAddFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_income_add, container, false);

        textViewTotalBalance = view.findViewById(R.id.textViewIncomeAddTotalBalance);
        editTextIncomeSource = view.findViewById(R.id.editTextIncomeAddSource);
        editTextIncomeBalance = view.findViewById(R.id.editTextIncomeAddBalance);
        buttonIncomeAdd = view.findViewById(R.id.buttonIncomeAdd);
        listViewIncomeAdd = view.findViewById(R.id.listViewIncomeAdd);

        // Must exist before addIncome wires the click handler and before getAllIncomeData queries
        // rows.
        dataBaseHelper = new DataBaseHelper(getActivity());

        addIncome();
        // Called after every field is bound, because it writes to listViewIncomeAdd and
        // textViewTotalBalance.
        getAllIncomeData(getActivity());

        return view;
    }

    private void addIncome() {

        buttonIncomeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before MainActivity.Date and MainActivity.Time are read for the insert.
                MainActivity.setDateTime();

                // Spaces are removed from the amount only, so " 1 000" parses as 1000; the source
                // stays exactly as typed and may be empty.
                String value = editTextIncomeBalance.getText().toString().replace(" ",""),
                    source = editTextIncomeSource.getText().toString();

                if(!value.isEmpty()) {

                    try {

                        // Non-numeric text such as "ten" throws and jumps to the catch, so nothing
                        // is inserted and a toast appears.
                        float balance=Float.parseFloat(value);
                        String type = "income";

                        // Stored as float text, so "250" becomes "250.0"; an exception thrown by
                        // the insert is also caught below and shows the same toast.
                        dataBaseHelper.insertBalanceInfo(String.valueOf(balance),source, MainActivity.Date,MainActivity.Time,type);

                        editTextIncomeSource.setText("");
                        editTextIncomeBalance.setText("");

                        // Undoes the red hint colour set by the empty-amount branch.
                        editTextIncomeBalance.setHintTextColor(Color.parseColor("#a2a3a2"));
                        editTextIncomeBalance.setHint("Enter Balance");

                        // Reloads so the new row and the new total appear immediately.
                        getAllIncomeData(getActivity());
                    }
                    catch (Exception e){
                        Toast.makeText(getActivity(),"Enter Valid Balance",Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    // Turns the hint red to flag the missing amount until a later successful
                    // insert resets it.
                    editTextIncomeBalance.setHintTextColor(Color.RED);
                    editTextIncomeBalance.setHint("Enter Balance");

                    Toast.makeText(getActivity(),"Enter Balance",Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Rebuilds the income list and balance from every stored row, reading columns 0 to 5 as id,
     * amount, source, date, time and type. Rows typed "income" are summed and listed; a row of any
     * other type is summed into expend. With 500 income and 120 expend the label ends as "Total
     * Current Balance : 380.0".
     */
    public void getAllIncomeData(Context context) {

        arrayList=new ArrayList<DataFilter>();
        arrayList.clear();

        // Removing the old adapter first leaves the list empty when the table has no rows, since
        // the loop then never attaches a new one.
        listViewIncomeAdd.setAdapter(null);

        Cursor c = dataBaseHelper.getAllBalanceInfo();

        float income=0,expend=0,total=0;

        while (c.moveToNext()){

            String id = c.getString(0),
                    balance = c.getString(1),
                    source = c.getString(2),
                    date = c.getString(3),
                    time = c.getString(4),
                    type = c.getString(5);

            if(type.equals("income")){

                try {
                    income+=Float.parseFloat(balance);

                    // Only income rows whose amount parses are added to the list.
                    arrayList.add(new DataFilter(id,balance,source,date,time,type));
                }
                catch (Exception e){
                    textViewTotalBalance.setText("Total Current Balance : 0");
                }

            }
            else{
                try {
                    expend+=Float.parseFloat(balance);
                }
                catch (Exception e){
                    textViewTotalBalance.setText("Total Current Balance : 0");
                }

            }


            // Rebuilt after each row over the rows gathered so far, so after the last row it holds
            // every income row read.
            adapter = new HomeCustomBaseAdapter(context,arrayList,2);

            adapter.notifyDataSetChanged();
            listViewIncomeAdd.setAdapter(adapter);

            listViewIncomeAdd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Prevents the parent from intercepting touches so the list scrolls inside a
                    // scrolling parent; returning false keeps normal list handling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            total=income-expend;

        }
        c.close();

        // With no rows total stays 0 and prints as "0.0".
        textViewTotalBalance.setText("Total Current Balance : "+String.valueOf(total));

    }

}
