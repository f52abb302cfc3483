/*
 * Shows office contacts by fetching them over HTTP, turning each response entry into a Contacto
 * and placing a child list fragment backed by an adapter over that list. The list is kept across
 * recreation through setRetainInstance and the saved-state bundle, so onStart rebuilds the child
 * from it instead of fetching again. firstTime is reset each time a view is created, which makes
 * every new view get filled on its first start only.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.ContactsAdapter;
import com.lannetec.ngl2019catalogla.misc.Contacto;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends HttpRequestFragment {

    public static String TAG = "ContactsFragment";
    private MainActivity mainActivity;

    private LinkedList<Contacto> contatosList;

    ContactsAdapter contactsAdapter;

    private boolean firstTime = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        mainActivity = (MainActivity)getActivity();

        // With the instance retained, contatosList survives configuration changes even when no
        // bundle comes back.
        setRetainInstance(true);
        // Vista nueva: su primer onStart la llena
        firstTime = true;

        if(savedInstanceState != null) {
            // Read under the same key that onSaveInstanceState writes; the key is absent when the
            // list was still null at save time, which leaves the field null.
            contatosList = (LinkedList<Contacto>)savedInstanceState.getSerializable("contactosList");

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadItems() {
        ContactsListFragment contactsListFragment = new ContactsListFragment();

        contactsListFragment.setAdapter(contactsAdapter);

        // replace swaps out any earlier list child, and allowing state loss lets this run from an
        // asynchronous response that arrives after state was saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_list_contacts,contactsListFragment,ContactsListFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Three cases: no list yet sends the request; a list on the first start of a new view
        // rebuilds the adapter from it; a later start with a list changes nothing.
        if (firstTime || contatosList == null) {
            if (contatosList == null){
                makeGetHttpRequest("http://catalog-api.example/api/catalog/v1/office/", new HashMap<>());
            }
            else {
                contactsAdapter = new ContactsAdapter(contatosList, getActivity());
                loadItems();
            }
        }
        firstTime = false;
    }

    @Override
    public void onResponse(Map<String, Object> result) {

        // A response that arrives after the fragment has detached is dropped, since the adapter
        // needs an activity.
        if (getActivity() != null) {
            contatosList = new LinkedList<Contacto>();

            // Expects "response" to hold a list of maps; if the key is missing, the loop below
            // throws NullPointerException.
            List<Map> medias = (List)result.get("response");

            for (Map map: medias) {
                String conOficinaNombre =(String)map.get("office_name");
                String conZonaHoraria = (String)map.get("office_zone");
                String conCiudad = (String)map.get("office_city");
                String conTelefono = (String)map.get("office_phone");
                String conCorreo = (String)map.get("office_mail");
                String conDireccion = (String)map.get("office_address");

                Contacto contacto = new Contacto("1", conOficinaNombre, conZonaHoraria, conCiudad, conTelefono, conCorreo, conDireccion);

                contatosList.add(contacto);
            }

            contactsAdapter = new ContactsAdapter(contatosList, getActivity());
            loadItems();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (contatosList != null) {
            outState.putSerializable("contactosList", contatosList);
        }
    }

}
