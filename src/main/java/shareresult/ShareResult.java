package shareresult;

import cn.callalin.android.share.refactor.ShareChannel;

/**
 * 一次分享的结果所属渠道
 */
public class ShareResult {

    private final ShareChannel shareChannel;

    public ShareResult(ShareChannel shareChannel) {
        this.shareChannel = shareChannel;
    }

    public ShareChannel getShareChannel() {
        return shareChannel;
    }
}
