/*
 * Shows repair categories as two tag grids, indoor and public, and opens TaskPostActivity for a
 * tapped tag. The category JSON comes from the ACache entry "task_choose_list" when present.
 * Otherwise it comes from a GET to repair/repairTaskType.do, whose "data" field is parsed into
 * RepairType and stored in that entry. DealData binds each non-empty list to its TagFlowLayout. A
 * tap forwards the tag's title, code and url, plus a category string ("100" indoor, "200" public)
 * and the content, images, type flag and house fields received through navTo. Any emission of an
 * RxBus event closes the screen through onBackPressed.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.RepairTask;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.RepairType;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class TaskChooseActivity extends BaseProgressActivity {
    /**
     * Extra keys written by both navTo overloads and read back in onCreate.
     */
    public static final String TRANSFORM_CONTENT = "transform_content";
    public static final String TRANSFORM_IMAGES = "transform_images";
    public static final String TRANSFORM_TYPE = "transform_type";

    private String transformContent;
    private String transformImage;
    /**
     * Read as a boolean extra defaulting to false and passed on to TaskPostActivity as "type".
     */
    private boolean transformType;
    /**
     * Stays 0, and houseName stays null, when the activity is opened through the navTo overload
     * without house arguments.
     */
    private int houseInfoId;
    private String houseName;
    private TagFlowLayout mFlShiNei;
    private TagFlowLayout mFlGongGong;
    /**
     * Kept in fields because the adapters and tag click listeners index into these lists by
     * position.
     */
    private List<RepairTask> indoorList;
    private List<RepairTask> outdoorList;
    private ACache mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_choose);
        StatusBarUtils.setStatusBar(this);
        setTitle("维修报修");
        setLeftBack();
        transformContent = getIntent().getStringExtra(TRANSFORM_CONTENT);
        transformImage = getIntent().getStringExtra(TRANSFORM_IMAGES);
        transformType = getIntent().getBooleanExtra(TRANSFORM_TYPE, false);
        houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        houseName = getIntent().getStringExtra("houseName");
        setRight("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRepairsHistoryActivity.navTo(TaskChooseActivity.this);
            }
        });
        initViews();
    }

    private void initViews() {
        mFlShiNei = (TagFlowLayout) findViewById(R.id.fl_shinei);
        mFlGongGong = (TagFlowLayout) findViewById(R.id.fl_gonggong);
        //初始化数据
        mCache = ACache.get(this, " task_choose");
        String taskChoose = mCache.getAsString("task_choose_list");
        // A non-empty cached string skips the network request entirely; only a missing or empty
        // entry triggers getData.
        if (StringUtils.isEmpty(taskChoose)) {
            getData();
        } else {
            // Cached text has the same shape as the "data" field stored in getData, so it parses
            // into the same RepairType.
            RepairType repair = GsonUtils.parse(taskChoose, RepairType.class);
            DealData(repair);
        }
        // The close event is registered on both paths, cached or network.
        bindEvent();
    }

    private void bindEvent() {
        // Any object posted under this event name runs onBackPressed on the UI thread; addRxBus
        // hands the subscription to the base class.
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx bus_finish_task_choose_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onBackPressed();
                    }
                });
        addRxBus(subscription);
    }

    private void getData() {
        String url = StringUtils.url("repair/repairTaskType.do");
        VolleyManager.RequestGet(url, "get_task_type", new VolleyInterface(this, true) {
            @Override
            public void onMySuccess(String result) {
                try {
                    // A literal "[]" body shows the failure state and reShow without calling
                    // dismiss.
                    if ("[]".equals(result)) {
                        TaskChooseActivity.this.setFailed("暂无数据");
                        TaskChooseActivity.this.reShow();
                    } else {
                        JSONObject obj = new JSONObject(result);
                        // Only a code accepted by isResponseOK leads to parsing; otherwise the
                        // server's "msg" is shown as a toast and reShow is called, and dismiss
                        // runs in both branches.
                        if (StringUtils.isResponseOK(obj.optString("code"))) {
                            String data = obj.optString("data");
                            if (data != null) {
                                RepairType repair = GsonUtils.parse(data, RepairType.class);
                                DealData(repair);
                                // The cache is written after DealData, with the same string that
                                // was just parsed, so the next launch binds from cache without a
                                // request.
                                mCache.put("task_choose_list", data);
                            }
                        } else {
                            T.showShort(obj.optString("msg"));
                            TaskChooseActivity.this.reShow();
                        }
                        TaskChooseActivity.this.dismiss();
                    }
                } catch (JSONException e) {
                    // A JSONException skips dismiss and is only logged.
                    L.e(e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network failures show an error state and reShow instead of the grids.
                TaskChooseActivity.this.setFailed("网络出错，请检查后再试");
                TaskChooseActivity.this.reShow();
            }
        });
    }

    private void DealData(RepairType repair) {
        indoorList = repair.indoor;
        outdoorList = repair.outdoor;
        final LayoutInflater mInflater = LayoutInflater.from(this);
        //室内
        if (indoorList != null && indoorList.size() > 0) {
            mFlShiNei.setAdapter(new TagAdapter<RepairTask>(indoorList) {
                @Override
                public View getView(FlowLayout parent, int position, RepairTask type) {
                    RepairTask task = indoorList.get(position);
                    // Passing false for attachToRoot uses the parent only for layout params; the
                    // TagFlowLayout adds the returned view itself.
                    View v = mInflater.inflate(R.layout.item_task_choose_view, mFlShiNei, false);
                    ImageView icon = (ImageView) v.findViewById(R.id.img_task_icon);
                    // Icons load from task.icon, with R.drawable.iv_reading as the placeholder.
                    GUtils.get().loadImage(TaskChooseActivity.this, task.icon, R.drawable.iv_reading, icon);
                    TextView name = (TextView) v.findViewById(R.id.tv_task_lable);
                    name.setText(type.title);
                    return v;
                }
            });
            mFlShiNei.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    RepairTask task = indoorList.get(position);
                    Intent intent = new Intent(TaskChooseActivity.this, TaskPostActivity.class);
                    intent.putExtra("title", task.title);
                    // "100" is the value TaskAdjustTidActivity compares pid against to choose the
                    // indoor array.
                    intent.putExtra("big", "100");
                    // The tag's code travels as "small", next to the "big" category string, so the
                    // post screen gets both levels of the choice.
                    intent.putExtra("small", task.code);
                    intent.putExtra("url", task.url);
                    intent.putExtra("content", transformContent);
                    intent.putExtra("imgs", transformImage);
                    intent.putExtra("type", transformType);
                    intent.putExtra("houseName", houseName);
                    intent.putExtra("houseInfoId", houseInfoId);
                    startActivity(intent);
                    // Returning true marks the tap as handled.
                    return true;
                }
            });
        }
        //公共
        if (outdoorList != null && outdoorList.size() > 0) {
            mFlGongGong.setAdapter(new TagAdapter<RepairTask>(outdoorList) {
                @Override
                public View getView(FlowLayout parent, int position, RepairTask type) {
                    RepairTask task = outdoorList.get(position);
                    View v = mInflater.inflate(R.layout.item_task_choose_view, mFlShiNei, false);
                    ImageView icon = (ImageView) v.findViewById(R.id.img_task_icon);
                    GUtils.get().loadImage(TaskChooseActivity.this, task.icon, R.drawable.iv_reading, icon);
                    TextView name = (TextView) v.findViewById(R.id.tv_task_lable);
                    name.setText(type.title);
                    return v;
                }
            });
            mFlGongGong.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    RepairTask task = outdoorList.get(position);
                    Intent intent = new Intent(TaskChooseActivity.this, TaskPostActivity.class);
                    intent.putExtra("title", task.title);
                    // "200" is not 100, so a screen that branches on pid == 100 would treat this
                    // category as outdoor.
                    intent.putExtra("big", "200");
                    intent.putExtra("small", task.code);
                    intent.putExtra("url", task.url);
                    intent.putExtra("content", transformContent);
                    intent.putExtra("imgs", transformImage);
                    intent.putExtra("type", transformType);
                    intent.putExtra("houseName", houseName);
                    intent.putExtra("houseInfoId", houseInfoId);
                    startActivity(intent);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Opens the chooser without house data, so houseInfoId reaches TaskPostActivity as 0 and
     * houseName as null.
     */
    public static void navTo(Context context, String content, String jsonImgs, boolean fromType) {
        Intent intent = new Intent(context, TaskChooseActivity.class);
        intent.putExtra(TRANSFORM_CONTENT, content);
        intent.putExtra(TRANSFORM_IMAGES, jsonImgs);
        intent.putExtra(TRANSFORM_TYPE, fromType);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload, but it also carries the house id and name that every tag tap
     * forwards.
     */
    public static void navTo(Context context, String content, String jsonImgs, boolean fromType, int houseInfoId, String houseName) {
        Intent intent = new Intent(context, TaskChooseActivity.class);
        intent.putExtra(TRANSFORM_CONTENT, content);
        intent.putExtra(TRANSFORM_IMAGES, jsonImgs);
        intent.putExtra(TRANSFORM_TYPE, fromType);
        intent.putExtra("houseInfoId", houseInfoId);
        intent.putExtra("houseName", houseName);
        context.startActivity(intent);
    }
}
