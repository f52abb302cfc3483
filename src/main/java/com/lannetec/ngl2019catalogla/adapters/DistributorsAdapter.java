/*
 * Renders a flat list of Distribuidor entries as a grouped directory. Each entry becomes a country
 * header, a state header, a distributor name or a detail block, depending on which of its fields
 * is non-empty first. The hierarchy is therefore carried only by the order of the list.
 * refreshDistributors replaces the list's contents in place and tells the view to redraw, and
 * getCount swaps a null list for an empty one.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.Distribuidor;

import java.util.LinkedList;

public class DistributorsAdapter extends BaseAdapter {

    // Atributos
    private Activity activity;
    /**
     * Filled in place by refreshDistributors. Each element needs non-null country, state and name
     * strings, because getView calls contentEquals on them in turn.
     */
    private LinkedList<Distribuidor> distribuidoresItems;

    // Constructor
    public DistributorsAdapter(LinkedList<Distribuidor> items, Activity mainActivity) {
        distribuidoresItems = items;
        this.activity = mainActivity;
    }


    @Override
    public int getCount() {
        if(distribuidoresItems == null) {
            distribuidoresItems = new LinkedList<>();
        }
        return distribuidoresItems.size();
    }

    @Override
    public Object getItem(int i) {
        return distribuidoresItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View distributorsView = LayoutInflater.from(activity).inflate(R.layout.fragment_distributors_list, null, true);
        TextView distributorPais = (TextView) distributorsView.findViewById(R.id.distributor_pais);
        View distributorLineaPais = distributorsView.findViewById(R.id.distributor_linea_pais);
        TextView distributorEstado= (TextView) distributorsView.findViewById(R.id.distributor_estado);
        TextView distributorName = (TextView) distributorsView.findViewById(R.id.distributor_nombre);
        TextView distributorAddress =(TextView) distributorsView.findViewById(R.id.distributor_direccion);
        TextView distributorPhone =(TextView) distributorsView.findViewById(R.id.distributor_telefonos);
        TextView distributorMail =(TextView) distributorsView.findViewById(R.id.distributor_mail);

        // Fields are checked in the order country, state, name, and the first non-empty one
        // decides the kind of row. Example: an empty country, state "X" and name "Y" give a state
        // row, and the name is not shown.
        if(!distribuidoresItems.get(position).getCountry().contentEquals("")){
            distributorPais.setText(distribuidoresItems.get(position).getCountry());
            distributorName.setVisibility(View.GONE);
            distributorAddress.setVisibility(View.GONE);
            distributorPhone.setVisibility(View.GONE);
            distributorMail.setVisibility(View.GONE);
            // A country row keeps its divider line visible. Every other kind of row hides that
            // divider.
            distributorEstado.setVisibility(View.GONE);
        }
        else if(!distribuidoresItems.get(position).getState().contentEquals("")){
            distributorEstado.setText(distribuidoresItems.get(position).getState());
            distributorPais.setVisibility(View.GONE);
            distributorLineaPais.setVisibility(View.GONE);
            distributorName.setVisibility(View.GONE);
            distributorAddress.setVisibility(View.GONE);
            distributorPhone.setVisibility(View.GONE);
            distributorMail.setVisibility(View.GONE);
        }
        else if(!distribuidoresItems.get(position).getName().contentEquals("")){
            distributorName.setText(distribuidoresItems.get(position).getName());
            distributorPais.setVisibility(View.GONE);
            distributorLineaPais.setVisibility(View.GONE);

            distributorAddress.setVisibility(View.GONE);
            distributorPhone.setVisibility(View.GONE);
            distributorMail.setVisibility(View.GONE);
            distributorEstado.setVisibility(View.GONE);
        }else{
            // Reached only when country, state and name are all empty. The row then shows the
            // entry's address, phone and mail.
            distributorAddress.setText(distribuidoresItems.get(position).getAddres());
            distributorPhone.setText(distribuidoresItems.get(position).getPhone());
            distributorMail.setText(distribuidoresItems.get(position).getMail());
            distributorPais.setVisibility(View.GONE);
            distributorLineaPais.setVisibility(View.GONE);
            distributorName.setVisibility(View.GONE);
            distributorEstado.setVisibility(View.GONE);
        }
        return distributorsView;
    }

    public void refreshDistributors(LinkedList<Distribuidor> distribuidores) {
        // The same list object is cleared and refilled, so the list given to the constructor is
        // the one changed. If the argument is that very list, clear empties it before addAll and
        // the adapter ends up empty.
        distribuidoresItems.clear();
        distribuidoresItems.addAll(distribuidores);

        // Makes the attached list view call getCount and getView again for the new contents.
        notifyDataSetChanged();
    }
}
