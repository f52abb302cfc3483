/*
 * Builds the rows of a dialog list from two parallel lists, names and ids. An id of 1 marks a
 * heading row drawn in the given color, and any other id marks a plain item row. Each row carries
 * its id as its view tag. Tapping any row only dismisses the owning dialog and reports no choice.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lannetec.ngl2019catalogla.R;

import java.util.List;

public class ComponentesDialogAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final List<String> dataName;
    /**
     * Must be at least as long as dataName, because getView reads the id at every position the
     * names list provides.
     */
    private final List<Integer> dataId;
    private int color;
    private DialogFragment dialog;

    public ComponentesDialogAdapter(Activity activity, DialogFragment dialog, List<String> dataName, List<Integer> dataId, int color) {
        // Passing dataName makes the inherited getCount follow the names list. getView below
        // inflates its own layout, so the -1 resource is not used there.
        super(activity, -1, dataName);
        this.activity = activity;
        this.dataName = dataName;
        this.dataId = dataId;
        this.dialog = dialog;
        this.color = color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_componente_item, parent, false);

        TextView textItem = (TextView)view.findViewById(R.id.componete_text_item);
        TextView textTipo = (TextView)view.findViewById(R.id.componete_text_item_tipo);

        // Example: ids [1, 2, 3] give one colored heading followed by two item rows. Each row
        // hides the text view it does not use, so a heading and an item never share a row.
        if(dataId.get(position).intValue() == 1){
            textTipo.setText(dataName.get(position));
            textTipo.setTextColor(color);
            textItem.setVisibility(View.GONE);
        } else {
            textItem.setText(dataName.get(position));
            textTipo.setVisibility(View.GONE);
        }


        view.setTag(dataId.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }
}
