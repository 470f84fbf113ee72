/*
 * Holds one building's id, name and HouseCode list, and turns that list into plain door-number
 * strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.house;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseBuild implements Serializable {

    public String build_name;
    public int build_id;
    public List<HouseCode> build_data;

    public int getBuild_id() {
        return build_id;
    }

    public String getBuild_name() {
        return build_name;
    }

    public ArrayList<String> getDoorNum() {
        ArrayList<String> temp = new ArrayList<>();
        for (HouseCode hco : build_data) {
            // A single leading 0 is dropped, and the stored door_num is rewritten as well. "0101"
            // becomes "101", but "0" alone stays "0" because the rest is empty.
            if (hco.door_num.startsWith("0")) {
                String tempStr = hco.door_num;
                String sub = tempStr.substring(1, tempStr.length());
                if (!TextUtils.isEmpty(sub)) {
                    tempStr = sub;
                }
                hco.door_num = tempStr;
                temp.add(hco.door_num);
            } else {
                temp.add(hco.door_num);
            }
        }
        return temp;
    }

}
