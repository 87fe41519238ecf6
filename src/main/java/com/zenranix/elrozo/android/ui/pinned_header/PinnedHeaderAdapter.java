package com.zenranix.elrozo.android.ui.pinned_header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 使用{@link PinnedHeaderDecoration}时需在RecyclerView的Adapter中实现此接口
 */

public interface PinnedHeaderAdapter {

    /**
     * 此项不是Header
     */
    int NO_HEADER = -2;

    /**
     * 返回此项Header的类型，不是Header时返回{@link #NO_HEADER}
     * */
    int getHeaderType(int position);

    /**
     * Create the view of the specified header at the current position.
     */
    View getHeaderView(Context context, int pos, @Nullable View view);

    /**
     * Marks items whose top pushes the pinned header upward as they scroll under it.
     */
    boolean isHeaderPosition(int position);

}
