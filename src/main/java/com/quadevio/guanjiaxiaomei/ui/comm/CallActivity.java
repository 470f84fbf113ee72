/*
 * Lists frequently used phone numbers fetched from the server and keeps the last good list in an
 * ACache store. parseJson is the one path for both fresh and cached data: it builds the adapter
 * and writes the string it parsed back under "call_json". The cached list is shown instead when
 * the request fails or the success body throws. Tapping a row opens a DialogCall with that entry's
 * content and mobile fields.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用电话
 */
public class CallActivity extends BaseProgressActivity {

	private ListView list;
	private ACache mCache;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		setTitle("常用电话");

		list = (ListView) findViewById(R.id.pts_list);

		StatusBarUtils.setStatusBar(this);
		setLeftBack();

		// The cache is named "call_info" plus StringUtils.getCacheName(), so entries are kept
		// apart for each value that call returns.
		mCache = ACache.get(this, "call_info" + StringUtils.getCacheName());
		VolleyManager.RequestGet(StringUtils.url("home/contactOfZone.do?"),
				"get_zone_info", new VolleyInterface(this,true) {
					@Override
					public void onMySuccess(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							if (StringUtils.isResponseOK(obj.optString("code"))) {
								// "data" is read as a string; parseJson then requires it to be
								// JSON array text.
								String json = obj.optString("data");
								parseJson(json);
							} else {
								// A non-OK code only shows "msg"; the cached list is not loaded in
								// this case.
								T.showShort(obj.optString("msg"));
							}
						} catch (Exception e) {
							// Falls back to the last stored list when the reply cannot be parsed
							// or handled.
							parseJson(mCache.getAsString("call_json"));
							L.e(e.getMessage());
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						parseJson(mCache.getAsString("call_json"));
						L.e(error.getMessage());
					}
				});
	}

	/**
	 * Null or empty input does nothing. Text that is not a JSON array is logged and leaves the
	 * list unchanged. Because the cache is written only after the array parses, a bad reply never
	 * overwrites a good cached copy.
	 */
	private void parseJson(String json) {
		try {
			if (!StringUtils.isEmpty(json)) {
				final JSONArray arr = new JSONArray(json);
				// Storing the same cached string again on the fallback path leaves the cache
				// unchanged.
				mCache.put("call_json", json);
				CommonAdapter madapter = new CommonAdapter(
						CallActivity.this, arr, R.layout.item_call) {
					@Override
					public void convert(ViewCommonHolder helper, final JSONObject one) {
						// Rows show "title" and "mobile", while the tap dialog uses "content" and
						// "mobile".
						helper.setText(R.id.tv_title, one.optString("title"));
						helper.setText(R.id.tv_call, one.optString("mobile"));
					}
				};
				list.setAdapter(madapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// arr is captured here, so a tap reads the same array the adapter is
							// showing.
							JSONObject one = arr.getJSONObject(position);
							new DialogCall(CallActivity.this, one.optString("content"),
									one.optString("mobile")).show();
						} catch (Exception e) {
							L.e(e.toString());
						}
					}
				});
			}
		} catch (JSONException e) {
			// A parse failure only logs; no fallback is tried from inside parseJson.
			L.e(e.getMessage());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(CallActivity.this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(CallActivity.this, getLocalClassName());
	}

}
