package cn.callalin.android.core.webview;

/**
 * Which app parameters a web page's URL gets; NONE leaves the URL as given.
 */
public enum ParamsMode {
    NONE,
    WHITE_LIST
}
