/*
 * Lets the user record an expense and shows every stored expense with the resulting balance.
 * onCreateView binds the layout widgets and a DataBaseHelper into fields, wires the add button,
 * then loads the list. A successful click inserts a row typed "expend" and reloads through
 * getAllExpendData, which reads every stored row, lists only the "expend" ones and sums all rows
 * into a total. The widget, helper, adapter and list fields are static, so each new view replaces
 * them for every instance, and onCreateView must set them before any click or reload uses them.
 */
package com.alrelix.ars.mymoneymanager.Expend;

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

public class ExpendAddFragment extends Fragment {
    public static TextView textViewTotalBalance;

    public static DataBaseHelper dataBaseHelper;
    EditText editTextExpendReason, editTextExpendBalance;
    Button buttonExpendAdd;

    public static ListView listViewExpendAdd;
    public static HomeCustomBaseAdapter adapter;

    /**
     * Replaced with a fresh list on every getAllExpendData call, so it holds only the expense rows
     * of the latest load.
     */
    public static ArrayList<DataFilter> arrayList = new ArrayList<DataFilter>();

    public ExpendAddFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_expend_add, container, false);

        textViewTotalBalance = view.findViewById(R.id.textViewExpendAddTotalBalance);
        editTextExpendReason = view.findViewById(R.id.editTextExpendAddReason);
        editTextExpendBalance = view.findViewById(R.id.editTextExpendAddBalance);
        buttonExpendAdd = view.findViewById(R.id.buttonExpendAdd);
        listViewExpendAdd = view.findViewById(R.id.listViewExpendAdd);

        // Created before addExpend and getAllExpendData, since the click handler writes through it
        // and the loader queries it.
        dataBaseHelper = new DataBaseHelper(getActivity());

        addExpend();
        // Runs only after the view fields are bound, because it writes to listViewExpendAdd and
        // textViewTotalBalance.
        getAllExpendData(getActivity());

        return view;
    }

    private void addExpend() {
        buttonExpendAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before MainActivity.Date and MainActivity.Time are read for the insert
                // below.
                MainActivity.setDateTime();

                // Spaces are stripped before parsing, so " 12 .5" becomes "12.5"; the reason is
                // kept as typed, empty text included.
                String value = editTextExpendBalance.getText().toString().replace(" ",""),
                reason = editTextExpendReason.getText().toString();

                // Only the amount is required; an empty reason is still inserted.
                if(!value.isEmpty()) {

                    try {
                        // Text such as "abc" throws here and jumps to the catch and its toast, so
                        // no row is inserted.
                        float balance = Float.parseFloat(value);
                        String type = "expend";

                        // The amount is stored as float text, so "5" is saved as "5.0"; an
                        // exception thrown by the insert also lands in the catch below.
                        dataBaseHelper.insertBalanceInfo(String.valueOf(balance),reason,MainActivity.Date,MainActivity.Time,type);

                        editTextExpendReason.setText("");
                        editTextExpendBalance.setText("");

                        // Restores the hint colour that the empty-input branch turned red.
                        editTextExpendBalance.setHintTextColor(Color.parseColor("#a2a3a2"));
                        editTextExpendBalance.setHint("Enter Balance");

                        // Reloads so the new expense and the updated total show at once.
                        getAllExpendData(getActivity());
                    }
                    catch (Exception e){
                        Toast.makeText(getActivity(),"Enter Valid Balance",Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    editTextExpendBalance.setHintTextColor(Color.RED);
                    editTextExpendBalance.setHint("Enter Balance");

                    Toast.makeText(getActivity(),"Enter Balance",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Rebuilds the expense list and balance from every stored row, reading columns 0 to 5 as id,
     * amount, reason, date, time and type. Rows typed "expend" are summed into expend and listed;
     * a row of any other type counts toward income. With rows of 100 income and 30 expend the
     * label ends as "Total Current Balance : 70.0".
     */
    public void getAllExpendData(Context context) {

        arrayList=new ArrayList<DataFilter>();
        arrayList.clear();

        // Detaching the old adapter first leaves the list blank when the table is empty, because
        // the loop then never sets a new one.
        listViewExpendAdd.setAdapter(null);

        Cursor c = dataBaseHelper.getAllBalanceInfo();

        float income=0,expend=0,total=0;

        while (c.moveToNext()){
            String id = c.getString(0),
                    balance = c.getString(1),
                    source = c.getString(2),
                    date = c.getString(3),
                    time = c.getString(4),
                    type = c.getString(5);

            if(type.equals("expend")){

                try {
                    expend+=Float.parseFloat(balance);

                    // Only expense rows whose amount parses reach the list.
                    arrayList.add(new DataFilter(id,balance,source,date,time,type));

                }
                catch (Exception e){
                    textViewTotalBalance.setText("Total Current Balance : 0");
                }

            }
            else{

                try{
                    income+=Float.parseFloat(balance);
                }
                catch(Exception e){
                    textViewTotalBalance.setText("Total Current Balance : 0");
                }


            }


            // The adapter is rebuilt after each row over the list so far, so after the last row it
            // covers every expense read.
            adapter = new HomeCustomBaseAdapter(context,arrayList,3);

            adapter.notifyDataSetChanged();
            listViewExpendAdd.setAdapter(adapter);

            listViewExpendAdd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the parent from intercepting touches so the list can scroll inside a
                    // scrolling parent; returning false lets the list still handle the event.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            total=income-expend;

        }
        c.close();

        // With no rows total stays 0 and String.valueOf prints it as "0.0".
        textViewTotalBalance.setText("Total Current Balance : "+String.valueOf(total));

    }
}
