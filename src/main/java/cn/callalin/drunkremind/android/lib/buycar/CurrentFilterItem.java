package cn.callalin.drunkremind.android.lib.buycar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list's current filter, the user's subscribed filters (city code to filter) and the city they
 * were loaded for.
 */
public class CurrentFilterItem {
    public FilterParam filterParam = new FilterParam();
    public final List<HashMap<String, FilterParam>> subscribeList = new ArrayList<>();
    public String cityCode;
}
