package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosListFragment;
import com.lannetec.ngl2019catalogla.misc.Recurso;

import org.junit.Test;

public class RecursosTest extends CatalogoBase {

    @Test
    public void categoriaMuestraSuTituloYSusRecursosPorTituloConOnlySoloEn72y73() throws Exception {
        RecursosFragment recursos = abrirCategoria(1);
        View vista = recursos.getView();
        int color = ContextCompat.getColor(activity, R.color.category_2);
        assertEquals("Primary", ((TextView) vista.findViewById(R.id.recurso_titulo)).getText().toString());
        assertEquals(color, ((ColorDrawable) vista.findViewById(R.id.recurso_barra_titulo).getBackground()).getColor());

        ListView lista = lista(recursos, RecursosListFragment.TAG);
        String[] titulos = {"Bright Lights", "Look", "Our World"};
        String[] portadas = {"bright-lights", "look", "our-world"};
        assertEquals(titulos.length, lista.getAdapter().getCount());
        for (int i = 0; i < titulos.length; i++) {
            View fila = fila(lista, i);
            assertEquals(titulos[i], ((TextView) fila.findViewById(R.id.where_nombre)).getText().toString());
            assertEquals("http://resources-api.example/media/covers/" + portadas[i] + ".png",
                    ((Recurso) lista.getAdapter().getItem(i)).getPortada());
            assertEquals(color, ((ColorDrawable) fila.findViewById(R.id.recurso_barra_portada).getBackground()).getColor());
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, fila.findViewById(R.id.only).getVisibility());
        }
    }
}
