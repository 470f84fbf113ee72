/*
 * Shows one house's record: name, code, labels and remarks, the household members, fee and bill
 * summaries, business counts, and a list of related tasks. onCreate reads houseInfoId from the
 * intent and calls initView, which puts a header layout on the list, binds the header's views, and
 * prepares the list adapter and two option popups. Each onResume calls initData, which fetches the
 * house detail and hands the parsed entity to dealData to fill the views. Click handlers open
 * other screens, passing houseInfoId and the house code shown in tvHouseInfoNum, so those views
 * must be filled before the user acts on them.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.MainHouseInfoEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.bag.BagSearchActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeOtherActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.ChargeData;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.MainHouseInfoAdapter;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.WaterMarkBg;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCallList;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Views annotated with BindView are assigned by ButterKnife.bind in initView. They are null until
 * then, so nothing before that call may read them.
 */
public class MainHouseInfoActivity extends BaseProgressActivity {

    @BindView(R.id.iv_rating)
    ImageView iv_rating;
    @BindView(R.id.tv_house_info_num)
    TextView tvHouseInfoNum;
    @BindView(R.id.tv_all_info)
    TextView tvAllInfo;
    @BindView(R.id.ll_house_tag_3)
    LinearLayout llHouseTag3;
    @BindView(R.id.ll_jump_to_detail)
    LinearLayout llJumpToDetail;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.ll_all_people_info)
    LinearLayout llAllPeopleInfo;

    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.ll_jump_express)
    LinearLayout llJumpExpress;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.ll_jump_payment)
    LinearLayout llJumpPayment;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.ll_jump_leftmoney)
    LinearLayout llJumpLeftmoney;

    @BindView(R.id.rl_jump_bill_list)
    RelativeLayout rlJumpBillList;
    @BindView(R.id.iv_all_money)
    ImageView ivAllMoney;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.iv_owe_money)
    ImageView ivOweMoney;
    @BindView(R.id.tv_owe_title)
    TextView tvOweTitle;
    @BindView(R.id.tv_owe_amount)
    TextView tvOweAmount;
    @BindView(R.id.iv_pending_pay)
    ImageView ivPendingPay;
    @BindView(R.id.tv_pending_pay_title)
    TextView tvPendingPayTitle;
    @BindView(R.id.tv_pending_pay_amount)
    TextView tvPendingPayAmount;
    @BindView(R.id.ll_several_kind_pay)
    LinearLayout llSeveralKindPay;
    @BindView(R.id.ll_car_pay)
    LinearLayout llCarPay;
    @BindView(R.id.ll_shop_pay)
    LinearLayout llShopPay;

    @BindView(R.id.rl_jump_affair_list)
    RelativeLayout rlJumpAffairList;
    @BindView(R.id.tv_baoshi_value)
    TextView tvBaoshiValue;
    @BindView(R.id.ll_jump_tobaoshi)
    LinearLayout llJumpTobaoshi;
    @BindView(R.id.tv_baoxiu_value)
    TextView tvBaoxiuValue;
    @BindView(R.id.ll_jump_to_baoxiu)
    LinearLayout llJumpToBaoxiu;
    @BindView(R.id.tv_tousu_value)
    TextView tvTousuValue;
    @BindView(R.id.ll_jump_to_tousu)
    LinearLayout llJumpToTousu;
    @BindView(R.id.tv_biaoyang_value)
    TextView tvBiaoyangValue;
    @BindView(R.id.ll_jump_to_biaoyang)
    LinearLayout llJumpToBiaoyang;


    @BindView(R.id.tv_express_title)
    TextView tvExpressTitle;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_left_money_title)
    TextView tvLeftMoneyTitle;
    @BindView(R.id.tv_baoshi_title)
    TextView tvBaoshiTitle;
    @BindView(R.id.tv_baoxiu_title)
    TextView tvBaoxiuTitle;
    @BindView(R.id.tv_tousu_title)
    TextView tvTousuTitle;
    @BindView(R.id.tv_biaoyang_title)
    TextView tvBiaoyangTitle;


    @BindView(R.id.back_water_mark)
    View backWaterMark;
    @BindView(R.id.tv_house_info_name)
    TextView tv_house_info_name;



    @BindView(R.id.tv_tag_1)
    TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    TextView tvTag2;
    @BindView(R.id.tv_tag_3)
    TextView tvTag3;

    /**
     * Read from the intent extra "houseInfoId" and defaults to 0 when absent. It is sent in the
     * detail request and passed to every screen opened from here.
     */
    private int houseInfoId;
    private Context mContext;
    /**
     * Most recently parsed detail response. It is replaced on each successful fetch in initData.
     */
    private MainHouseInfoEntity mEntity;
    /**
     * Popup whose selection chooses between the property charge screen and the other charges
     * screen.
     */
    private OptionsPopupWindow pwOptions;
    /**
     * Popup listing the four record types that addRecording offers.
     */
    private OptionsPopupWindow mReleaseOptions;
    private ArrayList<String> mGoChargeData;
    /**
     * Built on first use in addRecording. Its order defines the option indices that
     * mReleaseOptions' listener switches on.
     */
    private ArrayList<String> mReleaseAffairData;

    /**
     * Looked up by id in onCreate rather than bound, because initView needs it before
     * ButterKnife.bind runs.
     */
    ListView mListView;
    /**
     * Task rows from the last response, shown below the header in mListView.
     */
    private List<MainHouseInfoEntity.HouseBizDTO> bizList;
    private MainHouseInfoAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_house_info);
        // The list view must be found before initView adds the header and adapter to it.
        mListView  = (ListView)findViewById(R.id.lv_task_list);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("住宅信息");
        // mContext must be set before initView, which inflates layouts and creates popups with it.
        mContext = this;
        if (getIntent() != null) {
            // A missing extra leaves houseInfoId at 0, which is then sent as-is in the request.
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        }
        initView();
    }

    /**
     * Builds the static parts of the screen once per activity instance. Data arrives later in
     * dealData. The header is added before setAdapter and before bind, and ButterKnife then looks
     * up the header's view ids.
     */
    private void initView() {
        // Inflated with a null parent because addHeaderView takes the view and the list lays it
        // out.
        View view = LayoutInflater.from(mContext).inflate(R.layout.head_main_info_list, null);
        mListView.addHeaderView(view);
        ButterKnife.bind(this);
        List<String> labels = new ArrayList<>();
        // The watermark shows the logged-in user's name, or the placeholder "未知姓名" when that name
        // is empty.
        labels.add(StringUtils.isEmpty(LoginUtils.getInstance().getUserName()) ? "未知姓名" : LoginUtils.getInstance().getUserName());
        // WaterMarkBg receives the label list, an angle and a text size, as the inline notes say,
        // and becomes the background of backWaterMark.
        backWaterMark.setBackgroundDrawable(new WaterMarkBg(mContext,
                labels,// 水印文字列表
                -30,// 水印文字角度
                13));// 水印文字字体大小
        mListAdapter = new MainHouseInfoAdapter(this);
        mListView.setAdapter(mListAdapter);
        // Opens the detail screen for a tapped task row.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so task rows start at 1 and the adapter index is
                // position - 1. For example, tapping position 3 opens adapter item 2.
                if (mListAdapter != null && position>0) {
                    MainHouseInfoEntity.HouseBizDTO item = mListAdapter.getItem(position-1);
                    if(item != null){
                        // The key joins type and id with a plus sign. For example, bizType
                        // "REPAIR" and bizId 42 give "REPAIR+42".
                        String dbKey = new StringBuilder(item.bizType).append("+").append(item.bizId).toString();
                        TaskDetailActivity.navTo(MainHouseInfoActivity.this,
                                new TaskIntent(item.bizId, item.bizType, dbKey));
                        startAnim();
                    }
                }
            }
        });
        //缴费时出现的小页面
        pwOptions = new OptionsPopupWindow(mContext);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // Index 0 opens the property charge screen with ChargeData built from houseInfoId,
                // 0 and the trimmed house code. Any other index opens ChargeOtherActivity with the
                // same id and house code as extras.
                if(options1 == 0){
                    ChargeWuYeActivity.navTo(MainHouseInfoActivity.this, new ChargeData(MainHouseInfoActivity.this.houseInfoId,0,
                            tvHouseInfoNum.getText().toString().trim()));
                    startAnim();
                }else {
                    Intent intent = new Intent(mContext, ChargeOtherActivity.class);
                    intent.putExtra("houseInfoId", houseInfoId);
                    intent.putExtra("houseName", tvHouseInfoNum.getText().toString().trim());
                    mContext.startActivity(intent);
                    startAnim();
                }
            }
        });
        //发布事务，加号处出现的弹框
        mReleaseOptions = new OptionsPopupWindow(mContext);
        mReleaseOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                // options1 is the index into mReleaseAffairData: 0 posts an item, 1 chooses a
                // repair task, and 2 and 3 both open AcceptedComplaintActivity with type 2 for
                // complaint or 1 for praise. An index above 3 does nothing.
                if(options1 == 0){
                    //报事
                    SubmitActivity.navTo(MainHouseInfoActivity.this,"报事",
                            "输入报事内容", StringUtils.url("postThing/launch.do"),"",
                            160,
                            "POST_THING_PUBLISH",houseInfoId,tvHouseInfoNum.getText().toString().trim());
                }else if(options1 == 1){
                    //报修
                    TaskChooseActivity.navTo(MainHouseInfoActivity.this,
                            "",
                            "",
                            false,houseInfoId,tvHouseInfoNum.getText().toString().trim());

                }else if(options1 == 2){
                    //投诉
                    AcceptedComplaintActivity.navTo(MainHouseInfoActivity.this, 2,houseInfoId,tvHouseInfoNum.getText().toString().trim());
                }else if(options1 == 3){
                    //表扬
                    AcceptedComplaintActivity.navTo(MainHouseInfoActivity.this, 1,houseInfoId,tvHouseInfoNum.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Requests the house detail for houseInfoId and, on a response the server marks as OK, parses
     * its data object into mEntity and renders it through dealData.
     */
    private void initData() {
        // With no network, only a message is passed to T.showShort, so the views keep whatever the
        // previous load put there.
        if (App.getApp().isNetworkConnected()) {
            // The query string is built by plain concatenation. For example, houseInfoId 57 gives
            // "house/houseDetailV2.do?houseInfoId=57", passed through StringUtils.url.
            VolleyManager.RequestGet(StringUtils.url("house/houseDetailV2.do?houseInfoId=" + houseInfoId), "post_list_get", new VolleyInterface(mContext) {

                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // The response code is judged by StringUtils.isResponseOK. Otherwise the
                        // server's msg field is passed to T.showShort and nothing is redrawn.
                        if (StringUtils.isResponseOK(code)) {
                            jsonObject = jsonObject.optJSONObject("data");
                            // Only the "data" object is handed to Gson. A null parse result skips
                            // rendering entirely.
                            mEntity = GsonUtils.parse(jsonObject.toString(), MainHouseInfoEntity.class);
                            if (mEntity != null) {
                                dealData(mEntity);
                            }
                        } else {
                            T.showShort(jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {

                }
            });
        } else {
            T.showShort("请检查网络");
        }
    }

    /**
     * Fills the header and the dynamic sections from one response, in order: basic info and
     * household members, log tabs, bill totals and per-category bills, business tabs, then the
     * task list. Sections built from inflated rows are cleared first, so calling this on every
     * resume does not duplicate rows.
     */
    private void dealData(MainHouseInfoEntity mEntity) {
        //基本信息
        MainHouseInfoEntity.HouseDetailDTO houseDetailEntity = mEntity.houseInfo;
        // When houseInfo is null, the basic info and household section is skipped but the later
        // sections still render.
        if(houseDetailEntity != null){
            // 住户评分图标
            GUtils.get().loadImage(mContext,houseDetailEntity.rankIcon ,R.drawable.iv_rating_defaule_face, iv_rating);
            tv_house_info_name.setText(houseDetailEntity.zoneName);
            tvHouseInfoNum.setText(houseDetailEntity.houseCode);
            tvAllInfo.setText(houseDetailEntity.houseFiled);
            ArrayList<String> labelNames = (ArrayList<String>)houseDetailEntity.labelNames;
            // All three tags are hidden first, then one is shown per label, so stale tags from an
            // earlier load disappear. This relies on llHouseTag3's children being the tag text
            // views in order. For example, two labels show tvTag1 and tvTag2 and leave tvTag3
            // hidden.
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            for(int i=0; i< labelNames.size(); i++) {
                String lable = labelNames.get(i);
                final TextView tv = (TextView) llHouseTag3.getChildAt(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(lable);
            }

            // The remark is displayed as name plus time in a smaller grey style, followed by the
            // content in a larger darker style. For example, a 3-char name, 10-char time and
            // 5-char content give a grey 14sp span over 0–13 and a 16sp span over 13–18.
            final String smallText = houseDetailEntity.remarkName + houseDetailEntity.remarkTime;
            final String remark = houseDetailEntity.remarkName + houseDetailEntity.remarkTime + houseDetailEntity.remarkContent;
            SpannableString string = new SpannableString(remark);
            if (StringUtils.isNotEmpty(smallText)) {
                string.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(14, this), false), 0, smallText.length(), 33);
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0, smallText.length(), 33);
            }
            if (StringUtils.isNotEmpty(houseDetailEntity.remarkContent)) {
                string.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(16, this), false), smallText.length(), remark.length(), 33);
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#4A4A4A")), smallText.length(), remark.length(), 33);
            }
            // The fallback "暂无备注" is shown only when all three parts concatenate to an empty
            // string.
            tvRemarks.setText(StringUtils.isEmpty(remark) ? "暂无备注" : string);
            //住户信息列表
            ArrayList<MainHouseInfoEntity.HouseholdDTO> householdDTOList = (ArrayList<MainHouseInfoEntity.HouseholdDTO>)houseDetailEntity.householdDTOS;
            // Cleared before refilling, since this runs again after each resume.
            llAllPeopleInfo.removeAllViews();
            for(int i=0; i<householdDTOList.size(); i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_household_info_view,null);
                RoundImageView roundImageView = (RoundImageView)view.findViewById(R.id.img_head);
                TextView tv_shenfen = (TextView)view.findViewById(R.id.tv_shenfen);
                TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
                TextView tv_boolean_is_main_container = (TextView)view.findViewById(R.id.tv_boolean_is_main_container);
                ImageView iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
                TextView iv_boolean_is_owner = (TextView)view.findViewById(R.id.iv_boolean_is_owner);
                TextView tv_phone_num_list = (TextView)view.findViewById(R.id.tv_phone_num_list);
                ImageView iv_2_chat = (ImageView)view.findViewById(R.id.iv_2_chat);
                ImageView iv_call_phone = (ImageView)view.findViewById(R.id.iv_call_phone);
                LinearLayout ll_item_click = (LinearLayout)view.findViewById(R.id.ll_item_click);
                final MainHouseInfoEntity.HouseholdDTO entity = householdDTOList.get(i);
                GUtils.get().loadImage(mContext,entity.avatar, R.drawable.iv_head, roundImageView);
                GUtils.get().loadImage(mContext,entity.avatar, R.drawable.iv_head, roundImageView);
                // An empty completion percent is shown as "0%".
                tv_shenfen.setText(StringUtils.isEmpty(entity.completePercent) ? "0%" : entity.completePercent);
                tv_name.setText(entity.name);
                // Only a main contact, where mainContact is 1, gets the "主联系人" marker. Others get
                // an empty string.
                tv_boolean_is_main_container.setText(entity.mainContact==1 ? "主联系人" : "");
                if(StringUtils.isNotEmpty(entity.sexIcon)){
                    iv_pic.setVisibility(View.VISIBLE);
                    GUtils.get().loadImage(mContext,entity.sexIcon, R.drawable.iv_reading,iv_pic);
                }else{
                    iv_pic.setVisibility(View.GONE);
                }
                iv_boolean_is_owner.setText(entity.userType);
                // The masked mobile is appended after a " | " separator, and the view is cleared
                // when there is none, so the separator never shows alone.
                if(StringUtils.isNotEmpty(entity.mixMobile)){
                    tv_phone_num_list.setText(" | "+entity.mixMobile);
                }else{
                    tv_phone_num_list.setText("");
                }
                // Opens the member's detail screen and passes along the same fields this row
                // displays, plus ids and caStatus.
                ll_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 是否是主联系人
                        String mainContainer =  (entity.mainContact==1 ? "主联系人" : "");
                        HouseHoldDetailActivity.navTo(mContext,
                                entity.householdId, entity.houseInfoId, 0,
                                entity.userId, entity.avatar,
                                entity.completePercent, entity.name, entity.caStatus,
                                mainContainer, entity.sexIcon,
                                entity.userType, entity.mixMobile);
                    }
                });
                // The chat icon is visible only when caStatus equals 1, although its click
                // listener is attached either way.
                iv_2_chat.setVisibility(entity.caStatus ==1 ? View.VISIBLE : View.GONE);
                iv_2_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "needRefresh" is always true.
                        startActivity(new Intent(mContext, ChatActivity.class)
                                .putExtra("uid", entity.householdId) //住户id
                                .putExtra("name", entity.name)//租户姓名
                                .putExtra("nameSmall", entity.houseCode)//租户的小字名字
                                .putExtra("head_url", entity.avatar)//头像
                                .putExtra("houseId", entity.houseInfoId)
                                .putExtra("needRefresh", true));
                        startAnim();
                    }
                });
                iv_call_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a call list dialog for all of the member's numbers, titled with
                        // the member's name.
                        new DialogCallList(MainHouseInfoActivity.this,
                                "确定拨打" + entity.name + "电话?",
                                (ArrayList<String>) entity.allMobiles).show();
                    }
                });
                llAllPeopleInfo.addView(view);
            }
        }

        //费用信息
        final ArrayList<MainHouseInfoEntity.ItemAndTextDTO> tabs = (ArrayList<MainHouseInfoEntity.ItemAndTextDTO>)mEntity.logTab;
        if(tabs != null ){
            if(tabs.size()>0){
                for(int i=0;i<tabs.size();i++){
                    if(i==0){
                        tvExpressTitle.setText(tabs.get(0).item);
                        tvExpress.setText(tabs.get(0).text);
                        // Visibility is only ever set to VISIBLE here, so a row without a tab
                        // entry keeps its layout state.
                        llJumpExpress.setVisibility(View.VISIBLE);
                        llJumpExpress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // bizType is read when tapped, from the list captured at render
                                // time. For example, "PAYMENT" opens the charge record screen
                                // filtered by estateType "HOUSE_INFO" and this houseInfoId.
                                if("EXPRESS".equals(tabs.get(0).bizType)){
                                    //快递
                                    BagSearchActivity2.nav2FromBag(MainHouseInfoActivity.this,houseInfoId);
                                }else if("PAYMENT".equals(tabs.get(0).bizType)){
                                    //缴费记录
                                    Intent intent = new Intent(MainHouseInfoActivity.this, ChargeRecordActivity.class);
                                    intent.putExtra("fragment_from_tag", "ChargeRecordFragment");
                                    intent.putExtra("estateType", "HOUSE_INFO");
                                    intent.putExtra("estateId", houseInfoId);
                                    MainHouseInfoActivity.this.startActivity(intent);
                                    startAnim();
                                }else if("ADVANCE".equals(tabs.get(0).bizType)){
                                    //充值记录，提前支付
                                    T.showShort("建设中");
                                }

                            }
                        });
                    }else if(i==1){
                        tvPaymentTitle.setText(tabs.get(1).item);
                        tvPayment.setText(tabs.get(1).text);
                        llJumpPayment.setVisibility(View.VISIBLE);
                        llJumpPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if("EXPRESS".equals(tabs.get(1).bizType)){
                                    //快递
                                    BagSearchActivity2.nav2FromBag(MainHouseInfoActivity.this,houseInfoId);
                                }else if("PAYMENT".equals(tabs.get(1).bizType)){
                                    //缴费记录
                                    Intent intent = new Intent(MainHouseInfoActivity.this, ChargeRecordActivity.class);
                                    intent.putExtra("fragment_from_tag", "ChargeRecordFragment");
                                    intent.putExtra("estateType", "HOUSE_INFO");
                                    intent.putExtra("estateId", houseInfoId);
                                    MainHouseInfoActivity.this.startActivity(intent);
                                    startAnim();
                                }else if("ADVANCE".equals(tabs.get(1).bizType)){
                                    //充值记录，提前支付
                                    T.showShort("建设中");
                                }
                            }
                        });
                    }else if(i==2){
                        tvLeftMoneyTitle.setText(tabs.get(2).item);
                        tvLeftMoney.setText(tabs.get(2).text);
                        llJumpLeftmoney.setVisibility(View.VISIBLE);
                        llJumpLeftmoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if("EXPRESS".equals(tabs.get(2).bizType)){
                                    //快递
                                    BagSearchActivity2.nav2FromBag(MainHouseInfoActivity.this,houseInfoId);
                                }else if("PAYMENT".equals(tabs.get(2).bizType)){
                                    //缴费记录
                                    Intent intent = new Intent(MainHouseInfoActivity.this, ChargeRecordActivity.class);
                                    intent.putExtra("fragment_from_tag", "ChargeRecordFragment");
                                    intent.putExtra("estateType", "HOUSE_INFO");
                                    intent.putExtra("estateId", houseInfoId);
                                    MainHouseInfoActivity.this.startActivity(intent);
                                    startAnim();
                                }else if("ADVANCE".equals(tabs.get(2).bizType)){
                                    //充值记录，提前支付
                                    T.showShort("建设中");
                                }
                            }
                        });
                    }
                }
            }
        }
        //单种缴费信息
        List<MainHouseInfoEntity.ItemAndTextDTO> billTab = mEntity.billTab;
        MainHouseInfoEntity.ItemAndTextDTO billEntity1 = billTab.get(0);
        MainHouseInfoEntity.ItemAndTextDTO billEntity2 = billTab.get(1);
        MainHouseInfoEntity.ItemAndTextDTO billEntity3 = billTab.get(2);
        GUtils.get().loadImage(mContext,billEntity1.icon, R.drawable.iv_reading, ivAllMoney);
        tvAmount.setText(billEntity1.item);
        tvAllNum.setText(billEntity1.text);
        GUtils.get().loadImage(mContext,billEntity2.icon, R.drawable.iv_reading, ivOweMoney);
        tvOweTitle.setText(billEntity2.item);
        tvOweAmount.setText(billEntity2.text);
        GUtils.get().loadImage(mContext,billEntity3.icon, R.drawable.iv_reading, ivPendingPay);
        tvPendingPayTitle.setText(billEntity3.item);
        tvPendingPayAmount.setText(billEntity3.text);
        List<MainHouseInfoEntity.ItemAndTextDTO> billList = mEntity.billList;
        // The per-category bill rows are rebuilt from scratch. The container is hidden when
        // billList is null or empty and shown otherwise.
        llSeveralKindPay.removeAllViews();
        if(billList != null && billList.size()>0){
            llSeveralKindPay.setVisibility(View.VISIBLE);
            for(int i=0;i<billList.size();i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_all_kind_pay,null);
                TextView tvLeft = (TextView)view.findViewById(R.id.tv_left);
                TextView tvMiddle = (TextView)view.findViewById(R.id.tv_middle);
                TextView tvRight = (TextView)view.findViewById(R.id.tv_right);
                MainHouseInfoEntity.ItemAndTextDTO billEntity = billList.get(i);
                tvLeft.setText(billEntity.item);
                tvMiddle.setText(billEntity.oweAmount);
                tvRight.setText(billEntity.waitAmount);
                llSeveralKindPay.addView(view);
            }
        }else{
            llSeveralKindPay.setVisibility(View.GONE);
        }
        //车辆
        List<MainHouseInfoEntity.ItemAndTextDTO> carBillList = mEntity.parkingBillList;
        llCarPay.removeAllViews();
        if(carBillList != null && carBillList.size()>0){
            llCarPay.setVisibility(View.VISIBLE);
            for(int i=0;i<carBillList.size();i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_bill_pay,null);
                TextView tvLeft = (TextView)view.findViewById(R.id.tv_left);
                TextView tvRight = (TextView)view.findViewById(R.id.tv_right);
                TextView tvMiddle = (TextView)view.findViewById(R.id.tv_middle);
                TextView tvCarNum = (TextView)view.findViewById(R.id.tv_car_num);
                MainHouseInfoEntity.ItemAndTextDTO carBillEntity = carBillList.get(i);
                tvLeft.setText(carBillEntity.item);
                tvMiddle.setText(carBillEntity.oweAmount);
                tvRight.setText(carBillEntity.waitAmount);
                tvCarNum.setText(carBillEntity.text);
                llCarPay.addView(view);
            }
        }else{
            llCarPay.setVisibility(View.GONE);
        }
        //商铺
        List<MainHouseInfoEntity.ItemAndTextDTO> storeBillList = mEntity.storeBillList;
        llShopPay.removeAllViews();
        if(storeBillList != null && storeBillList.size()>0){
            llShopPay.setVisibility(View.VISIBLE);
            for(int i=0;i<storeBillList.size();i++){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_bill_pay,null);
                TextView tvLeft = (TextView)view.findViewById(R.id.tv_left);
                TextView tvRight = (TextView)view.findViewById(R.id.tv_right);
                TextView tvMiddle = (TextView)view.findViewById(R.id.tv_middle);
                TextView tvCarNum = (TextView)view.findViewById(R.id.tv_car_num);
                MainHouseInfoEntity.ItemAndTextDTO storeBillEntity = storeBillList.get(i);
                tvLeft.setText(storeBillEntity.item);
                tvMiddle.setText(storeBillEntity.oweAmount);
                tvRight.setText(storeBillEntity.waitAmount);
                tvCarNum.setText(storeBillEntity.text);
                llShopPay.addView(view);
            }
        }else{
            llShopPay.setVisibility(View.GONE);
        }
        //事务
        final List<MainHouseInfoEntity.ItemAndTextDTO> bizTab = mEntity.bizTab;
        if(bizTab != null && bizTab.size()>0){
            for(int i=0; i<bizTab.size() ; i++){
                final MainHouseInfoEntity.ItemAndTextDTO bizTabEntity = bizTab.get(i);
                if(i==0){
                    tvBaoshiTitle.setText(bizTabEntity.item);
                    tvBaoshiValue.setText(bizTabEntity.text);
                    llJumpTobaoshi.setVisibility(View.VISIBLE);
                    llJumpTobaoshi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // bizTabEntity is a final per-iteration local, so each listener reads
                            // its own entry rather than the loop's last one.
                            if("POST_THING".equals(bizTabEntity.bizType)){
                                //报事
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报事情况",
                                        "POST_THING",
                                        "POST_THING_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("REPAIR".equals(bizTabEntity.bizType)){
                                //报修
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报修情况",
                                        "REPAIR",
                                        "REPAIR_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("COMPLAIN".equals(bizTabEntity.bizType)){
                                //投诉
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "投诉情况",
                                        "COMPLAIN",
                                        "COMPLAIN_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("PRAISE".equals(bizTabEntity.bizType)){
                                //表扬
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "表扬情况",
                                        "PRAISE",
                                        "PRAISE_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }
                        }
                    });

                }else if(i==1){
                    tvBaoxiuTitle.setText(bizTabEntity.item);
                    tvBaoxiuValue.setText(bizTabEntity.text);
                    llJumpToBaoxiu.setVisibility(View.VISIBLE);
                    llJumpToBaoxiu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if("POST_THING".equals(bizTabEntity.bizType)){
                                //报事
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报事情况",
                                        "POST_THING",
                                        "POST_THING_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("REPAIR".equals(bizTabEntity.bizType)){
                                //报修
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报修情况",
                                        "REPAIR",
                                        "REPAIR_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("COMPLAIN".equals(bizTabEntity.bizType)){
                                //投诉
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "投诉情况",
                                        "COMPLAIN",
                                        "COMPLAIN_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("PRAISE".equals(bizTabEntity.bizType)){
                                //表扬
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "表扬情况",
                                        "PRAISE",
                                        "PRAISE_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }
                        }
                    });

                }else if(i==2){
                    tvTousuTitle.setText(bizTabEntity.item);
                    tvTousuValue.setText(bizTabEntity.text);
                    llJumpToTousu.setVisibility(View.VISIBLE);
                    llJumpToTousu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if("POST_THING".equals(bizTabEntity.bizType)){
                                //报事
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报事情况",
                                        "POST_THING",
                                        "POST_THING_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("REPAIR".equals(bizTabEntity.bizType)){
                                //报修
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报修情况",
                                        "REPAIR",
                                        "REPAIR_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("COMPLAIN".equals(bizTabEntity.bizType)){
                                //投诉
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "投诉情况",
                                        "COMPLAIN",
                                        "COMPLAIN_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("PRAISE".equals(bizTabEntity.bizType)){
                                //表扬
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "表扬情况",
                                        "PRAISE",
                                        "PRAISE_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }
                        }
                    });

                }else if(i==3){
                    tvBiaoyangTitle.setText(bizTabEntity.item);
                    tvBiaoyangValue.setText(bizTabEntity.text);
                    llJumpToBiaoyang.setVisibility(View.VISIBLE);
                    llJumpToBiaoyang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if("POST_THING".equals(bizTabEntity.bizType)){
                                //报事
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报事情况",
                                        "POST_THING",
                                        "POST_THING_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("REPAIR".equals(bizTabEntity.bizType)){
                                //报修
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "报修情况",
                                        "REPAIR",
                                        "REPAIR_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("COMPLAIN".equals(bizTabEntity.bizType)){
                                //投诉
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "投诉情况",
                                        "COMPLAIN",
                                        "COMPLAIN_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }else if("PRAISE".equals(bizTabEntity.bizType)){
                                //表扬
                                TaskListActivity.navToFromHouse(MainHouseInfoActivity.this,
                                        "表扬情况",
                                        "PRAISE",
                                        "PRAISE_CENTER",
                                        houseInfoId,
                                        false);
                                startAnim();
                            }
                        }
                    });

                }
            }
        }

        //任务列表的信息
        bizList = mEntity.bizList;
        if (bizList.size()>0) {
            mListView.setVisibility(View.VISIBLE);
            mListAdapter.setListData(bizList);
        }
    }

    //-----基本信息--------

    //房间基本信息跳转房间信息
    @OnClick(R.id.ll_jump_to_detail)
    public void JumpToHouseMessage(View view){
        // Opens the full house message screen for the same houseInfoId.
        Intent intent = new Intent(this, HouseMessageActivity.class);
        intent.putExtra("houseInfoId", houseInfoId);
        startActivity(intent);
    }

    //-----费用信息--------

    //跳转至所有缴费账单
    @OnClick(R.id.rl_jump_bill_list)
    public void jumpToBillList(View view){
        // Passes the house code as currently displayed, so this shows an empty string before the
        // first successful load.
        UserBillListActivity.navTo(mContext,houseInfoId,tvHouseInfoNum.getText().toString().trim());
        startAnim();
    }

    //去缴费
    @OnClick(R.id.btn_left)
    public void toCharge(View view){
        // Opens the charge home on its selection fragment, scoped to this house through estateType
        // "HOUSE_INFO" and estateId, with isOnlyBill set.
        Intent intent = new Intent(this, ChargeHomeActivity.class);
        intent.putExtra("fragment_from_tag", "ChargeSelectFragment");
        intent.putExtra("estateType", "HOUSE_INFO");
        intent.putExtra("estateId", houseInfoId);
        intent.putExtra("isOnlyBill", true);
        startActivity(intent);
        startAnim();
    }

    //-----报事报修信息--------
    //点击加号后，添加事务
    @OnClick(R.id.btn_right)
    public  void addRecording(View view){
                // The list is built once and reused. Its order of 报事, 报修, 投诉, 表扬 must match the
                // index checks in mReleaseOptions' listener.
                if(mReleaseAffairData == null){
                    mReleaseAffairData = new ArrayList<String>();
                    mReleaseAffairData.add("报事");
                    mReleaseAffairData.add("报修");
                    mReleaseAffairData.add("投诉");
                    mReleaseAffairData.add("表扬");
                }
                mReleaseOptions.setPicker(mReleaseAffairData);
                // Each opening starts with the first option preselected, whatever was chosen last
                // time.
                mReleaseOptions.setSelectOptions(0);
                // The popup is anchored to the tapped view and placed at the bottom of the window.
                mReleaseOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //跳转至备注页面
    @OnClick(R.id.tv_remarks)
    public void jumpRemarkList(View view){
        // Opens the remark list for this house.
        HouseRemarksActivity.naveTo(mContext, houseInfoId);
    }

    //跳转至新增备注页面
    @OnClick(R.id.tv_add_remark_new)
    public void jumpAddRemark(View view){
        // Opens the new remark screen. The reload in onResume then shows the new remark when the
        // user returns.
        ReleaseRemarkActivity.navTo(mContext, houseInfoId);
    }

    /**
     * The detail is fetched on every resume rather than in onCreate, so data changed in any screen
     * opened from here shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    /**
     * Starts this screen for one house. houseInfoId is carried in the "houseInfoId" extra that
     * onCreate reads.
     */
    public static void navTo(Context context, int houseInfoId) {
        Intent intent = new Intent(context, MainHouseInfoActivity.class);
        intent.putExtra("houseInfoId", houseInfoId);
        context.startActivity(intent);
    }
}
