package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class HotStages implements Serializable {
    private List carList;

    public List getCarList() {
        return carList;
    }

    public void setCarList(List carList) {
        this.carList = carList;
    }
}
