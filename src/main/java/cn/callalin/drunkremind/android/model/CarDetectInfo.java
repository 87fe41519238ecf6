package cn.callalin.drunkremind.android.model;

import java.io.Serializable;
import java.util.List;

public class CarDetectInfo implements Serializable {
    public String target;
    public String comment;
    public boolean nonAccidentCar;
    public boolean nonFireCar;
    public boolean nonBubbleCar;
    public List<DetectItem> detectItems;

    public static class DetectItem implements Serializable {
        public String name;
        public Integer total;
        public Integer error;
    }
}
