package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarLabel implements Serializable {
    public long id;
    public String name;
    public String color;
}
