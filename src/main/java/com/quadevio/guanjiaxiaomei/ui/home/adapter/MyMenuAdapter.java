/*
 * Lists menu entries for the home screen's own menu. An entry of type 1 becomes a header view, and
 * every other entry becomes a row with icon, name and either a count badge or a text value. Each
 * call to getView inflates a new view, so nothing is reused between positions.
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
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class MyMenuAdapter extends BaseAdapter {

    private List<MenuVO> mMenuVOs;
    private LayoutInflater mInflater;

    public MyMenuAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MenuVO> menus){
        this.mMenuVOs = menus;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place without notifying the view.
     */
    public void clear(){
        if(mMenuVOs != null){
            mMenuVOs.clear();
        }
    }

    /**
     * Returns the adapter's current list, not a copy, so changes made through it show at the next
     * refresh.
     */
    public List<MenuVO> getData(){
        return mMenuVOs;
    }


    @Override
    public int getCount() {
        return mMenuVOs == null ? 0 : mMenuVOs.size();
    }

    @Override
    public MenuVO getItem(int i) {
        return mMenuVOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {

        View view;

        MenuVO menu = getItem(i);
        // The header layout takes no data from the entry.
        if(menu.type == 1) {

            view = mInflater.inflate(R.layout.home_my_menu_top, null, false);

        } else {

            view = mInflater.inflate(R.layout.home_my_menu_item, null, false);

            ImageView iconImg = (ImageView) view.findViewById(R.id.iv_menu_icon);
            TextView nameTV = (TextView) view.findViewById(R.id.tv_menu_name);
            TextView valueTV = (TextView) view.findViewById(R.id.tv_menu_value);
            TextView cornerTV = (TextView) view.findViewById(R.id.tv_menu_dot);

            GUtils.get().loadImage(App.getApp(),menu.iconUrl,R.drawable.iv_attendance,iconImg);
            nameTV.setText(menu.name);
            cornerTV.setVisibility(menu.cornerMark > 0 ? View.VISIBLE : View.GONE);

            // The badge takes priority over displayText, which is not shown while the count is
            // positive. For example, a count of 150 displays "99+" and 7 displays "7". At zero or
            // below the badge is hidden and the value text is shown or blanked.
            if (menu.cornerMark > 0) {
                cornerTV.setText(menu.cornerMark > 99 ? "99+" : menu.cornerMark + "");
            } else if (StringUtils.isNotEmpty(menu.displayText)) {
                valueTV.setText(menu.displayText);
                valueTV.setBackgroundResource(R.color.white);
            } else {
                valueTV.setText("");
                valueTV.setBackgroundResource(R.color.white);
            }
        }

        return view;
    }

}
