/*
 * Fixed set of exam subjects. Each pairs a lookup key, a display name, a numeric value and a
 * database course string, and parseKemuStyle maps a key back to a constant.
 */
package cn.callalin.android.synchronization.style;

import app.location.CityLocationManager;

/** 驾考科目种类 */
public enum KemuStyle {

    KEMU_1("kemu1", "科目一",1,"kemu1"),

    KEMU_2("kemu2","科目二",  2,""),

    KEMU_3("kemu3", "科目三",3,""),

    KEMU_4("kemu4","科目四", 4,"kemu3"),

    KEMU_5("kemu5","拿本", 5,"kemu3"),

    KEMU_NULL("kemuNUll","科目", 0,""),

    KEMU_CERTIFICATE("zigezheng","资格证", 8,"zigezheng"),

    KEMU_CERTIFICATE_DISTRICT("zigezheng","资格证", 9,"zigezheng");

    String kemuStyle;
    String kemuName;
    int value;
    String dbCourse;

    KemuStyle(String kemuStyle, String kemuName,int value, String dbCourse){
        this.kemuStyle = kemuStyle;
        this.kemuName = kemuName;
        this.value = value;
        this.dbCourse = dbCourse;
    }

    /**
     * For KEMU_CERTIFICATE_DISTRICT the key is rebuilt on every call from the current city code,
     * so it can change while the app runs. The stored "zigezheng" is therefore returned only by
     * KEMU_CERTIFICATE.
     */
    public String getKemuStyle() {
        if (this == KEMU_CERTIFICATE_DISTRICT) {
            return "zigezheng_district_" + CityLocationManager.getInstance().getCityCode();
        }
        return kemuStyle;
    }

    public String getKemuName() {
        return kemuName;
    }

    public int getValue() {
        return value;
    }

    public String getDbCourse() {
        return dbCourse;
    }

    /**
     * Checks six keys in order. Null, unknown input and "kemuNUll" all give KEMU_NULL.
     * KEMU_CERTIFICATE_DISTRICT is never returned, so "zigezheng" maps to KEMU_CERTIFICATE and a
     * district key also gives KEMU_NULL.
     */
    public static KemuStyle parseKemuStyle(String kemuStyle){
        if(KEMU_1.getKemuStyle().equals(kemuStyle)){
            return KEMU_1;
        }else if(KEMU_2.getKemuStyle().equals(kemuStyle)){
            return KEMU_2;
        }else if(KEMU_3.getKemuStyle().equals(kemuStyle)){
            return KEMU_3;
        }else if(KEMU_4.getKemuStyle().equals(kemuStyle)){
            return KEMU_4;
        }else if(KEMU_5.getKemuStyle().equals(kemuStyle)){
            return KEMU_5;
        }else if(KEMU_CERTIFICATE.getKemuStyle().equals(kemuStyle)){
            return KEMU_CERTIFICATE;
        }else{
            return KEMU_NULL;
        }
    }
}
