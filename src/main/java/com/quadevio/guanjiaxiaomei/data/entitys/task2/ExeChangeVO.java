/*
 * Groups users into ExeDepartVO categories and separately lists ChangeUser entries in inThisTask.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.util.List;

public class ExeChangeVO {
    public List<ExeDepartVO> users;
    public List<ChangeUser> inThisTask;
}
