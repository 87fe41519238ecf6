package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class FilterCount implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
