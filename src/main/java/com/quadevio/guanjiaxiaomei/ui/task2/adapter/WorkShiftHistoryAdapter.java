/*
 * Shows a history of shift handovers, each row pairing two people, each with an avatar, name and
 * job title, plus the handover time and the operator. getView inflates work_shift_history_item for
 * a new row, where ViewHolder attaches itself as the tag, then rebinds that holder with the item
 * at the position. The cancel button, when shown, hands the row's log id to the WorkShiftPresenter
 * given at construction.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.WorkShiftPresenter;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class WorkShiftHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<WorkHistoryVO> mListData;
    /**
     * Receives cancel requests from rows; it must be non-null whenever a cancel button can be
     * shown and tapped.
     */
    private WorkShiftPresenter mWorkPersenter;

    public WorkShiftHistoryAdapter( Context c,WorkShiftPresenter persenter){
        this.mContext = c;
        this.mWorkPersenter = persenter;
    }

    /**
     * The first list is kept by reference and later lists are appended into it, so pages
     * accumulate: 20 rows and then 20 more give 40.
     */
    public void  setListData(List<WorkHistoryVO> list){
        if(mListData == null){
            mListData = list;
        }else{
            mListData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; nothing happens before the first setListData, while the list
     * is still null.
     */
    public void clear(){
        if(mListData!=null){
            mListData.clear();
        }
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public WorkHistoryVO getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final WorkHistoryVO history = getItem(i);
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.work_shift_history_item, null,false);
            // the holder attaches itself to the view as its tag
            new ViewHolder(view);
        }
        // Works for both branches, since the holder sets the tag in its constructor.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.bindData(history);
        return view;
    }

    public class ViewHolder{
        View mView;
        CircleImageView mHeadLeft;
        CircleImageView mHeaRight;
        TextView mNameLeft;
        TextView mNameRight;
        TextView mPostLeft;
        TextView mPostRight;
        TextView mWorkShiftTime;
        TextView mExeUser;
        Button mBtnCancen;

        public ViewHolder(View v){
            mHeadLeft = (CircleImageView) v.findViewById(R.id.iv_head_left);
            mHeaRight = (CircleImageView) v.findViewById(R.id.iv_head_right);
            mNameLeft = (TextView) v.findViewById(R.id.tv_name_left);
            mNameRight = (TextView) v.findViewById(R.id.tv_name_right);
            mPostLeft = (TextView) v.findViewById(R.id.tv_post_left);
            mPostRight = (TextView) v.findViewById(R.id.tv_post_right);
            mWorkShiftTime = (TextView) v.findViewById(R.id.tv_work_shift_time);
            mExeUser = (TextView) v.findViewById(R.id.tv_exe_person);
            mBtnCancen = (Button) v.findViewById(R.id.bt_cancel_work_shift);
            mView = v;
            v.setTag(this);
        }



        /**
         * Every field is rewritten on each call so a recycled row keeps nothing of its last item;
         * avatars load with iv_head as the placeholder.
         */
        public void bindData(final WorkHistoryVO history){
            GUtils.get().loadImage(mContext,history.personOneAvatar, R.drawable.iv_head,mHeadLeft);
            GUtils.get().loadImage(mContext,history.personSecondAvatar, R.drawable.iv_head,mHeaRight);
            mNameLeft.setText(history.personOneName);
            mNameRight.setText(history.personSecondName);
            mPostLeft.setText(history.personOneJobTitleName);
            mPostRight.setText(history.personSecondJobTitleName);
            // The work_shift_time and operator_name resources are format patterns, and
            // String.format fills them with the handover time and the operator name.
            mWorkShiftTime.setText(String.format(mView.getContext().getResources().getString(R.string.work_shift_time), history.transformWorkTime));
            mExeUser.setText(String.format(mView.getContext().getResources().getString(R.string.operator_name), history.exeUserName));
            // Only the value 1 shows the button; any other value hides it.
            mBtnCancen.setVisibility(history.isShowCancelButton ==1?View.VISIBLE:View.GONE);
            // A new listener is set on every bind so the click uses this row's history; an older
            // listener would cancel the record the row showed before it was recycled.
            mBtnCancen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWorkPersenter.cancelTransformWork(history.transformWorkLogId);
                }
            });

        }
    }
}
