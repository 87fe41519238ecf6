/*
 * Caches the widgets of the community section of the my-coach page: one num TextView and four
 * circular avatar images in fixed slots. The references are resolved by id once inflation finishes
 * and handed out through getters. All content and visibility are left to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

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

public class MyCoachCommunityItemView extends RelativeLayout implements MvpView{
    /**
     * The avatars are four separate fields, not an array. A caller filling them from a list maps
     * index 0 to avatar1 through index 3 to avatar4. That caller also decides what to do with a
     * list shorter than four or with entries past the fourth.
     */
    private TextView num;
    private CallalinCircleImageView avatar1;
    private CallalinCircleImageView avatar2;
    private CallalinCircleImageView avatar3;
    private CallalinCircleImageView avatar4;

    public MyCoachCommunityItemView(Context context) {
        super(context);
    }

    public MyCoachCommunityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCoachCommunityItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__view_my_coach_community_item);
    }

    public static MyCoachCommunityItemView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__view_my_coach_community_item);
    }
    /**
     * Before this callback runs, all five getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        num = findViewById(R.id.num);
        avatar1 = findViewById(R.id.avatar_1);
        avatar2 = findViewById(R.id.avatar_2);
        avatar3 = findViewById(R.id.avatar_3);
        avatar4 = findViewById(R.id.avatar_4);
    }

    public TextView getNum() {
        return num;
    }

    public CallalinCircleImageView getAvatar1() {
        return avatar1;
    }

    public CallalinCircleImageView getAvatar2() {
        return avatar2;
    }

    public CallalinCircleImageView getAvatar3() {
        return avatar3;
    }

    public CallalinCircleImageView getAvatar4() {
        return avatar4;
    }

    @Override
    public View getView() {
        return this;
    }
}
