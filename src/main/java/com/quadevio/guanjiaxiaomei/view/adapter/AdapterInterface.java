/*
 * Row binding callback for CommonAdapter that also receives the row's position.
 */
package com.quadevio.guanjiaxiaomei.view.adapter;

import org.json.JSONObject;

/**
 * CommonAdapter 每一行的填充（带位置）
 */
public interface AdapterInterface {
    void convert(ViewCommonHolder helper, JSONObject one, int position);
}
