/*
 * Describes one house by block and numbers, built from JSON, and formats them as an address.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HouseInfoVo implements Serializable {
    public int block_id;
    public String block_name;
    public int build_num;
    public int house_num;
    public int door_num;

    public HouseInfoVo() {
    }

    public HouseInfoVo(JSONObject json) {
        // Missing keys read as 0 or an empty string rather than throwing.
        block_id = json.optInt("block_id");
        block_name = json.optString("block_name");
        build_num = json.optInt("build_num");
        house_num = json.optInt("house_num");
        door_num = json.optInt("door_num");
    }

    public String getAddress() {
        // Block A, house 3, build 2 and door 101 give A3幢2单元101室.
        return (StringUtils.isEmpty(block_name) ? "" : block_name) + house_num + "幢" + build_num + "单元" + door_num + "室";
    }
}
