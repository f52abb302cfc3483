/*
 * List fragment that shows whatever authors adapter was handed to it before its view was created.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.adapters.AutoresAdapter;

public class AutoreslistFragment extends ListFragment {

    public static String TAG = "AutoreslistFragment";
    private AutoresAdapter adapter;

    public AutoresAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AutoresAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter has to be set through setAdapter before this runs; a null adapter leaves the
        // list empty, and one set afterwards is not applied.
        setListAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
