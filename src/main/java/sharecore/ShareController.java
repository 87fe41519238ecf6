package sharecore;

import cn.callalin.android.share.refactor.ShareManager;

/**
 * 分享逻辑控制: 加载分享数据, 执行分享
 */
public interface ShareController {

    void loadShareData(ShareManager.Params params, ShareLoadCallback callback);

    void share(ShareManager.Params params, ShareLoadCallback callback);
}
