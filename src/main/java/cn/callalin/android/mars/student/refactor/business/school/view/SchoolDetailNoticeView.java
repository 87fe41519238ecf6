/*
 * Wraps the school_detail_notice layout as an MVP view with a RelativeLayout container and a
 * SchoolNoticeItemView, both found once after inflation. Callers fill the item and can show or
 * hide the container through the returned views.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailNoticeView extends LinearLayout implements MvpView {

    private RelativeLayout rlNotice;
    private SchoolNoticeItemView noticeItem;

    public SchoolDetailNoticeView(Context context) {
        super(context);
    }

    public SchoolDetailNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast relies on the layout root being this class. A view made with the plain constructors
     * skips initView, so both getters return null.
     */
    public static SchoolDetailNoticeView inflate(ViewGroup parent) {
        return (SchoolDetailNoticeView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_notice);
    }

    public static SchoolDetailNoticeView inflate(Context context) {
        return (SchoolDetailNoticeView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_notice);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        noticeItem = (SchoolNoticeItemView) findViewById(R.id.notice_item);
    }

    public RelativeLayout getRlNotice() {
        return rlNotice;
    }

    public SchoolNoticeItemView getNoticeItem() {
        return noticeItem;
    }

    @Override
    public View getView() {
        return this;
    }
}
