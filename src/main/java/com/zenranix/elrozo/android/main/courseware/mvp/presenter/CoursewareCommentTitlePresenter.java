/*
 * Fills a CoursewareCommentTitleView from a CommentTitleModel by setting the title text and
 * resizing and recoloring the view's top divider line. bind casts whatever model it receives, so
 * any other BaseModel type throws ClassCastException.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter;

import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareCommentTitleView;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class CoursewareCommentTitlePresenter extends BasePresenter<CoursewareCommentTitleView, BaseModel> {

    @Override
    public void bind(BaseModel model) {
        updateTitle((CommentTitleModel) model);
    }

    public CoursewareCommentTitlePresenter(CoursewareCommentTitleView view) {
        super(view);
    }

    public void updateTitle(CommentTitleModel model) {
        // A null model, including one passed through bind, leaves the view unchanged.
        if (model!=null) {
            view.getTitle().setText(model.getTitle());
            // The existing params object is changed in place and then set back, which makes the
            // view relayout with the new height.
            ViewGroup.LayoutParams params = view.getTopLine().getLayoutParams();
            if (model.isBoldLine()) { // 加粗
                // Bold lines are 10dp tall and others 0.5dp, and the (int) cast truncates the
                // converted pixel value toward zero.
                params.height = (int) ElrozoUtils.dipToPx(10.0f);
            } else {
                params.height = (int) ElrozoUtils.dipToPx(0.5f);
            }
            view.getTopLine().setBackgroundColor(0xFFF4F4F7);
            view.getTopLine().setLayoutParams(params);
        }
    }
}
