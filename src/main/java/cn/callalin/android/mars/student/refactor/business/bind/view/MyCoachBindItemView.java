/*
 * Caches the widgets of the bound-coach section of the my-coach page. They are grouped into four
 * LinearLayout containers: unbound with a bind button, bound with name, age, comment and price
 * buttons, bound but unverified with an invite button, and network error with a refresh button.
 * The code that uses the getters decides which container shows and what the widgets display. This
 * class only resolves and holds the references.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/** 我的教练页面中绑定教练部分的view*/
public class MyCoachBindItemView extends RelativeLayout implements MvpView{
    /**
     * title is looked up by the support library's R id. Every other field uses an app id.
     */
    private TextView title;
    private CallalinCircleImageView avatar;
    private ImageView iconV;
    private LinearLayout unBindLayout;
    private TextView bindButton;
    private LinearLayout bindLayout;
    private TextView coachName;
    private TextView coachAge;
    private TextView commentButton;
    private TextView priceButton;
    private LinearLayout bindNoVerifyLayout;
    private TextView coachNameNoVerify;
    private TextView inviteButton;
    private LinearLayout netErrorLayout;
    private TextView refreshButton;

    public MyCoachBindItemView(Context context) {
        super(context);
    }

    public MyCoachBindItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate mars__view_my_coach_bind_item. They differ only in passing a parent
     * ViewGroup or a Context to LayoutInflateUtils.
     */
    public static MyCoachBindItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__view_my_coach_bind_item);
    }

    public static MyCoachBindItemView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_my_coach_bind_item);
    }
    /**
     * This runs once the XML children exist. Before it, every getter returns null, and any id
     * missing from the layout also leaves its field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each field is set by its own findViewById on this view's subtree, so the order of the
     * lookups has no effect.
     */
    private void initView() {
        title = findViewById(android.support.v4.R.id.title);
        avatar = findViewById(R.id.avatar);
        iconV = findViewById(R.id.icon_v);
        unBindLayout = findViewById(R.id.un_bind_layout);
        bindButton = findViewById(R.id.bind_button);
        bindLayout = findViewById(R.id.bind_layout);
        coachName = findViewById(R.id.coach_name);
        coachAge = findViewById(R.id.coach_age);
        commentButton = findViewById(R.id.comment_button);
        priceButton = findViewById(R.id.price_button);
        bindNoVerifyLayout = findViewById(R.id.bind_no_verify_layout);
        coachNameNoVerify = findViewById(R.id.coach_name_no_verify);
        inviteButton = findViewById(R.id.invite_button);
        netErrorLayout = findViewById(R.id.net_error_layout);
        refreshButton = findViewById(R.id.refresh_button);
    }

    public TextView getTitle() {
        return title;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public ImageView getIconV() {
        return iconV;
    }

    public LinearLayout getUnBindLayout() {
        return unBindLayout;
    }

    public TextView getBindButton() {
        return bindButton;
    }

    public LinearLayout getBindLayout() {
        return bindLayout;
    }

    public TextView getCoachName() {
        return coachName;
    }

    public TextView getCoachAge() {
        return coachAge;
    }

    public TextView getCommentButton() {
        return commentButton;
    }

    public TextView getPriceButton() {
        return priceButton;
    }

    public LinearLayout getBindNoVerifyLayout() {
        return bindNoVerifyLayout;
    }

    public TextView getCoachNameNoVerify() {
        return coachNameNoVerify;
    }

    public TextView getInviteButton() {
        return inviteButton;
    }

    public LinearLayout getNetErrorLayout() {
        return netErrorLayout;
    }

    public TextView getRefreshButton() {
        return refreshButton;
    }

    /**
     * The layout itself meets the MvpView contract, so a presenter reaches the children only
     * through the getters above.
     */
    @Override
    public View getView() {
        return this;
    }
}
