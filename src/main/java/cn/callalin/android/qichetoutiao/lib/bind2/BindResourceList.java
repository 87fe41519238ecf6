package cn.callalin.android.qichetoutiao.lib.bind2;

import java.util.List;

/**
 * A strategy's content: its items to bind.
 */
public class BindResourceList {
    public List<BindResource> itemList;
}
