package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;

/**
 * 选车: 车型; 价格以元计
 */
public class AscCarEntity implements Serializable {

    private long id;
    private String name;
    private String year;
    private long price;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
