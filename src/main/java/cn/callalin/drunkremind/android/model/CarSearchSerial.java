package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSearchSerial implements Serializable {
    public Integer series;
    public String seriesName;
    public String brandName;
    public Integer brand;
}
