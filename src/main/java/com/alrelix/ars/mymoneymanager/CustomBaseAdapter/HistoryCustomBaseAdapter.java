/*
 * Turns a list of DataFilter entries into read-only history rows for a list widget. getView
 * inflates a fresh layout_history_view row for each position, looks up its five text fields
 * through View_Holder, and fills them from the entry at that position. Entries whose type equals
 * "income" get one text colour on balance and type, and every other type gets a second colour; the
 * type text is shown in capitals.
 */
package com.alrelix.ars.mymoneymanager.CustomBaseAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrelix.ars.mymoneymanager.R;

import java.util.ArrayList;

public class HistoryCustomBaseAdapter extends BaseAdapter {

    // Declare Variables
    public Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up on the next
     * getCount and getView calls.
     */
    public ArrayList<DataFilter> arrayList;
    private static LayoutInflater inflater = null;

    public HistoryCustomBaseAdapter(Context context, ArrayList<DataFilter> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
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
        // Uses the position itself as the id, so ids run from 0 to getCount() - 1 and shift when
        // entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View_Holder holder;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.layout_history_view, null);
        // Exact, case-sensitive match: "Income" or "INCOME" takes the else branch, and type must
        // not be null or equals throws NullPointerException.
        if (arrayList.get(position).type.equals("income")) {
            holder = new View_Holder(rowView);
            holder.textViewBalance.setText(arrayList.get(position).balance);
            holder.textViewBalance.setTextColor(Color.parseColor("#07cf01"));
            holder.textViewType.setText(arrayList.get(position).type);
            holder.textViewType.setAllCaps(true);
            holder.textViewType.setTextColor(Color.parseColor("#07cf01"));
        } else {
            holder = new View_Holder(rowView);
            holder.textViewBalance.setText(arrayList.get(position).balance);
            holder.textViewBalance.setTextColor(Color.parseColor("#d20000"));
            holder.textViewType.setText(arrayList.get(position).type);
            holder.textViewType.setAllCaps(true);
            holder.textViewType.setTextColor(Color.parseColor("#d20000"));
        }
        holder.textViewBalance.setText(arrayList.get(position).balance);
        holder.textViewSource.setText(arrayList.get(position).source);
        holder.textViewDate.setText(arrayList.get(position).date);
        holder.textViewTime.setText(arrayList.get(position).time);
        holder.textViewType.setText(arrayList.get(position).type);

        return rowView;
    }

    /**
     * Bundles the row's text fields; the constructor resolves each one by id once, and the
     * RecyclerView.ViewHolder base keeps the row as itemView.
     */
    public class View_Holder extends RecyclerView.ViewHolder {
        public TextView textViewBalance, textViewSource, textViewDate, textViewTime, textViewType;

        public View_Holder(View itemView) {
            super(itemView);
            textViewBalance = itemView.findViewById(R.id.textViewListHistoryBalance);
            textViewSource = itemView.findViewById(R.id.textViewListHistorySource);
            textViewDate = itemView.findViewById(R.id.textViewListHistoryDate);
            textViewTime = itemView.findViewById(R.id.textViewListHistoryTime);
            textViewType = itemView.findViewById(R.id.textViewListHistoryType);
        }
    }
}
