package cn.callalin.android.select.car.library.model.entity;

import java.io.Serializable;

/**
 * 选车: 品牌
 */
public class AscBrandEntity implements Serializable {

    private long id;
    private String name;
    private String logoUrl;
    private String countryName;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
