/*
 * Binds the activity's view fields from a layout source and clears them again. bind looks up each
 * required view by resource id through the Finder, casts it to the field's declared type and
 * assigns it, then returns the unbinder made by createUnbinder. That unbinder keeps the activity
 * until unbind is called, then nulls the same fields and drops its reference, so unbinding works
 * once and a second call throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class TemporaryParkActivity$$ViewBinder<T extends TemporaryParkActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is made before any lookup. findRequiredView throws if a view is missing,
		// and the quoted description names the field in that error.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// Every pair below follows one pattern: find the view by id, then cast it to the field's
		// type. The id, the field and the description must agree, or the error message names the
		// wrong field.
		view = finder.findRequiredView(source, R.id.header_left, "field 'headerLeft'");
		target.headerLeft = finder.castView(view, R.id.header_left, "field 'headerLeft'");
		view = finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
		target.headerTitle = finder.castView(view, R.id.header_title, "field 'headerTitle'");
		view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
		target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
		view = finder.findRequiredView(source, R.id.header_right, "field 'headerRight'");
		target.headerRight = finder.castView(view, R.id.header_right, "field 'headerRight'");
		view = finder.findRequiredView(source, R.id.header_right_img, "field 'headerRightImg'");
		target.headerRightImg = finder.castView(view, R.id.header_right_img, "field 'headerRightImg'");
		view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
		target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
		view = finder.findRequiredView(source, R.id.tv_park_remark, "field 'tvParkRemark'");
		target.tvParkRemark = finder.castView(view, R.id.tv_park_remark, "field 'tvParkRemark'");
		view = finder.findRequiredView(source, R.id.iv_question_park, "field 'ivQuestionPark'");
		target.ivQuestionPark = finder.castView(view, R.id.iv_question_park, "field 'ivQuestionPark'");
		view = finder.findRequiredView(source, R.id.et_park_money, "field 'etParkMoney'");
		target.etParkMoney = finder.castView(view, R.id.et_park_money, "field 'etParkMoney'");
		view = finder.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay'");
		target.ivAliPay = finder.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'");
		view = finder.findRequiredView(source, R.id.cb_ali_pay, "field 'cbAliPay'");
		target.cbAliPay = finder.castView(view, R.id.cb_ali_pay, "field 'cbAliPay'");
		view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'ivWechatPay'");
		target.ivWechatPay = finder.castView(view, R.id.iv_wechat_pay, "field 'ivWechatPay'");
		view = finder.findRequiredView(source, R.id.cb_wechat_pay, "field 'cbWechatPay'");
		target.cbWechatPay = finder.castView(view, R.id.cb_wechat_pay, "field 'cbWechatPay'");
		view = finder.findRequiredView(source, R.id.iv_other_pay, "field 'ivOtherPay'");
		target.ivOtherPay = finder.castView(view, R.id.iv_other_pay, "field 'ivOtherPay'");
		view = finder.findRequiredView(source, R.id.cb_cash_pay, "field 'cbCashPay'");
		target.cbCashPay = finder.castView(view, R.id.cb_cash_pay, "field 'cbCashPay'");
		view = finder.findRequiredView(source, R.id.layout_other_pay, "field 'layoutOtherPay'");
		target.layoutOtherPay = finder.castView(view, R.id.layout_other_pay, "field 'layoutOtherPay'");
		view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
		target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
		view = finder.findRequiredView(source, R.id.iv_question, "field 'ivQuestion'");
		target.ivQuestion = finder.castView(view, R.id.iv_question, "field 'ivQuestion'");
		return unbinder;
	}

	/**
	 * An overridable factory, so a subclass binder can return an InnerUnbinder subclass that also
	 * clears its own extra fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/**
	 * Holds the bound activity until unbinding. The null state of target is what makes unbind a
	 * one-time call.
	 */
	protected static class InnerUnbinder<T extends TemporaryParkActivity> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

			@Override
		public final void unbind() {
			// target is set to null after the first unbind, so any later call fails here rather
			// than touching the activity again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
			}

		/**
		 * Clears the same eighteen fields that bind assigns. A field added to bind must also be
		 * added here, or it keeps its view reference after unbinding.
		 */
		protected void unbind(T target) {
			target.headerLeft = null;
			target.headerTitle = null;
			target.tvSubtitle = null;
			target.headerRight = null;
			target.headerRightImg = null;
			target.headerView = null;
			target.tvParkRemark = null;
			target.ivQuestionPark = null;
			target.etParkMoney = null;
			target.ivAliPay = null;
			target.cbAliPay = null;
			target.ivWechatPay = null;
			target.cbWechatPay = null;
			target.ivOtherPay = null;
			target.cbCashPay = null;
			target.layoutOtherPay = null;
			target.tvSubmit = null;
			target.ivQuestion = null;
		}
	}
}
