/*
 * Shows one payment's details: a money total, grouped key-value rows and per-product-type bills.
 * onCreate reads the payment id and pre-payment flag from the intent written by navTo and asks the
 * presenter for the detail. The presenter answers through getPayDetail, which rebuilds both
 * layouts from scratch. An RxBus refresh event repeats the same request, so changes made elsewhere
 * appear on the next refresh. Editable rows open ChargeDetailInfoUpdateActivity, and bill rows
 * with a positive id open BillDetailActivity.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailKvItem;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeDetailView;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.ui.resident.BillDetailActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ChargeDetailActivity extends BaseProgressActivity implements ChargeDetailView {

	/**
	 * 传入paymentid标识
	 */
	private static final String PAYMENT_ID = "payment_id";

	/**
	 * 是否是预收款的标识
	 */
	private static final String HAS_PRE_PAYMENT = "has_pre_payment";

	@BindView(R.id.ll_charge_bills)
	LinearLayout mBillLayout;

	@BindView(R.id.tv_charge_value)
	TextView mChargeValue;

	@BindView(R.id.ll_detail_item_views)
	LinearLayout mItemLayout;
	
	private ChargeDetailPresenter mDetailPersenter;

	private LayoutInflater mInflater;
	//传入paymentId
	private int paymentId;
	//是否是预收款
	private boolean hasPrePayment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_detail);
		StatusBarUtils.setStatusBar(this);
		ButterKnife.bind(this);
		setLeftBack();
		setTitle("收费详情");
		mDetailPersenter = new ChargeDetailPresenter(this);
		mInflater = LayoutInflater.from(this);
		Intent i = getIntent();
		// A missing extra gives payment id 0 and a false pre-payment flag, and the request is
		// still sent with those values.
		paymentId = i.getIntExtra(PAYMENT_ID, 0);
		hasPrePayment = i.getBooleanExtra(HAS_PRE_PAYMENT, false);
		//获取收费详情
		mDetailPersenter.getPayDetail(paymentId, hasPrePayment);
		// The refresh event is only handled from this point, after the first request has been
		// sent.
		bindEvent();
	}

	private void bindEvent() {
		// The callback reuses the stored paymentId and hasPrePayment, so a refresh queries the
		// same payment as onCreate.
		Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_refresh_charge_detail_event").subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				//重新获取收费详情
				mDetailPersenter.getPayDetail(paymentId, hasPrePayment);
			}
		});
		addRxBus(subscribe);
	}


	@Override
	public void getPayDetail(final PayDetailVO detail) {
		
		mChargeValue.setText(detail.money);
		
		// Cleared first because a refresh calls this again; without it every row would be added a
		// second time.
		mItemLayout.removeAllViews();
		if(detail.item != null && detail.item.size() > 0) {
			for (List<PayDetailKvItem> list : detail.item) {
				if(list != null && list.size() > 0) {
					// Each non-empty group starts with an 8dp divider; null or empty groups add
					// nothing, not even a divider.
					View divider = mInflater.inflate(R.layout.layout_8dp_line, null);
					mItemLayout.addView(divider);
					
					for (final PayDetailKvItem item : list) {
						
						// Rows with no type or type HOUSE_INFO are read-only; any other type gets
						// an arrow row that opens the edit screen for this payment.
						if(StringUtils.isEmpty(item.type) || "HOUSE_INFO".equals(item.type)) {
							//打款凭证
							if("打款凭证".equals(item.text) && StringUtils.isNotEmpty(item.value)) {
								// A proof-of-payment row with a value loads that value as an image
								// into the value view, and tapping it opens the large image; with
								// an empty value the row falls back to plain text.
								View child = mInflater.inflate(R.layout.kv_list_item_image_view, null);
								((TextView)child.findViewById(R.id.tv_key)).setText(item.text);
								ImageView imageView = ((ImageView)child.findViewById(R.id.tv_value));
								GUtils.get().loadImage(this, item.value, imageView);
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										//查看大图
										BrowseUtil.imageBrower(ChargeDetailActivity.this, item.value);
									}
								});
								//添加上去
								mItemLayout.addView(child);
							} else {
								//正常文本显示
								View child = mInflater.inflate(R.layout.kv_list_item_view, null);
								((TextView)child.findViewById(R.id.tv_key)).setText(item.text);
								((TextView)child.findViewById(R.id.tv_value)).setText(item.value);
								mItemLayout.addView(child);
							}
						} else {
							//可编辑状态下的文本显示
							View clickChild = mInflater.inflate(R.layout.kv_list_item_right_arrow_view, null);
							((TextView)clickChild.findViewById(R.id.tv_key)).setText(item.text);
							((TextView)clickChild.findViewById(R.id.tv_value)).setText(item.value);
							clickChild.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//点击可编辑状态的
									ChargeDetailInfoUpdateActivity.navTo(ChargeDetailActivity.this, paymentId, item, hasPrePayment);
								}
							});
							mItemLayout.addView(clickChild);
						}
					}
				}
			}
		}
		
		//下部分账单列表初始化
		initBottomBills(detail.billOfProductType);
	}


	//初始化底部账单
	private void initBottomBills(List<ChargeBillListVO> bills) {
		// Cleared first because a refresh calls this again; null or empty bills then add nothing.
		mBillLayout.removeAllViews();
		if(bills != null && bills.size() > 0) {
			// Each product type adds a header row with its name and formatted total, followed by
			// one body row per bill in that type.
			for (ChargeBillListVO list : bills) {
				//headView
				View title = mInflater.inflate(R.layout.kv_list_item_view, null);
				((TextView)title.findViewById(R.id.tv_key)).setText(list.productTypeName);
				((TextView)title.findViewById(R.id.tv_value)).setText(String.format(getString(R.string.charge_value), list.money));
				mBillLayout.addView(title);
				
				for (final ChargeBillListVO.ChargeBillVO bill : list.billOfProductType) {
					View body = mInflater.inflate(R.layout.charge_fulfill_item_body, null);
					((TextView)body.findViewById(R.id.tv_charge_sub_name)).setText(bill.name);
					TextView money = ((TextView)body.findViewById(R.id.tv_charge_sub_money));
					money.setText(String.format(getString(R.string.charge_value), bill.money));
					//当id大于0时认为可以进行跳转
					if(bill.id>0){
						// setCompoundDrawables does not size the drawable itself, so bounds are
						// set to its minimum size first; bills with id 0 or less get neither the
						// arrow nor a click handler.
						Drawable rightArrow = getResources().getDrawable(R.drawable.right_arrow_small);
						rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
						money.setCompoundDrawables(null, null, rightArrow, null);
						body.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//跳转账单详情
								BillDetailActivity.navTo(ChargeDetailActivity.this, bill.id);
							}
						});
					}
					mBillLayout.addView(body);
				}
			}
		}
	}



	@Override
	protected void onDestroy() {
		mDetailPersenter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are both reported to UMUtils under the same local class name, which
		// keeps the two calls paired.
		UMUtils.onPause(this, this.getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMUtils.onResume(this, this.getLocalClassName());
	}

	@Override
	public void showLoading() {
		// Loading maps to the wait dialog from BaseProgressActivity: shown again here and
		// dismissed in hideLoading.
		reShowWait();
	}

	@Override
	public void hideLoading() {
		dismiss();
	}

	@Override
	public void showError(String code, String msg) {
		// The wait dialog is dismissed before the toast, so a failed request does not leave it on
		// screen.
		dismiss();
		T.showShort(msg);
	}

	public static void navTo(Context context, int paymentId, boolean hasPrePayment) {
		// The extras are written under the same keys that onCreate reads back.
		context.startActivity(new Intent(context, ChargeDetailActivity.class)
					.putExtra(HAS_PRE_PAYMENT, hasPrePayment)
					.putExtra(PAYMENT_ID, paymentId));
	}
}
