/*
 * Assigns category1 on DetalleRecursoFragment from the category_1 color resource through the given
 * context; the view-based constructor forwards its view's context, and unbind does nothing.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.lannetec.ngl2019catalogla.R;

public class DetalleRecursoFragment_ViewBinding implements Unbinder {

    @UiThread
    @Deprecated
    public DetalleRecursoFragment_ViewBinding(DetalleRecursoFragment detalleRecursoFragment, View view){
        this(detalleRecursoFragment,view.getContext());
    }

    @UiThread
    public DetalleRecursoFragment_ViewBinding(DetalleRecursoFragment detalleRecursoFragment, Context context){
        detalleRecursoFragment.category1 = ContextCompat.getColor(context, R.color.category_1);
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
