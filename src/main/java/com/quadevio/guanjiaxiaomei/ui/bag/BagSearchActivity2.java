/*
 * Shows a list of bag items in one of two modes chosen by the "from_search" extra. Search mode
 * shows a text input and a scan button, and it searches by a chosen type. House mode loads every
 * bag for the "house_id" extra. BagSearchPresenter does the loading and reports back through the
 * BagSearchView callbacks, and getBagList flattens the grouped result into rows. The current
 * search type, set by the type dialog, cancel or a scan, is reused by pull-to-refresh and by the
 * reload after an item action.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.bag.adapter.BagSearchAdapter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.BagSearchPresenter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagSearchView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class BagSearchActivity2 extends BaseProgressActivity implements BagSearchView {

    @BindView(R.id.header_title)
    TextView mHeadTitle;
    @BindView(R.id.li_search)
    LinearLayout mSearchLayout;

    @BindView(R.id.header_right)
    ImageView mScanView;

    @BindView(R.id.et_input)
    EditText mEtInput;

    @BindView(R.id.rv_bag_search_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.list)
    ListView mListView;

    private BagSearchAdapter mAdapter;
    private BagSearchPresenter mSearchPresenter;
    private boolean hasFromSearch;
    /**
     * Room id, 0 when the extra is absent, as with nav2FromSearch.
     */
    private int mHouseId;/* 房间id */
    private final int INPUT_LENGTH = 3;/* 单号或编号或房间的最小输入限制 */
    /**
     * The value 0 means no type is chosen. The dialog's cancel button resets it to 0, and the
     * dialog then refuses to search.
     */
    private int mSearchType = 0;/* 搜索类型  1:编号,2:房号,3:单号 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bag_search);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();

        // Binding has to happen before the fields are used just below; otherwise they are still
        // null.
        ButterKnife.bind(this);
        mSearchPresenter = new BagSearchPresenter(this);
        Intent intent = getIntent();
        // Defaults to false, so a plain launch without extras opens in house mode.
        hasFromSearch = intent.getBooleanExtra("from_search", false);
        mHouseId = intent.getIntExtra("house_id", 0);
        if (hasFromSearch) {
            mHeadTitle.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.VISIBLE);
            mScanView.setVisibility(View.VISIBLE);
            // Limits what the user can type to the characters in the set that Utils.getInput
            // returns.
            mEtInput.setKeyListener(DigitsKeyListener.getInstance(Utils.getInput()));
            String input = mEtInput.getText().toString().trim();
            // Text already in the box is searched at once as an order number (type 3). An empty
            // box raises the keyboard instead.
            if (StringUtils.isNotEmpty(input)) {
                mSearchType = 3;
                mSearchPresenter.searchBag(mSearchType, input);
            } else {
                Utils.showKeyBoard(mEtInput);
            }
        } else {
            mHeadTitle.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.GONE);
            mScanView.setVisibility(View.GONE);
            mSearchPresenter.getAllBagByHouse(mHouseId);
        }

        // Any editor action on the input opens the search-type chooser rather than searching
        // directly. The search runs only after a type is picked.
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An open chooser is dismissed first so the same dialog is not shown twice.
                if (mDialog != null)
                    mDialog.dismiss();
                showSearchBagTypeDialog(v);
                return true;// 消费该事件
            }
        });

        initRefreshView();
    }

    /**
     * Only pull-down refresh is enabled; load-more is off, so each refresh reloads the whole list.
     */
    private void initRefreshView() {
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh repeats the search with the last chosen type, but only for at least
                // INPUT_LENGTH characters. For example "12" goes to showError, which also stops
                // the refresh animation.
                if (hasFromSearch) {
                    String input = mEtInput.getText().toString().trim();
                    if (!StringUtils.isEmpty(input) && input.length() >= INPUT_LENGTH) {
                        mSearchPresenter.searchBag(mSearchType, input);
                    } else {
                        showError("", "请输入正确的编号、单号或房号");
                    }
                } else {
                    mSearchPresenter.getAllBagByHouse(mHouseId);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Room header rows (id 0) and footer rows (id -1) fail the id > 0 check, so only
                // real bag rows open the detail screen.
                if (mAdapter != null) {
                    BagVO bag = mAdapter.getItem(position);
                    if (bag != null && bag.id > 0)
                        BagDetailActivity2.navTo(BagSearchActivity2.this, bag.id, true);
                }
            }
        });
    }

    @Override
    public void getBagList(List<BagListVO> bag) {
        List<BagVO> itemList = new ArrayList<>();
        // 每个房间依次展开为: 房间头部项、快递项、结尾项
        if (bag != null && bag.size() > 0) {
            int s = bag.size();
            for (int i = 0; i < s; i++) {
                BagListVO bv = bag.get(i);
                if (bv.houseInfo != null) {
                    itemList.add(new BagVO(0, bv.houseInfo.getAddress(), bv.hasInstall == 1));
                }
                if (bv.expressList != null && bv.expressList.size() > 0) {
                    int bs = bv.expressList.size();
                    // Marks the returned BagVO itself, so only the last bag of each room shows the
                    // action button.
                    bv.expressList.get(bs - 1).showButton = true;/* 每个单元中只有最后一条数据显示按钮 */
                    itemList.addAll(bv.expressList);
                }
                itemList.add(new BagVO(-1, bv.houseInfoId));
            }
        }
        // The adapter is created on the first result and reused on later ones; only its data is
        // replaced.
        if (mAdapter == null) {
            mAdapter = new BagSearchAdapter(this);
            mListView.setAdapter(mAdapter);
        }
        mAdapter.setBagList(itemList);
        // The button listener is set again on every result; each call replaces the previous
        // listener.
        mAdapter.setOnClickButtonListener(new BagSearchAdapter.OnClickButtonListener() {
            @Override
            public void clickButton(String requestUrl, String bagIds, String hint) {
                showItemClikButtonDialog(requestUrl, bagIds, hint);
            }
        });
    }

    @Override
    public void bagItemOperaResult(Result result) {
        // The server message is shown whether or not the action succeeded.
        T.showShort(result.msg);
        // On success the current search runs again so the list shows the change. This happens only
        // when the input holds at least INPUT_LENGTH characters.
        if (StringUtils.isResponseOK(result.code)) {
            String input = mEtInput.getText().toString().trim();
            if (StringUtils.isNotEmpty(input) && input.length() >= INPUT_LENGTH) {
                mSearchPresenter.searchBag(mSearchType, input);
            }
        }
    }

    /**
     * Asks for confirmation with the hint supplied by the adapter. Only the confirm button passes
     * the request URL and bag ids to the presenter.
     */
    private void showItemClikButtonDialog(final String requestUrl, final String bagIds, String hint) {
        DialogHelper.showDialog(this, hint, "取消", "确认", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog d) {
                d.dismiss();
                mSearchPresenter.bagItemButtonOpeatur(BagSearchActivity2.this, requestUrl, bagIds);
            }

            @Override
            public void clickCancel(Dialog d) {
                d.dismiss();
            }
        });
    }


    /**
     * 扫码
     *
     * @param v
     */
    @OnClick(R.id.header_right)
    public void clickHeadRight2Scan(View v) {
        // The keyboard is hidden before the scan screen opens.
        Utils.hideKeyBoard(BagSearchActivity2.this, v);
        // 跳转扫码界面
        TianLuoUtil.jumpToScan(BagSearchActivity2.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request code is handled here; results for other requests are ignored after
        // the super call.
        switch (requestCode) {
            // The scanned text comes in the "result" extra.
            case TianLuoUtil.SCAN_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String input = data.getExtras().getString("result");
                    mEtInput.setText(input);
                    mSearchType = 3;/* 扫码默认为单号 */
                    // The scanned text is searched right away, without the minimum-length check
                    // that the dialog and refresh paths use.
                    mSearchPresenter.searchBag(mSearchType, input);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use and then reused for every later editor action.
     */
    private Dialog mDialog;

    private void showSearchBagTypeDialog(View v) {
        Utils.hideKeyBoard(this, v);
        // The layout and listeners are set up only when the dialog is first created.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.mask_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.choose_search_bag_type_dialog, null);
            view.findViewById(R.id.btn_prefix_num).setOnClickListener(dialogClickListener);
            view.findViewById(R.id.btn_house_num).setOnClickListener(dialogClickListener);
            view.findViewById(R.id.btn_order_num).setOnClickListener(dialogClickListener);
            view.findViewById(R.id.btn_cancel).setOnClickListener(dialogClickListener);
            mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            // The window sits 20 px above the bottom edge and is 40 less wide than the width
            // AppConfig reports. For example, 1080 gives a width of 1040.
            lp.y = 20;
            lp.width = AppConfig.getInstance().getAndroidWidth() - 40;
            mDialog.getWindow().setAttributes(lp);
        }
        mDialog.show();
    }

    /**
     * Each button sets mSearchType and the message for bad input. Cancel, or any other id, resets
     * the type to 0. After dismissing, it searches only when a type is set and the input has at
     * least INPUT_LENGTH characters. For example, "ab" with the room button shows the room-number
     * message.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String input = mEtInput.getText().toString().trim();
            String msg;
            switch (v.getId()) {
                case R.id.btn_prefix_num:
                    msg = "请输入正确的编号";
                    mSearchType = 1;
                    break;
                case R.id.btn_house_num:
                    msg = "请输入正确的房号";
                    mSearchType = 2;
                    break;
                case R.id.btn_order_num:
                    msg = "请输入正确的快递单号";
                    mSearchType = 3;
                    break;
                case R.id.btn_cancel:
                default:
                    msg = "请选择搜索类型";
                    mSearchType = 0;
                    break;
            }
            if (mDialog != null)
                mDialog.dismiss();
            if (mSearchType == 0 || StringUtils.isEmpty(input) || input.length() < INPUT_LENGTH)
                T.showShort(msg);
            else
                mSearchPresenter.searchBag(mSearchType, input);
        }
    };

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes tearing down.
        if (mSearchPresenter != null)
            mSearchPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Uses the base activity's wait indicator.
        reShowWait();

    }

    @Override
    public void hideLoading() {
        dismiss();
        // The refresh animation is also stopped, so a pull-to-refresh ends when loading ends.
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        L.e(msg);
        T.showShort(msg);
    }

    /**
     * Opens search mode. No house id is passed, so mHouseId stays 0.
     */
    public static void nav2FromSearch(Context context) {
        context.startActivity(new Intent(context, BagSearchActivity2.class).putExtra("from_search", true));
    }

    /**
     * Opens house mode and sets from_search to false explicitly.
     */
    public static void nav2FromBag(Context context, int houseId) {
        context.startActivity(new Intent(context, BagSearchActivity2.class).putExtra("house_id", houseId).putExtra("from_search", false));
    }
}
