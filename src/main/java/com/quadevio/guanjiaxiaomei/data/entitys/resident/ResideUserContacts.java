/*
 * Contacts for a resident: household members as UserItemVO, and other contacts, each a ContactV2
 * holding a name with several mobile numbers.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class ResideUserContacts {

    /**
     * "households": [
     */
    public List<UserItemVO> households; //accountBooleanIsTrue

    /**
     * {
     * "name": "人",
     * "mobiles": [
     * "13800000000"
     * ]
     * }
     */
    public List<ContactV2> otherContacts;


    public static class ContactV2{
        public String name;
        public List<String> mobiles;
    }

}
