package cn.callalin.android.framework.video.lib.tag;

import cn.callalin.android.framework.video.lib.base.BaseView;

/**
 * 标签聚合页头部
 */
public interface TagView extends BaseView {
    void showTagInfo(TagInfo info);
}
