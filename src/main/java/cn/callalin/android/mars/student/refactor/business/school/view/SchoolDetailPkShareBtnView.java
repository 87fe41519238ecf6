/*
 * A text view subclass that wraps the school_detail_pk_share_btn layout as an MVP view. getView
 * returns the view itself, and tv is looked up once after inflation and exposed by getTv.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailPkShareBtnView extends AppCompatTextView implements MvpView {

    private TextView tv;

    public SchoolDetailPkShareBtnView(Context context) {
        super(context);
    }

    public SchoolDetailPkShareBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailPkShareBtnView inflate(ViewGroup parent) {
        return (SchoolDetailPkShareBtnView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_pk_share_btn);
    }

    public static SchoolDetailPkShareBtnView inflate(Context context) {
        return (SchoolDetailPkShareBtnView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_pk_share_btn);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // This view has no children, so findViewById here returns the view itself only when its
        // own id is tv, and null otherwise.
        tv = (TextView) findViewById(R.id.tv);
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
