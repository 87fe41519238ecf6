package cn.callalin.drunkremind.android.lib.detail.viewbinder;

/**
 * The "load more" row under a car's pictures, and whether the pictures are expanded.
 */
public class MoreImageItem {
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
