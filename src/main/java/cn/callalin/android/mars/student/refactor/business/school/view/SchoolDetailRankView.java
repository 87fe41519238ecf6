/*
 * Wraps the school_detail_rank layout as an MVP view exposing two images and three text views,
 * looked up once in initView after inflation. No content or listener is set here; a caller fills
 * the title, description, action text and images through the getters.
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

public class SchoolDetailRankView extends RelativeLayout implements MvpView {

    private ImageView iv;
    private TextView tvTitle;
    private ImageView ivArrow;
    private TextView tvDesc;
    private TextView tvAction;

    public SchoolDetailRankView(Context context) {
        super(context);
    }

    public SchoolDetailRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class for the cast to succeed.
     */
    public static SchoolDetailRankView inflate(ViewGroup parent) {
        return (SchoolDetailRankView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_rank);
    }

    public static SchoolDetailRankView inflate(Context context) {
        return (SchoolDetailRankView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_rank);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children are added. Constructing the view in code without inflating
        // the layout leaves all five getters returning null.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvAction = (TextView) findViewById(R.id.tv_action);
    }

    public ImageView getIv() {
        return iv;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvAction() {
        return tvAction;
    }

    @Override
    public View getView() {
        return this;
    }
}
