package sharecore;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * 可由ShareManager唤起的分享对话框
 */
public interface InquiryGuideDialog {

    void launch(FragmentActivity activity, ShareManager.Params params);

    void launch(FragmentActivity activity, ShareManager.Params params, ShareCallback callback);
}
