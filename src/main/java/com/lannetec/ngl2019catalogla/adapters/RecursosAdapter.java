/*
 * Feeds a list view with resource rows from a shared linked list, showing each row's name, cover
 * image and a bar painted in the color given at construction. Tapping a row builds a detail
 * fragment for that row's resource id and hands it both colors and the level string. It then asks
 * the hosting activity to add that fragment, so the activity passed in must be the main activity.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.fragments.DetalleRecursoFragment;
import com.lannetec.ngl2019catalogla.misc.Recurso;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class RecursosAdapter extends BaseAdapter {

    private LinkedList<Recurso> recursosItems;
    private Activity activity;
    /**
     * color paints each row's bar and is passed on to the detail fragment together with color_c;
     * nivel is only passed on.
     */
    private int color;
    private int color_c;
    private String nivel;

    public RecursosAdapter(LinkedList<Recurso> recursosItems, Activity activity, int color, int color_c, String nivel) {
        this.recursosItems = recursosItems;
        this.activity = activity;
        this.color = color;
        this.color_c = color_c;
        this.nivel = nivel;
    }

    @Override
    public int getCount() {

        // ListView asks for the count before it calls getView or getItem, so replacing a null list
        // with an empty one here gives zero rows and keeps those calls from reaching a null list.
        if ( recursosItems == null ) {
            recursosItems = new LinkedList<>();
        }
        return recursosItems.size();
    }

    @Override
    public Object getItem(int position) {
        return recursosItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids run from 0 to size-1 and follow the index rather
        // than the item.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row view; with a null root the layout's own root is returned
        // and its parent layout params are not applied.
        View vi = LayoutInflater.from(activity).inflate(R.layout.fragment_recursos_list, null, true);

        TextView nombre = (TextView) vi.findViewById(R.id.where_nombre);
        ImageView portada = (ImageView) vi.findViewById(R.id.where_portada);
        FrameLayout barra = (FrameLayout) vi.findViewById(R.id.recurso_barra_portada);
        ImageView onlyView = (ImageView) vi.findViewById(R.id.only);

        // El indicador "only" solo se muestra para los recursos 72 y 73.
        switch ( recursosItems.get(position).getid() ) {
            case "72":
                onlyView.setVisibility(View.VISIBLE);
                break;
            case "73":
                onlyView.setVisibility(View.VISIBLE);
                break;
            default:
                onlyView.setVisibility(View.INVISIBLE);
                break;
        }

        nombre.setText( recursosItems.get(position).getNombre() );
        barra.setBackgroundColor(color);
        // Picasso shows the placeholder until the cover loads, then fills the image view
        // asynchronously.
        Picasso.with(activity).load( recursosItems.get(position).getPortada() ).placeholder( R.drawable.banner_placeholder ).into(portada);

        // Se configura la accion de click sobre el contenedor de todo el view.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException at tap time if the adapter was built with any
                // other activity.
                MainActivity ma =  (MainActivity) activity;
                // position is captured when the row is built, so the tap reads whatever item sits
                // at that index when the tap happens.
                String pos = recursosItems.get(position).getid();

                Log.i("CLICK->>>","SI");
                Log.i("Pos",pos);

                DetalleRecursoFragment df = new DetalleRecursoFragment();
                df.setRecurso( recursosItems.get(position).getid() );
                df.setColor(color);
                df.setColor_c(color_c);
                df.setNivel(nivel);
                ma.addFragment(df);
            }
        });

        return vi;
    }
}
