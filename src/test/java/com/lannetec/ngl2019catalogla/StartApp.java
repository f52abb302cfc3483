/*
 * Starts the app, hands the HomeFragment and the HomeListFragment tag to lista, waits for the
 * home_categoria view and then prints the window's visible text. Nothing is asserted, so the test
 * fails only if a step throws.
 */
package com.lannetec.ngl2019catalogla;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.fragments.HomeFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeListFragment;

import org.junit.Test;

// The start: MainActivity against the catalog API's stand-in, printing what the home screen shows
public class StartApp extends CatalogoBase {

    @Test
    public void start() throws Exception {
        iniciarApp();
        lista(activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG), HomeListFragment.TAG);
        esperar(() -> activity.findViewById(R.id.home_categoria) != null);
        imprimir(activity.getWindow().getDecorView());
    }

    /**
     * Visits views depth-first in child order. A view that is not VISIBLE is skipped along with
     * its whole subtree, so a visible TextView inside a hidden parent is never printed.
     */
    private static void imprimir(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
