/*
 * Binds the new-user offer card: its background image, privilege text and info, name, get button,
 * countdown, reminder, got badge and limit text. Inflating through a static method triggers
 * onFinishInflate, which caches each child for a presenter to fill. The card also stops its
 * MarsCountDownView when the view is detached from its window, so a countdown started from outside
 * is ended here.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 报名新手特惠 view
 */
public class ApplyNewUserFavourableView extends ConstraintLayout implements MvpView {
    private ImageView ivBg;
    private TextView tvPrivilege;
    private TextView tvPrivilegeInfo;
    private TextView tvName;
    private TextView tvGet;
    private MarsCountDownView countDownView;
    private TextView tvRemind;
    private ImageView ivHasGot;
    private TextView tvLimit;

    public ApplyNewUserFavourableView(Context context) {
        super(context);
    }

    public ApplyNewUserFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ApplyNewUserFavourableView inflateFromParent(ViewGroup parent) {
        return (ApplyNewUserFavourableView) LayoutInflateUtils.inflateFromParent(parent, R.layout.apply_new_user_favourable);
    }

    public static ApplyNewUserFavourableView inflateFromContext(Context context) {
        return (ApplyNewUserFavourableView) LayoutInflateUtils.inflateFromContext(context, R.layout.apply_new_user_favourable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * If a layout id is renamed without updating its lookup here, findViewById returns null, and
     * so does the matching getter.
     */
    private void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvPrivilege = (TextView) findViewById(R.id.tv_privilege);
        tvPrivilegeInfo = (TextView) findViewById(R.id.tv_privilegeInfo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvGet = (TextView) findViewById(R.id.tv_get);
        countDownView = (MarsCountDownView) findViewById(R.id.count_down_view);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        ivHasGot = (ImageView) findViewById(R.id.iv_has_got);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
    }

    public ImageView getIvBg() {
        return ivBg;
    }

    public TextView getTvPrivilege() {
        return tvPrivilege;
    }

    public TextView getTvPrivilegeInfo() {
        return tvPrivilegeInfo;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvGet() {
        return tvGet;
    }

    public MarsCountDownView getCountDownView() {
        return countDownView;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public ImageView getIvHasGot() {
        return ivHasGot;
    }

    public TextView getTvLimit() {
        return tvLimit;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stopping on detach keeps the countdown from continuing while the card is not attached to a
     * window, for example after its list row is removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // countDownView is null when this instance was never inflated, because
        // onDetachedFromWindow can still run for a view built in code. It is also null when the
        // layout lacks count_down_view.
        if (countDownView != null) {
            countDownView.stop();
        }
    }
}
