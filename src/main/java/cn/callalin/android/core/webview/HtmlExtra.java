package cn.callalin.android.core.webview;

import java.io.Serializable;
import java.util.Map;

/**
 * What a web page opens with: its URL and title, and which bars and buttons it shows.
 */
public class HtmlExtra implements Serializable {
    private String originUrl;
    private String title;
    private boolean showTitleBar = true;
    private boolean showProgressBar = true;
    private boolean hideOptionButton;
    private MenuOptions menuOptions = new MenuOptions();
    private ParamsMode paramsMode = ParamsMode.WHITE_LIST;
    private boolean ad;
    private String spaceId;
    private String createTime;
    // Page settings no caller sets yet: they keep these defaults.
    private boolean showCloseButton = true;
    private boolean showBackButton = true;
    private boolean urlEditable;
    private boolean supportLongPressed;
    private boolean shareCurrentPage;
    private boolean sslTrustAll;
    private boolean openAsync;
    private boolean loadUrlWithPost;
    private byte[] postData;
    private Map<String, String> headers;
    private String orientation;
    private String statisticsId;
    private String statisticsName;
    private String i;
    private String r;

    public String getOriginUrl() {
        return originUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public boolean isHideOptionButton() {
        return hideOptionButton;
    }

    public MenuOptions getMenuOptions() {
        return menuOptions;
    }

    public void updateMenuOptions(MenuOptions menuOptions) {
        this.menuOptions = menuOptions;
    }

    public ParamsMode getParamsMode() {
        return paramsMode;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isUrlEditable() {
        return urlEditable;
    }

    public boolean isSupportLongPressed() {
        return supportLongPressed;
    }

    public boolean isShareCurrentPage() {
        return shareCurrentPage;
    }

    public boolean isSslTrustAll() {
        return sslTrustAll;
    }

    public boolean isOpenAsync() {
        return openAsync;
    }

    public boolean isLoadUrlWithPost() {
        return loadUrlWithPost;
    }

    public byte[] getPostData() {
        return postData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getStatisticsId() {
        return statisticsId;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public String getI() {
        return i;
    }

    public String getR() {
        return r;
    }

    public static class Builder {
        private final HtmlExtra extra = new HtmlExtra();

        public Builder setUrl(String url) {
            extra.originUrl = url;
            return this;
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder title(String title) {
            return setTitle(title);
        }

        public Builder ad(boolean ad) {
            extra.ad = ad;
            return this;
        }

        public Builder spaceId(String spaceId) {
            extra.spaceId = spaceId;
            return this;
        }

        public Builder createTime(String createTime) {
            extra.createTime = createTime;
            return this;
        }

        public Builder setOriginUrl(String url) {
            return setUrl(url);
        }

        public Builder setTitle(String title) {
            extra.title = title;
            return this;
        }

        public Builder setShowTitleBar(boolean show) {
            extra.showTitleBar = show;
            return this;
        }

        public Builder setShowProgressBar(boolean show) {
            extra.showProgressBar = show;
            return this;
        }

        public Builder setHideOptionButton(boolean hide) {
            extra.hideOptionButton = hide;
            return this;
        }

        public Builder setShowOptionButton(boolean show) {
            return setHideOptionButton(!show);
        }

        public Builder setShowOptionMenu(boolean show) {
            return setHideOptionButton(!show);
        }

        public Builder setMenuOptions(MenuOptions menuOptions) {
            extra.menuOptions = menuOptions;
            return this;
        }

        public Builder setParamsMode(ParamsMode paramsMode) {
            extra.paramsMode = paramsMode;
            return this;
        }

        public HtmlExtra build() {
            return extra;
        }
    }
}
