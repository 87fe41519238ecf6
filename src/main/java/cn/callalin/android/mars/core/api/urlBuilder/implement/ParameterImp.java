package cn.callalin.android.mars.core.api.urlBuilder.implement;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParameterImp implements IParameter {
    private final Map<String, String> params = new LinkedHashMap<>();

    @Override
    public Map<String, String> getParamsMap() {
        return params;
    }

    /**
     * A null value is not kept; any other value is kept as its String form.
     */
    @Override
    public void addParam(String name, Object value) {
        if (value != null) {
            params.put(name, String.valueOf(value));
        }
    }
}
