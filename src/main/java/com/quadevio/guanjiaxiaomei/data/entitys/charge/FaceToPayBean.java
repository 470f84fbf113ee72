/*
 * Plain bean for a face-to-face payment: its title and the list of SubjectDTO subjects to pay,
 * read and set through plain accessors only.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * Title and subjects of a face-to-face payment.
 */
public class FaceToPayBean {
    private String title;
    private List<SubjectDTO> subjectList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubjectDTO> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectDTO> subjectList) {
        this.subjectList = subjectList;
    }
}
