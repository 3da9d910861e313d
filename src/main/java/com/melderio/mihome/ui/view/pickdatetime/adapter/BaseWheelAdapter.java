/*
 * Supplies the observer bookkeeping for wheel adapters. Observers are kept in a list created on
 * first registration, and notifyDataSetChanged calls onChanged on each one in registration order.
 */
package com.melderio.mihome.ui.view.pickdatetime.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮适配器
 */
public abstract class BaseWheelAdapter implements WheelAdapter {

    private List<DataSetObserver> observers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are not filtered, so an observer registered twice is notified twice.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    protected void notifyDataSetChanged() {
        if (observers != null) {
            for (DataSetObserver o : observers) {
                o.onChanged();
            }
        }
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        return null;
    }
}
