/*
 * Introduction section view for the school_detail_intro layout. After inflation it caches a
 * LinearLayout container (ll), a RelativeLayout block (rlTyc) with an ImageView (ivTyc), and three
 * text views for approving agency, register date and register code. Each is returned through a
 * getter. Because ll is exposed with its container type, a caller can add child views to it
 * directly; nothing in this class adds, removes or fills any child.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 学校详情页的介绍视图
 */
public class SchoolDetailIntroView extends LinearLayout implements MvpView{

    /**
     * Typed as LinearLayout rather than View, so callers can call addView or removeAllViews on it
     * without casting again.
     */
    private LinearLayout ll;
    /**
     * The cast requires the rl_tyc element in the layout to be a RelativeLayout; a different
     * container type fails in initView.
     */
    private RelativeLayout rlTyc;
    private TextView tvApprovalsAgency;
    private TextView tvRegisterDate;
    private TextView tvRegisterCode;
    private ImageView ivTyc;

    public SchoolDetailIntroView(Context context) {
        super(context);
    }

    public SchoolDetailIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout root must be this class, or the cast throws ClassCastException.
     */
    public static SchoolDetailIntroView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailIntroView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_intro);
    }

    public static SchoolDetailIntroView inflateFromContext(Context context) {
        return (SchoolDetailIntroView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_intro);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ll = (LinearLayout) this.findViewById(R.id.ll);
        rlTyc = (RelativeLayout) this.findViewById(R.id.rl_tyc);
        tvApprovalsAgency = (TextView) this.findViewById(R.id.tv_approvals_agency);
        tvRegisterDate = (TextView) this.findViewById(R.id.tv_register_date);
        tvRegisterCode = (TextView) this.findViewById(R.id.tv_register_code);
        ivTyc = (ImageView) this.findViewById(R.id.iv_tyc);
    }

    public LinearLayout getLl() {
        return ll;
    }

    public RelativeLayout getRlTyc() {
        return rlTyc;
    }

    public TextView getTvApprovalsAgency() {
        return tvApprovalsAgency;
    }

    public TextView getTvRegisterDate() {
        return tvRegisterDate;
    }

    public TextView getTvRegisterCode() {
        return tvRegisterCode;
    }

    public ImageView getIvTyc() {
        return ivTyc;
    }

    @Override
    public View getView() {
        return this;
    }
}
