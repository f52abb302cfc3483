/*
 * Tests the resource detail screen reached from home: title, description, cover pager with scaled
 * pages, an authors list whose frame height follows its row count, perks, the winner image and
 * hidden blog buttons. Further tests check that the screen stays populated after a rotation, which
 * parts are hidden for a resource without that data, and which addresses the website, course and
 * blog buttons open. Each test goes through abrirRecurso, which returns once the cover adapter has
 * pages.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.ngl2019catalogla.fragments.AutoreslistFragment;
import com.lannetec.ngl2019catalogla.fragments.DetalleRecursoFragment;
import com.lannetec.ngl2019catalogla.fragments.PerkslistFragment;
import com.lannetec.ngl2019catalogla.fragments.PortadaItemFragment;
import com.lannetec.ngl2019catalogla.misc.ComponentesDialog;

import org.junit.Test;

public class DetalleRecursoTest extends CatalogoBase {

    /**
     * Reads the text of the TextView with that id inside the given view.
     */
    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void detalleMuestraTituloDescripcionPortadasAutoresYPerks() throws Exception {
        DetalleRecursoFragment detalle = abrirRecurso(1, 1);
        View vista = detalle.getView();
        assertEquals("Look", texto(vista, R.id.detalle_titulo));
        assertEquals("Real-world content and video for young learners.", texto(vista, R.id.detalle_descripcion));

        assertEquals(3, detalle.adapter2.getCount());
        // a frame is drawn: the pager ends its scroll to page 1, big, the next one small
        detalle.pager.computeScroll();
        assertEquals(1, detalle.pager.getCurrentItem());
        float[] escalas = {1.0f, 0.6f};
        for (int i = 0; i < escalas.length; i++) {
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and
            // position, so positions 1 and 2 are the current page and the one after it.
            Fragment pagina = detalle.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + (i + 1));
            View portada = ((PortadaItemFragment) pagina).getView().findViewById(R.id.root_container);
            // Scales are floats, compared with a tolerance of 0.001.
            assertEquals(escalas[i], portada.getScaleX(), 0.001f);
            assertEquals(escalas[i], portada.getScaleY(), 0.001f);
        }

        ListView autores = lista(detalle, AutoreslistFragment.TAG);
        String[] nombres = {"Steve Elsworth", "Jim Rose", "Katherine Stannett"};
        assertEquals(nombres.length, autores.getAdapter().getCount());
        for (int i = 0; i < nombres.length; i++) {
            assertEquals(nombres[i], texto(fila(autores, i), R.id.autor_nombre));
        }
        float densidad = activity.getResources().getDisplayMetrics().density;
        // The authors frame is 50 dp per author: density × 50 × 3, truncated to int; at density
        // 1.0 that is 150 px.
        assertEquals((int) (densidad * 50 * 3), vista.findViewById(R.id.detalle_aurores).getLayoutParams().height);

        RecyclerView perks = vista.findViewById(R.id.perks_recycler_view);
        String[] perkNombres = {"Video", "Online Practice", "eBook"};
        assertEquals(perkNombres.length, perks.getAdapter().getItemCount());
        for (int i = 0; i < perkNombres.length; i++) {
            // Each perk row is made from the adapter with view type 0 and bound by position,
            // without laying out the RecyclerView.
            RecyclerView.ViewHolder holder = perks.getAdapter().createViewHolder(perks, 0);
            perks.getAdapter().bindViewHolder(holder, i);
            assertEquals(perkNombres[i], texto(holder.itemView, R.id.perks_titulo));
        }

        assertEquals(View.VISIBLE, vista.findViewById(R.id.image_winner).getVisibility());
        assertEquals(View.GONE, vista.findViewById(R.id.linear_botones_blog).getVisibility());
        assertTrue(PerkslistFragment.newInstance(activity, 1f, "Video") instanceof PerkslistFragment);
    }

    @Test
    public void trasGirarElDetalleSigueLleno() throws Exception {
        DetalleRecursoFragment detalle = abrirRecurso(1, 1);
        // The same detalle object is read after rotating, which only works because the fragment is
        // retained; its getView returns the rebuilt view.
        girar();
        View vista = detalle.getView();
        assertEquals("Look", texto(vista, R.id.detalle_titulo));
        assertEquals("Real-world content and video for young learners.", texto(vista, R.id.detalle_descripcion));
        assertEquals(3, detalle.adapter2.getCount());
        // unaLista also checks that the authors container holds a single list after the rotation.
        assertEquals(3, unaLista(detalle, R.id.frame_list_autores, AutoreslistFragment.TAG).getAdapter().getCount());
        vista.findViewById(R.id.boton_cuadro_componentes).performClick();
        idle();
        ComponentesDialog componentes = (ComponentesDialog) detalle.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ComponentesDialog).findFirst().get();
        assertEquals(6, ((ListView) componentes.getDialog().findViewById(R.id.componentes_list)).getAdapter().getCount());
    }

    @Test
    public void recursoVacioOcultaDescripcionAutoresWebsiteYComponentes() throws Exception {
        // Row 0 of the second category is a resource whose data leaves out description, authors,
        // website, components and the award.
        View vista = abrirRecurso(1, 0).getView();
        assertEquals("Bright Lights", texto(vista, R.id.detalle_titulo));
        int[] ocultos = {R.id.detalle_frame_descripcion, R.id.detalle_frame_descripcion2,
                R.id.detalle_view_separador_descripcion, R.id.detalle_frame_autores, R.id.detalle_aurores,
                R.id.boton_companion_website, R.id.boton_cuadro_componentes, R.id.image_winner,
                R.id.detalle_view_separador_winner};
        for (int id : ocultos) {
            assertEquals(View.GONE, vista.findViewById(id).getVisibility());
        }
    }

    @Test
    public void websiteAgregaHttpsSalvoEn72y73() throws Exception {
        abrirRecurso(1, 1).getView().findViewById(R.id.boton_companion_website).performClick();
        assertEquals("https://look.example.com", siguienteVista());

        // This one keeps its http scheme and trailing slash.
        abrirRecurso(1, 2).getView().findViewById(R.id.boton_companion_website).performClick();
        assertEquals("http://ourworld.example/", siguienteVista());
    }

    @Test
    public void cursoYBlogSoloEnCategoria8AbrenSusPaginas() throws Exception {
        // Home row 3 is the category whose detail shows the course and blog buttons; each button
        // opens a fixed address.
        View vista = abrirRecurso(3, 0).getView();
        assertEquals(View.VISIBLE, vista.findViewById(R.id.linear_botones_blog).getVisibility());
        vista.findViewById(R.id.boton_cuadro_curso).performClick();
        assertEquals("http://editorial.example/webinars", siguienteVista());
        vista.findViewById(R.id.boton_cuadro_blog).performClick();
        assertEquals("http://editorial.example/infocus", siguienteVista());
    }
}
