package com.zenranix.elrozo.android.paid_vip.teacher_course;

import com.zenranix.elrozo.android.paid_vip.data.VIPData;

/**
 * Hands course score updates to the page; with auto refresh on, each update rebuilds the cards.
 */
public class CoursePresenter {
    private final Callback callback;
    private boolean autoRefresh;

    public CoursePresenter(Callback callback) {
        this.callback = callback;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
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
