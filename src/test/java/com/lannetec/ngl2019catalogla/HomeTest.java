/*
 * Tests the home screen: each category cell's name, background colour and an only marker visible
 * on Exams alone; that the list loaded after state was saved appears once after a restart; and
 * that three background-and-return cycles still deliver the list without leaving extra Volley
 * NetworkDispatcher threads running.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.NetworkDispatcher;
import com.lannetec.ngl2019catalogla.fragments.HomeFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeListFragment;

import org.junit.Test;

public class HomeTest extends CatalogoBase {

    @Test
    public void listaLasCategoriasConSuColorYOnlySoloEnLa9() throws Exception {
        iniciarApp();
        // HomeFragment is found by its tag in the activity's fragment manager, and its list as a
        // child fragment.
        ListView lista = lista(activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG), HomeListFragment.TAG);

        String[] nombres = {"Young Learners", "Primary", "Secondary", "Professional Development", "Exams", "Graded Readers"};
        int[] colores = {R.color.category_1, R.color.category_2, R.color.category_5, R.color.category_8,
                R.color.category_9, R.color.category_1};
        assertEquals(nombres.length, lista.getAdapter().getCount());
        for (int i = 0; i < nombres.length; i++) {
            View celda = fila(lista, i);
            assertEquals(nombres[i], ((TextView) celda.findViewById(R.id.home_categoria)).getText().toString());
            assertEquals(ContextCompat.getColor(activity, colores[i]),
                    ((ColorDrawable) celda.findViewById(R.id.home_celda).getBackground()).getColor());
            // The marker is INVISIBLE, not GONE, on the other rows.
            assertEquals(nombres[i].equals("Exams") ? View.VISIBLE : View.INVISIBLE,
                    celda.findViewById(R.id.only).getVisibility());
        }
    }

    @Test
    public void laListaLlegaTrasGuardarElEstadoYTrasReiniciarSeVeUnaVez() throws Exception {
        assertEquals(6, listaTrasGuardarElEstadoYReiniciar(R.id.boton_home, R.id.fragment_list_home, HomeListFragment.TAG)
                .getAdapter().getCount());
    }

    private static long despachadores() {
        // Counts live NetworkDispatcher threads; each started Volley RequestQueue runs its own, so
        // queues left running raise the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void volverDelSegundoPlanoPideLoQueNoLlegoYNoDejaColasVivas() throws Exception {
        iniciarApp();
        activity.findViewById(R.id.boton_home).performClick();
        idle();
        long antes = despachadores();
        for (int i = 0; i < 3; i++) {
            // Three full stop-and-return cycles on the activity.
            controlador.pause().stop().restart().resume();
        }
        assertEquals(6, lista(actual(), HomeListFragment.TAG).getAdapter().getCount());
        // The wait ends only when no more dispatcher threads are alive than before the cycles.
        esperar(() -> despachadores() <= antes);
    }
}
