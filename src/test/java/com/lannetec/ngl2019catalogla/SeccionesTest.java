/*
 * Tests MainActivity's navigation and its simpler sections. The four buttons each put their own
 * fragment in main_container, and back from a category returns to the very same HomeFragment with
 * its list. configTitle sets the title text, bar colour and which bar parts show. The contacts
 * list shows office fields with the info cell only on the first row, and the mail button sends a
 * mailto intent, also on a device where no app handles it. The remaining tests check the contacts
 * list after a restart and the About page link.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.fragments.AboutFragment;
import com.lannetec.ngl2019catalogla.fragments.ContactsFragment;
import com.lannetec.ngl2019catalogla.fragments.ContactsListFragment;
import com.lannetec.ngl2019catalogla.fragments.DistributorsFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeListFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;

import org.junit.Test;

public class SeccionesTest extends CatalogoBase {

    @Test
    public void losCuatroBotonesAbrenSuSeccion() throws Exception {
        iniciarApp();
        // Home is tapped last, so the loop also checks coming back to home from another section.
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
        // assertSame requires the same fragment instance, not a new HomeFragment.
        assertSame(home, actual());
        assertEquals(6, lista(home, HomeListFragment.TAG).getAdapter().getCount());
    }

    @Test
    public void configTitlePoneTextoColorYPartesDeLaBarra() throws Exception {
        iniciarApp();
        // With these arguments the logo and back button are hidden and the title is shown.
        activity.configTitle("Primary", Color.RED, false, true, false);
        assertEquals("Primary", ((TextView) activity.findViewById(R.id.main_titulo)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.main_barra_titulo).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.main_logo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_titulo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_boton_atras).getVisibility());
    }

    @Test
    public void contactosListaLasOficinasConInfoSoloEnLaPrimeraYElMailAbreMailto() throws Exception {
        iniciarApp();
        activity.findViewById(R.id.boton_contacts).performClick();
        idle();
        ListView lista = lista(actual(), ContactsListFragment.TAG);
        String[][] oficinas = {
                {"Mexico and Central America", "Oficina México", "Paseo de la Reforma 500", "Ciudad de México", "55 1500 6000", "mexico@catalog.example"},
                {"Andean Region", "Oficina Colombia", "Carrera 7 #71-21", "Bogotá", "601 600 7000", "colombia@catalog.example"},
                {"Brazil and Southern Cone", "Oficina Brasil", "Rua Funchal 263", "São Paulo", "11 3665 9900", "brasil@catalog.example"}};
        int[] ids = {R.id.contact_titulo1, R.id.contact_titulo2, R.id.contact_direccion, R.id.contact_ciudad,
                R.id.contact_telefonos, R.id.contact_mail};
        assertEquals(oficinas.length, lista.getAdapter().getCount());
        for (int i = 0; i < oficinas.length; i++) {
            View fila = fila(lista, i);
            for (int j = 0; j < ids.length; j++) {
                assertEquals(oficinas[i][j], ((TextView) fila.findViewById(ids[j])).getText().toString());
            }
            // Only the first office row shows the info cell; the others are GONE.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, fila.findViewById(R.id.info_contact_celda).getVisibility());
        }

        fila(lista, 1).findViewById(R.id.contact_boton_email).performClick();
        assertEquals("mailto:colombia@catalog.example", siguienteVista());

        // a device without a mail app
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // matches the intent, so this tap passes only if the app copes with that.
        fila(lista, 1).findViewById(R.id.contact_boton_email).performClick();
    }

    @Test
    public void contactosLleganTrasGuardarElEstadoYTrasReiniciarSeVenUnaVez() throws Exception {
        // Three offices come from the stub data.
        assertEquals(3, listaTrasGuardarElEstadoYReiniciar(R.id.boton_contacts, R.id.fragment_list_contacts,
                ContactsListFragment.TAG).getAdapter().getCount());
    }

    @Test
    public void aboutAbreSuPagina() throws Exception {
        iniciarApp();
        activity.findViewById(R.id.boton_about).performClick();
        idle();
        actual().getView().findViewById(R.id.boton_about_why).performClick();
        // The About button opens a fixed https page.
        assertEquals("https://catalog.example/about/", siguienteVista());
    }
}
