/*
 * Builds the shareable punch-card view. After inflation it caches its child views and gives the
 * background mask a randomly chosen drawable. fillShareData then copies the current account's
 * avatar and nickname, plus the totals from a CardShareModel, into the text fields. Study time is
 * shown as the input divided by 60 and truncated.
 */
package com.zenranix.elrozo.android.main.punch_card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.punch_card.model.CardShareModel;

import java.util.Random;

public class PunchCardShareView extends RelativeLayout implements MvpView {

    private CallalinCircleImageView userHead;
    private TextView nickName;
    private TextView tvDakaDay;
    private TextView tvDoneCount;
    private TextView tvStudyMin;
    private TextView bottomShareTitle;
    private View backgroundMask;

    /**
     * Indexes into this array come from nextInt(6), so its length must stay six unless that bound
     * changes with it.
     */
    private int[] backgroundImages = {
        R.drawable.elrozo_pic_dk_01,
        R.drawable.elrozo_pic_dk_02,
        R.drawable.elrozo_pic_dk_03,
        R.drawable.elrozo_pic_dk_04,
        R.drawable.elrozo_pic_dk_05,
        R.drawable.elrozo_pic_dk_06
    };

    public PunchCardShareView(Context context) {
        super(context);
    }

    public PunchCardShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PunchCardShareView inflate(ViewGroup parent) {
        return (PunchCardShareView) LayoutInflateUtils.inflateInParent(parent, R.layout.punch_card_share_view);
    }

    public static PunchCardShareView inflate(Context context) {
        return (PunchCardShareView) LayoutInflateUtils.inflateFromContext(context, R.layout.punch_card_share_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        this.userHead = (CallalinCircleImageView) findViewById(R.id.user_head);
        this.nickName = (TextView) findViewById(R.id.nick_name);
        this.tvDakaDay = (TextView) findViewById(R.id.tv_daka_day);
        this.tvDoneCount = (TextView) findViewById(R.id.tv_done_count);
        this.tvStudyMin = (TextView) findViewById(R.id.tv_study_min);
        this.bottomShareTitle = (TextView) findViewById(R.id.bottom_share_title);
        this.backgroundMask = findViewById(R.id.background_mask);
        // pick one of the share backgrounds at random
        backgroundMask.setBackgroundResource(backgroundImages[new Random().nextInt(6)]);
    }

    public CallalinCircleImageView getUserHead() {
        return userHead;
    }

    public TextView getNickName() {
        return nickName;
    }

    public TextView getTvDakaDay() {
        return tvDakaDay;
    }

    public TextView getTvDoneCount() {
        return tvDoneCount;
    }

    public TextView getTvStudyMin() {
        return tvStudyMin;
    }

    public TextView getBottomShareTitle() {
        return bottomShareTitle;
    }

    /**
     * Does nothing when shareData is null, leaving any earlier text and images in place.
     */
    public void fillShareData(CardShareModel shareData) {
        if (shareData != null) {
            // When there is no current user, the avatar falls back to the launcher drawable and
            // the nickname is cleared, so a reused view does not keep showing an earlier name.
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                userHead.displayImage(user.getAvatar(), R.drawable.callalin__ic_launcher);
                nickName.setText(user.getNickname());
            } else {
                userHead.displayImageResource(R.drawable.callalin__ic_launcher, 0);
                nickName.setText("");
            }
            // Concatenating with an empty string turns each number into a String, so setText takes
            // the CharSequence overload rather than reading an int as a string resource id.
            tvDakaDay.setText("" + shareData.getTotalDays());
            tvDoneCount.setText("" + shareData.getTotalCount());
            tvStudyMin.setText("" + toStudyMinutes(shareData.getTodayStudyTime()));
        }
    }

    /**
     * A null time yields 0. Otherwise integer division truncates, so 150 gives 2 and 59 gives 0.
     */
    private long toStudyMinutes(Long todayStudyTime) {
        return todayStudyTime == null ? 0 : todayStudyTime / 60;
    }

    @Override
    public View getView() {
        return this;
    }
}
