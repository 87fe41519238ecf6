package com.zenranix.elrozo.android.paid_vip.teacher_course;

import com.zenranix.elrozo.android.paid_vip.data.VIPData;

/**
 * Hands course score updates to the page; turning auto refresh on builds the cards at once, and
 * with it on, each update rebuilds them.
 */
public class CoursePresenter {
    private final Callback callback;
    private boolean autoRefresh;

    public CoursePresenter(Callback callback) {
        this.callback = callback;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        if (autoRefresh && callback != null) {
            callback.onRefresh();
        }
    }

    public void updateData(VIPData data) {
        if (autoRefresh && data != null && callback != null) {
            callback.onRefresh();
        }
    }

    public interface Callback {
        void onRefresh();
    }
}
