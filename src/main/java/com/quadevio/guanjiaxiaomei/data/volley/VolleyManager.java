/*
 * Static helpers that queue Volley string requests on one lazily created RequestQueue. A GET gets
 * the base parameters appended to its URL by StringUtils. A POST sends them in the form body,
 * merged with the caller's map. Results go to the listeners the VolleyInterface supplies. Each
 * request carries the caller's tag, so requests can later be matched by that tag.
 */
package com.quadevio.guanjiaxiaomei.data.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley GET/POST over one request queue; every request carries the public parameters
 * (StringUtils.getPublicRequestParams) and the caller's tag.
 */
public class VolleyManager {
    private static RequestQueue mQueue;

    /**
     * synchronized so two threads asking at once cannot each build a queue; the first caller
     * creates it and every later call reuses it.
     */
    public static synchronized RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(App.getApp());
        }
        return mQueue;
    }

    public static void RequestGet(String url, String tag, VolleyInterface vif) {
        // Only GET puts parameters in the URL; RequestPost leaves the URL as given.
        String fullUrl = StringUtils.appendBaseParamsForGet(url);
        L.e("request_url", fullUrl);
        StringRequest request = new StringRequest(Request.Method.GET, fullUrl, vif.getListener(), vif.getErrorListener());
        request.setTag(tag);
        getQueue().add(request);
    }

    public static void RequestPost(String url, String tag, final Map<String, String> params, VolleyInterface vif) {
        L.e("request_url", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, vif.getListener(), vif.getErrorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Copies the public parameters into a new map, then caller entries overwrite on
                // equal keys: public {a=1} plus caller {a=2, b=null} gives {a=2, b=""}.
                Map<String, String> all = new HashMap<>(StringUtils.getPublicRequestParams());
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Volley's form encoder throws on null values
                        all.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                }
                return all;
            }
        };
        request.setTag(tag);
        getQueue().add(request);
    }
}
