/*
 * Static helpers for Material dialogs, email format checks, dp-to-pixel conversion, es-MX currency
 * text and hiding the soft keyboard.
 */
package com.lannetec.ngl2019catalogla.misc;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class UtilFunctions {

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static void showAlert(Context context, String title, String message, String okButton, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(okButton)
                .onPositive(callback)
                .show();
    }

    public static void showAlert(Context context, String title, String message, String okButton) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(okButton)
                .show();
    }

    /**
     * No callback is attached to the cancel button, so pressing it only closes the dialog, which
     * the library auto-dismisses by default.
     */
    public static void showDialog(Context context, String title, String message, String okButton, String cancelButton, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(okButton)
                .negativeText(cancelButton)
                .onPositive(callback)
                .show();
    }

    public static boolean validateEmail(String email) {
        // Because ^ and $ anchor the pattern, find() succeeds only when the whole string matches,
        // and a null email throws.
        return VALID_EMAIL_ADDRESS_REGEX.matcher(email).find();
    }

    public static int convertDpToPixel(int dp, Activity activity) {

        // Convert the dps to pixels using the display metrics
        int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());

        // The cast truncates toward zero: at density 1.5, 10 dp gives 15 px, but 3 dp gives 4.5
        // and returns 4.
        return pixel;
    }

    /**
     * The es-MX locale fixes the currency symbol and separators, whatever the device locale is.
     */
    public static String formatNumberString(final double amount) {
        return NumberFormat.getCurrencyInstance(new Locale("es", "mx")).format(amount);
    }

    public static String formatNumberString(final String amount) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, before any formatting happens.
        return NumberFormat.getCurrencyInstance(new Locale("es", "mx")).format(Double.parseDouble(amount));
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, and flag 0 hides the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
