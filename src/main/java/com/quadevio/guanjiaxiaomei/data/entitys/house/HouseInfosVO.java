/*
 * Wraps the block list and a has_block flag from the server.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseInfosVO implements Serializable {
    public ArrayList<HouseBlockVO> block_list;
    public int has_block;

    public boolean getHasBlock() {
        // Returns true only when has_block is 0; any other value gives false.
        return has_block == 0 ? true : false;
    }

    public ArrayList<HouseBlockVO> getHouseBlockVOs() {
        return block_list;
    }

}
