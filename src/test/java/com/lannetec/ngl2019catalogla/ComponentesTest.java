/*
 * Opens the second resource of the second category, shows its components dialog and checks the
 * rows: rows whose text starts with "For " are headers drawn in the category's colour, the others
 * are plain items, and tapping a row closes the dialog.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lannetec.ngl2019catalogla.fragments.DetalleRecursoFragment;
import com.lannetec.ngl2019catalogla.misc.ComponentesDialog;

import org.junit.Test;

public class ComponentesTest extends CatalogoBase {

    @Test
    public void componentesPorAlumnosYProfesoresConEncabezadosEnElColorYUnToqueCierra() throws Exception {
        DetalleRecursoFragment detalle = abrirRecurso(1, 1);
        detalle.getView().findViewById(R.id.boton_cuadro_componentes).performClick();
        idle();
        // The dialog fragment is looked up among the detail's child fragments and its Dialog read
        // from it.
        Dialog dialog = ((ComponentesDialog) detalle.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ComponentesDialog).findFirst().get()).getDialog();
        assertTrue(dialog.isShowing());

        int color = ContextCompat.getColor(activity, R.color.category_2);
        ListView lista = dialog.findViewById(R.id.componentes_list);
        String[] filas = {"For Students", "Student's Book", "Workbook", "For Instructors", "Teacher's Book", "Classroom DVD"};
        assertEquals(filas.length, lista.getAdapter().getCount());
        for (int i = 0; i < filas.length; i++) {
            // Headers and items put their text in different TextView ids, so the id is chosen from
            // the "For " prefix.
            boolean encabezado = filas[i].startsWith("For ");
            TextView texto = fila(lista, i).findViewById(encabezado ? R.id.componete_text_item_tipo : R.id.componete_text_item);
            assertEquals(filas[i], texto.getText().toString());
            assertEquals(View.VISIBLE, texto.getVisibility());
            if (encabezado) {
                assertEquals(color, texto.getCurrentTextColor());
            }
        }

        // Row 1, an item rather than a header, is enough to close the dialog.
        fila(lista, 1).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
