/*
 * Lists meters still awaiting a reading, each row with an editable reading field, and keeps each
 * MeterItemVO's usage and abnormal flags in step with what the user enters. setListData restores
 * missing readings from the MeterDBManager cache and derives usage. A row's
 * InputFocusChangeListener recomputes the same figures when its field loses focus and writes them
 * back through updateMeterInput. getWaitUploadList picks the items that have a reading, and
 * removeUploadSuccess later drops the ones sent. The list is held by reference, so these calls
 * change the caller's own list and items.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterInputVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.watcher.InputTextWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnReadMeterAdapter extends RecyclerView.Adapter<UnReadMeterAdapter.UnReadMeterHolder> {

    private LayoutInflater mInflater;
    private List<MeterItemVO> mListData;
    private MeterDBManager mMeterDBManager;
    /**
     * Supplied by the caller; formats the entry time stamped on an item when a non-empty reading
     * is committed.
     */
    private SimpleDateFormat mDateFormat;

    public UnReadMeterAdapter(Context cxt, SimpleDateFormat dateFormat) {
        mInflater = LayoutInflater.from(cxt);
        mMeterDBManager = MeterDBManager.init();
        mDateFormat = dateFormat;
    }

    /**
     * Removes each held item whose tableId equals the tableId of any entry in list. Matches are
     * collected first so mListData is not modified while it is being iterated. Does nothing when
     * no data is set; otherwise refreshes the whole list, even if nothing matched.
     */
    public void removeUploadSuccess(List<MeterInputVO> list) {
        List<MeterItemVO> index = new ArrayList<>(list.size());
        if (null != mListData) {
            for (MeterItemVO miv : mListData) {
                for (MeterInputVO m : list) {
                    if (miv.getTableId() == m.tableId) {
                        index.add(miv);
                        break;
                    }
                }
            }
            mListData.removeAll(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps listData itself as the backing list, which must not be null because it is iterated at
     * once. Each item without a reading gets the cached reading for its period and meter, and
     * usage is derived as that reading minus lastCountValue. Example: lastCountValue 100 and
     * cached "150" give usage 50, formatted and followed by thisDateCount days.
     */
    public void setListData(List<MeterItemVO> listData) {
        mListData = listData;

        // 计算当前录入用量
        for (MeterItemVO m : mListData) {
            if (StringUtils.isEmpty(m.recentNum)) {
                String recent = mMeterDBManager.getCacheRecent(m.periodId, m.tableId);
                if (StringUtils.isNotEmpty(recent)) {
                    m.setRecentNum(recent);

                    // 本期用量
                    float thisValue = Float.valueOf(recent);
                    m.setThisUseCountValue(thisValue - m.lastCountValue);
                    String thisCount = StringUtils.formatFloat(m.thisUseCountValue) + " ("
                            + m.thisDateCount + "天)";
                    m.setThisUseCount(thisCount);

                    // 异常类型
                    if (StringUtils.isNotEmpty(m.lastUseCountValue)) {
                        float lastValue = Float.valueOf(m.lastUseCountValue);
                        if (Math.abs(m.thisUseCountValue - lastValue) > (lastValue / 2)) {
                            m.setIsUnNormal(1);
                            m.setUnNormalType(2);
                        }
                    }
                    // Negative usage is type 1, or type 3 when the check above already set type 2.
                    // Example: reading 90 against last count 100 gives -10, which also differs
                    // from 20 by 30, so the item ends as type 3.
                    if (m.thisUseCountValue < 0) {
                        m.setIsUnNormal(1);
                        m.setUnNormalType(
                                2 == m.getUnNormalType() ? 3 : 1);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the items that have a reading, whether typed or restored from cache;
     * it is empty when no data is set.
     */
    public List<MeterItemVO> getWaitUploadList() {
        List<MeterItemVO> list = new ArrayList<>();
        if (null != mListData) {
            for (MeterItemVO m : mListData) {
                if (StringUtils.isNotEmpty(m.recentNum)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    public List<MeterItemVO> getListData() {
        return mListData;
    }

    @Override
    public int getItemCount() {
        return null == mListData ? 0 : mListData.size();
    }

    /**
     * Returns null instead of throwing when no data is set or position is past the end.
     */
    public MeterItemVO getItem(int position) {
        return null != mListData && position < mListData.size() ? mListData.get(position) : null;
    }

    @Override
    public UnReadMeterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnReadMeterHolder(mInflater.inflate(R.layout.meter_un_read_item, parent, false));
    }

    @Override
    public void onBindViewHolder(UnReadMeterHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * Holds one row's views plus a text watcher and focus listener. Both are created once per
     * holder and rebound to each new position in bindData.
     */
    public class UnReadMeterHolder extends RecyclerView.ViewHolder{

        public EditText etInputNum;

        private LinearLayout mLinearLayout;
        private ImageView ivErrorIcon;
        private TextView tvMeterName;
        private TextView tvCurrentUsage;
        private TextView tvLastUsage;
        private InputTextWatcher mTextWatcher;
        private InputFocusChangeListener mFocusChangeListener;

        public UnReadMeterHolder(View itemView) {
            super(itemView);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_list_item_view);
            ivErrorIcon = (ImageView) itemView.findViewById(R.id.iv_error_icon);
            tvMeterName = (TextView) itemView.findViewById(R.id.tv_meter_name);
            tvCurrentUsage = (TextView) itemView.findViewById(R.id.tv_current_usage);
            tvLastUsage = (TextView) itemView.findViewById(R.id.tv_last_usage);
            etInputNum = (EditText) itemView.findViewById(
                    R.id.et_read_meter_num);

            mTextWatcher = new InputTextWatcher(etInputNum);
            etInputNum.addTextChangedListener(mTextWatcher);
            mFocusChangeListener = new InputFocusChangeListener(this);
            etInputNum.setOnFocusChangeListener(mFocusChangeListener);
            // Touching the row moves focus to the row container, which takes focus from etInputNum
            // and so fires its focus listener to commit the entry. Returning false lets the touch
            // be handled normally as well.
            mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mLinearLayout.setFocusable(true);
                    mLinearLayout.setFocusableInTouchMode(true);
                    mLinearLayout.requestFocus();
                    return false;
                }
            });
        }

        /**
         * Holders are recycled, so the listener's index and the watcher's item are rebound to this
         * position before etInputNum's text is replaced.
         */
        public void bindData(int position) {
            mFocusChangeListener.bindIndex(position);
            MeterItemVO item = getItem(position);
            mTextWatcher.bindData(item);
            tvMeterName.setText(item.tableName);
            etInputNum.setText(item.recentNum);
            tvCurrentUsage.setText("本期用量: " + item.thisUseCount);
            tvLastUsage.setText("上期用量: " + item.lastUseCount);

            // The icon shows for the deviation cases, types 2 and 3. The current-usage text takes
            // the highlight colour for negative usage, types 1 and 3. Items not flagged abnormal
            // get neither.
            if (1 == item.isUnNormal) {
                if (3 == item.getUnNormalType()) {
                    ivErrorIcon.setVisibility(View.VISIBLE);
                    tvCurrentUsage.setTextColor(Color.parseColor("#FFE54C54"));
                } else {
                    ivErrorIcon.setVisibility(2 == item.unNormalType ? View.VISIBLE : View.GONE);
                    tvCurrentUsage.setTextColor(
                            Color.parseColor(1 == item.unNormalType ? "#FFE54C54" : "#ff9b9b9b"));
                }
            } else {
                ivErrorIcon.setVisibility(View.GONE);
                tvCurrentUsage.setTextColor(Color.parseColor("#ff9b9b9b"));
            }
        }
    }

    /**
     * Commits a row's reading when its field loses focus. position is the adapter index last set
     * by bindIndex, so it follows the holder through recycling.
     */
    public class InputFocusChangeListener implements View.OnFocusChangeListener {

        private int position;
        private UnReadMeterHolder mHolder;

        public InputFocusChangeListener(UnReadMeterHolder holder) {
            mHolder = holder;
        }

        private void bindIndex(int index) {
            position = index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only losing focus commits; gaining focus does nothing. A null item means the index
            // is no longer in the list.
            if (!hasFocus) {
                MeterItemVO item = getItem(position);
                if (null != item) {
                    String input = mHolder.etInputNum.getText().toString().trim();

                    // 恢复状态
                    item.setIsUnNormal(0);

                    // Same derivation and checks as setListData, but the row's views are updated
                    // directly rather than through a rebind. The input must parse as a float, or
                    // Float.valueOf throws.
                    if (StringUtils.isNotEmpty(input)) {
                        float thisValue = Float.valueOf(input);
                        item.setThisUseCountValue(thisValue - item.lastCountValue);
                        String thisCount = StringUtils.formatFloat(item.thisUseCountValue) + " ("
                                + item.thisDateCount + "天)";
                        item.setThisUseCount(thisCount);
                        mHolder.tvCurrentUsage.setText("本期用量: " + item.thisUseCount);
                        if (StringUtils.isNotEmpty(item.lastUseCountValue)) {
                            float lastValue = Float.valueOf(item.lastUseCountValue);
                            if (Math.abs(item.thisUseCountValue - lastValue) > (lastValue / 2)) {
                                item.setIsUnNormal(1);
                                item.setUnNormalType(2);
                                mHolder.ivErrorIcon.setVisibility(View.VISIBLE);
                            } else {
                                mHolder.ivErrorIcon.setVisibility(View.GONE);
                            }
                        }
                        if (item.thisUseCountValue < 0) {
                            item.setIsUnNormal(1);
                            item.setUnNormalType(
                                    2 == item.getUnNormalType() ? 3 : 1);
                            mHolder.tvCurrentUsage.setTextColor(Color.parseColor("#FFE54C54"));
                        } else {
                            mHolder.tvCurrentUsage.setTextColor(Color.parseColor("#ff9b9b9b"));
                        }
                    } else {
                        // An empty field stores a no-data usage text with the day count and clears
                        // the icon and the highlight.
                        String empty = "无数据 (" + item.getThisDateCount() + ")天";
                        item.setThisUseCount(empty);
                        mHolder.ivErrorIcon.setVisibility(View.GONE);
                        mHolder.tvCurrentUsage.setTextColor(Color.parseColor("#ff9b9b9b"));
                        mHolder.tvCurrentUsage.setText("本期用量: " + item.getThisUseCount());
                    }

                    // 录入时间
                    String time = StringUtils.isEmpty(input) ? "" : mDateFormat.format(new Date());
                    // The time is non-empty only for a non-empty reading, so clearing the field
                    // also clears the stored entry time.
                    item.setThisWriteTime(time);

                    // 录入最近抄表数
                    item.setRecentNum(input);

                    // Writes the item's reading, entry time, flags and usage for its meter and
                    // period to MeterDBManager. An empty reading is saved as an empty string.
                    mMeterDBManager.updateMeterInput(item.tableId, item.periodId,
                            StringUtils.isEmpty(item.recentNum) ? "" : item.recentNum,
                            item.thisWriteTime, item.isUnNormal, item.unNormalType,
                            item.thisUseCountValue, item.thisUseCount);
                }
            }
        }
    }
}
