package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class CarCountItem implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
