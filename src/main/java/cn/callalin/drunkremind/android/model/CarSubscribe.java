package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarSubscribe implements Serializable {
    public String query;
}
