/*
 * Shows groups of tools, each row a title over a grid whose cells come from a ToolChildAdapter.
 * setDataList supplies the groups. setMark then writes badge counts into every MenuVO by its
 * menuType, and the refresh rebuilds each grid so the child adapters read the new counts. Clicks
 * on a grid cell go to the registered MenuItemClickListener with the MenuVO at that cell.
 */
package com.quadevio.guanjiaxiaomei.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.List;

public class ToolsMenuAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Tools> mDataList;

    private MenuItemClickListener mClickListener;
    public interface MenuItemClickListener{
        void onItemClick(MenuVO menuVO);
    }

    public ToolsMenuAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }


    public void setDataList(List<Tools> data){
        this.mDataList = data;
        notifyDataSetChanged();
    }

    /**
     * Must follow setDataList, since it walks mDataList. It changes the shared MenuVO objects in
     * place, so the counts remain on those objects after the call.
     */
    public void setMark(MarkVO markVO) {

        for (Tools t: mDataList) {
            if (t.menu!=null&&t.menu.size()>0) {
                for (MenuVO m: t.menu) {
                    // Each known menu type takes its count from the matching MarkVO field.
                    switch (m.menuType) {
                        case 1:  m.cornerMark = markVO.repair;
                            break;
                        case 2:  m.cornerMark = markVO.postThing;
                            break;
                        case 3:  m.cornerMark = markVO.complaint;
                            break;
                        case 4:  m.cornerMark = markVO.praise;
                            break;
                        case 5:  m.cornerMark = markVO.chat;
                            break;
                        case 11: m.cornerMark = markVO.accessManage;
                            break;
                        case 13: m.cornerMark = markVO.household;
                            break;
                        // The draft tool counts drafts in the local database instead of using a
                        // MarkVO field.
                        case 20: m.cornerMark = DraftDbManager.init().getDraftSize();
                            break;
                        case 32: m.cornerMark = markVO.myFollow;
                            break;
                            // Any unlisted type is reset to zero, so its badge is hidden.
                            default:
                                m.cornerMark = 0;
                                break;

                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setMenuItemClickListener(MenuItemClickListener menuClickListener){
        mClickListener = menuClickListener;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Tools getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_tool_view,null);
            holder = new ViewHolder(convertView);
        }

        // The tag is read in both branches; a new view already received its holder in the
        // ViewHolder constructor.
        holder = (ViewHolder) convertView.getTag();
        holder.bindData(getItem(position));

        return convertView;
    }

    public class ViewHolder{

        private TextView mTitle;
        private NoScrollGridView mGridView;
        private ToolChildAdapter mChildAdapter;
        private View mView;

        public ViewHolder(View v){
            mTitle    = (TextView) v.findViewById(R.id.tv_title);
            mGridView = (NoScrollGridView)v.findViewById(R.id.gv_tools_grid);

            mView = v;
            v.setTag(ViewHolder.this);

        }

        public void bindData(Tools tools){

            mTitle.setText(tools.title);
            // A new child adapter is built on every bind, so recycled rows show the current
            // group's menu list and counts.
            mChildAdapter = new ToolChildAdapter(mView.getContext(), tools.menu);
            mGridView.setAdapter(mChildAdapter);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int position, long id) {

                    // Reads the holder's current child adapter at click time, so the cell maps to
                    // the group bound most recently to this row.
                    MenuVO m = mChildAdapter.getItem(position);
                    if(mClickListener != null){
                        mClickListener.onItemClick(m);
                    }
                }
            });

        }
    }
}
