/*
 * Item view for the school_detail_bind_coach_item layout. It has two RelativeLayout sections
 * (bindLayout and coachLayout), a circular avatar, a name, a score row with its score text, a gift
 * text and three TextView buttons for chat, invite and bind. initView caches every child once
 * after inflation, and the getters hand them out unchanged. Any showing or hiding of the sections
 * and any click handling on the buttons is left to the caller, because nothing here sets
 * visibility, text or listeners.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 学校绑定教练中绑定教练的视图
 */
public class SchoolDetailZalroNexItemView extends RelativeLayout implements MvpView {

    /**
     * Two separate containers inside one item; a caller can set the visibility of each on its own
     * through its getter.
     */
    private RelativeLayout bindLayout;
    private RelativeLayout coachLayout;
    private CallalinCircleImageView avatar;
    private TextView name;
    /**
     * Held apart from score, so the row container and the score text can be changed independently.
     */
    private LinearLayout scoreLayout;
    private TextView score;
    private TextView gift;
    /**
     * These buttons are cast as TextView, so the layout may declare them as TextView or any
     * subclass of it, Button included.
     */
    private TextView chatBtn;
    private TextView inviteBtn;
    private TextView bindBtn;

    public SchoolDetailZalroNexItemView(Context context) {
        super(context);
    }

    public SchoolDetailZalroNexItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates school_detail_bind_coach_item, whose root must be this class even though the names
     * differ; otherwise the cast throws ClassCastException.
     */
    public static SchoolDetailZalroNexItemView inflateFromParent(ViewGroup parent) {
        return (SchoolDetailZalroNexItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_bind_coach_item);
    }

    public static SchoolDetailZalroNexItemView inflateFromContext(Context context) {
        return (SchoolDetailZalroNexItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_bind_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The casts must match the layout: bind_layout and coach_layout RelativeLayout, score_layout
     * LinearLayout, avatar CallalinCircleImageView, and the rest TextView.
     */
    private void initView() {
        bindLayout = (RelativeLayout) this.findViewById(R.id.bind_layout);
        coachLayout = (RelativeLayout) this.findViewById(R.id.coach_layout);
        avatar = (CallalinCircleImageView) this.findViewById(R.id.avatar);
        name = (TextView) this.findViewById(R.id.name);
        scoreLayout = (LinearLayout) this.findViewById(R.id.score_layout);
        score = (TextView) this.findViewById(R.id.score);
        gift = (TextView) this.findViewById(R.id.gift);
        chatBtn = (TextView) this.findViewById(R.id.chat_btn);
        inviteBtn = (TextView) this.findViewById(R.id.invite_btn);
        bindBtn = (TextView) this.findViewById(R.id.bind_btn);
    }

    public RelativeLayout getBindLayout() {
        return bindLayout;
    }

    public RelativeLayout getCoachLayout() {
        return coachLayout;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public LinearLayout getScoreLayout() {
        return scoreLayout;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getGift() {
        return gift;
    }

    public TextView getChatBtn() {
        return chatBtn;
    }

    public TextView getInviteBtn() {
        return inviteBtn;
    }

    public TextView getBindBtn() {
        return bindBtn;
    }

    /**
     * Returns the item itself, so the MVP layer binds directly to this view as its root.
     */
    @Override
    public View getView() {
        return this;
    }
}
