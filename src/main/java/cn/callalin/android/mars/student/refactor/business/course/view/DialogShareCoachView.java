/*
 * Binds the dialog_share_card layout to seventeen child view fields, each handed out by its own
 * getter, so outside code can fill and wire the share dialog's image, url, ll_wechat and
 * ll_wechat_friend rows and its cancel text. Building goes through a static inflate method, after
 * which Android calls onFinishInflate, and its initView does every lookup in one pass. The view
 * holds no state beyond these references.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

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

/**
 * 描述：邀请教练分享Dialog
 */
public class DialogShareCoachView extends ConstraintLayout implements MvpView {

    /**
     * These fields stay null until initView runs from onFinishInflate, so reading them from a
     * constructor, or from a view created with new, gives null.
     */
    private TextView tvImage;
    private TextView tvShareUrl;
    private TextView tvUrl;
    private TextView tvShareRemind;
    private ImageView ivWechat;
    private TextView tvWechat;
    private ImageView ivWechatFriend;
    private TextView tvWechatFriend;
    private TextView tvCancel;
    private LinearLayout llImage;
    private LinearLayout llUrl;
    private LinearLayout llWechat;
    private LinearLayout llWechatFriend;
    private ImageView ivShareImage;
    /**
     * viewShareImage and viewShareUrl are held as plain View, so any element type under their ids
     * passes the lookup.
     */
    private View viewShareImage;
    private View viewShareUrl;
    /**
     * Unlike ivShareImage, this field is looked up as a CallalinImageView, so the layout element
     * with this id must be that type or the cast in initView fails.
     */
    private CallalinImageView ivShareUrl;

    public DialogShareCoachView(Context context) {
        super(context);
    }

    public DialogShareCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout name differs from the class name, but the layout's root must still be a
     * DialogShareCoachView, since the returned view is cast to this class.
     */
    public static DialogShareCoachView inflate(ViewGroup parent) {
        return (DialogShareCoachView) LayoutInflateUtils.inflate(parent, R.layout.dialog_share_card);
    }

    public static DialogShareCoachView inflate(Context context) {
        return (DialogShareCoachView) LayoutInflateUtils.inflate(context, R.layout.dialog_share_card);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast must match the element type declared for that id in dialog_share_card, or a
     * ClassCastException is thrown during inflation; an id absent from the layout leaves its field
     * null instead.
     */
    private void initView() {
        tvImage = (TextView) findViewById(R.id.tv_image);
        ivShareUrl = (CallalinImageView) findViewById(R.id.iv_share_url);
        tvShareUrl = (TextView) findViewById(R.id.tv_share_url);
        tvUrl = (TextView) findViewById(R.id.tv_url);
        tvShareRemind = (TextView) findViewById(R.id.tv_share_remind);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        ivWechatFriend = (ImageView) findViewById(R.id.iv_wechat_friend);
        tvWechatFriend = (TextView) findViewById(R.id.tv_wechat_friend);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        llImage = (LinearLayout) findViewById(R.id.ll_image);
        llUrl = (LinearLayout) findViewById(R.id.ll_url);
        llWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        llWechatFriend = (LinearLayout) findViewById(R.id.ll_wechat_friend);
        // ivShareImage is cast only to ImageView, so a plain ImageView or any subclass fits under
        // this id.
        ivShareImage = (ImageView) findViewById(R.id.iv_share_image);
        viewShareImage = findViewById(R.id.view_share_image);
        viewShareUrl = findViewById(R.id.view_share_url);
    }

    public TextView getTvImage() {
        return tvImage;
    }

    public TextView getTvShareUrl() {
        return tvShareUrl;
    }

    public TextView getTvUrl() {
        return tvUrl;
    }

    public TextView getTvShareRemind() {
        return tvShareRemind;
    }

    public ImageView getIvWechat() {
        return ivWechat;
    }

    public TextView getTvWechat() {
        return tvWechat;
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

    public LinearLayout getLlImage() {
        return llImage;
    }

    public LinearLayout getLlUrl() {
        return llUrl;
    }

    public LinearLayout getLlWechat() {
        return llWechat;
    }

    public LinearLayout getLlWechatFriend() {
        return llWechatFriend;
    }

    public ImageView getIvShareImage() {
        return ivShareImage;
    }

    public View getViewShareImage() {
        return viewShareImage;
    }

    public View getViewShareUrl() {
        return viewShareUrl;
    }

    /**
     * Returns the CallalinImageView type rather than ImageView, so callers can use that class's
     * own methods without a cast.
     */
    public CallalinImageView getIvShareUrl() {
        return ivShareUrl;
    }

    @Override
    public View getView() {
        return this;
    }
}
