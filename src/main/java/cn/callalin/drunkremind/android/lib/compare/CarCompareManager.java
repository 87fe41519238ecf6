/*
 * Stores the cars picked for comparison in the t_car_compare table and notifies observers whenever
 * the stored set changes. Each car is kept once, keyed by its car id, as JSON text with create and
 * update timestamps. add refuses duplicates and stops at MAX_COUNT rows. Each mutating method
 * writes to the database first and then calls notifyDataChanged, which delivers the Observable
 * notification on the main thread.
 */
package cn.callalin.drunkremind.android.lib.compare;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.model.CarCompareEntity;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.OptimusSqliteDb;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Observable;

import cn.callalin.android.core.utils.CollectionUtils;

public class CarCompareManager extends Observable {

    /**
     * Upper bound on stored rows: isFull compares the table count against it, so add accepts
     * nothing once 25 rows exist.
     */
    public static final int MAX_COUNT = 25;

    private static CarCompareManager instance;

    public static CarCompareManager getInstance() {
        if (instance == null) {
            synchronized (CarCompareManager.class) {
                if (instance == null) {
                    instance = new CarCompareManager();
                }
            }
        }
        return instance;
    }

    private CarCompareManager() {
    }

    /**
     * 查询全部对比车辆，按照更新时间降序排序
     */
    public List<CarCompareEntity> listAll() {
        // Most recently updated rows come first, so a list built from this shows recently touched
        // cars at the top.
        SqlQuery q = new SqlQuery("select * from t_car_compare " + "order by update_time desc");
        return OptimusSqliteDb.getInstance().getDb().queryList(CarCompareEntity.class, q);
    }

    public long getCount() {
        return OptimusSqliteDb.getInstance().getDb().count(CarCompareEntity.class);
    }

    public boolean containsCarId(String carId) {
        return findByCarId(carId) != null;
    }

    public CarCompareEntity findById(long id) {
        return OptimusSqliteDb.getInstance().getDb().queryById(CarCompareEntity.class, id);
    }

    public CarCompareEntity findByCarId(String carId) {
        SqlQuery q = SqlQuery.create(_SQL__FIND_BY_CAR_ID, String.valueOf(carId));
        return OptimusSqliteDb.getInstance().getDb().queryFirst(CarCompareEntity.class, q);
    }

    public void add(CarInfo carInfo) {
        // Does nothing for a null car, a car without an id, a car already stored, or a full table:
        // no row is written and observers are not notified.
        if (carInfo == null
                || carInfo.getId() == null
                || containsCarId(carInfo.getId())
                || isFull()) {
            return;
        }
        CarCompareEntity entity = new CarCompareEntity();
        entity.setCreateTime(System.currentTimeMillis());
        entity.setUpdateTime(System.currentTimeMillis());
        // The whole car is kept as JSON so it can be rebuilt without another lookup, and the id
        // also goes in its own column for queries and deletes.
        entity.setObject(JSON.toJSONString(carInfo));
        entity.setCarId(carInfo.getId());
        OptimusSqliteDb.getInstance().getDb().insert(entity);
        notifyDataChanged();
    }

    public void remove(long id) {
        OptimusSqliteDb.getInstance().getDb().deleteById(CarCompareEntity.class, id);
        notifyDataChanged();
    }

    public void removeByCarId(String carId) {
        OptimusSqliteDb.getInstance().getDb().delete(CarCompareEntity.class, "car_id=?", new String[]{carId});
        notifyDataChanged();
    }

    /**
     * Builds one parameterised delete: for ids [a, b, c] the clause is "car_id in (?,?,?)" with
     * bind args {a, b, c}. A null or empty list returns early without notifying.
     */
    public void removeByCarIds(List<String> idList) {
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        String[] carIds = new String[idList.size()];
        StringBuilder sb = new StringBuilder("car_id in (");
        for (int i = 0; i < idList.size(); i++) {
            carIds[i] = String.valueOf(idList.get(i));
            if (i != 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        sb.append(")");
        OptimusSqliteDb.getInstance().getDb().delete(CarCompareEntity.class, sb.toString(), carIds);
        notifyDataChanged();
    }

    /**
     * 判断是否达到了允许的最大对比车辆数目
     */
    public boolean isFull() {
        return getCount() >= MAX_COUNT;
    }

    /**
     * Observable only notifies after setChanged, so both calls are needed each time; off the main
     * thread the pair is posted so observers that touch views run on the UI thread.
     */
    private void notifyDataChanged() {
        if (UiThreadUtils.isMainThread()) {
            setChanged();
            notifyObservers();
        } else {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    setChanged();
                    notifyObservers();
                }
            });
        }
    }

    private static final String _SQL__FIND_BY_CAR_ID = "select * from t_car_compare where car_id = ?";

}
