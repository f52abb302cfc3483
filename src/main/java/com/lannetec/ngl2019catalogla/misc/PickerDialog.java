/*
 * Presents a titled list in an AlertDialog and passes a PickerDialogResultListener to the adapter
 * that builds its rows. newInstance stores the title, an integer tag and the parallel name and id
 * lists in the arguments Bundle. onCreateDialog rebuilds the list from them and hands the adapter
 * the tag and the listener. Cancelling the dialog or tearing down its view also reads UserData and
 * may save a region value.
 */
package com.lannetec.ngl2019catalogla.misc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.adapters.PickerDialogAdapter;

import java.util.ArrayList;

public class PickerDialog extends DialogFragment {

    /**
     * Held only as a plain field and not in the Bundle, so it is lost if the framework recreates
     * the fragment, and the adapter then receives null.
     */
    private PickerDialogResultListener dialogResultListener;

    public static PickerDialog newInstance(String titulo, int tag, ArrayList<String> dataNames, ArrayList<Integer> dataIds) {
        Bundle args = new Bundle();
        args.putStringArrayList("dataName", dataNames);
        args.putIntegerArrayList("dataId", dataIds);
        args.putString("title", titulo);
        args.putInt("tag", tag);

        PickerDialog fragment = new PickerDialog();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Call this before the dialog is shown, since onCreateDialog reads the field only once, when
     * it builds the adapter.
     */
    public void setDialogResultListener(PickerDialogResultListener listener) {
        this.dialogResultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        ArrayList<String> dataNames = getArguments().getStringArrayList("dataName");
        ArrayList<Integer> dataIds = getArguments().getIntegerArrayList("dataId");

        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_picker, null);
        TextView title = dialogView.findViewById(R.id.text_title);
        title.setText(getArguments().getString("title"));

        ListView pickerList = dialogView.findViewById(R.id.picker_list);
        // The adapter gets the tag, both lists and the listener together, and the listener's
        // callback carries both a dialog identifier and a data id.
        PickerDialogAdapter adapter = new PickerDialogAdapter(getActivity(), this, getArguments().getInt("tag"), dataNames, dataIds, dialogResultListener);
        pickerList.setAdapter(adapter);
        pickerList.setDivider(null);

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (UserData.getRegion() == "0") {
            UserData.saveData(getContext(), "3");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (UserData.getRegion() == "0") {
            UserData.saveData(getContext(), "3");
        }
    }
}
