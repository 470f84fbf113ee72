/*
 * Maps TaskItemVO objects to rows of the SQLite table TASK_ITEM through greenDAO's AbstractDao,
 * which calls these methods when inserting, updating and loading. Writes go through bindValues,
 * which fills statement parameters 1 to 19 in column order. Reads go through readEntity, which
 * takes cursor columns offset+0 to offset+18 in that same order. Three list fields are stored as
 * single TEXT columns by converter objects that each DAO instance creates once and reuses in both
 * directions. Properties, createTable, bindValues and readEntity all rely on column position
 * rather than name, so their column order must stay identical.
 */
package com.quadevio.guanjiaxiaomei.data.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskExeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.other.StringListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.BladeListConvert;
import com.quadevio.guanjiaxiaomei.data.greendao.dataconvert.task.ExeListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_ITEM".
*/
public class TaskItemVODao extends AbstractDao<TaskItemVO, Long> {

    /**
     * Same table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "TASK_ITEM";

    /**
     * Turns the executor list into one string for the executor_list column and back again;
     * bindValues and readEntity use it without a null check, so both constructors must set it.
     */
    private final ExeListConvert executorListConverter;
    /**
     * Does the same for the blade list and the blade_list column.
     */
    private final BladeListConvert bladeListConverter;
    /**
     * Does the same for the image URL list and the image_list column.
     */
    private final StringListConvert imageListConverter;

    /**
     * Properties of entity TaskItemVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, which is also the cursor offset used
         * in readEntity and one less than the parameter index used in bindValues; the true flag
         * marks Id as the primary key, stored in column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property BizId = new Property(1, long.class, "bizId", false, "biz_id");
        public static final Property BackgroundColor = new Property(2, String.class, "backgroundColor", false, "bg_color");
        public static final Property BizType = new Property(3, String.class, "bizType", false, "biz_type");
        public static final Property Content = new Property(4, String.class, "content", false, "content");
        public static final Property IsUrgent = new Property(5, int.class, "isUrgent", false, "is_urgent");
        public static final Property PrefixContent = new Property(6, String.class, "prefixContent", false, "pre_fix_content");
        public static final Property PublishInfo = new Property(7, String.class, "publishInfo", false, "publish_info");
        public static final Property Status = new Property(8, String.class, "status", false, "status");
        public static final Property StatusName = new Property(9, String.class, "statusName", false, "status_name");
        public static final Property ExecutorList = new Property(10, String.class, "executorList", false, "executor_list");
        public static final Property BladeList = new Property(11, String.class, "bladeList", false, "blade_list");
        public static final Property ImageList = new Property(12, String.class, "imageList", false, "image_list");
        public static final Property QualityCheckResultStarImage = new Property(13, String.class, "qualityCheckResultStarImage", false, "quality_check_result_img");
        public static final Property CommentCount = new Property(14, int.class, "commentCount", false, "comm_count");
        public static final Property LikeCount = new Property(15, int.class, "likeCount", false, "like_count");
        /**
         * The property is named hasComment but its column is has_show_zan, so raw SQL must use the
         * column name given here.
         */
        public static final Property HasComment = new Property(16, boolean.class, "hasComment", false, "has_show_zan");
        public static final Property ProcessInfo = new Property(17, String.class, "processInfo", false, "process_info");
        public static final Property HasChecked = new Property(18, boolean.class, "hasChecked", false, "has_checked");
    }


    /**
     * Used when no DaoSession is supplied; it builds the same three converters as the other
     * constructor.
     */
    public TaskItemVODao(DaoConfig config) {
        super(config);
        executorListConverter = new ExeListConvert();
        bladeListConverter = new BladeListConvert();
        imageListConverter = new StringListConvert();
    }

    /**
     * Passes the session to AbstractDao and then builds the three converters exactly as the
     * session-less constructor does.
     */
    public TaskItemVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        executorListConverter = new ExeListConvert();
        bladeListConverter = new BladeListConvert();
        imageListConverter = new StringListConvert();
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TASK_ITEM", so creating
        // the table twice does nothing; with false a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // biz_id is NOT NULL UNIQUE, so a plain insert of a second entity with an existing bizId
        // fails with a constraint error; booleans and counts are INTEGER NOT NULL and must always
        // be bound.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"biz_id\" INTEGER NOT NULL UNIQUE ," + // 1: bizId
                "\"bg_color\" TEXT," + // 2: backgroundColor
                "\"biz_type\" TEXT," + // 3: bizType
                "\"content\" TEXT," + // 4: content
                "\"is_urgent\" INTEGER NOT NULL ," + // 5: isUrgent
                "\"pre_fix_content\" TEXT," + // 6: prefixContent
                "\"publish_info\" TEXT," + // 7: publishInfo
                "\"status\" TEXT," + // 8: status
                "\"status_name\" TEXT," + // 9: statusName
                "\"executor_list\" TEXT," + // 10: executorList
                "\"blade_list\" TEXT," + // 11: bladeList
                "\"image_list\" TEXT," + // 12: imageList
                "\"quality_check_result_img\" TEXT," + // 13: qualityCheckResultStarImage
                "\"comm_count\" INTEGER NOT NULL ," + // 14: commentCount
                "\"like_count\" INTEGER NOT NULL ," + // 15: likeCount
                "\"has_show_zan\" INTEGER NOT NULL ," + // 16: hasComment
                "\"process_info\" TEXT," + // 17: processInfo
                "\"has_checked\" INTEGER NOT NULL );"); // 18: hasChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error from SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskItemVO entity) {
        // Statements are reused between entities, and clearing resets every parameter to NULL so
        // that a null field below, which is skipped, cannot keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT assigns the next row id,
        // which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bizId is a primitive long and is always bound, which the NOT NULL UNIQUE column
        // requires.
        stmt.bindLong(2, entity.getBizId());
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(3, backgroundColor);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(4, bizType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getIsUrgent());
 
        String prefixContent = entity.getPrefixContent();
        if (prefixContent != null) {
            stmt.bindString(7, prefixContent);
        }
 
        String publishInfo = entity.getPublishInfo();
        if (publishInfo != null) {
            stmt.bindString(8, publishInfo);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(10, statusName);
        }
 
        // A null list leaves the column NULL, and readEntity turns NULL back into a null list; a
        // non-null list, even an empty one, is stored as whatever string the converter produces.
        List<TaskExeVO> executorList = entity.getExecutorList();
        if (executorList != null) {
            stmt.bindString(11, executorListConverter.convertToDatabaseValue(executorList));
        }
 
        List<TaskBlade> bladeList = entity.getBladeList();
        if (bladeList != null) {
            stmt.bindString(12, bladeListConverter.convertToDatabaseValue(bladeList));
        }
 
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(13, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        String qualityCheckResultStarImage = entity.getQualityCheckResultStarImage();
        if (qualityCheckResultStarImage != null) {
            stmt.bindString(14, qualityCheckResultStarImage);
        }
        // The counts are primitives and are always bound, matching their NOT NULL columns.
        stmt.bindLong(15, entity.getCommentCount());
        stmt.bindLong(16, entity.getLikeCount());
        // Booleans are stored as 1 or 0; for example true becomes 1L, and readEntity's
        // getShort(...) != 0 turns it back into true.
        stmt.bindLong(17, entity.getHasComment() ? 1L: 0L);
 
        String processInfo = entity.getProcessInfo();
        if (processInfo != null) {
            stmt.bindString(18, processInfo);
        }
        // Parameter 19 is the last column, has_checked, and the count of bound parameters must
        // equal the 19 columns in createTable.
        stmt.bindLong(19, entity.getHasChecked() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload line for line but binds to Android's SQLiteStatement,
     * so any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskItemVO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBizId());
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(3, backgroundColor);
        }
 
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(4, bizType);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getIsUrgent());
 
        String prefixContent = entity.getPrefixContent();
        if (prefixContent != null) {
            stmt.bindString(7, prefixContent);
        }
 
        String publishInfo = entity.getPublishInfo();
        if (publishInfo != null) {
            stmt.bindString(8, publishInfo);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String statusName = entity.getStatusName();
        if (statusName != null) {
            stmt.bindString(10, statusName);
        }
 
        List<TaskExeVO> executorList = entity.getExecutorList();
        if (executorList != null) {
            stmt.bindString(11, executorListConverter.convertToDatabaseValue(executorList));
        }
 
        List<TaskBlade> bladeList = entity.getBladeList();
        if (bladeList != null) {
            stmt.bindString(12, bladeListConverter.convertToDatabaseValue(bladeList));
        }
 
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(13, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        String qualityCheckResultStarImage = entity.getQualityCheckResultStarImage();
        if (qualityCheckResultStarImage != null) {
            stmt.bindString(14, qualityCheckResultStarImage);
        }
        stmt.bindLong(15, entity.getCommentCount());
        stmt.bindLong(16, entity.getLikeCount());
        stmt.bindLong(17, entity.getHasComment() ? 1L: 0L);
 
        String processInfo = entity.getProcessInfo();
        if (processInfo != null) {
            stmt.bindString(18, processInfo);
        }
        stmt.bindLong(19, entity.getHasChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 (_id); a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskItemVO readEntity(Cursor cursor, int offset) {
        // The argument order must match TaskItemVO's constructor; nullable columns are checked
        // with isNull first, while NOT NULL columns such as bizId and the counts are read
        // directly.
        TaskItemVO entity = new TaskItemVO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // bizId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backgroundColor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bizType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // isUrgent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // prefixContent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // publishInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // statusName
            cursor.isNull(offset + 10) ? null : executorListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // executorList
            cursor.isNull(offset + 11) ? null : bladeListConverter.convertToEntityProperty(cursor.getString(offset + 11)), // bladeList
            cursor.isNull(offset + 12) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // imageList
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // qualityCheckResultStarImage
            cursor.getInt(offset + 14), // commentCount
            cursor.getInt(offset + 15), // likeCount
            cursor.getShort(offset + 16) != 0, // hasComment
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // processInfo
            cursor.getShort(offset + 18) != 0 // hasChecked
        );
        // The returned entity is new; the overload below instead fills an existing one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskItemVO entity, int offset) {
        // Overwrites every field of the given entity from the row, including the id, so an entity
        // refreshed from a row with NULL columns ends up with those fields null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBizId(cursor.getLong(offset + 1));
        entity.setBackgroundColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsUrgent(cursor.getInt(offset + 5));
        entity.setPrefixContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublishInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatusName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Assigns a freshly converted list, replacing any list object the entity held before.
        entity.setExecutorList(cursor.isNull(offset + 10) ? null : executorListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setBladeList(cursor.isNull(offset + 11) ? null : bladeListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setImageList(cursor.isNull(offset + 12) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setQualityCheckResultStarImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCommentCount(cursor.getInt(offset + 14));
        entity.setLikeCount(cursor.getInt(offset + 15));
        entity.setHasComment(cursor.getShort(offset + 16) != 0);
        entity.setProcessInfo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Column 18 is has_checked, the last column; any nonzero stored value reads as true.
        entity.setHasChecked(cursor.getShort(offset + 18) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskItemVO entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; the entity's id is set so that
        // later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskItemVO entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskItemVO entity) {
        // Needs a non-null entity, unlike getKey; an entity whose id has not been set yet gives
        // false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on these entities by their key.
        return true;
    }
    
}
