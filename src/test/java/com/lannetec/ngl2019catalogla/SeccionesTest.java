package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.fragments.AboutFragment;
import com.lannetec.ngl2019catalogla.fragments.ContactsFragment;
import com.lannetec.ngl2019catalogla.fragments.DistributorsFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeListFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;

import org.junit.Test;

public class SeccionesTest extends CatalogoBase {

    @Test
    public void losCuatroBotonesAbrenSuSeccion() throws Exception {
        iniciarApp();
        int[] botones = {R.id.boton_distributors, R.id.boton_contacts, R.id.boton_about, R.id.boton_home};
        Class<?>[] secciones = {DistributorsFragment.class, ContactsFragment.class, AboutFragment.class, HomeFragment.class};
        for (int i = 0; i < botones.length; i++) {
            activity.findViewById(botones[i]).performClick();
            idle();
            assertEquals(secciones[i], actual().getClass());
        }
    }

    @Test
    public void backDesdeUnaCategoriaRegresaAlInicio() throws Exception {
        iniciarApp();
        HomeFragment home = (HomeFragment) actual();
        ListView lista = lista(home, HomeListFragment.TAG);
        fila(lista, 1).findViewById(R.id.home_celda).performClick();
        idle();
        assertTrue(actual() instanceof RecursosFragment);

        activity.onBackPressed();
        idle();
        assertSame(home, actual());
        assertEquals(6, lista(home, HomeListFragment.TAG).getAdapter().getCount());
    }

    @Test
    public void configTitlePoneTextoColorYPartesDeLaBarra() throws Exception {
        iniciarApp();
        activity.configTitle("Primary", Color.RED, false, true, false);
        assertEquals("Primary", ((TextView) activity.findViewById(R.id.main_titulo)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.main_barra_titulo).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.main_logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_titulo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_boton_atras).getVisibility());
    }
}
