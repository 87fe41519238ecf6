// Stand-in for SmartRefreshLayout's RefreshKernel: what the layout lets its header change.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    void setHeaderBackgroundColor(int color);
}
