/*
 * Builds editable rows for a list of DataFilter entries and wires each row to the database.
 * getView inflates a new layout_list_view row, fills in balance, source, date and time, and
 * colours balance and source by whether type equals "income". Tapping the balance toggles an
 * edit/delete bar. Edit opens a dialog that writes a new balance and source through
 * DataBaseHelper.updateData, and Delete removes the entry by id through deleteData. After either
 * write, fragment_flag picks which screen's methods are called to reload data: 1 for HomeFragment,
 * 2 for IncomeAddFragment and 3 for ExpendAddFragment, while any other value calls nothing.
 */
package com.alrelix.ars.mymoneymanager.CustomBaseAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrelix.ars.mymoneymanager.Database.DataBaseHelper;
import com.alrelix.ars.mymoneymanager.Expend.ExpendAddFragment;
import com.alrelix.ars.mymoneymanager.HomeFragment;
import com.alrelix.ars.mymoneymanager.Income.IncomeAddFragment;
import com.alrelix.ars.mymoneymanager.R;

import java.util.ArrayList;

public class HomeCustomBaseAdapter extends BaseAdapter {

    // Declare Variables
    public Context context;
    public ArrayList<DataFilter> arrayList;
    private static LayoutInflater inflater = null;
    /**
     * Chooses the follow-up calls after an edit or delete; only 1, 2 and 3 have an effect.
     */
    public int fragment_flag;

    /**
     * Replaced with a new helper on each getView call; listeners read this field when clicked, so
     * they use the most recently created helper.
     */
    DataBaseHelper dataBaseHelper;

    public HomeCustomBaseAdapter(Context context, ArrayList<DataFilter> arrayList, int fragment_flag) {
        this.arrayList = arrayList;
        this.context = context;
        this.fragment_flag = fragment_flag;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View_Holder holder;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.layout_list_view, null);
        // Case-sensitive match on type, so only the exact string "income" gets the first colour; a
        // null type would throw NullPointerException.
        if (arrayList.get(position).type.equals("income")) {
            holder = new View_Holder(rowView);
            holder.textViewBalance.setText(arrayList.get(position).balance);
            holder.textViewBalance.setTextColor(Color.parseColor("#07cf01"));
            holder.textViewSource.setText(arrayList.get(position).source);
            holder.textViewSource.setTextColor(Color.parseColor("#07cf01"));
        } else {
            holder = new View_Holder(rowView);
            holder.textViewBalance.setText(arrayList.get(position).balance);
            holder.textViewBalance.setTextColor(Color.parseColor("#d20000"));
            holder.textViewSource.setText(arrayList.get(position).source);
            holder.textViewSource.setTextColor(Color.parseColor("#d20000"));
        }
        holder.textViewBalance.setText(arrayList.get(position).balance);
        holder.textViewSource.setText(arrayList.get(position).source);
        holder.textViewDate.setText(arrayList.get(position).date);
        holder.textViewTime.setText(arrayList.get(position).time);

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent and its ancestors, such as a scrolling container, from
                // intercepting the rest of this gesture, and returning false lets the touch still
                // reach the row's own click handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        holder.textViewBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows or hides this row's edit/delete bar on each tap of the balance; the state
                // lives only on this row view.
                if (holder.linearLayoutEditDelete.getVisibility() == View.VISIBLE)
                    holder.linearLayoutEditDelete.setVisibility(View.GONE);
                else
                    holder.linearLayoutEditDelete.setVisibility(View.VISIBLE);
            }
        });

        dataBaseHelper = new DataBaseHelper(context);
        holder.textViewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the edit dialog in code from two stacked EditTexts, prefilled with the
                // entry's current source and balance; it cannot be dismissed by tapping outside.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Update Data");
                alertDialog.setCancelable(false);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                final EditText editTextSource = new EditText(context);
                editTextSource.setHint("Add Source");
                // position is captured when the row is built, so arrayList.get(position) reads
                // whatever entry sits at that index when Edit is tapped.
                editTextSource.setText(arrayList.get(position).source);
                editTextSource.setHintTextColor(Color.GRAY);
                editTextSource.setInputType(InputType.TYPE_CLASS_TEXT);
                linearLayout.addView(editTextSource);
                final EditText editTextBalance = new EditText(context);
                editTextBalance.setHint("Add Balance");
                editTextBalance.setText(arrayList.get(position).balance);
                editTextBalance.setHintTextColor(Color.GRAY);
                editTextBalance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                linearLayout.addView(editTextBalance);
                alertDialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Spaces are removed before parsing, so " 1 200 " becomes "1200"; the
                        // source text is kept as typed, even when empty.
                        String incomingBalance = editTextBalance.getText().toString().replace(" ", "");
                        String incomingSource = editTextSource.getText().toString();
                        // An empty balance saves nothing and shows no message.
                        if (!incomingBalance.isEmpty()) {
                            try {
                                // Float.parseFloat throws NumberFormatException on text like
                                // "12.3.4", which lands in the catch and shows a toast; the same
                                // catch also takes any exception from the update or the reload
                                // calls.
                                Float balance = Float.parseFloat(incomingBalance);
                                // Stores the float's string form rather than the typed text, so
                                // "12" is saved as "12.0" and "7.50" as "7.5"; date, time and type
                                // are left untouched.
                                dataBaseHelper.updateData(
                                        arrayList.get(position).id,
                                        String.valueOf(balance),
                                        incomingSource);
                                // Each reload call goes to a newly constructed fragment object,
                                // with context passed in, not to a fragment held by this adapter.
                                if (fragment_flag == 1) {
                                    new HomeFragment().getTodayIncomeData(context);
                                    new HomeFragment().getTodayExpendData(context);
                                    new HomeFragment().setBalance();
                                } else if (fragment_flag == 2) {
                                    new IncomeAddFragment().getAllIncomeData(context);
                                } else if (fragment_flag == 3) {
                                    new ExpendAddFragment().getAllExpendData(context);
                                }
                                dialogInterface.dismiss();
                            } catch (Exception ex) {
                                Toast.makeText(context, "Enter Valid Balance", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.setView(linearLayout);
                alertDialog.show();
            }
        });

        holder.textViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes at once with no confirmation; deleteData matches on the entry's Id, so
                // an id already gone deletes zero rows and the reload still runs.
                dataBaseHelper.deleteData(arrayList.get(position).id);
                if (fragment_flag == 1) {
                    new HomeFragment().getTodayIncomeData(context);
                    new HomeFragment().getTodayExpendData(context);
                    new HomeFragment().setBalance();
                } else if (fragment_flag == 2) {
                    new IncomeAddFragment().getAllIncomeData(context);
                } else if (fragment_flag == 3) {
                    new ExpendAddFragment().getAllExpendData(context);
                }
            }
        });

        return rowView;
    }

    /**
     * Also exposes the edit/delete bar and its two actions; the RecyclerView.ViewHolder base
     * supplies itemView, which the touch listener above uses.
     */
    public class View_Holder extends RecyclerView.ViewHolder {
        public TextView textViewBalance, textViewSource, textViewDate, textViewTime, textViewDelete, textViewEdit;
        public LinearLayout linearLayoutEditDelete;

        public View_Holder(View itemView) {
            super(itemView);
            textViewBalance = itemView.findViewById(R.id.textViewListBalance);
            textViewSource = itemView.findViewById(R.id.textViewListSource);
            textViewDate = itemView.findViewById(R.id.textViewListDate);
            textViewTime = itemView.findViewById(R.id.textViewListTime);
            textViewDelete = itemView.findViewById(R.id.textViewListDelete);
            textViewEdit = itemView.findViewById(R.id.textViewListEdit);
            linearLayoutEditDelete = itemView.findViewById(R.id.layoutEditDelete);
        }
    }
}
