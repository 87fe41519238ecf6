package icon;

import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.reddot.RedDotInfo;

/**
 * A home-page button whose image, title and red point come from an ad item.
 */
public class ButtonIcon {
    private final AdItemHandler handler;
    private RedDotInfo redPointInfo;

    public ButtonIcon(AdItemHandler handler) {
        this.handler = handler;
        this.redPointInfo = handler.getRedDotInfo();
    }

    public String getIconUrl() {
        return handler.getIconUrl();
    }

    public Uri getIconUri() {
        String url = getIconUrl();
        return StringUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public String getImageUrl() {
        return handler.getFirstImage().getImage();
    }

    public String getTitle() {
        return handler.getAdTitle();
    }

    public String getClickUrl() {
        return handler.getClickUrl();
    }

    public RedDotInfo getRedPointInfo() {
        return redPointInfo;
    }

    public void refresh() {
        redPointInfo = handler.getRedDotInfo();
    }

    public void release() {
        redPointInfo = null;
    }

    public void fireClickStatistic() {
        handler.fireClickStatistic();
    }

    public void fireViewEvent() {
        handler.fireViewEvent();
    }
}
