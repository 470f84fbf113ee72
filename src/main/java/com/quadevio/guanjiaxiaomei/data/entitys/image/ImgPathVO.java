/*
 * Tracks picture paths in urls and paths of compressed copies in densityUrls. The Context-taking
 * add methods record the originals at once. They then build compressed files on a background task
 * through ImageUtil.saveDensityFile and post rx_bus_pic_density_fulfil_event with the image type
 * once compression is done. Because compression runs asynchronously, densityUrls can lag behind
 * urls, and its order follows completion rather than insertion. clear and delAllDensityFile also
 * delete compressed files from disk.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.image;

import android.content.Context;

import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.img.ImageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImgPathVO implements Serializable{
    public ArrayList<String> urls;//所有图片路径 有几处需要,需要小区上传等
    public ArrayList<String> densityUrls;//压缩后的图片路径

    public ImgPathVO() {
        urls = new ArrayList<>();
        densityUrls = new ArrayList<>();
    }

    public void addUrl(String url) {
        if (urls != null)
            urls.add(url);
    }

    public void addAllHttps(List<String> https) {
        if (urls != null)
            urls.addAll(https);
    }

    /**
     * The original path is recorded even when the file is missing; only an existing file gets a
     * compressed copy and an event.
     */
    public void addUrl(final Context c, final int imgType, final String filePath, final long serverTime, final boolean hasAddMark2Pic) {
        if (urls != null)
            urls.add(filePath);

        if (densityUrls == null) return;
        if (new File(filePath).exists()) {
            ThreadUtil.executeMore(new Runnable() {
                @Override
                public void run() {
                    String densityPath = ImageUtil.saveDensityFile(c, filePath, serverTime, hasAddMark2Pic);
                    // Locked because several compression tasks can finish at the same time.
                    synchronized (densityUrls) {
                        densityUrls.add(densityPath);
                    }
                    RxBus.getDefault().postEvent("rx_bus_pic_density_fulfil_event", imgType);
                }
            });
        }
    }

    /**
     * Unlike the single-path version, this does no existence check. One task compresses every path
     * in turn and posts a single event at the end.
     */
    public void addUrls(final Context c, final int imgType, final List<String> filePaths, final long serverTime, final boolean hasAddMark2Pic) {
        if (urls != null)
            urls.addAll(filePaths);
        if (densityUrls != null) {
            ThreadUtil.executeMore(new Runnable() {
                @Override
                public void run() {
                    for (String path : filePaths) {
                        String densityPath = ImageUtil.saveDensityFile(c, path, serverTime, hasAddMark2Pic);
                        synchronized (densityUrls) {
                            densityUrls.add(densityPath);
                        }
                    }
                    RxBus.getDefault().postEvent("rx_bus_pic_density_fulfil_event", imgType);
                }
            });
        }
    }

    public void addDensityUrl(String densityUrl){
        if(densityUrls != null){
            densityUrls.add(densityUrl);
        }
    }

    public void removeUrlByName(String name) {
        if (urls != null) {
            // Only the first url containing name is removed. For compressed copies, the first
            // match ends the search, and it leaves the list only if its file existed. Each loop
            // breaks right after a removal, so the for-each iterator is never advanced over a
            // changed list.
            for (String url : urls) {
                if (url.contains(name)) {
                    urls.remove(url);
                    break;
                }
            }
        }
        if (densityUrls != null) {
            for (String url : densityUrls) {
                if (url.contains(name)) {
                    File f = new File(url);
                    if (f.exists()) {
                        f.delete();
                        densityUrls.remove(url);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Compressed files are deleted first, then urls is emptied; original files are not touched.
     */
    public void clear() {
        delAllDensityFile();
        if (urls != null)
            urls.clear();
    }

    //删除所有本地存的压缩图
    public void delAllDensityFile(){
        if(densityUrls != null){
            for(String path : densityUrls){
                File f = new File(path);
                if(f.exists()){
                    f.delete();
                }
            }
            // The list is cleared even for paths whose files were already gone.
            densityUrls.clear();
        }
    }

    /**
     * Counts originals only, not compressed copies.
     */
    public int getImgSize() {
        return urls == null ? 0 : urls.size();
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public ArrayList<String> getDensityUrls() {
        return densityUrls;
    }

    @Override
    public String toString() {
        String str = "图片条数: " + (urls == null ? 0 : urls.size()) + " , 压缩图片条数: " + (densityUrls == null ? 0 : densityUrls.size());
        return str;
    }
}
