package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 搜索到的话题：标题、正文与回复数，各类话题同一行样式
 */
public class SearchCommonTopicView extends FrameLayout implements MvpView {

    public SearchCommonTopicView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.saturn__topic_item, this, true);
    }

    public static SearchCommonTopicView newCommon(ViewGroup parent) {
        return new SearchCommonTopicView(parent.getContext());
    }

    public static SearchCommonTopicView newVideo(ViewGroup parent) {
        return newCommon(parent);
    }

    public static SearchCommonTopicView newImage(ViewGroup parent) {
        return newCommon(parent);
    }

    public static SearchCommonTopicView newAudio(ViewGroup parent) {
        return newCommon(parent);
    }

    public static SearchCommonTopicView newHelp(ViewGroup parent) {
        return newCommon(parent);
    }

    @Override
    public View getView() {
        return this;
    }
}
