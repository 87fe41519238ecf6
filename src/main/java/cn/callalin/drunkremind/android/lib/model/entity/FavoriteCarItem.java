/*
 * Holds one favorited car as both its car info and its favorite record; the favorites row binder
 * falls back to the record when the car info is missing. Equality and hashing combine both fields.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * 我的收藏中的具体车辆
 */
public class FavoriteCarItem {
    private CarInfo carInfo;
    private CarFavoriteEntity favorite;

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public CarFavoriteEntity getFavorite() {
        return favorite;
    }

    public void setFavorite(CarFavoriteEntity favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FavoriteCarItem that = (FavoriteCarItem) o;

        // Requires favorite and carInfo to be set on this object; a null in either throws
        // NullPointerException here and in hashCode.
        if (!favorite.equals(that.favorite)) {
            return false;
        }

        return carInfo.equals(that.carInfo);

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination: the favorite's hash times 31, plus the car
        // info's hash. It covers the same two fields equals compares.
        int result = favorite.hashCode();
        result = 31 * result + carInfo.hashCode();
        return result;
    }
}
