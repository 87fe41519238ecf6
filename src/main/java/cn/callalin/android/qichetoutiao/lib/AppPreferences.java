package cn.callalin.android.qichetoutiao.lib;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.view.ShareDialogFragment;

import java.util.Map;

import sharecore.ShareCallback;

/**
 * The news pages' share dialog.
 */
public class AppPreferences {

    /**
     * The buttons the dialog offers and the share key; only sharing is offered here.
     */
    public static class ShareOptions {
        public boolean showFavorite;
        public boolean showShare;
        public boolean showCai;
        public boolean showZan;
        public boolean showReport;
        public boolean showFontSize;
        public String shareKey;
    }

    /**
     * Shows the share dialog on the current page, with params as the share's extra parameters;
     * nothing is shown when sharing is off.
     */
    public void showShareDialog(ShareOptions options, Map<String, String> params, View customView, ShareCallback callback) {
        if (!options.showShare) {
            return;
        }
        ShareManager.Params shareParams = new ShareManager.Params(options.shareKey);
        shareParams.setExtraParameterObject(params);
        new ShareDialogFragment().showShareDialog((FragmentActivity) CallalinConfig.getCurrentActivity(), shareParams, customView, callback);
    }
}
