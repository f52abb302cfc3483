/*
 * Feeds a list view with one row per Autor, showing only the author's name in a newly inflated
 * row. getCount replaces a null list with an empty one, so the view shows zero rows instead of
 * failing. getItem and getView read that same list by position.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.misc.Autor;

import java.util.LinkedList;

public class AutoresAdapter extends BaseAdapter {

    // Atributos
    private Activity activity;
    /**
     * Backing list, held by reference from the caller. getCount may swap a null reference for a
     * new empty list.
     */
    private LinkedList<Autor> autoresItems;
    private MainActivity mainActivity;


    // Constructor
    public AutoresAdapter(LinkedList<Autor> items, Activity mainActivity) {
        autoresItems = items;
        this.activity = mainActivity;
    }

    // API
    @Override
    public int getCount() {

        if(autoresItems == null) {
            autoresItems = new LinkedList<>();
        }

        return autoresItems.size();
    }

    @Override
    public Object getItem(int i) {
        return autoresItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids follow list order and not the Autor itself.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View autoresView= LayoutInflater.from(activity).inflate(R.layout.fragment_autoreslist, null, true);
        TextView autorNombre = (TextView) autoresView.findViewById(R.id.autor_nombre);

        // Obtener quien fue quien invoco al adapter (Activity)
        mainActivity = (MainActivity) activity;
        // The position must lie within the list; the text is the getName value of the Autor stored
        // there.
        autorNombre.setText(autoresItems.get(position).getName());

        return autoresView;
    }
}
