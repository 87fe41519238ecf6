package cn.callalin.drunkremind.android.model;

import cn.callalin.android.core.db.IdEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * A row of t_car_compare: the car is kept as JSON in object and read back on first use.
 */
public class CarCompareEntity extends IdEntity implements Serializable {
    private String carId;
    private CarInfo carInfo;
    private Long createTime;
    private long updateTime;
    private String object;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public CarInfo getCarInfo() {
        if (carInfo == null && object != null) {
            carInfo = JSON.parseObject(object, CarInfo.class);
        }
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
