/*
 * Creates and owns one greenDAO DAO for each of twenty cached entity types over a single Database,
 * and hands them out through getters. The constructor clones each shared DaoConfig from the map,
 * gives the clone an identity scope of the requested type, builds the DAO on that clone with this
 * session, and registers it under its entity class. The clones and DAOs are final fields fixed at
 * construction, so the only changing state is those identity scopes; clear() empties every one
 * without touching the database.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import java.util.Map;

import com.quadevio.guanjiaxiaomei.data.entitys.User;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftMapVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCacheLable;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenusCacheVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.ToolsCacheVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each holds this session's identity scope, which
     * clear() resets.
     */
    private final DaoConfig draftTaskVODaoConfig;
    private final DaoConfig draftDeviceVODaoConfig;
    private final DaoConfig draftMapVODaoConfig;
    private final DaoConfig mainTaskVoDaoConfig;
    private final DaoConfig mainDataVODaoConfig;
    private final DaoConfig mainCacheLableDaoConfig;
    private final DaoConfig menusCacheVODaoConfig;
    private final DaoConfig toolsCacheVODaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig energyIndexVODaoConfig;
    private final DaoConfig meterItemVODaoConfig;
    private final DaoConfig meterBatchDetailVODaoConfig;
    private final DaoConfig taskItemVODaoConfig;
    private final DaoConfig taskDetailVODaoConfig;
    private final DaoConfig deviceAddressVODaoConfig;
    private final DaoConfig deviceStatusVODaoConfig;
    private final DaoConfig deviceNameVODaoConfig;
    private final DaoConfig deviceVODaoConfig;
    private final DaoConfig deviceLevelVODaoConfig;
    private final DaoConfig deviceTypeVODaoConfig;

    /**
     * One DAO per entity, each bound to the matching config clone above and to this session.
     */
    private final DraftTaskVODao draftTaskVODao;
    private final DraftDeviceVODao draftDeviceVODao;
    private final DraftMapVODao draftMapVODao;
    private final MainTaskVoDao mainTaskVoDao;
    private final MainDataVODao mainDataVODao;
    private final MainCacheLableDao mainCacheLableDao;
    private final MenusCacheVODao menusCacheVODao;
    private final ToolsCacheVODao toolsCacheVODao;
    private final UserDao userDao;
    private final EnergyIndexVODao energyIndexVODao;
    private final MeterItemVODao meterItemVODao;
    private final MeterBatchDetailVODao meterBatchDetailVODao;
    private final TaskItemVODao taskItemVODao;
    private final TaskDetailVODao taskDetailVODao;
    private final DeviceAddressVODao deviceAddressVODao;
    private final DeviceStatusVODao deviceStatusVODao;
    private final DeviceNameVODao deviceNameVODao;
    private final DeviceVODao deviceVODao;
    private final DeviceLevelVODao deviceLevelVODao;
    private final DeviceTypeVODao deviceTypeVODao;

    /**
     * daoConfigMap must hold an entry for every one of the twenty DAO classes; a missing one makes
     * get return null and the clone call throw NullPointerException. The map entries are only read
     * and cloned, never changed, and the single type sets the kind of identity scope for all
     * twenty clones.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db; this runs before any config is cloned or any DAO is built.
        super(db);

        // Clones the shared config so that the identity scope set up next belongs to this
        // session's copy, not to the entry in daoConfigMap.
        draftTaskVODaoConfig = daoConfigMap.get(DraftTaskVODao.class).clone();
        // Runs before the DAO below is constructed on this config; the DAO takes its identity
        // scope from the config when built, so a later call would leave it without one.
        draftTaskVODaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair, repeated for each of the twenty configs; adding an entity
        // means adding one such pair, a DAO field, a construction, a registration, a clear call
        // and a getter.
        draftDeviceVODaoConfig = daoConfigMap.get(DraftDeviceVODao.class).clone();
        draftDeviceVODaoConfig.initIdentityScope(type);

        draftMapVODaoConfig = daoConfigMap.get(DraftMapVODao.class).clone();
        draftMapVODaoConfig.initIdentityScope(type);

        mainTaskVoDaoConfig = daoConfigMap.get(MainTaskVoDao.class).clone();
        mainTaskVoDaoConfig.initIdentityScope(type);

        mainDataVODaoConfig = daoConfigMap.get(MainDataVODao.class).clone();
        mainDataVODaoConfig.initIdentityScope(type);

        mainCacheLableDaoConfig = daoConfigMap.get(MainCacheLableDao.class).clone();
        mainCacheLableDaoConfig.initIdentityScope(type);

        menusCacheVODaoConfig = daoConfigMap.get(MenusCacheVODao.class).clone();
        menusCacheVODaoConfig.initIdentityScope(type);

        toolsCacheVODaoConfig = daoConfigMap.get(ToolsCacheVODao.class).clone();
        toolsCacheVODaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        energyIndexVODaoConfig = daoConfigMap.get(EnergyIndexVODao.class).clone();
        energyIndexVODaoConfig.initIdentityScope(type);

        meterItemVODaoConfig = daoConfigMap.get(MeterItemVODao.class).clone();
        meterItemVODaoConfig.initIdentityScope(type);

        meterBatchDetailVODaoConfig = daoConfigMap.get(MeterBatchDetailVODao.class).clone();
        meterBatchDetailVODaoConfig.initIdentityScope(type);

        taskItemVODaoConfig = daoConfigMap.get(TaskItemVODao.class).clone();
        taskItemVODaoConfig.initIdentityScope(type);

        taskDetailVODaoConfig = daoConfigMap.get(TaskDetailVODao.class).clone();
        taskDetailVODaoConfig.initIdentityScope(type);

        deviceAddressVODaoConfig = daoConfigMap.get(DeviceAddressVODao.class).clone();
        deviceAddressVODaoConfig.initIdentityScope(type);

        deviceStatusVODaoConfig = daoConfigMap.get(DeviceStatusVODao.class).clone();
        deviceStatusVODaoConfig.initIdentityScope(type);

        deviceNameVODaoConfig = daoConfigMap.get(DeviceNameVODao.class).clone();
        deviceNameVODaoConfig.initIdentityScope(type);

        deviceVODaoConfig = daoConfigMap.get(DeviceVODao.class).clone();
        deviceVODaoConfig.initIdentityScope(type);

        deviceLevelVODaoConfig = daoConfigMap.get(DeviceLevelVODao.class).clone();
        deviceLevelVODaoConfig.initIdentityScope(type);

        // Last pair; all configs are scoped before any DAO below is built.
        deviceTypeVODaoConfig = daoConfigMap.get(DeviceTypeVODao.class).clone();
        deviceTypeVODaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session; building them only after every
        // config is scoped keeps the order rule above.
        draftTaskVODao = new DraftTaskVODao(draftTaskVODaoConfig, this);
        draftDeviceVODao = new DraftDeviceVODao(draftDeviceVODaoConfig, this);
        draftMapVODao = new DraftMapVODao(draftMapVODaoConfig, this);
        mainTaskVoDao = new MainTaskVoDao(mainTaskVoDaoConfig, this);
        mainDataVODao = new MainDataVODao(mainDataVODaoConfig, this);
        mainCacheLableDao = new MainCacheLableDao(mainCacheLableDaoConfig, this);
        menusCacheVODao = new MenusCacheVODao(menusCacheVODaoConfig, this);
        toolsCacheVODao = new ToolsCacheVODao(toolsCacheVODaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        energyIndexVODao = new EnergyIndexVODao(energyIndexVODaoConfig, this);
        meterItemVODao = new MeterItemVODao(meterItemVODaoConfig, this);
        meterBatchDetailVODao = new MeterBatchDetailVODao(meterBatchDetailVODaoConfig, this);
        taskItemVODao = new TaskItemVODao(taskItemVODaoConfig, this);
        taskDetailVODao = new TaskDetailVODao(taskDetailVODaoConfig, this);
        deviceAddressVODao = new DeviceAddressVODao(deviceAddressVODaoConfig, this);
        deviceStatusVODao = new DeviceStatusVODao(deviceStatusVODaoConfig, this);
        deviceNameVODao = new DeviceNameVODao(deviceNameVODaoConfig, this);
        deviceVODao = new DeviceVODao(deviceVODaoConfig, this);
        deviceLevelVODao = new DeviceLevelVODao(deviceLevelVODaoConfig, this);
        deviceTypeVODao = new DeviceTypeVODao(deviceTypeVODaoConfig, this);

        // Maps each entity class to its DAO, so the generic AbstractDaoSession methods such as
        // insert or load, given an entity object or class, find the right DAO; a class left out of
        // this list has no DAO in this session.
        registerDao(DraftTaskVO.class, draftTaskVODao);
        registerDao(DraftDeviceVO.class, draftDeviceVODao);
        registerDao(DraftMapVO.class, draftMapVODao);
        registerDao(MainTaskVo.class, mainTaskVoDao);
        registerDao(MainDataVO.class, mainDataVODao);
        registerDao(MainCacheLable.class, mainCacheLableDao);
        registerDao(MenusCacheVO.class, menusCacheVODao);
        registerDao(ToolsCacheVO.class, toolsCacheVODao);
        // User is registered, scoped and cleared the same way as the cache entities, so clear()
        // also drops cached User instances.
        registerDao(User.class, userDao);
        registerDao(EnergyIndexVO.class, energyIndexVODao);
        registerDao(MeterItemVO.class, meterItemVODao);
        registerDao(MeterBatchDetailVO.class, meterBatchDetailVODao);
        registerDao(TaskItemVO.class, taskItemVODao);
        registerDao(TaskDetailVO.class, taskDetailVODao);
        registerDao(DeviceAddressVO.class, deviceAddressVODao);
        registerDao(DeviceStatusVO.class, deviceStatusVODao);
        registerDao(DeviceNameVO.class, deviceNameVODao);
        registerDao(DeviceVO.class, deviceVODao);
        registerDao(DeviceLevelVO.class, deviceLevelVODao);
        registerDao(DeviceTypeVO.class, deviceTypeVODao);
    }

    /**
     * Empties the cached entity instances of all twenty identity scopes so later loads read rows
     * from the database again; it neither deletes rows nor closes anything. Objects already handed
     * out stay usable but are no longer the instances later loads return.
     */
    public void clear() {
        // Order does not matter here; each call touches only its own config's scope.
        draftTaskVODaoConfig.clearIdentityScope();
        draftDeviceVODaoConfig.clearIdentityScope();
        draftMapVODaoConfig.clearIdentityScope();
        mainTaskVoDaoConfig.clearIdentityScope();
        mainDataVODaoConfig.clearIdentityScope();
        mainCacheLableDaoConfig.clearIdentityScope();
        menusCacheVODaoConfig.clearIdentityScope();
        toolsCacheVODaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        energyIndexVODaoConfig.clearIdentityScope();
        meterItemVODaoConfig.clearIdentityScope();
        meterBatchDetailVODaoConfig.clearIdentityScope();
        taskItemVODaoConfig.clearIdentityScope();
        taskDetailVODaoConfig.clearIdentityScope();
        deviceAddressVODaoConfig.clearIdentityScope();
        deviceStatusVODaoConfig.clearIdentityScope();
        deviceNameVODaoConfig.clearIdentityScope();
        deviceVODaoConfig.clearIdentityScope();
        deviceLevelVODaoConfig.clearIdentityScope();
        // A new entity's config must be added here too, or its cached instances survive clear().
        deviceTypeVODaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor; each getter here returns the same instance on
     * every call, never a new one.
     */
    public DraftTaskVODao getDraftTaskVODao() {
        return draftTaskVODao;
    }

    public DraftDeviceVODao getDraftDeviceVODao() {
        return draftDeviceVODao;
    }

    public DraftMapVODao getDraftMapVODao() {
        return draftMapVODao;
    }

    public MainTaskVoDao getMainTaskVoDao() {
        return mainTaskVoDao;
    }

    public MainDataVODao getMainDataVODao() {
        return mainDataVODao;
    }

    public MainCacheLableDao getMainCacheLableDao() {
        return mainCacheLableDao;
    }

    public MenusCacheVODao getMenusCacheVODao() {
        return menusCacheVODao;
    }

    public ToolsCacheVODao getToolsCacheVODao() {
        return toolsCacheVODao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public EnergyIndexVODao getEnergyIndexVODao() {
        return energyIndexVODao;
    }

    public MeterItemVODao getMeterItemVODao() {
        return meterItemVODao;
    }

    public MeterBatchDetailVODao getMeterBatchDetailVODao() {
        return meterBatchDetailVODao;
    }

    public TaskItemVODao getTaskItemVODao() {
        return taskItemVODao;
    }

    public TaskDetailVODao getTaskDetailVODao() {
        return taskDetailVODao;
    }

    /**
     * The device lookup DAOs follow the same pattern; each is tied to this session, so a DAO from
     * another DaoSession has its own scope and may return a different instance for the same row.
     */
    public DeviceAddressVODao getDeviceAddressVODao() {
        return deviceAddressVODao;
    }

    public DeviceStatusVODao getDeviceStatusVODao() {
        return deviceStatusVODao;
    }

    public DeviceNameVODao getDeviceNameVODao() {
        return deviceNameVODao;
    }

    public DeviceVODao getDeviceVODao() {
        return deviceVODao;
    }

    public DeviceLevelVODao getDeviceLevelVODao() {
        return deviceLevelVODao;
    }

    /**
     * A DAO added to the constructor needs a getter like this to be reached by its concrete type,
     * since the fields are private and the base class returns it only as AbstractDao.
     */
    public DeviceTypeVODao getDeviceTypeVODao() {
        return deviceTypeVODao;
    }

}
