/*
 * Asks the server to start sampling for a user in a zone through a Volley POST and passes the
 * answer to a SampFirstView. The JSON reply's code is checked with StringUtils.isResponseOK. On
 * success its data field goes to startSampling as an int; otherwise its msg goes to showError.
 * onDestroy drops the view, so replies that arrive later are ignored. Transport errors and
 * unparseable bodies are only logged.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampFirstView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SamplingFirstPresenter implements IPresenter {
    private SampFirstView mSampView;

    public SamplingFirstPresenter(SampFirstView View) {
        this.mSampView = View;
    }

    public void startSampling(Context context, int userId, int zoneId) {
        // Sized for the two form fields sent.
        Map<String, String> parmes = new HashMap<>(2);
        parmes.put("userId", String.valueOf(userId));
        parmes.put("zoneId", String.valueOf(zoneId));
        VolleyManager.RequestPost(StringUtils.url("sampling/startSampling.do"), "start_sampling", parmes, new VolleyInterface(context) {
            @Override
            public void onMySuccess(String result) {
                // the view is released in onDestroy
                if (mSampView == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.optString("code");
                    if (StringUtils.isResponseOK(code)) {
                        // optInt gives 0 when data is missing or not numeric, and the view
                        // receives that 0 as the result.
                        int isStart = obj.optInt("data");
                        mSampView.startSampling(isStart);
                    } else {
                        String msg = obj.optString("msg");
                        mSampView.showError("error", msg);
                    }
                } catch (JSONException e) {
                    // A malformed body is logged only, so the view gets neither startSampling nor
                    // showError.
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network failures never reach the view, so any loading state it shows stays as it
                // is.
                L.e(error.toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        mSampView = null;
    }
}
