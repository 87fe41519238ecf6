/*
 * Coach entry that shows either one avatar or a group of three avatar slots, depending on how many
 * bound coaches it is given, and sets a matching click target. It extends MyFragmentOtherItemView
 * and overrides getIv to return its own single avatar. bindCoaches is the only way data enters and
 * may be called repeatedly; each call replaces the row's click listener.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.UnEnterCoachActivity;
import cn.callalin.android.mars.student.ui.view.MarsCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.booking.StatLogger;

import java.util.List;

import jiakaokeyi.app.good.R;

public class MyFragmentCoachItemView extends MyFragmentOtherItemView implements MvpView {

    private CallalinCircleImageView coachAvatar;
    private FrameLayout flMyCoach;

    private MarsCircleImageView ivTop;
    private MarsCircleImageView ivLeft;
    private MarsCircleImageView ivRight;

    /**
     * Fixed order top, left, right; bindCoaches fills the slots by list index in this order.
     */
    private MarsCircleImageView[] circleImages;

    public MyFragmentCoachItemView(Context context) {
        super(context);
    }

    public MyFragmentCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyFragmentCoachItemView loadFromParent(ViewGroup parent){
        return (MyFragmentCoachItemView) LayoutInflateUtils.inflateFromParent(parent,R.layout.my_fragment_coach_item);
    }

    public static MyFragmentCoachItemView loadFromContext(Context context){
        return (MyFragmentCoachItemView) LayoutInflateUtils.inflateFromContext(context,R.layout.my_fragment_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The three slots are found by the top, left and right ids from the support library's R
        // class, so the layout must use those ids.
        ivTop = (MarsCircleImageView) findViewById(android.support.v4.R.id.top);
        ivLeft = (MarsCircleImageView) findViewById(android.support.v4.R.id.left);
        ivRight = (MarsCircleImageView) findViewById(android.support.v4.R.id.right);
        circleImages = new MarsCircleImageView[]{ivTop, ivLeft, ivRight};
        flMyCoach = (FrameLayout) findViewById(R.id.fl_my_coach);
        coachAvatar = (CallalinCircleImageView) findViewById(R.id.iv);
    }

    public FrameLayout getFlMyCoach() {
        return flMyCoach;
    }

    @Override
    public ImageView getIv() {
        return coachAvatar;
    }

    public void bindCoaches(final List<ZalroNexEntity> bindCoaches) {

        // A null list leaves visibility, images and the click listener as they were.
        if (bindCoaches != null) {

            final int bindCoachesSize = bindCoaches.size();
            // Exactly one coach takes the single-avatar branch; zero, two or more take the group
            // branch.
            if (bindCoachesSize == 1) {
                flMyCoach.setVisibility(View.GONE);
                coachAvatar.setVisibility(View.VISIBLE);
                coachAvatar.displayImage(bindCoaches.get(0).getAvatar(), R.drawable.elrozo_ic_wd_wbd);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the list at click time, not at bind time, so the
                        // list passed in must still hold its first entry then.
                        long coachId = bindCoaches.get(0).getCoachId();
                        if (coachId > 0) {
                            // 进入正常版教练详情页
                            CoachDetailActivity.launch(getContext(), coachId);
                        } else {
                            // 进入未入驻版教练页面
                            UnEnterCoachActivity.start(getContext(), bindCoaches.get(0).getId(), false);
                        }
                    }
                });

            } else {
                flMyCoach.setVisibility(View.VISIBLE);
                coachAvatar.setVisibility(View.GONE);
                // 设置图片
                for (int i = 0; i < circleImages.length; ++i) {
                    if (bindCoachesSize > i) {
                        circleImages[i].displayImage(bindCoaches.get(i).getAvatar(), R.drawable.jl_avatar_morentu);
                    } else {
                        circleImages[i].setImageResource(R.drawable.elrozo_ic_wd_wbd);
                    }
                }

                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener applies to every size other than one, including an empty
                        // list.
                        MyCoachListActivity.start(getContext());
                        StatLogger.logDefaultEvent("我的-我的教练-已绑定教练");
                    }
                });
            }


        }
    }

    @Override
    public View getView() {
        return this;
    }
}
