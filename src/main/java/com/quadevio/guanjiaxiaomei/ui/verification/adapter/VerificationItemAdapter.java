/*
 * RecyclerView adapter over a list of name/value pairs. Each row's holder finds its two text views
 * once, and binding only sets their text.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.verification.model.ListItemDTO;

import java.util.List;

/**
 * 核销订单信息列表adapter,每行显示一项名称和值
 */
public class VerificationItemAdapter extends RecyclerView.Adapter<VerificationItemAdapter.ItemHolder> {

    private List<ListItemDTO> mList;

    public VerificationItemAdapter(List<ListItemDTO> list) {
        // The list is used as given, not copied; a null list shows no rows.
        mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_verification_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ListItemDTO item = mList.get(position);
        holder.name.setText(item.getName());
        holder.value.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so onBindViewHolder is never asked for an item of a null list.
        return mList == null ? 0 : mList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;

        /**
         * Looking the views up once here lets onBindViewHolder reuse them on every rebind.
         */
        ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_info_name);
            value = (TextView) itemView.findViewById(R.id.tv_info_value);
        }
    }
}
