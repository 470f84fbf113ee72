/*
 * Wires BagInputInfoActivity's layout to its fields and click handlers, and undoes that wiring
 * later. bind looks up each required view through the Finder and casts it into the matching target
 * field. For the six clickable views it installs a debouncing listener that calls the target's
 * click method. Those six views are also kept on the InnerUnbinder that bind returns, so its
 * unbind can later clear their listeners and null the target's fields. unbind may run only once
 * per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.grid.ListViewForScrollView;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class BagInputInfoActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.bag.BagInputInfoActivity>
  implements ViewBinder<T>
{

  /**
   * paramObject is the root the Finder searches. findRequiredView fails when an id is missing, and
   * the quoted text names the field or method for that error, so a renamed id fails here rather
   * than later as a null field.
   */
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    // Created first so each clickable view can be recorded on it as soon as its listener is set.
    InnerUnbinder<T> localInnerUnbinder = createUnbinder(paramT);
    View localview = (View)paramFinder.findRequiredView(paramObject, R.id.et_bag_num, "field 'mEtBagNum'");
    paramT.mEtBagNum = ((ClearEditText)paramFinder.castView(localview, R.id.et_bag_num, "field 'mEtBagNum'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.tv_express_company, "field 'mTvexpressCompany'");
    paramT.mTvexpressCompany = ((TextView)paramFinder.castView(localview, R.id.tv_express_company, "field 'mTvexpressCompany'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.et_bag_phone_num, "field 'mEtPhoneNum'");
    paramT.mEtPhoneNum = ((ClearEditText)paramFinder.castView(localview, R.id.et_bag_phone_num, "field 'mEtPhoneNum'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.et_contact, "field 'mEtNames'");
    paramT.mEtNames = ((ClearEditText)paramFinder.castView(localview, R.id.et_contact, "field 'mEtNames'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.tv_house_name, "field 'mTvHouseName'");
    paramT.mTvHouseName = ((TextView)paramFinder.castView(localview, R.id.tv_house_name, "field 'mTvHouseName'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.lv_phone_list, "field 'mPhoneList'");
    paramT.mPhoneList = ((ListViewForScrollView)paramFinder.castView(localview, R.id.lv_phone_list, "field 'mPhoneList'"));
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.lv_names_list, "field 'mNameList'");
    paramT.mNameList = ((ListViewForScrollView)paramFinder.castView(localview, R.id.lv_names_list, "field 'mNameList'"));
    // This view is both the mNameIcon field and the trigger for clickShowNameList, so the
    // description names both. The same View object is cast into the field and kept on the
    // unbinder.
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.iv_name_arrow_icon, "field 'mNameIcon' and method 'clickShowNameList'");
    paramT.mNameIcon = ((ImageView)paramFinder.castView(localview, R.id.iv_name_arrow_icon, "field 'mNameIcon'"));
    localInnerUnbinder.nameArrowView = localview;
    // Clicks reach the activity through doClick, which DebouncingOnClickListener calls so that
    // rapid repeated taps are filtered.
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickShowNameList(paramView);
      }
    });
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.iv_phone_arrow_icon, "field 'mPhoneIcon' and method 'clickShowPhoneList'");
    paramT.mPhoneIcon = ((ImageView)paramFinder.castView(localview, R.id.iv_phone_arrow_icon, "field 'mPhoneIcon'"));
    localInnerUnbinder.phoneArrowView = localview;
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickShowPhoneList(paramView);
      }
    });
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.ll_bag_features_view, "field 'mBagFeatureView'");
    paramT.mBagFeatureView = ((FlowLayout)paramFinder.castView(localview, R.id.ll_bag_features_view, "field 'mBagFeatureView'"));
    // The last four views are only click targets with no field on the activity, so the unbinder is
    // the only place that holds them.
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.bt_save_submit, "method 'clickSaveBabInput'");
    localInnerUnbinder.saveSubmitView = localview;
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickSaveBabInput(paramView);
      }
    });
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.iv_scan_bag_code, "method 'clickScanBagCode'");
    localInnerUnbinder.scanBagCodeView = localview;
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickScanBagCode(paramView);
      }
    });
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.rl_choose_express_company, "method 'clickChooseCompany'");
    localInnerUnbinder.chooseCompanyView = localview;
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickChooseCompany(paramView);
      }
    });
    localview = (View)paramFinder.findRequiredView(paramObject, R.id.rl_choose_house, "method 'clickChooseHouse'");
    localInnerUnbinder.chooseHouseView = localview;
    localview.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramView)
      {
        paramT.clickChooseHouse(paramView);
      }
    });
    return localInnerUnbinder;
  }

  /**
   * Overridable factory for the unbinder that bind fills and returns.
   */
  protected InnerUnbinder<T> createUnbinder(T paramT)
  {
    return new InnerUnbinder<>(paramT);
  }

  /**
   * Holds the target and the views whose listeners must be cleared. target becomes null after the
   * first unbind, which is how a second call is detected.
   */
  protected static class InnerUnbinder<T extends BagInputInfoActivity>
    implements Unbinder
  {
    View chooseCompanyView;
    View chooseHouseView;
    private T target;
    View nameArrowView;
    View phoneArrowView;
    View saveSubmitView;
    View scanBagCodeView;

    protected InnerUnbinder(T paramT)
    {
      this.target = paramT;
    }

    /**
     * Final, so the single-use check always runs: the first call clears the bindings and nulls
     * target, and a second call throws IllegalStateException.
     */
    public final void unbind()
    {
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Mirrors bind: every field bind set is nulled and every listener it installed is removed, so
     * the activity no longer holds the views and the views no longer call back into it. Requires
     * that bind stored all six clickable views.
     */
    protected void unbind(T paramT)
    {
      paramT.mEtBagNum = null;
      paramT.mTvexpressCompany = null;
      paramT.mEtPhoneNum = null;
      paramT.mEtNames = null;
      paramT.mTvHouseName = null;
      paramT.mPhoneList = null;
      paramT.mNameList = null;
      this.nameArrowView.setOnClickListener(null);
      paramT.mNameIcon = null;
      this.phoneArrowView.setOnClickListener(null);
      paramT.mPhoneIcon = null;
      paramT.mBagFeatureView = null;
      this.saveSubmitView.setOnClickListener(null);
      this.scanBagCodeView.setOnClickListener(null);
      this.chooseCompanyView.setOnClickListener(null);
      this.chooseHouseView.setOnClickListener(null);
    }
  }
}
