/*
 * An edit payload: money as text, an int period and one StoreKv per store. StoreKv and ArrayList
 * are also Serializable, so the whole object can be serialized.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreEditJsonVo implements Serializable {
    public String money;
    public int period;
    public ArrayList<StoreKv> shopPayDetail;
}
