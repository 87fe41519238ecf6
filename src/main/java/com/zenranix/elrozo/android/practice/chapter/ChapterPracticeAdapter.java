/*
 * List adapter built on BaseAdapter2 that supplies a ChapterPracticeView for each item and
 * constructs a ChapterPracticePresenter around it.
 */
package com.zenranix.elrozo.android.practice.chapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.practice.chapter.view.ChapterPracticeView;

import adapter.BaseAdapter2;
import chapter.practice.ui.ChapterPracticePresenter;

public class ChapterPracticeAdapter extends BaseAdapter2 {
    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return ChapterPracticeView.inflate(parent);
    }

    @Override
    protected MvpPresenter createPresenter(View itemView, int viewType) {
        // The cast holds only when itemView is a ChapterPracticeView, as createView produces;
        // viewType is ignored in both methods, so every row uses the same view and presenter
        // types.
        return new ChapterPracticePresenter((ChapterPracticeView) itemView);
    }
}
