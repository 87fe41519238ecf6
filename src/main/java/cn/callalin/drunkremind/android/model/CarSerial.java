package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSerial implements Serializable {
    public Integer series;
    public String seriesName;
}
