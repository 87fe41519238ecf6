package cn.callalin.android.core.webview.tracker;

public class PageEvent {
    final String url;
    final Event event;
    final long time;

    public PageEvent(String url, Event event, long time) {
        this.url = url;
        this.event = event;
        this.time = time;
    }
}
