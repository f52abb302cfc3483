/*
 * Shows the category rows in a ListView through the adapter the parent passes in with setAdapter.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.adapters.HomeAdapter;

public class HomeListFragment extends ListFragment {
    private HomeAdapter adapter;
    public static String TAG = "HomeListFragment";

    public HomeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(HomeAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * The adapter is attached only when the view is created, so setAdapter has to come before the
     * fragment is added; a later call does not reach the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setListAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

    }

}
