/*
 * A coach card in a reward list, inflated from mars_student__reward_coach_item, showing logo,
 * name, teaching age, certification icon, introduction, score, comment count and gift text beside
 * reward and invite buttons. The static factories inflate the layout, onFinishInflate looks up the
 * ten children, and callers bind data and click listeners through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RewardCoachItemView extends RelativeLayout implements MvpView {

        private TextView tvName;
        private TextView gift;
        private TextView tvTeachAge;
        private ImageView ivAuthenticate;
        private TextView tvIntroduce;
        private CallalinRoundCornerImageView ivLogo;
        private View rewardBtn;
        private View inviteBtn;
        private TextView score;
        private TextView commentNumber;

        public RewardCoachItemView(Context context) {
            super(context);
        }

        public RewardCoachItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Casting the inflated root requires the layout's root element to be RewardCoachItemView.
         */
        public static RewardCoachItemView inflateFromParent(ViewGroup viewGroup) {
            return (RewardCoachItemView) LayoutInflateUtils.inflate(viewGroup, R.layout.mars_student__reward_coach_item);
        }

        public static RewardCoachItemView inflateFromContext(Context context) {
            return (RewardCoachItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__reward_coach_item);
        }

        @Override
        protected void onFinishInflate(){
            super.onFinishInflate();
            initView();
        }

        /**
         * rewardBtn and inviteBtn are kept as plain View without a cast, so the layout may use any
         * view type for them and callers can attach listeners or change visibility without
         * casting.
         */
        private void initView(){

            ivLogo = (CallalinRoundCornerImageView)findViewById(R.id.iv_logo);
            tvName=(TextView)findViewById(R.id.tv_name);
            tvTeachAge=(TextView)findViewById(R.id.tv_teach_age);
            ivAuthenticate=(ImageView)findViewById(R.id.iv_authenticate);
            tvIntroduce=(TextView)findViewById(R.id.tv_introduce);
            rewardBtn= findViewById(R.id.reward_btn);
            inviteBtn= findViewById(R.id.invite_btn);
            score = (TextView) findViewById(R.id.score);
            commentNumber = (TextView) findViewById(R.id.comment_number);
            gift = (TextView) findViewById(R.id.gift);
        }
        @Override
        public View getView() {
        return this;
    }

    public CallalinRoundCornerImageView getIvLogo() {
        return ivLogo;
    }

    public View getInviteBtn() {
        return inviteBtn;
    }

    public View getRewardBtn() {
        return rewardBtn;
    }

    public TextView getTvIntroduce() {
        return tvIntroduce;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getScore() {
        return score;
    }
    /**
     * Returns the view found under comment_number, the same TextView the card stores as
     * commentNumber.
     */
    public TextView getStudentNumber(){
        return commentNumber;
    }
    /**
     * Returns the TextView with id gift, which initView looks up last.
     */
    public TextView getGift(){
        return gift;
    }
    }
