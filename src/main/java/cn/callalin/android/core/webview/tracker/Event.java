package cn.callalin.android.core.webview.tracker;

/**
 * The moments of a page load that are timed.
 */
public enum Event {
    PAGE_START,
    PAGE_FINISHED
}
