/*
 * Stores and loads TaskDetailVO objects in the SQLite table TASK_DETAIL through greenDAO. It has
 * 19 columns. On the write path, bindValues copies each getter into statement parameters 1 to 19,
 * and converter instances turn nested objects and lists into text. On the read path, readEntity
 * reads cursor columns offset+0 to offset+18 and passes the text back through the same converters.
 * Four things must stay in step for every field: the Property ordinal, the column order in
 * createTable, the bind position (ordinal plus one) and the cursor offset. The _id key is
 * autoincremented by SQLite and written back into the entity after insert.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.AdjustInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.DetailTopVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.MsgInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.QualityCheckResult;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailExtra;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskUniqueInfo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkEvaluateDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.WorkOptionsVo;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.AdjustInfoConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.CheckListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.DetailTopConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.KVListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.MsgInfoListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.QualityCheckConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.TaskDetailExtraConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.UniqueListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.WorkEvaluateConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.WorkOptionsListConvert;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A greenDAO data access object for TaskDetailVO with a Long key. It adds column mapping,
 * statement binding, cursor reading and key handling to the generic insert, query and update logic
 * of AbstractDao.
 */
public class TaskDetailVODao extends AbstractDao<TaskDetailVO, Long> {

    /**
     * Table name used by the data access object. It must match the quoted name hard-coded in the
     * createTable and dropTable SQL.
     */
    public static final String TABLENAME = "TASK_DETAIL";

    /**
     * Properties of entity TaskDetailVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind position, so Id is offset 0 and parameter 1.
         * The true flag marks it as the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * onlyKey maps to only_key, which is declared NOT NULL UNIQUE. It is the only text column
         * that bindValues and readEntity treat as never null.
         */
        public final static Property OnlyKey = new Property(1, String.class, "onlyKey", false, "only_key");
        /**
         * A primitive long maps to an INTEGER NOT NULL column, so detailId is always bound and
         * never read as null.
         */
        public final static Property DetailId = new Property(2, long.class, "detailId", false, "detail_id");
        public final static Property DetailType = new Property(3, String.class, "detailType", false, "detail_type");
        public final static Property DetailTypeTitle = new Property(4, String.class, "detailTypeTitle", false, "detail_type_title");
        /**
         * Some column names differ from the property names, for example workDetailMain is stored
         * in work_detail. Queries must use the column name given here, not the field name.
         */
        public final static Property WorkDetailMain = new Property(5, String.class, "workDetailMain", false, "work_detail");
        public final static Property BizDetailUniqueInfo = new Property(6, String.class, "bizDetailUniqueInfo", false, "biz_detail_unique");
        public final static Property CheckItemList = new Property(7, String.class, "checkItemList", false, "check_item_list");
        /**
         * extraData is stored in the column check_extra_data, not extra_data.
         */
        public final static Property ExtraData = new Property(8, String.class, "extraData", false, "check_extra_data");
        public final static Property QualityCheckResult = new Property(9, String.class, "qualityCheckResult", false, "quality_check_result");
        /**
         * isFollowed is a Java int stored in has_followed INTEGER NOT NULL. It is bound through
         * bindLong and read back with getInt.
         */
        public final static Property IsFollowed = new Property(10, int.class, "isFollowed", false, "has_followed");
        public final static Property AdjustInfo = new Property(11, String.class, "adjustInfo", false, "adjust_info");
        public final static Property MsgInfoList = new Property(12, String.class, "msgInfoList", false, "msg_list");
        public final static Property OperateButtonList = new Property(13, String.class, "operateButtonList", false, "operate_btn_list");
        /**
         * workOptionDTOS is stored in workoption_list, a column name without an underscore between
         * its words.
         */
        public final static Property WorkOptionDTOS = new Property(14, String.class, "workOptionDTOS", false, "workoption_list");
        /**
         * A boolean stored as INTEGER NOT NULL holding 1 or 0. It is read back as true for any
         * nonzero value.
         */
        public final static Property HasEvaluate = new Property(15, boolean.class, "hasEvaluate", false, "has_evaluate");
        public final static Property WorkEvaluateDTO = new Property(16, String.class, "workEvaluateDTO", false, "work_evaluate");
        public final static Property Label = new Property(17, String.class, "label", false, "label");
        public final static Property OweTip = new Property(18, String.class, "oweTip", false, "owe_tip");
    }

    /**
     * Each converter instance turns one structured field into a text column and back. The same
     * instance serves both bindValues variants and both readEntity variants. A value written by
     * convertToDatabaseValue must therefore be readable by convertToEntityProperty of the same
     * converter, or stored rows will not load.
     */
    private final DetailTopConvert workDetailMainConverter = new DetailTopConvert();
    private final UniqueListConvert bizDetailUniqueInfoConverter = new UniqueListConvert();
    private final CheckListConvert checkItemListConverter = new CheckListConvert();
    private final TaskDetailExtraConvert extraDataConverter = new TaskDetailExtraConvert();
    private final QualityCheckConvert qualityCheckResultConverter = new QualityCheckConvert();
    private final AdjustInfoConvert adjustInfoConverter = new AdjustInfoConvert();
    private final MsgInfoListConvert msgInfoListConverter = new MsgInfoListConvert();
    private final KVListConvert operateButtonListConverter = new KVListConvert();
    private final WorkOptionsListConvert workOptionDTOSConverter = new WorkOptionsListConvert();
    private final WorkEvaluateConvert workEvaluateDTOConverter = new WorkEvaluateConvert();

    /**
     * Builds the data access object from a DaoConfig alone, without a session.
     */
    public TaskDetailVODao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the data access object bound to a DaoSession, passing both on to AbstractDao.
     */
    public TaskDetailVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS
        // \"TASK_DETAIL\"". Calling it again is then harmless. With false, a second call fails
        // because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column list must follow Properties ordinals 0 to 18 exactly. Because only_key is
        // UNIQUE, a plain insert of a second row with the same onlyKey violates the constraint.
        // INTEGER PRIMARY KEY makes _id the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"only_key\" TEXT NOT NULL UNIQUE ," + // 1: onlyKey
                "\"detail_id\" INTEGER NOT NULL ," + // 2: detailId
                "\"detail_type\" TEXT," + // 3: detailType
                "\"detail_type_title\" TEXT," + // 4: detailTypeTitle
                "\"work_detail\" TEXT," + // 5: workDetailMain
                "\"biz_detail_unique\" TEXT," + // 6: bizDetailUniqueInfo
                "\"check_item_list\" TEXT," + // 7: checkItemList
                "\"check_extra_data\" TEXT," + // 8: extraData
                "\"quality_check_result\" TEXT," + // 9: qualityCheckResult
                "\"has_followed\" INTEGER NOT NULL ," + // 10: isFollowed
                "\"adjust_info\" TEXT," + // 11: adjustInfo
                "\"msg_list\" TEXT," + // 12: msgInfoList
                "\"operate_btn_list\" TEXT," + // 13: operateButtonList
                "\"workoption_list\" TEXT," + // 14: workOptionDTOS
                "\"has_evaluate\" INTEGER NOT NULL ," + // 15: hasEvaluate
                "\"work_evaluate\" TEXT," + // 16: workEvaluateDTO
                "\"label\" TEXT," + // 17: label
                "\"owe_tip\" TEXT);"); // 18: oweTip
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing. With false, the same
        // call raises an SQL error. Dropping the table deletes every stored task detail row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement through greenDAO's Database abstraction.
     * The positions must match the SQLiteStatement variant below, so a change to one must be
     * repeated in the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskDetailVO entity) {
        // The statement is reused across entities. Without clearing it, a field skipped because it
        // is null would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite inserts NULL and assigns the next
        // autoincrement key. For example, a new entity with id null might be stored as _id 7,
        // which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // onlyKey is bound without a null check because its column is NOT NULL. The entity must
        // supply a value before it is saved.
        stmt.bindString(2, entity.getOnlyKey());
        // detailId is a primitive, so it is always bound. An entity that never set it stores 0.
        stmt.bindLong(3, entity.getDetailId());
 
        String detailType = entity.getDetailType();
        if (detailType != null) {
            stmt.bindString(4, detailType);
        }
 
        String detailTypeTitle = entity.getDetailTypeTitle();
        if (detailTypeTitle != null) {
            stmt.bindString(5, detailTypeTitle);
        }
 
        DetailTopVO workDetailMain = entity.getWorkDetailMain();
        if (workDetailMain != null) {
            // Nested objects and lists are stored as the converter's string form. When the field
            // is null, parameter 6 stays unbound and the column is NULL.
            stmt.bindString(6, workDetailMainConverter.convertToDatabaseValue(workDetailMain));
        }
 
        List<TaskUniqueInfo> bizDetailUniqueInfo = entity.getBizDetailUniqueInfo();
        if (bizDetailUniqueInfo != null) {
            stmt.bindString(7, bizDetailUniqueInfoConverter.convertToDatabaseValue(bizDetailUniqueInfo));
        }
 
        List<CheckItemVO> checkItemList = entity.getCheckItemList();
        if (checkItemList != null) {
            stmt.bindString(8, checkItemListConverter.convertToDatabaseValue(checkItemList));
        }
 
        TaskDetailExtra extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(9, extraDataConverter.convertToDatabaseValue(extraData));
        }
 
        QualityCheckResult qualityCheckResult = entity.getQualityCheckResult();
        if (qualityCheckResult != null) {
            stmt.bindString(10, qualityCheckResultConverter.convertToDatabaseValue(qualityCheckResult));
        }
        // The int value is widened to long for bindLong. For example, 1 is stored as the integer
        // 1.
        stmt.bindLong(11, entity.getIsFollowed());
 
        AdjustInfoVO adjustInfo = entity.getAdjustInfo();
        if (adjustInfo != null) {
            stmt.bindString(12, adjustInfoConverter.convertToDatabaseValue(adjustInfo));
        }
 
        // The message list is typed as ArrayList here, unlike the other list fields. The converter
        // and the setter must agree on this type.
        ArrayList<MsgInfoVo> msgInfoList = entity.getMsgInfoList();
        if (msgInfoList != null) {
            stmt.bindString(13, msgInfoListConverter.convertToDatabaseValue(msgInfoList));
        }
 
        List<KvVO> operateButtonList = entity.getOperateButtonList();
        if (operateButtonList != null) {
            stmt.bindString(14, operateButtonListConverter.convertToDatabaseValue(operateButtonList));
        }
 
        List<WorkOptionsVo> workOptionDTOS = entity.getWorkOptionDTOS();
        if (workOptionDTOS != null) {
            stmt.bindString(15, workOptionDTOSConverter.convertToDatabaseValue(workOptionDTOS));
        }
        // The boolean is stored as 1 or 0 because SQLite has no boolean type. For example, true
        // binds 1L, and readEntity turns it back into true through getShort(...) != 0.
        stmt.bindLong(16, entity.getHasEvaluate() ? 1L: 0L);
 
        WorkEvaluateDTO workEvaluateDTO = entity.getWorkEvaluateDTO();
        if (workEvaluateDTO != null) {
            stmt.bindString(17, workEvaluateDTOConverter.convertToDatabaseValue(workEvaluateDTO));
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(18, label);
        }
 
        String oweTip = entity.getOweTip();
        if (oweTip != null) {
            // oweTip is the last column, ordinal 18, so it binds at position 19, the highest
            // parameter in the statement.
            stmt.bindString(19, oweTip);
        }
    }

    /**
     * The same binding as above, written against Android's SQLiteStatement directly. Positions,
     * null checks and converters must stay identical to the DatabaseStatement variant.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskDetailVO entity) {
        // Clears stale bindings so that null fields of this entity become NULL rather than values
        // carried over from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOnlyKey());
        stmt.bindLong(3, entity.getDetailId());
 
        String detailType = entity.getDetailType();
        if (detailType != null) {
            stmt.bindString(4, detailType);
        }
 
        String detailTypeTitle = entity.getDetailTypeTitle();
        if (detailTypeTitle != null) {
            stmt.bindString(5, detailTypeTitle);
        }
 
        DetailTopVO workDetailMain = entity.getWorkDetailMain();
        if (workDetailMain != null) {
            stmt.bindString(6, workDetailMainConverter.convertToDatabaseValue(workDetailMain));
        }
 
        List<TaskUniqueInfo> bizDetailUniqueInfo = entity.getBizDetailUniqueInfo();
        if (bizDetailUniqueInfo != null) {
            stmt.bindString(7, bizDetailUniqueInfoConverter.convertToDatabaseValue(bizDetailUniqueInfo));
        }
 
        List<CheckItemVO> checkItemList = entity.getCheckItemList();
        if (checkItemList != null) {
            stmt.bindString(8, checkItemListConverter.convertToDatabaseValue(checkItemList));
        }
 
        TaskDetailExtra extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(9, extraDataConverter.convertToDatabaseValue(extraData));
        }
 
        QualityCheckResult qualityCheckResult = entity.getQualityCheckResult();
        if (qualityCheckResult != null) {
            stmt.bindString(10, qualityCheckResultConverter.convertToDatabaseValue(qualityCheckResult));
        }
        stmt.bindLong(11, entity.getIsFollowed());
 
        AdjustInfoVO adjustInfo = entity.getAdjustInfo();
        if (adjustInfo != null) {
            stmt.bindString(12, adjustInfoConverter.convertToDatabaseValue(adjustInfo));
        }
 
        ArrayList<MsgInfoVo> msgInfoList = entity.getMsgInfoList();
        if (msgInfoList != null) {
            stmt.bindString(13, msgInfoListConverter.convertToDatabaseValue(msgInfoList));
        }
 
        List<KvVO> operateButtonList = entity.getOperateButtonList();
        if (operateButtonList != null) {
            stmt.bindString(14, operateButtonListConverter.convertToDatabaseValue(operateButtonList));
        }
 
        List<WorkOptionsVo> workOptionDTOS = entity.getWorkOptionDTOS();
        if (workOptionDTOS != null) {
            stmt.bindString(15, workOptionDTOSConverter.convertToDatabaseValue(workOptionDTOS));
        }
        // Same 1 or 0 encoding as the DatabaseStatement variant, so both paths write rows that
        // read back identically.
        stmt.bindLong(16, entity.getHasEvaluate() ? 1L: 0L);
 
        WorkEvaluateDTO workEvaluateDTO = entity.getWorkEvaluateDTO();
        if (workEvaluateDTO != null) {
            stmt.bindString(17, workEvaluateDTOConverter.convertToDatabaseValue(workEvaluateDTO));
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(18, label);
        }
 
        String oweTip = entity.getOweTip();
        if (oweTip != null) {
            stmt.bindString(19, oweTip);
        }
    }

    /**
     * Reads only the primary key. The offset is the start of this entity's columns in the cursor.
     * A NULL _id yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. The arguments are passed positionally, so their
     * order must match the TaskDetailVO constructor parameter order. Columns are read at offset+n,
     * which lets greenDAO read this entity from joined queries where its columns do not start at
     * 0.
     */
    @Override
    public TaskDetailVO readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before they are read or converted, so
        // converters never receive a NULL value. onlyKey, detailId, isFollowed and hasEvaluate are
        // read directly because their columns are NOT NULL.
        TaskDetailVO entity = new TaskDetailVO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // onlyKey
            cursor.getLong(offset + 2), // detailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detailType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailTypeTitle
            cursor.isNull(offset + 5) ? null : workDetailMainConverter.convertToEntityProperty(cursor.getString(offset + 5)), // workDetailMain
            cursor.isNull(offset + 6) ? null : bizDetailUniqueInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // bizDetailUniqueInfo
            cursor.isNull(offset + 7) ? null : checkItemListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // checkItemList
            cursor.isNull(offset + 8) ? null : extraDataConverter.convertToEntityProperty(cursor.getString(offset + 8)), // extraData
            cursor.isNull(offset + 9) ? null : qualityCheckResultConverter.convertToEntityProperty(cursor.getString(offset + 9)), // qualityCheckResult
            cursor.getInt(offset + 10), // isFollowed
            cursor.isNull(offset + 11) ? null : adjustInfoConverter.convertToEntityProperty(cursor.getString(offset + 11)), // adjustInfo
            cursor.isNull(offset + 12) ? null : msgInfoListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // msgInfoList
            cursor.isNull(offset + 13) ? null : operateButtonListConverter.convertToEntityProperty(cursor.getString(offset + 13)), // operateButtonList
            cursor.isNull(offset + 14) ? null : workOptionDTOSConverter.convertToEntityProperty(cursor.getString(offset + 14)), // workOptionDTOS
            cursor.getShort(offset + 15) != 0, // hasEvaluate
            cursor.isNull(offset + 16) ? null : workEvaluateDTOConverter.convertToEntityProperty(cursor.getString(offset + 16)), // workEvaluateDTO
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // label
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // oweTip
        );
        // The returned entity holds converter-built nested objects. Their fields depend entirely
        // on what each convertToEntityProperty recovers from the stored text.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor. It uses the same offsets and
     * conversions as the constructor path, so a refreshed entity equals a freshly loaded one.
     */
    @Override
    public void readEntity(Cursor cursor, TaskDetailVO entity, int offset) {
        // The id is set from the row as well, so after this call the entity carries the key of the
        // row it was read from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlyKey(cursor.getString(offset + 1));
        entity.setDetailId(cursor.getLong(offset + 2));
        entity.setDetailType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailTypeTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkDetailMain(cursor.isNull(offset + 5) ? null : workDetailMainConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setBizDetailUniqueInfo(cursor.isNull(offset + 6) ? null : bizDetailUniqueInfoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCheckItemList(cursor.isNull(offset + 7) ? null : checkItemListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setExtraData(cursor.isNull(offset + 8) ? null : extraDataConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setQualityCheckResult(cursor.isNull(offset + 9) ? null : qualityCheckResultConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        // A getInt read for a column written with bindLong. Values beyond the int range would not
        // survive, but bindValues only ever writes an int.
        entity.setIsFollowed(cursor.getInt(offset + 10));
        entity.setAdjustInfo(cursor.isNull(offset + 11) ? null : adjustInfoConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setMsgInfoList(cursor.isNull(offset + 12) ? null : msgInfoListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setOperateButtonList(cursor.isNull(offset + 13) ? null : operateButtonListConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setWorkOptionDTOS(cursor.isNull(offset + 14) ? null : workOptionDTOSConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        // Any nonzero stored value counts as true, for example 2 as well as 1. Only 0 counts as
        // false.
        entity.setHasEvaluate(cursor.getShort(offset + 15) != 0);
        entity.setWorkEvaluateDTO(cursor.isNull(offset + 16) ? null : workEvaluateDTOConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setLabel(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // A NULL owe_tip becomes a null field, the same treatment as the other optional text
        // columns.
        entity.setOweTip(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /**
     * After an insert, greenDAO passes the new rowid. Because _id is an INTEGER PRIMARY KEY, it is
     * the rowid, so storing it in the entity makes later updates and deletes find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(TaskDetailVO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing. Otherwise it returns the id, which is
     * still null before the first insert.
     */
    @Override
    public Long getKey(TaskDetailVO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has a row key. Unlike getKey, it dereferences the entity
     * without a null check, so the caller must pass a non-null entity.
     */
    @Override
    public boolean hasKey(TaskDetailVO entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao refresh existing entities in place through
     * readEntity(cursor, entity, offset) and update them through update().
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
