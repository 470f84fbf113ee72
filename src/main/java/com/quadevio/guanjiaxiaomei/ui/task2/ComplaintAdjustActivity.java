/*
 * Lets the user edit an existing complaint or praise record, chosen by the "type" and "id" intent
 * extras. On creation the presenter loads the record and fills the form through getCompDetail, and
 * a house choice triggers a phone lookup that returns through getMobileByHouseId. Department,
 * person and location are picked in other activities whose results arrive in onActivityResult,
 * while time and house come from popups built here. clickSubmit validates the form and fills the
 * shared params map, and submitData2Server, which receives the uploaded image list, adds it to
 * that map and posts it, re-enabling the submit button on each failure path.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.comm.ModifyDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.DepartOnlyChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.AdjustPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.CompAdjustView;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉任务调整 || 表扬
 */
public class ComplaintAdjustActivity extends BasePicActivity2 implements CompAdjustView {

  @BindView(R.id.et_phone_num) EditText mPhoneNum;
  @BindView(R.id.tv_depart) TextView mtvDepart;
  @BindView(R.id.tv_person) TextView mtvPerson;
  @BindView(R.id.tv_time) TextView mtvTime;
  @BindView(R.id.tv_location) TextView mtvLocation;
  @BindView(R.id.tv_house_name) TextView mHouseName;
  @BindView(R.id.content) EditText mContent;
  @BindView(R.id.submit) Button mSubmit;

  /**
   * Record id from the "id" extra, 0 when absent, sent as appraisalId.
   */
  private long id;
  /**
   * Department ids as returned by the department chooser; sent as zoneCategoryIdStr and required
   * before people can be chosen.
   */
  private String departIDs;
  /**
   * People ids from the people chooser; a non-empty value makes objectType PERSON.
   */
  private String personIDs;
  /**
   * Positive only once a house is known, from the record or the house popup; then a phone number
   * becomes required and ownerHouseInfoId is sent.
   */
  private int mHouseId;

  /**
   * Set only in onActivityResult, so a new time, house or phone alone does not pass the no-change
   * check in clickSubmit.
   */
  private boolean hasChange = false;
  /**
   * Rebuilt on each submit and read later by submitData2Server, which adds the images entry to it.
   */
  private Map<String, String> params = new HashMap<>();
  private OptionsPopupWindow mTimePopupWindow;
  private HousePopupWindow mHousePopupWindow;
  private AdjustPresenter mAdjustPresenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complaint_adjust);
    StatusBarUtils.setStatusBar(this);
    // Binding must follow setContentView so the views exist; initViews then relies on the bound
    // fields.
    ButterKnife.bind(this);

    setLeftBack();
    initViews();
  }

  private void initViews() {
    Intent i = getIntent();
    // Type 1 titles the screen as praise; any other value, including the default 0, as complaint.
    int type = i.getIntExtra("type", 0);
    setTitle("修改" + (type == 1 ? "表扬" : "投诉") + "信息");
    id = i.getLongExtra("id", 0);
    mAdjustPresenter = new AdjustPresenter(this);
    // The detail arrives asynchronously through getCompDetail.
    mAdjustPresenter.getComplaintDetail(this, id);
    mHousePopupWindow = new HousePopupWindow(this);
    mHousePopupWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
      @Override public void onOptionsSelect(String address, int houseId) {
        mHouseId = houseId;
        mHouseName.setText(address);
        // The phone found for the chosen house fills mPhoneNum through getMobileByHouseId,
        // replacing any number already typed.
        mAdjustPresenter.getMobileByHouseId(mHouseId);
      }
    });

    NoScrollGridView noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
    noScrollgridview.setAdapter(mImgAdapter);

    // Builds the time popup that clickChooseTime shows, so it has to exist before any click.
    initWheelTime();
  }

  /**
   * Fills the form from the loaded record; the time is a timestamp string shown as yyyy-MM-dd
   * HH:mm and left untouched when empty, and only a positive house id triggers the phone lookup.
   */
  @Override
  public void getCompDetail(String departid, String departName, String userIds, String userName, String time, int houseId, String address, String house) {
    departIDs = departid;
    mtvDepart.setText(departName);
    personIDs = userIds;
    mtvPerson.setText(userName);

    if (StringUtils.isNotEmpty(time)) {
      String s = StringUtils.TimeStampToDate(time, "yyyy-MM-dd HH:mm");
      mtvTime.setText(s);
    }
    mtvLocation.setText(address);
    mHouseName.setText(house);
    mHouseId = houseId;

    if (mHouseId > 0) {
      mAdjustPresenter.getMobileByHouseId(houseId);
    }
  }

  @OnClick(R.id.li_depart) public void clickChooseDepart(View v) {
    Utils.hideKeyBoard(this, v);
    // Offline, the chooser is not opened and only the connection message is shown.
    if (!App.getApp().isNetworkConnected()) {
      T.showShort(MyError.CONNECT_EXCEPTION.msg);
    } else {
      Intent i = new Intent(this, DepartOnlyChoiceActivity.class);
      i.putExtra("ids", departIDs);
      startActivityForResult(i, 10);
    }
  }

  @OnClick(R.id.li_person) public void clickChoosePerson(View v) {
    Utils.hideKeyBoard(this, v);
    // People are chosen within the selected departments, so a department comes first; the choice
    // returns under code 101 to the last branch of onActivityResult.
    if (StringUtils.isEmpty(departIDs)) {
      T.showShort("请先选择部门");
    } else if (!App.getApp().isNetworkConnected()) {
      T.showShort(MyError.CONNECT_EXCEPTION.msg);
    } else {
      PeopleChooseActivity.navTo(this, false, personIDs, "attrCanBeBonusPoints", departIDs, false, 101);
    }
  }

  @OnClick(R.id.li_time) public void clickChooseTime(View v) {
    Utils.hideKeyBoard(this, v);
    mTimePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
  }

  @OnClick(R.id.li_location) public void clickChooseLocation(View v) {
    Utils.hideKeyBoard(this, v);
    Intent i = new Intent(this, ModifyDetailActivity.class);
    i.putExtra("type", "location");
    i.putExtra("value", mtvLocation.getText().toString());
    i.putExtra("url", "zsw");
    // The edited text comes back under code 9 in the "value" extra.
    startActivityForResult(i, 9);
  }

  @OnClick(R.id.rl_choose_room_num) public void clickChooseHouse(View v) {
    Utils.hideKeyBoard(this, v);
    mHousePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
  }

  @OnClick(R.id.submit) public void clickSubmit(View v) {
    Utils.hideKeyBoard(this, v);
    // At least one of department or person must be set.
    if (StringUtils.isEmpty(departIDs) && StringUtils.isEmpty(personIDs)) {
      T.showShort("请先选择部门或人");
      return;
    }
    String content = Utils.stringFilter(mContent.getText().toString().trim());
    String location = mtvLocation.getText().toString().trim();
    // With no images, no chooser result and empty content, nothing counts as changed.
    if (getImgSize(mImageType) == 0 && !hasChange && StringUtils.isEmpty(content)) {
      T.showShort("没有进行任何调整");
      return;
    }

    String phone = mPhoneNum.getText().toString().trim();
    // A chosen house requires a contact number.
    if (mHouseId > 0 && StringUtils.isEmpty(phone)) {
      T.showShort("请输入电话号码!");
      return;
    }

    String time = mtvTime.getText().toString().trim();
    // A fresh map so values from an earlier attempt do not linger; images are added later by
    // submitData2Server.
    params = new HashMap<>(12);
    params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
    params.put("appraisalId", String.valueOf(id));
    params.put("userIdStr", StringUtils.isEmpty(personIDs) ? "" : personIDs);
    params.put("zoneCategoryIdStr", StringUtils.isEmpty(departIDs) ? "" : departIDs);
    // An empty time is sent as "0"; otherwise DateUtil turns the shown yyyy-MM-dd HH:mm text into
    // a timestamp.
    params.put("happenTime", StringUtils.isEmpty(time) ? "0" : DateUtil.getTimeStamp(time));
    params.put("happenAddress", StringUtils.isEmpty(location) ? "" : location);
    // People take precedence: when both ids are set the adjustment targets PERSON.
    params.put("objectType", StringUtils.isEmpty(personIDs) ? "DEPARTMENT" : "PERSON");
    params.put("content", StringUtils.isEmpty(content) ? "" : content);
    if (mHouseId > 0) params.put("ownerHouseInfoId", String.valueOf(mHouseId));
    if (StringUtils.isNotEmpty(phone)) params.put("contactNumber", phone);

    DialogHelper.showDialog(this, "确认调整信息？", "取消", "确认", new DialogHelper.DialogButtonListener() {
      @Override
      public void clickConfirm(Dialog d) {
        // With local images pending, submission waits until their compression for mImageType has
        // succeeded; otherwise the button is disabled so a second tap cannot submit again until a
        // result re-enables it.
        if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
          showError("", "图片压缩未完成");
        } else {
          mSubmit.setClickable(false);
          postImage2Server();
        }
        d.dismiss();
      }

      @Override
      public void clickCancel(Dialog d) {
        mSubmit.setClickable(true);
        d.dismiss();
      }
    });
  }

  @Override protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
    return new PicImgAdapter.OnImgItemClickListener() {
      @Override
      public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
        // Item clicks for image type 1 go to the base class handler with this adapter.
        initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
      }
    };
  }

  /**
   * Called when images cannot be posted offline; re-enables submit so the user can retry.
   */
  @Override protected void postImgNoNetWork() {
    mSubmit.setClickable(true);
  }

  /**
   * Images are attached only when the upload list is non-empty: local upload files are deleted,
   * then the list is serialized to JSON under "images", and params is posted under the
   * "complaint_adjust" tag.
   */
  @Override public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
    if (serverUrls != null && serverUrls.size() > 0) {
      delUploadFile();
      String imgUrl = GsonUtils.toJson(serverUrls);
      params.put("images", imgUrl);
    }

    String postTask = StringUtils.url("appraisal/adjustSubmitV2.do");
    VolleyManager.RequestPost(postTask, "complaint_adjust", params, new VolleyInterface(this) {
      @Override public void onMySuccess(String response) {
        try {
          hideLoading();
          JSONObject result = new JSONObject(response);
          if (StringUtils.isResponseOK(result.optString("code"))) {
            // On success an event asks listeners to refresh the task detail before the activity
            // finishes.
            RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
            finishAnim(true);
          } else {
            T.showShort(result.optString("msg"));
            mSubmit.setClickable(true);
          }
        } catch (JSONException e ) {
          e.printStackTrace();
          mSubmit.setClickable(true);
        }
      }

      @Override public void onMyError(VolleyError error) {
        mSubmit.setClickable(true);
        hideLoading();
      }
    });
  }

  /**
   * Builds a two-level picker: 15 date entries, and for each date a list of half-hour slots, where
   * the first date gets slots up to the current time and every other date the full day.
   */
  private void initWheelTime() {
    mTimePopupWindow = new OptionsPopupWindow(this);
    String time = DateUtil.getNowDate("yyyy-MM-dd HH:mm");
    // Parts are cut at fixed positions of the yyyy-MM-dd HH:mm string: year 0-4, month 5-7, day
    // 8-10, hour 11-13, minute 14-16.
    final int year = Integer.parseInt(time.substring(0, 4));
    final int month = Integer.parseInt(time.substring(5, 7));
    final int day = Integer.parseInt(time.substring(8, 10));
    int hour = Integer.parseInt(time.substring(11, 13));
    int min = Integer.parseInt(time.substring(14, 16));

    //选项2，时间段
    ArrayList<String> options2Items_temp = new ArrayList<>();
    //选项1，日期
    final ArrayList<String> options1Items = new ArrayList<>();
    for (int j = 0; j < 15; j++) {
      options1Items.add(DateUtil.getPassDate(year, month, day, j).toString());
    }

    options2Items_temp = getPeriodHour(options2Items_temp, hour, min);

    //选项2，时间段
    final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    ArrayList<String> options2Items_01 = new ArrayList<>();
    // With 23:59 the helper yields all 48 slots from 00:00 to 23:30.
    options2Items_01 = getPeriodHour(options2Items_01, 23, 59);
    for (int z = 0; z < options1Items.size(); z++) {
      //第一条
      if (z == 0) {
        // The lists are shared, not copied: index 0 holds the current-day list and each later
        // index the same full-day list.
        options2Items.add(options2Items_temp);
      } else {
        options2Items.add(options2Items_01);
      }
    }

    // The default selection set next is the first date and the last slot of its list, the latest
    // half hour not after now.
    mTimePopupWindow.setPicker(options1Items, options2Items, true);
    // 设置默认选中项
    mTimePopupWindow.setSelectOptions(0, options2Items_temp.size() - 1);
    // 监听确定选择按钮
    mTimePopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, int option4) {
        //返回的是各级的选中位置
        try {
          if (options1Items.size() != 0) {
            // The label is the date text DateUtil gives for the chosen date index, joined directly
            // to the slot text.
            String index = DateUtil.getBeforeOrAfterDate(true, year, month, day, options1).toString();
            String time = options2Items.get(options1).get(option2);
            String delyTime = index + time;
            mtvTime.setText(delyTime);
          }
        } catch (Exception e) {
          L.e(e.toString());
        }
      }
    });
  }

  /**
   * Appends half-hour "HH:mm" slots to the given list and returns that same list. Below minute 30,
   * min starts at "30" and slots run from 00:30 to hour:00; at 30 or more, hour is raised by one
   * and slots run from 00:00 to the original hour:30. So 14:10 yields 00:30 to 14:00, 14:40 yields
   * 00:00 to 14:30, and before 00:30 hour stays 0 and nothing is added.
   */
  private ArrayList<String> getPeriodHour(ArrayList<String> options2Items_01, int hour, int minutes) {
    String temp;
    String min;

    if (minutes >= 30 && minutes < 60) {
      hour += 1;
      min = "00";
    } else {
      min = "30";
    }

    // Each pass adds two slots, i:min and the following half hour, then flips min back so the next
    // pass starts on the same minute.
    for (int i = 0; i < hour; i++) {
      // 小于10
      if (i < 10) {
        temp = "0" + i + ":" + min;
        options2Items_01.add(temp);

        int j;
        if ("00".equals(min)) {
          min = "30";
          j = i;
        } else {
          min = "00";
          j = i + 1;
        }

        if (!"24:00".equals(temp)) {
          temp = (j < 10 ? "0" : "") + j + ":" + min;
        } else {
          temp = j + ":" + min;
        }
        options2Items_01.add(temp);
        if ("00".equals(min)) {
          min = "30";
        } else {
          min = "00";
        }
        // 大于10
      } else {
        temp = i + ":" + min;
        options2Items_01.add(temp);

        int j;
        if ("00".equals(min)) {
          min = "30";
          j = i;
        } else {
          min = "00";
          j = i + 1;
        }

        // 不包含24:00
        if (!"24:00".equals(temp)) {
          temp = j + ":" + min;
          options2Items_01.add(temp);

          if ("00".equals(min)) {
            min = "30";
          } else {
            min = "00";
          }
        }
      }
    }
    return options2Items_01;
  }

  /**
   * Only non-null data is handled, and any such result marks the form as changed; code 9 is
   * location, 10 department, and any other code, such as 101 from the people chooser, sets people.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      if (requestCode == 9) {
        String value = data.getExtras().getString("value");
        mtvLocation.setText(value);
      } else if (requestCode == 10) {
        departIDs = data.getStringExtra("ids");
        String names = data.getStringExtra("names");
        mtvDepart.setText(StringUtils.isEmpty(names) ? "请选择" : names);
        // A new department clears the person choice, since people are picked within the selected
        // departments.
        mtvPerson.setText("请选择");
        personIDs = "";
      } else {
        personIDs = data.getStringExtra("ids");
        String names = data.getStringExtra("names");
        mtvPerson.setText(StringUtils.isEmpty(names) ? "请选择" : names);
      }
      hasChange = true;
    }
  }

  @Override protected void onPause() {
    super.onPause();
    UMUtils.onPause(this, getLocalClassName());
  }

  @Override protected void onResume() {
    super.onResume();
    UMUtils.onResume(this, getLocalClassName());
  }

  @Override protected void onDestroy() {
    if (mAdjustPresenter != null) {
      // The presenter is released before the base teardown runs.
      mAdjustPresenter.onDestroy();
    }
    super.onDestroy();
  }

  @Override public void getMobileByHouseId(MobileVO mobile) {
    mPhoneNum.setText(mobile.mobile);
    // Puts the cursor at the end of the filled number.
    mPhoneNum.setSelection(mobile.mobile.length());
  }
}
