package cn.callalin.android.core.pagecipher;

import java.io.Serializable;

/**
 * A page shared as clipboard text: the JSON {"pageUrl": ...} names the page to open.
 */
public class CipherModel implements Serializable {
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
