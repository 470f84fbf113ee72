/*
 * Feeds a list of NoticeVO notices to a list view, using a plain history row for read notices and
 * a bound row with avatar, sender, content and time for unread ones. setData swaps in the list and
 * triggers a redraw, and getCount reports zero until then. For unread rows, getView reuses a
 * recycled row only when it carries the ViewHolder tag that the holder's constructor sets on it.
 */
package com.quadevio.guanjiaxiaomei.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class MsgListAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoticeVO> mNoticeList;

    public MsgListAdapter(Context context){
        mContext = context;
    }

    /**
     * The given list is kept by reference and the view is redrawn at once; passing null makes the
     * adapter report zero rows again.
     */
    public void setData(List<NoticeVO> list){
        mNoticeList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mNoticeList is null until setData is first called, so zero rows are reported instead of
        // failing on size().
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    @Override
    public NoticeVO getItem(int position) {
        return mNoticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            NoticeVO notice = mNoticeList.get(position);
            // Read notices get a newly inflated history row with nothing bound, and no holder tag
            // is set on it.
            if (notice.hasRead) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item_history_layout, null);
            } else {
                ViewHolder holder;
                // Because history rows carry no tag, recycling one for an unread notice falls into
                // this branch and inflates the unread layout instead of reusing it.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item_layout, null);
                    holder = new ViewHolder(convertView);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.bindData(notice);
            }
        }catch (ClassCastException e){
            L.e(e.toString());
        }
        return convertView;
    }

    /**
     * Keeps the looked-up child views of one unread row so a recycled row can be rebound without
     * searching its views again.
     */
    public class ViewHolder{

        private TextView mName;
        private TextView mContent;
        private TextView mTime;
        private CircleImageView mHeaderImg;
        private Context mHolderContext;

        public ViewHolder(View v){
            mHeaderImg = (CircleImageView)v.findViewById(R.id.iv_header);
            mName = (TextView)v.findViewById(R.id.tv_name);
            mContent = (TextView)v.findViewById(R.id.tv_content);
            mTime = (TextView)v.findViewById(R.id.tv_time);
            mHolderContext = v.getContext();
            // Tagging the row with this holder is what lets getView recognise and reuse it.
            v.setTag(this);
        }

        public void bindData(NoticeVO notice){
            // The avatar comes from fromAvatarUrl, with R.drawable.iv_head passed alongside it to
            // the loader.
            GUtils.get().loadImage(mContext,notice.fromAvatarUrl, R.drawable.iv_head, mHeaderImg);
            mName.setText(notice.from);
            mContent.setText(notice.content);
            mTime.setText(notice.time);
        }
    }
}
