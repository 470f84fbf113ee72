/*
 * Keeps locally saved drafts in greenDAO tables. Task drafts and device drafts each have their own
 * table, and each insert also writes a DraftMapVO row holding the new row's key, a type code (1
 * for task, 2 for device) and the current zone and user from LoginUtils. The map table is the
 * shared index: counting, listing and deleting drafts go through it. deleteDraft and
 * uploadImgSuccessClearImg take a map-row id and follow its draftType and draftId to the task or
 * device row. Zone and user are read from LoginUtils at each call, so results follow the current
 * login.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftListItem;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftMapVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.DraftId;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoSession;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DraftDeviceVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DraftMapVODao;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DraftTaskVODao;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DraftDbManager {

    /**
     * Single shared instance, built on the first init() call and reused afterwards.
     */
    private static DraftDbManager mInstance;

    private DBManager mDBManager;
    private DaoSession mDaoSession;
    private Database mDatabase;
    private DraftDeviceVODao mDraftDeviceVODao;
    private DraftTaskVODao mDraftTaskVODao;
    private DraftMapVODao mDraftMapDao;

    private DraftDbManager() {
        mDBManager = DBManager.init();
        // All three DAOs come from one session over the writable database, and mDatabase is that
        // session's database, so the raw SQL below and the DAO calls work on the same tables.
        mDaoSession = new DaoMaster(mDBManager.getWritableDatabase()).newSession();
        mDatabase = mDaoSession.getDatabase();
        mDraftDeviceVODao = mDaoSession.getDraftDeviceVODao();
        mDraftTaskVODao = mDaoSession.getDraftTaskVODao();
        mDraftMapDao = mDaoSession.getDraftMapVODao();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static DraftDbManager init() {
        if (mInstance == null) {
            synchronized (DraftDbManager.class) {
                if (mInstance == null) {
                    mInstance = new DraftDbManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取草稿箱的数量
     */
    public int getDraftSize() {
        int size = 0;
        // Counts map rows for the current zone and user, so task and device drafts both count; if
        // list() gave null the result stays 0.
        List<DraftMapVO> drafts = mDraftMapDao.queryBuilder().
                where(DraftMapVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                where(DraftMapVODao.Properties.UserId.eq(LoginUtils.getInstance().getUserId())).
                list();
        if (drafts != null) {
            size = drafts.size();
        }
        return size;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///task 任务, 通用草稿箱
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * <添加草稿任务>
     */
    public void insertDraftTask(DraftTaskVO draftVO) {
        // insert returns the new row's key, which the map row stores with type 1; the bus event
        // with payload true is posted only for task inserts, not device inserts.
        long draftId = mDraftTaskVODao.insert(draftVO);
        insertDraftMap(draftId, 1);
        RxBus.getDefault().postEvent("rx_bus_insert_or_del_draft_item_event", true);
    }


    public DraftTaskVO queryDraftTask(long draftDbId, String draftType) {
        // Matches the task's draftId field (not its primary key) and business type, and skips
        // leave-message rows; with several matches the first in list order wins, with none it
        // returns null.
        List<DraftTaskVO> draftList = mDraftTaskVODao.queryBuilder().
                where(DraftTaskVODao.Properties.DraftId.eq(draftDbId)).
                where(DraftTaskVODao.Properties.BizType.eq(draftType)).
                where(DraftTaskVODao.Properties.IsLeaveMsg.eq(false)).
                list();
        return draftList != null && draftList.size() > 0 ? draftList.get(0) : null;
    }

    public DraftTaskVO queryDraftTaskByKey(long draftDbId) {
        // Looks up by primary key; a negative key returns null without running a query.
        if (draftDbId < 0) {
            return null;
        }
        return mDraftTaskVODao.queryBuilder().
                where(DraftTaskVODao.Properties.Id.eq(draftDbId)).unique();
    }

    public DraftTaskVO queryDraftTask(long draftId, String draftType, String isLeaveWords) {
        // Same filters as the two-argument version, plus OperateType when isLeaveWords is
        // non-empty; unique() returns null for no match and throws a greenDAO exception if more
        // than one row matches.
        QueryBuilder<DraftTaskVO> queryBuilder = mDraftTaskVODao.queryBuilder().
                where(DraftTaskVODao.Properties.DraftId.eq(draftId)).
                where(DraftTaskVODao.Properties.BizType.eq(draftType)).
                where(DraftTaskVODao.Properties.IsLeaveMsg.eq(false));
        if (StringUtils.isNotEmpty(isLeaveWords)) {
            queryBuilder.where(DraftTaskVODao.Properties.OperateType.eq(isLeaveWords));
        }

        return queryBuilder.unique();
    }

    public void updateDraftTask(DraftTaskVO draft) {
        // update finds the row by the entity's key, so draft must carry the id that insert
        // assigned.
        mDraftTaskVODao.update(draft);
    }

    public boolean isExistDraftTaskById(long draftId, String draftType) {
        // Unlike queryDraftTask, this also scopes to the current user and zone and does not filter
        // on IsLeaveMsg.
        List<DraftTaskVO> draftList = mDraftTaskVODao.queryBuilder().
                where(DraftTaskVODao.Properties.DraftId.eq(draftId)).
                where(DraftTaskVODao.Properties.BizType.eq(draftType)).
                where(DraftTaskVODao.Properties.UserId.eq(LoginUtils.getInstance().getUserId())).
                where(DraftTaskVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                list();
        return draftList.size() > 0;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///设备 草稿箱
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * <添加设备草稿箱>
     */
    public void insertDraftDevice(DraftDeviceVO draftVO) {
        // Inserts the device row and a map row of type 2; no bus event is posted here.
        long draftId = mDraftDeviceVODao.insert(draftVO);
        insertDraftMap(draftId, 2);
    }

    public int getDeviceDraftSize() {
        int size = 0;
        // Counts device rows in the current zone straight from the device table, with no user
        // filter and without the map table.
        List<DraftDeviceVO> devices = mDraftDeviceVODao.queryBuilder().
                where(DraftDeviceVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                list();
        if (devices != null) {
            size = devices.size();
        }
        return size;
    }

    public DraftDeviceVO queryDraftDeviceByKey(long keyId) {
        return mDraftDeviceVODao.queryBuilder().where(DraftDeviceVODao.Properties.Id.eq(keyId)).unique();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///总体的队列
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void insertDraftMap(long draftId, int draftType) {
        // A key of 0 or less gets no map row, so such a draft is absent from getDraftSize and
        // queryDraftList.
        if (draftId > 0) {
            mDraftMapDao.insert(new DraftMapVO(draftId, draftType, LoginUtils.getInstance().getZoneId(), LoginUtils.getInstance().getUserId()));
        }
    }

    public void clearDraft() {
        // Empties all three tables for every zone and user, not just the current login.
        mDraftMapDao.deleteAll();
        mDraftTaskVODao.deleteAll();
        mDraftDeviceVODao.deleteAll();
    }

    // 删除草稿箱的
    public void deleteDraft(long keyId) {
        // keyId is the map row's own id, not the task or device id. unique() returns null for an
        // unknown key, and then nothing is deleted.
        DraftMapVO deleteDraft = mDraftMapDao.queryBuilder().where(DraftMapVODao.Properties.Id.eq(keyId)).unique();
        // A zero type or draftId leaves the map row in place; an unknown type only logs, and the
        // map row is still removed at the end.
        if (deleteDraft != null && deleteDraft.draftType != 0 && deleteDraft.draftId != 0) {
            switch (deleteDraft.draftType) {
                case 1:
                    mDraftTaskVODao.deleteByKey(deleteDraft.draftId);
                    break;
                case 2:
                    mDraftDeviceVODao.deleteByKey(deleteDraft.draftId);
                    break;
                default:
                    L.e("没有这种类型的草稿箱, 请升级应用");
                    break;
            }
            // The map row is deleted after its target, so for types 1 and 2 both rows go.
            mDraftMapDao.deleteByKey(keyId);
        }
    }

    /**
     * 获取草稿箱的数据列表
     */
    public List<DraftListItem> queryDraftList() {
        List<DraftMapVO> draftMapList = mDraftMapDao.queryBuilder().
                where(DraftMapVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                where(DraftMapVODao.Properties.UserId.eq(LoginUtils.getInstance().getUserId())).
                list();
        // Tasks and devices are collected separately so the result lists every task draft first,
        // then every device draft, each group in query order. For example, map rows [device A,
        // task B, device C] give [B, A, C]; map rows of any other type are left out.
        List<DraftListItem> listItemList = new ArrayList<>(draftMapList.size());

        List<DraftListItem> draftTaskList = new ArrayList<>();
        List<DraftListItem> draftDeviceList = new ArrayList<>();

        for (DraftMapVO draftMapVO : draftMapList) {
            if (1 == draftMapVO.draftType) {
                // convertShowVO receives the map row's id, so each item carries the key that
                // deleteDraft and uploadImgSuccessClearImg expect.
                draftTaskList.add(queryDraftTaskByKey(draftMapVO.draftId).convertShowVO(draftMapVO.id));
            } else if (2 == draftMapVO.draftType) {
                draftDeviceList.add(queryDraftDeviceByKey(draftMapVO.draftId).convertShowVO(draftMapVO.id));
            }
        }
        listItemList.addAll(draftTaskList);
        listItemList.addAll(draftDeviceList);
        return listItemList;
    }

    /**
     * 清理指定条数的图片
     *
     * @param draftId
     */
    public void uploadImgSuccessClearImg(long draftId) {
        // draftId here is a map row id; the images column of the row it points to is set to NULL.
        // Type 1 updates DRAFT_TASK, and any other type updates DRAFT_DEVICE.
        if (draftId > 0) {
            DraftMapVO deleteDraft = mDraftMapDao.queryBuilder().where(DraftMapVODao.Properties.Id.eq(draftId)).unique();
            if (deleteDraft != null) {
                String sql;
                if (deleteDraft.draftType == 1) {
                    sql = "UPDATE " + "DRAFT_TASK" + " SET images=NULL WHERE _id=" + deleteDraft.draftId;
                } else {
                    sql = "UPDATE " + "DRAFT_DEVICE" + " SET images=NULL WHERE _id=" + deleteDraft.draftId;
                }
                mDatabase.execSQL(sql);
            }
        }
    }



    public List<DraftId> getDraftTaskIdList() {
        // Reads the task table directly rather than the map, returning the (draftId, bizType)
        // pairs of the current user and zone.
        List<DraftTaskVO> draftTaskVOList = mDraftTaskVODao.queryBuilder().
                where(DraftTaskVODao.Properties.UserId.eq(LoginUtils.getInstance().getUserId())).
                where(DraftTaskVODao.Properties.ZoneId.eq(LoginUtils.getInstance().getZoneId())).
                list();

        List<DraftId> idList = new ArrayList<>(draftTaskVOList.size());
        for (DraftTaskVO taskVO : draftTaskVOList) {
            idList.add(new DraftId(taskVO.draftId, taskVO.bizType));
        }
        return idList;
    }
}
