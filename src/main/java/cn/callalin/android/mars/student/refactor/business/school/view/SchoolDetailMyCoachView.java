/*
 * Wraps the school_detail_my_coach layout, which holds two children: a ZalroNexEntryUnBindView and
 * a nested SchoolDetailMyCoachListView. Both are looked up once after inflation and handed out by
 * getters. Nothing here changes their visibility, so the caller decides which one shows.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.bind.view.ZalroNexEntryUnBindView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailMyCoachView extends RelativeLayout implements MvpView {

    private ZalroNexEntryUnBindView unbindItem;
    private SchoolDetailMyCoachListView bindItem;

    public SchoolDetailMyCoachView(Context context) {
        super(context);
    }

    public SchoolDetailMyCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolDetailMyCoachView inflate(ViewGroup parent) {
        return (SchoolDetailMyCoachView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_my_coach);
    }

    public static SchoolDetailMyCoachView inflate(Context context) {
        return (SchoolDetailMyCoachView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_my_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        unbindItem = (ZalroNexEntryUnBindView) findViewById(R.id.unbind_item);
        // The bind_item element in the layout must be a SchoolDetailMyCoachListView for this cast
        // to succeed. Its own onFinishInflate runs before this parent's, so its fields are already
        // filled when this lookup returns it.
        bindItem = (SchoolDetailMyCoachListView) findViewById(R.id.bind_item);
    }

    public ZalroNexEntryUnBindView getUnbindItem() {
        return unbindItem;
    }

    public SchoolDetailMyCoachListView getBindItem() {
        return bindItem;
    }

    @Override
    public View getView() {
        return this;
    }
}
