package cn.callalin.android.framework.video.lib.common.model.entity;

/**
 * 标签页的操作按钮: 打开网页或应用, 或复制内容
 */
public class TagActionInfo {

    private String actionText;
    private String introductionUrl;
    private String androidPkg;
    private String androidUrl;
    private String copiedContent;
    private String successMsg;
    private String failMsg;

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public String getAndroidPkg() {
        return androidPkg;
    }

    public void setAndroidPkg(String androidPkg) {
        this.androidPkg = androidPkg;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getCopiedContent() {
        return copiedContent;
    }

    public void setCopiedContent(String copiedContent) {
        this.copiedContent = copiedContent;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }
}
