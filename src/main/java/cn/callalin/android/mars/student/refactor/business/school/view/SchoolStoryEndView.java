/*
 * A text view inflated from school_story_end that serves as its own MvpView; it keeps no child
 * references, so any text or styling comes from the layout or from callers working on the view
 * directly.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolStoryEndView extends AppCompatTextView implements MvpView {

    public SchoolStoryEndView(Context context) {
        super(context);
    }

    public SchoolStoryEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolStoryEndView inflate(ViewGroup parent) {
        // The cast requires school_story_end's root element to be this class.
        return (SchoolStoryEndView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_story_end);
    }

    public static SchoolStoryEndView create(Context context) {
        return (SchoolStoryEndView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_story_end);
    }

    @Override
    protected void onFinishInflate() {
        // Keeps the standard inflation callback so the base text view still completes its own
        // setup.
        super.onFinishInflate();
        initView();
    }

    private void initView() {

    }

    @Override
    public View getView() {
        return this;
    }

}
