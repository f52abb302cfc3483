/*
 * Shows the home screen's category rows, each with its name on a background color chosen by the
 * category id. Tapping a cell opens a RecursosFragment for that category. getView maps ids "1" to
 * "10" to colors, with any other id falling back to the first category's color. It also sets a
 * click listener that passes the name, two colors and the id to the fragment through a Bundle. The
 * activity passed in must be a MainActivity, because the listener hands the fragment to its
 * addFragment.
 */
package com.lannetec.ngl2019catalogla.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.fragments.RecursosFragment;
import com.lannetec.ngl2019catalogla.misc.Categoria;

import java.util.LinkedList;

public class HomeAdapter extends BaseAdapter {

    // Atributos
    private Activity activity;
    /**
     * Backing list of categories. getCount replaces null with an empty list, and the click
     * listener reads the list again by position when tapped.
     */
    private LinkedList<Categoria> categoriasItems;
    /**
     * Set from the activity in each getView call, before the click listener that uses it can fire.
     */
    private MainActivity mainActivity;

    // Constructor
    public HomeAdapter(LinkedList<Categoria> items, Activity mainActivity) {
        categoriasItems = items;
        this.activity = mainActivity;
    }

    // API
    @Override
    public int getCount() {

        if(categoriasItems == null) {
            categoriasItems = new LinkedList<>();
        }

        return categoriasItems.size();
    }

    @Override
    public Object getItem(int i) {
        return categoriasItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final because the click listener below reads resources through it.
        final View rowView= LayoutInflater.from(activity).inflate(R.layout.fragment_home_list, null, true);
        TextView categoriaText = (TextView) rowView.findViewById(R.id.home_categoria);
        FrameLayout celdaHome = (FrameLayout) rowView.findViewById(R.id.home_celda);

        //AGREGAR PARA OCULTAR LA IMAGEN DE IEP
        ImageView only= (ImageView) rowView.findViewById(R.id.only);
        // The image starts hidden on every row, and only case "9" below shows it. INVISIBLE keeps
        // the image's space in the layout, unlike GONE.
        only.setVisibility(View.INVISIBLE);
        // Obtener quien fue quien invoco al adapter (Activity)
        mainActivity = (MainActivity) activity;
        categoriaText.setText(categoriasItems.get(position).getName());

        // Ids are matched as exact strings, so "01" or " 1" fall to the default. Example: id "4"
        // gives the category_4 background, while id "11" gives category_1.
        switch(categoriasItems.get(position).getId()) {

            case "1":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_1));
                break;

            case "2":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_2));
                break;

            case "3":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_3));
                break;

            case "4":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_4));
                break;

            case "5":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_5));
                break;

            case "6":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_6));
                break;

            case "7":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_7));
                break;

            case "8":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_8));
                break;
            case "9":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_9));
                // La imagen solo se muestra en esta categoria
                only.setVisibility(View.VISIBLE);
                break;
            case "10":
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_10));
                break;

            // Unknown ids reuse the first category's color, the same choice the click handler's
            // default makes.
            default:
                celdaHome.setBackgroundColor(rowView.getResources().getColor(R.color.category_1));
        }

        /**
         * CLICK EN LA CELDA
         * */
        celdaHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mostrar los recursos de la categoria
                RecursosFragment recursosFragment = new RecursosFragment();

                // The fragment receives four arguments: the category name under KEY_TITLE, the
                // main color under KEY_COLOR, the matching _fondo color under KEY_COLOR_C, and the
                // raw id under KEY_DATOS.
                Bundle bundle= new Bundle();
                bundle.putString(RecursosFragment.KEY_TITLE, categoriasItems.get(position).getName());

                // Repeats the id-to-color mapping of the background switch above. Both switches
                // must be changed together when a category is added, or the cell and the opened
                // fragment will show different colors.
                switch(categoriasItems.get(position).getId()) {

                    case "1":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_1));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_1_fondo));
                        break;

                    case "2":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_2));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_2_fondo));
                        break;

                    case "3":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_3));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_3_fondo));
                        break;

                    case "4":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_4));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_4_fondo));
                        break;

                    case "5":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_5));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_5_fondo));
                        break;

                    case "6":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_6));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_6_fondo));
                        break;

                    case "7":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_7));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_7_fondo));
                        break;

                    case "8":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_8));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_8_fondo));
                        break;
                    case "9":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_9));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_9_fondo));
                        break;
                    case "10":
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_10));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_10_fondo));
                        break;

                    // Unknown ids get the category_1 pair of colors, matching the cell's fallback.
                    default:
                        bundle.putInt(RecursosFragment.KEY_COLOR, rowView.getResources().getColor(R.color.category_1));
                        bundle.putInt(RecursosFragment.KEY_COLOR_C, rowView.getResources().getColor(R.color.category_1_fondo));

                }

                // The id string is passed unchanged, including ids outside "1" to "10" that got
                // default colors.
                bundle.putString(RecursosFragment.KEY_DATOS, categoriasItems.get(position).getId());
                recursosFragment.setArguments(bundle);

                // mainActivity is not null here, because getView set it before attaching this
                // listener.
                mainActivity.addFragment(recursosFragment);
            }
        });


        return rowView;
    }
}
