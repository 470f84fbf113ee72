/*
 * Lets the user add one charge item in one of two modes chosen by addType. In mode 0 it builds a
 * FeeItemDTO for a new or edited payment and hands it to ChargeHomeActivity. In mode 1 it builds
 * an AdjustMentSubItemBean and returns it to the calling activity as a result. The user picks a
 * subject from a popup grid, may pick a date span through DatePickerDialogs, and then either types
 * an amount or checks bills from a list. ChargeBillPresenter fetches the data and calls back the
 * show* methods, which refill shared lists (subjects, chargeTypes, searchs, allParks) and switch
 * layout rows on or off. In mode 1 a charge object is chosen by walking a nested Map level by
 * level; the type field tracks the depth and selects holds the keys on screen. onViewCreated must
 * read the arguments before initView, because initView branches on addType, isEdit and parkType.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentSubItemBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByPayCostRuleObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.CanSelectTimeBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FeeItemDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.adapter.AddNewAdjustAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeObjectTypeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ListInfoAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SearchChargeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SelectPayWayAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SubjectByZoneAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.TemporaryParkItemAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeBillPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.EditInputUtil;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;
import com.quadevio.guanjiaxiaomei.view.popwindow.AnnPopWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description：全新的添加收费项目
 */
public class AddNewChargeFragment extends ChargeBaseFragment implements ChargeBillView,
        SubjectByZoneAdapter.OnTvItemClick,
        DatePickerDialog.OnDateSetListener,
        SearchChargeAdapter.OnItemClick,
        ChargeObjectTypeAdapter.OnItemClickListener,TemporaryParkItemAdapter.OnParkItemClick {
    private static final String TAG = "AddNewChargeFragment";
    @BindView(R.id.tv_tag_subject)
    TextView tvTagSubject;
    @BindView(R.id.tv_select_tag)
    TextView tvSelectTag;
    @BindView(R.id.tv_select_start_time)
    TextView tvSelectStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.layout_start_time)
    RelativeLayout layoutStartTime;
    @BindView(R.id.tv_select_end_time)
    TextView tvSelectEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_end_time)
    RelativeLayout layoutEndTime;
    @BindView(R.id.charge_remark)
    TextView chargeRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.layout_input_money)
    RelativeLayout layoutInputMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_tag_object)
    TextView tvTagObject;
    @BindView(R.id.layout_select_object)
    RelativeLayout layoutSelectObject;
    @BindView(R.id.add_new_adjust_ment)
    RecyclerView addNewAdjustMent;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    /**
     * Cached subject list. showTagPop hands this same instance to its adapter, while showSubjects
     * refills it in place. selectPosition indexes into it, so any lookup by position needs the
     * subjects to be loaded first.
     */
    private List<SubjectByZoneBean> subjects = new ArrayList<>();
    @BindView(R.id.list_info)
    ListView listInfo;
    @BindView(R.id.layout_select_park)
    RelativeLayout layoutSelectPark;
    @BindView(R.id.tv_park)
    TextView tvPark;
    private AnnPopWindow selectPark;//选择临停车位的pop
    private List<TemporaryParkByChargeBean> allParks=new ArrayList<>();//所有临停车位数据
    /**
     * Read when the park popup's confirm button is pressed. It starts at 0, so confirming without
     * tapping any park takes the first entry of allParks.
     */
    private int selectParkPosition=0;//选择的临停车位的位置
    @BindView(R.id.layout_charge_info)
    RelativeLayout layoutChargeInfo;
    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;
    @BindView(R.id.tv_charge_money_num)
    TextView tvChargeMoneyNum;
    private String title;//选中的缴费科目名
    private AddNewAdjustAdapter addNewAdjustAdapter;
    private int selectPosition = 0;//选中科目的位置
    private ChargeBillPresenter mPresenter;
    private View containerView;
    private FeeItemDTO mFeeItemDTO;
    /**
     * Tells onDateSet which field to fill, because the start and end dialogs share this fragment
     * as their listener. The show*TimeLayout methods set it before showing their dialog.
     */
    private boolean isStart = false;
    /**
     * Set by onDateSet in the form year-month-day with hyphens, without zero padding. These values
     * are compared with each other and sent with the remind-amount request. Resetting them to null
     * stops that request.
     */
    private String selectStartTime;
    private String selectEndTime;
    private int addType=0;//页面类型：0 新增缴费  1 新增调整项并返回结果

    /**
     * Type of the chosen charge object. The value "CUSTOM" switches to the free-text id in
     * estateIdCustom instead of the numeric estateId.
     */
    private String estateType;
    private Integer estateId;
    /**
     * Subject id sent in both result objects. It is set by a tap in the subject grid, by the
     * popup's confirm button, by the edit data, or preset to 40 in the parking branch.
     */
    private int selectSubjectId = 0;

    private boolean isEdit;
    private AnnPopWindow selectTag;
    private AnnPopWindow selectWindow;
    private AnnPopWindow searchWindow;

    /**
     * 对象类型数据
     */
    private List<ChargeTypeObject> chargeTypes = new ArrayList<>();
    private List<SearchChargeObject> searchs = new ArrayList<>();
    private List<String> selects = new ArrayList<>();
    private RecyclerView tagList;
    /**
     * Allowed date range in year-month-day form, built by showTimeBean. In mode 0 it bounds both
     * date pickers.
     */
    private String startTime;
    private String endTime;
    private ChargeObjectTypeAdapter chargeTypeadapter;
    private SearchChargeAdapter searchChargeAdapter;
    /**
     * Dotted forms of the chosen dates. setNewAddAdvance joins them with "~" to build the bean's
     * daySpan.
     */
    private String dayStartTime;
    private String dayEndTime;
    /**
     * Stays true until the select window's search button is tapped. It controls whether the search
     * popup shows its new-add entry, and whether its back button closes the whole screen or only
     * the popup.
     */
    private boolean isNew=true;
    private TextView popTvSelect;
    /**
     * Values 0 to 4 are the depth shown in the cascading selector (0 lists charge object types, 1
     * lists the root map keys). A value of 5 means a leaf has been reached and its number stored
     * in estateId.
     */
    private int type = 0;//当前选择的层级
    /**
     * map is the level currently listed, and allMap is the root delivered by showChargeObjects.
     * getAllMapValue restarts from allMap whenever an earlier level is revisited.
     */
    private Map map;
    private Map allMap;
    private TextView tvSelect1;
    private TextView tvSelect2;
    private TextView tvSelect3;
    private TextView tvSelect4;
    private ImageView ivNext2;
    private ImageView ivNext1;
    private ImageView ivNext3;
    private ImageView ivNext4;
    /**
     * Positions chosen at levels 1 to 4. getAllMapValue replays them from the root to rebuild a
     * deeper level after a breadcrumb tap.
     */
    private int selectPosition1;
    private int selectPosition2;
    private int selectPosition3;
    private int selectPosition4;
    /**
     * Label of the chosen charge object. It is either the name of a search result or the
     * breadcrumb path built by setAddress, and it is shown in tvTagObject.
     */
    private String address;
    private InputMethodManager imm;
    private String selectedSubjectIds;//已选科目的ids
    private Integer paymentId = 0;//账单ID
    private boolean isShowInput = false;//是否显示输入框
    private int parkType=0;//停车类型
    private String parkName;
    /**
     * Time in milliseconds. When it is non-zero, the start date picker opens on the day after it.
     */
    private long tmeporaryEndTime;//临停结束日期
    private int parkId;
    private int parkingTemporaryId=0;//临停车位ID
    private String estateIdCustom;
    private String searchType="";//搜索类型

    /**
     * Reads the arguments, creates the presenter and sets up the initial state, then builds the
     * view and wires the click handlers. All argument handling sits in one try block. Any
     * exception, for example from a missing arguments bundle or an empty pay-unit list, stops the
     * remaining reads and falls back to mode 0.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerView = view.findViewById(R.id.layout_add_new);
        try {
            Bundle bundle = getArguments();
            // The presenter is created before any request, because every callback below and every
            // click handler depends on it.
            mPresenter = new ChargeBillPresenter(this);
            isEdit = bundle.getBoolean("isEdit", false);
            if (isEdit) {//修改账单，进入编辑界面
                mFeeItemDTO = bundle.getParcelable("feeItemDTO");
                // Edit mode takes the subject id from the first pay unit, so the passed FeeItemDTO
                // must contain at least one.
                selectSubjectId = mFeeItemDTO.getToPayUnitList().get(0).getId();
                title=mFeeItemDTO.getTitle();
            }
            addType=bundle.getInt("addType",0);
            if(addType==1){
                paymentId=bundle.getInt("paymentId");
                selectedSubjectIds=bundle.getString("selectedSubjectIds");
            }
            if(addType==0){
                estateType=bundle.getString("estateType");
                estateId=bundle.getInt("estateId",0);
                // getInstance stores estateId only when it is non-null, and otherwise stores
                // estateCustom. Reading back 0 through the default therefore marks the custom
                // case; for example, a null id with custom text "A-1" gives estateId 0 and
                // estateIdCustom "A-1".
                if(estateId==0){
                    estateIdCustom=bundle.getString("estateCustom");
                }
                parkType=bundle.getInt("parkType",0);
                parkName=bundle.getString("parkName");
                parkId=bundle.getInt("parkId");
                // Adding in parking mode (parkType 1) presets subject id 40 and skips the subject
                // fetch. It shows the park row with the passed park and also shows both date rows
                // with their prompts.
                if(parkType==1&&!isEdit){//停车包月新增
                    tvTagSubject.setText("停车包月费");//默认设置缴费科目为包月费用
                    selectSubjectId= 40;
                    layoutSelectPark.setVisibility(View.VISIBLE);
                    tvPark.setText(parkName!=null?parkName:"新泊位");
                    parkingTemporaryId=parkId;
                    tmeporaryEndTime=bundle.getLong("endTime");
                    layoutStartTime.setVisibility(View.VISIBLE);
                    tvSelectStartTime.setText("开始时间");
                    layoutEndTime.setVisibility(View.VISIBLE);
                    tvSelectEndTime.setText("请设置截止时间");
                }
            }
            // Every case other than parking mode asks for the zone's subjects, which arrive in
            // showSubjects.
            if(parkType!=1) {
                mPresenter.getSubjectZone(LoginUtils.getInstance().getZoneId());//获取缴费科目
            }
        } catch (Exception e) {
            addType = 0;
        }
        // initView runs after the try block, so it sees whatever addType, isEdit and parkType were
        // read, or the fallback values.
        initView(view);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 hands a FeeItemDTO to the host activity. Any other mode returns an
                // adjustment bean to the caller.
                if (addType == 0){
                    setFeeItemDTO();
                }else {
                    try {
                        // setNewAddAdvance is called twice. The first call only tests for null (no
                        // object chosen, or a failure inside), and the bean from the second call
                        // is the one placed in the result.
                        if(setNewAddAdvance()!=null){
                            Intent intent = new Intent();
                            intent.putExtra("selectBean",setNewAddAdvance());
                            // The caller receives RESULT_OK with the bean under the "selectBean"
                            // extra, and then the screen closes.
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            finishAnim();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the subject popup anchored at the fragment's root view, so the subject
                // can be changed at any time.
                showTagPop(view);
            }
        });
        layoutStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimeLayout();
            }
        });
        layoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimeLayout();
            }
        });
    }

    /**
     * 整合逻辑设置新增的AdjustMent
     */
    private AdjustMentSubItemBean setNewAddAdvance() {
        // Returns null, after a toast, when no charge object label is set. It also returns null
        // when anything inside throws. Otherwise the bean's title is "subject(object)", for
        // example "Rent(A-1)".
        AdjustMentSubItemBean itemBean =null;
        try {
            itemBean=new AdjustMentSubItemBean();//新增
            itemBean.setChecked(false);
            itemBean.setSubjectId( selectSubjectId);
            // The parking subject id also carries the chosen park's id, which comes either from
            // the arguments or from the park popup.
            if(selectSubjectId==40){
                itemBean.setParkingTemporaryId(parkingTemporaryId);
            }
            // The trimmed text is never null, so the emptiness test is what actually requires a
            // chosen charge object.
            if (tvTagObject.getText().toString().trim()!=null&&!TextUtils.isEmpty(tvTagObject.getText().toString().trim())) {
                itemBean.setTitle(tvTagSubject.getText().toString().trim() + "(" + tvTagObject.getText().toString().trim() + ")");
                itemBean.setChargeObjectType(estateType);
                // When estateType is "CUSTOM" or null, the typed custom id is sent; any other type
                // sends the numeric id as text, for example estateId 12 gives "12".
                itemBean.setChargeObjectValue(estateType != null && !estateType.equals("CUSTOM") ? String.valueOf(estateId) : estateIdCustom);
                itemBean.setIsAdvanced(1);
                //获取开始和结束时间
                if (layoutStartTime.getVisibility() == View.VISIBLE) {
                    itemBean.setDaySpan(dayStartTime + "~" + dayEndTime);
                    itemBean.setStartDay(tvStartTime.getText().toString().trim());
                    itemBean.setEndDay(tvEndTime.getText().toString().trim());
                }
                //设置bills和owe  adjustBills
                if (!isShowInput) {
                    if (addNewAdjustAdapter.getmData() != null && addNewAdjustAdapter.getmData().size() != 0) {
                        double total = 0;
                        List<AdjustBillBean> beans = new ArrayList<>();
                        for (int i = 0; i < addNewAdjustAdapter.getmData().size(); i++) {
                            if (addNewAdjustAdapter.getmData().get(i).isChecked()) {
                                beans.add(addNewAdjustAdapter.getmData().get(i));
                                total += addNewAdjustAdapter.getmData().get(i).getOweAmount().doubleValue();
                            }
                        }
                        itemBean.setBills(new Gson().toJson(beans));
                        itemBean.setOweAmount(String.valueOf(total));
                    }
                } else {//可以输入的
                    // In input mode, the typed amount is sent as text. An empty field is not
                    // replaced with "0" here, unlike in setFeeItemDTO.
                    itemBean.setOweAmount(etInputMoney.getText().toString().trim());
                }
            } else {
                T.showShort("请选择缴费对象");
                itemBean = null;
            }
        }catch (Exception e){
            itemBean = null;
        }
      return itemBean;
    }

    /**
     * Mode 0 either opens the subject popup for a new item, skipped in parking mode because the
     * subject is already preset, or fills the fields from the FeeItemDTO being edited. Mode 0
     * hides the charge object row. Mode 1 shows it, and a tap on it fetches the charge object
     * types that showChargeTypeList displays.
     */
    private void initView(View view) {
        if (addType == 0) {
            if (!isEdit) {
                if(parkType!=1) {
                    showTagPop(view);
                }
            } else {//去编辑界面，初始化数据
                tvTagSubject.setText(mFeeItemDTO.getTitle() != null ? mFeeItemDTO.getTitle() : "");
                etInputMoney.setText(mFeeItemDTO.getOweAmount());
                // isEdit is already true at this point, so showInputLayout skips the info request
                // and only reveals the amount fields.
                showInputLayout();
                if (mFeeItemDTO.getDaySpan() != null && !TextUtils.isEmpty(mFeeItemDTO.getDaySpan())) {//需要显示时间
                    layoutStartTime.setVisibility(View.VISIBLE);
                    layoutEndTime.setVisibility(View.VISIBLE);
                    // Dates are restored from the first pay unit, and only when the stored daySpan
                    // is non-empty.
                    tvStartTime.setText(mFeeItemDTO.getToPayUnitList().get(0).getStartDay());
                    tvEndTime.setText(mFeeItemDTO.getToPayUnitList().get(0).getEndDay());
                }
                etRemark.setText(mFeeItemDTO.getToPayUnitList().get(0).getRemark() != null ? mFeeItemDTO.getToPayUnitList().get(0).getRemark() : "");
            }
            layoutSelectObject.setVisibility(View.GONE);
        } else if (addType == 1) {
            layoutSelectObject.setVisibility(View.VISIBLE);
            chargeRemark.setVisibility(View.GONE);
            layoutSelectObject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getChargeType();
                }
            });
        }
        layoutSelectPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the parks for the current estate. The presenter passes the view back to
                // showTemporaryParks, which uses it as the popup's anchor.
                mPresenter.getTemporaryPark(estateType,String.valueOf(estateId),view);
            }
        });
    }
    /**
     * 新增缴费的确认事件，设置FeeItemDTO
     */
    private void setFeeItemDTO() {
        // Wraps a single BillInfoDTO in a FeeItemDTO and passes it to the host activity. An empty
        // amount becomes "0". Any exception, including a host that is not ChargeHomeActivity, is
        // only printed, and nothing is sent.
        try {
            List<BillInfoDTO> list = new ArrayList<>();
            BillInfoDTO billInfoDTO = new BillInfoDTO();
            billInfoDTO.setId(selectSubjectId);
            billInfoDTO.setPayAmount(etInputMoney.getText().toString().trim() != null && !TextUtils.isEmpty(etInputMoney.getText().toString().trim()) ? etInputMoney.getText().toString().trim() : "0");
            billInfoDTO.setStartDay(tvStartTime.getText().toString());
            billInfoDTO.setEndDay(tvEndTime.getText().toString());
            billInfoDTO.setRemark(etRemark.getText().toString().trim());
            if(selectSubjectId==40){
                billInfoDTO.setParkingTemporaryId(parkingTemporaryId);
            }
            list.add(billInfoDTO);
            FeeItemDTO feeItemDTO = new FeeItemDTO();
            // The title is the chosen subject's name, or the park name in parking mode.
            feeItemDTO.setTitle(parkType!=1?title:parkName);
            // daySpan is set only when both the start and end texts are non-empty. Otherwise it is
            // left unset.
            if (tvStartTime.getText().toString() != null && !TextUtils.isEmpty(tvStartTime.getText().toString())) {
                if (tvEndTime.getText().toString() != null && !TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    feeItemDTO.setDaySpan(tvStartTime.getText().toString() + "~" + tvEndTime.getText().toString());
                }
            }
            // A subject with isPutBill 0 is marked as advance. This needs the subjects to be
            // loaded and selectPosition to be inside the list. Parking mode is always marked as
            // non-advance.
            if(parkType!=1) {
                if (subjects.get(selectPosition).getIsPutBill() == 0) {
                    feeItemDTO.setAdvance(true);
                } else {
                    feeItemDTO.setAdvance(false);
                }
            }else{
                feeItemDTO.setAdvance(false);
            }
            feeItemDTO.setOweAmount(etInputMoney.getText().toString().trim() != null && !TextUtils.isEmpty(etInputMoney.getText().toString().trim()) ? etInputMoney.getText().toString().trim() : "0");
            feeItemDTO.setFullPay(false);
            feeItemDTO.setToPayUnitList(list);
            feeItemDTO.setNewAdd(true);
            // parkType 0 adds or replaces the bill through setNewBill. Any other parkType goes
            // back to the charge selection screen along with the estate and park data.
            if(parkType==0){
                ((ChargeHomeActivity) getActivity()).setNewBill(feeItemDTO, isEdit);
            }else{
                ((ChargeHomeActivity) getActivity()).change2ChargeSelect(true,feeItemDTO,parkName,estateType,estateId,parkId,parkType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示选择临停车位的pop
     */
    private void showSelectPark(View view) {
        // Reuses the subject popup's layout, but fills its grid with parks. The popup is built
        // inside post, so it is shown only after the current UI work has finished and the anchor
        // view is attached.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_select_tag, null);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        RecyclerView parkList = (RecyclerView) contentView.findViewById(R.id.tag_list);
        initParkRecyclerview(allParks,parkList);
        view.post(new Runnable() {
            @Override
            public void run() {
                // The popup covers the full width and three fifths of the inherited height value,
                // dims the background, and closes on an outside touch.
                selectPark = new AnnPopWindow.PopupWindowBuilder(getActivity()).setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(android.R.style.Animation_Dialog)
                        .setOutsideTouchable(true).create()
                        .showAtLocation(view, Gravity.BOTTOM, 0, 0);

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies the park at selectParkPosition. The park's startDay becomes the
                // start text and also tmeporaryEndTime (0 when empty), so the start picker opens
                // on the following day. Both date rows are then shown again with their prompts.
                tvPark.setText(allParks.get(selectParkPosition).getName());
                parkingTemporaryId=allParks.get(selectParkPosition).getParkingTemporaryId();
                tmeporaryEndTime=allParks.get(selectParkPosition).getStartDay()!=null&&!TextUtils.isEmpty(allParks.get(selectParkPosition).getStartDay())?TimeUtils.getTime(allParks.get(selectParkPosition).getStartDay()):0;
                tvStartTime.setText(allParks.get(selectParkPosition).getStartDay());
                if(selectPark!=null){
                    selectPark.dissmiss();
                }
                layoutStartTime.setVisibility(View.VISIBLE);
                tvSelectStartTime.setText("开始时间");
                layoutEndTime.setVisibility(View.VISIBLE);
                tvSelectEndTime.setText("请设置截止时间");
            }
        });
    }

    /**
     * 选择缴费科目的PopWindow
     */
    private void showTagPop(View view) {
        // Builds a fresh popup on every call. tagList is reassigned so that initRecycler, which
        // showSubjects also calls, fills the grid of the latest popup.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_select_tag, null);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        tagList = (RecyclerView) contentView.findViewById(R.id.tag_list);
        initRecycler(subjects);
        view.post(new Runnable() {
            @Override
            public void run() {
                selectTag = new AnnPopWindow.PopupWindowBuilder(getContext()).setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(android.R.style.Animation_Dialog)
                        .setOutsideTouchable(true).create()
                        .showAtLocation(view, Gravity.BOTTOM, 0, 0);

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until subjects have been loaded, and the popup stays open.
                if (subjects == null || subjects.size() == 0) {
                    return;
                }
                if (selectTag != null) {
                    selectTag.dissmiss();
                }
                tvTagSubject.setText(subjects.get(selectPosition).getName());
                // For any subject other than 40, a bill subject (isPutBill 1) first asks for its
                // allowed day span, which continues in showTimeBean and the date pickers. Other
                // subjects go straight to the amount input; in mode 1 isShowInput is also set, so
                // that setNewAddAdvance reads the typed amount. Subject 40 only reveals the park
                // row, and only in mode 0.
                if(subjects.get(selectPosition).getId()!=40) {
                    selectSubjectId = subjects.get(selectPosition).getId();
                    title=subjects.get(selectPosition).getName();
                    if (subjects.get(selectPosition).getIsPutBill() == 1) {//账单项目

                        mPresenter.getDaySpan(LoginUtils.getInstance().getZoneId(),selectSubjectId);
                    } else {//非账单项目
                        if(addType==1) {
                            isShowInput = true;
                        }
                        showInputLayout();
                    }
                }else{
                    if(addType==0) {
                        layoutSelectPark.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * 显示金额输入布局
     */
    private void showInputLayout() {
        // Outside edit mode, this requests the info lines shown by showChargeInfo. The request
        // uses the subject id, or the park id in parking mode, together with the current date
        // texts.
        if (!isEdit) {
            mPresenter.getAllInfo(LoginUtils.getInstance().getZoneId(),parkType!=1?subjects.get(selectPosition).getId():parkingTemporaryId, tvStartTime.getText().toString(), tvEndTime.getText().toString());
        }
        // The remind amount is requested only when both hyphen dates have been chosen. It arrives
        // in showRemindAmount.
        if (selectStartTime != null && !TextUtils.isEmpty(selectStartTime)) {
            if (selectEndTime != null && !TextUtils.isEmpty(selectEndTime)) {
                mPresenter.getAmountRemind(LoginUtils.getInstance().getZoneId(), estateType, estateId,parkType!=1?subjects.get(selectPosition).getId():parkingTemporaryId,  selectStartTime, selectEndTime);
            }
        }
        tvInputNumber.setVisibility(View.VISIBLE);
        layoutInputMoney.setVisibility(View.VISIBLE);
        EditInputUtil.setPricePoint(etInputMoney);
        etRemark.setVisibility(View.VISIBLE);
    }

    /**
     * 显示开始时间的layout
     */
    private void showStartTimeLayout() {
        // Sets isStart so that onDateSet writes the start date. In parking mode with a known end
        // time, the picker starts from that end time.
        layoutStartTime.setVisibility(View.VISIBLE);
        isStart = true;
        Calendar calendar = Calendar.getInstance();
        if(parkType==1){
            if(tmeporaryEndTime!=0) {
                calendar.setTimeInMillis(tmeporaryEndTime);
            }
        }
        // The day is advanced by one whenever tmeporaryEndTime is non-zero, for example an end on
        // the 10th opens the picker on the 11th. This check looks only at tmeporaryEndTime and not
        // at parkType.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), tmeporaryEndTime!=0?calendar.get(Calendar.DAY_OF_MONTH) + 1:calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("请选择开始时间");
        DatePicker dp = dialog.getDatePicker();
        // In mode 0 the picker is limited to the range from showTimeBean. Any exception while
        // setting the bounds is printed, and the picker then opens with whatever bounds were set
        // before it.
        if (addType == 0) {
            try {
                dp.setMaxDate(TimeUtils.getTime(endTime));
                dp.setMinDate(TimeUtils.getTime(startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.show();
    }

    /**
     * 显示结束时间的layout
     */
    private void showEndTimeLayout() {
        // Opens on today's date with isStart false. onDateSet calls this right after a start date
        // is picked, so the two dates are chosen one after the other.
        layoutEndTime.setVisibility(View.VISIBLE);
        isStart = false;
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("请选择结束时间");
        DatePicker dp = dialog.getDatePicker();
        if (addType == 0) {
            try {
                dp.setMaxDate(TimeUtils.getTime(endTime));
                dp.setMinDate(TimeUtils.getTime(startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.show();
    }

    /**
     * 初始化科目列表的的recycler
     *
     * @param beans
     */
    private void initRecycler(List<SubjectByZoneBean> beans) {
        // Fills the subject grid in two columns. It does nothing while tagList is null, that is,
        // when subjects arrive before any popup exists; showTagPop later calls it again with the
        // cached list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        if (tagList != null) {
            tagList.setLayoutManager(gridLayoutManager);
            SubjectByZoneAdapter adapter = new SubjectByZoneAdapter(beans, getActivity());
            tagList.setAdapter(adapter);
            adapter.setOnTvItemClick(this);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 初始化车位的的recycler
     *
     * @param beans
     */
    private void initParkRecyclerview(List<TemporaryParkByChargeBean> beans, RecyclerView parkList) {
        // Fills the park grid in two columns. Tap callbacks go to onParkItemClick, which only
        // records the position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        parkList.setLayoutManager(gridLayoutManager);
        TemporaryParkItemAdapter adapter = new TemporaryParkItemAdapter(getActivity(), beans);
        adapter.setOnParkItemClick(this);
        parkList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_add_new_charge;
    }

    @Override
    public void showBillByPayCostRuleObject(BillByPayCostRuleObject object) {

    }

    @Override
    public void showSubjects(List<SubjectByZoneBean> beans) {
        // Refills the cached list in place and rebuilds the grid of the current popup.
        subjects.clear();
        subjects.addAll(beans);
        initRecycler(beans);
    }

    @Override
    public void showChargeRemark(String remark) {
        // Shows the remark after a fixed label prefix.
        chargeRemark.setText("缴费说明:" + remark);
    }

    @Override
    public void showTimeBean(CanSelectTimeBean timeBean) {
        // Converts the dotted dates to hyphen form, for example "Y.M.D" becomes "Y-M-D". A date
        // with fewer than three dot-separated parts throws here.
        startTime = timeBean.getStartDay().split("\\.")[0] + "-" + timeBean.getStartDay().split("\\.")[1] + "-" + timeBean.getStartDay().split("\\.")[2];
        endTime = timeBean.getEndDay().split("\\.")[0] + "-" + timeBean.getEndDay().split("\\.")[1] + "-" + timeBean.getEndDay().split("\\.")[2];
        // Mode 0 opens the start picker right away. Mode 1 only reveals both date rows and waits
        // for the user to tap them.
        if (addType == 0) {
            showStartTimeLayout();
        } else {
            layoutStartTime.setVisibility(View.VISIBLE);
            layoutEndTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChargeTypeList(List<ChargeTypeObject> chargeTypeObjects) {
        chargeTypes.clear();
        chargeTypes.addAll(chargeTypeObjects);
        // With no types returned, a free-text search window opens instead of the type grid.
        if (chargeTypeObjects.size() == 0 || chargeTypeObjects == null) {
            showSearchWindow(null,0);
        } else {
            showSelectWindow(chargeTypeObjects);
        }
    }


    /**
     * 缴费前的方法
     *
     * @param estateType
     * @param estateId
     */
    public void setNewInstance(String estateType, Integer estateId,int parkType,String parkName,int parkId,String estateCustom) {
        // Resets a fragment that already has its views, for a new payment on another estate or
        // park. It clears the dates and the hyphen values, reopens the subject popup, and hides
        // every row that depends on a choice. The layout must already exist, because containerView
        // and the bound views are used directly.
        addType = 0;
        this.estateType = estateType;
        this.estateId = estateId;
        this.parkType=parkType;
        this.parkName=parkName;
        isEdit=false;
        this.parkId=parkId;
        this.estateIdCustom=estateCustom;
        tvStartTime.setText("");
        tvEndTime.setText("");
        selectStartTime=null;
        selectEndTime=null;
        showTagPop(containerView);
        tvTagSubject.setText("");
        layoutSelectObject.setVisibility(View.GONE);
        layoutStartTime.setVisibility(View.GONE);
        layoutSelectPark.setVisibility(View.GONE);
        layoutEndTime.setVisibility(View.GONE);
        listInfo.setVisibility(View.GONE);
        tvInputNumber.setVisibility(View.GONE);
        addNewAdjustMent.setVisibility(View.GONE);
        layoutInputMoney.setVisibility(View.GONE);
        etRemark.setVisibility(View.GONE);
        etInputMoney.setText("");
        etRemark.setText("");
    }

    /**
     * 缴费前的方法
     */
    public void setNewInstance() {
        // Shorter reset that keeps the current estate, park and date values. It only reopens the
        // subject popup and hides and clears the dependent rows.
        addType = 0;
        showTagPop(containerView);
        tvTagSubject.setText("");
        layoutSelectObject.setVisibility(View.GONE);
        layoutStartTime.setVisibility(View.GONE);
        layoutEndTime.setVisibility(View.GONE);
        listInfo.setVisibility(View.GONE);
        tvInputNumber.setVisibility(View.GONE);
        addNewAdjustMent.setVisibility(View.GONE);
        layoutInputMoney.setVisibility(View.GONE);
        etRemark.setVisibility(View.GONE);
        etInputMoney.setText("");
        etRemark.setText("");
    }
    /**
     * Switches a live fragment to mode 1 for the given payment. It refetches the subjects and
     * hides the dependent rows, but leaves the subject popup closed.
     */
    public void setNewInstance(int addType,Integer paymentId,String selectedSubjectIds){
       this.addType=addType;
       this.paymentId=paymentId;
       this.selectedSubjectIds=selectedSubjectIds==null?null:selectedSubjectIds;
       isEdit=false;
        mPresenter.getSubjectZone(LoginUtils.getInstance().getZoneId());//获取缴费科目
        layoutSelectPark.setVisibility(View.GONE);
        layoutSelectObject.setVisibility(View.GONE);
        layoutStartTime.setVisibility(View.GONE);
        layoutEndTime.setVisibility(View.GONE);
        listInfo.setVisibility(View.GONE);
        tvInputNumber.setVisibility(View.GONE);
        addNewAdjustMent.setVisibility(View.GONE);
        layoutInputMoney.setVisibility(View.GONE);
        etInputMoney.setText("");
        etRemark.setText("");
    }
    /**
     * 通用的弹出框
     *
     * @param objects
     */
    private void showSelectWindow(List<ChargeTypeObject> objects) {
        // Builds the cascading charge object selector. tv_select is the level 0 breadcrumb,
        // tvSelect1 to tvSelect4 show the choices made, and the ivNext arrows sit between them.
        // Tapping a breadcrumb hides everything after it and calls getAllMapValue with that level
        // to list it again.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_newadd_pop, null);
        TextView tv_search = (TextView) view.findViewById(R.id.tv_search);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.iv_charge_search);
        // The bounds must be set, because setCompoundDrawables draws using the drawable's own
        // bounds. The 30 by 30 size is in pixels.
        drawable.setBounds(0, 0, 30, 30);
        tv_search.setCompoundDrawables(drawable, null, null, null);
        RecyclerView recycler_list = (RecyclerView) view.findViewById(R.id.recycler_list);
        popTvSelect = (TextView) view.findViewById(R.id.tv_select);
        tvSelect1 = (TextView) view.findViewById(R.id.tv_select1);
        tvSelect2 = (TextView) view.findViewById(R.id.tv_select2);//选中2
        tvSelect3 = (TextView) view.findViewById(R.id.tv_select3);
        tvSelect4 = (TextView) view.findViewById(R.id.tv_select4);

        ivNext1 = (ImageView) view.findViewById(R.id.iv_next_select1);
        ivNext2 = (ImageView) view.findViewById(R.id.iv_next_select2);
        ivNext3 = (ImageView) view.findViewById(R.id.iv_next_select3);
        ivNext4 = (ImageView) view.findViewById(R.id.iv_next_select4);
        popTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect1.setVisibility(View.GONE);
                tvSelect2.setVisibility(View.GONE);
                ivNext1.setVisibility(View.GONE);
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(0);
            }
        });
        tvSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect2.setVisibility(View.GONE);
                ivNext1.setVisibility(View.GONE);
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(1);
            }
        });
        tvSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect3.setVisibility(View.GONE);
                tvSelect4.setVisibility(View.GONE);
                ivNext2.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(2);
            }
        });
        tvSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSelect4.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(3);
            }
        });
        tvSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(4);
            }
        });
        // setRecyclerMode sets type to 0 and creates chargeTypeadapter. showChargeObjects and
        // getAllMapValue use that adapter, so this must come before either of them runs.
        setRecyclerMode(recycler_list, objects);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNew=false;
                // isNew is cleared first, so the back button only closes the popup. A plain search
                // window opens at once, and when the search types arrive showSearchType opens a
                // second window with the type row; from then on searchWindow refers to that later
                // window.
                mPresenter.getSearchType(LoginUtils.getInstance().getZoneId());
                showSearchWindow(null,0);
            }
        });
        containerView.post(new Runnable() {
            @Override
            public void run() {
                // outside touches do not close this window, so it closes only through a search
                // result, a leaf choice or a custom entry.
                selectWindow = new AnnPopWindow.PopupWindowBuilder(getContext()).setView(view)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        .setOutsideTouchable(false).create()
                        .showAtLocation(containerView, Gravity.BOTTOM, 0, 0);

            }
        });

    }

    /**
     * 添加所有的数据到集合中
     *
     * @param type
     */
    private void getAllMapValue(int type) {
        // Rebuilds the keys of the given level by starting from the root map and replaying the
        // stored positions. For example, type 3 lists the root keys, moves down by selectPosition1
        // and then by selectPosition2, and leaves the third level's keys in selects. Level 0 lists
        // the charge object type names instead.
        if (type == 0) {
            selects.clear();
            for (int i = 0; i < chargeTypes.size(); i++) {
                selects.add(chargeTypes.get(i).getChargeObjectTypeName());
            }
            // The adapter's flag list is resized to the new number of keys before it redraws.
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 0;
        } else if (type == 1) {
            map = allMap;
            selects.clear();
            Collection keys = map.keySet();
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                selects.add(key.toString());
            }
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 1;
        } else if (type == 2) {
            map = allMap;
            selects.clear();
            Collection keys = map.keySet();
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                selects.add(key.toString());
            }
            getMapValue2(selectPosition1);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 2;
        } else if (type == 3) {
            map = allMap;
            selects.clear();
            Collection keys = map.keySet();
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                selects.add(key.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 3;
        } else if (type == 4) {
            map = allMap;
            selects.clear();
            Collection keys = map.keySet();
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                Object key = iterator.next();
                selects.add(key.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            getMapValue2(selectPosition3);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            this.type = 4;
        }
    }

    /**
     * 处理返回的Map数据
     *
     * @param selectPosition
     */
    private void getMapValue2(int selectPosition) {
        // Moves map one level down, using the key at the given position in selects, and replaces
        // selects with that child's keys. When the value is not a Map, the cast throws, map still
        // points at the parent, and the catch block reads that value as a Number into estateId and
        // sets type to 5.
        try {
            map = (Map) map.get(selects.get(selectPosition));
            Log.i(TAG, "map:" + selects.get(selectPosition));
            if (map != null) {
                selects.clear();
                Collection keys = map.keySet();
                for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                    Object key = iterator.next();
                    selects.add(key.toString());
                }
            } else {

                type = 5;
                estateId = ((Number) map.get(selects.get(selectPosition))).intValue();
                Log.d(TAG, "estateId:" + estateId);
            }
        } catch (Exception e) {

            type = 5;
            estateId = ((Number) map.get(selects.get(selectPosition))).intValue();
            Log.d(TAG, "estateId2:" + estateId);
        }
    }

    /**
     * 设置Recycle的方式
     *
     * @param recyclerView
     * @param objects
     */
    private void setRecyclerMode(RecyclerView recyclerView, List<ChargeTypeObject> objects) {
        // Starts the selector at level 0 with four columns. The adapter receives the shared
        // selects list itself, so the later clear and add calls on selects, followed by notify,
        // redraw the grid.
        type = 0;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        selects.clear();
        for (int i = 0; i < objects.size(); i++) {
            selects.add(objects.get(i).getChargeObjectTypeName());
        }
        chargeTypeadapter = new ChargeObjectTypeAdapter(selects, getActivity());
        recyclerView.setAdapter(chargeTypeadapter);
        chargeTypeadapter.setOnItemClickListener(this);
        chargeTypeadapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchTypeList(List<SearchChargeObject> searchChargeObjects) {
        // Refills searchs in place. The adapter built in setSearchList holds this same list, so a
        // search window must already exist before this runs.
        searchs.clear();
        if (searchChargeObjects != null && searchChargeObjects.size() != 0) {
            searchs.addAll(searchChargeObjects);
        }
        searchChargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChargeObjects(Map map) {
        // Receives the root of the object tree and lists its keys as level 1. It keeps the root in
        // allMap so the earlier levels can be rebuilt later.
        type = 1;
        this.map = map;
        allMap = map;
        tvSelect1.setVisibility(View.VISIBLE);
        selects.clear();
        Collection keys = map.keySet();
        for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            selects.add(key.toString());
        }
        chargeTypeadapter.addBoolist(selects.size());
        chargeTypeadapter.notifyDataSetChanged();

    }


    @Override
    public void showAdjustMentList(List<AdjustBillBean> adjustMentList) {
        // When no adjustable bills come back, the screen switches to amount input. Otherwise it
        // shows the bill list, whose checked entries setNewAddAdvance sums.
        if (adjustMentList == null || adjustMentList.size() == 0) {
            isShowInput = true;
            showInputLayout();
        } else {
            addNewAdjustMent.setVisibility(View.VISIBLE);
            addNewAdjustAdapter = new AddNewAdjustAdapter(adjustMentList);
            addNewAdjustMent.setAdapter(addNewAdjustAdapter);
            addNewAdjustAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showInput() {
        isShowInput = true;
        showInputLayout();
    }

    @Override
    public void showChargeInfo(List<String> infos) {
        // An empty or null list leaves the info list exactly as it was.
        if (infos != null && infos.size() != 0) {
            listInfo.setVisibility(View.VISIBLE);
            ListInfoAdapter adapter = new ListInfoAdapter(getActivity());
            adapter.setDataList(infos);
            listInfo.setAdapter(adapter);
        }
    }

    @Override
    public void showSearchType(List<PayWayBean> payWayBeans) {
        showSearchWindow(payWayBeans, 1);
    }
    @Override
    public void showTemporaryParks(List<TemporaryParkByChargeBean> parks,View parkView) {
        // Replaces the park cache and opens the picker anchored at the view passed through the
        // presenter.
        allParks.clear();
        allParks.addAll(parks);
        showSelectPark(parkView);//显示可以选中的所有的停车Park
    }

    @Override
    public void showRemindAmount(String remind) {
        // Shows the current date span next to the remind text. An empty reply hides the panel.
        if (remind != null && !TextUtils.isEmpty(remind)) {
            layoutChargeInfo.setVisibility(View.VISIBLE);
            tvChargeTime.setText(tvStartTime.getText().toString() + "~" + tvEndTime.getText().toString());
            tvChargeMoneyNum.setText(remind);
        } else {
            layoutChargeInfo.setVisibility(View.GONE);
        }
    }

    /**
     * windowType 1 adds the grid of search types and sends the query to the server. windowType 0
     * is plain text entry, whose Enter key sets a custom object. The back button closes the whole
     * screen while isNew is true, and otherwise only this popup.
     */
    private void showSearchWindow(List<PayWayBean> payWayBeans, int windowType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_pop, null);
        EditText etInput = (EditText) view.findViewById(R.id.et_search);//查询框
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back_last);
        TextView tv_new_add = (TextView) view.findViewById(R.id.tv_new_add);
        tv_new_add.setVisibility(isNew ? View.VISIBLE : View.GONE);
        RecyclerView search_list = (RecyclerView) view.findViewById(R.id.search_list);
        setSearchList(search_list);
        RecyclerView seach_type_list = (RecyclerView) view.findViewById(R.id.seach_type_list);
        if (windowType == 1) {
            seach_type_list.setVisibility(View.VISIBLE);
            setSearchType(seach_type_list, payWayBeans, etInput);
        } else {
            seach_type_list.setVisibility(View.GONE);
        }
        doSearch(etInput, windowType);//监听key
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNew) {
                    finishAnim();
                } else {
                    searchWindow.dissmiss();
                }
            }
        });
        containerView.post(new Runnable() {
            @Override
            public void run() {
                searchWindow = new AnnPopWindow.PopupWindowBuilder(getContext()).setView(view)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        .setOutsideTouchable(false).create()
                        .showAtLocation(containerView, Gravity.BOTTOM, 0, 0);

            }
        });
        // Puts the cursor in the query box so that the key listener from doSearch receives the
        // typed Enter.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
    }

    /**
     * 选择搜索类型Recycle
     *
     * @param listView
     * @param list
     */
    private void setSearchType(RecyclerView listView, List<PayWayBean> list, EditText et) {
        // Picking a type stores searchType and searches at once if the query box has text.
        // Otherwise the search waits for the Enter key.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        listView.setLayoutManager(gridLayoutManager);
        SelectPayWayAdapter adapter = new SelectPayWayAdapter(getActivity(), list);
        adapter.setOnPayWaySelectListener(new SelectPayWayAdapter.OnPayWaySelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                searchType=list.get(position).getValue();
                if(et.getText().toString().trim()!=null&&!TextUtils.isEmpty(et.getText().toString().trim())) {
                    mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), et.getText().toString().trim(), searchType);
                }
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a new adapter over the shared searchs list for each window, so showSearchTypeList
     * updates the newest window's list.
     */
    private void setSearchList(RecyclerView recyclerList) {
        searchChargeAdapter = new SearchChargeAdapter(searchs);
        recyclerList.setAdapter(searchChargeAdapter);
        searchChargeAdapter.setmListener(this);
        recyclerList.addItemDecoration(new RecyclerViewItemDecoration(RecyclerView.VERTICAL));
        searchChargeAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索监听
     */
    private void doSearch(EditText editText, final int type) {
        // Acts only on the key-down of Search or Enter. Other keys return false and pass through.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_ENTER))
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //强制隐藏键盘
                    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Type 1 needs a chosen search type before it queries. Type 0 takes the typed
                    // text as the custom object id and label, and closes the select window.
                    if (type == 1) {//带搜索类型的
                        if (searchType == null || TextUtils.isEmpty(searchType)) {
                            T.showShort("请选择搜索类型");
                        } else {
                            mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), editText.getText().toString().trim(), searchType);
                        }
                    } else {
                        estateIdCustom=editText.getText().toString().trim();
                        tvTagObject.setText(estateIdCustom);
                        if(selectWindow!=null) {
                            selectWindow.dissmiss();
                        }
                    }
                    // Consumes the key so Enter does not also reach the edit field.
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Any error hides the remind panel. The server's "参数错误" (parameter error) message is not
        // shown to the user.
        if(layoutChargeInfo.getVisibility()==View.VISIBLE){
            layoutChargeInfo.setVisibility(View.GONE);
        }
        if(!msg.equals("参数错误")) {
            T.showShort(msg);
        }
    }

    @Override
    public void onTvItemClick(View view, int position) {
        // A tap on a different subject records it and clears the dates, bills and amount that
        // belonged to the previous subject. A tap on the same position is ignored. The subject
        // label itself changes only when the popup's confirm button is pressed.
        if (selectPosition != position) {
            selectPosition = position;
            selectSubjectId = subjects.get(position).getId();
            title=subjects.get(position).getName();
            tvStartTime.setText("");
            tvEndTime.setText("");
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
            if (addNewAdjustAdapter != null) {
                addNewAdjustAdapter.getmData().clear();
                addNewAdjustAdapter.notifyDataSetChanged();
            }
            etInputMoney.setText("");
            layoutInputMoney.setVisibility(View.GONE);
            addNewAdjustMent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so 1 is added; month 0 with day 5 gives "Y.1.5" for
        // display and "Y-1-5" for requests. Picking a start date opens the end picker straight
        // away.
        if (isStart) {
            tvStartTime.setText(String.format("%d.%d.%d", year, month + 1, dayOfMonth));
            dayStartTime = String.format("%d.%d.%d", year, month + 1, dayOfMonth);
            selectStartTime = String.format("%s-%s-%s", year, month + 1, dayOfMonth);
            showEndTimeLayout();
        } else {
            tvEndTime.setText(String.format("%d.%d.%d", year, month + 1, dayOfMonth));
            dayEndTime = String.format("%d.%d.%d", year, month + 1, dayOfMonth);
            selectEndTime = String.format("%s-%s-%s", year, month + 1, dayOfMonth);
            chargeRemark.setVisibility(View.GONE);
            // A compare_date result of 1 shows the warning and reopens the end picker. The branch
            // below runs either way, and picking a new end date runs it again.
            if (TimeUtils.compare_date(selectStartTime, selectEndTime) == 1) {
                T.showShort("结束时间不能在开始时间之前，请重新选择");
                showEndTimeLayout();
            }
            if (addType == 0) {
                showInputLayout();
            } else {
                getAdjustBills();
            }

        }
    }
    /**
     * Shows the park row for subject 40 and hides it for other subjects. Bills are requested only
     * when an estate type and both dates are set, and they arrive in showAdjustMentList.
     * selectPosition must be inside the loaded subjects.
     */
    private void getAdjustBills() {
        if(subjects.get(selectPosition).getId() == 40){
            layoutSelectPark.setVisibility(View.VISIBLE);
        }else{
            layoutSelectPark.setVisibility(View.GONE);
        }
        if (estateType != null && !TextUtils.isEmpty(estateType)) {
            if (tvStartTime.getText().toString().trim() != null && !TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                if (tvEndTime.getText().toString().trim() != null && !TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    mPresenter.getAdjustBills(LoginUtils.getInstance().getZoneId(), estateType, String.valueOf(estateId), selectSubjectId, tvStartTime.getText().toString().trim(), tvEndTime.getText().toString().trim(),selectedSubjectIds,paymentId);
                }
            }
        }
    }
    /**
     * can be called in other class
     *
     * @param addType
     * @param estateType
     * @param estateId
     * @return
     */
    public static AddNewChargeFragment getInstance(int addType, String estateType, Integer estateId,int parkType,String parkName,Integer parkId,long endTime,String estateCustom) {
        // Factory for mode 0. A null estateId stores estateCustom instead, which onViewCreated
        // detects as estateId 0. parkId is unboxed by putInt, so it must not be null.
        AddNewChargeFragment fragment = new AddNewChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit",false);
        bundle.putInt("addType", addType);
        bundle.putString("estateType", estateType);
        if(estateId!=null){
            bundle.putInt("estateId", estateId);
        }else{
            bundle.putString("estateCustom", estateCustom);
        }
        bundle.putInt("parkType",parkType);
        bundle.putString("parkName",parkName);
        bundle.putInt("parkId",parkId);
        bundle.putLong("endTime",endTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for mode 1. paymentId is unboxed by putInt, so it must not be null.
     */
    public static AddNewChargeFragment getInstance(int addType,Integer paymentId,String selectedSubjectIds) {
        AddNewChargeFragment fragment = new AddNewChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit",false);
        bundle.putInt("addType",addType);
        bundle.putInt("paymentId",paymentId);
        bundle.putString("selectedSubjectIds",selectedSubjectIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * can be called in other class
     *
     * @param isEdit
     * @param feeItemDTO
     * @return
     */
    public static AddNewChargeFragment getInstance(boolean isEdit, FeeItemDTO feeItemDTO) {
        // Factory for editing. addType is left out, so onViewCreated reads the default 0. The
        // FeeItemDTO must contain at least one pay unit.
        AddNewChargeFragment fragment = new AddNewChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit",isEdit);
        bundle.putParcelable("feeItemDTO", feeItemDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Choosing a search result sets the estate type, id and label, and closes the search
        // window. Taps on any other view in the row are ignored.
        switch (view.getId()) {
            case R.id.tv_name_search:
                estateType=searchs.get(position).getType();
                estateId=searchs.get(position).getId();
                address=searchs.get(position).getName();
                searchWindow.dissmiss();
                tvTagObject.setText(address);
                break;
            default:
                break;
        };
 }

    @Override
    public void onItemClick(View view, int position) {
        // At level 0, a non-CUSTOM type fetches the object tree for showChargeObjects, while
        // CUSTOM opens free-text entry. Levels 1 to 4 move down through getMapValue. Taps at type
        // 5 are ignored.
        switch (view.getId()){
            case R.id.tv_type:
                if (type == 0) {
                    popTvSelect.setText(chargeTypes.get(position).getChargeObjectTypeName());
                    estateType=chargeTypes.get(position).getChargeObjectType();
                    Log.d(TAG, "estateType:" + estateType);
                    if (!estateType.equals("CUSTOM")){//非默认
                        mPresenter.getChargeObject(LoginUtils.getInstance().getZoneId(),chargeTypes.get(position).getChargeObjectType());
                    }else{
                        showSearchWindow(null, 0);
                    }
                }else if(type==1||type==2||type==3||type==4){
                    getMapValue(position);
                }
                break;
            default:break;
        }
    }

    /**
     * Records the tapped position and its breadcrumb for the current level, then tries to move
     * down one level.
     */
    private void getMapValue(int position) {
        if (type == 1) {
            selectPosition1 = position;
            tvSelect1.setVisibility(View.VISIBLE);
            tvSelect1.setText(selects.get(position));
        } else if (type == 2) {
            selectPosition2 = position;
            ivNext1.setVisibility(View.VISIBLE);
            tvSelect2.setVisibility(View.VISIBLE);
            tvSelect2.setText(selects.get(position));
        } else if (type == 3) {
            selectPosition3 = position;
            tvSelect3.setVisibility(View.VISIBLE);
            tvSelect3.setText(selects.get(position));
        } else if (type == 4) {
            selectPosition4 = position;
            ivNext3.setVisibility(View.VISIBLE);
            tvSelect4.setVisibility(View.VISIBLE);
            tvSelect4.setText(selects.get(position));
        }

        try {
            // A child Map increases type and lists its keys. A value that is not a Map makes the
            // cast throw, and the catch block reads it as a Number into estateId and sets type to
            // 5. For example, with root {"Block 1":{"Unit 2":17}}, tapping "Block 1" at type 1
            // lists "Unit 2", and tapping "Unit 2" sets estateId to 17; a Double 17.0 also gives
            // 17. In mode 1 a leaf then builds the label, closes the popups and requests the
            // bills.
            map = (Map) map.get(selects.get(position));
            Log.i(TAG, "map:" + selects.get(position));
            if (map != null) {
                selects.clear();
                type++;
                Collection keys=map.keySet();
                for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                    Object key = iterator.next();
                    selects.add(key.toString());
                }
                chargeTypeadapter.addBoolist(selects.size());
                chargeTypeadapter.notifyDataSetChanged();
            } else {
                type=5;
                estateId= ((Number) map.get(selects.get(position))).intValue();
                if(addType==1){
                    setAddress();
                    if(selectWindow!=null) {
                        selectWindow.dissmiss();
                    }
                    if(searchWindow!=null) {
                        searchWindow.dissmiss();
                    }
                    tvTagObject.setText(address);
                    getAdjustBills();
                }
                Log.d(TAG, "estateId:" + estateId);
            }
        } catch (Exception e) {
            type=5;
            estateId= ((Number) map.get(selects.get(position))).intValue();
            if(addType==1){
                setAddress();
                if(selectWindow!=null) {
                    selectWindow.dissmiss();
                }
                if(searchWindow!=null) {
                    searchWindow.dissmiss();
                }
                tvTagObject.setText(address);
                getAdjustBills();
            }
            Log.d(TAG, "estateId2:" + estateId);
        }
    }

    /**
     * Joins the breadcrumb texts that do not equal the "请选择" (please select) prompt, using "-".
     * For example, "Block 1" and "Unit 2" with the rest still showing the prompt gives "Block
     * 1-Unit 2".
     */
    private void setAddress() {
        if(tvSelect1.getText().toString().trim()!=null&&!tvSelect1.getText().toString().trim().equals("请选择")){
            address=tvSelect1.getText().toString().trim();
        }
        if(tvSelect2.getText().toString().trim()!=null&&!tvSelect2.getText().toString().trim().equals("请选择")){
            address=address+"-"+tvSelect2.getText().toString().trim();
        }
        if(tvSelect3.getText().toString().trim()!=null&&!tvSelect3.getText().toString().trim().equals("请选择")){
            address=address+"-"+tvSelect3.getText().toString().trim();
        }
        if(tvSelect4.getText().toString().trim()!=null&&!tvSelect4.getText().toString().trim().equals("请选择")){
            address=address+"-"+tvSelect4.getText().toString().trim();
        }
    }

    /**
     * A tap on a different park records it and clears the dates, bills and amount. The popup's
     * confirm button then applies the park.
     */
    @Override
    public void onParkItemClick(View view, int position) {
        if (selectParkPosition != position) {
            selectParkPosition = position;
            tvStartTime.setText("");
            tvEndTime.setText("");
            layoutStartTime.setVisibility(View.GONE);
            layoutEndTime.setVisibility(View.GONE);
            if (addNewAdjustAdapter != null) {
                addNewAdjustAdapter.getmData().clear();
                addNewAdjustAdapter.notifyDataSetChanged();
            }
            etInputMoney.setText("");
            layoutInputMoney.setVisibility(View.GONE);
            addNewAdjustMent.setVisibility(View.GONE);
        }
    }
}
