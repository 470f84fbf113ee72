/*
 * Holds the tv_empty_title view of an empty-state row so bind can set its message text.
 */
package com.quadevio.guanjiaxiaomei.ui.base.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

public class EmptyHolder extends RecyclerView.ViewHolder{

  /**
   * Looked up once in the constructor so each bind skips findViewById.
   */
  TextView mEmptyText;
  public EmptyHolder(View itemView) {
    super(itemView);
    mEmptyText = (TextView) itemView.findViewById(R.id.tv_empty_title);
  }

  public void bind(String text){
    mEmptyText.setText(text);
  }
}
