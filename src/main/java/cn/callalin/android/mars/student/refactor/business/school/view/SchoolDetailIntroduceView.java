/*
 * Text section view for the school_detail_introduce layout that holds a content TextView and a
 * tvLookMore TextView. initView caches both by id once inflation finishes, and the getters return
 * them. They are null until then.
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

/**
 * 学校详情页学校介绍视图
 */
public class SchoolDetailIntroduceView extends LinearLayout implements MvpView{

    /**
     * Both stay null if the view is created with new, because onFinishInflate runs only after
     * inflation from XML.
     */
    private TextView tvContent;
    private TextView tvLookMore;


    public SchoolDetailIntroduceView(Context context) {
        super(context);
    }

    public SchoolDetailIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast to this class, so the layout must declare it as its root element.
     */
    public static SchoolDetailIntroduceView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailIntroduceView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_introduce);
    }

    public static SchoolDetailIntroduceView inflateFromContext(Context context) {
        return (SchoolDetailIntroduceView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_introduce);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvContent = (TextView) this.findViewById(R.id.tv_content);
        tvLookMore = (TextView) this.findViewById(R.id.tv_look_more);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvLookMore() {
        return tvLookMore;
    }

    @Override
    public View getView() {
        return this;
    }
}
