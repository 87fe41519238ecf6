package sharecore;

import cn.callalin.android.share.refactor.ShareManager;

import shareresult.ShareResult;

/**
 * 分享过程回调: 数据加载、分享前、未安装及分享结果
 */
public interface ShareCallback extends ShareLoadCallback {

    void beforeShare(ShareManager.Params params);

    void onNotInstall(ShareManager.Params params, Throwable error);

    void onComplete(ShareResult result);

    void onCancel(ShareResult result);

    void onError(ShareResult result, int errorCode, Throwable error);
}
