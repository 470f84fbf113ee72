/*
 * Feeds a ListView with face attendance history rows, one FaceHistoryVo per row. setDataList and
 * clear change one backing list and then notify the view. getView inflates a new row or reuses an
 * old one, and passes the row's item to a FaceHolder. The holder looks up the row's views once,
 * stores itself as the row's tag and fills the views on each bind.
 */
package com.quadevio.guanjiaxiaomei.ui.work.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class FaceHistoryAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<FaceHistoryVo> mDataList;

    public FaceHistoryAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * The first list given is kept, not copied, so later pages are appended into the caller's own
     * list object, and clear empties that same list.
     */
    public void setDataList(List<FaceHistoryVo> list) {
        if (this.mDataList == null) {
            this.mDataList = list;
        } else {
            this.mDataList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void clear() {
        if (mDataList != null) {
            mDataList.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The list is null until the first setDataList, which shows as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public FaceHistoryVo getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final FaceHolder faceHolder;
        // A reused row carries the FaceHolder stored as its tag by the holder's constructor, so
        // view lookups run once per row.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_face_history_view, null);
            faceHolder = new FaceHolder(view);
        } else {
            faceHolder = (FaceHolder) view.getTag();
        }
        faceHolder.bindData(getItem(i));
        return view;
    }

    public class FaceHolder {
        private ImageView mImageView;
        private TextView mTime, mNames;

        public FaceHolder(View v) {
            mImageView = (ImageView) v.findViewById(R.id.iv_att_img);
            mTime = (TextView) v.findViewById(R.id.tv_att_title);
            mNames = (TextView) v.findViewById(R.id.tv_att_names);
            v.setTag(this);
        }

        public void bindData(final FaceHistoryVo history) {
            // For example, time "08:30", count 3 and type "上班" give "08:30 3人 上班"; with an empty
            // type name, trim drops the trailing space.
            String time = new StringBuilder(history.time)
                    .append(" ")
                    .append(history.faceAttendanceCount)
                    .append("人").append(" ")
                    .append(history.faceAttendanceTypeName)
                    .toString().trim();
            mTime.setText(time);
            mNames.setText(history.staffNameStr);
            GUtils.get().loadImage(mActivity, history.imageUrl, R.drawable.iv_reading, mImageView);
            // The listener is set on every bind, so a reused row opens the image of the record it
            // now shows.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowseUtil.imageBrower(mActivity, history.imageUrl);
                }
            });
        }
    }

}
