/*
 * Groups users into allowed groups by house and a waiting list, and counts each side for display.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.ArrayList;
import java.util.List;

public class UserInfoVO {
    public int allowCount;
    public List<UserGroup> allow;
    public List<UserItemVO> wait;

    public ArrayList<String> allowHouse;


    /**
     * Adds up the data sizes of the non-null groups. For example, groups of 2 and 3 give 5, and a
     * null or empty allow list gives 0.
     */
    public int getArrowSize() {
        int count = 0;
        if (allow != null && allow.size() > 0) {
            for (UserGroup group : allow) {
                if (group != null) {
                    count += group.data.size();
                }
            }
        }
        return count;
    }


    /**
     * Returns 0 when wait is null or empty, otherwise its size.
     */
    public int getWaitSize() {
        int count = 0;
        if (wait != null && wait.size() > 0) {
            count = wait.size();
        }
        return count;
    }


    @Override
    public String toString() {
        // Uses the allowCount field, not getArrowSize, so the text shows whatever count was set.
        return "已认证: " + allowCount + ", 待认证: " + getWaitSize();
    }
}
