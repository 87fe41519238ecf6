package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * 一张环境图片
 */
public class EnvironmentItemEntity implements Serializable {
    private String large;

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }
}
