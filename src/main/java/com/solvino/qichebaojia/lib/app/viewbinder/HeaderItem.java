/*
 * Data holder for one header row, read field by field by HeaderViewBinder; the constructor takes
 * showTopDivider before showRightArrow.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

public class HeaderItem {
    String title;
    String subTitle;
    boolean showRightArrow;
    boolean showTopDivider;

    public HeaderItem(String title, String subTitle, boolean showTopDivider, boolean showRightArrow) {
        this.title = title;
        this.subTitle = subTitle;
        this.showTopDivider = showTopDivider;
        this.showRightArrow = showRightArrow;
    }
}
