/*
 * Screen for charging a temporary parking fee. The operator types an amount, ticks at most one of
 * three payment checkboxes and submits to the presenter, which answers through the view callbacks.
 * onCreate binds the views, requests fee info for the logged-in zone, then wires the listeners.
 * setEnabled keeps the submit button in step with the amount and checkbox state. The type field
 * carries the chosen payment code from the checkbox listeners to the submit call and to
 * showPayParkResult, which shows a success dialog for cash or hands the QR data to
 * ChargeHomeActivity for scan payments.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.TemporaryParkPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.TemporaryParkView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.EditInputUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.math.BigDecimal;

public class TemporaryParkActivity extends Activity implements
		TemporaryParkView {

	@BindView(R.id.header_left)
	TextView headerLeft;
	@BindView(R.id.header_title)
	TextView headerTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.header_right)
	TextView headerRight;
	@BindView(R.id.header_right_img)
	ImageView headerRightImg;
	@BindView(R.id.header_view)
	RelativeLayout headerView;
	@BindView(R.id.tv_park_remark)
	TextView tvParkRemark;
	@BindView(R.id.iv_question_park)
	ImageView ivQuestionPark;
	@BindView(R.id.et_park_money)
	EditText etParkMoney;
	@BindView(R.id.iv_ali_pay)
	ImageView ivAliPay;
	@BindView(R.id.cb_ali_pay)
	CheckBox cbAliPay;
	@BindView(R.id.iv_wechat_pay)
	ImageView ivWechatPay;
	@BindView(R.id.cb_wechat_pay)
	CheckBox cbWechatPay;
	@BindView(R.id.iv_other_pay)
	ImageView ivOtherPay;
	@BindView(R.id.cb_cash_pay)
	CheckBox cbCashPay;
	@BindView(R.id.layout_other_pay)
	RelativeLayout layoutOtherPay;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	@BindView(R.id.iv_question)
	ImageView ivQuestion;

	private TemporaryParkPresenter mPresenter;
	private Unbinder mBinder;
	/**
	 * The payment code of the most recently checked box, empty until one is checked. Unchecking a
	 * box does not reset it, so it only matches the screen while some box is checked, and
	 * setEnabled makes that a condition for submitting.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_temporary_park);
		StatusBarUtils.setStatusBar(this);
		// Must run after setContentView and before setLeftNoTitle and initView, which use the
		// bound fields. The returned Unbinder is released in onDestroy.
		mBinder = ButterKnife.bind(this);
		setLeftNoTitle();
		setTitle("临停收费");
		mPresenter = new TemporaryParkPresenter(this);
		mPresenter.getPayInfo(LoginUtils.getInstance().getZoneId());
		initView();
	}


	private void setLeftNoTitle() {
		headerLeft.setText("");
		headerLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TemporaryParkActivity.this.finish();
			}
		});

	}

	private void initView() {
		// Sets the button's starting state before any input arrives.
		setEnabled();
		EditInputUtil.setPricePoint(etParkMoney);
		etParkMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-checked after every edit, so clearing the amount disables submit again.
				setEnabled();
			}
		});
		// Checking one box unchecks the other two. Those setChecked(false) calls fire their own
		// listeners, which rerun setEnabled but leave type alone because isChecked is false. For
		// example, checking Alipay while Cash is checked sets type to "ALI_PAY_SCAN", and Cash's
		// listener then runs with false.
		cbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setEnabled();
				if (isChecked){
					type = "ALI_PAY_SCAN";
					cbWechatPay.setChecked(false);
					cbCashPay.setChecked(false);
				}
			}
		});
		cbCashPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setEnabled();
				if (isChecked){
					type = "CASH";
					cbAliPay.setChecked(false);
					cbWechatPay.setChecked(false);
				}
			}
		});
		cbWechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setEnabled();
				if (isChecked){
					type = "WX_PAY_SCAN";
					cbAliPay.setChecked(false);
					cbCashPay.setChecked(false);
				}
			}
		});
		tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once to block a second submit. It is enabled again by showError, by
				// showPayParkResult, or below when the amount does not parse.
				tvSubmit.setEnabled(false);
				BigDecimal money;
				try {
					// BigDecimal throws NumberFormatException for text such as "" or ".". "12."
					// parses as 12.
					money = new BigDecimal(etParkMoney.getText().toString());
				} catch (NumberFormatException e) {
					// empty or incomplete amount
					tvSubmit.setEnabled(true);
					return;
				}
				mPresenter.getPayParkResult(LoginUtils.getInstance().getZoneId(),money,type);
			}
		});
	}

	/**
	 * Submit is enabled only if a payment box is checked and the amount text is non-empty and not
	 * the hint text; both conditions are needed.
	 */
	private void setEnabled(){
		// Example: amount "5" with no box checked gives disabled, and checking WeChat then enables
		// it. An empty amount with a box checked stays disabled.
		if ((cbWechatPay.isChecked() || cbAliPay.isChecked() || cbCashPay.isChecked()) &&(!etParkMoney.getText().toString().isEmpty() && !etParkMoney.getText().toString().equals("请输入收费金额"))){
			tvSubmit.setEnabled(true);
		}else {
			tvSubmit.setEnabled(false);
		}
	}

	public static void navTo(Context context){
		context.startActivity(new Intent(context,TemporaryParkActivity.class));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected, so the keyboard is hidden at most once per gesture. The
		// event always goes on to super, so the tapped view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside.
	 * Example: a field at top 200 that is 100 tall keeps the keyboard for y=250 and hides it for
	 * y=300.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
				&& event.getY() > top && event.getY()
				< bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A view not attached to a window has no token, so nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
				InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the references set by ButterKnife.bind. After this every bound field is null.
		mBinder.unbind();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String code, String msg) {
			// Re-enables the button disabled in the submit handler, so the operator can retry
			// after the message.
			tvSubmit.setEnabled(true);
			T.showShort(msg);
	}

	@Override
	public void showPayParkResult(PayParkResultBean resultBean) {
		tvSubmit.setEnabled(true);
		// Cash stays on this screen and shows a dialog. Scan payments pass payType 1 for Alipay, 2
		// for WeChat or 0 otherwise, along with the title, amount and QR code, then close this
		// screen.
		if (type.equals("CASH")){
			showDialog();
		}else {
			Intent intent = new Intent(this,ChargeHomeActivity.class);
			intent.putExtra("fragment_from_tag","ChargeScanFragment");
			intent.putExtra("payType",type.equals("ALI_PAY_SCAN") ?1:type.equals("WX_PAY_SCAN") ? 2:0);
			intent.putExtra("name",resultBean.getPayTitle());
			intent.putExtra("money",resultBean.getPayAmount());
			intent.putExtra("qrCode",resultBean.getQr());
			intent.putExtra("isPark",true);
			startActivity(intent);
			finish();
		}
	}

	private void showDialog(){
		AlertDialog.Builder normalDialog =
				new AlertDialog.Builder(this);
		normalDialog.setMessage("收费成功");
		normalDialog.setPositiveButton("继续收费",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
					                    int which) {
						// Clearing the text and the boxes triggers setEnabled, which leaves submit
						// disabled for the next charge. type keeps "CASH".
						etParkMoney.setText("");
						cbAliPay.setChecked(false);
						cbWechatPay.setChecked(false);
						cbCashPay.setChecked(false);
						dialog.dismiss();
					}
				});
		normalDialog.show();
	}

	@Override
	public void showParkInfo(final String info) {
		// Non-empty info shows the remark and its icon and makes the remark open a dialog with the
		// text. Null or empty info hides both.
		if (info!=null && !TextUtils.isEmpty(info)){
			ivQuestionPark.setVisibility(View.VISIBLE);
			tvParkRemark.setVisibility(View.VISIBLE);
			tvParkRemark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogHelper
							.showBaseDialog(TemporaryParkActivity.this, "收费说明", info, "确定", new DialogHelper.ConfirmClickListener() {
								@Override
								public void clickConfirm(Dialog d) {
									d.dismiss();
								}
							});
				}
			});
		}else {
			ivQuestionPark.setVisibility(View.GONE);
			tvParkRemark.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideParkInfo() {
		ivQuestion.setVisibility(View.GONE);
		tvParkRemark.setVisibility(View.GONE);
	}

}
