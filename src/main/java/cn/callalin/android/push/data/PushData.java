package cn.callalin.android.push.data;

import java.io.Serializable;

/**
 * 一条推送; 点开时随广播 cn.callalin.android.push.OPEN 传出, showAction 指明要打开的内容
 */
public class PushData implements Serializable {

    private String title;
    private String content;
    private String showAction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowAction() {
        return showAction;
    }

    public void setShowAction(String showAction) {
        this.showAction = showAction;
    }
}
