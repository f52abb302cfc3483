/*
 * Tests a category screen opened from home row 1: title and bar in the category colour, resources
 * ordered by title with their cover URLs, colour bars and the only marker on the third row alone.
 * Further tests check that the list survives a rotation inside a single container and that
 * makeGetHttpRequest sends its parameters in the URL, so the stub answers with another category's
 * resources.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosListFragment;
import com.lannetec.ngl2019catalogla.misc.Recurso;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecursosTest extends CatalogoBase {

    @Test
    public void categoriaMuestraSuTituloYSusRecursosPorTituloConOnlySoloEn72y73() throws Exception {
        RecursosFragment recursos = abrirCategoria(1);
        View vista = recursos.getView();
        // Home row 1 is drawn with category_2, and this screen reuses that colour.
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
            // Each cover URL is a fixed media path plus a file name for the resource.
            assertEquals("http://resources-api.example/media/covers/" + portadas[i] + ".png",
                    ((Recurso) lista.getAdapter().getItem(i)).getPortada());
            assertEquals(color, ((ColorDrawable) fila.findViewById(R.id.recurso_barra_portada).getBackground()).getColor());
            // The marker is shown only on index 2, "Our World".
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, fila.findViewById(R.id.only).getVisibility());
        }
    }

    @Test
    public void trasGirarLaListaSigue() throws Exception {
        RecursosFragment recursos = abrirCategoria(1);
        // Waiting for the list first makes the rotation happen on a loaded list.
        lista(recursos, RecursosListFragment.TAG);
        girar();
        assertEquals(3, unaLista(recursos, R.id.fragment_list, RecursosListFragment.TAG).getAdapter().getCount());
    }

    @Test
    public void losParametrosDeUnGetVanEnLaUrl() throws Exception {
        RecursosFragment recursos = abrirCategoria(1);
        lista(recursos, RecursosListFragment.TAG);
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the query lists category and then order_by.
        params.put("category", "5");
        params.put("order_by", "resource_title");
        recursos.makeGetHttpRequest("http://resources-api.example/api/natgeo/v1/resource/", params);
        // Two items is the size of the category 5 answer, whose first entry is "Impact".
        esperar(() -> ((ListFragment) recursos.getChildFragmentManager().findFragmentByTag(RecursosListFragment.TAG))
                .getListAdapter().getCount() == 2);
        assertEquals("Impact", ((Recurso) lista(recursos, RecursosListFragment.TAG).getAdapter().getItem(0)).getNombre());
    }
}
