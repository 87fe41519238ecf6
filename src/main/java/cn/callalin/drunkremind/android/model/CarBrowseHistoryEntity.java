package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarBrowseHistoryEntity implements Serializable {
    public long carid;
}
