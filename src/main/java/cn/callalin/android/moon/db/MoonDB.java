package cn.callalin.android.moon.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.db.entity.ExpectAppEntity;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.entity.App;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted apps (as JSON, by app id), the apps still to fetch, and the statistics not yet sent.
 */
public class MoonDB extends SQLiteOpenHelper {

    private static MoonDB instance;

    private MoonDB() {
        super(CallalinConfig.getContext(), "moon.db", null, 1);
    }

    public static synchronized MoonDB getInstance() {
        if (instance == null) {
            instance = new MoonDB();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app (app_id INTEGER PRIMARY KEY, download_id INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE expect_app (app_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE statistic (_id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT, rule_id INTEGER,"
                + " app_id INTEGER, stats INTEGER, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private List<App> queryApps(String selection, String[] args) {
        List<App> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("app", new String[]{"data"}, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                App app = JSON.parseObject(cursor.getString(0), App.class);
                if (app != null) {
                    list.add(app);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized List<App> listApps() {
        return queryApps(null, null);
    }

    public synchronized App findAppByDownloadId(long downloadId) {
        List<App> list = queryApps("download_id = ?", new String[]{String.valueOf(downloadId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void insertApp(App app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.getAppId());
        values.put("download_id", app.getDownloadId());
        values.put("data", JSON.toJSONString(app));
        getWritableDatabase().insertWithOnConflict("app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updateApp(App app) {
        insertApp(app);
    }

    public synchronized void updateAppListToDB(List<App> apps) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (App app : apps) {
                insertApp(app);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<ExpectAppEntity> listExpectApps() {
        List<ExpectAppEntity> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("expect_app", new String[]{"app_id"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ExpectAppEntity entity = new ExpectAppEntity();
                entity.setAppId(cursor.getLong(0));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized ExpectAppEntity findExpectAppByAppId(long appId) {
        for (ExpectAppEntity entity : listExpectApps()) {
            if (entity.getAppId() == appId) {
                return entity;
            }
        }
        return null;
    }

    public synchronized void insertExpectApp(ExpectAppEntity entity) {
        ContentValues values = new ContentValues();
        values.put("app_id", entity.getAppId());
        getWritableDatabase().insertWithOnConflict("expect_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteExpectApp(ExpectAppEntity entity) {
        getWritableDatabase().delete("expect_app", "app_id = ?", new String[]{String.valueOf(entity.getAppId())});
    }

    public synchronized List<StatisticEntity> listStatisticEntityList() {
        List<StatisticEntity> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("statistic",
                new String[]{"_id", "action", "rule_id", "app_id", "stats", "create_time"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                StatisticEntity entity = new StatisticEntity();
                entity.setId(cursor.getLong(0));
                entity.setAction(cursor.getString(1));
                entity.setRuleId(cursor.getLong(2));
                entity.setAppId(cursor.getLong(3));
                entity.setStats(cursor.getInt(4));
                entity.setCreateTime(cursor.getLong(5));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void insertStatistic(StatisticEntity entity) {
        ContentValues values = new ContentValues();
        values.put("action", entity.getAction());
        values.put("rule_id", entity.getRuleId());
        values.put("app_id", entity.getAppId());
        values.put("stats", entity.getStats());
        values.put("create_time", entity.getCreateTime());
        entity.setId(getWritableDatabase().insert("statistic", null, values));
    }

    public synchronized void deleteStatistic(StatisticEntity entity) {
        getWritableDatabase().delete("statistic", "_id = ?", new String[]{String.valueOf(entity.getId())});
    }
}
