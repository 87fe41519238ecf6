package cn.callalin.android.core.db;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

public class DbBuilder {
    private String dbName;
    private String createSqlAsset;
    private int dbVersion = 1;
    private Context context;
    private Db.DbUpgradeListener upgradeListener;

    public DbBuilder setDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    public DbBuilder setCreateSqlAsset(String createSqlAsset) {
        this.createSqlAsset = createSqlAsset;
        return this;
    }

    public DbBuilder setCreateSql(String createSqlAsset) {
        return setCreateSqlAsset(createSqlAsset);
    }

    public DbBuilder setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
        return this;
    }

    public DbBuilder setVersion(int version) {
        return setDbVersion(version);
    }

    public DbBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public DbBuilder setUpgradeListener(Db.DbUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    public DbBuilder setUpgradeCallback(Db.DbUpgradeListener callback) {
        return setUpgradeListener(callback);
    }

    public DbBuilder setCallback(Db.DbUpgradeListener callback) {
        return setUpgradeListener(callback);
    }

    public Db build() {
        Context ctx = context != null ? context : CallalinConfig.getContext();
        return new Db(ctx, dbName, dbVersion, createSqlAsset, upgradeListener);
    }
}
