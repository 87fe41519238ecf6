package cn.callalin.drunkremind.android.lib.compare;

/**
 * The row the compare screen shows when no car is selected.
 */
public class EmptyItem {
}
