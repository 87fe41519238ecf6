package cn.callalin.android.saturn.learn.zone.mvp.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 圈子独家秘笈：一个科目下的几个话题
 */
public class MyZoneCheatsModel implements BaseModel {

    private final List<TopicListJsonData> listData;

    public MyZoneCheatsModel(List<TopicListJsonData> listData) {
        this.listData = listData;
    }

    public List<TopicListJsonData> getListData() {
        return listData;
    }
}
