/*
 * Shows one row per Contacto with zone, name, address, city, phones and mail. Tapping a row's
 * email button opens a mail app for that address. getCount turns a null list into an empty one,
 * and getView builds each row from the Contacto at its position. The activity given to the
 * constructor both inflates the rows and launches the mail intent.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.Contacto;

import java.util.LinkedList;

public class ContactsAdapter extends BaseAdapter{

    // Atributos
    private Activity activity;
    /**
     * Backing list. getCount replaces null with a new empty list, and both getView and the click
     * listener read it by position.
     */
    private LinkedList<Contacto> contactosItems;

    // Constructor
    public ContactsAdapter(LinkedList<Contacto> items, Activity mainActivity) {
        contactosItems = items;
        this.activity = mainActivity;
    }

    @Override
    public int getCount() {
        if(contactosItems == null) {
            contactosItems = new LinkedList<>();
        }
        return contactosItems.size();
    }

    @Override
    public Object getItem(int i) {
        return contactosItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View contactsView= LayoutInflater.from(activity).inflate(R.layout.fragment_contacts_list, null, true);
        TextView contactoTitulo1 = (TextView) contactsView.findViewById(R.id.contact_titulo1);
        TextView contactoTitulo2 = (TextView) contactsView.findViewById(R.id.contact_titulo2);
        TextView contactoDireccion = (TextView) contactsView.findViewById(R.id.contact_direccion);
        TextView contactoCiudad = (TextView) contactsView.findViewById(R.id.contact_ciudad);
        TextView contactoTelefonos = (TextView) contactsView.findViewById(R.id.contact_telefonos);
        TextView contactoMail = (TextView) contactsView.findViewById(R.id.contact_mail);
        FrameLayout botonEmail=contactsView.findViewById(R.id.contact_boton_email);
        /*AGREGAR PARA OCULTAR STROKE*/
        LinearLayout infoCelda=contactsView.findViewById(R.id.info_contact_celda);
        //Mostrar solo en la primera celda
        if(position>0){
            // Only position 0 keeps the info block. For example, with three contacts, rows 1 and 2
            // show just the contact fields.
            infoCelda.setVisibility(View.GONE);
        }
        contactoTitulo1.setText(contactosItems.get(position).getZone());
        contactoTitulo2.setText(contactosItems.get(position).getName());
        contactoDireccion.setText(contactosItems.get(position).getAddress());
        contactoCiudad.setText(contactosItems.get(position).getCity());
        contactoTelefonos.setText(contactosItems.get(position).getPhone());
        contactoMail.setText(contactosItems.get(position).getMail());
        /*Add listener en el Email para mandar mail*/
        botonEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("CLICK mailA->>>","SI");
                // The address is read from the list at tap time, not at bind time. If the list
                // changes after binding, the tap uses whichever Contacto now sits at that
                // position.
                String to = "mailto:" + contactosItems.get(position).getMail();
                Log.i("MAIL:",to);
                // ACTION_VIEW with a mailto URI lets the system choose an app that handles that
                // scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(to));
                try {
                    // If no installed app handles mailto, the ActivityNotFoundException is caught
                    // and the tap has no visible effect.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No hay app de correo
                }
            }
        });
        return contactsView;
    }
}
