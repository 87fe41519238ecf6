package cn.callalin.android.sdk.advert.ad.dialog;

import android.app.Dialog;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.bean.Ad;

public interface AdDialogListener extends AdListener {
    enum Reason {
        DATA_ERROR, BIND_PAGE_NOT_AVAILABLE, AD_VIEW_NOT_VISIBLE
    }

    default void onDialogShown(Ad ad, Dialog dialog) {
    }

    default void onDialogShowFailed(Reason reason) {
    }
}
