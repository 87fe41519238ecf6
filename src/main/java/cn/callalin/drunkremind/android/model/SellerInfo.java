package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class SellerInfo implements Serializable {
    public String address;
    public double lat;
    public double lng;
    public String description;
}
