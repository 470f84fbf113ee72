/*
 * Lets a user compose and submit a repair or service task made of text, images, an optional house
 * with a contact phone and, for category "100", an appointment time. onCreate reads the category,
 * prefilled text, image URLs, page URL and house from the Intent, then sets up the image grid, an
 * optional web view and the pickers. clickSubmit validates the input, builds params and asks for
 * confirmation; confirming starts postImage2Server, and submitData2Server posts params along with
 * any uploaded image list. On success the activity broadcasts refresh events over RxBus and
 * finishes, while each failure path re-enables the submit button.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.MobilePresenter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.MobileView;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.NoticeView;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.x5webview.X5WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投递任务
 */
public class TaskPostActivity extends BasePicActivity2 implements MobileView {

    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.li_time)
    RelativeLayout li_time;

    @BindView(R.id.txt_select_time)
    TextView tvChooseTime;

    @BindView(R.id.x5_web_view)
    X5WebView mX5WebView;


    @BindView(R.id.et_phone_num)
    public EditText mPhoneNum;

    @BindView(R.id.tv_house_name)
    public TextView mHouseName;

    /**
     * Endpoint that submitData2Server posts the finished task to.
     */
    private String postTask = StringUtils.url("repair/publishRepairV2.do");

    private OptionsPopupWindow pwOptions;

    /**
     * True only for category "100", where clickSubmit then requires an appointment time.
     */
    private boolean hasTime = false;

    /**
     * Sent as delayTime and left empty unless the time picker confirms a choice; it then holds
     * either time_soon or a date followed by a time.
     */
    private String dely_time = "";

    /**
     * Offered as the first choice for today; when picked it is sent verbatim instead of a date and
     * time.
     */
    private String time_soon = "尽快维修";

    /**
     * Category codes from the Intent, sent unchanged as the big and small parameters.
     */
    private String big, small;

    private HousePopupWindow mHouseWindow;

    /**
     * Selected house id; 0 means none, which makes the phone optional and leaves out
     * ownerHouseInfoId.
     */
    private int mHouseId;

    private MobilePresenter mPostPresenter;

    private List<String> postImages;

    /**
     * Built by clickSubmit and read by submitData2Server, so every submission must pass through
     * clickSubmit first.
     */
    private Map<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_post);
        ButterKnife.bind(this);
        setLeftBack();
        mPostPresenter = new MobilePresenter(this);

        Intent intent = getIntent();
        // A positive houseInfoId preselects that house and requests its contact phone, which
        // arrives in getMobileByHouseId.
        int houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        String houseName = getIntent().getStringExtra("houseName");

        if (houseInfoId > 0) {
            mHouseName.setText(houseName);
            mHouseId = houseInfoId;
            mPostPresenter.getMobileByHouseId(mHouseId);
        }

        setTitle(intent.getStringExtra("title"));
        String imgs = intent.getStringExtra("imgs");
        String tranferContent = intent.getStringExtra("content");

        // The imgs extra is a JSON array of image URLs; postImages may end up null, which the
        // check below handles.
        postImages = GsonUtils.parse(imgs, new TypeToken<List<String>>() {
        }.getType());

        content.setText(tranferContent);

        big = intent.getStringExtra("big");
        // A missing small extra becomes the string "0" rather than null.
        small = intent.getIntExtra("small", 0) + "";
        // Init uses the bound submit button, so it must follow ButterKnife.bind, and it runs
        // bindTypeAdapter before the prefilled URLs are added below.
        Init();

        if (postImages != null && postImages.size() > 0) {
            // Prefilled URLs are added only when urlMap already has an entry for the current image
            // type.
            if (urlMap.get(mImageType) != null) {
                urlMap.get(mImageType).addAllHttps(postImages);
            }
        }

        String webURl = intent.getStringExtra("url");
        if (StringUtils.isNotEmpty(webURl)) {

            WebSettings settings = mX5WebView.getSettings();
            // When offline, cached content is preferred so that a previously loaded page can still
            // appear.
            if (App.getApp().isNetworkConnected()) {
                // LOAD_DEFAULT 根据cache-control决定是否从网络上取数据。
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                // LOAD_CACHE_ELSE_NETWORK 优先使用缓存，无缓存时从网络获取数据.
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            mX5WebView.loadUrl(webURl);
        }


        // Category "100" turns the form into an appointment: the time row appears, and a time must
        // be chosen before submitting.
        if ("100".equals(big)) {
            submit.setText("确定提交预约");
            hasTime = true;
            li_time.setVisibility(View.VISIBLE);

            //时间选择器
            pwOptions = new OptionsPopupWindow(this);
            int hour = DateUtil.getNowHour();
            int min = DateUtil.getNowMin();
            //选项1
            final ArrayList<String> options1Items = new ArrayList<>();

            // Fifteen day choices: "今天" for today, followed by the next 14 dates.
            for (int i = 0; i < 15; i++) {
                if (i == 0) {
                    options1Items.add("今天");
                } else {
                    options1Items.add(DateUtil.getBeforeOrAfterDate(false, i).toString());
                }
            }


            //选项2
            ArrayList<String> options2Items_temp = new ArrayList<>();
            options2Items_temp.add(time_soon);
            //每个日期对应的选项2
            final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            // Before 8 o'clock, today's slots are built as if it were 7:59, giving the full 08:00
            // to 17:00 list; at 8 or later they start at the next half hour after now.
            if (hour < 8) {
                options2Items_temp = getPeriodHour(options2Items_temp, 7, 59);
            } else {
                options2Items_temp = getPeriodHour(options2Items_temp, hour, min);
            }

            ArrayList<String> options2Items_01 = new ArrayList<>();
            // Slot list for every later day, always 08:00 to 17:00 without time_soon; all 14 later
            // days share this one list instance.
            options2Items_01 = getPeriodHour(options2Items_01, 7, 59);

            for (int i = 0; i < options1Items.size(); i++) {
                if (i == 0) {//只添加第一个选项的待选区域
                    // Only today's list begins with time_soon; once the last slot has passed, that
                    // is today's only entry.
                    options2Items.add(options2Items_temp);
                } else {
                    options2Items.add(options2Items_01);
                }
            }
            //联动效果
            pwOptions.setPicker(options1Items, options2Items, true);
            //设置默认选中项
            pwOptions.setSelectOptions(0, 0);
            //监听确定选择按钮
            pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                    try {
                        if (options1Items.size() != 0) {
                            String day = options1Items.get(options1);
                            // Today becomes the current date with a trailing space, so appending a
                            // slot such as "09:30" yields a date and time; other days re-derive
                            // the date from the same offset used to build the list.
                            if ("今天".equals(day)) {
                                day = DateUtil.getNowDate("yyyy-MM-dd ");
                            } else {
                                day = DateUtil.getBeforeOrAfterDate(false, options1).toString();
                            }
                            String time = options2Items.get(options1).get(option2);
                            // Picking time_soon stores only the marker, with no date.
                            if (time.equals(time_soon)) {
                                dely_time = time_soon;
                                tvChooseTime.setText(dely_time);
                            } else {
                                dely_time = day + time;
                                tvChooseTime.setText(dely_time);
                            }
                        }
                    } catch (Exception ignored) {
                        // Any failure during selection leaves the previous choice in dely_time.
                        ignored.printStackTrace();
                    }
                }
            });

            li_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden so it does not cover the picker that opens at the
                    // bottom.
                    pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    Utils.hideKeyBoard(TaskPostActivity.this, view);
                }
            });
        } else {
            content.setHint("请详细描述内容，师傅接单后会进行服务！");
        }

        mHouseWindow = new HousePopupWindow(this);
        // Picking a house replaces the current one and fetches that house's phone, which
        // overwrites the phone field when getMobileByHouseId is called.
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int id) {
                mHouseName.setText(address);
                mHouseId = id;
                mPostPresenter.getMobileByHouseId(mHouseId);
            }
        });

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // Image taps are handed to the base handler as type 1 together with the shared
                // adapter.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);

            }
        };
    }

    /**
     * Puts mImgAdapter on the image grid, registers it as type 1 and sends submit taps to
     * clickSubmit.
     */
    public void Init() {
        NoScrollGridView noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setAdapter(mImgAdapter);
        bindTypeAdapter(1, mImgAdapter);

        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickSubmit();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure: text or at least one image, then a time
     * when hasTime is set, then a phone when a house is chosen. For example, empty text with one
     * picked image passes the first check.
     */
    private void clickSubmit() {
        String contentStr = content.getText().toString();
        if (StringUtils.isEmpty(contentStr) && getImgSize(mImageType) == 0) {
            NoticeView dialog = new NoticeView(TaskPostActivity.this, "请输入内容或选择图片");
            dialog.show();
            content.setFocusable(true);
            content.requestFocus();
            return;
        }
        if (hasTime && StringUtils.isEmpty(dely_time)) {
            T.showShort("请选择预约维修时间");
            return;
        }

        String phone = mPhoneNum.getText().toString().trim();
        if (mHouseId > 0 && StringUtils.isEmpty(phone)) {
            T.showShort("请输入电话号码!");
            return;
        }

        // Rebuilt on each attempt so that earlier values do not linger; delayTime is sent even
        // when empty for tasks without an appointment.
        params = new ArrayMap<>();
        params = new ArrayMap<>();
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("big", big);
        params.put("small", small);
        params.put("delayTime", dely_time);
        params.put("content", contentStr);
        if (mHouseId > 0) {
            params.put("ownerHouseInfoId", String.valueOf(mHouseId));
        }
        // The phone is sent whenever one is typed, even without a house.
        if (StringUtils.isNotEmpty(phone)) {
            params.put("contactNumber", mPhoneNum.getText().toString().trim());
        }

        DialogHelper.showDialog(this, "确认提交您的报修？", "取消", "确认", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog d) {
                // Uploading starts only when there are no local images to compress or compression
                // for the current type has finished; otherwise an error is shown and the user can
                // confirm again later.
                if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
                    postImage2Server();
                    // Disabled to block a second submission while the upload and post are in
                    // flight; the failure paths below turn it back on.
                    submit.setClickable(false);
                } else {
                    showError("", "图片压缩未完成");
                }
                d.dismiss();
            }

            @Override
            public void clickCancel(Dialog d) {
                submit.setClickable(true);
                d.dismiss();
            }
        });


    }


    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Uploaded images go as one JSON string under images; with none, the key is left out.
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images", urls);
        }
        VolleyManager.RequestPost(postTask, "task_check_complete", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The reply is JSON with a code, a msg that is shown on failure, and the new
                    // task's id in data.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        notityTo();

                        // These events let other screens close the task chooser and refresh; the
                        // two transfer events carry the new task id.
                        RxBus.getDefault().postEvent("rx bus_finish_task_choose_event");
                        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
                        int id = obj.optInt("data");
                        RxBus.getDefault().postEvent("rx_bus_comment_transfer_repai_refresh_activiy_event", Integer.valueOf(id));
                        RxBus.getDefault().postEvent("rx_bus_disclose_transfer_repai_refresh_activiy_event", Integer.valueOf(id));
                        startAnim();
                        finish();
                    } else {
                        T.showShort(obj.optString("msg"));
                        submit.setClickable(true);
                    }
                } catch (JSONException e) {
                    // An unparsable reply re-enables submit so that the user can retry.
                    e.printStackTrace();
                    submit.setClickable(true);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network or server errors re-enable submit and are only logged.
                submit.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    private void notityTo() {
        String url = "workbench/callPublish?";
        // After a successful submission this sends a GET to the workbench endpoint when a network
        // is available; an error shows a toast, and offline it shows a toast instead of sending.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.urlManager(url), "shou_zhi", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (StringUtils.isResponseOK(jsonObject.optString("code"))) {
                            jsonObject.optJSONObject("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onMyError(VolleyError error) {
                    T.showShort("服务器开小差");
                }
            });
        } else {
            T.showShort("网络不给力");
        }
    }

    //选择区间时间
    private ArrayList<String> getPeriodHour(ArrayList<String> options2Items_01, int hour, int min) {
        // Appends half-hour labels to the given list and returns that same list, starting at the
        // first half hour strictly after hour:min and ending at 17:00. A minute value of 30 to 59
        // moves the start to the next full hour; otherwise it moves to half past. For example,
        // 14:10 adds 14:30, 15:00, 15:30, 16:00, 16:30 and 17:00, while 7:59 adds 08:00 through
        // 17:00, nineteen labels.
        String minStart;
        if (min >= 30 && min < 60) {
            hour++;
            minStart = "00";
        } else {
            minStart = "30";
        }

        // Each pass adds two labels half an hour apart, so one pass covers one hour; minStart
        // alternates between 00 and 30, and j holds the hour of the second label.
        for (int i = hour; i <= 17; i++) {
            int j;
            String temp;
            // Hours below 10 get a leading zero so that labels read as HH:mm.
            if (i < 10) {
                temp = "0" + i + ":" + minStart;
                options2Items_01.add(temp);
                if ("00".equals(minStart)) {
                    minStart = "30";
                    j = i;
                } else {
                    minStart = "00";
                    j = i + 1;

                }
                if (!"17:00".equals(temp)) {
                    temp = (j < 10 ? "0" + j : String.valueOf(j)) + ":" + minStart;
                    options2Items_01.add(temp);
                    if ("00".equals(minStart)) {
                        minStart = "30";
                    } else {
                        minStart = "00";
                    }
                }

            } else {
                // If the previous pass ended on 17:00, this pass would start at 17:30, so it stops
                // here. For example, starting from 14:10, the pass for hour 16 adds 16:30 and
                // 17:00, and then hour 17 breaks.
                if (i == 17 && "30".equals(minStart)) {
                    break;
                }

                temp = i + ":" + minStart;
                options2Items_01.add(temp);
                if ("00".equals(minStart)) {
                    minStart = "30";
                    j = i;
                } else {
                    minStart = "00";
                    j = i + 1;
                }
                // When 17:00 is the first label of a pass, 17:30 is not added; from 17:40 onward
                // the loop never runs, and the list keeps only what the caller put in it.
                if (!"17:00".equals(temp)) {
                    temp = j + ":" + minStart;
                    options2Items_01.add(temp);
                    if ("00".equals(minStart)) {
                        minStart = "30";
                    } else {
                        minStart = "00";
                    }
                }

            }
        }
        return options2Items_01;
    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View view) {
        // The keyboard is hidden first so that it does not cover the house picker shown at the
        // bottom.
        Utils.hideKeyBoard(this, view);
        mHouseWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers teardown that happens before onCreate created the presenter.
        if (mPostPresenter != null) {
            mPostPresenter.onDestroy();
        }

        // The web view is destroyed even when no URL was loaded into it.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
    }

    @Override
    public void getMobileByHouseId(MobileVO mobile) {
        // Fills the phone field from the house's record and moves the cursor to the end so the
        // user can edit from there.
        mPhoneNum.setText(mobile.mobile);
        mPhoneNum.setSelection(mobile.mobile.length());
    }
}
