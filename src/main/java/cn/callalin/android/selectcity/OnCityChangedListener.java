package cn.callalin.android.selectcity;

/**
 * 用户在选城市页选定了城市
 */
public interface OnCityChangedListener {

    void onCityChanged();
}
