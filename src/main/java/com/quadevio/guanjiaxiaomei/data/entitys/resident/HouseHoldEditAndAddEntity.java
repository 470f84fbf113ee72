/*
 * Form data for editing or adding a household member. It holds a remark, mainTact, selectType, and
 * two lists of form fields, organization and person. Each EditAddBean describes one field: its
 * code, its label text, its current value, any choices, and flags for need, edit and addOrDelete.
 * The sample comment shows the person list with fields such as CaStatus, UserType, Name, Mobile,
 * Certify, Label and Rank. In that sample organization is empty.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.ArrayList;
import java.util.List;

public class HouseHoldEditAndAddEntity {

    /**
     * remark : 备注
     * mainTact : 1200
     * selectType : 1
     * organization : []
     * person : [{"addOrDelete":0,"code":"CaStatus","need":0,"text":"认证状态","type":1,"optionalValue":["未认证","已认证","身份证未通过","法人代表未通过","单位未通过","管理层未通过"],"value":"1","edit":1,"length":0,"tip":""},{"addOrDelete":0,"code":"UserType","need":0,"text":"用户类型","type":1,"optionalValue":["租客","业主","有关系人"],"value":"1","edit":1,"length":0,"tip":""},{"addOrDelete":0,"code":"Name","need":1,"text":"姓名","type":1,"value":"张三","edit":1,"length":0,"tip":""},{"addOrDelete":1,"code":"Mobile","need":1,"text":"手机号","type":1,"value":"13800000000","edit":1,"length":0,"tip":""},{"addOrDelete":1,"code":"Mobile2","need":0,"text":"辅助联系电话","type":1,"value":"13800000001","edit":1,"length":0,"tip":""},{"addOrDelete":1,"code":"Certify","need":0,"text":"身份认证","type":2,"value":"","edit":0,"timeType":"","length":0,"tip":""},{"addOrDelete":0,"code":"Label","need":0,"text":"用户标签","type":3,"optionalValue":["普通业主","优质业主","社区领袖","物业期职员","公司","VIP","恶意业主"],"value":"个人标签","edit":1,"length":0,"tip":""},{"addOrDelete":0,"code":"Rank","need":0,"text":"头衔荣誉","type":3,"optionalValue":["啊哈哈哈哈哈","噶掉按钮"],"value":"身份或职务","edit":1,"length":0,"tip":""}]
     */

    private String remark;
    private int mainTact;
    /**
     * A string here, although the sample shows a plain number for it.
     */
    private String selectType;
    private List<EditAddBean> organization;
    /**
     * Order follows the list as received; code, not position, identifies each field.
     */
    private List<EditAddBean> person;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMainTact() {
        return mainTact;
    }

    public void setMainTact(int mainTact) {
        this.mainTact = mainTact;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public List<EditAddBean> getOrganization() {
        return organization;
    }

    public void setOrganization(List<EditAddBean> organization) {
        this.organization = organization;
    }

    public List<EditAddBean> getPerson() {
        return person;
    }

    public void setPerson(List<EditAddBean> person) {
        this.person = person;
    }

    /**
     * One form field. All values the sample comment shows are ints or strings except
     * optionalValue, which is a list of choice texts.
     */
    public static class EditAddBean {
        /**
         * addOrDelete : 0
         * code : CaStatus
         * need : 0
         * text : 认证状态
         * type : 1
         * optionalValue : ["未认证","已认证","身份证未通过","法人代表未通过","单位未通过","管理层未通过"]
         * value : 1
         * edit : 1
         * length : 0
         * tip :
         */

        private int addOrDelete; //0是不能删除 1是删除
        /**
         * Key such as CaStatus, Name or Mobile in the sample, while text holds the shown label.
         */
        private String code;
        /**
         * The sample marks Name and Mobile with need 1 and every other field with 0.
         */
        private int need;
        private String text;
        /**
         * The sample uses 1 for most fields, 2 for Certify and 3 for Label and Rank.
         */
        private int type;
        /**
         * Kept as a string even for fields with choices. In the sample, CaStatus and UserType hold
         * "1", with their choices in optionalValue.
         */
        private String value;
        /**
         * The sample sets edit to 1 on every field except Certify, which has 0.
         */
        private int edit;
        private int length;//1存在，0不存在
        private String tip;
        /**
         * Appears in the sample only on Certify, where it is empty.
         */
        private String timeType;
        /**
         * Declared as ArrayList, not List, so the setter needs an ArrayList. Name and Mobile in
         * the sample carry no optionalValue key.
         */
        private ArrayList<String> optionalValue;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the stored list itself, so changes made by the caller also change this bean.
         */
        public ArrayList<String> getOptionalValue() {
            return optionalValue;
        }

        public void setOptionalValue(ArrayList<String> optionalValue) {
            this.optionalValue = optionalValue;
        }

        public int getAddOrDelete() {
            return addOrDelete;
        }

        public void setAddOrDelete(int addOrDelete) {
            this.addOrDelete = addOrDelete;
        }

        public int getNeed() {
            return need;
        }

        public void setNeed(int need) {
            this.need = need;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getEdit() {
            return edit;
        }

        public void setEdit(int edit) {
            this.edit = edit;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }
    }
}
