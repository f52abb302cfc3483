/*
 * Binds Perk entries to RecyclerView rows. onCreateViewHolder inflates a row whose ViewHolder
 * caches the title, cover image and container views. onBindViewHolder then fills those views for a
 * position, loading the cover through Picasso behind a placeholder. The item count is the size of
 * the list given to the constructor, which must not be null.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.Perk;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class PerksAdapter extends RecyclerView.Adapter<PerksAdapter.ViewHolder> {

    /**
     * Held by reference, so later changes to this list appear only after the RecyclerView is
     * notified.
     */
    private LinkedList<Perk> perks;
    private Activity activity;
    private String datos;
    private String title;
    private int color;



    public PerksAdapter(Activity activity, LinkedList<Perk> perks, int color){
        this.activity = activity;
        this.perks = perks;
        this.color = color;
    }



    @NonNull
    @Override
    public PerksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).
                                        inflate(R.layout.fragment_perks_list_, viewGroup, false);
        return new PerksAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PerksAdapter.ViewHolder viewHolder, int i) {

        viewHolder.perkTitulo.setText(perks.get(i).getNombre());
        // The container is tagged with the bound position and re-tagged on each rebind. Code
        // reading the tag therefore gets the position of the Perk the row shows now, not the one
        // it showed before it was recycled.
        viewHolder.perkId.setTag(i);
        // The placeholder shows until the cover loads. Loading into a recycled ImageView replaces
        // any pending load for the row's previous perk.
        Picasso.with(activity).load(perks.get(i).getPortada()).placeholder(R.drawable.banner_placeholder).into(viewHolder.perkPortada);

    }

    @Override
    public int getItemCount() {
        return perks.size();
    }

    /**
     * Holds the view references once per row, so rebinding does not repeat the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView perkTitulo;
        public ImageView perkPortada;
        public LinearLayout perkId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            perkTitulo = (TextView) itemView.findViewById(R.id.perks_titulo);
            perkPortada = (ImageView) itemView.findViewById(R.id.perks_portada);
            perkId = (LinearLayout) itemView.findViewById(R.id.perks_id);

        }
    }
}
