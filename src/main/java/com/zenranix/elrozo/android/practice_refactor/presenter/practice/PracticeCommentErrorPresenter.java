/*
 * Renders the error row of a comment list. bindErrorModel sets a fixed title through a nested
 * PracticeCommentTitlePresenter and paints the model's image and text for the theme. The
 * constructor makes the whole row clickable. A click, at most once per five seconds, puts the
 * parent XRecyclerView's load-more footer into its error state and taps it.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.view.View;
import android.view.ViewParent;

import app.practice.settings.ThemeManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentErrorModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentErrorView;

public class PracticeCommentErrorPresenter extends BasePresenter<PracticeCommentErrorView, CommentErrorModel> {
    private PracticeCommentTitlePresenter titlePresenter;
    /**
     * Time of the last accepted click in ms; it starts at 0, so the first click always passes.
     */
    private long lastClickTime;
    /**
     * Theme used in the last full paint; a bind with the same theme skips the image, text and
     * colours.
     */
    private ThemeStyle themeStyle;


    public PracticeCommentErrorPresenter(PracticeCommentErrorView view) {
        super(view);
        titlePresenter = new PracticeCommentTitlePresenter(view.getCommentTitleView());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 5 秒内只响应一次点击，触发列表重新加载更多
                    if (System.currentTimeMillis() - lastClickTime > 5000) {
                        // With a click accepted at 10000 ms, one at 14000 is ignored (4000 is not
                        // > 5000) and one at 15001 is accepted. A click exactly 5000 later is
                        // still ignored.
                        lastClickTime = System.currentTimeMillis();
                        ViewParent parent = view.getParent();
                        // Acts only when the row sits directly in an XRecyclerView; otherwise the
                        // click has no effect.
                        if (parent instanceof XRecyclerView) {
                            ((XRecyclerView) parent).setLoadingMoreEnabled(true);
                            ((XRecyclerView) parent).getFootView().setState(XRecyclerView.LoadingMoreFooter.STATE_ERROR);
                            ((XRecyclerView) parent).getFootView().findViewById(R.id.x_recycler_view_footer_tv).performClick();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debugThrowable("PracticeCommentErrorPresenter", e);
                }

            }
        });
    }


    public void bindErrorModel(CommentErrorModel errorModel) {
        // The title is set on every bind, before the theme check, so it is applied even when the
        // rest is skipped.
        titlePresenter.setTitleModel(new CommentTitleModel("全部点评", false, true));

        ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
        if (this.themeStyle == themeStyle) {
            return;
        }
        this.themeStyle = themeStyle;

        view.getImageView().setImageResource(errorModel.getImageRes());
        view.getText().setText(errorModel.getContent());
        if (themeStyle == ThemeStyle.NIGHT_STYLE) {
            view.getText().setTextColor(0xFF6A7580);
        } else {
            view.getImageView().clearColorFilter();
            view.getText().setTextColor(0xFFC9C9C9);
        }
    }

    @Override
    public void bind(CommentErrorModel model) {
        bindErrorModel(model);
    }
}
