package com.solvino.qichebaojia.lib.app.dna;

import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.McbdShareDialog;
import com.solvino.qichebaojia.lib.utils.DefaultShareCallback;

import sharecore.ShareCallback;

/**
 * Sharing of the DNA test: to the given channel at once, or, with no channel, through the share
 * dialog.
 */
public class DnaUtils {

    public static void showShareDialog(BaseActivity activity, ShareChannel channel, ShareCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ShareManager.Params params = new ShareManager.Params("qichebaojia-dna");
        ShareCallback shareCallback = callback != null ? callback : new DefaultShareCallback();
        if (channel != null) {
            params.setShareChannel(channel);
            ShareManager.getInstance().shareWithLoading(params, shareCallback);
        } else {
            ShareManager.getInstance().launchShareDialogWithCallback(McbdShareDialog.newInstance(), params, shareCallback);
        }
    }
}
