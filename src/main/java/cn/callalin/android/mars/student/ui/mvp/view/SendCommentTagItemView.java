/*
 * A TextView subclass inflated from send_comment_tag_item that also keeps a field tv, found by id
 * at inflation time and exposed with getTv; getView returns this object.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SendCommentTagItemView extends AppCompatTextView implements MvpView {

    private TextView tv;

    public SendCommentTagItemView(Context context) {
        super(context);
    }

    public SendCommentTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SendCommentTagItemView inflateFromParent(ViewGroup parent) {
        return (SendCommentTagItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.send_comment_tag_item);
    }

    public static SendCommentTagItemView inflateFromContext(Context context) {
        return (SendCommentTagItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.send_comment_tag_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This view has no children, so findViewById can only match the view itself: tv is this
        // same object when its id is tv, and null otherwise.
        tv = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
