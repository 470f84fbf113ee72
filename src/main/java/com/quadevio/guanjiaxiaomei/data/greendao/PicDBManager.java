/*
 * Finds image URLs referenced by cached task details that have no matching file in the local
 * picture cache directory. getNotCachePicList first rebuilds the list of file names in that
 * directory, then walks every TaskDetailVO from TaskDBManager. It checks top images, executor
 * avatars, task images, the quality-check star image and images, adjustment images and message
 * images. A URL counts as cached when its last path segment equals a file name there. Results go
 * into a HashSet, so a URL shared by several tasks appears once.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.DetailTopVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.MsgInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PicDBManager {
    private static PicDBManager mInstance;
    /**
     * Shared state between loadLocalFileName and isPicNotExist; until a load has run it is empty,
     * so isPicNotExist then reports every non-empty URL as missing.
     */
    private List<String> localPicName = new ArrayList<>();
    private TaskDBManager mTaskDBManager = TaskDBManager.init();

    private PicDBManager() {
    }

    public static PicDBManager init() {
        if (mInstance == null) {
            synchronized (PicDBManager.class) {
                if (mInstance == null) {
                    mInstance = new PicDBManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取未缓存的图片
     */
    public Set<String> getNotCachePicList() {
        // Must run before the walk so the checks below compare against the directory as it is now,
        // not as it was on a previous call.
        loadLocalFileName();
        List<TaskDetailVO> allTask = mTaskDBManager.getTaskDetailList();
        // A set rather than a list: the same avatar URL on ten tasks is added once, so it is
        // downloaded once.
        Set<String> list = new HashSet<>();
        for (TaskDetailVO task : allTask) {
            // The executor list is checked only inside this block, so tasks without a
            // workDetailMain contribute no avatars.
            DetailTopVO detailTopVO = task.workDetailMain;
            if (detailTopVO != null) {
                List<String> topImages = detailTopVO.imageList;
                for (String url : topImages) {
                    if (isPicNotExist(url)) {
                        list.add(url);
                    }
                }
                List<TaskExeVO> executorList = detailTopVO.executorList;
                for (TaskExeVO executorListItem : executorList) {
                    if (isPicNotExist(executorListItem.avatarUrl)) {
                        list.add(executorListItem.avatarUrl);
                    }
                }
            }

            if (task.extraData != null) {
                List<String> touchList = task.extraData.doTaskImageList;
                for (String url : touchList) {
                    if (isPicNotExist(url)) {
                        list.add(url);
                    }
                }
            }

            if (task.qualityCheckResult != null) {
                if (isPicNotExist(task.qualityCheckResult.starImage)) {
                    list.add(task.qualityCheckResult.starImage);
                }
                List<String> images = task.qualityCheckResult.images;
                for (String url : images) {
                    if (isPicNotExist(url)) {
                        list.add(url);
                    }
                }
            }

            if (task.adjustInfo != null) {
                List<String> images = task.adjustInfo.imageList;
                for (String url : images) {
                    if (isPicNotExist(url)) {
                        list.add(url);
                    }
                }
            }

            List<MsgInfoVo> msgInfoList = task.msgInfoList;
            if (msgInfoList != null) {
                for (MsgInfoVo msgInfoVo : msgInfoList) {
                    List<String> images = msgInfoVo.imageList;
                    for (String url : images) {
                        if (isPicNotExist(url)) {
                            list.add(url);
                        }
                    }
                }
            }
        }
        return list;
    }

    public boolean isPicNotExist(String url) {
        // Matching is by file name only: for "a/b/img1.jpg" the text after the last "/" is
        // "img1.jpg"; a URL with no "/" gives lastIndexOf -1, so the whole string is compared.
        // URLs that StringUtils.isNotEmpty rejects are never reported as missing.
        return (StringUtils.isNotEmpty(url) && !localPicName.contains(url.substring(url.lastIndexOf("/") + 1)));
    }

    private void loadLocalFileName() {
        // Clearing first keeps names of files deleted since the last call from counting as cached.
        localPicName.clear();
        File rootPath = new File(AppConfig.guanjia_root + AppConfig.cache_pic);
        if (!rootPath.exists()) {
            // mkdir creates only the last directory level; if the parent is absent it fails and
            // listFiles below returns null.
            rootPath.mkdir();
        }
        File[] file = rootPath.listFiles();
        // listFiles returns null when the path is not a readable directory; then localPicName
        // stays empty and every URL counts as missing.
        if (file != null) {
            List<File> cacheFiles = Arrays.asList(file);
            for (File item : cacheFiles) {
                // Only the bare file name is stored, matching the segment isPicNotExist extracts
                // from each URL.
                localPicName.add(item.getName());
            }
        }
    }
}
