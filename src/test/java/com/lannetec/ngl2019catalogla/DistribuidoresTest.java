/*
 * Tests the distributors section against the stub data: the full list of countries, states,
 * distributors and branches, narrowing it to a country chosen in the picker, the chosen region
 * surviving a process restart through UserData, a choice made after the first list failed to load,
 * and what cancelling the picker stores. Rows are flattened into strings, a letter for the first
 * visible field and " | " before each later one, so whole lists compare with assertEquals.
 * abrirDistribuidores waits, by reading a static map in DistributorsFragment, until it holds four
 * entries before rows are read.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.fragments.DistributorsFragment;
import com.lannetec.ngl2019catalogla.fragments.DistributorsListFragment;
import com.lannetec.ngl2019catalogla.misc.PickerDialog;
import com.lannetec.ngl2019catalogla.misc.UserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DistribuidoresTest extends CatalogoBase {

    /**
     * Expected rows with Colombia chosen: a country, one distributor and one branch, with no state
     * row.
     */
    private static final List<String> COLOMBIA = Arrays.asList("P Colombia", "N Libros Andinos",
            "D Calle 72 #10-34, Bogotá | 601 555 0101 | info@andinos.example");
    /**
     * Expected rows with All chosen, in order: México with two states, then Colombia's rows, then
     * Perú.
     */
    private static final List<String> TODOS = new ArrayList<>(Arrays.asList("P México",
            "E Ciudad de México", "N Librería Central",
            "D Av. Reforma 100 | 55 1234 5678 | centro@libcentral.example",
            "D Insurgentes Sur 200 | 55 8765 4321 | sur@libcentral.example",
            "E Jalisco", "N Distribuidora Tapatía",
            "D Av. Vallarta 300, Guadalajara | 33 2222 3333 | ventas@tapatia.example"));

    static {
        // The static block appends COLOMBIA and then Perú's rows, so the Colombia rows sit between
        // México and Perú.
        TODOS.addAll(COLOMBIA);
        TODOS.addAll(Arrays.asList("P Perú", "N Textos del Pacífico",
                "D Av. Larco 400, Lima | 01 444 5555 | lima@pacifico.example"));
    }

    private DistributorsFragment distribuidores;

    private void abrirDistribuidores() throws Exception {
        iniciarApp();
        activity.findViewById(R.id.boton_distributors).performClick();
        idle();
        distribuidores = (DistributorsFragment) actual();
        // dataState is static, so get(null) reads it; the wait ends when the map holds 4 entries.
        Field paises = DistributorsFragment.class.getDeclaredField("dataState");
        paises.setAccessible(true);
        esperar(() -> {
            try {
                return ((Map<?, ?>) paises.get(null)).size() == 4;
            } catch (IllegalAccessException e) {
                // The checked exception is wrapped so the lambda fits BooleanSupplier and still
                // fails the test.
                throw new AssertionError(e);
            }
        });
    }

    // Each row as its visible texts: P country, E state, N distributor, D branch
    private List<String> filas() throws Exception {
        ListView lista = lista(distribuidores, DistributorsListFragment.TAG);
        // The distributors container must hold one list, so a duplicated list fragment fails here.
        assertEquals(1, ((ViewGroup) distribuidores.getView().findViewById(R.id.fragment_list_distributors)).getChildCount());
        List<String> filas = new ArrayList<>();
        int[] ids = {R.id.distributor_pais, R.id.distributor_estado, R.id.distributor_nombre,
                R.id.distributor_direccion, R.id.distributor_telefonos, R.id.distributor_mail};
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = fila(lista, i);
            StringBuilder texto = new StringBuilder();
            for (int j = 0; j < ids.length; j++) {
                if (fila.findViewById(ids[j]).getVisibility() == View.VISIBLE) {
                    // The first visible field gets the letter at its index in "PENDDD" plus a
                    // space, the later ones " | ": a row whose first visible view is
                    // distributor_nombre (index 2) reads "N Libros Andinos".
                    texto.append(texto.length() == 0 ? "PENDDD".charAt(j) + " " : " | ")
                            .append(((TextView) fila.findViewById(ids[j])).getText());
                }
            }
            filas.add(texto.toString());
        }
        return filas;
    }

    private int cuenta() {
        ListFragment lista = (ListFragment) distribuidores.getChildFragmentManager().findFragmentByTag(DistributorsListFragment.TAG);
        // Returns -1 while no list fragment exists, so a wait on a real count cannot end early.
        return lista == null ? -1 : lista.getListAdapter().getCount();
    }

    private PickerDialog abrirPicker() {
        distribuidores.getView().findViewById(R.id.distributor_boton_select).performClick();
        idle();
        // The picker is shown through the distributors fragment's child manager and found there by
        // type.
        return (PickerDialog) distribuidores.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PickerDialog).findFirst().get();
    }

    private static List<String> regiones(ListView lista) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            nombres.add(((TextView) fila(lista, i).findViewById(R.id.text_item)).getText().toString());
        }
        return nombres;
    }

    private void elegir(String region) throws Exception {
        ListView lista = abrirPicker().getDialog().findViewById(R.id.picker_list);
        // The region is chosen by tapping the row whose text equals its name.
        fila(lista, regiones(lista).indexOf(region)).performClick();
        // The choice is done once the picker fragment has been removed.
        esperar(() -> distribuidores.getChildFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof PickerDialog));
    }

    @Test
    public void listaPaisesEstadosDistribuidoresYSucursalesSinNoCountryNiUnestado() throws Exception {
        abrirDistribuidores();
        assertEquals(TODOS, filas());
    }

    @Test
    public void elPickerEligeUnPaisOTodosYLaRegionVuelveTrasReiniciar() throws Exception {
        abrirDistribuidores();
        ListView paises = abrirPicker().getDialog().findViewById(R.id.picker_list);
        assertEquals(Arrays.asList("All", "México", "Colombia", "Perú"), regiones(paises));
        ((DialogFragment) distribuidores.getChildFragmentManager().findFragmentByTag("")).dismiss();
        idle();

        elegir("Colombia");
        esperar(() -> cuenta() == COLOMBIA.size());
        assertEquals(COLOMBIA, filas());
        // Colombia, at position 2 in the picker, is stored as "2".
        assertEquals("2", UserData.getRegion());

        // a restart: the process forgets the region, MainActivity loads it again
        Constructor<UserData> nuevo = UserData.class.getDeclaredConstructor();
        nuevo.setAccessible(true);
        Field singleton = UserData.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Putting a new instance into the private static singleton drops the in-memory region, so
        // the "2" read after iniciarApp must come from what MainActivity loads.
        singleton.set(null, nuevo.newInstance());
        // The first activity's distributors fragment is kept so the rest of the test goes on using
        // it.
        DistributorsFragment anterior = distribuidores;
        iniciarApp();
        assertEquals("2", UserData.getRegion());

        distribuidores = anterior;
        elegir("All");
        esperar(() -> cuenta() == TODOS.size());
        assertEquals(TODOS, filas());
        assertEquals("0", UserData.getRegion());
    }

    @Test
    public void elegirUnPaisSinQueHayaLlegadoLaPrimeraListaLoMuestra() throws Exception {
        // Binding port 0 takes a free port; closing it at once leaves a port nothing listens on,
        // so the app's requests fail.
        try (ServerSocket nadie = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(nadie.getLocalPort()));
        }
        iniciarApp();
        // getShownDialogs keeps every dialog shown since the test began, so these counts are
        // cumulative.
        esperar(() -> ShadowDialog.getShownDialogs().size() == 1);
        activity.findViewById(R.id.boton_distributors).performClick();
        idle();
        distribuidores = (DistributorsFragment) actual();
        esperar(() -> ShadowDialog.getShownDialogs().size() == 3);

        // the connection is back; the user picks Colombia
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
        // Calls the picker's result callback directly with position 2, Colombia's place in the
        // picker, as if the user had tapped it.
        distribuidores.onPickerDialogResult(0, 2);
        esperar(() -> cuenta() == COLOMBIA.size());
        assertEquals(COLOMBIA, filas());
    }

    @Test
    public void cancelarElPickerSinRegionGuardadaGuarda3() throws Exception {
        abrirDistribuidores();
        // No region is saved at this point because user data was cleared before the test.
        abrirPicker().getDialog().cancel();
        idle();
        assertEquals("3", UserData.getRegion());
    }
}
