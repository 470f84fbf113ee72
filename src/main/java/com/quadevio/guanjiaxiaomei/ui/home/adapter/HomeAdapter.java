/*
 * Shows the home task list, one row per MainTaskVo, and marks rows that have a saved draft. The
 * draft ids come from DraftDbManager: they are read when data is set, and read again whenever an
 * RxBus event reports a draft being inserted or deleted. Each row is bound by a HomeHolder kept in
 * the view's tag. Row clicks go to a listener the host registers. The host must call onDestroy to
 * end the RxBus subscription and drop the list, draft ids, context and listener.
 */
package com.quadevio.guanjiaxiaomei.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.home.DraftId;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.text.BorderTextView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeAdapter extends BaseAdapter {

    private List<MainTaskVo> mListData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Draft rows read from the database as pairs of task id and type; only isShowBtnUpload reads
     * them, and updateDraftId replaces them.
     */
    private List<DraftId> mDraftIds;
    private DraftDbManager mDraftDbManager;

    private HomeAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Held only so onDestroy can unsubscribe; until then the bus keeps this adapter reachable
     * through the anonymous Action1.
     */
    private Subscription subscribe;

    public HomeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDraftDbManager = DraftDbManager.init();

        // Runs on the UI thread, so updateDraftId can call notifyDataSetChanged directly; the
        // event payload is ignored and the full id list is reloaded.
        subscribe = RxBus.getDefault().registOnUiThread("rx_bus_insert_or_del_draft_item_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        updateDraftId();
                    }
                });
    }

    /**
     * Empties the caller's list in place but does not notify, so the list view shows the change
     * only after the next notifyDataSetChanged.
     */
    public void clear() {
        if (mListData != null) {
            mListData.clear();
        }
    }

    /**
     * Keeps the caller's list itself, so later clear or remove calls change that same list; draft
     * ids are reloaded first so the first bind already shows the correct upload marks.
     */
    public void setListData(List<MainTaskVo> data) {
        mListData = data;

        updateDraftId();
        notifyDataSetChanged();
    }

    /**
     * Also called from setListData, which then notifies a second time; the repeat is harmless.
     */
    private void updateDraftId() {
        mDraftIds = mDraftDbManager.getDraftTaskIdList();

        notifyDataSetChanged();
    }

    /**
     * Removal relies on MainTaskVo equality; if nothing matches, the list is unchanged but the
     * view is still refreshed.
     */
    public void remove(MainTaskVo bean) {
        if (mListData != null) {
            mListData.remove(bean);

            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(HomeAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(MainTaskVo bean);
    }


    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public MainTaskVo getItem(int position) {
        // Assumes setListData has supplied a list and that position is within getCount.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MainTaskVo taskvo = getItem(position);

        // Placeholder rows are inflated fresh every time and get no HomeHolder tag, so recycled
        // views are never reused for them.
        if ("EMPTY_TASK".equals(taskvo.type)) {
            convertView = mInflater.inflate(R.layout.layout_empty, null);
            convertView.findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
            return convertView;
        }

        HomeHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_list_item, null);
            holder = new HomeHolder(convertView);
        } else {
            //如果该item曾经缓存过
            holder = (HomeHolder) convertView.getTag();
            // A recycled view with no HomeHolder tag, such as one built for EMPTY_TASK, cannot be
            // rebound and is replaced by a new task row.
            if (holder == null) {
                convertView = mInflater.inflate(R.layout.main_list_item, null);
                holder = new HomeHolder(convertView);
            }
        }

        holder.bindData(taskvo);
        return convertView;
    }



    /**
     * Inner class, so bindData can read mDraftIds, mContext and mOnItemClickListener from the
     * adapter.
     */
    public class HomeHolder {
        private LinearLayout mRootView;
        private TextView waitUpload;
        private BorderTextView label;
        private TextView name;
        private TextView time;
        private TextView content;

        public HomeHolder(View view) {
            mRootView = (LinearLayout) view.findViewById(R.id.root_view);
            waitUpload = (TextView) view.findViewById(R.id.tv_wait_upload);
            label = (BorderTextView) view.findViewById(R.id.tv_task_lable);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            content = (TextView) view.findViewById(R.id.tv_content);

            // Storing the holder in the tag lets getView reuse the looked-up child views when a
            // row is recycled.
            view.setTag(this);
        }

        public void bindData(final MainTaskVo taskvo) {

            label.setText(taskvo.labelName);
            // Background and colours are reset to their plain defaults on every bind because rows
            // are recycled. Without this, an emergency row's red background and white text would
            // carry over to the next task shown in that view.
            mRootView.setBackgroundResource(R.drawable.white_rect_shape_small);
            name.setText(taskvo.source);
            content.setText(taskvo.content);
            time.setText(taskvo.completionTime);

            // Uses cacheKey as the type matched against the draft's type, not taskvo.type.
            waitUpload.setVisibility(isShowBtnUpload(taskvo.id, taskvo.cacheKey) ? View.VISIBLE : View.GONE);

            name.setTextColor(mContext.getResources().getColor(R.color.gray_9b));
            label.setStrokeColor(mContext.getResources().getColor(R.color.red));
            label.setContentColorResource(R.color.white);
            content.setTextColor(mContext.getResources().getColor(R.color.black_3));
            time.setTextColor(isColor(taskvo.completionTime) ?
                    mContext.getResources().getColor(R.color.orange) :
                    mContext.getResources().getColor(R.color.gray_9b));//今天 立即

            // Overrides only the label stroke for known task types. Emergency rows also change the
            // background and text colours. Any other type keeps the red stroke and default colours
            // set above.
            switch (taskvo.type){
                case "approval": case "goodsPass": case "householdCa": case "planTask":
                case "postThingTask": case "praiseTask": case "publicServiceTask":
                case "indoorRepairServiceTask": case "temporaryTask":
                    label.setStrokeColor(mContext.getResources().getColor(R.color.purple)); break;
                case "dailyTask":
                    label.setStrokeColor(mContext.getResources().getColor(R.color.green_task)); break;
                case "emergency":
                    label.setStrokeColor(mContext.getResources().getColor(R.color.red));
                    name.setTextColor(mContext.getResources().getColor(R.color.white));
                    content.setTextColor(mContext.getResources().getColor(R.color.white));
                    mRootView.setBackgroundResource(R.drawable.red_rect_shape);
                    time.setTextColor(mContext.getResources().getColor(R.color.white));
                    break;
            }

            // A new listener is attached on each bind so it captures the task now shown; the
            // listener field is read at click time, so a later setOnItemClickListener takes effect
            // on rows already bound.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(taskvo);
                    }
                }
            });

        }

        /**
         * Only these two exact strings highlight the time; any other text, including null, keeps
         * the gray colour.
         */
        private boolean isColor(String completionTime) {
            return "今天".equals(completionTime) || "立即".equals(completionTime);
        }

        /**
         * 判断该项是否缓存
         */
        private boolean isShowBtnUpload(int id, String type) {
            // True when any draft has the same id and a type that is a substring of the key. For
            // example, id 12 with key "repairTask" matches a draft of id 12 and type "repair". A
            // null draft list or an empty key gives false.
            boolean result = false;
            if (mDraftIds != null && StringUtils.isNotEmpty(type)) {
                for (DraftId bean : mDraftIds) {
                    if (id == bean.id & type.contains(bean.type)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }


    /**
     * Call once when the host is torn down. After this the adapter cannot bind rows, since
     * context, inflater and data are null.
     */
    public void onDestroy() {

        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
            subscribe = null;
        }

        if (mListData != null) {
            mListData.clear();
            mListData = null;
        }

        if (mDraftIds != null) {
            mDraftIds.clear();
            mDraftIds = null;
        }

        if (mInflater != null) {
            mInflater = null;
        }

        if (mOnItemClickListener != null) {
            mOnItemClickListener = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        if (mInflater != null) {
            mInflater = null;
        }
    }


}
