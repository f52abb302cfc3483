/*
 * Builds one carousel page that shows a single image loaded from the string passed in. newInstance
 * stores a scale factor and that string in the fragment's arguments. onCreateView reads them back,
 * starts a Picasso load into the page's ImageView with a placeholder, and then applies the scale
 * to the root container. The page must be created through newInstance, because onCreateView reads
 * the arguments without checking for null.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.PortadasCarouselLinearLayout;
import com.squareup.picasso.Picasso;

public class PortadaItemFragment extends Fragment {

        /**
         * Argument keys written by newInstance and read in onCreateView, so both must use the same
         * constants.
         */
        private static final String SCALE = "scale";
        private static final String DATA = "data";
        private String data;

        public static Fragment newInstance(Context context, float scale, String data) {
            Bundle bundle = new Bundle();
            bundle.putFloat(SCALE, scale);
            bundle.putString(DATA, data);

            // Fragment.instantiate creates the fragment through its no-argument constructor and
            // attaches the bundle as arguments, so scale and data are still there when the system
            // recreates the fragment.
            return Fragment.instantiate(context, PortadaItemFragment.class.getName(), bundle);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no parent container the fragment produces no view, and none of the arguments
            // are read.
            if(container == null){
                return null;
            }

            // getFloat returns 0f when the key is missing.
            float scale = getArguments().getFloat(SCALE);
            data = getArguments().getString(DATA);

            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_portada_item, container, false);
            PortadasCarouselLinearLayout root = (PortadasCarouselLinearLayout) linearLayout.findViewById(R.id.root_container);
            ImageView pagerImg = (ImageView) linearLayout.findViewById(R.id.pagerImg);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            boolean mIsTablet = getResources().getBoolean(R.bool.isTablet);

                // Picasso shows the placeholder until the download finishes and reports load
                // failures asynchronously. The catch only sees exceptions thrown while the request
                // is being built; these are printed, and the page is returned without an image.
                try {
                    Picasso
                            .with(getActivity())
                            .load(data)
                            .placeholder(R.drawable.banner_placeholder)
                            .into(pagerImg);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            // The scale is applied after the image request is queued, so the returned view already
            // carries the page's scale.
            root.setScaleBoth(scale);

            return linearLayout;
        }
    }
