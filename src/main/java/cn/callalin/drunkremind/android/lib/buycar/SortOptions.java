package cn.callalin.drunkremind.android.lib.buycar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The orders of the car list, the first being the default.
 */
public class SortOptions {
    public static final List<FilterItem> sortItems = Collections.unmodifiableList(Arrays.asList(
            new FilterItem("默认排序", "default"),
            new FilterItem("价格最低", "price_asc"),
            new FilterItem("价格最高", "price_desc"),
            new FilterItem("车龄最短", "age_asc"),
            new FilterItem("里程最少", "mileage_asc"),
            new FilterItem("最新发布", "time_desc")));
}
