package cn.callalin.android.mars.core.api.urlBuilder.interfaces;

import java.util.Map;

public interface IParameter {
    Map<String, String> getParamsMap();

    void addParam(String name, Object value);
}
