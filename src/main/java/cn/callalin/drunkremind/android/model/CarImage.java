package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarImage implements Serializable {
    public String small;
    public String big;
}
