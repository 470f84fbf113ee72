package com.quadevio.guanjiaxiaomei.data.entitys.image;

/**
 * 相册 on the phone, named after its folder.
 */
public class AlbumVO {
    private String albumName;

    /**
     * An album is known only by its folder name, so two folders with the same name cannot be told
     * apart.
     */
    public AlbumVO(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
