/*
 * Lets the user type a new common phrase and posts it to the server, closing the screen on
 * success. The unsent draft survives the activity being destroyed through the static edit_str.
 * onDestroy copies the text box into it while save_edit is true, and onCreate puts it back. A
 * successful submit clears edit_str and sets save_edit to false, so the sent text is not kept as a
 * draft. The submit button is disabled for the duration of the request and re-enabled on every
 * outcome.
 */
package com.quadevio.guanjiaxiaomei.ui.chat;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.Map;

import org.json.JSONObject;

public class ChatUseAddActivity extends BaseProgressActivity {

	private EditText description;

	private Button btn;
	/**
	 * Draft text shared by every instance of this screen. Being static, it lasts as long as the
	 * process does.
	 */
	public static String edit_str = "";
	/**
	 * When false, onDestroy does not save the draft. onCreate resets it to true, so each new visit
	 * keeps its own draft.
	 */
	public static boolean save_edit = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen uses the activity_plan_add layout.
		setContentView(R.layout.activity_plan_add);
		StatusBarUtils.setStatusBar(this);
		setTitle("添加常用语");
		setLeftBack();

		description = (EditText) findViewById(R.id.etx_desc);
		description.setHint("请编辑你的常用语");
		save_edit = true;
		description.setText(edit_str);

		findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏输入软件盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

		btn = (Button) findViewById(R.id.button);
		RippleUtil.init(btn);
	}

	//提交
	public void clickSubmit(View v) {
		// Text that StringUtils.isEmpty reports as empty only shows a toast; nothing is sent.
		String content = description.getText().toString();
		if (StringUtils.isEmpty(content)) {
			T.showShort("内容不能为空！");
		} else {
			Map<String, String> params = new ArrayMap<>();
			params.put("content", content);

			// Disabled to block repeated submits until a response or error arrives.
			btn.setClickable(false);
			VolleyManager.RequestPost(StringUtils.url("consulting/submitUserCommonPhrase.do"),
					"plan_add", params, new VolleyInterface(this) {
						@Override
						public void onMySuccess(String result) {
							try {
								JSONObject obj = new JSONObject(result);
								if (StringUtils.isResponseOK(obj.optString("code"))) {
									btn.setClickable(true);
									// Turning save_edit off before finishing stops onDestroy from
									// writing the submitted text back into edit_str.
									save_edit = false;
									edit_str = "";
									finishAnim();
								} else {
									btn.setClickable(true);
									T.showShort(obj.optString("msg"));
								}
							} catch (Exception e) {
								btn.setClickable(true);
								L.e(e.getMessage());
							}
						}

						@Override
						public void onMyError(VolleyError error) {
							btn.setClickable(true);
							// A network error is only logged; the user sees no message, and the
							// text stays in the box.
							L.e(error.getMessage());
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMUtils.onPause(ChatUseAddActivity.this, getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(ChatUseAddActivity.this, getLocalClassName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps the unsent text so the next opening of this screen shows it again.
		if (save_edit) {
			edit_str = description.getText().toString();
		}
	}
}
