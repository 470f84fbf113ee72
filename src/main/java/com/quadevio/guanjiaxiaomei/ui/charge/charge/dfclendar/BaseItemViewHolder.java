/*
 * A plain RecyclerView view holder that adds nothing to the base class.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

}
