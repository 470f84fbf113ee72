/*
 * Lists access records for one pass category and keeps the list in step with the server. The
 * category comes from the "type" argument and is sent as the type query parameter. init() fetches
 * a JSON object whose "data" array replaces the list and adapter, while load-more fetches a bare
 * JSON array and appends it to that same array. The data array is shared by the adapter, the item
 * click handler and load-more, so load-more and clicks rely on init() having filled it first. A
 * handler shows the progress dialog after one second, only on the visible page and only while a
 * request is still running.
 */
package com.quadevio.guanjiaxiaomei.ui.throug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.leak.LeakcanaryHelper;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseListFragment;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.HandlerInterface;
import com.quadevio.guanjiaxiaomei.util.other.MyHandler;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThroughListFragment extends BaseListFragment implements ILCEView {
    private ListView mListView;
    private XRefreshView mRefreshView;
    private int type = 0;//1物品放行 其他访客通行
    private CommonAdapter madapter;
    private JSONArray data;
    private View view;
    private MyHandler handler;
    private String spstr, typestr;
    /**
     * nowSize counts the items currently in data; lastId holds the id of the last item and is
     * updated on every initial or appended load.
     */
    private int nowSize = 0, lastId;

    /**
     * Stores the category in the arguments so it survives re-creation; onCreate reads it back and
     * falls back to 0 (visitor wording) when there are no arguments.
     */
    static ThroughListFragment newInstance(int type) {
        ThroughListFragment f = new ThroughListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments() != null ? getArguments().getInt("type") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.task_listview, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Message 1 shows the progress dialog only if the request is still running, so a fast
        // response never flashes the dialog.
        handler = new MyHandler(new HandlerInterface() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (isRequesting) progressDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        // Only the page currently selected in ThroughCenterActivity's pager schedules the dialog;
        // pages that are off screen load without it.
        if (type == ThroughCenterActivity.pager.getCurrentItem()) {
            initProgressDialog();
            // The one-second delay pairs with message 1; the null check covers a run after
            // onDestroy has cleared the handler.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }, 1000);
        }
        // These labels feed the list text and the "no more" message: type 1 gets goods-release
        // wording with the applicant prefix, and any other value gets visitor wording with the
        // name prefix.
        if (type == 1) {
            typestr = "物品放行";
            spstr = "申请人：";
        } else {
            typestr = "访客通行";
            spstr = "姓名：";
        }
        initListView();
    }

    private void initListView() {
        mListView = (ListView) view.findViewById(R.id.list);
        mRefreshView = (XRefreshView) view.findViewById(R.id.rv_task_refresh_view);

        init();
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Restores the time that showLoading saved on an earlier refresh, so the header shows when
        // this list last refreshed.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down saves the refresh time and re-runs the full load, which replaces
                // data and the adapter instead of appending.
                showLoading();
                init();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more calls the same endpoint as init() but expects a bare JSON array, not
                // an object with code and data.
                String url = "accessManage/accessLog.do?type=" + type;
                VolleyManager.RequestGet(StringUtils.url(url), "get_more_article_list", new VolleyInterface(getActivity()) {
                    @Override
                    public void onMySuccess(String response) {
                        try {
                            hideLoading();
                            // An empty array turns off pull-to-load, and nothing in this class
                            // turns it back on until initListView runs again.
                            if ("[]".equals(response)) {
                                T.showShort("没有更多" + typestr);
                                mRefreshView.setPullLoadEnable(false);
                                dismiss();
                            } else {
                                // hideLoading has just marked loading complete; this resets it so
                                // later load-more gestures still work.
                                mRefreshView.setLoadComplete(false);
                                JSONArray temp = new JSONArray(response);
                                int tempsize = temp.length();
                                // Example: with 10 items loaded and 5 appended, nowSize becomes 15
                                // and lastId comes from the fifth new item. Text that fails to
                                // parse or has no items falls into the catch and setFailed.
                                nowSize += tempsize;
                                lastId = ((JSONObject) temp.get(tempsize - 1)).optInt("id");
                                for (int i = 0; i < tempsize; i++) {
                                    JSONObject one = (JSONObject) temp.get(i);
                                    // Items go into the same array that the adapter and click
                                    // listener hold, so notifyDataSetChanged shows them and list
                                    // positions stay aligned with data.
                                    data.put(one);
                                }
                                madapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            setFailed();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        setFailed();
                        showError("", error.toString());
                    }
                });
            }
        });
    }

    private void init() {
        // This is set before the request so the delayed message 1 knows to show the dialog; it is
        // cleared when a response arrives.
        isRequesting = true;
        String url = "accessManage/accessLog.do?type=" + type;
        VolleyManager.RequestGet(StringUtils.url(url), "get_article_list", new VolleyInterface(getActivity()) {
            @Override
            public void onMySuccess(String response) {
                try {
                    hideLoading();
                    isRequesting = false;
                    dismiss();
                    JSONObject obj = new JSONObject(response);
                    // A code that is not OK leaves the previous list and adapter on screen, and
                    // only the server's msg is passed to T.showShort.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        // optJSONArray yields null when data is missing or is not an array; both
                        // null and an empty array take the empty-state branch.
                        data = obj.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            dismiss();
                            view.findViewById(R.id.li_empty).setVisibility(View.GONE);
                            mRefreshView.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.background).setBackgroundResource(R.color.gray_e);

                            nowSize = data.length();
                            // This index is valid because the branch requires at least one item.
                            lastId = ((JSONObject) data.get(nowSize - 1)).optInt("id");
                            // A new adapter is built on every successful load and bound to the
                            // freshly parsed array.
                            madapter = new CommonAdapter(getActivity(), data, R.layout.item_through) {
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one) {
                                    try {
                                        String code = one.optString("code");
                                        // State 0 shows the status marker and leaves out the pass
                                        // code; any other state hides the marker and puts the code
                                        // first. Example: state 1, code "A1" and type 1 give
                                        // 通行码：A1  申请人：followed by the content.
                                        if (one.optInt("state") == 0) {
                                            helper.setViewVisible(R.id.tv_status);
                                            helper.setText(R.id.tv_content, spstr + one.optString("content"));
                                        } else {
                                            helper.setViewGone(R.id.tv_status);
                                            helper.setText(R.id.tv_content, "通行码：" + code + "  " + spstr + one.optString("content"));
                                        }
                                    } catch (Exception e) {
                                        L.e(e.toString());
                                    }
                                }

                            };
                            mListView.setAdapter(madapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent i = new Intent(getActivity(), ThroughDetailActivity.class);
                                    // The position indexes data directly, which matches the
                                    // adapter's order, including items appended by load-more.
                                    i.putExtra("id", data.optJSONObject(position).optInt("id"));
                                    i.putExtra("type", type);
                                    startActivity(i);
                                    startAnim();
                                }
                            });
                        } else {
                            dismiss();
                            // In the empty state the refresh view is hidden, the adapter is
                            // detached and the message is chosen by type.
                            view.findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.background).setBackgroundResource(R.color.white);

                            mRefreshView.setVisibility(View.GONE);
                            mListView.setAdapter(null);
                            TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty_title);
                            tv_empty.setText(type == 1 ? getString(R.string.wupin_no) : getString(R.string.fangke_no));
                        }
                    } else {
                        T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    setFailed();
                    showError("", e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        UMUtils.end(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        UMUtils.start(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed runnable and any queued message 1, so nothing reaches the
        // dialog after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        LeakcanaryHelper.getInstance().watch(this);
    }

    @Override
    public void showLoading() {
        // Saves the refresh view's last refresh time into the inherited field that initListView
        // restores.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Ends both the pull-down and load-more animations, since either gesture may have started
        // the request.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
    }

    @Override
    public void showError(String code, String msg) {
        // Stops the view the same way hideLoading does, then logs msg; init() uses it for parse
        // failures and load-more uses it for network errors.
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        mRefreshView.setLoadComplete(true);
        L.e("", msg);
    }
}
