/*
 * Single line of comment tags, inflated from mars_student__comment_tag_line and usable as an
 * MvpView. onFinishInflate looks up a LinearLayout child and stores it in root. No getter exposes
 * root, so the class offers only inflation and getView.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommentTagLineView extends LinearLayout implements MvpView {
    private LinearLayout root;

    public CommentTagLineView(Context context) {
        super(context);
    }

    public CommentTagLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentTagLineView createFromParent(ViewGroup parent) {
        return (CommentTagLineView) LayoutInflateUtils.inflateWithParent(parent, R.layout.mars_student__comment_tag_line);
    }

    public static CommentTagLineView createFromContext(Context context) {
        return (CommentTagLineView) LayoutInflateUtils.inflateWithContext(context,R.layout.mars_student__comment_tag_line);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        // The id is read from another package's R class rather than this app's R. The lookup finds
        // a child only if the inflated layout uses that same id value; otherwise root is null.
        root = (LinearLayout) findViewById(com.cmcm.cmgame.R.id.root);
    }

    @Override
    public View getView() {
        return this;
    }
}
