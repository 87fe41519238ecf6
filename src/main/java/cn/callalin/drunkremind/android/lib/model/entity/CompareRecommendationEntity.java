package cn.callalin.drunkremind.android.lib.model.entity;

import cn.callalin.drunkremind.android.model.CarInfo;

import java.io.Serializable;

public class CompareRecommendationEntity implements Serializable {
    public CarInfo carInfo;
    public String type;
    public int typeColor;
}
