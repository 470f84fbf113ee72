/*
 * Fills a grid with tool menu entries, each showing a title, an icon from the entry's URL and a
 * count badge. Views are recycled through a ViewHolder stored in the view tag.
 */
package com.quadevio.guanjiaxiaomei.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class ToolChildAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MenuVO> menuList;

    /**
     * Holds the given list directly, so changes made by the caller, such as new corner marks,
     * appear on the next getView.
     */
    public ToolChildAdapter(Context context, List<MenuVO> menuList) {
        mInflater = LayoutInflater.from(context);
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public MenuVO getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tool_body_view, null);
            holder = new ViewHolder(convertView);
        } else {
            // Every view this adapter inflates carries a ViewHolder tag, so a recycled view can be
            // cast straight back to one.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(menuList.get(position));

        return convertView;
    }

    private class ViewHolder {
        private TextView mTitle;
        private ImageView mIcon;
        private TextView mDotNum;

        public ViewHolder(View view) {
            mTitle = (TextView) view.findViewById(R.id.title);
            mIcon = (ImageView) view.findViewById(R.id.iv_tool_icon);
            mDotNum = (TextView) view.findViewById(R.id.tv_tool_dot);
            view.setTag(this);
        }

        public void bindData(MenuVO menu) {
            mTitle.setText(menu.name);
            GUtils.get().loadImage(mIcon.getContext(), menu.iconUrl, R.drawable.iv_reading, mIcon);
            // The badge shows only for a positive cornerMark.
            mDotNum.setVisibility(menu.cornerMark > 0 ? View.VISIBLE : View.GONE);

            // Type 32 shows the badge as a dot with no number. Other types show the count, capped
            // so 120 reads "99+".
            if (menu.menuType != 32) {
                mDotNum.setText(menu.cornerMark > 99 ? "99+" : String.valueOf(menu.cornerMark));
            } else {
                mDotNum.setText("");
            }

        }
    }
}
