/*
 * Tab entry for a meter group, provided through CustomTabEntity. The tab title shows the group
 * name with its count, and a separate field marks an entry that stands for an add-tab button.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import com.quadevio.guanjiaxiaomei.view.tablayout.listener.CustomTabEntity;

public class MeterGroupVO implements CustomTabEntity {

    public int groupId;
    public String groupName;
    public int count;
    private boolean isAddTabBtn = false;

    public MeterGroupVO() {}

    public MeterGroupVO(int groupId, String groupName, int count) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.count = count;
    }

    /**
     * Builds the add-tab entry; groupName stays null and count stays 0.
     */
    public MeterGroupVO(boolean hasAddTab){
        this.isAddTabBtn = hasAddTab;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasAddTabBtn() {
        return isAddTabBtn;
    }

    public void setHasAddTabBtn(boolean hasAddTabBtn) {
        isAddTabBtn = hasAddTabBtn;
    }

    @Override
    public String getTabTitle() {
        // String.valueOf turns a null name into "null". Group "A" with count 3 gives "A(3)", and
        // an add-tab entry gives "null(0)".
        String title = new StringBuilder(String.valueOf(groupName)).append("(").append(count).append(")").toString();
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0 in every case.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {

        return 0;
    }
}
