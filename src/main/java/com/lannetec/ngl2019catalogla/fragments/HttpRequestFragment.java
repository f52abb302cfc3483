/*
 * Base class for screens that load JSON over HTTP with Volley. Each make*Request method queues a
 * StringRequest and shows a loading state. On success it parses the body with Gson into a map and
 * passes it to one hook (onResponse, onResponseAux, onResponseAux3 or onResponseWithTag), which
 * subclasses override. The queue is created in onStart and stopped in onStop, so requests work
 * only between the two, and a subclass's onStart must call super before sending any. Failures show
 * an alert, except in the FrameLayout variant, which only restores its views.
 */
package com.lannetec.ngl2019catalogla.fragments;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lannetec.ngl2019catalogla.R;
import com.lannetec.ngl2019catalogla.misc.UtilFunctions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

abstract public class HttpRequestFragment extends Fragment {
    private static int requestId = 1;
    /**
     * Null until the first onStart; each onStart replaces it with a new queue.
     */
    private RequestQueue queue = null;

    /**
     * The hooks do nothing by default, so a subclass overrides only the ones its requests use.
     */
    public void onResponse(Map<String, Object> response) {

    }

    public void onResponseAux(Map<String, Object> response) {

    }
    public void onResponseAux3(Map<String, Object> response) {

    }
    public void onResponseWithTag(Map<String, Object> response, int tag) {


    }

    /**
     * Both lookups are optional, so a layout without these ids is left as it is, and a response
     * that arrives when there is no view does nothing here.
     */
    public void showView() {
        View view = getView();
        if (view != null) {
            View series_recycler_view = getView().findViewById(R.id.series_recycler_view);
            if (series_recycler_view != null) {
                series_recycler_view.setVisibility(View.VISIBLE);
            }
            View progress_wheel = getView().findViewById(R.id.progress_wheel);
            if (progress_wheel != null) {
                progress_wheel.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Needs an attached activity for its context; make*Request calls use this queue until
        // onStop stops it.
        queue = Volley.newRequestQueue(getActivity());
    }
    /**
     * The reverse of showView, called as soon as a request is queued.
     */
    public void showLoading() {
        View view = getView();
        if (view != null) {
            View series_recycler_view = getView().findViewById(R.id.series_recycler_view);
            if (series_recycler_view != null) {
                series_recycler_view.setVisibility(View.INVISIBLE);
            }
            View progress_wheel = getView().findViewById(R.id.progress_wheel);
            if (progress_wheel != null) {
                progress_wheel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses a loading state kept inside the given FrameLayout and passes the int tag to
     * onResponseWithTag, so one subclass can tell several POST answers apart.
     */
    public void makePostHttpRequest(String url, final int tag, final Map<String, String> params, FrameLayout frameLayout) {


        // first child holds the content, second child the progress indicator
        final View frameLayout_content = frameLayout.getChildAt(0);
        // The layout needs at least two children: getChildAt returns null for a missing one, and
        // the first setVisibility call would then throw.
        final View frameLayout_progress = frameLayout.getChildAt(1);


        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE", response);
                        frameLayout_content.setVisibility(View.VISIBLE);
                        frameLayout_progress.setVisibility(View.INVISIBLE);

                        Gson gson = new Gson();
                        // Gson fills a HashMap with nested objects as maps, arrays as lists and
                        // every number as Double, which is why callers cast ids through Double.
                        Map<String, Object> response_map = gson.fromJson(response, (new HashMap<String, Object>()).getClass());

                        onResponseWithTag(response_map, tag);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        frameLayout_content.setVisibility(View.VISIBLE);
                        frameLayout_progress.setVisibility(View.INVISIBLE);
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // The int tag is boxed to an Integer, so onStop's cancelAll("request") does not match it;
        // queue.stop there still halts the queue.
        postRequest.setTag(tag);
        // Gives a 50 second timeout and one retry before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off, so every call reaches the server.
        postRequest.setShouldCache(false);
        queue.add(postRequest);
        frameLayout_content.setVisibility(View.INVISIBLE);
        frameLayout_progress.setVisibility(View.VISIBLE);
    }

    /**
     * Sends form params through getParams, uses the shared loading views and passes the parsed
     * body to onResponse.
     */
    public void makePostHttpRequest(String url, final Map<String, String> params) {


        final StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showView();

                        Log.d("RESPONSE", response);

                        Gson gson = new Gson();
                        Map<String, Object> response_map = gson.fromJson(response, (new HashMap<String, Object>()).getClass());
                        // The qualified call runs the fragment's hook rather than this listener's
                        // own onResponse.
                        HttpRequestFragment.this.onResponse(response_map);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a timeout or an error status, shows the same
                        // alert, and dismissing it brings the content back.
                        UtilFunctions.showAlert(getActivity(), "Error", "Sin conexi\u00f3n a internet", "Aceptar", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showView();
                            }
                        });
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        postRequest.setTag("request");
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
        showLoading();

    }

    /**
     * Example: url ".../category/" with {"q":"a"} becomes ".../category/?q=a", while an empty map
     * adds no query; the parsed body goes to onResponse.
     */
    public void makeGetHttpRequest(String url, final Map<String, String> params) {

        final StringRequest getRequest = new StringRequest(Request.Method.GET, urlConParams(url, params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showView();
                        Log.d("RESPUESTA:", response);
                        Gson gson = new Gson();
                        Map<String, Object> response_map = gson.fromJson(response, (new HashMap<String, Object>()).getClass());
                        HttpRequestFragment.this.onResponse(response_map);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilFunctions.showAlert(getActivity(), "Error", "Sin conexi\u00f3n a internet", "Aceptar", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showView();
                            }
                        });

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        queue.add(getRequest);
        getRequest.setTag("request");
        showLoading();

    }

    // Volley no manda getParams en un GET: van en la url
    private static String urlConParams(String url, Map<String, String> params) {
        // appendQueryParameter encodes each key and value and adds them after any query url
        // already has.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Cancels pending requests tagged "request" so their listeners do not run after the fragment
     * stops, then stops the queue's threads; the next onStart makes a new queue.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (queue != null) {
            queue.cancelAll("request");
            queue.stop();
        }
    }

    /**
     * Same GET as makeGetHttpRequest, but the parsed body goes to onResponseAux, so a subclass can
     * run two GETs at once and tell their answers apart.
     */
    public void makeGetHttpRequestAux(String url, final Map<String, String> params) {


        final StringRequest getRequest = new StringRequest(Request.Method.GET, urlConParams(url, params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showView();
                        Log.d("RESPUESTA:", response);
                        Gson gson = new Gson();
                        Map<String, Object> response_map = gson.fromJson(response, (new HashMap<String, Object>()).getClass());
                        HttpRequestFragment.this.onResponseAux(response_map);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilFunctions.showAlert(getActivity(), "Error", "Sin conexi\u00f3n a internet", "Aceptar", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showView();
                            }
                        });

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        queue.add(getRequest);
        getRequest.setTag("request");
        showLoading();

    }

    /**
     * A third variant of the same GET, answered in onResponseAux3.
     */
    public void makeGetHttpRequestAux3(String url, final Map<String, String> params) {


        final StringRequest getRequest = new StringRequest(Request.Method.GET, urlConParams(url, params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showView();
                        Log.d("RESPUESTA:", response);
                        Gson gson = new Gson();
                        Map<String, Object> response_map = gson.fromJson(response, (new HashMap<String, Object>()).getClass());
                        HttpRequestFragment.this.onResponseAux3(response_map);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilFunctions.showAlert(getActivity(), "Error", "Sin conexi\u00f3n a internet", "Aceptar", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showView();
                            }
                        });

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        queue.add(getRequest);
        getRequest.setTag("request");
        showLoading();

    }


}
