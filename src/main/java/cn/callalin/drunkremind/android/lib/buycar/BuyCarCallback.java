package cn.callalin.drunkremind.android.lib.buycar;

/**
 * Receives a filter chosen outside the list, with the filter tab it belongs to.
 */
public interface BuyCarCallback {
    void onFilterDispatched(FilterParam filterParam, int tabIndex);
}
