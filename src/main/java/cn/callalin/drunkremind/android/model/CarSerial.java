package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSerial implements Serializable {
    public Long series;
    public String seriesName;
}
