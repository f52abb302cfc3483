/*
 * Binds series entries to recycler rows that show title, author and cover, with the title tinted
 * in the constructor's color. Cover paths are relative and get a fixed base address prepended
 * before Picasso loads them. Each holder registers itself as the click listener of its row
 * container, and each bind tags that container with the position; the click handler itself only
 * writes log lines.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.Serie;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    private Activity activity;
    private LinkedList<Serie> series;
    private int color;
    /**
     * Base prepended to every series' portada value, so portada must be a path relative to it,
     * e.g. "img/a.jpg" is loaded from the base followed by "img/a.jpg".
     */
    private String sitioWeb = "http://catalog-assets.example/";
    private String datos;
    private String title;

    public SeriesAdapter( Activity activity, LinkedList<Serie> series, int color, String datos, String title ) {
        this.activity = activity;
        this.series = series;
        this.color = color;
        this.datos = datos;
        this.title = title;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView seriePortada;
        public TextView serieTitulo;
        public TextView serieAutor;
        public ImageView serieOnly;
        public LinearLayout serieId;

        public ViewHolder(View v) {
            super(v);

            serieTitulo = (TextView) v.findViewById(R.id.series_titulo);
            serieAutor = (TextView) v.findViewById(R.id.series_autor);
            seriePortada = (ImageView) v.findViewById(R.id.series_portada);
            serieOnly = (ImageView) v.findViewById(R.id.only);
            serieId = (LinearLayout) v.findViewById(R.id.series_id);

            // The listener is set once, when the holder is created, and stays with the holder as
            // it is recycled for other positions.
            serieId.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.i("CLICK----->","SI");
            // The clicked view is the series_id LinearLayout, so this branch is taken on every row
            // tap.
            if ( v instanceof LinearLayout || v instanceof FrameLayout) {
                Log.i("CLICK----->","ENTRO");
            }
        }
    }

    @Override
    public SeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the RecyclerView's layout params
        // while leaving the attaching to the RecyclerView.
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_series_item, parent, false);
        SeriesAdapter.ViewHolder holder = new SeriesAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(SeriesAdapter.ViewHolder holder, final int position) {
        holder.serieTitulo.setText( series.get(position).getTitulo() );
        holder.serieAutor.setText( series.get(position).getAutor() );

        holder.serieTitulo.setTextColor(color);

        // The tag is rewritten on every bind because holders are reused for different positions;
        // it keeps the position as of binding time.
        holder.serieId.setTag(position);

        Picasso.with(activity).load( sitioWeb+series.get(position).getPortada() ).placeholder( R.drawable.banner_placeholder ).into(holder.seriePortada);
    }

    @Override
    public int getItemCount() {
        // A null series list throws here, because the list is used as given.
        return series.size();
    }

}
