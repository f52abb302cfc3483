/*
 * Shows a titled list of named components in an AlertDialog, coloured with two colours the caller
 * supplies. newInstance packs the title, the parallel name and id lists, and both colours into the
 * fragment's arguments Bundle. onCreateDialog reads them back to build the view, so the values
 * survive the framework recreating the fragment. List rows come from ComponentesDialogAdapter,
 * which also receives the fragment itself and the main colour.
 */
package com.lannetec.ngl2019catalogla.misc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.adapters.ComponentesDialogAdapter;

import java.util.ArrayList;

public class ComponentesDialog extends DialogFragment {

    /**
     * Use this factory rather than the constructor, because onCreateDialog calls methods on
     * getArguments() and would fail on a null Bundle. dataName and dataId are parallel lists:
     * entry i of one matches entry i of the other.
     */
    public static ComponentesDialog newInstance(String titulo,
                                                ArrayList<String> dataName,
                                                ArrayList<Integer> dataId,
                                                int color,
                                                int color_claro) {
        Bundle args = new Bundle();
        args.putStringArrayList("dataName", dataName);
        args.putIntegerArrayList("dataId", dataId);
        args.putString("title", titulo);
        args.putInt("color", color);
        args.putInt("color_c", color_claro);

        ComponentesDialog fragment = new ComponentesDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        ArrayList<String> dataNames = getArguments().getStringArrayList("dataName");
        ArrayList<Integer> dataIds = getArguments().getIntegerArrayList("dataId");

        // A null parent works here because the builder installs the view as the dialog's content,
        // which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_componentes, null);

        TextView title = dialogView.findViewById(R.id.text_title_componentes);
        title.setText(getArguments().getString("title"));
        // The same "color" value tints the title and is passed to the adapter, while "color_c"
        // only fills the background of the surrounding box.
        title.setTextColor(getArguments().getInt("color"));

        LinearLayout linear_componentes = dialogView.findViewById(R.id.componetes_cuadro);
        linear_componentes.setBackgroundColor(getArguments().getInt("color_c"));

        ListView componentesList = dialogView.findViewById(R.id.componentes_list);

        ComponentesDialogAdapter adapter = new ComponentesDialogAdapter(getActivity(), this, dataNames, dataIds, getArguments().getInt("color"));
        componentesList.setAdapter(adapter);
        // With the divider removed, any separation between rows comes from the adapter's own row
        // views.
        componentesList.setDivider(null);


        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
