package cn.callalin.android.core.webview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a web page's option menu, in order.
 */
public class MenuOptions implements Serializable {
    private final List<String> options = new ArrayList<>();

    public MenuOptions add(String option) {
        options.add(option);
        return this;
    }

    public List<String> getOptions() {
        return options;
    }
}
