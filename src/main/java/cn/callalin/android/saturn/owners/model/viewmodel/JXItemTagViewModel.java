package cn.callalin.android.saturn.owners.model.viewmodel;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * 标签行
 */
public class JXItemTagViewModel extends JXItemViewModel {

    public final TagDetailJsonData tag;

    public JXItemTagViewModel(TagDetailJsonData tag) {
        super(JXItemType.TAG);
        this.tag = tag;
    }
}
