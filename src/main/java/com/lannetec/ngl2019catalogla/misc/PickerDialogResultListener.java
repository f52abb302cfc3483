/*
 * Callback that receives a dialog identifier together with a chosen data id.
 */
package com.lannetec.ngl2019catalogla.misc;

public interface PickerDialogResultListener {

    void onPickerDialogResult(int dialogIdentifier, int dataId);

}
