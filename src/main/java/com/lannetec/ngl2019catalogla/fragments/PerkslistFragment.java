/*
 * Builds a fragment from arguments: newInstance stores a scale and a data string in its bundle,
 * and onCreateView reads the data back and inflates the perks layout.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lannetec.ngl2019catalogla.R;

public class PerkslistFragment extends Fragment{

private static final String SCALE = "scale";
private static final String DATA = "data";

private String data;

public static Fragment newInstance(Context context, float scale, String data) {
        Bundle bundle = new Bundle();
        bundle.putFloat(SCALE, scale);
        bundle.putString(DATA, data);
        // Fragment.instantiate creates the fragment through the no-argument constructor with the
        // bundle as its arguments, the same way the system rebuilds it after a restore, so the
        // values survive.
        return Fragment.instantiate(context, PerkslistFragment.class.getName(), bundle);
        }

@Override
public void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
        return null;
        }
        data = getArguments().getString(DATA);

        LinearLayout perks_list = (LinearLayout) inflater.inflate(R.layout.fragment_perks_list_, container, false);

        ImageView perks_cover = (ImageView) perks_list.findViewById(R.id.perks_portada);


        return perks_list;

        }

        }
