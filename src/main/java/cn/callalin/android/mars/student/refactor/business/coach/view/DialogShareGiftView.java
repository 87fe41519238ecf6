/*
 * Wraps the dialog_share_gift layout, a ConstraintLayout, as an MVP view. It holds a gift image
 * and name, a coach name, a reminder line, two share targets and a cancel text; each share target
 * is a container with an icon and a label. initView caches all eleven children after inflation,
 * and the getters are the only way to reach them. Loading the gift picture, filling the texts and
 * wiring the share and cancel clicks all happen in the caller.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogShareGiftView extends ConstraintLayout implements MvpView {
    public DialogShareGiftView(Context context) {
        super(context);
    }

    public DialogShareGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogShareGiftView inflate(ViewGroup parent) {
        return (DialogShareGiftView) LayoutInflateUtils.inflate(parent, R.layout.dialog_share_gift);
    }

    public static DialogShareGiftView inflate(Context context) {
        return (DialogShareGiftView) LayoutInflateUtils.inflate(context, R.layout.dialog_share_gift);
    }

    /**
     * The lookups can run only here, once the inflater has attached the children; a directly
     * constructed instance skips this method.
     */
    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private TextView tvShareRemind;
    /**
     * A click listener on the container also catches taps on its icon and label, unless those
     * children are set to consume clicks themselves.
     */
    private LinearLayout llWechat;
    private ImageView ivWechat;
    private TextView tvWechat;
    private LinearLayout llWechatFriend;
    private ImageView ivWechatFriend;
    private TextView tvWechatFriend;
    private TextView tvCancel;
    /**
     * Typed as CallalinImageView, so iv_gift must have that type in the layout or the cast in
     * initView throws.
     */
    private CallalinImageView ivGift;
    private TextView tvCoachName;
    private TextView tvGiftName;

    /**
     * These eleven independent lookups could run in any order; each one only fills its own field.
     */
    private void initView() {
        tvShareRemind = (TextView) findViewById(R.id.tv_share_remind);
        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        llWechatFriend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        ivWechatFriend = (ImageView) findViewById(R.id.iv_wechat_friend);
        tvWechatFriend = (TextView) findViewById(R.id.tv_wechat_friend);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivGift = (CallalinImageView) findViewById(R.id.iv_gift);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
    }

    public TextView getTvShareRemind() {
        return tvShareRemind;
    }

    public LinearLayout getLlWechat() {
        return llWechat;
    }

    public ImageView getIvWechat() {
        return ivWechat;
    }

    public TextView getTvWechat() {
        return tvWechat;
    }

    public LinearLayout getLlWechatFriend() {
        return llWechatFriend;
    }

    public ImageView getIvWechatFriend() {
        return ivWechatFriend;
    }

    public TextView getTvWechatFriend() {
        return tvWechatFriend;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    /**
     * Returns the cached image view, so gift pictures load into the instance that is already on
     * screen.
     */
    public CallalinImageView getIvGift() {
        return ivGift;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvGiftName() {
        return tvGiftName;
    }

    @Override
    public View getView() {
        return this;
    }
}
