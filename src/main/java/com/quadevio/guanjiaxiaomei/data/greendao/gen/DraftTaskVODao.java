/*
 * Maps DraftTaskVO objects to and from rows of the DRAFT_TASK SQLite table for the greenDAO base
 * class, which calls bindValues when writing and readKey or readEntity when reading. Each column
 * has one fixed position that four places must agree on: the Property ordinal, the column order in
 * createTable, the statement index (ordinal plus one, since SQLite parameters start at 1) and the
 * cursor index (offset plus ordinal). Three list fields are stored as TEXT through converter
 * objects held by the DAO. Any null field is written as SQL NULL and read back as null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other.StringListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.CheckListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.LabelListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_TASK".
 */
public class DraftTaskVODao extends AbstractDao<DraftTaskVO, Long> {

    /**
     * createTable and dropTable spell this name out in their own SQL rather than using the
     * constant, so a rename must change all three.
     */
    public static final String TABLENAME = "DRAFT_TASK";

    /**
     * Properties of entity DraftTaskVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 18 fix each field's column position, and the last argument is the real
         * column name, which differs from the field name in several places, such as operateType
         * stored in operate_type_name and postParams in post_param.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "user_id");
        public final static Property ZoneId = new Property(2, int.class, "zoneId", false, "zone_id");
        public final static Property DraftId = new Property(3, long.class, "draftId", false, "draft_id");
        public final static Property BizType = new Property(4, String.class, "bizType", false, "biz_type");
        public final static Property OperateType = new Property(5, String.class, "operateType", false, "operate_type_name");
        public final static Property Content = new Property(6, String.class, "content", false, "content");
        public final static Property CheckResult = new Property(7, String.class, "checkResult", false, "check_result");
        public final static Property InputContent = new Property(8, String.class, "inputContent", false, "input_content");
        public final static Property DraftTime = new Property(9, long.class, "draftTime", false, "draft_time");
        public final static Property IsLeaveMsg = new Property(10, boolean.class, "isLeaveMsg", false, "is_leave_msg");
        public final static Property IsSaveDraft = new Property(11, boolean.class, "isSaveDraft", false, "is_save_draft");
        public final static Property PostUrl = new Property(12, String.class, "postUrl", false, "post_url");
        public final static Property PostParams = new Property(13, String.class, "postParams", false, "post_param");
        public final static Property Images = new Property(14, String.class, "images", false, "images");
        public final static Property RemoteImg = new Property(15, String.class, "remoteImg", false, "remote_img");
        /**
         * images, checkItemList and checkLabels are declared as String because the column holds
         * the converter's text form, not the List the entity exposes.
         */
        public final static Property CheckItemList = new Property(16, String.class, "checkItemList", false, "check_items");
        public final static Property CheckLabels = new Property(17, String.class, "checkLabels", false, "check_labels");
        public final static Property Label = new Property(18, String.class, "label", false, "label_name");
    }

    /**
     * Each converter turns one list field into a single string for its TEXT column and back; one
     * instance per DAO is reused for every row.
     */
    private final StringListConvert imagesConverter = new StringListConvert();
    private final CheckListConvert checkItemListConverter = new CheckListConvert();
    private final LabelListConvert checkLabelsConverter = new LabelListConvert();

    public DraftTaskVODao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the owning DaoSession to the base class along with the table configuration.
     */
    public DraftTaskVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns because the entity always has a value for them,
        // while object fields map to nullable TEXT, and booleans are stored as INTEGER 0 or 1. An
        // _id left NULL on insert is filled by SQLite's AUTOINCREMENT with a new row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"zone_id\" INTEGER NOT NULL ," + // 2: zoneId
                "\"draft_id\" INTEGER NOT NULL ," + // 3: draftId
                "\"biz_type\" TEXT," + // 4: bizType
                "\"operate_type_name\" TEXT," + // 5: operateType
                "\"content\" TEXT," + // 6: content
                "\"check_result\" TEXT," + // 7: checkResult
                "\"input_content\" TEXT," + // 8: inputContent
                "\"draft_time\" INTEGER NOT NULL ," + // 9: draftTime
                "\"is_leave_msg\" INTEGER NOT NULL ," + // 10: isLeaveMsg
                "\"is_save_draft\" INTEGER NOT NULL ," + // 11: isSaveDraft
                "\"post_url\" TEXT," + // 12: postUrl
                "\"post_param\" TEXT," + // 13: postParams
                "\"images\" TEXT," + // 14: images
                "\"remote_img\" TEXT," + // 15: remoteImg
                "\"check_items\" TEXT," + // 16: checkItemList
                "\"check_labels\" TEXT," + // 17: checkLabels
                "\"label_name\" TEXT);"); // 18: label
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored draft with it; ifExists adds IF EXISTS so a missing
        // table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_TASK\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's DatabaseStatement
     * wrapper; the SQLiteStatement overload below must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftTaskVO entity) {
        // Clearing first matters because the statement is reused: any index skipped below for a
        // null field would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves index 1 unbound, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getZoneId());
        stmt.bindLong(4, entity.getDraftId());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(5, bizType);
        }
 
        String operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindString(6, operateType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String checkResult = entity.getCheckResult();
        if (checkResult != null) {
            stmt.bindString(8, checkResult);
        }
 
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(9, inputContent);
        }
        stmt.bindLong(10, entity.getDraftTime());
        // Booleans become 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(11, entity.getIsLeaveMsg() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsSaveDraft() ? 1L: 0L);
 
        String postUrl = entity.getPostUrl();
        if (postUrl != null) {
            stmt.bindString(13, postUrl);
        }
 
        String postParams = entity.getPostParams();
        if (postParams != null) {
            stmt.bindString(14, postParams);
        }
 
        // A null list stays unbound and reads back as null, while a non-null list, even an empty
        // one, is stored as whatever text the converter produces.
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(15, imagesConverter.convertToDatabaseValue(images));
        }
 
        String remoteImg = entity.getRemoteImg();
        if (remoteImg != null) {
            stmt.bindString(16, remoteImg);
        }
 
        List<CheckItemVO> checkItemList = entity.getCheckItemList();
        if (checkItemList != null) {
            stmt.bindString(17, checkItemListConverter.convertToDatabaseValue(checkItemList));
        }
 
        List<CheckLabel> checkLabels = entity.getCheckLabels();
        if (checkLabels != null) {
            stmt.bindString(18, checkLabelsConverter.convertToDatabaseValue(checkLabels));
        }
 
        // Index 19 is ordinal 18 plus one; a new column needs its bind at the next index here and
        // in the other overload, plus a matching cursor read in both readEntity methods.
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(19, label);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly; the two must stay identical in index and order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftTaskVO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getZoneId());
        stmt.bindLong(4, entity.getDraftId());
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(5, bizType);
        }
 
        String operateType = entity.getOperateType();
        if (operateType != null) {
            stmt.bindString(6, operateType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String checkResult = entity.getCheckResult();
        if (checkResult != null) {
            stmt.bindString(8, checkResult);
        }
 
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(9, inputContent);
        }
        stmt.bindLong(10, entity.getDraftTime());
        stmt.bindLong(11, entity.getIsLeaveMsg() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsSaveDraft() ? 1L: 0L);
 
        String postUrl = entity.getPostUrl();
        if (postUrl != null) {
            stmt.bindString(13, postUrl);
        }
 
        String postParams = entity.getPostParams();
        if (postParams != null) {
            stmt.bindString(14, postParams);
        }
 
        List<String> images = entity.getImages();
        if (images != null) {
            stmt.bindString(15, imagesConverter.convertToDatabaseValue(images));
        }
 
        String remoteImg = entity.getRemoteImg();
        if (remoteImg != null) {
            stmt.bindString(16, remoteImg);
        }
 
        List<CheckItemVO> checkItemList = entity.getCheckItemList();
        if (checkItemList != null) {
            stmt.bindString(17, checkItemListConverter.convertToDatabaseValue(checkItemList));
        }
 
        List<CheckLabel> checkLabels = entity.getCheckLabels();
        if (checkLabels != null) {
            stmt.bindString(18, checkLabelsConverter.convertToDatabaseValue(checkLabels));
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(19, label);
        }
    }

    /**
     * Reads only the primary key from the first column of this entity's block in the cursor,
     * returning null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DraftTaskVO readEntity(Cursor cursor, int offset) {
        // Builds a new entity by reading column offset plus ordinal for each field and passing the
        // values in ordinal order, so this argument order must match the constructor's parameter
        // list. Primitive columns skip the NULL check because the schema declares them NOT NULL.
        // The offset lets the row start partway through a wider cursor; with offset 5, label comes
        // from column 23.
        DraftTaskVO entity = new DraftTaskVO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.getInt(offset + 2), // zoneId
            cursor.getLong(offset + 3), // draftId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bizType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // operateType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // checkResult
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inputContent
            cursor.getLong(offset + 9), // draftTime
            cursor.getShort(offset + 10) != 0, // isLeaveMsg
            cursor.getShort(offset + 11) != 0, // isSaveDraft
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // postUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // postParams
            cursor.isNull(offset + 14) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 14)), // images
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remoteImg
            cursor.isNull(offset + 16) ? null : checkItemListConverter.convertToEntityProperty(cursor.getString(offset + 16)), // checkItemList
            cursor.isNull(offset + 17) ? null : checkLabelsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // checkLabels
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // label
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DraftTaskVO entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets,
        // converters and null rules as the constructor version, so an object already held in
        // memory can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setZoneId(cursor.getInt(offset + 2));
        entity.setDraftId(cursor.getLong(offset + 3));
        entity.setBizType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOperateType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckResult(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInputContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDraftTime(cursor.getLong(offset + 9));
        entity.setIsLeaveMsg(cursor.getShort(offset + 10) != 0);
        entity.setIsSaveDraft(cursor.getShort(offset + 11) != 0);
        entity.setPostUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPostParams(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImages(cursor.isNull(offset + 14) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setRemoteImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCheckItemList(cursor.isNull(offset + 16) ? null : checkItemListConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setCheckLabels(cursor.isNull(offset + 17) ? null : checkLabelsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setLabel(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DraftTaskVO entity, long rowId) {
        // Writes the row id SQLite assigned into the entity so later updates and deletes can find
        // the row by key; the same value is returned to the base class.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DraftTaskVO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DraftTaskVO entity) {
        // Expects a non-null entity; it is true only when an id is set, meaning the entity carries
        // a key that can address a row.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, telling the base class that stored rows of this table may be changed.
        return true;
    }
    
}
