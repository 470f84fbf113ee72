/*
 * Serializable pair of a numeric id and a display name for one patrol button.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

import java.io.Serializable;

public class PatrolBtnVO implements Serializable{
    public int id;
    public String buttonName;
}
