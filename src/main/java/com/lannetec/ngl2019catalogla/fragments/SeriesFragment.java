/*
 * Shows a grid of series for one category and the user's region. onCreateView picks the number of
 * columns from the device type and orientation, then reads the arguments. onResume sets the host's
 * title bar through MainActivity.configTitle. onStart either requests the series from the series
 * endpoint by region and category or rebuilds the adapter from the list it already holds.
 * onResponse turns the "mensaje" array into Serie items. GridSpacingItemDecoration works out
 * per-item offsets so that gutters come out even.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.SeriesAdapter;
import com.lannetec.ngl2019catalogla.misc.Serie;
import com.lannetec.ngl2019catalogla.misc.UserData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SeriesFragment extends HttpRequestFragment {

    public static final String KEY_DATOS = "1";
    public static final String KEY_TITLE = "TITLE_KEY";
    public static final String KEY_COLOR = "COLOR_KEY";

    public static String TAG = "SeriesFragment";

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter recyclerView_Adapter;

    private String title;
    private int color;
    private String datos;

    private LinkedList<Serie> seriesList;

    private boolean firstTime = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_series, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.series_recycler_view);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Column counts: a tablet with width at least its height gets 4 and a taller tablet gets
        // 3. A phone taller than it is wide gets 2, and any other phone gets 3. For example, a
        // 1080x1920 phone gets 2.
        int spanCount = 3;

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        if(isTablet){
            if(displaymetrics.widthPixels >= displaymetrics.heightPixels) {
                spanCount = 4;
            } else {
                spanCount = 3;
            }
        } else {
            if(displaymetrics.widthPixels < displaymetrics.heightPixels) {
                spanCount = 2;
            } else {
                spanCount = 3;
            }
        }

        // The column count is fixed for the life of this view.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        title = getArguments().getString(KEY_TITLE);
        color = getArguments().getInt(KEY_COLOR);
        datos = getArguments().getString(KEY_DATOS);

        // A retained instance keeps seriesList when only the view is recreated, and firstTime
        // makes the first onStart rebuild the adapter.
        setRetainInstance(true);
        // Vista nueva: su primer onStart la llena
        firstTime = true;

        if (savedInstanceState != null) {
            seriesList = (LinkedList<Serie>) savedInstanceState.getSerializable("seriesList");
        }

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        ((MainActivity) getActivity()).configTitle(title, color, false, true, false);
    }

    @Override
    public void onStart(){
        super.onStart();

        // The region is read on every start but used only when a request is made. A region change
        // does not refetch once a list is held.
        String region = UserData.getRegion();

        // Example: on a new view with a held list, only the adapter is rebuilt. Without a list,
        // every start requests.
        if(firstTime || seriesList == null) {
            if(seriesList==null) {
                HashMap params = new HashMap();
                makeGetHttpRequest("http://series-api.example/WS/getSeriesByCountry/"+region+"/" + datos, params);
            }
            else {
                recyclerView_Adapter = new SeriesAdapter(getActivity(), seriesList, color, datos, title);
                recyclerView.setAdapter(recyclerView_Adapter);
            }
        }
        firstTime = false;
    }

    @Override
    public void onResponse(Map<String, Object> responseAsMap) {
        // Responses that arrive after the fragment has left its activity are ignored.
        if (getActivity()!=null) {
            seriesList = new LinkedList<>();
            // Each field is read as a String, and a missing field passes null into Serie.
            List<Map> results = (List) responseAsMap.get("mensaje");
            for (Map m : results) {
                String nombreSerie = (String) m.get("nombreSerie");
                String autores = (String) m.get("autores");
                String imagen = (String) m.get("imagen");
                String ruta_movil = (String) m.get("ruta_movil");

                Serie serie = new Serie(nombreSerie, autores, imagen, ruta_movil, datos);
                seriesList.add(serie);
            }
            recyclerView_Adapter = new SeriesAdapter(getActivity(), seriesList, color, datos, title);
            recyclerView.setAdapter(recyclerView_Adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (seriesList != null) {
            // A null list is not stored, so a restore leads to a new request.
            outState.putSerializable("seriesList", seriesList);
        }
    }

    /**
     * Inner class, so each instance holds a reference to its SeriesFragment. Each cell gets left
     * and right offsets that are fractions of spacing by column, so every column ends up the same
     * width.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // Example with 3 columns and spacing 30, giving left/right per column of 30/10, 20/20
            // and 10/30. Outer edges get 30 and each gap between columns adds up to 30. Only the
            // first row gets a top offset. Integer division can drop remainders.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with 3 columns and spacing 30, giving left/right of 0/20, 10/10 and
                // 20/0. The outer edges get nothing and each gap adds up to 30. Only rows after
                // the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
