package cn.callalin.android.mars.student.refactor.business.school.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 驾校认领前由用户补充的资料
 */
public class AddedSchoolInfo {
    private String cityName;
    private String areaName;
    private String address;
    private String phone;
    private List<String> photo;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public static String toJSONString(AddedSchoolInfo info) {
        return JSON.toJSONString(info);
    }

    /**
     * null for empty text
     */
    public static AddedSchoolInfo toModel(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, AddedSchoolInfo.class);
    }
}
