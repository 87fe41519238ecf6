package sharecore;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * 分享数据加载结果回调
 */
public interface ShareLoadCallback {

    void onLoadDataComplete(ShareManager.Params params);

    void onLoadDataError(ShareManager.Params params, Throwable error);
}
