package sharecore;

import cn.callalin.android.share.refactor.ShareChannel;

/**
 * 分享渠道过滤: 返回true表示该渠道由过滤者处理
 */
public interface ChannelFilter {

    boolean filter(ShareChannel channel);
}
