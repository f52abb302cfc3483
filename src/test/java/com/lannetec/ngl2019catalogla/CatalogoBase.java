/*
 * Shared Robolectric setup for the app's UI tests. Before each test a CatalogApiStub is started
 * from a JSON file, the JVM's HTTP proxy properties are pointed at its port, and saved user data
 * is cleared; after each test the stub is stopped. Subclasses drive MainActivity through its
 * ActivityController with helpers that launch, rotate or restart it. Other helpers advance the
 * main looper until fragments and lists that load asynchronously appear, open a category or
 * resource by tapping rows, and read the next started view intent. The controller and activity
 * fields are reassigned on every launch, rotation or restart, so helpers read whichever activity
 * is current.
 */
package com.lannetec.ngl2019catalogla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.fragments.DetalleRecursoFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeListFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;
import com.lannetec.ngl2019catalogla.fragments.RecursosListFragment;
import com.lannetec.ngl2019catalogla.misc.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import catalogapi.CatalogApiStub;

// Starts the catalog API's stand-in and points the app's hosts at it, then MainActivity as a launcher does
@RunWith(RobolectricTestRunner.class)
public abstract class CatalogoBase {

    /**
     * A new stub is made for each test and stopped in detenerStub; its port is what the proxy
     * settings point to.
     */
    protected CatalogApiStub stub;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controlador;

    @Before
    public void iniciarStub() throws Exception {
        stub = new CatalogApiStub("stubs/catalogapi/catalog.json");
        // Requests that use the JVM's default HTTP proxy settings go to the local stub whatever
        // host their URL names; a test may later overwrite the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
        // Clearing stored user data keeps a value saved by an earlier test, such as a chosen
        // region, from reaching the next one.
        UserData.clearData(RuntimeEnvironment.getApplication());
    }

    @After
    public void detenerStub() {
        stub.stop();
    }

    protected MainActivity iniciarApp() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when no launcher activity is declared, so a wrong
        // manifest fails here before any UI is built.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when this returns.
        controlador = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controlador.get();
        return activity;
    }

    // A rotation: the retained fragments make new views
    protected void girar() {
        // recreate() destroys the activity and builds a new one, so the field must be reread from
        // the controller, and idle() runs the posted work that rebuilds the views.
        controlador.recreate();
        activity = controlador.get();
        idle();
    }

    // A section's list arrives after the app went to the background and its state was saved (as before Android 9);
    // then the process dies there and the user comes back: new fragments from the saved state
    protected ListView listaTrasGuardarElEstadoYReiniciar(int boton, int contenedor, String tag) throws Exception {
        iniciarApp();
        activity.findViewById(boton).performClick();
        idle();
        // This pause and state save happen before the list is awaited, so the list's response
        // reaches fragments whose state was already saved.
        controlador.pause().saveInstanceState(new Bundle());
        lista(actual(), tag);

        Bundle estado = new Bundle();
        // Resumes again, then pauses, saves into estado and stops, in the order the system uses
        // before it may kill a backgrounded process.
        controlador.resume().pause().saveInstanceState(estado).stop();
        // A new controller from the same intent and the saved bundle plays the restarted process,
        // with fragments recreated from estado.
        controlador = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup(estado);
        activity = controlador.get();
        idle();
        return unaLista(actual(), contenedor, tag);
    }

    // The container holds a single list
    protected static ListView unaLista(Fragment padre, int contenedor, String tag) throws InterruptedException {
        ListView lista = lista(padre, tag);
        // Exactly one child must be in the container, so a restored list plus a newly added one
        // fails here.
        assertEquals(1, ((ViewGroup) padre.getView().findViewById(contenedor)).getChildCount());
        return lista;
    }

    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Polls for up to 20 seconds: each round advances the paused main looper 20 ms and sleeps
        // the test thread 20 ms so background network threads can answer; on timeout the assert
        // fails with "timed out".
        long limite = System.currentTimeMillis() + 20000;
        while (!condicion.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < limite);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // After the condition holds, one more simulated second lets work posted behind it, such as
        // adapter updates, run before the test reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment actual() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    // The list a fragment shows in its child container, once loaded
    protected static ListView lista(Fragment padre, String tag) throws InterruptedException {
        // Both the child fragment and its view must exist, because ListFragment.getListView throws
        // until the content view is created.
        esperar(() -> padre.getChildFragmentManager().findFragmentByTag(tag) != null
                && padre.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return ((ListFragment) padre.getChildFragmentManager().findFragmentByTag(tag)).getListView();
    }

    // Taps the home cell of a category, then the row of one of its resources, and waits for the detail
    protected DetalleRecursoFragment abrirRecurso(int categoria, int recurso) throws Exception {
        abrirCategoria(categoria);
        // recurso is the row position in the category's resource list; each row is built fresh by
        // fila.
        fila(lista(actual(), RecursosListFragment.TAG), recurso).performClick();
        idle();
        DetalleRecursoFragment detalle = (DetalleRecursoFragment) actual();
        // A non-zero count of adapter2, the detail's cover pages, is the signal that the
        // resource's data has loaded.
        esperar(() -> detalle.adapter2.getCount() > 0);
        return detalle;
    }

    protected RecursosFragment abrirCategoria(int categoria) throws Exception {
        iniciarApp();
        // The click is performed on the row's home_celda view rather than on the row view itself.
        fila(lista(actual(), HomeListFragment.TAG), categoria).findViewById(R.id.home_celda).performClick();
        idle();
        return (RecursosFragment) actual();
    }

    // The address of the view intent the app has just started
    protected String siguienteVista() {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive intents; with nothing started it returns null and getAction fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    protected static View fila(ListView lista, int position) {
        // Each call builds a new row view with no recycled view, so it shows the adapter's current
        // data but is not attached to the list.
        return lista.getAdapter().getView(position, null, lista);
    }
}
