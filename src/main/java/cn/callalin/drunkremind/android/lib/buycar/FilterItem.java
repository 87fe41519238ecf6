package cn.callalin.drunkremind.android.lib.buycar;

/**
 * One choice of a filter list: the text shown and the value sent for it.
 */
public class FilterItem {
    private final String name;
    private final String param;

    public FilterItem(String name, String param) {
        this.name = name;
        this.param = param;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }
}
