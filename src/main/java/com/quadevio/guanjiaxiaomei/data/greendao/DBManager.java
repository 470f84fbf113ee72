/*
 * Lazily creates one shared holder of a greenDAO DevOpenHelper for the file guanjia_db.db, using
 * the context from App.getApp(). Callers get it through init() and then ask for readable or
 * writable SQLiteDatabase handles; both getters rebuild the helper if it is null.
 */
package com.quadevio.guanjiaxiaomei.data.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.greendao.gen.DaoMaster;

public class DBManager {
    private static DBManager mInstance;
    private Context mContext = App.getApp();

    private static final String DB_NAME = "guanjia_db.db";
    private DaoMaster.DevOpenHelper mHelper;


    /**
     * The constructor is private, so this is the only way in: the first call creates the instance
     * and every later call returns that same one.
     */
    public static synchronized DBManager init(){
        if (mInstance == null){
            synchronized (DBManager.class) {
                if (mInstance == null){
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }


    private DBManager(){
        mHelper =  new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
    }

    public SQLiteDatabase getReadableDatabase(){
        if(mHelper == null){
            mHelper =  new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    public SQLiteDatabase getWritableDatabase(){
        if(mHelper == null){
            mHelper =  new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

}
