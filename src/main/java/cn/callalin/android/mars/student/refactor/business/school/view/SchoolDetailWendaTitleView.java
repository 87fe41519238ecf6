/*
 * Wraps the school_detail_wenda_title layout as an MVP view whose only stored child is the
 * tv_title TextView, found once when inflation finishes and returned by getTvTitle.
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

public class SchoolDetailWendaTitleView extends RelativeLayout implements MvpView{

    public SchoolDetailWendaTitleView(Context context) {
        super(context);
    }

    public SchoolDetailWendaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvTitle;

    /**
     * inflate needs a parent ViewGroup while create needs only a Context; both return this class
     * and throw ClassCastException if the layout root is another type.
     */
    public static SchoolDetailWendaTitleView inflate(ViewGroup parent){
        return (SchoolDetailWendaTitleView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_wenda_title);
    }
    public static SchoolDetailWendaTitleView create(Context context){
        return (SchoolDetailWendaTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_wenda_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs after super.onFinishInflate, once the children from XML are attached, so the lookup can
     * find them.
     */
    private void initView(){
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
