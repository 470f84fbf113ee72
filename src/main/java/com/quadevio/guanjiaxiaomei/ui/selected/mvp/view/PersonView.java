/*
 * View callback that receives a list of PersonDepart entries, on top of SlectedView.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;

import java.util.List;

public interface PersonView extends SlectedView {
    void getPersons(List<PersonDepart> personDepart);
}
