/*
 * Plain value holder for one stored balance entry, every column kept as a string, handed to the
 * list adapters as one row.
 */
package com.alrelix.ars.mymoneymanager.CustomBaseAdapter;

public class DataFilter {
    public String id, balance, source, date, time, type;

    public DataFilter(String id, String balance, String source, String date, String time, String type) {
        this.id = id;
        this.balance = balance;
        this.source = source;
        this.date = date;
        this.time = time;
        this.type = type;
    }
}
