/*
 * Holds a title and a three-way rating choice built from the send_comment_praise layout. After
 * inflation it looks up the views, gives the three options fixed labels in code, and exposes them
 * along with the llSelect container through getters. lastSelectView is only stored here: callers
 * record the option chosen last and read it back, and it is null until they set it.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SendCommentPraiseView extends RelativeLayout implements MvpView {

    private TextView tvTitle;
    private TextView tvPraise;
    private TextView tvNormal;
    private TextView tvBad;
    private TextView lastSelectView;
    private SelectLinearLayout llSelect;

    public SendCommentPraiseView(Context context) {
        super(context);
    }

    public SendCommentPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the root element of send_comment_praise must be
     * this class.
     */
    public static SendCommentPraiseView inflateFromParent(ViewGroup parent) {
        return (SendCommentPraiseView) LayoutInflateUtils.inflate(parent, R.layout.send_comment_praise);
    }

    public static SendCommentPraiseView inflate(Context context) {
        return (SendCommentPraiseView) LayoutInflateUtils.inflate(context, R.layout.send_comment_praise);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvPraise = findViewById(R.id.praise);
        tvNormal = findViewById(android.support.v4.R.id.normal);
        tvBad = findViewById(R.id.bad);
        llSelect = findViewById(R.id.ll_select);

        // The labels are set in code on every inflation and replace any text given in the layout.
        tvPraise.setText("赞");
        tvNormal.setText("一般");
        tvBad.setText("差");
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getPraise() {
        return tvPraise;
    }

    public TextView getNormal() {
        return tvNormal;
    }

    public TextView getBad() {
        return tvBad;
    }

    public TextView getLastSelectView() {
        return lastSelectView;
    }

    public void setLastSelectView(TextView lastSelectView) {
        this.lastSelectView = lastSelectView;
    }

    public SelectLinearLayout getLlSelect() {
        return llSelect;
    }

    @Override
    public View getView() {
        return this;
    }
}
