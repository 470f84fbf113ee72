/*
 * Shows a paged list of charge payment records for the current zone and lets the user filter it
 * through a right-side screening popup and several bottom popups. Every list query goes through
 * ChargeRecordPresenter.getRecordList using filter fields kept on the fragment, and results and
 * lookup lists come back through the ChargeRecordView callbacks, which fill adapters or open
 * popups. pageNum, isLoadingMore and dataBean coordinate paging between the scroll listener,
 * XRecyclerView's load-more hook and the error path. The last* fields snapshot what was submitted
 * so a newly inflated screening popup can be refilled. Charge objects are chosen by walking a
 * nested Map one level per tap, with type tracking the current depth.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentListDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeObjectTypeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargePaymentAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeRecordAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SearchChargeAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SelectPayWayAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SubjectByZoneAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeRecordView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.DpUtil;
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

public class ChargeRecordFragment extends ChargeBaseFragment implements ChargeRecordView, ChargeRecordAdapter.OnItemClick,
        View.OnClickListener, SubjectByZoneAdapter.OnTvItemClick, SearchChargeAdapter.OnItemClick, ChargeObjectTypeAdapter.OnItemClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Page index starting at 1. It is reset to 1 for every fresh query, incremented before each
     * load-more request and stepped back in showError when that request fails.
     */
    private int pageNum = 1;
    private static final int pageSize = 20;
    private ChargePaymentAdapter adapter;
    private List<ChargeTypeObject> chargeTypes = new ArrayList<>();
    private List<PaymentListDataBean> beans = new ArrayList<>();
    private List<SearchChargeObject> searchs = new ArrayList<>();
    /**
     * Latest page response. Its hasNextPage flag, 0 meaning no further page, gates both load-more
     * paths.
     */
    private PaymentDataBean dataBean;
    private ChargeRecordPresenter mPresenter;
    private AnnPopWindow screenWindow;
    /**
     * Views of the screening popup most recently inflated by initScreenWindow; the lookup popups
     * write the chosen labels into them.
     */
    private TextView tv_payment_type_value;
    private TextView tv_payment_object_value;
    private TextView tv_charge_type_value;
    private TextView et_time_start;
    private TextView et_time_end;
    private AnnPopWindow selectWindow;
    private RecyclerView tagList;
    /**
     * Depth of the charge-object picker: 0 lists charge object types, 1 to 4 list keys at
     * successive levels of the nested object map, and 5 marks that a leaf was reached and estateId
     * was set.
     */
    private int type = 0;
    private ChargeObjectTypeAdapter chargeTypeadapter;
    private TextView tvSelect1;
    private TextView tvSelect2;
    private ImageView ivNext1;
    private ImageView ivNext2;
    /**
     * Level of the nested charge-object map currently listed; it is reassigned on every descent,
     * while allMap keeps the root.
     */
    private Map map;
    private ImageView ivNext3;
    private ImageView ivNext4;
    private TextView tvSelect3;
    private TextView tvSelect4;
    private AnnPopWindow paywayWindow;
    private List<SubjectByZoneBean> subjects = new ArrayList<>();
    /**
     * Charge object filter. It starts from the fragment arguments and is later replaced by picker
     * or search choices, or nulled by reset.
     */
    private String estateType;
    private String estateId;
    /**
     * Index last tapped in the pay-way grid, read by the confirm button. It starts at 0, so
     * confirming without a tap picks the first entry.
     */
    private int payWayPosition = 0;
    private AnnPopWindow selectTag;
    /**
     * Tells the shared onDateSet callback whether the open picker is for the start or the end
     * date.
     */
    private boolean isStart = false;
    /**
     * Set by any scroll state change, so bottom checks in onScrolled that arrive before the user
     * has scrolled do not start a load.
     */
    private boolean isScroll = false;
    /**
     * Guards against overlapping page requests: set before a load-more call, cleared in
     * showPaymentData or showError.
     */
    private boolean isLoadingMore = false;
    /**
     * Labels listed by chargeTypeadapter. The same list instance is handed to the adapter, so it
     * is always cleared and refilled in place.
     */
    private List<String> selects = new ArrayList<>();
    private AnnPopWindow searchWindow;
    /**
     * Starts true and becomes false once search is opened from the select popup; it decides
     * whether the search popup shows tv_new_add and what its back button does.
     */
    private boolean isNew = true;
    /**
     * Search category chosen in the search popup; while it is empty, keyboard searches in category
     * mode only show a toast.
     */
    private String searchType = "";
    private InputMethodManager imm;
    private SearchChargeAdapter searchChargeAdapter;
    private int selectPosition = 0;
    private String mobile;
    private String startTime;
    private String endTime;
    private String invoiceNumber;
    private String payChannel;
    private String remark;
    private String receiptNumber;
    private Integer subjectId;
    /**
     * The three flags start null, become 0 or 1 through the screening switches and are set to 0 by
     * reset; getData passes them as they are.
     */
    private Integer noInvoiceNumber;
    private Integer onReceiptNumber;
    private Integer onlyAdvance;
    private TextView popTvSelect;
    private RecyclerView seach_type_list;
    /**
     * Key index chosen at each depth of the map, replayed by getAllMapValue to rebuild a level
     * when a breadcrumb is tapped.
     */
    private int selectPosition1;
    private int selectPosition2;
    private int selectPosition3;
    private int selectPosition4;
    private Map allMap;
    /**
     * Free text typed as a custom charge object; getData sends it in place of estateId unless
     * estateType is set and not CUSTOM.
     */
    private String estateCustom;
    /**
     * Assigned by the ViewBinder and set back to null when the bindings are released.
     */
    @BindView(R.id.record_list)
    XRecyclerView recordList;

    /**
     * Snapshot of the screening values taken at submit and used to refill a newly inflated
     * screening popup; resetLast clears it.
     */
    private String lastTypeVaule;
    private String lastObjectValue;
    private String lastPaymentValue;
    private String lastInvoice;
    private String lastReceipt;
    private String lastStartTime;
    private String lastEndTime;
    private String lastMobile;
    private String lastRemark;
    private Integer lastNoInvoice;
    private Integer lastNoReceipt;
    private Integer lastOnlyAdcance;
    @Override
    public int getContentView() {
        return R.layout.fragment_charge_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new ChargeRecordPresenter(this);
        // Arguments come from getInstance; without them estateType and estateId stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            estateType = bundle.getString("estateType");
            estateId = bundle.getString("estateId");
        }
        // The first load filters only by zone and the argument estate values: every other filter
        // is null and the three flags are 0.
        mPresenter.getRecordList(pageNum, pageSize, LoginUtils.getInstance().getZoneId(), null, estateType, estateId, null, null, null, null,
                null, null, null, 0, 0, 0);
        initView();
    }

    /**
     * The content is inflated and wired at once, while the window itself is created in a runnable
     * posted to the anchor view, so initScreenWindow always finishes before the window appears.
     */
    public void showScreenWindow(View view) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_pop, null);
        view.post(new Runnable() {
            @Override
            public void run() {
                // Width is two thirds of the width field, height wraps the content, and the window
                // is anchored at the bottom right with a right-side animation.
                screenWindow = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.right_anim_style)
                        .setOutsideTouchable(false)
                        .create()
                        .showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
            }
        });
        initScreenWindow(contentView);
    }

    /**
     * Wires the screening popup. The three lookup rows and both date fields route to onClick, the
     * switches write the flag fields straight away, reset clears state, and submit snapshots the
     * values and reloads page 1.
     */
    private void initScreenWindow(View view) {
        RelativeLayout layout_payment_type = (RelativeLayout) view.findViewById(R.id.layout_payment_type);
        layout_payment_type.setOnClickListener(this);
        tv_payment_type_value = (TextView) view.findViewById(R.id.tv_payment_type_value);
        RelativeLayout layout_payment_object = (RelativeLayout) view.findViewById(R.id.layout_payment_object);
        layout_payment_object.setOnClickListener(this);
        tv_payment_object_value = (TextView) view.findViewById(R.id.tv_payment_object_value);
        RelativeLayout layout_charge_type = (RelativeLayout) view.findViewById(R.id.layout_charge_type);
        layout_charge_type.setOnClickListener(this);
        tv_charge_type_value = (TextView) view.findViewById(R.id.tv_charge_type_value);
        EditText et_input_receipt = (EditText) view.findViewById(R.id.et_input_receipt);
        EditText et_input_acquittance = (EditText) view.findViewById(R.id.et_input_acquittance);
        et_time_start = (TextView) view.findViewById(R.id.et_time_start);
        et_time_start.setOnClickListener(this);
        et_time_end = (TextView) view.findViewById(R.id.et_time_end);
        et_time_end.setOnClickListener(this);
        EditText et_contact_phone = (EditText) view.findViewById(R.id.et_contact_phone);
        EditText et_value_other = (EditText) view.findViewById(R.id.et_value_other);
        Switch switch_no_receipt = (Switch) view.findViewById(R.id.switch_no_receipt);
        // Checked maps to 1 and unchecked to 0, written straight into the query flag, so a toggle
        // also affects a pull-refresh or load-more even without submit.
        switch_no_receipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                noInvoiceNumber = isChecked ? 1 : 0;
            }
        });
        Switch switch_no_acquittance = (Switch) view.findViewById(R.id.switch_no_acquittance);
        switch_no_acquittance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onReceiptNumber = isChecked ? 1 : 0;
            }
        });
        Switch switch_advance = (Switch) view.findViewById(R.id.switch_advance);
        switch_advance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onlyAdvance = isChecked ? 1 : 0;
            }
        });
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        // Refills from the snapshot; a null entry shows as empty text.
        tv_charge_type_value.setText(lastTypeVaule != null ? lastTypeVaule : "");
        tv_payment_object_value.setText(lastObjectValue != null ? lastObjectValue : "");
        tv_payment_type_value.setText(lastPaymentValue != null ? lastPaymentValue : "");
        et_input_receipt.setText(lastInvoice != null ? lastInvoice : "");
        et_input_acquittance.setText(lastReceipt != null ? lastReceipt : "");
        // Date fields show their placeholder label when the snapshot is null or empty.
        et_time_start.setText(lastStartTime != null && !TextUtils.isEmpty(lastStartTime) ? lastStartTime : "开始时间");
        et_time_end.setText(lastEndTime != null && !TextUtils.isEmpty(lastEndTime) ? lastEndTime : "结束时间");
        et_contact_phone.setText(lastMobile != null ? lastMobile : "");
        et_value_other.setText(lastRemark != null ? lastRemark : "");
        // Checking a switch here fires its listener, so a stored 1 is also written back to the
        // matching flag field.
        if (lastNoInvoice != null && lastNoInvoice == 1) {
            switch_no_receipt.setChecked(true);
        } else {
            switch_no_receipt.setChecked(false);
        }
        if (lastNoReceipt != null && lastNoReceipt == 1) {
            switch_no_acquittance.setChecked(true);
        } else {
            switch_no_acquittance.setChecked(false);
        }
        if (lastOnlyAdcance != null && lastOnlyAdcance == 1) {
            switch_advance.setChecked(true);
        } else {
            switch_advance.setChecked(false);
        }
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the snapshot and the query fields, including the estate filters that came
                // from the arguments, and puts the controls back to their defaults. mobile is not
                // nulled here, but submit re-reads it from the now empty input. Nothing reloads
                // until submit.
                resetLast();
                estateCustom = null;
                subjectId = null;
                estateType = null;
                estateId = null;
                payChannel = null;
                invoiceNumber = null;
                receiptNumber = null;
                remark = null;
                startTime = null;
                endTime = null;
                noInvoiceNumber = 0;
                onReceiptNumber = 0;
                onlyAdvance = 0;
                tv_payment_type_value.setText("全部");
                tv_payment_object_value.setText("全部");
                tv_charge_type_value.setText("全部");
                et_input_receipt.setText("");
                et_input_acquittance.setText("");
                et_time_start.setText("开始时间");
                et_time_end.setText("结束时间");
                et_contact_phone.setText("");
                et_value_other.setText("");
                switch_no_receipt.setChecked(false);
                switch_no_acquittance.setChecked(false);
                switch_advance.setChecked(false);
            }
        });
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Live filter fields are read from the inputs only here at submit; the
                // spinner-like values were already set by their own popups. The next getData then
                // starts again from page 1.
                invoiceNumber = et_input_receipt.getText().toString().trim();
                receiptNumber = et_input_acquittance.getText().toString().trim();
                remark = et_value_other.getText().toString().trim();
                mobile = et_contact_phone.getText().toString().trim();
                lastTypeVaule = tv_charge_type_value.getText().toString().trim();
                lastObjectValue = tv_payment_object_value.getText().toString().trim();
                lastPaymentValue = tv_payment_type_value.getText().toString().trim();
                lastInvoice = invoiceNumber;
                lastReceipt = receiptNumber;
                lastMobile = mobile;
                lastRemark = remark;
                // The date snapshot copies the text views, so it holds whatever they show, the
                // placeholder label included.
                lastStartTime = et_time_start.getText().toString().trim();
                lastEndTime = et_time_end.getText().toString().trim();
                lastNoInvoice = noInvoiceNumber;
                lastNoReceipt = onReceiptNumber;
                lastOnlyAdcance = onlyAdvance;
                // With pageNum 1, showPaymentData replaces the list rather than appending to it.
                pageNum = 1;
                getData();
                if (screenWindow != null) {
                    screenWindow.dissmiss();
                }
            }
        });
    }

    /**
     * The flags are reset to 0 rather than null; initScreenWindow treats both as unchecked.
     */
    private void resetLast() {
        lastTypeVaule = null;
        lastObjectValue = null;
        lastPaymentValue = null;
        lastInvoice = null;
        lastReceipt = null;
        lastStartTime = null;
        lastEndTime = null;
        lastMobile = null;
        lastRemark = null;
        lastNoInvoice = 0;
        lastNoReceipt = 0;
        lastOnlyAdcance = 0;
    }
    /**
     * True when the visible extent plus the scrolled offset reaches the total range, e.g. extent
     * 800 plus offset 1200 against range 2000; a null view is treated as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    /**
     * Adds a second load-more trigger beside XRecyclerView's own: after a user scroll reaches the
     * bottom, with rows shown, a next page available and no request pending, it advances pageNum
     * and fetches.
     */
    private void loadMore() {
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isScroll = true;
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isSlideToBottom(recordList)) {
                    if (isScroll) {
                        // beans is filled only in showPaymentData, which sets dataBean first, so a
                        // non-empty list means dataBean can be read below.
                        if (beans.size() > 0) {
                            // The shared isLoadingMore flag keeps this path and onLoadMore from
                            // requesting the same page twice.
                            if (dataBean.getHasNextPage() != 0 && !isLoadingMore) {
                                isLoadingMore = true;
                                pageNum++;
                                getData();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each time the fragment becomes visible again it reloads page 1 with the current filters.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageNum = 1;
            getData();
        }
    }

    /**
     * Sends the current filter fields. The object slot takes estateId only when estateType is set
     * and not CUSTOM; for CUSTOM or a null type it takes estateCustom.
     */
    private void getData() {
        mPresenter.getRecordList(pageNum, pageSize, LoginUtils.getInstance().getZoneId(),
                subjectId, estateType, estateType != null && !estateType.equals("CUSTOM") ? estateId : estateCustom,
                payChannel, invoiceNumber, receiptNumber, remark, startTime, endTime, mobile,
                noInvoiceNumber, onReceiptNumber, onlyAdvance);
    }

    private void initView() {
        loadMore();
        recordList.setLoadingMoreEnabled(true);
        recordList.setPullRefreshEnabled(true);
        recordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getData();
            }

            @Override
            public void onLoadMore() {

                // Ends the footer spinner when there is no next page; otherwise requests the next
                // page unless one is already pending.
                if (dataBean.getHasNextPage() == 0) {
                    hideLoading();
                } else if (!isLoadingMore) {
                    isLoadingMore = true;
                    pageNum++;
                    getData();
                }
            }
        });
        // The adapter reads the beans list itself, so showPaymentData updates the screen by
        // changing beans in place and notifying.
        adapter = new ChargePaymentAdapter(beans, getActivity(), this);
        // Adds a vertical gap of 4dp, converted to pixels, between records.
        recordList.addItemDecoration(new RecyclerViewItemDecoration(RecyclerView.VERTICAL,
                DpUtil.dip2px(getActivity(), 4.0f), 0));
        recordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the rows and ends the pull-refresh; any other page appends them and ends
     * load-more. The page number is taken from the response, not from pageNum.
     */
    @Override
    public void showPaymentData(PaymentDataBean paymentDataBean) {
        this.dataBean = paymentDataBean;
        // Cleared first so the next load-more may start, whichever branch follows.
        isLoadingMore = false;
        hideLoading();
        if (paymentDataBean.getPageNum() == 1) {
            beans.clear();
            beans.addAll(paymentDataBean.getData());
            adapter.notifyDataSetChanged();
            recordList.refreshComplete();
        } else {
            beans.addAll(paymentDataBean.getData());
            adapter.notifyDataSetChanged();
            recordList.loadMoreComplete();
        }
    }

    @Override
    public void showRecordDetailBean(RecordDetailBean detailBean) {
    }

    @Override
    public void showAdjustDetailBean(List<AdjectDetailBean> adjectDetailBeans) {
    }

    /**
     * With no charge object types the flow goes straight to the free-text search popup in mode 0;
     * otherwise the type picker opens.
     */
    @Override
    public void showChargeType(List<ChargeTypeObject> chargeTypeObjects) {
        chargeTypes.clear();
        chargeTypes.addAll(chargeTypeObjects);
        if (chargeTypes.size() == 0 || chargeTypes == null) {
            showSearchWindow(null, 0);
        } else {
            showSelectWindow(chargeTypeObjects);
        }
    }

    /**
     * Bottom picker for the payment object. popTvSelect and tvSelect1 to tvSelect4 form a
     * breadcrumb of the path through the nested map, with ivNext arrows between them, and the grid
     * lists the choices at the current depth.
     */
    private void showSelectWindow(List<ChargeTypeObject> list) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_newadd_pop, null);
        TextView tv_search = (TextView) contentView.findViewById(R.id.tv_search);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.iv_charge_search);
        // setCompoundDrawables draws nothing unless bounds are set, so the search icon is fixed
        // here at 30 by 30 pixels.
        drawable.setBounds(0,0,30,30);
        tv_search.setCompoundDrawables(drawable,null,null,null);
        RecyclerView recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        popTvSelect = (TextView) contentView.findViewById(R.id.tv_select);
        tvSelect1 = (TextView) contentView.findViewById(R.id.tv_select1);
        tvSelect2 = (TextView) contentView.findViewById(R.id.tv_select2);
        tvSelect3 = (TextView) contentView.findViewById(R.id.tv_select3);
        tvSelect4 = (TextView) contentView.findViewById(R.id.tv_select4);
        ivNext1 = (ImageView) contentView.findViewById(R.id.iv_next_select1);
        ivNext2 = (ImageView) contentView.findViewById(R.id.iv_next_select2);
        ivNext3 = (ImageView) contentView.findViewById(R.id.iv_next_select3);
        ivNext4 = (ImageView) contentView.findViewById(R.id.iv_next_select4);
        // The root crumb hides every deeper crumb and arrow and lists the charge object types
        // again.
        popTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // A crumb hides everything after it and rebuilds its own depth; the crumb itself stays
        // visible.
        tvSelect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                tvSelect4.setVisibility(View.GONE);
                ivNext3.setVisibility(View.GONE);
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(3);
            }
        });
        tvSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivNext4.setVisibility(View.GONE);
                getAllMapValue(4);
            }
        });
        setRecyclerMode(recycler_list, list);
        // Search starts by fetching categories, which arrive in showSearchType. With isNew false,
        // the search popup hides tv_new_add and its back button only dismisses the search window.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNew = false;
                mPresenter.getSearchType(LoginUtils.getInstance().getZoneId());
            }
        });
        // Posted to the fragment's contentView, which also anchors the window: full width, three
        // fifths of the height field tall, at the bottom.
        ChargeRecordFragment.this.contentView.post(new Runnable() {
            @Override
            public void run() {
                selectWindow = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        .setOutsideTouchable(false)
                        .create()
                        .showAtLocation(ChargeRecordFragment.this.contentView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Rebuilds the grid for the tapped crumb depth. 0 lists the type names; 1 lists the root keys
     * of allMap; 2 to 4 list the root keys and then replay the saved positions through
     * getMapValue2, descending one level each. E.g. for 3, selectPosition1 picks a child map whose
     * keys replace selects, then selectPosition2 picks the next one, leaving the keys of the third
     * level. type is then set to the depth, so the next tap is handled at that level.
     */
    private void getAllMapValue(int popTvSelect) {
        if(popTvSelect == 0){
            selects.clear();
            for(int i=0;i<chargeTypes.size();i++) {
                selects.add(chargeTypes.get(i).getChargeObjectTypeName());
            }
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            type = 0;
        } else if(popTvSelect == 1){
            // map is reset to the root because the replay below walks down from it.
            map = allMap;
            selects.clear();
            Collection mapSet = map.keySet();
            Iterator iter2 = mapSet.iterator();
            while (iter2.hasNext()) {
                Object obj = iter2.next();
                selects.add(obj.toString());
            }
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            type = 1;
        }else if(popTvSelect == 2){
            map = allMap;
            selects.clear();
            Collection mapSet = map.keySet();
            Iterator iter2 = mapSet.iterator();
            while (iter2.hasNext()) {
                Object obj = iter2.next();
                selects.add(obj.toString());
            }
            getMapValue2(selectPosition1);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            type = 2;
        }else if(popTvSelect == 3){
            map = allMap;
            selects.clear();
            Collection mapSet = map.keySet();
            Iterator iter2 = mapSet.iterator();
            while (iter2.hasNext()) {
                Object obj = iter2.next();
                selects.add(obj.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            type = 3;
        }else if(popTvSelect == 4){
            map = allMap;
            selects.clear();
            Collection mapSet = map.keySet();
            Iterator iter2 = mapSet.iterator();
            while (iter2.hasNext()) {
                Object obj = iter2.next();
                selects.add(obj.toString());
            }
            getMapValue2(selectPosition1);
            getMapValue2(selectPosition2);
            getMapValue2(selectPosition3);
            chargeTypeadapter.addBoolist(selects.size());
            chargeTypeadapter.notifyDataSetChanged();
            type = 4;
        }
    }

    /**
     * Creates the four-column grid adapter over the shared selects list, filled with the type
     * names, and resets type to 0 so the first tap picks a charge object type.
     */
    private void setRecyclerMode(RecyclerView recycler_list, List<ChargeTypeObject> list) {
        type = 0;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recycler_list.setLayoutManager(gridLayoutManager);
        selects.clear();
        for(int i =0;i<list.size();i++) {
            selects.add(list.get(i).getChargeObjectTypeName());
        }
        chargeTypeadapter = new ChargeObjectTypeAdapter(selects, getActivity());
        recycler_list.setAdapter(chargeTypeadapter);
        chargeTypeadapter.setOnItemClickListener(this);
        chargeTypeadapter.notifyDataSetChanged();
    }

    /**
     * Search popup with two modes: sub 1 shows the category grid built from list and runs category
     * searches; any other value hides that grid and treats the typed text as a custom charge
     * object, and list may then be null.
     */
    private void showSearchWindow(List<PayWayBean> list, int sub) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_pop, null);
        EditText etInput = (EditText) contentView.findViewById(R.id.et_search);
        TextView tvBack = (TextView) contentView.findViewById(R.id.tv_back_last);
        TextView tv_new_add = (TextView) contentView.findViewById(R.id.tv_new_add);
        tv_new_add.setVisibility(isNew ? View.VISIBLE : View.GONE);
        RecyclerView search_list = (RecyclerView) contentView.findViewById(R.id.search_list);
        seach_type_list = (RecyclerView) contentView.findViewById(R.id.seach_type_list);
        if(sub == 1){
            seach_type_list.setVisibility(View.VISIBLE);
            setSearchType(seach_type_list, list, etInput);
        }else {
            seach_type_list.setVisibility(View.GONE);
        }

        setSearchList(search_list);
        doSearch(etInput, sub);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While isNew is still true, back calls finishAnim instead of only dismissing the
                // search window.
                if (isNew) {
                    finishAnim();
                } else {
                    searchWindow.dissmiss();
                }
            }
        });
        ChargeRecordFragment.this.contentView.post(new Runnable() {
            @Override
            public void run() {
                searchWindow = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        .setOutsideTouchable(false)
                        .create()
                        .showAtLocation(ChargeRecordFragment.this.contentView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Picking a category stores its value and, if the input already has text, searches at once;
     * with empty input the choice is only kept for the next keyboard search.
     */
    private void setSearchType(RecyclerView recycler_list, List<PayWayBean> list, EditText et) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recycler_list.setLayoutManager(gridLayoutManager);
        SelectPayWayAdapter adapter = new SelectPayWayAdapter(getActivity(), list);
        adapter.setOnPayWaySelectListener(new SelectPayWayAdapter.OnPayWaySelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                searchType = list.get(position).getValue();
                if(et.getText().toString().trim() != null && !TextUtils.isEmpty(et.getText().toString().trim())) {
                    mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), et.getText().toString().trim(), searchType);
                }
            }
        });
        recycler_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter wraps the shared searchs list, which showSearchTypeList refills in place, so
     * results appear without creating a new adapter.
     */
    private void setSearchList(RecyclerView recycler_list) {
        searchChargeAdapter = new SearchChargeAdapter(searchs);
        recycler_list.setAdapter(searchChargeAdapter);
        searchChargeAdapter.setmListener(this);
        recycler_list.addItemDecoration(new RecyclerViewItemDecoration(RecyclerView.VERTICAL));
        searchChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Reacts only to search or enter key-down: it hides the keyboard, then runs a category search
     * in mode 1 (a category must be chosen), or in mode 0 stores the typed text as a CUSTOM charge
     * object, labels the object row and closes both popups. Returning true consumes the key; other
     * keys pass through to the EditText.
     */
    private void doSearch(EditText etInput, int sub) {
        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (sub == 1) {
                        if(searchType == null || TextUtils.isEmpty(searchType)) {
                            T.showShort("请选择搜索类型");
                        } else {
                            mPresenter.getSearch(LoginUtils.getInstance().getZoneId(), etInput.getText().toString().trim(), searchType);
                        }
                    } else {
                        tv_payment_object_value.setText(etInput.getText().toString().trim());
                        estateType = "CUSTOM";
                        estateCustom = etInput.getText().toString().trim();
                        searchWindow.dissmiss();
                        if(selectWindow != null){
                            selectWindow.dissmiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives the nested object map for the chosen type and lists its root keys at depth 1;
     * allMap keeps the root so breadcrumb taps can rebuild any level. tvSelect1 is made visible
     * here before any level-1 tap has set its text.
     */
    @Override
    public void getChargeObjects(Map map) {
        type = 1;
        this.map = map;
        allMap = map;
        tvSelect1.setVisibility(View.VISIBLE);
        selects.clear();
        Collection mapSet = map.keySet();
        Iterator iter2 = mapSet.iterator();
        while (iter2.hasNext()) {
            Object obj = iter2.next();
            selects.add(obj.toString());
        }
        chargeTypeadapter.addBoolist(selects.size());
        chargeTypeadapter.notifyDataSetChanged();
    }

    @Override
    public void showPayWayList(final List<PayWayBean> payWayBeans) {
        showPayWayWind(payWayBeans);
    }

    /**
     * Each call inflates a new pay-way popup. The grid only records payWayPosition; the confirm
     * button applies the choice.
     */
    private void showPayWayWind(final List<PayWayBean> payWayBeans) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_select_tag, null);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setText("选择收费方式");
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.tag_list);
        setPayWayRecycler(listView, payWayBeans);
        ChargeRecordFragment.this.contentView.post(new Runnable() {
            @Override
            public void run() {
                paywayWindow = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(contentView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(WindowManager.LayoutParams.MATCH_PARENT, height * 3 / 5)
                        .setFocusable(true)
                        .setAnimationStyle(android.R.style.Animation_Dialog)
                        .setOutsideTouchable(true)
                        .create()
                        .showAtLocation(ChargeRecordFragment.this.contentView, Gravity.BOTTOM, 0, 0);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paywayWindow != null) {
                    paywayWindow.dissmiss();
                }
                // The chosen pay way's text goes into the charge type row and its value becomes
                // payChannel for the next query.
                tv_charge_type_value.setText(payWayBeans.get(payWayPosition).getText());
                payChannel = payWayBeans.get(payWayPosition).getValue();
            }
        });
    }

    private void setPayWayRecycler(RecyclerView tagList, List<PayWayBean> payWayBeans) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        if (tagList != null) {
            tagList.setLayoutManager(gridLayoutManager);
            SelectPayWayAdapter adapter = new SelectPayWayAdapter(getActivity(), payWayBeans);
            tagList.setAdapter(adapter);
            adapter.setOnPayWaySelectListener(new SelectPayWayAdapter.OnPayWaySelectListener() {
                @Override
                public void onItemSelect(View view, int position) {
                    payWayPosition = position;
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * subjects keeps the list so the confirm button can read the entry at selectPosition.
     */
    @Override
    public void showSubjects(List<SubjectByZoneBean> result) {
        subjects.clear();
        subjects.addAll(result);
        showTagPop(result);
    }

    /**
     * The subject popup is built once and reused: later calls only show the existing window again,
     * and its grid keeps the adapter created on the first call.
     */
    private void showTagPop(final List<SubjectByZoneBean> result) {
        if (selectTag == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_select_tag, null);
            TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
            tagList = (RecyclerView) contentView.findViewById(R.id.tag_list);
            initRecycler(result);
            ChargeRecordFragment.this.contentView.post(new Runnable() {
                @Override
                public void run() {
                    selectTag = new AnnPopWindow.PopupWindowBuilder(getContext())
                            .setView(contentView)
                            .enableBackgroundDark(true)
                            .setBgDarkAlpha(0.5f)
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                            .size(WindowManager.LayoutParams.MATCH_PARENT, height * 3 / 5)
                            .setFocusable(true)
                            .setAnimationStyle(android.R.style.Animation_Dialog)
                            .setOutsideTouchable(true)
                            .create()
                            .showAtLocation(ChargeRecordFragment.this.contentView, Gravity.BOTTOM, 0, 0);
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectTag != null) {
                        selectTag.dissmiss();
                    }
                    // selectPosition comes from onTvItemClick and starts at 0, so confirming
                    // without a tap picks the first subject.
                    subjectId = subjects.get(selectPosition).getId();
                    tv_payment_type_value.setText(subjects.get(selectPosition).getName());
                }
            });
        } else {
            selectTag.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Two-column subject grid whose taps go to onTvItemClick; nothing is set up if tagList is
     * null.
     */
    private void initRecycler(List<SubjectByZoneBean> result) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        if (tagList != null) {
            tagList.setLayoutManager(gridLayoutManager);
            SubjectByZoneAdapter adapter = new SubjectByZoneAdapter(result, getActivity());
            tagList.setAdapter(adapter);
            adapter.setOnTvItemClick(this);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both the refresh and the load-more indicator, whichever one is active.
     */
    @Override
    public void hideLoading() {
        recordList.loadMoreComplete();
        recordList.refreshComplete();
    }

    /**
     * A failed load-more gives its page back: pageNum drops by one so the next attempt asks for
     * the same page again, e.g. 3 back to 2 after page 3 fails. pageNum never goes below 1, and
     * failures outside load-more leave it unchanged.
     */
    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
        if (isLoadingMore) {
            isLoadingMore = false;
            if (pageNum > 1) {
                pageNum--;
            }
        }
        recordList.loadMoreComplete();
        recordList.refreshComplete();
    }

    /**
     * Opens the record detail through the host activity, which must be a ChargeRecordActivity or
     * the cast throws.
     */
    @Override
    public void itemClick(View view, int pos, Integer id) {
        ((ChargeRecordActivity) getActivity()).change2RecordDetail(id);
    }

    /**
     * Each screening row asks the presenter for a lookup whose result opens a popup through a view
     * callback: subjects via showSubjects, charge object types via showChargeType, pay ways via
     * showPayWayList.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_payment_type:
                mPresenter.getSubjectZone(LoginUtils.getInstance().getZoneId());
                break;
            case R.id.layout_payment_object:
                mPresenter.getChargeRefundType(LoginUtils.getInstance().getZoneId(), "COMMON");
                break;
            case R.id.layout_charge_type:
                mPresenter.getPayWay(LoginUtils.getInstance().getZoneId());
                break;
            case R.id.et_time_start:
                // isStart is set before the dialog opens because both pickers share onDateSet.
                isStart = true;
                showStartTime();
                break;
            case R.id.et_time_end:
                isStart = false;
                showEndTimeLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Both pickers open on today's date and differ only in their title and in the isStart value
     * set by onClick.
     */
    private void showEndTimeLayout() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog tv = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tv.setTitle("请选择结束时间");
        tv.show();
    }

    private void showStartTime() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog tv = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tv.setTitle("请选择开始时间");
        tv.show();
    }

    /**
     * Null or empty results leave searchs empty, which clears the list shown.
     */
    @Override
    public void showSearchTypeList(List<SearchChargeObject> searchChargeObjects) {
        searchs.clear();
        if(searchChargeObjects != null && searchChargeObjects.size() != 0) {
            searchs.addAll(searchChargeObjects);
        }
        searchChargeAdapter.notifyDataSetChanged();
    }

    /**
     * Category list requested by tv_search; it opens the search popup in category mode 1.
     */
    @Override
    public void showSearchType(List<PayWayBean> list) {
        showSearchWindow(list, 1);
    }

    @Override
    public void onTvItemClick(View view, int position) {
        selectPosition = position;
    }

    /**
     * A chosen result sets estateType and estateId from that entry and labels the object row; only
     * the search window is dismissed.
     */
    @Override
    public void onItemViewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_name_search:
                estateType = searchs.get(position).getType();
                estateId = searchs.get(position).getId().toString();
                searchWindow.dissmiss();
                tv_payment_object_value.setText(searchs.get(position).getName());
                break;
            default:
                break;
        }
    }

    /**
     * At depth 0 a tap picks a charge object type: a non-CUSTOM type fetches its nested object
     * map, which arrives in getChargeObjects, while CUSTOM opens the free-text search. At depths 1
     * to 4 the tap descends one level through getMapValue; taps at depth 5 do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_type:
                if(type == 0){
                    popTvSelect.setText(chargeTypes.get(position).getChargeObjectTypeName());
                    estateType = chargeTypes.get(position).getChargeObjectType();
                    if(!estateType.equals("CUSTOM")) {
                        mPresenter.getChargeRefundObject(LoginUtils.getInstance().getZoneId(), chargeTypes.get(position).getChargeObjectType());
                    } else {
                        showSearchWindow(null, 0);
                    }
                }else if(type == 1 || type == 2 || type == 3 || type == 4){
                    getMapValue(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Descends one level without touching any view: map becomes the child under the key at
     * position and selects is refilled with that child's keys.
     */
    private void getMapValue2(int position) {
        try {
            map = (Map) map.get(selects.get(position));
            if (map != null) {
                selects.clear();
                Collection c = map.keySet();
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    selects.add(obj.toString());
                }
            } else {
                type = 5;
                estateId = String.valueOf(((Number) map.get(selects.get(position))).intValue());
            }
        } catch (Exception e) {
            // Reached when the child value is not a Map: the cast threw before map was reassigned,
            // so map is still the parent and the value is read as a Number leaf id.
            type = 5;
            estateId = String.valueOf(((Number) map.get(selects.get(position))).intValue());
        }
    }

    /**
     * Handles a tap at depth 1 to 4. It records the position, shows that depth's crumb with the
     * tapped key, and from depth 2 on also the arrow before it. It then either descends into the
     * child map and increments type, or, for a numeric leaf, stores it as estateId, closes the
     * popups and labels the object row. E.g. tapping index 2 at depth 1 whose value is a map sets
     * selectPosition1 to 2 and lists that map's keys at depth 2.
     */
    private void getMapValue(final int position) {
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
            ivNext2.setVisibility(View.VISIBLE);
            tvSelect3.setVisibility(View.VISIBLE);
            tvSelect3.setText(selects.get(position));
        } else if (type == 4) {
            selectPosition4 = position;
            ivNext3.setVisibility(View.VISIBLE);
            tvSelect4.setVisibility(View.VISIBLE);
            tvSelect4.setText(selects.get(position));
        }
        try {
            map = (Map) map.get(selects.get(position));
            if (map != null) {
                selects.clear();
                // type advances only when a deeper map exists, matching the level whose keys are
                // listed next.
                type++;
                Collection c = map.keySet();
                Iterator iterator = c.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    selects.add(obj.toString());
                }
                chargeTypeadapter.addBoolist(selects.size());
                chargeTypeadapter.notifyDataSetChanged();
            } else {
                type = 5;
                estateId = String.valueOf(((Number) map.get(selects.get(position))).intValue());
                if (selectWindow != null) {
                    selectWindow.dissmiss();
                }
                if (searchWindow != null) {
                    searchWindow.dissmiss();
                }
                tv_payment_object_value.setText(selects.get(position));
            }
        } catch (Exception e) {
            // Same leaf case as in getMapValue2: the failed cast left map on the parent, so the
            // leaf id is read from it, then the popups close and the tapped key labels the object
            // row.
            type = 5;
            estateId = String.valueOf(((Number) map.get(selects.get(position))).intValue());
            if (selectWindow != null) {
                selectWindow.dissmiss();
            }
            if (searchWindow != null) {
                searchWindow.dissmiss();
            }
            tv_payment_object_value.setText(selects.get(position));
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (isStart) {
            // DatePicker months start at 0, so 1 is added; parts are not zero-padded, e.g. month
            // index 0 and day 7 end the text with -1-7.
            startTime = String.format("%d-%d-%d", year, (month + 1), dayOfMonth);
            et_time_start.setText(startTime);
        } else {
            endTime = String.format("%d-%d-%d", year, (month + 1), dayOfMonth);
            // A compare_date result of 1 only shows a warning toast; the end date is still stored
            // and shown.
            if (TimeUtils.compare_date(startTime, endTime) == 1) {
                T.showShort("结束时间不能在开始时间之前，请重新选择");
            }
            et_time_end.setText(endTime);
        }
    }

    /**
     * String.valueOf turns a null estateId into the text "null", which onViewCreated then reads
     * back as the estateId filter.
     */
    public static ChargeRecordFragment getInstance(String estateType, Integer estateId) {
        ChargeRecordFragment fragment = new ChargeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("estateType", estateType);
        bundle.putString("estateId", String.valueOf(estateId));
        fragment.setArguments(bundle);
        return fragment;
    }
}
