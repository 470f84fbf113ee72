/*
 * Shows an about page for one of three app variants, chosen by the int extra "type". Type 1 is the
 * default; 2 selects the second variant, and any other value selects the third. For type 1 the
 * version label is built locally from AppConfig. For the other types it comes from the server's
 * "nameXVersion" field. The Android and iOS download images named in the server reply are loaded
 * into their views, and tapping either one passes its URL to BrowseUtil.imageBrower.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import org.json.JSONObject;

public class AboutActivity extends BaseProgressActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		StatusBarUtils.setStatusBar(this);
		// With no extra the type is 1. Any value other than 1 or 2 is treated as the third variant
		// for the logo, the text and the query code alike.
		final int type = getIntent().getIntExtra("type", 1);
		setLeftBack();

		ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
		final TextView tv_about = (TextView) findViewById(R.id.tv_about);
		if (type == 1) {
			try {
				// The version is read only for type 1; a failure is logged and the label keeps its
				// layout text.
				tv_about.setText("管家小美v" + AppConfig.getInstance().getVersionName());
			} catch (Exception e) {
				L.e(e.getMessage());
			}
		}
		if (type != 1) {
			iv_logo.setImageResource(type == 2 ? R.drawable.logo_tianluo : R.drawable.logo_youju);
		}
		TextView mAboutText = (TextView) findViewById(R.id.tv_about_text);
		// The variant's name is prefixed to the shared about_text string resource.
		mAboutText.setText(new StringBuilder(type == 1 ? "管家小美" : type == 2 ? "爱家小美" : "到家小美")
				.append(getString(R.string.about_text)).toString());

		final ImageView mAndroid = (ImageView) findViewById(R.id.iv_android_code);
		final ImageView mIOSCode = (ImageView) findViewById(R.id.iv_ios_code);

		String url = "home/appPublishInfo.do?type=";
		// Example: type 2 gives "home/appPublishInfo.do?type=AJ", and type 5 falls through to
		// "DJ".
		url += (type == 1 ? "GJ" : (type == 2 ? "AJ" : "DJ"));
		VolleyManager.RequestGet(StringUtils.url(url), "get_download_code", new VolleyInterface(this) {
				@Override
				public void onMySuccess(String result) {
					try {
						JSONObject obj = new JSONObject(result);
						if (StringUtils.isResponseOK(obj.optString("code"))) {
							// optJSONObject returns null when "data" is missing. The
							// NullPointerException that follows is caught below and only logged.
							JSONObject data = obj.optJSONObject("data");
							if (type != 1) {
								tv_about.setText(data.optString("nameXVersion"));
							}

							// Kept final so the click listeners open the same URLs that were
							// loaded.
							final String androidImg = data.optString("androidImg");
							final String ios = data.optString("iosImg");
							GUtils.get().loadImage(AboutActivity.this, androidImg, R.drawable.iv_reading, mAndroid);
							GUtils.get().loadImage(AboutActivity.this, ios, R.drawable.iv_reading, mIOSCode);
							mAndroid.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									BrowseUtil.imageBrower(AboutActivity.this, androidImg);
								}
							});

							mIOSCode.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									BrowseUtil.imageBrower(AboutActivity.this, ios);
								}
							});
						} else {
							T.showShort(obj.optString("msg"));
						}
					} catch (Exception e) {
						L.e(e.getMessage());
					}
				}

				@Override
				public void onMyError(VolleyError error) {
					// A network failure is only logged; the image views keep what the layout gives
					// them.
					L.e(error.getMessage());
				}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(AboutActivity.this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(AboutActivity.this, getLocalClassName());
	}
}
