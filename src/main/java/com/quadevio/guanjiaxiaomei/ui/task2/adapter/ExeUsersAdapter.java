/*
 * Shows one row per ExeUser with an avatar, the name with an optional category in parentheses, and
 * either a transfer button or a status text. The button appears only for users whose tagId is
 * positive and reports that user's userId to the registered OnChangeTaskListener; other users show
 * their text instead. Row views are reused, but their children are looked up again by id on every
 * bind.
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
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class ExeUsersAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ExeUser> mListData;
    private OnChangeTaskListener mChangeTaskListener;

    public ExeUsersAdapter(Context c) {
        mInflater = LayoutInflater.from(c);
    }

    public void setData(List<ExeUser> data) {
        mListData = data;
        notifyDataSetChanged();
    }

    public void setChangeTaskListener(OnChangeTaskListener changeTaskListener) {
        mChangeTaskListener = changeTaskListener;
    }


    @Override
    public int getCount() {
        // A null list counts as empty until setData is called.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public ExeUser getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExeUser user = getItem(position);

        if (convertView == null) {
            // Only the layout is reused; every field below is reset on each call, so nothing from
            // a recycled row carries over.
            convertView = mInflater.inflate(R.layout.task_exe_change_item, null, false);
        }
        convertView.findViewById(R.id.view_line).setVisibility(user.hasShowLine ? View.VISIBLE : View.GONE);
        CircleImageView mHeadImg = (CircleImageView) convertView.findViewById(R.id.img_user_icon); // 头像
        GUtils.get().loadImage(convertView.getContext(), user.avatarUrl, R.drawable.iv_head, mHeadImg);
        // Example: userName "Ann" with categoryName "Repair" gives "Ann(Repair)", and an empty
        // userName with no category gives an empty name.
        StringBuilder name = new StringBuilder()
                .append(StringUtils.isEmpty(user.userName) ? "" : user.userName); // 名字
        if (StringUtils.isNotEmpty(user.categoryName)) {
            name.append("(").append(user.categoryName).append(")");
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name.toString());
        TextView status = (TextView) convertView.findViewById(R.id.tv_executor_status);
        Button mBtnTaskChange = (Button) convertView.findViewById(R.id.bt_change_task);
        // A tagId of zero or below hides the button and shows user.text in the status field
        // instead.
        if (user.tagId > 0) {
            mBtnTaskChange.setVisibility(View.VISIBLE);
            status.setVisibility(View.GONE);
        } else {
            mBtnTaskChange.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            status.setText(user.text);
        }
        // The listener is read at click time, so one set after binding still gets the click; if
        // none is set, the click does nothing.
        mBtnTaskChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChangeTaskListener != null) {
                    mChangeTaskListener.clickChangeTask(user.userId);
                }
            }
        });
        return convertView;
    }

    /**
     * 转单监听
     */
    public interface OnChangeTaskListener {
        void clickChangeTask(int userId);
    }

}
