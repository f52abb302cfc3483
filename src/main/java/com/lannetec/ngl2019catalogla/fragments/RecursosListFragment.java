/*
 * Wraps a standard ListFragment around a RecursosAdapter. The parent RecursosFragment calls
 * setAdapter before committing the transaction, and onCreateView hands that adapter to the list.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.adapters.RecursosAdapter;

public class RecursosListFragment extends ListFragment {
    public static String TAG = "RecursosListFragment";
    private RecursosAdapter adapter;

    public RecursosAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecursosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter lives only in this field. An instance the system recreates has a null
        // adapter here, and its list shows empty.
        setListAdapter(adapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }
}
