/*
 * Shows the about screen and, when its button frame is tapped, opens a fixed about page in the
 * browser through a view intent.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lannetec.ngl2019catalogla.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_about, container, false);

        FrameLayout btn = (FrameLayout) view.findViewById(R.id.boton_about_why);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSite();
            }
        });

        return view;
    }

    public void openSite() {
        // startActivity throws if no app can handle the view intent or if the fragment is not
        // attached; any such exception is caught and discarded, so the tap then does nothing.
        try {
            // Abre la página "about" en el navegador
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://catalog.example/about/"));
            startActivity(intent);
        }
        catch (Exception ignored) { }
    }
}
