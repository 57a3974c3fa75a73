/*
 * Owns the app's SQLite database file brewhouse.db through one shared SQLiteOpenHelper at schema
 * version 1. When the framework finds no database it calls onCreate. That builds the formulas,
 * brewage, history and msg tables, then inserts default formula rows and a welcome message from
 * SQL strings prepared by FormulaSeeds and MessageSeeds. Callers obtain the helper through
 * getInstance. clearInstance drops the cached reference so the next getInstance builds a fresh
 * helper.
 */
package com.lorrevan.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrevan.www.db.formula.FormulaSeeds;
import com.lorrevan.www.db.message.MessageSeeds;

//数据库帮助类，提供单例
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * volatile makes a helper published by one thread visible fully constructed to other threads,
     * which the double-checked locking in getInstance depends on.
     */
    private static volatile DatabaseHelper instance;

    /**
     * Used by getInstance; it fixes the schema version at 1, which onUpgrade compares against.
     */
    private DatabaseHelper(Context context, String name) {
        this(context, name, 1);
    }

    private DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /*                                                     DCL 单例                                                          */
    public static DatabaseHelper getInstance(Context context) {
        // The outer check skips locking once the helper exists; the inner check stops two threads
        // that both saw null from creating two helpers. Only the context from the first call is
        // used; later contexts are ignored until clearInstance resets the field.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context, "brewhouse.db");
                }
            }
        }
        return instance;
    }

    /*                                                     初始化，销毁操作                                                   */

    // 初始化数据库调用
    private void createTables(SQLiteDatabase db) {
        // name is an INTEGER column: the seed rows store a FormulaSeeds.BeerStyle ordinal there,
        // and last_brew_date receives epoch milliseconds.
        db.execSQL("CREATE TABLE IF NOT EXISTS formulas (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "type INTEGER, last_brew_date REAL," + "name INTEGER, hot_value INTEGER DEFAULT 0" +");");
        // Five cerealbag column pairs and four hopping pairs, matching the five cereal bag and
        // four hopping slots of BrewRecipe; every slot column defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS brewage (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, end_sync INTEGER DEFAULT 0, " +
                //麦芽包按照1-5命名，每段包含d、t两列
                "cerealbagd1 INTEGER DEFAULT 0, cerealbagt1 INTEGER DEFAULT 0, cerealbagd2 INTEGER DEFAULT 0, cerealbagt2 INTEGER DEFAULT 0, " +
                "cerealbagd3 INTEGER DEFAULT 0, cerealbagt3 INTEGER DEFAULT 0, cerealbagd4 INTEGER DEFAULT 0, cerealbagt4 INTEGER DEFAULT 0, " +
                "cerealbagd5 INTEGER DEFAULT 0, cerealbagt5 INTEGER DEFAULT 0, " +
                //投放酒花按照1-4命名，每段包含d、t两列
                "hoppingd1 INTEGER DEFAULT 0, hoppingt1 INTEGER DEFAULT 0, hoppingd2 INTEGER DEFAULT 0, hoppingt2 INTEGER DEFAULT 0, " +
                "hoppingd3 INTEGER DEFAULT 0, hoppingt3 INTEGER DEFAULT 0, hoppingd4 INTEGER DEFAULT 0, hoppingt4 INTEGER DEFAULT 0 " +
                ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "type_id INTEGER, date_thumb TEXT," + "date REAL,count INTEGER, customize INTEGER DEFAULT 1" +");");
        db.execSQL("CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT, subtitle TEXT, content TEXT, date REAL, date_thumb TEXT, status INTEGER DEFAULT 0" +");");

        // Seeding must come after all four CREATE statements, since it inserts into formulas and
        // msg.
        seedDefaults(db);
        insertMessageSeeds(db);
    }


    /*                                                      铺垫配方数据                                               */

    private void insertFormulaSeeds(SQLiteDatabase db) {
        // Inserts eleven rows in this order; each statement carries a timestamp fixed when
        // FormulaSeeds was loaded.
        db.execSQL(FormulaSeeds.ipaSeed);
        db.execSQL(FormulaSeeds.americaAleSeed);
        db.execSQL(FormulaSeeds.redAleSeed);
        db.execSQL(FormulaSeeds.chocolateSeed);
        db.execSQL(FormulaSeeds.blackSeed);
        db.execSQL(FormulaSeeds.germanWheatSeed);
        db.execSQL(FormulaSeeds.englandAleSeed);
        db.execSQL(FormulaSeeds.belgiumWheatSeed);
        db.execSQL(FormulaSeeds.indiaPaleWeizenSeed);
        db.execSQL(FormulaSeeds.classicAltSeed);
        db.execSQL(FormulaSeeds.americanWestCoastIpaSeed);
    }

    /*                                                     Seeds                                                          */
    private void seedDefaults(SQLiteDatabase db) {
        insertFormulaSeeds(db);
    }

    private void insertMessageSeeds(SQLiteDatabase db) {
        db.execSQL(MessageSeeds.welcomeMessage);
    }

    /*                                                      修改清除方法                                                */

    public void clearInstance() {
        // Only drops the static reference; the next getInstance call constructs a new helper with
        // its own context.
        instance = null;
    }

    /*                                                     生命周期方法                                                     */

    /**
     * 创建数据库，只有在新安装APP或者清空APP数据后才会被调用
     *
     * @param db SQLiteDatabase数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * 数据库版本升级时调用
     *
     * @param db         SQLiteDatabase数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move from version 1 to a higher version passes both guards; any other version
        // pair returns without touching the database.
        if (oldVersion != 1)
            return;
        if (newVersion <= 1)
            return;
        db.beginTransaction();

        db.endTransaction();
    }

}
