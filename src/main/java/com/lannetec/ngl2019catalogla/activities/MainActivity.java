/*
 * Hosts one fragment container under a shared title bar. onCreate loads UserData, wires four
 * bottom buttons to onClick, and adds HomeFragment only on a fresh start. Each button builds a new
 * fragment and hands it to addFragment, which records the swap on the back stack. configTitle
 * restyles the bar through the views looked up in onCreate, so it only works once onCreate has
 * run.
 */
package com.lannetec.ngl2019catalogla.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.fragments.AboutFragment;
import com.lannetec.ngl2019catalogla.fragments.ContactsFragment;
import com.lannetec.ngl2019catalogla.fragments.DistributorsFragment;
import com.lannetec.ngl2019catalogla.fragments.HomeFragment;
import com.lannetec.ngl2019catalogla.misc.UserData;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout barraTitulo;
    private TextView titulo;
    private View logo;
    private View botonAtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the first fragment transaction below is committed.
        UserData.loadData(this);

        // These references are kept for configTitle; before this point the fields are null.
        barraTitulo = findViewById(R.id.main_barra_titulo);
        titulo = findViewById(R.id.main_titulo);
        logo = findViewById(R.id.main_logo);
        botonAtras = findViewById(R.id.main_boton_atras);

        findViewById(R.id.boton_home).setOnClickListener(this);
        findViewById(R.id.boton_distributors).setOnClickListener(this);
        findViewById(R.id.boton_contacts).setOnClickListener(this);
        findViewById(R.id.boton_about).setOnClickListener(this);

        // On recreation, such as after rotation, the fragment manager restores the fragments it
        // already had, so adding HomeFragment again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new HomeFragment(), HomeFragment.TAG).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap creates a new instance even if that screen is already shown, so tapping Home
        // three times pushes three entries that Back must pop one by one.
        switch (v.getId()) {
            case R.id.boton_home:
                addFragment(new HomeFragment());
                break;
            case R.id.boton_distributors:
                addFragment(new DistributorsFragment());
                break;
            case R.id.boton_contacts:
                addFragment(new ContactsFragment());
                break;
            case R.id.boton_about:
                addFragment(new AboutFragment());
                break;
        }
    }

    // Muestra el fragment en el contenedor principal; Back regresa al anterior
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Every call sets all five properties. Hidden views use GONE so they free their space in the
     * bar. color is a packed color int, not a resource id.
     */
    public void configTitle(String title, int color, boolean showLogo, boolean showTitle, boolean showBack) {
        titulo.setText(title);
        barraTitulo.setBackgroundColor(color);
        logo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        titulo.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        botonAtras.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }
}
