package cn.callalin.android.core.webview.model;

/**
 * What the web page's title bar shows.
 */
public class TitleBarModel {
    private final boolean visible;
    private boolean hideRightButton;
    private boolean showProgressBar;
    private String title;
    private boolean urlEditable;
    private String url;
    private boolean showBackButton;

    public TitleBarModel(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHideRightButton() {
        return hideRightButton;
    }

    public void setHideRightButton(boolean hideRightButton) {
        this.hideRightButton = hideRightButton;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUrlEditable() {
        return urlEditable;
    }

    public void setUrlEditable(boolean urlEditable) {
        this.urlEditable = urlEditable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }
}
