/*
 * Describes one user entry with avatar, id, job title, name and work status, plus three view
 * flags: hasBody and hasClick start true and hasChecked starts false.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class ChangeUser {

    public String avatarUrl;
    public int id;
    public String jobTitleName;
    public String name;
    public String workStatusName;
    public boolean hasBody = true;
    public boolean hasClick = true;
    public boolean hasChecked = false;

}
