package cn.callalin.android.core.webview.share;

import cn.callalin.android.share.refactor.ShareChannel;

/**
 * Takes over a tapped share channel: returning true means the page handles it and the dialog
 * shares nothing.
 */
public interface ShareInterceptor {

    boolean intercept(ShareChannel channel);
}
