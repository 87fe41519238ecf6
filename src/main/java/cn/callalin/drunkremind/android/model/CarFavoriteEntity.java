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
     * The favourite as a car of the list, with what the favourite keeps of it.
     */
    public CarInfo toCarInfo() {
        CarInfo info = new CarInfo();
        info.id = carid;
        info.image = new CarImage();
        info.image.small = imagesmall;
        info.modelName = modelName;
        info.boardTime = boardTime;
        info.mileage = mileage;
        info.cityName = cityName;
        info.price = price;
        return info;
    }
}
