/*
 * Provides the school detail title bar from school_detail_title: back and share icons, a share
 * layout, a title text, two pk image views and a tool bar view. When inflation finishes the seven
 * children are looked up once and stored. The getters return those stored references and attach no
 * listeners, so click handling and text belong to the caller. getView returns the bar itself for
 * the MVP presenter.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailTitleView extends RelativeLayout implements MvpView{

    public SchoolDetailTitleView(Context context) {
        super(context);
    }

    public SchoolDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView topBack;
    private ImageView topShare;
    private TextView title;
    private RelativeLayout topShareLayout;
    private ImageView ivPk;
    private ImageView ivPk2;
    private View toolBarView;

    public static SchoolDetailTitleView inflate(ViewGroup parent) {
        return (SchoolDetailTitleView) LayoutInflateUtils.inflate(parent, R.layout.school_detail_title);
    }
    public static SchoolDetailTitleView create(Context context) {
        return (SchoolDetailTitleView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup starts from this view, so although topShare sits near topShareLayout, the order
     * of these lookups does not matter.
     */
    private void initView() {
        topBack = (ImageView)findViewById(R.id.top_back);
        topShareLayout = (RelativeLayout)findViewById(R.id.top_share_layout);
        topShare = (ImageView)findViewById(R.id.top_share);
        // The title id comes from the support library's R class rather than the app's, so the
        // layout's title view must carry that id or this field stays null.
        title = (TextView)findViewById(android.support.v4.R.id.title);
        toolBarView = findViewById(R.id.tool_bar_view);
        ivPk = (ImageView)findViewById(R.id.iv_pk);
        ivPk2 = (ImageView)findViewById(R.id.iv_pk2);
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public RelativeLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    public TextView getTitle() {
        return title;
    }

    public View getToolBarView() {
        return toolBarView;
    }

    public ImageView getIvPk() {
        return ivPk;
    }

    public ImageView getIvPk2() {
        return ivPk2;
    }

    @Override
    public View getView() {
        return this;
    }
}
