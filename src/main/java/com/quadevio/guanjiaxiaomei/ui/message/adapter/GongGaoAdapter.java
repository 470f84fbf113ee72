/*
 * Backs a ListView of notices. Pages are appended to one private list, and each row shows a
 * notice's title, content and date in a recycled or newly inflated row view.
 */
package com.quadevio.guanjiaxiaomei.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表适配器: pages are appended as they arrive; clear() empties the list before a reload.
 */
public class GongGaoAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeNoticeVO> mNotices = new ArrayList<>();

    public GongGaoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces. A null page adds nothing but still refreshes the list, so call
     * clear() first when reloading from the first page.
     */
    public void setDatas(List<HomeNoticeVO> notices) {
        if (notices != null) {
            mNotices.addAll(notices);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mNotices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNotices.size();
    }

    @Override
    public HomeNoticeVO getItem(int position) {
        return mNotices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay stable across a clear or reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the list passes no recycled view; recycled rows are simply rebound
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gong_gao, parent, false);
        }
        HomeNoticeVO notice = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(notice.title);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(notice.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(notice.date);
        return convertView;
    }
}
