/*
 * Pairs an image URL with its display name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

public class NameImgVO {
    public String name;
    public String imgUrl;
}
