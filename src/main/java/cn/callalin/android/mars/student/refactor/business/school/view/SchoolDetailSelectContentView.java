/*
 * Wraps the school_detail_select_content layout as an MVP view and exposes one inner LinearLayout
 * for callers to fill with their own rows. Instances come from inflate or create, after which
 * onFinishInflate has stored the child so getLayout can return it without another lookup.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailSelectContentView extends LinearLayout implements MvpView{

    public SchoolDetailSelectContentView(Context context) {
        super(context);
    }

    /**
     * The inflater uses this constructor when the class is the XML root tag; a view built with the
     * one-argument form never gets onFinishInflate, so layout stays null.
     */
    public SchoolDetailSelectContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout layout;

    public static SchoolDetailSelectContentView inflate(ViewGroup parent){
        return (SchoolDetailSelectContentView) LayoutInflateUtils.inflate(parent, R.layout.school_detail_select_content);
    }
    public static SchoolDetailSelectContentView create(Context context){
        return (SchoolDetailSelectContentView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_select_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView(){
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    @Override
    public View getView() {
        return this;
    }
}
