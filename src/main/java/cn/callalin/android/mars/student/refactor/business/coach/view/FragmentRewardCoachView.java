/*
 * Caches the child views of R.layout.fragment_reward_coach, whose root is this ScrollView, so
 * presenters can set the avatar, text views, pager with its dot layout, gift view and image. The
 * inflate helpers create and cast the root, Android then calls onFinishInflate, and initView
 * stores each child found by id. The getters return those stored references unchanged and keep no
 * other state.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.ui.view.ShowGiftView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.vip.view.DotViewLayout;

import jiakaokeyi.app.good.R;

/**
 * A ScrollView may hold only one direct child, so at least seven of these eight views sit deeper
 * in the tree. findViewById searches the whole subtree, so their depth does not matter.
 */
public class FragmentRewardCoachView extends ScrollView implements MvpView {
    private CallalinCircleImageView avatar;
    private TextView tvCoachName;
    private TextView tvReward;
    private TextView tvSure;
    private ViewPager viewPager;
    private DotViewLayout dotViewLayout;
    private ShowGiftView showGiftView;
    private CallalinImageView ivBg;

    public FragmentRewardCoachView(Context context) {
        super(context);
    }

    public FragmentRewardCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentRewardCoachView inflate(ViewGroup parent) {
        return (FragmentRewardCoachView) LayoutInflateUtils.inflate(parent, R.layout.fragment_reward_coach);
    }

    public static FragmentRewardCoachView inflate(Context context) {
        return (FragmentRewardCoachView) LayoutInflateUtils.inflate(context, R.layout.fragment_reward_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView relies on the inflated children already being attached. When the view is built
        // by a constructor in code, this method is not called and every getter returns null.
        initView();
    }

    private void initView() {
        avatar = findViewById(R.id.avatar);
        tvCoachName = findViewById(R.id.tv_coach_name);
        tvReward = findViewById(R.id.tv_reward);
        tvSure = findViewById(R.id.tv_sure);
        viewPager = findViewById(R.id.view_pager);
        dotViewLayout = findViewById(R.id.dot_layout);
        showGiftView = findViewById(R.id.show_gift_view);
        // ivBg is bound to R.id.view_bg, not to an id that matches the field name.
        ivBg = findViewById(R.id.view_bg);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvReward() {
        return tvReward;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public DotViewLayout getDotViewLayout() {
        return dotViewLayout;
    }

    public ShowGiftView getShowGiftView() {
        return showGiftView;
    }

    public CallalinImageView getIvBg() {
        return ivBg;
    }

    @Override
    public View getView() {
        return this;
    }
}
