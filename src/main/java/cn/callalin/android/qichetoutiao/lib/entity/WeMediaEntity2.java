package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A we-media account's tabs, each with its tags.
 */
public class WeMediaEntity2 implements Serializable {
    public List<WeMediaTab> tabList;

    public static class WeMediaTab implements Serializable {
        public List<WeMediaTag> weMediaTagList;
    }

    public static class WeMediaTag implements Serializable {
        public String weMediaId;
        public String weMediaTagId;
        public String weMediaTagName;
    }
}
