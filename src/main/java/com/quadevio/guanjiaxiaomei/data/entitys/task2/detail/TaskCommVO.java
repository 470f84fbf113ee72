/*
 * Holds one comment for display: author avatar, name, time, house name, id, text and images, plus
 * like, to-comment and owner flags.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.util.List;

public class TaskCommVO {

    public String avatar;
    public String name;
    public String time;
    public String houseName;
    public int commentId;
    public String content;
    public List<String> images;
    public boolean hasLike;
    public boolean hasToComment;
    public boolean isOwner;
    /**
     * Stays null unless set; ToCommentVO is a static nested class that carries only a name and a
     * content.
     */
    public ToCommentVO toCommentDTO;

    public static class ToCommentVO {
        public String name;
        public String content;
    }

}
