/*
 * Holds a block's id, name and its houses, keyed by string, with getters over the deserialized
 * fields.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import java.io.Serializable;
import java.util.Map;

public class HouseBlockVO implements Serializable {

    public int block_id;
    public String block_name;
    public Map<String, House> block_data;

    public int getBlock_id() {
        return block_id;
    }

    public String getBlockName() {
        // The check finds 苑 anywhere in the name, not just at the end, and the field itself is
        // overwritten, so a later call may trim again.
        if (block_name.contains("苑")) {
            block_name = block_name.substring(0, block_name.length() - 1);
        }
        return block_name;
    }

    public Map<String, House> getBlackData() {
        return block_data;
    }
}
