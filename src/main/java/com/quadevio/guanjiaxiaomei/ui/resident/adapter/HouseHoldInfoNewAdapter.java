/*
 * Shows a list of household members, each as one row of a layout that holds two alternative
 * sections: an "added" section and a "removed" section, chosen per member by getBooleanIsAdd.
 * setData swaps in the list together with the one position whose row shows a title header, then
 * asks the list to redraw. getView reuses rows through a ViewHolder kept as the row's tag, and
 * bindData fills whichever section applies. Taps on a row, the chat icon or the call icon go to an
 * optional OnClickCallOr2ChatListener supplied by the hosting screen.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldListEntity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HouseHoldInfoNewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getCount returns 0 before setData is called; setData later stores
     * the caller's list itself, and getCount and getView use it without a null check.
     */
    private List<HouseHoldListEntity> mListData = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null, so taps before
     * setOnClickCallOr2ChatListener do nothing.
     */
    private OnClickCallOr2ChatListener mCallOr2ChatListener;
    /**
     * Kept for the GUtils image loads that the inner ViewHolder runs.
     */
    private Context mContext;
    /**
     * Index of the single row whose ll_title header is visible; every other row hides it. For
     * example, with showPosition 3 only the fourth row shows the header, and an index outside the
     * list shows it on none.
     */
    private int showPosition;

    public HouseHoldInfoNewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Both values are set before one notifyDataSetChanged, so the rows and the header position
     * change in the same redraw.
     */
    public void setData(List<HouseHoldListEntity> listData, int showPosition) {
        this.mListData = listData;
        this.showPosition = showPosition;
        notifyDataSetChanged();
    }

    public void setOnClickCallOr2ChatListener(OnClickCallOr2ChatListener listener) {
        this.mCallOr2ChatListener = listener;
    }

    public interface OnClickCallOr2ChatListener {
        void click2Chat(HouseHoldListEntity entity);

        /**
         * bindData passes the member's getName() as the first argument and the member's allMobiles
         * list as the second.
         */
        void clickCallPhone(String phone, ArrayList<String> phones);

        void jumpToDetail(HouseHoldListEntity entity);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public HouseHoldListEntity getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HouseHoldListEntity listEntity = mListData.get(position);
        ViewHolder viewHolder = null;
        // A new row gets its ViewHolder here, and the holder's constructor stores itself as the
        // tag. A recycled row already carries that tag, so its views are not looked up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_household_info_view_new, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(listEntity,position);
        return convertView;
    }

    /**
     * Non-static inner class, so bindData can read the adapter's mContext, listener and
     * showPosition. It holds the child views of both sections so either can be filled without
     * searching the row again.
     */
    public class ViewHolder {
        View v;
        RoundImageView roundImageView;


        TextView tv_shenfen;
        TextView tv_name;
        private TextView tv_boolean_is_main_container;
        ImageView iv_pic;
        TextView iv_boolean_is_owner;
        TextView tv_phone_num_list;

        ImageView iv_2_chat;
        ImageView iv_call_phone;

        LinearLayout ll_item_click;

        RoundImageView roundImageViewRemove;

        private TextView tv_shenfen_remove;
        private TextView tv_name_remove;
        private TextView tv_boolean_is_main_container_remove;
        private ImageView iv_pic_remove;
        private TextView iv_boolean_is_owner_remove;
        private TextView tv_phone_num_list_remove;
        private LinearLayout ll_title;
        private LinearLayout ll_already_add;
        private LinearLayout ll_already_remove;



        /**
         * Looks up every child view once and stores this holder as the view's tag, which getView
         * reads back when the row is recycled.
         */
        public ViewHolder(View view) {
            roundImageView = (RoundImageView) view.findViewById(R.id.img_head);
            tv_shenfen = (TextView) view.findViewById(R.id.tv_shenfen);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_boolean_is_main_container = (TextView) view
                    .findViewById(R.id.tv_boolean_is_main_container);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            iv_boolean_is_owner = (TextView) view.findViewById(R.id.iv_boolean_is_owner);
            tv_phone_num_list = (TextView) view.findViewById(R.id.tv_phone_num_list);

            iv_2_chat = (ImageView) view.findViewById(R.id.iv_2_chat);
            iv_call_phone = (ImageView) view.findViewById(R.id.iv_call_phone);
            ll_item_click = (LinearLayout) view.findViewById(R.id.ll_item_click);

            roundImageViewRemove = (RoundImageView) view.findViewById(R.id.img_head_remove);
            tv_shenfen_remove = (TextView) view.findViewById(R.id.tv_shenfen_remove);
            tv_name_remove = (TextView) view.findViewById(R.id.tv_name_remove);
            tv_boolean_is_main_container_remove = (TextView) view
                    .findViewById(R.id.tv_boolean_is_main_container_remove);
            iv_pic_remove = (ImageView) view.findViewById(R.id.iv_pic_remove);
            iv_boolean_is_owner_remove = (TextView) view.findViewById(R.id.iv_boolean_is_owner_remove);
            tv_phone_num_list_remove = (TextView) view.findViewById(R.id.tv_phone_num_list_remove);

            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            ll_already_add = (LinearLayout) view.findViewById(R.id.ll_already_add);
            ll_already_remove = (LinearLayout) view.findViewById(R.id.ll_already_remove);


            v = view;
            v.setTag(this);
        }

        public void bindData(final HouseHoldListEntity itemVO, int position) {

            // A value of 0 selects the "added" section, and any other value selects the "removed"
            // one. Each branch sets both sections' visibility because a recycled row may still
            // show the other section.
            if (itemVO.getBooleanIsAdd() == 0) {
                ll_already_add.setVisibility(View.VISIBLE);
                ll_already_remove.setVisibility(View.GONE);
                GUtils.get()
                        .loadImage(mContext, itemVO.getAvatar(), R.drawable.iv_head,
                                roundImageView);
                GUtils.get()
                        .loadImage(mContext, itemVO.getAvatar(), R.drawable.iv_head,
                                roundImageView);

                // An empty completion value is shown as "0%", so the text never stays at whatever
                // a recycled row held before.
                tv_shenfen.setText(StringUtils.isEmpty(itemVO.getCompletePercent()) ? "0%" : itemVO
                        .getCompletePercent());
                tv_name.setText(itemVO.getName());
                // With no sex icon, the image is hidden rather than left empty, so a recycled row
                // does not keep the previous member's icon.
                if (StringUtils.isNotEmpty(itemVO.sexIcon)) {
                    iv_pic.setVisibility(View.VISIBLE);
                    GUtils.get()
                            .loadImage(mContext, (itemVO.sexIcon), R.drawable.iv_reading,
                                    iv_pic);
                } else {
                    iv_pic.setVisibility(View.GONE);
                }
                // The label appears only when getMainContact equals 1; any other value sets empty
                // text, clearing a recycled row.
                tv_boolean_is_main_container.setText(itemVO.getMainContact() == 1 ? "主联系人" : "");

                // Non-empty numbers get a " | " separator in front, so "abc" is shown as " | abc";
                // otherwise the text is cleared.
                if (StringUtils.isNotEmpty(itemVO.getMixMobile())) {
                    tv_phone_num_list.setText(" | " + itemVO.getMixMobile());
                } else {
                    tv_phone_num_list.setText("");
                }
                iv_boolean_is_owner.setText(itemVO.getUserType());

                // Listeners are set again on every bind so each one captures the current itemVO,
                // replacing the one left from the row's earlier item.
                ll_already_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallOr2ChatListener != null) {
                            mCallOr2ChatListener.jumpToDetail(itemVO);
                        }
                    }
                });
                // The chat icon is shown only when getCaStatus equals 1.
                iv_2_chat.setVisibility(itemVO.getCaStatus() == 1 ? View.VISIBLE : View.GONE);
                iv_2_chat.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mCallOr2ChatListener != null) {
                            mCallOr2ChatListener.click2Chat(itemVO);
                        }
                    }
                });
                // At click time the cast needs allMobiles to be an ArrayList or null at runtime;
                // any other List type throws ClassCastException.
                iv_call_phone.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mCallOr2ChatListener != null) {
                            mCallOr2ChatListener.clickCallPhone(itemVO.getName(),
                                    (ArrayList<String>) itemVO.allMobiles);
                        }
                    }
                });
            } else {
                // This branch fills only the "removed" section and wires only the detail click;
                // the chat and call listeners set in the other branch are not touched here.
                ll_already_add.setVisibility(View.GONE);
                ll_already_remove.setVisibility(View.VISIBLE);
                GUtils.get()
                        .loadImage(mContext, itemVO.getAvatar(), R.drawable.iv_head,
                                roundImageViewRemove);
                GUtils.get()
                        .loadImage(mContext, itemVO.getAvatar(), R.drawable.iv_head,
                                roundImageViewRemove);

                tv_shenfen_remove.setText(StringUtils.isEmpty(itemVO.getCompletePercent()) ? "0%" : itemVO
                        .getCompletePercent());
                tv_name_remove.setText(itemVO.getName());
                tv_boolean_is_main_container_remove.setText(itemVO.getMainContact() == 1 ? "主联系人" : "");
                if (StringUtils.isNotEmpty(itemVO.sexIcon)) {
                    iv_pic_remove.setVisibility(View.VISIBLE);
                    GUtils.get()
                            .loadImage(mContext, (itemVO.sexIcon), R.drawable.iv_reading,
                                    iv_pic_remove);
                } else {
                    iv_pic_remove.setVisibility(View.GONE);
                }

                iv_boolean_is_owner_remove.setText(itemVO.getUserType());

                if (StringUtils.isNotEmpty(itemVO.getMixMobile())) {
                    tv_phone_num_list_remove.setText(" | " + itemVO.getMixMobile());
                } else {
                    tv_phone_num_list_remove.setText("");
                }

                ll_already_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallOr2ChatListener != null) {
                            mCallOr2ChatListener.jumpToDetail(itemVO);
                        }
                    }
                });
            }
            // Set in both directions because a recycled row may have had the header visible.
            if (position==showPosition){
                ll_title.setVisibility(View.VISIBLE);
            }else {
                ll_title.setVisibility(View.GONE);
            }

        }

    }
}
