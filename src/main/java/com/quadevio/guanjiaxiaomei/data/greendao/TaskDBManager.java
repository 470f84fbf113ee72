/*
 * Wraps greenDAO access to cached task list items, task details, home-page data with its task
 * rows, and home cache labels. The list inserts run on a background thread through
 * ThreadUtil.executeMore and upsert item by item: a row is looked up by its business key, its id
 * copied over and the row updated, otherwise inserted. Home data is replaced wholesale by clearing
 * both home tables before writing. Reads and the label and delete methods run directly on the
 * caller's thread, and init() gives one shared instance whose DAOs all come from one session.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCacheLable;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoSession;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MainCacheLableDao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MainDataVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.MainTaskVoDao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.TaskDetailVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.TaskItemVODao;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;

import java.util.List;

public class TaskDBManager {
    private static TaskDBManager mInstance;
    private DBManager mDBManager = DBManager.init();
    private DaoSession mDaoSession;
    private TaskItemVODao mTaskItemVODao;
    private TaskDetailVODao mTaskDetailVODao;
    private MainDataVODao mMainDataVODao;
    private MainTaskVoDao mMainTaskVoDao;
    private MainCacheLableDao mCacheLabelDao;

    /**
     * Private so instances come only from init(); every DAO is taken from one session on
     * DBManager's writable database.
     */
    private TaskDBManager() {
        DaoMaster master = new DaoMaster(mDBManager.getWritableDatabase());
        mDaoSession = master.newSession();
        mTaskItemVODao = mDaoSession.getTaskItemVODao();
        mTaskDetailVODao = mDaoSession.getTaskDetailVODao();
        mMainDataVODao = mDaoSession.getMainDataVODao();
        mMainTaskVoDao = mDaoSession.getMainTaskVoDao();
        mCacheLabelDao = mDaoSession.getMainCacheLableDao();
    }

    public static TaskDBManager init() {
        if (mInstance == null) {
            synchronized (TaskDBManager.class) {
                if (mInstance == null) {
                    mInstance = new TaskDBManager();
                }
            }
        }
        return mInstance;
    }

    public void insertTaskList(final List<TaskItemVO> taskItems) {
        // Null or empty input returns at once, so no background task is queued.
        if (taskItems == null || taskItems.isEmpty()) return;
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                // Items are written one by one without a transaction; an exception stops the
                // remaining items while those already written stay, and the failure is only
                // logged.
                try {
                    for (TaskItemVO item : taskItems) {
                        insertTaskItem(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("我的待完成任务缓存更新失败");
                }
            }
        });
    }

    public void insertTaskDetailList(final List<TaskDetailVO> taskDetails) {
        if (taskDetails == null || taskDetails.isEmpty()) return;
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    for (TaskDetailVO item : taskDetails) {
                        // The key joins detailType and detailId with "+", and it is the only field
                        // insertTaskDetail and getTaskDetailByKey match on, so it must be set
                        // before the upsert.
                        item.onlyKey = new StringBuilder(item.detailType).append("+")
                                .append(item.detailId).toString();
                        insertTaskDetail(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("我的待完成任务详情缓存失败");
                }
            }
        });

    }

    /**
     * Upsert keyed by bizId plus bizType; copying cache.id makes update() target the existing row
     * instead of adding a duplicate.
     */
    public void insertTaskItem(TaskItemVO task) {
        TaskItemVO cache = getTaskListItemById(task.bizId, task.bizType);
        if (cache == null) {
            mTaskItemVODao.insert(task);
        } else {
            task.id = cache.id;
            mTaskItemVODao.update(task);
        }
    }

    /**
     * If onlyKey is empty, getTaskDetailByKey returns null, so every such call inserts a fresh
     * row; insertTaskDetailList sets the key first, direct callers must do so themselves.
     */
    public void insertTaskDetail(TaskDetailVO task) {
        TaskDetailVO cache = getTaskDetailByKey(task.onlyKey);
        if (cache == null) {
            mTaskDetailVODao.insert(task);
        } else {
            task.id = cache.id;
            mTaskDetailVODao.update(task);
        }
    }

    public void insertMainData(final MainDataVO homeData) {
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deleting before inserting leaves the two home tables holding only this
                    // latest home data.
                    deleteMainBaseDate();
                    mMainDataVODao.insert(homeData);
                    // Task rows are stored separately from the home row, in one transaction, and
                    // only when the list has entries; getMainData reattaches them on read.
                    if (homeData.jobContent != null && homeData.jobContent.size() > 0) {
                        mMainTaskVoDao.insertInTx(homeData.jobContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("首页缓存更新失败");
                }
            }
        });
    }

    /**
     * Appends rows without clearing; deleteMainLabelList is the separate clear step, and duplicate
     * keys would make getCacheLabelByKey's unique() fail.
     */
    public void insertMainLableList(List<MainCacheLable> cacheLables) {
        mCacheLabelDao.insertInTx(cacheLables);
    }

    /**
     * Clears only task items and task details; home data and cache labels are left in place.
     */
    public void deleteAll() {
        mTaskItemVODao.deleteAll();
        mTaskDetailVODao.deleteAll();
    }

    private void deleteMainBaseDate() {
        mMainDataVODao.deleteAll();
        mMainTaskVoDao.deleteAll();
    }

    public void deleteMainLabelList() {
        mCacheLabelDao.deleteAll();
    }

    /**
     * Deletes by the primary key autoId of the row found for this id and type; nothing happens
     * when no row matches.
     */
    public void deleteMainTask(int job_id, String job_type) {
        MainTaskVo mainTaskVo = getMainTask(job_id, job_type);
        if (mainTaskVo != null) {
            mMainTaskVoDao.deleteByKey(mainTaskVo.autoId);
        }
    }

    public Page<TaskItemVO> getTaskList() {
        List<TaskItemVO> lables = mTaskItemVODao.queryBuilder().list();
        // Every cached item is returned at once in one Page; no limit or offset is applied to the
        // query.
        return new Page<>(1, 0, lables);
    }

    public TaskItemVO getTaskListItemById(long taskItemBizId, String taskType) {
        return mTaskItemVODao.queryBuilder()
                .where(TaskItemVODao.Properties.BizId.eq(taskItemBizId))
                .where(TaskItemVODao.Properties.BizType.eq(taskType)).unique();
    }

    public TaskDetailVO getTaskDetailByKey(String key) {
        if (StringUtils.isEmpty(key)) return null;
        return mTaskDetailVODao.queryBuilder()
                .where(TaskDetailVODao.Properties.OnlyKey.eq(key)).unique();
    }

    public List<TaskDetailVO> getTaskDetailList() {
        return mTaskDetailVODao.queryBuilder().list();
    }

    public MainDataVO getMainData() {
        // Reads the row whose AutuId equals 1, then fills jobContent with every stored task row,
        // since those are kept in their own table.
        MainDataVO home = mMainDataVODao.queryBuilder()
                .where(MainDataVODao.Properties.AutuId.eq(1)).unique();
        if (home != null) {
            home.jobContent = getMainTaskList();
        }
        return home;
    }

    /**
     * Returns an empty string both when lable is empty and when no task row has that cache key.
     */
    public String getMainTaskLabel(String lable) {
        String labelName = "";
        if (StringUtils.isNotEmpty(lable)) {
            MainTaskVo labels = mMainTaskVoDao.queryBuilder()
                    .where(MainTaskVoDao.Properties.CacheKey.eq(lable)).unique();
            if (labels != null) {
                labelName = labels.labelName;
            }
        }
        return labelName;
    }

    public String getMainCacheIds() {
        MainDataVO home = mMainDataVODao.queryBuilder()
                .where(MainDataVODao.Properties.AutuId.eq(1)).unique();
        // Serializes needCacheData to JSON with GsonUtils; an empty string comes back when no home
        // row is stored.
        return home == null ? "" : GsonUtils.toJson(home.needCacheData);
    }

    public MainTaskVo getMainTask(int job_id, String job_type) {
        return mMainTaskVoDao.queryBuilder()
                .where(MainTaskVoDao.Properties.Id.eq(job_id))
                .where(MainTaskVoDao.Properties.Type.eq(job_type)).unique();
    }

    private List<MainTaskVo> getMainTaskList() {
        return mMainTaskVoDao.queryBuilder().list();
    }

    public MainCacheLable getCacheLabelByKey(String cacheKey) {
        MainCacheLable label = null;
        // Any query error, such as unique() finding more than one match, is logged and swallowed,
        // so callers get null just as for a missing key.
        try {
            label = mCacheLabelDao.queryBuilder()
                    .where(MainCacheLableDao.Properties.DbKey.eq(cacheKey)).unique();
        } catch (Exception e) {
            L.e("获取标签失败.... ....");
        }
        return label;
    }
}
