/*
 * LinearLayout that holds one carousel cover and adds setScaleBoth to scale it uniformly.
 */
package com.lannetec.ngl2019catalogla.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Contenedor de una portada del carrusel, escalado en ambos ejes
public class PortadasCarouselLinearLayout extends LinearLayout {

    public PortadasCarouselLinearLayout(Context context) {
        super(context);
    }

    /**
     * The layout inflater uses this constructor when the class is declared in XML.
     */
    public PortadasCarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setting both axes to the same value, for example 0.8f, shrinks the view to 80% without
     * distortion, around its pivot, which is the center by default.
     */
    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
