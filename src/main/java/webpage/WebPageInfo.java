package webpage;

/**
 * What a web page tells the app about itself for sharing: title, address, share key, share type
 * and description.
 */
public class WebPageInfo {
    private String title;
    private String url;
    private String key;
    private String type;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
