/*
 * Shows distributors grouped by country and state, with a region picker that narrows the list to
 * one country. On a new view, onStart calls the superclass first so the request queue exists. It
 * then asks for the country list, answered in onResponseAux, which fills the picker choices in
 * dataState. It also asks for every country's distributors, answered in onResponse. A choice in
 * the dialog reaches onPickerDialogResult, which refetches either everything or one country
 * (answered in onResponseAux3), and each response flattens the nested JSON into distribuidorList
 * before loadItems swaps in a new DistributorsListFragment bound to the adapter.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.DistributorsAdapter;
import com.lannetec.ngl2019catalogla.misc.Distribuidor;
import com.lannetec.ngl2019catalogla.misc.PickerDataModel;
import com.lannetec.ngl2019catalogla.misc.PickerDialog;
import com.lannetec.ngl2019catalogla.misc.PickerDialogResultListener;
import com.lannetec.ngl2019catalogla.misc.UserData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DistributorsFragment extends HttpRequestFragment implements PickerDialogResultListener {

    public static String TAG = DistributorsFragment.class.getSimpleName();
    DistributorsAdapter distributorsAdapter;
    private MainActivity mainActivity;
    private LinkedList<Distribuidor> distribuidorList;
    /**
     * Static, so the region choices are shared by every instance and outlive a view. Insertion
     * order is kept, so key 0 "All" stays first and countries follow in the order the API listed
     * them.
     */
    private static final Map<Integer, String> dataState = new LinkedHashMap<>();
    /**
     * Id of the region chosen in the picker; 0 means all countries, which matches what onStart
     * loads first.
     */
    int seleccionado = 0;
    /**
     * Lets onStart tell a newly created view, which still needs its list attached, from a restart
     * of a view that already shows it.
     */
    private boolean firstTime = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_distributors, container, false);
        final ImageView boton_select = rootView.findViewById(R.id.distributor_boton_select);
        mainActivity = (MainActivity) getActivity();
        // Keeps distribuidorList and the adapter across a configuration change, so the next
        // onStart can rebuild the list without going back to the network.
        setRetainInstance(true);
        // Vista nueva: su primer onStart la llena
        firstTime = true;
        // After a process restore the list comes back from the bundle written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            distribuidorList = (LinkedList<Distribuidor>) savedInstanceState.getSerializable("distribuidorList");
        }

        boton_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRegion();
            }
        });
        // Putting the same key again replaces the value without moving it, so recreating the view
        // leaves "All" in first place.
        dataState.put( 0, "All");

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new child fragment on each call so the child picks up the current adapter in its
     * own onCreateView. commitAllowingStateLoss lets a response that arrives after state was saved
     * still swap the child without an exception.
     */
    private void loadItems() {
        DistributorsListFragment fragment = new DistributorsListFragment();
        distributorsAdapter.notifyDataSetChanged();
        fragment.setAdapter(distributorsAdapter);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_list_distributors, fragment, DistributorsListFragment.TAG).commitAllowingStateLoss();
    }


    @Override
    public void onStart() {
        super.onStart();

        // Only a new view or a missing list does work here; a plain stop and start with data
        // already shown keeps the existing child. Example: after rotation firstTime is true and
        // the retained list is non-null, so the adapter is rebuilt from it and no request goes
        // out.
        if (firstTime || distribuidorList == null) {
            if (distribuidorList != null) {
                distributorsAdapter = new DistributorsAdapter(distribuidorList, getActivity());
                loadItems();
            } else {
                // Both requests go out together and can be answered in either order; the country
                // list only feeds the picker, the second request fills the list.
                makeGetHttpRequestAux("http://catalog-api.example/api/natgeo/v1/country/", new HashMap<>());
                makeGetHttpRequest("http://catalog-api.example/api/natgeo/v1/distributor/country/", new HashMap<>());


            }
        }
        firstTime = false;
    }


    /**
     * Flattens all countries into rows, each a Distribuidor with one group of slots set: the
     * country name in the second, a state name in the last, a distributor name in the third, or a
     * branch's address, phone and email in the fourth to sixth. Every row gets id "1", and rows
     * follow the JSON order: country, then per state a header, each distributor and its branches.
     */
    @Override
    public void onResponse(Map<String, Object> response) {

        if (getActivity() == null) {
        } else {
            distribuidorList = new LinkedList<>();
            String id = "1";
            String nombreTag = "";
            Boolean states = false;

            // Gson parsed the body into generic maps and lists, so each level is cast by hand, and
            // every key read below is expected to be present.
            List<Map> listCategories = (List<Map>) response.get("response");
            for (Map entry : listCategories) {
                String countryName = entry.get("country_name").toString();
                String nombre_distribuidor, municipio, telefono, email;
                // An entry named NO_COUNTRY adds no rows at all, not even a country row.
                if (!countryName.contentEquals("NO_COUNTRY")) {
                    Distribuidor distribuidor = new Distribuidor(id, countryName, nombreTag, nombreTag, nombreTag, nombreTag, nombreTag);
                    distribuidorList.add(distribuidor);
                    // Tracks whether this country showed state-grouped distributors, which decides
                    // below whether its country_distributors are also listed.
                    states = false;
                    List<Map> listStates = (List<Map>) entry.get("country_states");
                    for (Map estado : listStates) {
                        String name = estado.get("state_name").toString();
                        // A state named "unestado" adds no rows and sets states back to false.
                        if (!name.contentEquals("unestado")) {
                            Boolean state = true;
                            List<Map> listado = (List<Map>) estado.get("state_distributors");

                            // A state with an empty distributor list never reaches the header
                            // step, so it adds no header and leaves states unchanged.
                            for (Map dato : listado) {

                                // a state header row goes before the state's first distributor
                                if (state) {
                                    states = true;
                                    Distribuidor distribuidoresState = new Distribuidor("1", nombreTag, nombreTag, nombreTag, nombreTag, nombreTag, name);
                                    distribuidorList.add(distribuidoresState);
                                    state = false;

                                }
                                nombre_distribuidor = dato.get("distributor_name").toString();
                                Distribuidor distribuidores = new Distribuidor(id, nombreTag, nombre_distribuidor, nombreTag, nombreTag, nombreTag, nombreTag);
                                distribuidorList.add(distribuidores);
                                List<Map> listBranches = (List<Map>) dato.get("distributor_branches");
                                for (Map branches : listBranches) {
                                    municipio = (String) branches.get("branch_address");
                                    telefono = (String) branches.get("branch_tel");
                                    email = (String) branches.get("branch_email");
                                    Distribuidor distribuidorSonsucursal = new Distribuidor(id, nombreTag, nombreTag, municipio, telefono, email, nombreTag);
                                    distribuidorList.add(distribuidorSonsucursal);
                                }
                            }

                        } else {
                            states = false;
                        }

                    }

                    // Example: states [A with 2 distributors] end with states true, so
                    // country_distributors are skipped. States [A, "unestado"] end with it false,
                    // so A's rows and the country distributors both appear.
                    if (!states) {
                        List<Map> listDistributors = (List<Map>) entry.get("country_distributors");
                        for (Map datos : listDistributors) {
                            nombre_distribuidor = datos.get("distributor_name").toString();
                            Distribuidor distribuidoresSin = new Distribuidor(id, nombreTag, nombre_distribuidor, nombreTag, nombreTag, nombreTag, nombreTag);
                            distribuidorList.add(distribuidoresSin);
                            List<Map> listBranches = (List<Map>) datos.get("distributor_branches");
                            for (Map branches : listBranches) {
                                municipio = (String) branches.get("branch_address");
                                telefono = (String) branches.get("branch_tel");
                                email = (String) branches.get("branch_email");
                                Distribuidor distribuidorSonsucursalSin = new Distribuidor(id, nombreTag, nombreTag, municipio, telefono, email, nombreTag);
                                distribuidorList.add(distribuidorSonsucursalSin);
                            }
                        }

                    }
                }



            }
            distributorsAdapter = new DistributorsAdapter(distribuidorList, getActivity());
            loadItems();

        }
    }

    /**
     * Same flattening as onResponse for one country: "response" is a single country object rather
     * than a list, and no NO_COUNTRY check is made.
     */
    @Override
    public void onResponseAux3(Map<String, Object> response) {

        if (getActivity() == null) {
        } else {
            distribuidorList = new LinkedList<>();
            String id = "1";
            String nombreTag = "";
            Boolean states = false;

            Map datoPais = (Map) response.get("response");

            String countryName = datoPais.get("country_name").toString();
            String nombre_distribuidor, municipio, telefono, email;
            Distribuidor distribuidor = new Distribuidor(id, countryName, nombreTag, nombreTag, nombreTag, nombreTag, nombreTag);
            distribuidorList.add(distribuidor);
            List<Map> listStates = (List<Map>) datoPais.get("country_states");
            for (Map estado : listStates) {
                String name = estado.get("state_name").toString();
                if (!name.contentEquals("unestado")) {
                    Boolean state = true;
                    List<Map> listado = (List<Map>) estado.get("state_distributors");

                    for (Map dato : listado) {

                        // a state header row goes before the state's first distributor
                        if (state) {
                            states = true;
                            Distribuidor distribuidoresState = new Distribuidor("1", nombreTag, nombreTag, nombreTag, nombreTag, nombreTag, name);
                            distribuidorList.add(distribuidoresState);
                            state = false;

                        }
                        nombre_distribuidor = dato.get("distributor_name").toString();
                        Distribuidor distribuidores = new Distribuidor(id, nombreTag, nombre_distribuidor, nombreTag, nombreTag, nombreTag, nombreTag);
                        distribuidorList.add(distribuidores);
                        List<Map> listBranches = (List<Map>) dato.get("distributor_branches");
                        for (Map branches : listBranches) {
                            municipio = (String) branches.get("branch_address");
                            telefono = (String) branches.get("branch_tel");
                            email = (String) branches.get("branch_email");
                            Distribuidor distribuidorSonsucursal = new Distribuidor(id, nombreTag, nombreTag, municipio, telefono, email, nombreTag);
                            distribuidorList.add(distribuidorSonsucursal);
                        }
                    }

                } else {
                    states = false;
                }

            }

            if (!states) {
                List<Map> listDistributors = (List<Map>) datoPais.get("country_distributors");
                for (Map datos : listDistributors) {
                    nombre_distribuidor = datos.get("distributor_name").toString();
                    Distribuidor distribuidoresSin = new Distribuidor(id, nombreTag, nombre_distribuidor, nombreTag, nombreTag, nombreTag, nombreTag);
                    distribuidorList.add(distribuidoresSin);
                    List<Map> listBranches = (List<Map>) datos.get("distributor_branches");
                    for (Map branches : listBranches) {
                        municipio = (String) branches.get("branch_address");
                        telefono = (String) branches.get("branch_tel");
                        email = (String) branches.get("branch_email");
                        Distribuidor distribuidorSonsucursalSin = new Distribuidor(id, nombreTag, nombreTag, municipio, telefono, email, nombreTag);
                        distribuidorList.add(distribuidorSonsucursalSin);
                    }
                }

            }
            // la primera lista puede no haber llegado
            if (distributorsAdapter == null) {
                // This empty adapter only gives refreshDistributors below something to fill with
                // the single-country rows.
                distributorsAdapter = new DistributorsAdapter(new LinkedList<Distribuidor>(), getActivity());
            }
            // Reuses the existing adapter instead of creating a new one; loadItems then binds it
            // to a new child.
            distributorsAdapter.refreshDistributors(distribuidorList);
            loadItems();

        }
    }

    /**
     * Only the list goes into the bundle, so after a process restore seleccionado starts again at
     * 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (distribuidorList != null) {
            outState.putSerializable("distribuidorList", distribuidorList);
        }
    }

    /**
     * Fills dataState keyed by the numeric id, which Gson delivers as a Double. Example: {"id":
     * 4.0, "country_name": "X"} stores 4 → "X". It also replaces distribuidorList with a new empty
     * list and leaves the adapter as it is.
     */
    @Override
    public void onResponseAux(Map<String, Object> response) {
        if (getActivity() == null) {
        } else {
            distribuidorList = new LinkedList<>();
            String countryName;

            int id;

            List<Map> listCategories = (List<Map>) response.get("response");
            for (Map entry : listCategories) {
                id = ((Double) entry.get("id")).intValue();
                countryName = entry.get("country_name").toString();

                if (!countryName.contentEquals("NO_COUNTRY")) {
                    dataState.put(id, countryName);
                } else {
                    Log.i("NO", "Registra");
                }


            }
        }
    }

    /**
     * Builds the picker from the entries dataState holds now and preselects seleccionado, so
     * countries added by a later onResponseAux appear only in the next dialog. The choice comes
     * back through onPickerDialogResult because this fragment is the listener.
     */
    public void selectRegion() {

        PickerDataModel dataModel = new PickerDataModel(dataState);
        PickerDialog dialog = PickerDialog.newInstance("Choose yor region:", seleccionado, dataModel.getDataNames(), dataModel.getDataIds());
        dialog.setDialogResultListener(this);
        dialog.show(getChildFragmentManager(), "");

    }

    /**
     * Acts only when the choice changes. Example: picking 5 while seleccionado is 0 requests
     * ".../distributor/country=5", answered in onResponseAux3, sets seleccionado to 5 and saves
     * "5" through UserData. Picking 0 later reloads every country through onResponse.
     */
    @Override
    public void onPickerDialogResult(int requestCode, int result) {


        if (result != seleccionado) {
            String id = String.valueOf(result);
            if (result == 0) {

                makeGetHttpRequest("http://catalog-api.example/api/natgeo/v1/distributor/country/", new HashMap<>());

            } else {

                makeGetHttpRequestAux3("http://catalog-api.example/api/natgeo/v1/distributor/country=" + id, new HashMap<>());
            }
            seleccionado = result;

            Log.i("Resultado", id);
            UserData.saveData(getContext(), id);
            Log.i("Resultado salvado", UserData.getRegion());

        }
    }


}
