/*
 * Checks that when the app's HTTP requests go through a proxy port with nothing behind it, a
 * MaterialDialog with the content "Sin conexión a internet" appears, and that its positive button
 * dismisses it. The property is set before iniciarApp, so the app's first requests already see it.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

public class SinConexionTest extends CatalogoBase {

    @Test
    public void sinConexionMuestraAlertaYAceptarLaCierra() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed when the try block ends,
        // which leaves that port with no listener for the proxy setting below.
        try (ServerSocket nadie = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(nadie.getLocalPort()));
        }
        iniciarApp();
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog alerta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sin conexión a internet", alerta.getContentView().getText().toString());

        alerta.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(alerta.isShowing());
    }
}
