/*
 * Push message: an id, numeric type and adjust values, and a PushExtra payload.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.push;

public class PushInfo {

    //环信推送id
    public String id;
    public int type;
    public int adjust;

    public PushExtra extra;



}
