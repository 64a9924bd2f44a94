package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for FirebaseUI's list adapter, a library that is not served: while listening it shows
 * the children of its query, one row of the options' layout each, bound by populateView.
 */
public abstract class FirebaseListAdapter<T> extends BaseAdapter {

    private final FirebaseListOptions<T> options;
    private List<Object> snapshot = new ArrayList<>();
    private final Runnable listener = new Runnable() {
        @Override
        public void run() {
            snapshot = options.query.values();
            notifyDataSetChanged();
            onDataChanged();
        }
    };

    public FirebaseListAdapter(FirebaseListOptions<T> options) {
        this.options = options;
    }

    protected abstract void populateView(View v, T model, int position);

    /** Called each time the query's children have been read, even when there are none. */
    public void onDataChanged() {
    }

    public void startListening() {
        options.query.addListener(listener);
        listener.run();
    }

    public void stopListening() {
        options.query.removeListener(listener);
    }

    @Override
    public int getCount() {
        return snapshot.size();
    }

    @Override
    public T getItem(int position) {
        return options.modelClass.cast(snapshot.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(options.layout, parent, false);
        }
        populateView(view, getItem(position), position);
        return view;
    }
}
