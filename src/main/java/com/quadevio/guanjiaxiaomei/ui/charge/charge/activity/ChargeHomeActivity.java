/*
 * Runs the charging flow as one activity that swaps child fragments inside R.id.layout_fragment.
 * initFragments picks the first screen from the "fragment_from_tag" intent extra, or on restore
 * finds the surviving fragments by tag and takes the first visible one as current. The public
 * change2... methods either create a fragment or refresh the cached one with setNewInstance, then
 * go through changeFragment. changeFragment hides the current fragment, shows the target, records
 * it in mFragment and mFragmentTag, and calls changeToolBar, which sets the title and right button
 * from that tag. onBackPressed maps the current fragment to the previous screen or finishes the
 * activity.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FeeItemDTO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.AddNewChargeFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.BillByPayCostRuleDetailFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeOrderDetailFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeScanFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeSelectFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ReceiptChargeFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.SubmitChargeFragment;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;

/**
 * 首页
 * 选收费项
 * 设置金额
 * 用于调起子Fragment
 */
public class ChargeHomeActivity extends BaseProgressActivity {
    /**
     * Cached fragment instances, reused across switches. On restore they are found again by the
     * tag strings that changeFragment passes, so those strings must match the ones in
     * initFragments.
     */
    private ChargeSelectFragment chargeSelectFragment;
    private AddNewChargeFragment addNewChargeFragment;
    private ChargeOrderDetailFragment chargeOrderDetailFragment;
    private BillByPayCostRuleDetailFragment billByPayCostRuleDetailFragment;
    private SubmitChargeFragment submitChargeFragment;
    private ChargeScanFragment chargeScanFragment;
    private ReceiptChargeFragment receiptChargeFragment;
    /**
     * Current fragment. changeFragment hides it before showing the next one, and onBackPressed
     * compares it by identity with the cached fields.
     */
    private Fragment mFragment;
    /**
     * Tag of mFragment. changeToolBar switches on this value.
     */
    private String mFragmentTag;
    /**
     * Set to true by onBackPressed and setNewBill. changeToolBar reads it only for
     * ChargeSelectFragment when scene is 0: it shows the add button and then clears the flag.
     */
    private boolean isBack = false;
    /**
     * Read from the "scene" extra. A value of 0 gives the "收费" title on the selection screen; any
     * other value gives "申请退款" with no right button.
     */
    private int scene = 0;
    /**
     * When 0, the receipt screen is titled "收费完成"; any other value gives "票据修改".
     */
    private int receiptType = 0;

    /**
     * Holds the "type" extra when the activity opens on AddNewChargeFragment.
     */
    private int addType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_home);
        StatusBarUtils.setStatusBar(this);
        // Hides the soft keyboard using the window token of layout_fragment, so it must run after
        // setContentView.
        hideKeyBoard();
        setLeftNoTitle();
        setTitle("收费");
        // Runs last because changeToolBar, called inside it, replaces the title set above with one
        // that fits the first screen.
        initFragments(savedInstanceState);
    }

    /**
     * 不需要title
     * 但需要回退
     */
    @Override
    protected void setLeftNoTitle() {
        // Clears the header text and sends taps to onBackPressed. The header back button therefore
        // follows the same fragment chain as the system back key.
        TextView headerLeft = (TextView) findViewById(R.id.header_left);
        headerLeft.setText("");
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 右边➕操作
     *
     * @param estateType
     * @param estateId
     * @param parkType
     * @param ownName
     * @param parkId
     * @param estateCustom
     */
    public void showRight(final String estateType,
                          final Integer estateId,
                          final Integer parkType,
                          final String ownName,
                          final int parkId,
                          final String estateCustom) {
        // Installs the add icon. Its click uses the location values captured when showRight was
        // called, not values read at click time.
        setRightImg(R.drawable.iv_chat_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap creates the fragment with type 0 and endTime 0L. Later taps reuse
                // it and pass only the six location values to setNewInstance.
                if (addNewChargeFragment == null) {
                    addNewChargeFragment = AddNewChargeFragment.getInstance(
                            0,
                            estateType,
                            estateId,
                            parkType,
                            ownName,
                            parkId, 0L, estateCustom);
                } else {
                    addNewChargeFragment.setNewInstance(
                            estateType,
                            estateId,
                            parkType,
                            ownName,
                            parkId, estateCustom);
                }
                changeFragment(addNewChargeFragment, "AddNewChargeFragment");
            }
        });
    }

    /**
     * 添加新收费项
     *
     * @param isShowBill
     * @param feeItemDTO
     * @param ownName
     * @param estateType
     * @param estateId
     * @param parkId
     * @param parkType
     */
    public void change2ChargeSelect(boolean isShowBill, FeeItemDTO feeItemDTO, String ownName,
                                    String estateType, Integer estateId, int parkId, int parkType) {
        // The method takes parkId before parkType, but both calls below pass parkType before
        // parkId.
        if (chargeSelectFragment == null) {
            chargeSelectFragment = ChargeSelectFragment.getInstance(isShowBill, feeItemDTO, ownName,
                    estateType, estateId, parkType, parkId);
        } else {
            chargeSelectFragment.setNewInstance(isShowBill, feeItemDTO, ownName,
                    estateType, estateId, parkType, parkId);
        }
        changeFragment(chargeSelectFragment, "ChargeSelectFragment");
    }

    /**
     * 修改收费项
     *
     * @param feeItemDTO
     */
    public void change2AddNewCharge(FeeItemDTO feeItemDTO) {
        // Unlike the other switches, this always builds a new edit-mode instance for the given fee
        // item and replaces the cached reference. Because the new instance is not yet added,
        // changeFragment adds it.
        addNewChargeFragment = AddNewChargeFragment.getInstance(true, feeItemDTO);
        changeFragment(addNewChargeFragment, "AddNewChargeFragment");
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        // Skips the call when the input service is unavailable.
        if (manager != null) {
            manager.hideSoftInputFromWindow(findViewById(R.id.layout_fragment).getWindowToken(), 0);
        }
    }

    /**
     * 切换界面
     * 显示切换的界面
     * 隐藏其他界面
     * 修改界面左上角标题文字内容
     * 处理其他事件
     *
     * @param targetFragment
     */
    private void changeFragment(Fragment targetFragment, String fragmentTag) {
        hideKeyBoard();
        mFragmentTag = fragmentTag;
        // Adds a fragment only once, so cached instances are not added twice. Both transactions
        // use commitAllowingStateLoss, so a switch made after the state is saved does not throw,
        // but it may not survive a restore.
        if (!targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, targetFragment,
                    fragmentTag).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If the target is already the current fragment, this hides and shows the same fragment in
        // one transaction, and it stays visible.
        transaction.hide(mFragment).show(targetFragment).commitAllowingStateLoss();
        mFragment = targetFragment;
        // Must come after mFragmentTag is updated, because the toolbar is chosen from that tag.
        changeToolBar();
    }

    /**
     * 添加新账单
     *
     * @param feeItemDTO
     * @param isEdit
     */
    public void setNewBill(FeeItemDTO feeItemDTO, boolean isEdit) {
        if (chargeSelectFragment != null) {
            // Passes the new or edited bill to the selection list.
            chargeSelectFragment.setNewAddBill(feeItemDTO);
        }
        if (isEdit) {
            // In edit mode, tells the list to drop the entry being edited.
            chargeSelectFragment.delectRemovePosition();
        }
        // Lets changeToolBar show the add button again when the selection screen comes back.
        isBack = true;
        changeFragment(chargeSelectFragment, "ChargeSelectFragment");
    }

    public void setMainTitle(final String mainTitle) {
        setTitle(mainTitle);
    }

    /**
     * 左上角文字
     * 右上角按钮
     * 修改资源
     */
    private void changeToolBar() {
        // For example, after backing out of AddNewChargeFragment with scene 0, isBack is true. The
        // title becomes "收费", the add button is rebuilt, and isBack goes back to false. A first
        // entry with isBack false shows no button.
        switch (mFragmentTag) {
            case "AddNewChargeFragment":
            // "AmountSetFragment" uses the same title and button state as the add screen.
            case "AmountSetFragment":
                setTitle("增加收费项");
                setRightNoImg();
                break;
            case "ChargeSelectFragment":
                if (scene == 0) {
                    setTitle("收费");
                    if (isBack) {
                        if (chargeSelectFragment != null) {
                            // Rebuilds the add button from the location values the selection
                            // fragment holds, with an empty estateCustom.
                            showRight(chargeSelectFragment.getEstateType(),
                                    chargeSelectFragment.getEstateId(),
                                    chargeSelectFragment.getParkType(),
                                    chargeSelectFragment.getAddress(),
                                    chargeSelectFragment.getParkId(),
                                    "");
                        }
                        isBack = false;
                    } else {
                        setRightNoImg();
                    }
                } else {
                    setTitle("申请退款");
                    setRightNoImg();
                }
                break;
            case "BillByPayCostRuleDetailFragment":
                // Only clears the right button and keeps whatever title is currently shown.
                setRightNoImg();
                break;
            case "SubmitChargeFragment":
                setTitle("确认收费");
                setRightNoImg();
                break;
            case "ChargeScanFragment":
                setTitle("扫码收费");
                setRightNoImg();
                break;
            case "ReceiptChargeFragment":
                // The receipt and order detail cases leave the right button as the previous screen
                // set it.
                setTitle(receiptType == 0 ? "收费完成" : "票据修改");
                break;
            case "ChargeOrderDetailFragment":
                setTitle("账单详情");
                break;
        }
    }

    public void change2ChargeOrderDetail(Integer billId) {
        // Reuses the cached detail screen and only swaps in the new bill id.
        if (chargeOrderDetailFragment == null) {
            chargeOrderDetailFragment = ChargeOrderDetailFragment.getInstance(billId);
        } else {
            chargeOrderDetailFragment.setNewInstance(billId);
        }
        changeFragment(chargeOrderDetailFragment, "ChargeOrderDetailFragment");
    }

    /**
     * 初始化
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // Restore path: the fragment manager has kept the fragments, so the fields are bound again
        // by tag. Any that were never added stay null.
        if (savedInstanceState != null) {
            chargeSelectFragment = (ChargeSelectFragment)
                    fm.findFragmentByTag("ChargeSelectFragment");
            addNewChargeFragment = (AddNewChargeFragment)
                    fm.findFragmentByTag("AddNewChargeFragment");
            billByPayCostRuleDetailFragment = (BillByPayCostRuleDetailFragment)
                    fm.findFragmentByTag("BillByPayCostRuleDetailFragment");
            submitChargeFragment = (SubmitChargeFragment)
                    fm.findFragmentByTag("SubmitChargeFragment");
            chargeScanFragment = (ChargeScanFragment)
                    fm.findFragmentByTag("ChargeScanFragment");
            receiptChargeFragment = (ReceiptChargeFragment)
                    fm.findFragmentByTag("ReceiptChargeFragment");
            chargeOrderDetailFragment = (ChargeOrderDetailFragment)
                    fm.findFragmentByTag("ChargeOrderDetailFragment");
            // The first non-hidden tagged fragment becomes current. scene, receiptType and isBack
            // are not read on this path, so they keep their defaults of 0 and false.
            if (fm.getFragments() != null) {
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment != null && !fragment.isHidden() && fragment.getTag() != null) {
                        mFragment = fragment;
                        mFragmentTag = fragment.getTag();
                        break;
                    }
                }
            }
        } else {
            // Fresh start: every extra is read up front, though each case below uses only some of
            // them. payType defaults to 1, other numbers to 0 and booleans to false.
            String fromTag = getIntent().getStringExtra("fragment_from_tag");
            boolean isOnlyBill = getIntent().getBooleanExtra("isOnlyBill", false);
            String estateType = getIntent().getStringExtra("estateType");
            Integer estateId = getIntent().getIntExtra("estateId", 0);
            scene = getIntent().getIntExtra("scene", 0);
            int payType = getIntent().getIntExtra("payType", 1);
            String name = getIntent().getStringExtra("name");
            String money = getIntent().getStringExtra("money");
            String qrCode = getIntent().getStringExtra("qrCode");
            String uuid = getIntent().getStringExtra("uuid");
            boolean isPark = getIntent().getBooleanExtra("isPark", false);
            String receipt = getIntent().getStringExtra("receipt");
            String acquittance = getIntent().getStringExtra("acquittance");
            int type = getIntent().getIntExtra("type", 0);
            int paymentId = getIntent().getIntExtra("paymentId", 0);
            String selectedSubjectIds = getIntent().getStringExtra("selectedSubjectIds");//已经选过的
            int billId = getIntent().getIntExtra("billId", 0);
            int parkType = getIntent().getIntExtra("parkType", 0);//车场模式
            int parkId = getIntent().getIntExtra("parkId", 0);//车位或车辆id
            String ownName = getIntent().getStringExtra("ownName");//车牌地址
            long endTime = getIntent().getLongExtra("endTime", 0);
            // fromTag chooses the first screen; navTo sends "ChargeSelectFragment".
            switch (fromTag) {
                case "ChargeSelectFragment":
                    if (chargeSelectFragment == null) {
                        // Without isOnlyBill the list is built from scene alone; with it, the list
                        // is built for a given estate and parking place.
                        if (!isOnlyBill) {
                            chargeSelectFragment = ChargeSelectFragment.getInstance(scene);
                        } else {
                            chargeSelectFragment = ChargeSelectFragment.getInstance(
                                    estateType, estateId, isOnlyBill, parkType, parkId);
                        }
                    }
                    mFragment = chargeSelectFragment;
                    mFragmentTag = "ChargeSelectFragment";
                    break;
                case "ChargeScanFragment":
                    if (chargeScanFragment == null) {
                        chargeScanFragment = ChargeScanFragment.getInstance(
                                payType, name, money, qrCode, uuid, isPark);
                    } else {
                        chargeScanFragment.setNewInstance(payType, name, money, qrCode, uuid, isPark);
                    }
                    mFragment = chargeScanFragment;
                    mFragmentTag = "ChargeScanFragment";
                    break;
                case "ReceiptChargeFragment":
                    // Stored before changeToolBar runs so the receipt title matches the type. This
                    // factory also takes the receipt and acquittance texts.
                    receiptType = type;
                    receiptChargeFragment = ReceiptChargeFragment.getInstance(uuid, type, receipt, acquittance);
                    mFragment = receiptChargeFragment;
                    mFragmentTag = "ReceiptChargeFragment";
                    break;
                case "AddNewChargeFragment":
                    addType = type;
                    // When parkType is 0, the ordinary mode passes paymentId and the already
                    // chosen subject ids, with null turned into "". Any other value passes the
                    // parking location and endTime.
                    if (parkType == 0) { //普通模式
                        addNewChargeFragment = AddNewChargeFragment.getInstance(type, paymentId, selectedSubjectIds == null ? "" : selectedSubjectIds);
                    } else { //车场模式
                        addNewChargeFragment = AddNewChargeFragment.getInstance(type, estateType, estateId, parkType, ownName, parkId, endTime, "");
                    }
                    mFragment = addNewChargeFragment;
                    mFragmentTag = "AddNewChargeFragment";
                    break;
                case "ChargeOrderDetailFragment":
                    if (chargeOrderDetailFragment == null) {
                        chargeOrderDetailFragment = ChargeOrderDetailFragment.getInstance(billId);
                    } else {
                        chargeOrderDetailFragment.setNewInstance(billId);
                    }
                    mFragment = chargeOrderDetailFragment;
                    mFragmentTag = "ChargeOrderDetailFragment";
                    break;
            }
        }
        // Uses plain commit, because this runs in onCreate before any state is saved.
        if (!mFragment.isAdded()) {
            fm.beginTransaction().add(R.id.layout_fragment, mFragment,
                    mFragmentTag).commit();
        }
        fm.beginTransaction().show(mFragment).commit();
        // Sets the title and right button for the first screen.
        changeToolBar();
    }

    public void change2Receipt(String uuid, int type) {
        // Set before the switch so changeToolBar picks the right title. A new receipt screen is
        // built each time from the two-argument factory.
        receiptType = type;
        receiptChargeFragment = ReceiptChargeFragment.getInstance(uuid, type);
        changeFragment(receiptChargeFragment, "ReceiptChargeFragment");
    }

    public void change2Scan(int type, String name, String money,
                            String qrCode, String uuid) {
        // Screens opened from here always pass false for the parking flag.
        if (chargeScanFragment == null) {
            chargeScanFragment = ChargeScanFragment.getInstance(type, name, money,
                    qrCode, uuid, false);
        } else {
            chargeScanFragment.setNewInstance(type, name, money, qrCode, uuid, false);
        }
        changeFragment(chargeScanFragment, "ChargeScanFragment");
    }

    public void change2SubmitCharge(ChargePayResultBean chargePayResultBean) {
        if (submitChargeFragment == null) {
            submitChargeFragment = SubmitChargeFragment.getInstance(chargePayResultBean);
        } else {
            submitChargeFragment.setNewInstance(chargePayResultBean);
        }
        changeFragment(submitChargeFragment, "SubmitChargeFragment");
    }

    public void change2BillByPayCostRuleDetailFragment(String estateType,
                                                       Integer estateId,
                                                       Integer payCostRuleId,
                                                       String ids) {
        if (billByPayCostRuleDetailFragment == null) {
            billByPayCostRuleDetailFragment = BillByPayCostRuleDetailFragment.getInstance(
                    estateType, estateId, payCostRuleId, ids);
        } else {
            billByPayCostRuleDetailFragment.setNewInstance(estateType, estateId, payCostRuleId, ids);
        }
        changeFragment(billByPayCostRuleDetailFragment, "BillByPayCostRuleDetailFragment");
    }

    public static void navTo(Context context) {
        // Opens the activity on the selection screen. No other extras are set, so scene is 0.
        context.startActivity(new Intent(context, ChargeHomeActivity.class).putExtra("fragment_from_tag", "ChargeSelectFragment"));
    }

    /**
     * 截获返回键
     * 根据逻辑展示对应的界面
     */
    @Override
    public void onBackPressed() {
        // Set before any switch, so going back to the selection screen with scene 0 brings back
        // the add button.
        isBack = true;
        if (mFragment == chargeSelectFragment) {
            // Leaving the selection screen ends the activity.
            finishAnim();
        } else if (mFragment == addNewChargeFragment) {
            if (chargeSelectFragment != null) {
                changeFragment(chargeSelectFragment, "ChargeSelectFragment");
            } else {
                finishAnim();
            }
        } else if (mFragment == chargeOrderDetailFragment) {
            // From the order detail, back goes to the rule detail list when one exists; otherwise
            // the activity closes.
            if (billByPayCostRuleDetailFragment != null) {
                changeFragment(billByPayCostRuleDetailFragment, "BillByPayCostRuleDetailFragment");
            } else {
                finishAnim();
            }
        } else if (mFragment == billByPayCostRuleDetailFragment) {
            // Both branches return to the selection screen. Only when the rule detail reports a
            // change are its edited total and selected ids passed on.
            if (!billByPayCostRuleDetailFragment.isChanged()) {
                changeFragment(chargeSelectFragment, "ChargeSelectFragment");
            } else {
                changeFragment(chargeSelectFragment, "ChargeSelectFragment");
                // Runs after the switch, so the selection fragment is already shown when it gets
                // the new total.
                chargeSelectFragment.setNewTotal(billByPayCostRuleDetailFragment.getEditTotal(),
                        billByPayCostRuleDetailFragment.getSelectIds());
            }
        } else if (mFragment == submitChargeFragment) {
            changeFragment(chargeSelectFragment, "ChargeSelectFragment");
        } else if (mFragment == chargeScanFragment) {
            // From the scan screen, back goes to the confirm screen if it was ever created;
            // otherwise the activity closes.
            if (submitChargeFragment != null) {
                changeFragment(submitChargeFragment, "SubmitChargeFragment");
            } else {
                finishAnim();
            }
        } else if (mFragment == receiptChargeFragment) {
            // From the receipt, back goes to the scan screen, then the confirm screen, whichever
            // exists first, or else the activity closes. If the current fragment matches no
            // branch, the press does nothing beyond setting isBack.
            if (chargeScanFragment != null) {
                changeFragment(chargeScanFragment, "ChargeScanFragment");
            } else if (submitChargeFragment != null) {
                changeFragment(submitChargeFragment, "SubmitChargeFragment");
            } else {
                finishAnim();
            }
        }
    }
}
