package com.solvino.qichebaojia.lib.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Favorite;
import com.solvino.qichebaojia.lib.model.entity.db.History;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SyncCloudRequester;
import com.solvino.qichebaojia.lib.model.network.response.SyncCloudRsp;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The local store of the car-price part: browsing history, favourites (type 0 serial, 1 car) with
 * their sync state, and the orders sent.
 */
public class McbdDB extends SQLiteOpenHelper {
    public static final int TYPE_SERIAL = 0;
    public static final int TYPE_CAR = 1;
    /** Favourite states: synced, added here, deleted here. */
    public static final int SYNC_DONE = 0;
    public static final int SYNC_ADDED = 1;
    public static final int SYNC_DELETED = 2;

    private static final String KEY_SYNC_TAG = "mcbd__favorite_sync_tag";
    private static volatile McbdDB instance;

    private McbdDB() {
        super(CallalinConfig.getContext(), "mcbd.db", null, 1);
    }

    public static McbdDB getInstance() {
        if (instance == null) {
            synchronized (McbdDB.class) {
                if (instance == null) {
                    instance = new McbdDB();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, serialId INTEGER,"
                + " carId INTEGER, name TEXT, serialName TEXT, logoUrl TEXT, minPrice INTEGER, maxPrice INTEGER,"
                + " data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, serialId INTEGER,"
                + " carId INTEGER, serialName TEXT, logoUrl TEXT, data TEXT, syncStatus INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE orders (id INTEGER PRIMARY KEY AUTOINCREMENT, orderId TEXT, serialId INTEGER,"
                + " data TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------- history ----------------

    public List<History> listHistory() {
        return queryHistory(null, null);
    }

    public List<History> listHistory(int type) {
        return queryHistory("type = ?", new String[]{String.valueOf(type)});
    }

    private List<History> queryHistory(String selection, String[] args) {
        List<History> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("history", null, selection, args, null, null, "time DESC")) {
            while (c.moveToNext()) {
                History h = new History();
                h.setId(c.getLong(c.getColumnIndex("id")));
                h.setType(c.getInt(c.getColumnIndex("type")));
                h.setSerialId(c.getLong(c.getColumnIndex("serialId")));
                h.setCarId(c.getLong(c.getColumnIndex("carId")));
                h.setName(c.getString(c.getColumnIndex("name")));
                h.setSerialName(c.getString(c.getColumnIndex("serialName")));
                h.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                h.setMinPrice(c.getLong(c.getColumnIndex("minPrice")));
                h.setMaxPrice(c.getLong(c.getColumnIndex("maxPrice")));
                h.setData(c.getString(c.getColumnIndex("data")));
                h.setTime(c.getLong(c.getColumnIndex("time")));
                list.add(h);
            }
        }
        return list;
    }

    public void deleteHistory(long id) {
        getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A serial's page opened: its row, newest first; an earlier row of the same serial is dropped.
     */
    public void addHistorySerial(SerialEntity serial) {
        getWritableDatabase().delete("history", "type = ? AND serialId = ?",
                new String[]{String.valueOf(TYPE_SERIAL), String.valueOf(serial.getId())});
        insertHistory(TYPE_SERIAL, serial.getId(), 0, serial.getName(), serial.getName(), serial.getLogoUrl(),
                serial.getMinPrice(), serial.getMaxPrice(), JSON.toJSONString(serial));
    }

    /**
     * A car's page opened: its row, newest first; an earlier row of the same car is dropped.
     */
    public void addHistoryCar(CarEntity car) {
        getWritableDatabase().delete("history", "type = ? AND carId = ?",
                new String[]{String.valueOf(TYPE_CAR), String.valueOf(car.getId())});
        insertHistory(TYPE_CAR, car.getSerialId(), car.getId(), car.getName(), car.getSerialName(),
                car.getSerialLogoUrl(), car.getPrice(), car.getPrice(), JSON.toJSONString(car));
    }

    private void insertHistory(int type, long serialId, long carId, String name, String serialName, String logoUrl,
                               long minPrice, long maxPrice, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("serialId", serialId);
        values.put("carId", carId);
        values.put("name", name);
        values.put("serialName", serialName);
        values.put("logoUrl", logoUrl);
        values.put("minPrice", minPrice);
        values.put("maxPrice", maxPrice);
        values.put("data", data);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("history", null, values);
    }

    public SerialEntity History2SerialEntity(History history) {
        return history == null ? null : parse(history.getData(), SerialEntity.class);
    }

    public CarEntity History2CarEntity(History history) {
        return history == null ? null : parse(history.getData(), CarEntity.class);
    }

    // ---------------- favourites ----------------

    public List<Favorite> listFavorite(int type) {
        return queryFavorite("type = ? AND syncStatus != ?", String.valueOf(type), String.valueOf(SYNC_DELETED));
    }

    private List<Favorite> queryFavorite(String selection, String... args) {
        List<Favorite> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("favorite", null, selection, args, null, null, "time DESC")) {
            while (c.moveToNext()) {
                Favorite f = new Favorite();
                f.setId(c.getLong(c.getColumnIndex("id")));
                f.setType(c.getInt(c.getColumnIndex("type")));
                f.setSerialId(c.getLong(c.getColumnIndex("serialId")));
                f.setCarId(c.getLong(c.getColumnIndex("carId")));
                f.setSerialName(c.getString(c.getColumnIndex("serialName")));
                f.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                f.setData(c.getString(c.getColumnIndex("data")));
                f.setSyncStatus(c.getInt(c.getColumnIndex("syncStatus")));
                f.setTime(c.getLong(c.getColumnIndex("time")));
                list.add(f);
            }
        }
        return list;
    }

    public SerialEntity Favorite2SerialEntity(Favorite favorite) {
        return favorite == null ? null : parse(favorite.getData(), SerialEntity.class);
    }

    public CarEntity Favorite2CarEntity(Favorite favorite) {
        return favorite == null ? null : parse(favorite.getData(), CarEntity.class);
    }

    public Favorite getFavoriteSerialWithUsable(long serialId) {
        List<Favorite> list = queryFavorite("type = ? AND serialId = ? AND syncStatus != ?",
                String.valueOf(TYPE_SERIAL), String.valueOf(serialId), String.valueOf(SYNC_DELETED));
        return list.isEmpty() ? null : list.get(0);
    }

    public Favorite getFavoriteCarWithUsable(long carId) {
        List<Favorite> list = queryFavorite("type = ? AND carId = ? AND syncStatus != ?",
                String.valueOf(TYPE_CAR), String.valueOf(carId), String.valueOf(SYNC_DELETED));
        return list.isEmpty() ? null : list.get(0);
    }

    public void addFavoriteSerial(SerialEntity serial) {
        deleteFavorite("type = ? AND serialId = ?", String.valueOf(TYPE_SERIAL), String.valueOf(serial.getId()));
        insertFavorite(TYPE_SERIAL, serial.getId(), 0, serial.getName(), serial.getLogoUrl(), JSON.toJSONString(serial));
    }

    public void addFavoriteCar(CarEntity car) {
        deleteFavorite("type = ? AND carId = ?", String.valueOf(TYPE_CAR), String.valueOf(car.getId()));
        insertFavorite(TYPE_CAR, car.getSerialId(), car.getId(), car.getSerialName(), car.getSerialLogoUrl(),
                JSON.toJSONString(car));
    }

    private void insertFavorite(int type, long serialId, long carId, String serialName, String logoUrl, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("serialId", serialId);
        values.put("carId", carId);
        values.put("serialName", serialName);
        values.put("logoUrl", logoUrl);
        values.put("data", data);
        values.put("syncStatus", SYNC_ADDED);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insert("favorite", null, values);
    }

    public void deleteFavoriteBySerialId(long serialId) {
        markFavoriteDeleted("type = ? AND serialId = ?", String.valueOf(TYPE_SERIAL), String.valueOf(serialId));
    }

    public void deleteFavoriteByCarId(long carId) {
        markFavoriteDeleted("type = ? AND carId = ?", String.valueOf(TYPE_CAR), String.valueOf(carId));
    }

    private void markFavoriteDeleted(String selection, String... args) {
        ContentValues values = new ContentValues();
        values.put("syncStatus", SYNC_DELETED);
        getWritableDatabase().update("favorite", values, selection, args);
    }

    private void deleteFavorite(String selection, String... args) {
        getWritableDatabase().delete("favorite", selection, args);
    }

    public boolean hasNotSyncData() {
        return !queryFavorite("syncStatus != ?", String.valueOf(SYNC_DONE)).isEmpty();
    }

    /**
     * On logout: forgets what was synced with the account and what was deleted.
     */
    public void deleteSyncAndDeletedData() {
        deleteFavorite("syncStatus != ?", String.valueOf(SYNC_ADDED));
        PreferenceUtils.remove(KEY_SYNC_TAG);
    }

    /**
     * Sends the favourites changed here to the account, then keeps them as synced.
     */
    public void syncToServer() {
        final List<Favorite> changed = queryFavorite("syncStatus != ?", String.valueOf(SYNC_DONE));
        if (changed.isEmpty()) {
            return;
        }
        SyncCloudRequester requester = new SyncCloudRequester(PreferenceUtils.getString(KEY_SYNC_TAG, null),
                JSON.toJSONString(changed));
        requester.setType("favorite");
        requester.request(new McbdRequestCallback<SyncCloudRsp>() {
            @Override
            public void onApiSuccess(SyncCloudRsp data) {
                for (Favorite favorite : changed) {
                    if (favorite.getSyncStatus() == SYNC_DELETED) {
                        deleteFavorite("id = ?", String.valueOf(favorite.getId()));
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("syncStatus", SYNC_DONE);
                        getWritableDatabase().update("favorite", values, "id = ?", new String[]{String.valueOf(favorite.getId())});
                    }
                }
                if (data != null && data.getSyncTag() != null) {
                    PreferenceUtils.putString(KEY_SYNC_TAG, data.getSyncTag());
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    // ---------------- orders ----------------

    public void insertOrder(Order order) {
        if (order.getClientCreatedTime() == null) {
            order.setClientCreatedTime(new Date());
        }
        ContentValues values = new ContentValues();
        values.put("orderId", order.getOrderId());
        values.put("serialId", order.getSerialId());
        values.put("data", JSON.toJSONString(order));
        values.put("time", order.getClientCreatedTime().getTime());
        order.setId(getWritableDatabase().insert("orders", null, values));
    }

    public List<Order> listOrder() {
        List<Order> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("orders", null, null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                Order order = parse(c.getString(c.getColumnIndex("data")), Order.class);
                if (order != null) {
                    order.setId(c.getLong(c.getColumnIndex("id")));
                    list.add(order);
                }
            }
        }
        return list;
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return json == null ? null : JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
