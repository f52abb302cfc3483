/*
 * Lists selectable options in a picker dialog from parallel name and id lists, and colors black
 * the option whose id equals the current tag. Tapping a row sends the current tag and the row's id
 * to the result listener, if one was given. The dialog is then dismissed in either case.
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
import com.lannetec.ngl2019catalogla.misc.PickerDialogResultListener;

import java.util.List;

public class PickerDialogAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final List<String> dataName;
    private final List<Integer> dataId;
    private PickerDialogResultListener dialogResultListener;
    private DialogFragment dialog;
    /**
     * The id of the current selection. It is compared with each row's id and is also passed back
     * as the first argument of onPickerDialogResult.
     */
    private int tag;


    public PickerDialogAdapter(Activity activity, DialogFragment dialog, int tag, List<String> dataName, List<Integer> dataId, PickerDialogResultListener dialogResultListener) {
        super(activity, -1, dataName);
        this.activity = activity;
        this.dataName = dataName;
        this.dataId = dataId;
        this.dialogResultListener = dialogResultListener;
        this.dialog = dialog;
        this.tag = tag;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_picker_item, parent, false);

        TextView textItem = (TextView)view.findViewById(R.id.text_item);
        textItem.setText(dataName.get(position));

        // The comparison unboxes the Integer, so a null id throws a NullPointerException. Example:
        // tag 3 with ids [1, 3, 5] highlights the second row.
        if(tag == dataId.get(position)){
            textItem.setTextColor(activity.getResources().getColor(R.color.black));
        }

        // The click handler reads this tag back with an Integer cast, so the tag must stay an
        // Integer.
        view.setTag(dataId.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if(dialogResultListener != null){
                    dialogResultListener.onPickerDialogResult(tag, (Integer) v.getTag());
                }
                dialog.dismiss();
            }
        });
        return view;
    }
}
