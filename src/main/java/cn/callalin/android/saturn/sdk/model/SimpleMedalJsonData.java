package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 勋章的简要信息：名称与图标
 */
public class SimpleMedalJsonData implements Serializable {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
