/*
 * Shows the user's saved common phrases from the server in a pull-to-refresh list. Tapping a
 * phrase hands it back to the calling screen, a long press deletes it after confirmation, and the
 * header button opens the add screen. init() sends the GET request and runs on every onResume and
 * on each pull-down, so the list reloads after returning from the add screen and after a delete.
 * Each successful load rebuilds the adapter and both item listeners over the shared data array.
 * The ILCEView callbacks showLoading, hideLoading and showError only manage the refresh header.
 */
package com.quadevio.guanjiaxiaomei.ui.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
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
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用语
 */
public class ChatUseActivity extends BaseProgressActivity implements ILCEView {

    private ListView list;
    private CommonAdapter madapter;
    /**
     * Latest "data" array from the server, replaced on each successful load. The click handlers
     * index it by list position, so it must stay in step with the adapter built from it.
     */
    private JSONArray data;
    private XRefreshView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_use);
        StatusBarUtils.setStatusBar(this);
        list = (ListView) findViewById(R.id.pts_list);
        mRefreshView = (XRefreshView) findViewById(R.id.rv_chat_use_refresh_view);

        // The title comes from the caller's "name" extra; getStringExtra returns null if the
        // caller did not supply it.
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        setLeftBack();

        //添加
        View right = findViewById(R.id.header_right);
        right.setVisibility(View.VISIBLE);
        // No result is awaited from the add screen, because onResume reloads the list when this
        // screen comes back to the foreground.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChatUseActivity.this, ChatUseAddActivity.class));
            }
        });

        //配置下拉刷新
        mRefreshView.setPullRefreshEnable(true);
        //配置不支持上拉加载
        mRefreshView.setPullLoadEnable(false);

        //恢复上次刷新时间
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        //禁用下拉刷新时仍可移动头部
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Automatic refresh is off; the first load comes from onResume, which runs right after
        // onCreate.
        mRefreshView.setAutoRefresh(false);
        //下拉刷新事件处理
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // showLoading only records the header's last refresh time into lastRefreshTime,
                // the same field passed to restoreLastRefreshTime in onCreate.
                showLoading();
                init();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what makes phrases added in ChatUseAddActivity appear here.
        init();
        UMUtils.onResume(ChatUseActivity.this, getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(ChatUseActivity.this, getLocalClassName());
    }

    /**
     * Flow: an OK code with a non-empty array shows the list and builds the adapter. An OK code
     * with an empty or missing array shows the li_empty placeholder. A non-OK code toasts "msg".
     * Any exception in the success handler calls setFailed, and a network error calls setFailed
     * and then showError.
     */
    private void init() {
        VolleyManager.RequestGet(StringUtils.url("consulting/userCommonPhrase.do"), "get_user_comm_language",
                new VolleyInterface(this) {
                    @Override
                    public void onMySuccess(String result) {
                        try {
                            // The refresh header is stopped before the body is inspected, so it
                            // stops for every reply the server sends, whether the code is OK or
                            // not.
                            hideLoading();
                            JSONObject json = new JSONObject(result);

                            if (StringUtils.isResponseOK(json.optString("code"))) {
                                ChatUseActivity.this.dismiss();
                                //成功
                                data = json.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    list.setVisibility(View.VISIBLE);
                                    list.setBackgroundResource(R.color.gray_e);
                                    findViewById(R.id.li_empty).setVisibility(View.GONE);

                                    // A new adapter is created on each successful load rather than
                                    // updating the previous one.
                                    madapter = new CommonAdapter(ChatUseActivity.this, data,
                                            R.layout.item_chat_use) {
                                        @Override
                                        public void convert(ViewCommonHolder helper, JSONObject one) {
                                            try {
                                                // Each row shows only the "content" field; optString
                                                // yields an empty string if it is missing.
                                                helper.setText(R.id.txt_content, one.optString("content"));
                                            } catch (Exception e) {
                                                L.e(e.toString());
                                            }
                                        }
                                    };

                                    list.setAdapter(madapter);
                                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view,
                                                                int position, long id) {
                                            try {
                                                Intent i = new Intent();
                                                i.putExtra("content",
                                                        data.getJSONObject(position).optString("content"));
                                                // The caller receives the chosen text in the
                                                // "content" extra and must check for result code 13
                                                // to find it.
                                                setResult(13, i);
                                                finishAnim();
                                            } catch (Exception e) {
                                                L.e(e.toString());
                                            }
                                        }
                                    });

                                    list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                        @Override
                                        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                                       int position, long rowId) {
                                            try {
                                                // optInt gives 0 when "id" is missing. The id is
                                                // sent to the server as its decimal string.
                                                final int id = data.getJSONObject(position).optInt("id");
                                                final Map<String, String> params = new ArrayMap<>();
                                                params.put("id", String.valueOf(id));

                                                // The removal request is sent only from
                                                // clickConfirm; clickCancel just closes the dialog.
                                                DialogHelper.showDialog(ChatUseActivity.this, "确定删除该常用语？",
                                                        "取消", "确定",
                                                        new DialogHelper.DialogButtonListener() {
                                                    @Override
                                                    public void clickConfirm(Dialog dialog) {
                                                        dialog.dismiss();
                                                        VolleyManager.RequestPost(StringUtils.url("consulting/removeUserCommonPhrase.do"), "remove_common_phrase",
                                                                params, new VolleyInterface(ChatUseActivity.this, true) {
                                                                    @Override
                                                                    public void onMySuccess(String result) {
                                                                        // Any successful HTTP reply triggers a reload; the
                                                                        // reply body is not checked.
                                                                        init();
                                                                    }

                                                                    @Override
                                                                    public void onMyError(VolleyError error) {
                                                                        // A failed delete shows a toast and leaves the list
                                                                        // as it was.
                                                                        T.showShort("网络出错,请稍后再试!");
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void clickCancel(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                L.e(e.getMessage());
                                            }
                                            // Returning true consumes the long press, so the item
                                            // click that would select and return the phrase does
                                            // not also fire.
                                            return true;
                                        }
                                    });
                                } else {
                                    // Empty state: the list is hidden and the placeholder is shown
                                    // instead.
                                    list.setVisibility(View.GONE);
                                    findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                                }
                            } else {
                                T.showShort(json.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Covers a malformed JSON body as well as any error thrown while
                            // building the list.
                            setFailed();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        setFailed();
                        // showError stops the refresh header and logs the Volley error text; the
                        // code argument is unused.
                        showError("", error.toString());
                    }
                });

    }

    @Override
    public void showLoading() {
        // Shows nothing on screen; it only saves the header's last refresh time.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        L.e(msg);
    }

}
