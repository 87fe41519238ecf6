package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarBrandInfo implements Serializable {
    public String brandName;
    public Integer brand;
    public CarImage logoUrl;
}
