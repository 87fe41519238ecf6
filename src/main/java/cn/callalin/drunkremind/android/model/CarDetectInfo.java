package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarDetectInfo implements Serializable {
    public String target;
    public String comment;
    public String nonAccidentCar;
    public String nonFireCar;
    public String nonBubbleCar;
    public String detectItems;
}
