/*
 * Single-method callback that receives a clicked item's data string and its position.
 */
package com.quadevio.guanjiaxiaomei.view.text.marqueue;

public interface ITextBannerItemClickListener {

    void onItemClick(String data, int position);

}
