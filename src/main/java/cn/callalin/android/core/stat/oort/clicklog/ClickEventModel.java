package cn.callalin.android.core.stat.oort.clicklog;

/**
 * The name stored for a click event id.
 */
public class ClickEventModel {
    private String clientEventName;

    public String getClientEventName() {
        return clientEventName;
    }

    public void setClientEventName(String clientEventName) {
        this.clientEventName = clientEventName;
    }
}
