package cn.callalin.android.jupiter;

import java.util.Map;

/**
 * 属性的存取; name 为所属 JupiterManager 的名字
 */
public interface JupiterStorage {

    void save(String name, Map<String, JupiterProperties.JupiterProperty> properties);

    Map<String, JupiterProperties.JupiterProperty> load(String name);
}
