/*
 * Renders parcel search results in a ListView where bagType picks the row: 0 is a group title
 * showing the house name and whether the app is installed, -1 is a history row that opens
 * BagHistoryActivity, and any other value is a parcel row bound by SearchHolder. Parcel rows take
 * their status text and colour from state. When showButton is set, they also show action buttons
 * that pass an endpoint path, the comma-joined ids of the parcel's group and a confirmation hint
 * to OnClickButtonListener. getBatchIds reads the whole current list, so grouping depends on title
 * rows sitting before their parcels.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagVO;
import com.quadevio.guanjiaxiaomei.ui.bag.BagHistoryActivity;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class BagSearchAdapter extends BaseAdapter {
    private List<BagVO> mBagList;
    private LayoutInflater mInflater;
    /**
     * May be null; button clicks then do nothing.
     */
    private OnClickButtonListener mButtonListener;

    /**
     * Kept so history rows can start BagHistoryActivity.
     */
    private Context mContext;

    public BagSearchAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setBagList(List<BagVO> list) {
        this.mBagList = list;
        notifyDataSetChanged();
    }

    public void setOnClickButtonListener(OnClickButtonListener clickButtonListener) {
        this.mButtonListener = clickButtonListener;
    }

    @Override
    public int getCount() {
        // Gives one row when the list is empty so the placeholder can appear.
        return hasListEmpty() ? 1 : mBagList.size();
    }

    private boolean hasListEmpty() {
        return mBagList == null || mBagList.size() == 0;
    }

    @Override
    public BagVO getItem(int position) {
        return hasListEmpty() ? null : mBagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (hasListEmpty()) {
            convertView = mInflater.inflate(R.layout.layout_empty, null);
            TextView emptyTitle = (TextView) convertView.findViewById(R.id.tv_empty_title);
            emptyTitle.setText("暂时没有快递");
        } else {

            final BagVO bag = getItem(position);
            // Title and history rows are inflated anew and set no tag. A later parcel row that
            // receives one of them as convertView finds a null tag and inflates its own layout.
            if (bag.bagType == 0) {
                convertView = mInflater.inflate(R.layout.item_bag_title, null);
                TextView title = (TextView) convertView.findViewById(R.id.tv_title);
                // A null or empty house name falls back to the no-room-number text.
                title.setText(bag.houseInfoName != null && !TextUtils.isEmpty(bag.houseInfoName) ? bag.houseInfoName : "无房号");
                TextView status = (TextView) convertView.findViewById(R.id.tv_status);
                status.setText(bag.hasInstall ? "已安装APP" : "未安装APP");
                // The status text is white when the app is installed and red otherwise.
                status.setTextColor(bag.hasInstall ? Color.parseColor("#FFFFFF") : Color.parseColor("#F43531"));
            } else if (-1 == bag.bagType) {
                convertView = mInflater.inflate(R.layout.item_express_history, null);
                // The click captures this row's bag and passes its house id, prefix, order number,
                // mobile and search type to the history screen.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BagHistoryActivity.navTo(mContext, bag.houseInfoId, bag.prefixNum, bag.orderNum, bag.mobile, bag.searchType);
                    }
                });
            } else {
                SearchHolder holder;
                if (convertView == null) {    // 新建自定义view
                    convertView = mInflater.inflate(R.layout.item_express_search_view, null);
                    holder = new SearchHolder(convertView);
                } else {
                    holder = (SearchHolder) convertView.getTag();
                    if (holder == null) {    // view有tag时强转成自定义对象 没有 继承关系不对 重新new
                        convertView = mInflater.inflate(R.layout.item_express_search_view, null);
                        holder = new SearchHolder(convertView);
                    }
                }

                holder.bindData(bag);
            }
        }

        return convertView;
    }

    // 从列表末尾向前收集与该快递同组（直到上一个标题项）的 id，逗号分隔
    private String getBatchIds(BagVO bag) {
        // Walks from the last index down. The id match sets hasAdd before the title check, and a
        // title always clears it. For [title 1, A 2, B 3, title 4, C 5] and bag B: C is skipped,
        // title 4 clears, B starts collecting, A is added and title 1 stops. The builder then
        // holds "3,2,", in reverse list order. Items after the parcel within its group are never
        // included.
        int s = mBagList.size() - 1;
        StringBuilder sb = new StringBuilder();
        boolean hasAdd = false;
        for (int i = s; i >= 0; i--) {
            BagVO b = mBagList.get(i);
            if (b.id == bag.id) {
                hasAdd = true;
            }
            if (b.bagType == 0 ) {
                hasAdd = false;
            }
            if (hasAdd) {
                sb.append(b.id).append(",");
            }
        }
        String id = sb.toString();
        // When no id matches, the empty string is returned unchanged.
        if(StringUtils.isNotEmpty(id)) {
            id = StringUtils.subLastChar(id, ",");
        }
        return id;
    }

    /**
     * Caches the parcel row's views and tags the view with itself. bindData fills the text fields
     * and then calls initButton to set the status and buttons.
     */
    public class SearchHolder {
        private TextView mTvCode;         //  运单号
        private TextView mTvReceive;      //  已领取 标志 可不显示
        private TextView mTvOrder;        //  公司：快递单号
        private TextView mTvTime;         // 快递到达时间 +： +  时间
        private TextView mTvFeature;      // 特征： + xx
        private TextView mTvStatus;       //  运单状态，右侧状态改颜色

        private LinearLayout mButtonViews;  //按钮集
        private Button mBtnLeft;
        private Button mBtnMid;
        private Button mBtnRight;

        public SearchHolder(View view) {
            mTvCode = (TextView) view.findViewById(R.id.txt_code);
            mTvReceive = (TextView) view.findViewById(R.id.txt_receive);
            mTvOrder = (TextView) view.findViewById(R.id.txt_order);
            mTvTime = (TextView) view.findViewById(R.id.txt_time);
            mTvFeature = (TextView) view.findViewById(R.id.txt_feature);
            mTvStatus = (TextView) view.findViewById(R.id.txt_status);

            mButtonViews = (LinearLayout) view.findViewById(R.id.ll_bag_button_view);
            mBtnLeft = (Button) view.findViewById(R.id.btn_left);
            mBtnMid = (Button) view.findViewById(R.id.btn_mid);
            mBtnRight = (Button) view.findViewById(R.id.btn_right);
            view.setTag(this);
        }

        public void bindData(final BagVO bag) {
            mTvCode.setText(bag.prefixNum);
            mTvReceive.setVisibility(bag.receive ? View.VISIBLE : View.GONE);
            // Company and order number share one line, separated by a full-width colon.
            mTvOrder.setText(bag.companyName + "：" + bag.orderNum);
            mTvTime.setText("快递到达时间：" + StringUtils.getPlanTimeDetail(String.valueOf(bag.createAt)));
            mTvFeature.setText("特征:" + bag.feature);
            // Sets the initial visibility from showButton. initButton then hides the bar for
            // states that have no actions.
            mButtonViews.setVisibility(bag.showButton ? View.VISIBLE : View.GONE);
            initButton(bag);
        }

        private void initButton(final BagVO bag) {
            // State 0 shares the branch of 3 and 4 and, like 4, shows the express_4 text; only
            // state 3 shows express_3.
            switch (bag.state) {
                case 0:
                case 3:
                case 4:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(mTvStatus.getResources().getString(bag.state == 3 ? R.string.express_3 : R.string.express_4));
                    // With showButton false, the bar stays hidden as bindData left it.
                    if (bag.showButton) {
                        mButtonViews.setVisibility(View.VISIBLE);
                        mBtnLeft.setVisibility(View.VISIBLE);
                        mBtnMid.setVisibility(View.VISIBLE);
                        mBtnRight.setVisibility(View.VISIBLE);
                        mBtnRight.setText("入库");
                        // All three listeners are reassigned on each bind so they act on this
                        // row's bag. Each click recomputes the group ids from the list as it
                        // stands at that moment.
                        mBtnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mButtonListener != null) {
                                    String url = "express/storage.do";
                                    mButtonListener.clickButton(url, getBatchIds(bag), "确认入库");
                                }
                            }
                        });
                        mBtnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mButtonListener != null) {
                                    String url = "express/appointmentFail.do";
                                    mButtonListener.clickButton(url, getBatchIds(bag), "确认预约失败");
                                }
                            }
                        });
                        mBtnMid.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mButtonListener != null) {
                                    String url = "express/appointmentSuccess.do";
                                    mButtonListener.clickButton(url, getBatchIds(bag), "确认预约成功");
                                }
                            }
                        });
                    }
                    break;
                case 1:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.base_blue));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_1));
                    mButtonViews.setVisibility(View.GONE);
                    break;
                case 2:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.base_blue));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_2));
                    if (bag.showButton) {
                        mButtonViews.setVisibility(View.VISIBLE);
                        // Left and middle buttons are hidden explicitly because a recycled row may
                        // come from a state 0, 3 or 4 parcel where they were shown.
                        mBtnLeft.setVisibility(View.GONE);
                        mBtnMid.setVisibility(View.GONE);
                        mBtnRight.setVisibility(View.VISIBLE);
                        mBtnRight.setText("入库");
                        mBtnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mButtonListener != null) {
                                    String url = "express/storage.do";
                                    mButtonListener.clickButton(url, getBatchIds(bag), "确认入库");
                                }
                            }
                        });
                    }
                    break;
                case 5:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_5));
                    mButtonViews.setVisibility(View.GONE);
                    break;
                case 6:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.base_blue));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_6));
                    mButtonViews.setVisibility(View.GONE);
                    break;
                case 7:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_7));
                    mButtonViews.setVisibility(View.GONE);
                    break;
                case 9:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.btn_yellow));
                    mTvStatus.setText(mTvStatus.getResources().getString(R.string.express_9));
                    mButtonViews.setVisibility(View.GONE);
                    break;
                // Any state not listed, including 8, shows a blue check mark with no buttons.
                default:
                    mTvStatus.setTextColor(mTvStatus.getResources().getColor(R.color.base_blue));
                    mTvStatus.setText("√");
                    mButtonViews.setVisibility(View.GONE);
                    break;
            }
        }

    }

    public interface OnClickButtonListener {
        /**
         * url is a relative endpoint path, expressIds is the comma-joined group ids from
         * getBatchIds, and hint is the confirmation text.
         */
        void clickButton(String url, String expressIds, String hint);
    }

}
