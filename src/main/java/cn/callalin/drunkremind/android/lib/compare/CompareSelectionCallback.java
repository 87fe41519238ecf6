/*
 * Lets the screen veto taps in the comparison adapters: one method blocks new selections, the
 * other blocks deselection.
 */
package cn.callalin.drunkremind.android.lib.compare;

public interface CompareSelectionCallback {

    /**
     * @return 是否禁止增加选中的车辆
     */
    boolean isSelectLimitReached();

    /**
     * @return 是否禁止取消选中车辆
     */
    boolean isDeselectLocked();
}
