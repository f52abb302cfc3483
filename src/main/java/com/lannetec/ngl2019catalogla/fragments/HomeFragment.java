/*
 * Loads the categories of catalog 1 and shows them in a child HomeListFragment. The instance is
 * retained, and a new view sets firstTime. onStart then either rebuilds the adapter from a kept or
 * restored categoriasList or sends one GET, which is answered in onResponse, and each response
 * replaces the child through loadItems.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.HomeAdapter;
import com.lannetec.ngl2019catalogla.misc.Categoria;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends HttpRequestFragment {
    public static String TAG = ContactsFragment.class.getSimpleName();
    HomeAdapter homeAdapter;
    private MainActivity mainActivity;
    private LinkedList<Categoria> categoriasList;

    private boolean firstTime = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mainActivity = (MainActivity) getActivity();
        setRetainInstance(true);
        // Vista nueva: su primer onStart la llena
        firstTime = true;
        if (savedInstanceState != null) {
            categoriasList = (LinkedList<Categoria>) savedInstanceState.getSerializable("categoriasList");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a new child on each call so it picks up the current adapter in its onCreateView.
     * commitAllowingStateLoss lets a late response still swap the child after state was saved.
     */
    private void loadItems() {
        HomeListFragment fragment = new HomeListFragment();
        fragment.setAdapter(homeAdapter);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_list_home, fragment, HomeListFragment.TAG).commitAllowingStateLoss();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Example: after rotation the retained list is non-null and firstTime is true, so only the
        // adapter is rebuilt; a restart with the list already shown does nothing.
        if (firstTime || categoriasList == null) {
            if (categoriasList != null) {
                homeAdapter = new HomeAdapter(categoriasList, getActivity());
                loadItems();
            } else {
                makeGetHttpRequest("http://catalog-api.example/api/natgeo/v1/catalog/category/catalog=1", new HashMap<>());

            }
        }
        firstTime = false;
    }


    @Override
    public void onResponse(Map<String, Object> response) {

        if (getActivity() == null) {
        } else {
            categoriasList = new LinkedList<>();
            Log.d("DAto1", response.toString());
            Log.d("Dato2", response.get("response").toString());
            Map catalogos = (Map) response.get("response");
            Log.d("DAto3", catalogos.toString());
            Log.d("Dato4", catalogos.get("catalog_categorys").toString());
            // Expects response.catalog_categorys to be a list of objects, each holding an id and a
            // category_name.
            List<Map> listCategories = (List<Map>) catalogos.get("catalog_categorys");
            for (Map entry : listCategories) {
                String nombre_categoria;
                // Gson gives numbers as Double, so an id of 3.0 becomes 3 and then "3" for
                // Categoria.
                int id = ((Double) entry.get("id")).intValue();
                nombre_categoria = (String) entry.get("category_name");

                Categoria categorias = new Categoria(String.valueOf(id), nombre_categoria);
                categoriasList.add(categorias);

            }
            homeAdapter = new HomeAdapter(categoriasList, getActivity());
            loadItems();

        }
    }

    /**
     * The list is saved only once a response or a restore has set it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (categoriasList != null) {
            outState.putSerializable("categoriasList", categoriasList);
        }
    }



}
