/*
 * Holds one image file value, left empty or set by the constructor.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.image;

public class ServerImgVo {

    public String file;

    public ServerImgVo() {
    }

    public ServerImgVo(String file) {
        this.file = file;
    }
}
