/*
 * Header view for the school_detail_logo layout. It holds a logo image, a TextView for a picture
 * count and a second image for a related activity. The static helpers inflate it, and
 * onFinishInflate calls initView to cache the three children. The getters return them and are null
 * before that step. The getters are declared above onFinishInflate, but declaration order does not
 * affect when the fields are set.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 学校详情页 Logo和相关活动 的视图
 */
public class SchoolDetailLogoView extends RelativeLayout implements MvpView {

    private CallalinImageView logo;
    private TextView tvPicNum; //图片数量
    private CallalinImageView ivActivity; //相关活动

    public SchoolDetailLogoView(Context context) {
        super(context);
    }

    public SchoolDetailLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class, or the cast throws ClassCastException.
     */
    public static SchoolDetailLogoView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailLogoView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_logo);
    }

    public static SchoolDetailLogoView inflateFromContext(Context context) {
        return (SchoolDetailLogoView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_logo);
    }

    /**
     * Returns null on an instance that was never inflated from XML, because initView is reached
     * only through onFinishInflate.
     */
    public CallalinImageView getLogo() {
        return logo;
    }

    public TextView getTvPicNum() {
        return tvPicNum;
    }

    public CallalinImageView getIvActivity() {
        return ivActivity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * logo and iv_activity must be CallalinImageView, and tv_pic_num a TextView, in the layout.
     */
    private void initView() {
        logo = (CallalinImageView) this.findViewById(R.id.logo);
        tvPicNum = (TextView) this.findViewById(R.id.tv_pic_num);
        ivActivity = (CallalinImageView) this.findViewById(R.id.iv_activity);
    }

    @Override
    public View getView() {
        return this;
    }
}
