/*
 * Runs a filter screen for meter reading results. It fills an "abnormal only" switch and a
 * meter-name field from the JSON map in the "search_params" extra. On confirm it returns the
 * chosen values as a JSON map in "filter_params" with RESULT_OK. Reset clears both inputs, posts a
 * reset event on RxBus and sets hasReset, so the abnormal flag is returned empty instead of "0" or
 * "1". Tapping the translucent area closes the screen without setting a result.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.util.HashMap;

/**
 * 已读抄表(或者待抄表)结果筛选页面
 */

public class MeterResultFilterActivity extends BaseProgressActivity {
	
	@BindView(R.id.sb_has_read_meter_unusual)
	SwitchButton sbHasMeterUnusual;
	@BindView(R.id.et_tab_name_search)
	ClearEditText etTabName;
	
	/**
	 * Set by Reset and never cleared in this class. After a reset, later switch changes are not
	 * sent back.
	 */
	private boolean hasReset;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_result_filter);
		ButterKnife.bind(this);
		StatusBarUtils.setStatusBar(this);
		hasReset = false;
		setLeftBack();
		initViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("search_title");
		setTitle(title);
		String jsonParam = intent.getStringExtra("search_params");
		// A null or empty extra leaves both inputs at their layout defaults.
		if (StringUtils.isNotEmpty(jsonParam)) {
			HashMap<String, String> params = GsonUtils.parse(jsonParam,
					new TypeToken<HashMap<String, String>>() {}.getType());
			if (params != null) {
				String tabName = params.get("energy_tab_name");
				// Only the exact value "1" turns the switch on. A missing key, "0" or "" leaves it
				// off.
				sbHasMeterUnusual.setChecked("1".equals(params.get("energy_has_unusual")));
				etTabName.setText(tabName);
			}
		}
		
		sbHasMeterUnusual.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				sbHasMeterUnusual.setChecked(isChecked);
			}
		});
	}
	
	@OnClick(R.id.btn_reset)
	public void clickReSet(View view) {
		// 重置事件
		RxBus.getDefault().postEvent("rx_bus_reset_meter_result_search_event");
		Utils.hideKeyBoard(this, view);
		sbHasMeterUnusual.setChecked(false);
		etTabName.setText("");
		hasReset = true;
	}
	
	@OnClick(R.id.btn_filter_success)
	public void clickFilterSuccess(View view) {
		String newTabName = etTabName.getText().toString().trim();
		// The initial capacity of 2 matches the two keys put below.
		HashMap<String, String> searchParams = new HashMap<>(2);
		searchParams.put("energy_tab_name", newTabName);
		// Example: with no reset and the switch on, the value is "1"; off, it is "0". After any
		// reset it is "", whatever the switch shows.
		searchParams.put("energy_has_unusual", hasReset ? "" :
				(sbHasMeterUnusual.isChecked() ? "1" : "0"));
		Intent resultData = new Intent();
		resultData.putExtra("filter_params", GsonUtils.toJson(searchParams));
		setResult(RESULT_OK, resultData);
		finishAnim();
	}
	
	@OnClick(R.id.v_translucent)
	public void clickTranslucent(View view) {
		// 透明区域点击事件
		Utils.hideKeyBoard(this, view);
		// No setResult is called, so the caller gets Android's default cancelled result.
		finishAnim();
	}
	
	@Override protected void onPause() {
		super.onPause();
		UMUtils.onPause(this, getLocalClassName());
	}
	
	@Override protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, getLocalClassName());
	}
}
