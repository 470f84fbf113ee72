/*
 * Binds a list of UserItemVO entries to one row layout that holds four sections: a title, a house
 * row, a search-result row and a user row. Each item shows exactly one section, chosen by
 * itemTpye. setData keeps the caller's list by reference and refreshes the view, and clear empties
 * that same list. getView reuses recycled rows through the ViewHolder stored as each view's tag,
 * and ViewHolder.bindData fills the chosen section. Taps on a search result's chat and call icons
 * go to the optional OnClickCallOr2ChatListener.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserItemVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

/**
 * 住户信息列表适配器
 */
public class ResidentInfoListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, and null until setData is called; getCount treats null as
     * zero rows.
     */
    private List<UserItemVO> mListData;

    private LayoutInflater mInflater;

    /**
     * Optional. The click handlers read it when a tap happens, so it may be set before or after
     * rows are bound.
     */
    private OnClickCallOr2ChatListener mCallOr2ChatListener;

    public ResidentInfoListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is replaced. Later edits to the caller's list show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<UserItemVO> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public void setOnClickCallOr2ChatListener(OnClickCallOr2ChatListener listener) {
        this.mCallOr2ChatListener = listener;
    }

    /**
     * Empties the list object last passed to setData, so the caller's own list is emptied too.
     * Does nothing if setData was never called.
     */
    public void clear() {
        if (mListData != null) {
            this.mListData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public UserItemVO getItem(int position) {
        // Relies on setData having supplied a list; with none, getCount reports zero rows and no
        // position is requested.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The new ViewHolder stores itself
        // as the view's tag, which the else branch reads back.
        if (convertView == null) {
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_resident_list_view, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding on every call is needed because a recycled view still shows the previous item's
        // data.
        holder.bindData(getItem(position));
        return convertView;
    }

    /**
     * Caches the child views of one row and is stored as that row's tag; all fields point into the
     * same inflated layout.
     */
    public class ViewHolder {
        private TextView mItemTitle;
        private RelativeLayout mHouseView;
        private TextView mItemHouse;
        //标签
        private LinearLayout mHouseIconView;
        private ImageView mOweIcon;
        private ImageView mRemainIcon;

        //无用户view
        private LinearLayout mNoUserView;

        //搜索view
        private LinearLayout mSearchView;

        //无用户的View
        private CircleImageView mNoUserHead;
        private TextView mNoUserName;
        private TextView mNoUserSubName;
        private TextView mNoUserType;

        //搜索用户的View
        private CircleImageView mSearcUserHead;
        private TextView mSearchName;
        private TextView mSearchSubName;
        private TextView mSearchType;
        private ImageView mIv2Chat;
        private ImageView mIvCallPhone;

        /**
         * Kept so bindData can reach Resources to load the sex icon.
         */
        private View v;

        public ViewHolder(View view) {
            mItemTitle = (TextView) view.findViewById(R.id.tv_item_title);
            mHouseView = (RelativeLayout) view.findViewById(R.id.rl_house_view);
            mItemHouse = (TextView) view.findViewById(R.id.tv_item_house);
            mHouseIconView = (LinearLayout) view.findViewById(R.id.ll_house_icon_view);
            mOweIcon = (ImageView) view.findViewById(R.id.iv_owe_icon);
            mRemainIcon = (ImageView) view.findViewById(R.id.iv_remain_icon);
            mNoUserView = (LinearLayout) view.findViewById(R.id.ll_item_user_view);
            mSearchView = (LinearLayout) view.findViewById(R.id.ll_item_search_user_view);
            mNoUserHead = (CircleImageView) view.findViewById(R.id.iv_icon);
            mSearcUserHead = (CircleImageView) view.findViewById(R.id.iv_search_icon);
            mNoUserName = (TextView) view.findViewById(R.id.tv_name);
            mNoUserSubName = (TextView) view.findViewById(R.id.tv_sub_name);
            mSearchName = (TextView) view.findViewById(R.id.tv_search_name);
            mSearchSubName = (TextView) view.findViewById(R.id.tv_sub_search_name);
            mNoUserType = (TextView) view.findViewById(R.id.tv_type);
            mSearchType = (TextView) view.findViewById(R.id.tv_search_type);

            mIv2Chat = (ImageView) view.findViewById(R.id.iv_2_chat);
            mIvCallPhone = (ImageView) view.findViewById(R.id.iv_call_phone);

            // Without this tag, getView's else branch would get null back for a recycled view.
            view.setTag(this);
            v = view;
        }

        public void bindData(final UserItemVO itemVO) {
            String type;
            // type 1 labels the person as a non-owner; any other value, including 0, labels them
            // as an owner.
            if (1 == itemVO.type) {
                type = "非业主";
            } else {
                type = "业主";
            }
            // sex 1 picks the male icon and any other value the female one. The drawable is loaded
            // for every row, though only case 3 and the default branch use it.
            Drawable drawable = v.getResources().getDrawable(1 == itemVO.sex ? R.drawable.iv_male_small
                : R.drawable.iv_female_small);
            // Each branch sets the visibility of all four sections, so a recycled row never shows
            // a section left from another type. itemTpye 2 and any unlisted value fall through to
            // the user row.
            switch (itemVO.itemTpye) {
                case 0://名字
                    mItemTitle.setVisibility(View.VISIBLE);
                    mHouseView.setVisibility(View.GONE);
                    mSearchView.setVisibility(View.GONE);
                    mNoUserView.setVisibility(View.GONE);

                    mItemTitle.setText(itemVO.getName());
                    break;
                case 1://已选楼栋
                    mHouseView.setVisibility(View.VISIBLE);
                    mItemTitle.setVisibility(View.GONE);
                    mSearchView.setVisibility(View.GONE);
                    mNoUserView.setVisibility(View.GONE);

                    // The selected-building row hides the owe/remain icon area; case 4 turns it
                    // back on.
                    mHouseIconView.setVisibility(View.GONE);
                    mItemHouse.setText(itemVO.getName());
                    break;
                case 3://搜索结果
                    mSearchView.setVisibility(View.VISIBLE);
                    mHouseView.setVisibility(View.GONE);
                    mItemTitle.setVisibility(View.GONE);
                    mNoUserView.setVisibility(View.GONE);
                    mSearchName.setText(itemVO.getName());
                    mSearchSubName.setText(itemVO.mixMobile);
                    mSearchType.setText(type);
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are first set to its minimum size; without them the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSearchType.setCompoundDrawables(drawable, null, null, null);
                    GUtils.get().loadImage(App.getApp(), itemVO.avatar, R.drawable.iv_head, mSearcUserHead);
                    // Listeners are replaced on each bind so they capture this row's itemVO, not
                    // an item from an earlier use of the view.
                    mIv2Chat.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            if (mCallOr2ChatListener != null){
                                mCallOr2ChatListener.click2Chat(itemVO);
                            }
                        }
                    });
                    mIvCallPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallOr2ChatListener != null){
                                // Passes the mobile field, while the row's text shows mixMobile.
                                mCallOr2ChatListener.clickCallPhone(itemVO.name, itemVO.mobile);
                            }
                        }
                    });
                    break;
                case 4://主要楼栋
                    mHouseView.setVisibility(View.VISIBLE);
                    mItemTitle.setVisibility(View.GONE);
                    mSearchView.setVisibility(View.GONE);
                    mNoUserView.setVisibility(View.GONE);

                    // Main-building rows show fullName, whereas case 1 uses getName().
                    mItemHouse.setText(itemVO.fullName);
                    mHouseIconView.setVisibility(View.VISIBLE);
                    // An empty URL hides the icon, so a recycled row does not keep an image loaded
                    // for another item. The remain icon below follows the same rule.
                    if (StringUtils.isEmpty(itemVO.oweUrl)) {
                        mOweIcon.setVisibility(View.GONE);
                    } else {
                        mOweIcon.setVisibility(View.VISIBLE);
                        // The house row's icon area is made visible again above, since case 1
                        // may have hidden it on a recycled row.
                        GUtils.get().loadImage(mOweIcon.getContext(), itemVO.oweUrl, mOweIcon);
                    }
                    if (StringUtils.isEmpty(itemVO.remainUrl)) {
                        mRemainIcon.setVisibility(View.GONE);
                    } else {
                        mRemainIcon.setVisibility(View.VISIBLE);
                        GUtils.get().loadImage(mRemainIcon.getContext(), itemVO.remainUrl, mRemainIcon);
                    }
                    break;
                default://用户
                    mNoUserView.setVisibility(View.VISIBLE);
                    mSearchView.setVisibility(View.GONE);
                    mHouseView.setVisibility(View.GONE);
                    mItemTitle.setVisibility(View.GONE);
                    mNoUserName.setText(itemVO.getName());
                    // The user row's subtitle is fullName, the same field case 4 shows as its
                    // house text.
                    mNoUserSubName.setText(itemVO.fullName);
                    mNoUserType.setText(type);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mNoUserType.setCompoundDrawables(drawable, null, null, null);
                    GUtils.get().loadImage(App.getApp(), itemVO.avatar, R.drawable.iv_head, mNoUserHead);
                    break;
            }
        }
    }

    /**
     * clickCallPhone receives only the name and mobile strings, while click2Chat receives the
     * whole item.
     */
    public interface OnClickCallOr2ChatListener {
        void clickCallPhone(String name, String mobile);
        void click2Chat(UserItemVO userItemVO);
    }
}
