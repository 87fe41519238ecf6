package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarFavoriteEntity implements Serializable {
    public String carid;
    public int status;
    public String imagesmall;
    public String brandName;
    public String seriesName;
    public String modelName;
    public String boardTime;
    public long mileage;
    public String cityName;
    public Integer price;
    public Boolean isAuth;
    public String labels;

    /**
     * What a favourite keeps of a car: its picture, name, registration, mileage, city, price and
     * sale status.
     */
    public static CarFavoriteEntity fromCarInfo(CarInfo info) {
        CarFavoriteEntity entity = new CarFavoriteEntity();
        entity.carid = info.id;
        entity.imagesmall = info.image != null ? info.image.small : null;
        entity.seriesName = info.getDisplayShortName();
        entity.modelName = info.modelName;
        entity.boardTime = info.boardTime;
        entity.mileage = info.mileage;
        entity.cityName = info.cityName;
        entity.price = info.price;
        entity.status = info.status2 != null ? info.status2 : 0;
        return entity;
    }

    /**
     * The favourite as a car of the list, with what the favourite keeps of it.
     */
    public CarInfo toCarInfo() {
        CarInfo info = new CarInfo();
        info.id = carid;
        info.image = new CarImage();
        info.image.small = imagesmall;
        info.setDisplayShortName(seriesName);
        info.modelName = modelName;
        info.boardTime = boardTime;
        info.mileage = mileage;
        info.cityName = cityName;
        info.price = price;
        info.status2 = status;
        return info;
    }
}
