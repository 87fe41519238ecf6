package cn.callalin.drunkremind.android.lib.compare;

/**
 * The header row above the recommendations on the compare screen.
 */
public class CompareHeaderItem {
}
