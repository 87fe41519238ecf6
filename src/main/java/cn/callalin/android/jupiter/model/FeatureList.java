package cn.callalin.android.jupiter.model;

import java.util.List;

/**
 * 服务端给出的特征定义列表
 */
public class FeatureList {

    private List<FeatureModel> data;

    public List<FeatureModel> getData() {
        return data;
    }

    public void setData(List<FeatureModel> data) {
        this.data = data;
    }
}
