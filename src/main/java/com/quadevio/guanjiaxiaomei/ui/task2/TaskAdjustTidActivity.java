/*
 * Lets the user pick one repair item from a JSON list handed over by the caller, and returns that
 * item's code and title as the activity result. The intent supplies pid, the current tid and
 * tname, and the raw JSON. init picks the "indoor" array when pid is 100 and "outdoor" otherwise,
 * then binds it through CommonAdapter, marking the row whose "code" equals tid. Tapping a row
 * moves the "check" flag, stores the new tid and tname, returns them with result code 9 and
 * closes. State shared between binding and taps is select together with each JSON object's "check"
 * flag.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.AdapterInterface;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskAdjustTidActivity extends BaseProgressActivity {

    private ListView list;
    private Button btn_sure;

    private JSONArray data;
    private CommonAdapter madapter;

    private int tid;
    private String tname;
    private int pid;
    /**
     * Index of the checked row, or -1 when none is checked; it is set while rows are bound (tid
     * match) and when a row is tapped.
     */
    private int select = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_listview);
        StatusBarUtils.setStatusBar(this);
        this.setTitle("修改具体问题");
        Intent i = this.getIntent();
        pid = i.getIntExtra("pid", 0);
        // Defaults to 0, and 0 means nothing is preselected, because the matching step in convert
        // runs only when tid > 0.
        tid = i.getIntExtra("tid", 0);
        tname = i.getStringExtra("tname");
        String get_response = i.getStringExtra("data");
        this.setLeftBack();
        this.list = (ListView) this.findViewById(R.id.pts_list);
        this.btn_sure = (Button) this.findViewById(R.id.btn_sure);
        this.init(get_response);
    }

    private void init(String response) {
        // On a missing, empty or literal "[]" response no adapter or button listener is installed,
        // so the list stays empty and the confirm button does nothing.
        if (StringUtils.isEmpty(response) || "[]".equals(response)) {
            T.showShort("没有相关问题");
            dismiss();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Any pid other than 100, including the default 0, reads the "outdoor" array;
            // optJSONArray yields null when the key is absent or not an array.
            if (pid == 100) {
                data = json.optJSONArray("indoor");
            } else {
                data = json.optJSONArray("outdoor");
            }
            madapter = new CommonAdapter(this, data, R.layout.item_worker_arr, new AdapterInterface() {

                @Override
                public void convert(ViewCommonHolder helper, JSONObject one, int position) {
                    try {
                        String avtar = one.optString("icon");
                        ImageView head = helper.getImageView(R.id.iv_head);
                        GUtils.get().loadImage(TaskAdjustTidActivity.this, avtar, R.drawable.iv_head, head);
                        helper.setText(R.id.tv_name, one.optString("title"));
                        helper.setText(R.id.tv_job, one.optString("note"));
                        ImageView checkBox = helper.getImageView(R.id.checkbox);
                        // Preselection happens while rows are bound: "check" is written into the
                        // JSON object so later redraws keep it, and select records the row so a
                        // tap can clear it. Example: tid 7 and row 2 has code 7, so row 2 shows
                        // the checkbox and select becomes 2.
                        if (tid > 0) {
                            int temp_tid = one.optInt("code");
                            if (temp_tid == tid) {
                                one.put("check", true);
                                select = position;
                            }
                        }
                        if (one.optBoolean("check")) {
                            checkBox.setVisibility(View.VISIBLE);
                        } else {
                            checkBox.setVisibility(View.GONE);
                        }
                        // The first row hides its divider, and every other row shows it.
                        if (position == 0) {
                            helper.setViewGone(R.id.line);
                        } else {
                            helper.setViewVisible(R.id.line);
                        }
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                }
            }) {
                @Override
                public void convert(ViewCommonHolder helper, JSONObject one) {
                }
            };

            list.setAdapter(madapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        JSONObject one = (JSONObject) data.opt(position);
                        // Clearing the old flag first keeps at most one row checked after a tap.
                        if (select != -1) {
                            ((JSONObject) data.opt(select)).put("check", false);
                        }
                        one.put("check", true);
                        select = position;
                        madapter.notifyDataSetChanged();
                        // tid must change to the tapped code, since binding re-checks any row
                        // whose code equals tid and would otherwise mark the old row again.
                        tid = one.optInt("code");
                        tname = one.optString("title");
                        Intent intent = new Intent();
                        intent.putExtra("tid", tid);
                        intent.putExtra("tname", tname);
                        // The caller reads the "tid" and "tname" extras under result code 9.
                        setResult(9, intent);
                        finishAnim();
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a tap this returns the tid and tname that came in through the
                    // intent, unchanged.
                    Intent intent = new Intent();
                    intent.putExtra("tid", tid);
                    intent.putExtra("tname", tname);
                    setResult(9, intent);
                    startAnim();
                    finish();
                }
            });
            dismiss();
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, both keyed by getLocalClassName().
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
