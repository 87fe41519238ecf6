/*
 * Wraps the school_detail_more layout, a LinearLayout whose single TextView is stored after
 * inflation and handed out through getTv. Build it with inflate or create so that onFinishInflate
 * runs before getTv is called; otherwise getTv returns null.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailSelectSignUpMoreView extends LinearLayout implements MvpView{

    public SchoolDetailSelectSignUpMoreView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tv;

    public static SchoolDetailSelectSignUpMoreView inflate(ViewGroup parent){
        return (SchoolDetailSelectSignUpMoreView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_more);
    }
    public static SchoolDetailSelectSignUpMoreView create(Context context){
        return (SchoolDetailSelectSignUpMoreView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_more);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById searches this view and its descendants, so tv must be an id inside
     * school_detail_more for the field to be set.
     */
    private void initView(){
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
