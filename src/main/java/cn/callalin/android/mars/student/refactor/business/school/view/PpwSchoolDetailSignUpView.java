/*
 * Sign-up row view that shows an avatar, a name text and a time text. The static inflate methods
 * build it from its layout, onFinishInflate looks up the three children once, and the getters hand
 * them to the code that binds data; getView returns the view itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PpwSchoolDetailSignUpView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvTime;

    public PpwSchoolDetailSignUpView(Context context) {
        super(context);
    }

    public PpwSchoolDetailSignUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root element must be this class, or the cast throws ClassCastException.
     */
    public static PpwSchoolDetailSignUpView inflate(ViewGroup parent) {
        return (PpwSchoolDetailSignUpView) LayoutInflateUtils.inflateFromParent(parent, R.layout.ppw_school_detail_sign_up);
    }

    public static PpwSchoolDetailSignUpView inflate(Context context) {
        return (PpwSchoolDetailSignUpView) LayoutInflateUtils.inflateFromContext(context, R.layout.ppw_school_detail_sign_up);
    }

    /**
     * Android calls this only for views built from XML. An instance made with a constructor keeps
     * all three fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public View getView() {
        return this;
    }
}
