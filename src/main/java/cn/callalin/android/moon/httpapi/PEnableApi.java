package cn.callalin.android.moon.httpapi;

/**
 * Whether the server lets the module work for this client.
 */
public class PEnableApi extends MoonApi {

    public boolean request() throws Exception {
        return httpGet("/api/open/v3/moon/enable.htm").getData(false);
    }
}
