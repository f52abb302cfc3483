/*
 * Shows the detail screen for one resource. The caller sets recurso, nivel and both colors before
 * the view is built. onCreateView wires the views, the perk grid and the cover carousel. onStart
 * either requests the resource detail from the server or refills the new view from data already
 * held. onResponse turns the response map into title, description, website, cover URLs, authors,
 * perks and grouped components, then fills the views and shows or hides sections. Authors go to a
 * child AutoreslistFragment, components to ComponentesDialog, and CarouselPagerAdapter scales
 * covers while the pager scrolls.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.activities.MainActivity;
import com.lannetec.ngl2019catalogla.adapters.AutoresAdapter;
import com.lannetec.ngl2019catalogla.adapters.PerksAdapter;
import com.lannetec.ngl2019catalogla.misc.Autor;
import com.lannetec.ngl2019catalogla.misc.ComponentesDialog;
import com.lannetec.ngl2019catalogla.misc.Perk;
import com.lannetec.ngl2019catalogla.misc.PortadasCarouselLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DetalleRecursoFragment extends HttpRequestFragment {

    TextView titulo;
    ImageView imageWinner;
    TextView descripcion;
    FrameLayout frameAutores;
    FrameLayout boton_componentes;
    FrameLayout boton_website;
    LinearLayout linearAutores;
    LinearLayout linearBotonesBlog;
    FrameLayout frameDescripcion;
    FrameLayout frameDescripcion2;
    View separador;
    View separadorWinner;
    /**
     * True until the first onStart after a view is created; onStart only repopulates the view when
     * this is set or no author list is held.
     */
    private boolean firstTime = true;
    /**
     * Defaults of "1" stay in effect when setRecurso or setNivel are not called before
     * onCreateView.
     */
    private String recurso = "1";
    private String nivel = "1";
    /**
     * Read in onCreateView for the background, and passed to PerksAdapter and ComponentesDialog,
     * so setColor must run before the view is built; left at 0 it is a transparent color.
     */
    private int color;
    private int color_c;
    private LinkedList<Autor> autorList;
    private LinkedList<Perk> perkList;
    AutoresAdapter autoresAdapter;
    /**
     * Lets onResponse reset the pager's offscreen limit and current item only once per created
     * view.
     */
    private Boolean firtsTime2 = true;
    public static final String KEY_COLOR = "COLOR_KEY";
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    RecyclerView.Adapter recyclerView_Adapter;
    PerksAdapter perksAdapter;
    private String site;
    public ViewPager pager;
    public CarouselPagerAdapter adapter2;
    /**
     * Base for the detail request, and also prefixed to the cover and perk image paths, which the
     * response gives relative to the server.
     */
    private String urlServer = "http://api.catalogo.example";
    public static String TAG = "DetalleRecursoFragment";
    private MainActivity mainActivity;

    //Lista para agregar el link de las portadas
    private ArrayList<String> portadasImages;
    /**
     * Parallel with componentesTipo: the same index holds a row's text and its kind, 1 for a group
     * header and 0 for a component.
     */
    private ArrayList<String> componentesName;
    private ArrayList<Integer> componentesTipo;
    /**
     * Last response map, kept so onStart can rebuild a recreated view without a new request.
     */
    private Map<String, Object> respuesta;

    /**
     * Assigned from resources by the DetalleRecursoFragment_ViewBinding constructor.
     */
    @BindColor(R.color.category_1)
    public int category1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_recurso, container, false);

        LinearLayout linearLayout = view.findViewById(R.id.detalle_recurso_fondo);
        // Uses the color given through setColor, so the order of setColor then attach matters.
        linearLayout.setBackgroundColor(color);

        //Inicializar views
        titulo = view.findViewById(R.id.detalle_titulo);
        descripcion = view.findViewById(R.id.detalle_descripcion);
        frameAutores = view.findViewById(R.id.detalle_frame_autores);
        frameDescripcion =  view.findViewById(R.id.detalle_frame_descripcion);
        frameDescripcion2 =  view.findViewById(R.id.detalle_frame_descripcion2);
        linearAutores = view.findViewById(R.id.detalle_aurores);
        separador = view.findViewById(R.id.detalle_view_separador_descripcion);
        linearBotonesBlog = view.findViewById(R.id.linear_botones_blog);
        separadorWinner = view.findViewById(R.id.detalle_view_separador_winner);
        imageWinner = view.findViewById(R.id.image_winner);

        //Columnas del recycler de perks según dispositivo y orientación
        recyclerView = view.findViewById(R.id.perks_recycler_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Grid column count picked from device type and orientation; for example a phone reporting
        // 1080x2340 is portrait, so 5 columns.
        int cant = 0;

        // isTablet comes from a boolean resource; orientation is judged only by comparing width
        // and height in pixels.
        if(getResources().getBoolean(R.bool.isTablet)){
            if(displayMetrics.widthPixels >= displayMetrics.heightPixels){
                //Tablet y modo apaisado
                cant = 12;
            }else{
                //Tablet y modo portrait
                cant = 8;
            }

        }else{
            if(displayMetrics.widthPixels < displayMetrics.heightPixels){
                //Mobil y en modo portrait
                cant = 5;
            }else{
                //Mobil y en modo apaisado
                cant = 8;
            }
        }
        recyclerViewLayoutManager = new GridLayoutManager(getActivity(), cant);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);


        portadasImages = new ArrayList<>();
        pager = (ViewPager) view.findViewById(R.id.myviewpager);

        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        // Half the screen width, computed as a quarter times two in integer math; for 1080 pixels
        // that is 270 * 2 = 540.
        int width = displayMetrics2.widthPixels / 4 * 2;

        //Margen negativo para que se vean parte de las portadas vecinas
        pager.setPageMargin(-width);
        // The adapter is also registered as the page change listener so that scrolling rescales
        // the pages it created.
        adapter2 = new CarouselPagerAdapter(getActivity() ,getChildFragmentManager());
        pager.setAdapter(adapter2);
        pager.addOnPageChangeListener(adapter2);
        // Keeps neighbouring page fragments alive, which getRootView needs to find them by tag
        // while scrolling.
        pager.setOffscreenPageLimit(3);
        // Item 1 is the page that getItem creates at BIG_SCALE.
        pager.setCurrentItem(1);

        //Inicializar botones componentes y website
        boton_componentes = view.findViewById(R.id.boton_cuadro_componentes);
        boton_website = view.findViewById(R.id.boton_companion_website);
        componentesName = new ArrayList<>();
        componentesTipo = new ArrayList<>();

        //Agregar el click a los botones componentes y website
        boton_componentes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectComponetes();
            }
        });

        boton_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSite();
            }
        });

        Log.d("Nivel", nivel);
        // Compared as strings, so recurso must match exactly.
        if(recurso.contentEquals("15") || recurso.contentEquals("65")){
            //Visible si es winner
            imageWinner.setVisibility(View.VISIBLE);
            separadorWinner.setVisibility(View.VISIBLE);
        }else{
            imageWinner.setVisibility(View.GONE);
            separadorWinner.setVisibility(View.GONE);
        }

        //Obtener los botones de So You Want to Be a blogger y host Webinars
        FrameLayout botonCurso = view.findViewById(R.id.boton_cuadro_curso);
        FrameLayout botonBlog = view.findViewById(R.id.boton_cuadro_blog);

        botonCurso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCurso();
            }
        });

        botonBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBlog();
            }
        });

        Log.d("recurso", recurso);

        // The blog and course buttons are shown only for nivel "8".
        if(nivel.contentEquals("8")){
            linearBotonesBlog.setVisibility(View.VISIBLE);
        }else{
            linearBotonesBlog.setVisibility(View.GONE);
        }

        mainActivity = (MainActivity) getActivity();


        //Guarda el fragment antes de un cambio de orientación
        setRetainInstance(true);
        //Vista nueva: su primer onStart la llena
        firstTime = true;
        firtsTime2 = true;

        // Lists written by onSaveInstanceState are read back here; if autorList is restored but
        // respuesta is null, onStart only rebuilds the author list.
        if(savedInstanceState != null){
            autorList = (LinkedList<Autor>) savedInstanceState.getSerializable("autorList");
            perkList = (LinkedList<Perk>) savedInstanceState.getSerializable("perkList");
        }

        return view;
    }

    public void selectComponetes(){
        // Passes the lists filled by onResponse, so before a response the dialog gets empty lists.
        ComponentesDialog componentesDialog = ComponentesDialog.newInstance("Componentes", componentesName, componentesTipo, color, color_c);
        componentesDialog.show(getChildFragmentManager(), "");
    }

    public void openSite(){
        // site stays null until onResponse runs; any failure to parse or open the link is
        // swallowed, so the click then does nothing.
        try{
            //Abre la página web
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
            startActivity(intent);
        }catch (Exception e){
        }
    }

    public void openCurso(){
        Uri url_curso = Uri.parse("http://editorial.example/webinars");
        Intent intent_curso = new Intent(Intent.ACTION_VIEW, url_curso);
        startActivity(intent_curso);
    }

    public void openBlog(){
        Uri url_blog = Uri.parse("http://editorial.example/infocus");
        Intent intent_blog = new Intent(Intent.ACTION_VIEW, url_blog);
        startActivity(intent_blog);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called before the view is created: onCreateView and onStart read recurso, and
     * onCreateView reads nivel.
     */
    public void setRecurso(String recurso) {
        this.recurso = recurso;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Only passed on to ComponentesDialog.
     */
    public void setColor_c(int color_c) {
        this.color_c = color_c;
    }

    //Funcion para agregar la lista de autores
    private void loadItems(){
        //Autores
        AutoreslistFragment fragment = new AutoreslistFragment();
        fragment.setAdapter(autoresAdapter);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_list_autores, fragment, AutoreslistFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Three cases: no authors yet means a new request; authors plus a stored response means
        // replaying onResponse on the new views; authors restored from a bundle without a response
        // means rebuilding only the author list.
        if(firstTime || autorList == null) {

            if (autorList == null) {
                // The resource id is appended to the path as "/resource=" followed by recurso,
                // with no query parameters in the map.
                makeGetHttpRequest(urlServer + "/api/natgeo/v1/resource/detail" + "/resource=" + recurso, new HashMap<String, String>());
            } else if (respuesta != null) {
                //Se vuelve a llenar la vista con la respuesta ya recibida
                onResponse(respuesta);
            } else {
                autoresAdapter = new AutoresAdapter(autorList, getActivity());
                loadItems();
            }
        }
        // Cleared so that later onStart calls, such as returning from the browser, do not refill
        // the view.
        firstTime = false;

    }

    @Override
    public void onResponse(Map<String, Object> result) {

        //Esto evita crashes cuando el fragment aún no está agregado a la vista
        if(getActivity() != null){
            respuesta = result;
            //Instanciar la lista de autores
            autorList = new LinkedList<Autor>();

            //Instanciar la lista de perks
            perkList = new LinkedList<Perk>();

            // Every field read below must be present: a missing key makes toString or the loop
            // throw.
            Map<String, Object> response = (Map<String, Object>) result.get("response");

            //Obtener la descripción, titulo y website
            String description_str = response.get("resource_description").toString();
            String titulo_str = response.get("resource_title").toString();
            site = response.get("resource_website_name").toString();

            //Obtener las portadas
            List<Map<String, Object>> portadas = (List<Map<String,Object>>)response.get("resource_items");

            for(Map<String,Object> object_1: portadas){

                object_1.get("item_name").toString();
                String url = object_1.get("item_image").toString();
                // Relative image paths become absolute by prefixing urlServer; the URLs are
                // appended to portadasImages, which the carousel adapter reads.
                String urlOrigen = urlServer + url;
                portadasImages.add(urlOrigen);
            }

            //Obtener Autores si es que tiene
            List<Map<String,Object>> autores = (List<Map<String,Object>>)response.get("resource_authors");

            for(Map<String,Object> object: autores) {
                String name = object.get("author_name").toString();
                Autor autor = new Autor("1", name);
                autorList.add(autor);
            }

            Log.d("Tamaño autores", String.valueOf(autorList.size()));
            // With no authors both author containers are hidden; otherwise the author area is
            // sized to fit every row.
            if(autorList.size() == 0){
                frameAutores.setVisibility(View.GONE);
                linearAutores.setVisibility(View.GONE);
            }else{
                //Cambiar la altura del layout de las listas

                float factor = this.getResources().getDisplayMetrics().density;
                ViewGroup.LayoutParams layoutParams = linearAutores.getLayoutParams();
                //Convertir de dp a pixeles
                Log.d("Convertido ori", String.valueOf(factor));
                // 50 dp per author converted with the screen density; for density 2.0 and 3
                // authors, 2.0 * 50 * 3 = 300 pixels.
                int convert = (int) (factor * 50 * autorList.size());
                Log.d("Convertido", String.valueOf(convert));
                layoutParams.height = convert;
                Log.d("Tamaño", String.valueOf(layoutParams.height));
                linearAutores.setLayoutParams(layoutParams);
            }

            //Obtener Perks si es que tiene
            List<Map<String,Object>> perks = (List<Map<String,Object>>)response.get("resource_perks");

            //Agregar los perks que si tiene
            for(Map<String,Object> object: perks){
                String name_perk = object.get("perk_name").toString();
                String image_perk = urlServer + object.get("perk_image").toString();

                Perk perk = new Perk("1", name_perk, image_perk);
                perkList.add(perk);
            }

            //Obtener los componentes
            ArrayList<String> studentsList = new ArrayList<String>();
            ArrayList<String> instructorList = new ArrayList<String>();

            //Obtener componentes
            List<Map<String,Object>> components = (List<Map<String,Object>>)response.get("resource_components");

            //Agregar los componentes que si tiene
            //Ordenarlos por tipo
            for(Map<String,Object> object: components){

                //Obtener nombre y tipo
                String name_comp = object.get("component_name").toString();
                String type_comp = object.get("component_type").toString();

                // Only the exact type "Students" counts as student; any other type goes to the
                // instructor group.
                if(type_comp.contentEquals("Students")){
                    //Agregar al array de alumnos
                    studentsList.add(name_comp);

                }else{
                    //Agregar al array de profesores
                    instructorList.add(name_comp);
                }

            }

            //Si almenos tiene 1 elemento en el array de students se agrega el header y posteriormente los componentes
            if(studentsList.size() > 0){
                componentesName.add("For Students");
                componentesTipo.add(1);

                //Añadir los componentes por tipo de estudiante
                for(int i = 0; i < studentsList.size(); i++){
                    componentesName.add(studentsList.get(i));
                    componentesTipo.add(0);
                }
            }

            //Si almenos tiene 1 elemento en el array de instructores se agrega el header y posteriormente los componentes
            if(instructorList.size() > 0){
                componentesName.add("For Instructors");
                componentesTipo.add(1);

                //Añadir los componentes por tipo de profesor
                for(int i = 0; i < instructorList.size(); i++){
                    componentesName.add(instructorList.get(i));
                    componentesTipo.add(0);
                }
            }


            //Setear todos los datos

            //Setear los adaptadores de los recyclerviews
            recyclerView_Adapter = new PerksAdapter(getActivity(), perkList, color);
            recyclerView.setAdapter(recyclerView_Adapter);

            //Setear titulo
            titulo.setText(titulo_str);
            //Setear descripcion
            if(description_str.isEmpty()){
                frameDescripcion.setVisibility(View.GONE);
                frameDescripcion2.setVisibility(View.GONE);
                separador.setVisibility(View.GONE);
            }else{
                descripcion.setText(description_str);
            }

            //necesito revisar los componentes si tiene alguno o no
            if(componentesName.size() > 0){
                boton_componentes.setVisibility(View.VISIBLE);
            }else{
                boton_componentes.setVisibility(View.GONE);
            }


            //Agregar el icono de global sólo si tiene un link
            if(site.isEmpty()){
                boton_website.setVisibility(View.GONE);
            }else{
                boton_website.setVisibility(View.VISIBLE);
                //agregar el https a los links que vienen sin él
                Log.d("Recurso", recurso);
                if(recurso.contains("72") || recurso.contains("73")){
                    Log.d("liks de bac", site);
                }else{
                    site = "https://" + site;
                }
                Log.d("Link que queda", site);
            }

            //Notificar al adapter el cambio
            adapter2.notifyDataSetChanged();

            // Only on the first response after a view is created; replaying onResponse after a
            // stored response also runs this once per new view.
            if(firtsTime2) {
                pager.setOffscreenPageLimit(5);
                pager.setCurrentItem(1);
                firtsTime2 = false;
            }

            //Agregar la información al recyclerview de autores

            autoresAdapter = new AutoresAdapter(autorList, getActivity());
            loadItems();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Guarda la lista de autores en el bundle
        if(autorList != null){
            // Stored as Serializable and read back in onCreateView.
            outState.putSerializable("autorList", autorList);
        }

        if(perkList != null){
            outState.putSerializable("perkList", perkList);
        }
    }


    /**
     * Serves one PortadaItemFragment per cover URL in portadasImages and, as the pager's listener,
     * rescales the current and next pages while scrolling. It finds those pages by the tag
     * FragmentPagerAdapter gives each fragment it adds.
     */
    public class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fragmentManager;
        /**
         * Set in getItem just before the new page is built, then passed to it as its starting
         * size.
         */
        private float scale;
        public static final float BIG_SCALE = 1.0f;
        public static final float SMALL_SCALE = 0.6f;
        /**
         * 1.0 - 0.6 = 0.4, the range the scroll interpolation covers.
         */
        public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

        public CarouselPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }


        @Override
        public Fragment getItem(int position) {
            try {
                // make the initially selected page bigger than others
                if (position == 1)
                    scale = BIG_SCALE;
                else
                    scale = SMALL_SCALE;

                // getCount returns the list size, so position is already in range and the modulo
                // leaves it unchanged.
                position = position % portadasImages.size();

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Obtener la url que toca
            return PortadaItemFragment.newInstance(getActivity().getApplicationContext(),
                    scale, portadasImages.get(position));
        }

        @Override
        public int getCount() {
            return portadasImages.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Sizes are interpolated by the scroll fraction; at offset 0.25 the current page is
            // 1.0 - 0.4 * 0.25 = 0.9 and the next is 0.6 + 0.4 * 0.25 = 0.7.
            if (positionOffset >= 0f && positionOffset <= 1f) {

                // getRootView throws when a page fragment or its view is not there, as past the
                // last page; such errors are caught and only logged.
                try {
                    PortadasCarouselLinearLayout cur = getRootView(position);
                    PortadasCarouselLinearLayout next = getRootView(position + 1);

                    cur.setScaleBoth(BIG_SCALE - DIFF_SCALE * positionOffset);
                    next.setScaleBoth(SMALL_SCALE + DIFF_SCALE * positionOffset);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        private PortadasCarouselLinearLayout getRootView(int position)
        {
            // Looks up the page fragment by its adapter tag and takes the root_container of its
            // view, which must be a PortadasCarouselLinearLayout.
            return (PortadasCarouselLinearLayout)fragmentManager.findFragmentByTag(this.getFragmentTag(position))
                    .getView().findViewById(R.id.root_container);
        }

        private String getFragmentTag(int position)
        {
            // Rebuilds the "android:switcher:" tag that FragmentPagerAdapter gives the fragment it
            // adds for a page, from the pager id and position.
            return "android:switcher:" + pager.getId() + ":" + position;
        }
    }

}
