package cn.callalin.android.mars.core.refactor.common.model;

import cn.callalin.android.core.location.LocationInfo;

/**
 * 一个位置：所在城市及坐标
 */
public class LocationModel extends LocationInfo {
}
