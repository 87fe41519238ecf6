/*
 * Wraps the school_detail_wenda_ask layout, a RelativeLayout whose one TextView, tv_ask, is stored
 * when inflation finishes and returned by getTvAsk. The layout root must be this class, or the
 * casts in inflate and create throw.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailWendaAskView extends RelativeLayout implements MvpView {

    public SchoolDetailWendaAskView(Context context) {
        super(context);
    }

    public SchoolDetailWendaAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvAsk;

    public static SchoolDetailWendaAskView inflate(ViewGroup parent) {
        return (SchoolDetailWendaAskView) LayoutInflateUtils.inflate(parent, R.layout.school_detail_wenda_ask);
    }

    public static SchoolDetailWendaAskView create(Context context) {
        return (SchoolDetailWendaAskView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_wenda_ask);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * SchoolDetailWendaItemView also reads the tv_ask id, but each view searches its own layout,
     * so the two lookups never find each other's view.
     */
    private void initView() {
        tvAsk = (TextView) findViewById(R.id.tv_ask);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    @Override
    public View getView() {
        return this;
    }
}
