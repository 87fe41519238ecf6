package cn.callalin.android.sdk.advert.ad.dialog;

import cn.callalin.android.sdk.advert.ad.AdListener;

public interface AdDialogListener extends AdListener {
    enum Reason {
        DATA_ERROR, BIND_PAGE_NOT_AVAILABLE, AD_VIEW_NOT_VISIBLE
    }

    default void onDialogShowFailed(Reason reason) {
    }
}
