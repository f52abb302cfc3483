/*
 * Shows a titled list of resources for one category, with a coloured title bar. onStart either
 * requests the category's resources through makeGetHttpRequest when no list is held, or rebuilds
 * the adapter from the list it already has. onResponse turns the "response" array into Recurso
 * items and builds the adapter. loadItems then puts a RecursosListFragment child into the list
 * container. The list survives because the instance is retained and the list is written to saved
 * state, so a recreated view can skip the request.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.RecursosAdapter;
import com.lannetec.ngl2019catalogla.misc.Recurso;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecursosFragment extends HttpRequestFragment {

    /**
     * Argument key for the category value; it goes into the request query and is also handed to
     * the adapter.
     */
    public static final String KEY_DATOS = "1";
    public static final String KEY_TITLE = "TITLE_KEY";
    public static final String KEY_COLOR = "COLOR_KEY";
    public static final String KEY_COLOR_C = "COLOR_KEY_C";

    public static String TAG = "RecursosFragment";

    private MainActivity mainActivity;

    private String title;
    private int color, color_c;
    private String datos;

    /**
     * Stays null until a response arrives or saved state restores it; null means onStart must
     * request.
     */
    private LinkedList<Recurso> recursosList;

    /**
     * Set back to true in every onCreateView and cleared by onStart, so the adapter is rebuilt
     * once for each new view and not again on later starts.
     */
    private boolean firstTime = true;

    RecursosAdapter recursosAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recursos, container, false);

        mainActivity = (MainActivity) getActivity();

        // A retained instance keeps its fields, including recursosList, when a configuration
        // change recreates only the view.
        setRetainInstance(true);
        // Vista nueva: su primer onStart la llena
        firstTime = true;

        title = getArguments().getString(KEY_TITLE);
        color = getArguments().getInt(KEY_COLOR);
        color_c = getArguments().getInt(KEY_COLOR_C);
        datos = getArguments().getString(KEY_DATOS);

        TextView txt_title = (TextView) view.findViewById(R.id.recurso_titulo);
        FrameLayout bar = (FrameLayout) view.findViewById(R.id.recurso_barra_titulo);

        txt_title.setText(title);
        bar.setBackgroundColor(color);

        // A saved list replaces the current one only when there is a bundle to read it from.
        if (savedInstanceState != null) {
            recursosList = (LinkedList<Recurso>) savedInstanceState.getSerializable("recursosList");
        }

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Needs recursosAdapter to be set first. Each call makes a new list fragment that replaces the
     * previous one. commitAllowingStateLoss lets the commit go through even after state has been
     * saved, for example when a response arrives late.
     */
    private void loadItems() {
        RecursosListFragment listaRecursos = new RecursosListFragment();
        listaRecursos.setAdapter(recursosAdapter);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction accTransaction = fm.beginTransaction();
        accTransaction.replace(R.id.fragment_list, listaRecursos, RecursosListFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Example: on a new view with a restored list, the adapter is rebuilt. On a new view with
        // no list, a request goes out. On a later start with a list held, nothing happens. While
        // the list is still null, every start sends a request.
        if(firstTime || recursosList == null) {
            if(recursosList==null) {
                HashMap params = new HashMap();
                makeGetHttpRequest("http://resources-api.example/api/natgeo/v1/resource/?category=" + datos + "&order_by=resource_title", params);
            }
            else {
                recursosAdapter = new RecursosAdapter(recursosList, getActivity(), color, color_c, datos);
                loadItems();
            }
        }
        firstTime = false;
    }

    @Override
    public void onResponse(Map<String, Object> responseAsMap) {
        // A response that arrives after the fragment has left its activity is ignored, and
        // recursosList keeps its old value.
        if (getActivity()!=null) {
            recursosList = new LinkedList<>();
            List<Map> results = (List) responseAsMap.get("response");
            for (Map m : results) {
                // The map holds the id as a Double, so 42.0 becomes the string "42". The cover
                // path is relative, so the host prefix is added in front of it.
                int recursoId = ((Double) m.get("id")).intValue();
                String titulo = (String) m.get("resource_title");
                String url = "http://resources-api.example" + (String) m.get("resource_cover");

                Recurso recurso = new Recurso(String.valueOf(recursoId), titulo, url);
                recursosList.add(recurso);
            }
            recursosAdapter = new RecursosAdapter(recursosList, getActivity(), color, color_c, datos);
            loadItems();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored when the list is null, so a restore leaves the list null and onStart
        // requests again.
        if (recursosList != null) {
            outState.putSerializable("recursosList", recursosList);
        }
    }

}
