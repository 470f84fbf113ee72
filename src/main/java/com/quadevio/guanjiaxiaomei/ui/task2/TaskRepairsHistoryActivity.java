/*
 * Shows the logged-in user's repair requests as a paged list with pull-to-refresh and pull-up
 * loading, fetched with Volley from repair/repairTasks.do in pages of 20. onCreate binds the
 * views, sets up the refresh view and calls init. init loads page 1, builds a new adapter over the
 * returned JSON array and wires item clicks to the task detail screen. onLoadMore fetches later
 * pages and appends them to that same array, so it relies on init having filled data and madapter
 * first. Both requests end through hideLoading or showError, and each response's hasNextPage flag
 * decides whether more loading is allowed.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.adapter.AdapterInterface;
import com.quadevio.guanjiaxiaomei.view.adapter.CommonAdapter;
import com.quadevio.guanjiaxiaomei.view.adapter.ViewCommonHolder;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskRepairsHistoryActivity extends BaseProgressActivity implements ILCEView {

    @BindView(R.id.history_list)
    ListView mListView;

    @BindView(R.id.rv_task_repairs_refresh_view)
    XRefreshView mRefreshView;

    /**
     * Created anew by each successful init that returns items; onLoadMore only notifies it.
     */
    private CommonAdapter madapter;
    /**
     * Starts at 1 and is overwritten by the server's pageNum on each successful response.
     * onLoadMore increments it before building its URL, so after page 1 it asks for pageNum=2.
     */
    private int mCurrentPageNum = 1;
    /**
     * Holds the repair items from the latest page-1 response, with later pages appended after
     * them. Item clicks index into it by list position.
     */
    private JSONArray data;
    @BindView(R.id.li_empty)
    LinearLayout li_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // this layout. initViews and init then use those views, so this order is required.
        setContentView(R.layout.activity_task_repairs_history);
        StatusBarUtils.setStatusBar(this);
        setTitle("我发布的报修");
        setLeftBack();
        ButterKnife.bind(this);
        initViews();
        init();
    }

    private void initViews() {
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Restores the time that showLoading saved into the inherited lastRefreshTime field, so
        // the header can show when the list was last refreshed.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts from page 1 through init instead of reloading the current
                // page.
                showLoading();
                init();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mCurrentPageNum++;
                // The status=0 and pageSize=20 parameters match init's query, so each new page
                // continues the same list.
                String url = StringUtils
                        .url("repair/repairTasks.do" + "?theStaffId=" + LoginUtils.getInstance().getUserId() + "&pageNum="
                                + mCurrentPageNum + "&pageSize=20&status=0");
                VolleyManager.RequestGet(url, "get_history_list", new VolleyInterface(TaskRepairsHistoryActivity.this) {
                    @Override
                    public void onMySuccess(String response) {
                        try {
                            hideLoading();
                            JSONObject obj = new JSONObject(response);
                            if (StringUtils.isResponseOK(obj.optString("code"))) {
                                JSONObject json = obj.optJSONObject("data");
                                // The server's page number replaces the local increment.
                                mCurrentPageNum = json.optInt("pageNum");
                                // optInt gives 0 when hasNextPage is missing, which turns pull-up
                                // loading off. Only a value of exactly 1 keeps it on.
                                mRefreshView.setPullLoadEnable(json.optInt("hasNextPage") == 1);
                                mRefreshView.setLoadComplete(false);
                                JSONArray temp = json.optJSONArray("data");
                                // A missing or empty page is reported as having no more repair
                                // requests and leaves the list unchanged.
                                int len = temp == null ? 0 : temp.length();
                                if (temp != null && len > 0) {
                                    for (int i = 0; i < len; i++) {
                                        // Items are appended in server order after the existing
                                        // rows, and notifyDataSetChanged then redraws the list.
                                        data.put(temp.get(i));
                                    }
                                    madapter.notifyDataSetChanged();
                                } else {
                                    T.showShort("没有更多报修单");
                                }
                            } else {
                                T.showShort(obj.optString("msg"));
                            }
                        } catch (JSONException e) {
                            L.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Only resets the refresh view and logs the message; the list keeps its
                        // current rows.
                        showError("", error.getMessage());
                    }
                });
            }
        });
    }

    private void init() {
        String url = StringUtils.url(
                "repair/repairTasks.do" + "?pageNum=1&theStaffId=" + LoginUtils.getInstance().getUserId() + "&pageSize=20&status=0");
        VolleyManager.RequestGet(url, "history_list", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    hideLoading();
                    JSONObject obj = new JSONObject(response);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        dismiss();
                        JSONObject json = obj.optJSONObject("data");
                        mCurrentPageNum = json.optInt("pageNum");
                        mRefreshView.setPullLoadEnable(json.optInt("hasNextPage") == 1);
                        mRefreshView.setLoadComplete(false);
                        data = json.optJSONArray("data");
                        // An empty or missing array switches to the empty placeholder instead of
                        // building an adapter.
                        if (data != null && data.length() > 0) {
                            li_empty.setVisibility(View.GONE);
                            mRefreshView.setVisibility(View.VISIBLE);
                            madapter = new CommonAdapter(TaskRepairsHistoryActivity.this, data,
                                    R.layout.item_task, new AdapterInterface() {
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one, int position) {
                                    try {
                                        // The status value chooses the colour of the status text
                                        // further down.
                                        int status = one.optInt("status");
                                        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                                        // Builds a string of the '#big small#' category in blue
                                        // followed by the content in dark text, which
                                        // Html.fromHtml turns into styled text.
                                        String newcontent = StringUtils.textColorFormat(getResources().getColor(R.color.base_blue),
                                                        "#" + one.optString("big") + " " + one.optString("small") + "#")
                                                        + StringUtils
                                                        .textColorFormat(getResources().getColor(R.color.black_3), one.optString("content"));
                                        tv_content.setText(Html.fromHtml(newcontent));
                                        String date = StringUtils.getPlanTimeDetail(one.optString("createTime"));
                                        helper.setText(R.id.tv_time, date);
                                        CircleImageView iv_head = (CircleImageView) helper.getView(R.id.iv_head);
                                        GUtils.get().loadImage(TaskRepairsHistoryActivity.this, one.optString("avtar"), R.drawable.iv_head, iv_head);
                                        helper.setText(R.id.tv_name, one.optString("name"));
                                        helper.setText(R.id.tv_address,
                                                TianLuoUtil.getAddress(one.optString("zoneName"), new HouseInfoVo(one.optJSONObject("houseInfo")).getAddress()));
                                        JSONArray imgs = one.optJSONArray("images");
                                        // optJSONArray returns null when "images" is absent; that
                                        // is treated as no images.
                                        int imgs_length = imgs == null ? 0 : imgs.length();
                                        if (imgs_length > 0) {
                                            helper.getView(R.id.li_img1).setVisibility(View.VISIBLE);
                                            ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
                                            imageViews.add(helper.getImageView(R.id.img1));
                                            imageViews.add(helper.getImageView(R.id.img2));
                                            imageViews.add(helper.getImageView(R.id.img3));
                                            imageViews.add(helper.getImageView(R.id.img4));
                                            // There are four fixed slots. With 2 images, img1 and
                                            // img2 load them and img3 and img4 turn INVISIBLE,
                                            // which keeps their space. A fifth or later image is
                                            // not shown.
                                            for (int i = 0; i < 4; i++) {
                                                ImageView imageView = imageViews.get(i);
                                                if (i < imgs_length) {
                                                    String img = imgs.optString(i);
                                                    imageView.setVisibility(View.VISIBLE);
                                                    GUtils.get().loadImage(TaskRepairsHistoryActivity.this, img, imageView);
                                                } else {
                                                    imageView.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else {
                                            // When there are no images the whole image row is set
                                            // to GONE, so it takes no space.
                                            helper.getView(R.id.li_img1).setVisibility(View.GONE);
                                        }
                                        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
                                        LinearLayout li_delay = (LinearLayout) helper.getView(R.id.li_delay);
                                        String delay_time = one.optString("delayTime");
                                        // An empty delay time hides the delay block with
                                        // INVISIBLE, so the block still keeps its space in the
                                        // row.
                                        if (StringUtils.isEmpty(delay_time)) {
                                            li_delay.setVisibility(View.INVISIBLE);
                                        } else {
                                            helper.setText(R.id.task_delay, delay_time);
                                            li_delay.setVisibility(View.VISIBLE);
                                        }
                                        tv_status.setText(one.optString("updateNotice"));
                                        // Status 6 gets gray text, and every other value gets
                                        // yellow.
                                        switch (status) {
                                            case 6:
                                                tv_status.setTextColor(getResources().getColor(R.color.gray_9));
                                                break;
                                            default:
                                                tv_status.setTextColor(getResources().getColor(R.color.btn_yellow));
                                                break;
                                        }
                                    } catch (Exception e) {
                                        // Any failure while filling one row is printed and
                                        // reported through setFailed. The row keeps whatever was
                                        // already set on it.
                                        e.printStackTrace();
                                        setFailed();
                                    }
                                }
                            }) {
                                // The two-argument convert is left empty. Rows are filled by the
                                // AdapterInterface passed above, which also receives the position.
                                @Override
                                public void convert(ViewCommonHolder helper, JSONObject one) {
                                }
                            };
                            mListView.setAdapter(madapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    try {
                                        // The click position is used directly as the index into
                                        // data, so the list must show data's items one-to-one,
                                        // with no header rows.
                                        JSONObject one = (JSONObject) data.get(i);
                                        TaskDetailActivity.navTo(TaskRepairsHistoryActivity.this, new TaskIntent(one.optInt("id"), "REPAIR"));
                                        startAnim();
                                    } catch (Exception e) {
                                        setFailed();
                                    }
                                }
                            });
                        } else {
                            li_empty.setVisibility(View.VISIBLE);
                            mRefreshView.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-OK code only shows the server's msg, and the current list and
                        // adapter stay as they were.
                        T.showShort(obj.optString("msg"));
                    }
                } catch (Exception e) {
                    // A JSON parse error, or any other exception while handling the response, goes
                    // to setFailed. For example, a missing data object fails when its fields are
                    // read.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume both pass getLocalClassName, so UMUtils receives matching names for
        // this screen.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void navTo(Context context) {
        // A plain Intent with no extras is enough, because the list is keyed only on the logged-in
        // user id.
        Intent intent = new Intent(context, TaskRepairsHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Only records the refresh view's last refresh time into lastRefreshTime and shows no
        // spinner of its own.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        // Marking the view load-complete after every response, including a refresh, leaves
        // load-more finished until onLoadMore or init clears it again.
        mRefreshView.setLoadComplete(true);
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // Applies the same refresh-view resets as hideLoading but does not call dismiss. The
        // message is only logged, not shown to the user.
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        mRefreshView.setLoadComplete(true);
        L.e("", msg);
    }
}
