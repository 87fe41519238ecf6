package cn.callalin.drunkremind.android.model;

public class CarSearchSerial extends CarSerial {
    public String brandName;
    public Integer brand;
}
