package cn.callalin.android.qichetoutiao.lib.bind2;

import java.util.List;

/**
 * A promoted item bound into a news list: its title, images, link and display type.
 */
public class BindResource {
    public String title;
    public List<String> images;
    public String protocol;
    public int type;
}
