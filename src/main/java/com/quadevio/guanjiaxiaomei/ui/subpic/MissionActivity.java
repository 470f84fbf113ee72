/*
 * Screen for publishing or dispatching a task. The launching Intent's DISPATCH_TYPE chooses the
 * endpoint, title and button label, and can prefill the text and a JSON list of existing image
 * URLs. The user picks assignees in another activity, whose result lands in onActivityResult, and
 * picks an expiry date in a date dialog. Submitting validates input, builds the shared params map,
 * confirms in a dialog and starts the image upload. submitData2Server later adds the uploaded
 * image list to that same map, posts it, and on success broadcasts refresh events and closes the
 * screen.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布任务页面
 *
 */
public class MissionActivity extends BasePicActivity2 {

    /**
     * 从哪里来
     */
    public interface FromType{
        /**
         * Values carried under DISPATCH_TYPE. initViews picks the endpoint from them, and
         * clickSubmit and onMySuccess branch on them to add or read task ids.
         */
        String POST_DEFAULT = "post_default";
        String POST_DISPATCH = "post_dispatch";
        String POST_FORWARD = "post_forward";
        String RP_DISPATCH_TASK = "RP_DISPATCH_TASK";
    }

    /**
     * 来源类型
     */
    public static final String DISPATCH_TYPE = "dispatch_type";
    /**
     * 任务id
     */
    public static final String TASK_ID = "task_id";
    /**
     * 任务内容
     */
    public static final String TASK_CONTENT = "task_content";
    /**
     * 任务照片，JSON字符串
     */
    public static final String TASK_IMAGES = "task_images";

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.img_grid_view)
    MyGridView mImgGridView;
    @BindView(R.id.tv_worker) TextView mTvWorker;
    @BindView(R.id.rl_selected_person_view) RelativeLayout mSelectedPersonView;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.rl_selected_time_view) RelativeLayout mSelectedTimeView;
    @BindView(R.id.checkbox) CheckBox mCheckbox;
    @BindView(R.id.btn_submit) Button mBtnSubmit;

    /**
     * Request code for the people chooser; onActivityResult accepts a result only when this code
     * matches.
     */
    private final int SELECTED_REQUEST_CODE = 0x99;
    private Calendar calendar;// 用来装日期的
    private DatePickerDialog mDatePicker;
    private DatePickerDialog.OnDateSetListener dateListener;
    /**
     * Comma-joined or otherwise formatted ids as returned by the chooser under "ids". Submission
     * is refused while this is empty.
     */
    private String mPersonIDs;
    /**
     * Built fresh on each submit attempt in clickSubmit and read later by submitData2Server, so
     * the upload path must not run before clickSubmit has filled it.
     */
    private Map<String , String> params;
    private String mPostType;
    private String postURL;
    /**
     * Id of the source task or rectify plan; it is sent as postThingLogId or rpId depending on the
     * dispatch type, and is 0 when absent.
     */
    private long id;
    /**
     * Number of image URLs passed in through TASK_IMAGES. It lets a forwarded task with, say, 2
     * existing images and no text pass validation.
     */
    private int mPreImgCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        StatusBarUtils.setStatusBar(this);

        ButterKnife.bind(this);

        setTitle("发布任务");
        setLeftBack();

        initViews();
    }

    private void initViews(){
        Intent intent = getIntent();
        mPostType = intent.getStringExtra(DISPATCH_TYPE);
        // id and postURL are set only when a dispatch type extra is present. navTo always supplies
        // one, defaulting to POST_DEFAULT.
        if(mPostType != null){
            id = intent.getLongExtra(TASK_ID,0);

            switch (mPostType){
                case FromType.POST_DISPATCH:
                    mEtContent.setText(intent.getStringExtra(TASK_CONTENT));
                    postURL = StringUtils.url("postThing/dispatchTask.do");
                    setTitle("派发任务");
                    mBtnSubmit.setText("确认派发");
                    break;
                // 整治方案派发链接
                case FromType.RP_DISPATCH_TASK:
                    mEtContent.setText(intent.getStringExtra(TASK_CONTENT));
                    postURL = StringUtils.url("rectifyPlan/dispatchTask.do");
                    setTitle("派发任务");
                    mBtnSubmit.setText("确认派发");
                    break;
                // Forwarding prefills the content yet uses the same publish endpoint and labels as
                // a default post.
                case FromType.POST_FORWARD:
                    mEtContent.setText(intent.getStringExtra(TASK_CONTENT));
                    postURL = StringUtils.url("task/publishTask.do");
                    break;
                case FromType.POST_DEFAULT:
                default:
                    postURL = StringUtils.url("task/publishTask.do");
                    break;
            }
        }

        RippleUtil.init(mBtnSubmit);

        mImgGridView.setAdapter(mImgAdapter);
        // Registers the adapter as image type 1, matching the type passed in
        // getType1ItemClickListener.
        bindTypeAdapter(1 , mImgAdapter);
        String imgs = intent.getStringExtra(TASK_IMAGES);
        List<String> postImages = (List<String>) GsonUtils.parse(imgs , new TypeToken<List<String>>(){}.getType());
        if(postImages != null && postImages.size() >0) {
            mPreImgCount = postImages.size();
            // Preloaded URLs are added only when urlMap already has an entry for the current image
            // type. mPreImgCount is still set either way.
            if(urlMap.get(mImageType) != null){
                for(String url : postImages){
                    urlMap.get(mImageType).addUrl(url);
                }
            }
        }
        mImgAdapter.setImgUrls(getUrls(mImageType));

        // Captured once, so the date dialog opens on the day this screen was created.
        calendar = Calendar.getInstance();
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Month arrives zero-based from the picker, the same convention as Calendar.MONTH
                // used to open the dialog.
                String selectedTime = TianLuoUtil.getTimeFromDateSet(year, month, dayOfMonth);
                mTvTime.setText(selectedTime);
            }
        };
    }

    @OnClick(R.id.rl_selected_time_view)
    public void clickChoiceTime(View view){
        // The dialog is built lazily on first tap and reused for later taps.
        if(mDatePicker == null)
            mDatePicker = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.show();
    }

    @OnClick(R.id.rl_selected_person_view)
    public void clickSelectedPerson(View view){
        // Passes the current selection and the request code so that the chosen people come back
        // through onActivityResult.
        PeopleChooseActivity.navTo(this , false , mPersonIDs , "all" ,
                "" , true ,SELECTED_REQUEST_CODE);
        startAnim();
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit(View view){
        String content = mEtContent.getText().toString().trim();
        // 没输入内容 也没照片 就没办法提交了
        if(getImgSize(mImageType) < 1 && mPreImgCount == 0 && StringUtils.isEmpty(content)){
            T.showShort("请输入内容或选图片");
            return;
        }
        if(StringUtils.isEmpty(mPersonIDs)){
            T.showShort("请选择指派人员");
            return;
        }
        String time = mTvTime.getText().toString().trim();
        if(StringUtils.isEmpty(time)){
            T.showShort("请选择过期时间");
            return;
        }
        // Sent as "1" when the checkbox is ticked and "0" otherwise.
        int isEmergent = mCheckbox.isChecked() ? 1 : 0;

        params = new HashMap<>(8);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("content",content);

        // Only the two dispatch types attach the source id, each under its own key; default and
        // forward posts send no id.
        if(FromType.POST_DISPATCH.equals(mPostType)){
            // 将被派发的任务id带过去
            params.put("postThingLogId",String.valueOf(id));
        }

        if(FromType.RP_DISPATCH_TASK.equals(mPostType)){
            // 将整治方案id带过去
            params.put("rpId",String.valueOf(id));
        }

        params.put("doTaskUserIdStr", mPersonIDs);
        params.put("overdueTime" , time);
        params.put("isEmergent" , String.valueOf(isEmergent));

        // The button stays locked until the dialog is cancelled, compression is found incomplete,
        // or the request fails.
        mBtnSubmit.setClickable(false);// 先锁住按钮，防止重复提交
        DialogHelper.showDialog(this, FromType.POST_DISPATCH.equals(mPostType) || FromType.RP_DISPATCH_TASK.equals(mPostType) ? "确认派发任务？":"确认发布任务？", "取消","确定", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog dialog) {// 确认按钮
                // When local images are being compressed and compression has not succeeded for
                // this type, the upload is refused and the button is unlocked so the user can
                // retry.
                if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                    showError("", "图片压缩未完成");
                    mBtnSubmit.setClickable(true);
                }else{
                    mBtnSubmit.setClickable(false);
                    postImage2Server();// 先上传照片，再提交数据
                }

                dialog.dismiss();
            }

            @Override
            public void clickCancel(Dialog dialog) {// 取消按钮
                mBtnSubmit.setClickable(true);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int postion, boolean isLastImage, View view) {
                // Forwards the tap to the shared handler, tagged as image type 1 with this
                // adapter.
                initClickImgListener(postion,isLastImage,view, 1,mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int position, List<ServerImgVo> serverUrls) {
        // With no uploaded images, the "images" key is left out of the request rather than sent
        // empty.
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images" , urls);
        }

        VolleyManager.RequestPost(postURL, "sub_mission", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(final String result) {
                //提交成功
                try {
                    JSONObject obj = new JSONObject(result);
                    // Task list and task detail refresh events go out for every successful post,
                    // whatever the dispatch type.
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                    //整治方案派发任务，派发成功后刷新评论列表
                    if(FromType.RP_DISPATCH_TASK.equals(mPostType)){
                        // optInt returns 0 when "data" is missing or not numeric, so listeners may
                        // receive 0 as the new task id.
                        int id = obj.optInt("data");
                        RxBus.getDefault().postEvent("rx_bus_taskid_info_transforComment", id);
                        RxBus.getDefault().postEvent("rx_bus_repari_info_discloseforcomment", id);
                    }
                    //判断是否是任务转发
                    if(FromType.POST_FORWARD.equals(mPostType)){
                        int id = obj.optInt("data");
                        RxBus.getDefault().postEvent("rx_bus_repari_info_discloseforcomment", id);
                    }

                    RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");//发布任务以后需要刷新首页数据
                    // Closing the screen happens only after the response parses as JSON; a parse
                    // failure leaves the screen open.
                    finishAnim(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Unlocks the button so that the user can submit again after a network or server
                // error.
                mBtnSubmit.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //人员选择完毕后返回这里
        if(resultCode == RESULT_OK && requestCode == SELECTED_REQUEST_CODE && data != null){
            mPersonIDs = data.getStringExtra("ids");
            String name = data.getStringExtra("names");
            mTvWorker.setText(name);
        }
    }

    /**
     * 跳转到基础的发布任务页面
     */
    public static void navTo(Context context){
        // Default entry: no source id, empty content and images, publish mode.
        navTo(context,0,"","",FromType.POST_DEFAULT);
    }

    /**
     * 发布任务
     */
    public static void navTo(Context context , long id , String content ,
                             String jsonImgs , String fromType){
        // All four extras are always written, so initViews always finds a dispatch type when
        // launched through navTo.
        Intent intent = new Intent(context , MissionActivity.class);
        intent.putExtra(TASK_ID, id);
        intent.putExtra(TASK_CONTENT, content);
        intent.putExtra(TASK_IMAGES , jsonImgs);
        intent.putExtra(DISPATCH_TYPE ,fromType);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to UMUtils under this activity's local class name, paired with the
        // call in onResume.
        UMUtils.onPause(this , getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this , getLocalClassName());
    }
}
