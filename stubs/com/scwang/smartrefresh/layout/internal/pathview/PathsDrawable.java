// Stand-in for SmartRefreshLayout's PathsDrawable (a drawable made of paths).
package com.scwang.smartrefresh.layout.internal.pathview;

import android.graphics.drawable.ShapeDrawable;

public class PathsDrawable extends ShapeDrawable {
}
