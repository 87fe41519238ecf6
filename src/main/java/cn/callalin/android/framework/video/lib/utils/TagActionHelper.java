/*
 * For a tag action, the first call per tag id stores a preference flag and routes to the
 * introduction page; later calls launch the configured app if it is installed, copying text to the
 * clipboard first, then toast a success or failure message.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.TagActionInfo;

import navigation.UrlRouter;

public class TagActionHelper {

    public static void handleTagAction(@NonNull Context context, TagActionInfo tagActionInfo, long tagId) {

        if (tagActionInfo == null) {
            return;
        }

        boolean hasHandledTag = PreferenceUtils2.getBoolean("activity_tag_" + tagId, false);
        if (!hasHandledTag) {
            // The flag is saved before navigating, so the introduction opens at most once per tag
            // even if routing fails.
            PreferenceUtils2.putBoolean("activity_tag_" + tagId, true);
            UrlRouter.navigate(tagActionInfo.getIntroductionUrl());
            return;
        }

        String msg;

        String androidPkg = tagActionInfo.getAndroidPkg();
        // A null package counts as not installed and leads to the failure message.
        boolean appInstalled = androidPkg != null && AppUtils.isAppInstalled(androidPkg);
        if (appInstalled) {
            msg = tagActionInfo.getSuccessMsg();
            // write copied content to clipboard
            String copiedContent = tagActionInfo.getCopiedContent();
            if (StringUtils.isNotEmpty(copiedContent)) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", copiedContent);
                clipboardManager.setPrimaryClip(clipData);
            }
            // open app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(androidPkg);
            // Launch errors are swallowed, and the success message chosen above is still shown.
            try {
                intent.setData(Uri.parse(tagActionInfo.getAndroidUrl()));
                // NEW_TASK lets the start succeed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception previouslyUnknownError) {
                // ignore intent invoke errors
            }
        } else {
            msg = tagActionInfo.getFailMsg();
        }

        if (StringUtils.isNotEmpty(msg)) {
            UiThreadUtils.toast(msg);
        }
    }
}
