/*
 * Renders the recommended-school promotion block from a MarketActivityModel and picks one of three
 * layouts by how many recommendations there are. A null model or an empty list hides the block.
 * Otherwise the container is cleared and refilled, so binding again does not stack cards. Each
 * card gets text, a cover image, a started countdown timer, a colour style chosen by its position,
 * and a click that opens its action URL with the selected city's coordinates added. Cover heights
 * come from the screen width and fixed ratios.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.location.CityLocationManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendActivityView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ChoiceSchoolItemMoreView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ChoiceSchoolItemOneView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ChoiceSchoolMoreView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ChoiceSchoolTwoView;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.refactor.common.widget.MarsCountDownView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;

import jiakaokeyi.app.good.R;

public class RecommendActivityPresenter extends BasePresenter {
    /**
     * Cover height as a fraction of card width, for the one-card, two-card and three-card layouts
     * in that order.
     */
    private static final float ONE_CARD_IMAGE_RATIO = 0.3768116F;
    private static final float TWO_CARD_IMAGE_RATIO = 0.65868264F;
    private static final float MORE_CARD_IMAGE_RATIO = 0.7352941F;

    public RecommendActivityPresenter(RecommendActivityView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // The cast requires a MarketActivityModel; a null model still reaches the hide branch
        // below.
        showRecommendations((MarketActivityModel) baseModel);
    }

    /**
     * 显示推荐模块
     */
    public void showRecommendations(MarketActivityModel marketActivityModel) {
        if (marketActivityModel == null) {
            ((RecommendActivityView) this.mvpView).setVisibility(View.GONE);
        } else {
            final List<RecommendSchoolModel> recommendSchoolList = marketActivityModel.getRecommendList();
            if (CollectionUtils.isEmpty(recommendSchoolList)) {
                ((RecommendActivityView) this.mvpView).setVisibility(View.GONE);
            } else {
                ((RecommendActivityView) this.mvpView).setVisibility(View.VISIBLE);
                ((RecommendActivityView) this.mvpView).getFl().removeAllViews();

                if (recommendSchoolList.size() == 1) {
                    final RecommendSchoolModel schoolModel = recommendSchoolList.get(0);
                    final ChoiceSchoolItemOneView oneView = ChoiceSchoolItemOneView.inflateFromParent(((RecommendActivityView) mvpView).getFl());
                    ((RecommendActivityView) mvpView).getFl().addView(oneView);

                    final ViewGroup.LayoutParams coverLayoutParams = oneView.getIv().getLayoutParams();
                    // Height is the screen width minus 15dp on each side, times the ratio; e.g.
                    // 1080 px wide with dip2px(15f) = 45 gives (1080 - 90) × 0.3768116 ≈ 373.04,
                    // truncated to 373.
                    final int width = (int) ((((RecommendActivityView) mvpView).getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(15f) * 2) * ONE_CARD_IMAGE_RATIO);
                    coverLayoutParams.height = width;

                    oneView.getIv().setLayoutParams(coverLayoutParams);

                    oneView.getTvSchoolName().setText(schoolModel.getName());

                    loadCover(schoolModel.getCoverLogo(), oneView.getIv(), R.drawable.choice_school_morentu);

                    oneView.getTvKind().setText(schoolModel.getTemplateTypeName());

                    oneView.getTvDesc().setText(schoolModel.getActivityPrivilegeName());

                    oneView.getTvPrice().setText(CommonUtils.format("¥%s", schoolModel.getActivityPrivilegeValue()));

                    oneView.getTvAddress().setText(schoolModel.getCountyName());

                    oneView.getTvNum().setText(CommonUtils.format("已有%d人领取", schoolModel.getStudentCount()));

                    final MarsCountDownView countDownView = oneView.getCountDownView();
                    countDownView.setRemainingTime(schoolModel.getRemainingTime());
                    countDownView.start();

                    oneView.getTvContent().setText(schoolModel.getComment());

                    // The single card always uses position 0's colours at normal size.
                    applyItemStyle(0, oneView.getTvKind(), oneView.getCountDownView(), false);

                    // The location is read when the card is clicked, not when it is bound, so a
                    // later city change is reflected in the URL.
                    oneView.setOnClickListener(v -> UrlRouter.open(CallalinConfig.getContext(), appendLocation(schoolModel.getActionUrl())));

                } else if (recommendSchoolList.size() == 2) {
                    final ChoiceSchoolTwoView twoView = ChoiceSchoolTwoView.inflate(((RecommendActivityView) mvpView).getFl());
                    ((RecommendActivityView) mvpView).getFl().addView(twoView);

                    // Both cards pass small = false, so bindMoreItem also resizes their covers for
                    // the two-column layout.
                    bindMoreItem(twoView.getFirst(), recommendSchoolList.get(0), 0, false);

                    bindMoreItem(twoView.getSecond(), recommendSchoolList.get(1), 1, false);
                } else {
                    final ChoiceSchoolMoreView moreView = ChoiceSchoolMoreView.inflateFromParent(((RecommendActivityView) mvpView).getFl());
                    ((RecommendActivityView) mvpView).getFl().addView(moreView);

                    final int screenWidth = (((RecommendActivityView) mvpView).getContext().getResources().getDisplayMetrics().widthPixels) - DimensionUtils.dip2px(15f) * 2;

                    // Lists longer than three show only their first three entries, so positions
                    // here run from 0 to 2.
                    final int size = Math.min(recommendSchoolList.size(), 3);

                    for (int i = 0; i < size; i++) {
                        final RecommendSchoolModel model = recommendSchoolList.get(i);
                        final ChoiceSchoolItemMoreView moreViewOne = ChoiceSchoolItemMoreView.inflateFromParent(moreView.getLl());

                        moreViewOne.getTvKind().setTextSize(10f);

                        final LinearLayout.LayoutParams piecePaddingAndMargin = (LinearLayout.LayoutParams) moreViewOne.getLayoutParams();
                        // Integer division gives each card 5/11 of the usable width; e.g. 990 px
                        // usable → 990 / 11 = 90, × 5 = 450 px wide, giving a cover 450 ×
                        // 0.7352941 ≈ 330 px high.
                        piecePaddingAndMargin.width = screenWidth / 11 * 5;

                        final ViewGroup.LayoutParams moreViewLayoutParams = moreViewOne.getIv().getLayoutParams();
                        moreViewLayoutParams.height = (int) (piecePaddingAndMargin.width * MORE_CARD_IMAGE_RATIO);
                        moreViewOne.getIv().setLayoutParams(moreViewLayoutParams);

                        // The params object resized above is passed to addView, so the computed
                        // width takes effect.
                        moreView.getLl().addView(moreViewOne, piecePaddingAndMargin);

                        // small = true shrinks the timer text and skips the two-card cover resize,
                        // keeping the height set just above.
                        bindMoreItem(moreViewOne, model, i, true);
                    }
                }
            }
        }
    }

    /**
     * Loads coverLogo with drawableRes as its placeholder, or shows the drawable alone when the
     * URL is empty.
     */
    private void loadCover(String coverLogo, CallalinImageView callalinImageView, int drawableRes) {
        if (StringUtils.isNotEmpty(coverLogo)) {
            callalinImageView.loadUrl(coverLogo, drawableRes);
        } else {
            callalinImageView.loadResource(drawableRes, -1);
        }
    }

    /**
     * 其他样式本质相同，少许像素区别
     */
    private void bindMoreItem(ChoiceSchoolItemMoreView moreView, RecommendSchoolModel schoolModel, int position, boolean small) {
        applyItemStyle(position, moreView.getTvKind(), moreView.getCountDownView(), small);

        moreView.getTvSchoolName().setText(schoolModel.getName());

        loadCover(schoolModel.getCoverLogo(), moreView.getIv(), R.drawable.evtetec__bg_morentu);

        moreView.getTvKind().setText(schoolModel.getTemplateTypeName());

        moreView.getTvDesc().setText(schoolModel.getActivityPrivilegeName());

        moreView.getTvPrice().setText(CommonUtils.format("¥%s", schoolModel.getActivityPrivilegeValue()));

        // The timer starts, is given a transparent background style, and is then restyled by
        // applyItemStyle, so the style left in place is the one based on position.
        final MarsCountDownView countDownView = moreView.getCountDownView();
        countDownView.setRemainingTime(schoolModel.getRemainingTime());
        countDownView.start();

        final MarsCountDownView.CountDownStyle style = new MarsCountDownView.CountDownStyle();
        style.setBackgroundColor(Color.TRANSPARENT);
        moreView.getCountDownView().setCountDownStyle(style);
        applyItemStyle(position, moreView.getTvKind(), moreView.getCountDownView(), small);

        moreView.getTvContent().setText(schoolModel.getComment());

        moreView.setOnClickListener(v -> UrlRouter.open(CallalinConfig.getContext(), appendLocation(schoolModel.getActionUrl())));

        // Two-card covers use half the usable width minus a 10dp gap; e.g. (1080 - 90 - 30) / 2 =
        // 480, × 0.65868264 ≈ 316.2, truncated to 316 px.
        if (!small) {
            final ViewGroup.LayoutParams layoutParams = moreView.getIv().getLayoutParams();
            final int width = (int) (((((RecommendActivityView) mvpView).getResources().getDisplayMetrics().widthPixels -
                    DimensionUtils.dip2px(15f) * 2 - DimensionUtils.dip2px(10f))
                    / 2) * TWO_CARD_IMAGE_RATIO);

            layoutParams.height = width;

            moreView.getIv().setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses one of three background and colour sets by position % 3, so positions 0, 1 and 2
     * each get their own and a fourth would reuse position 0's. It paints the tag label and timer
     * backgrounds, then replaces the timer's style with one that has no padding and gives text and
     * colons the same colour. Small cards also get text size 10 and a margin of dip2px(2f).
     */
    private void applyItemStyle(int position, TextView ketTextView, MarsCountDownView countDownView, boolean small) {
        int keyBgRes, mTimeBgRes, timeTextColor;

        switch (position % 3) {
            case 0:
                keyBgRes = R.drawable.bg_choice_school_first;
                mTimeBgRes = R.drawable.bg_choice_school_first_time;
                timeTextColor = 0xFFFF4C4C;
                break;
            case 1:
                keyBgRes = R.drawable.bg_choice_school_second;
                mTimeBgRes = R.drawable.bg_choice_school_second_time;
                timeTextColor = 0xFF4098FF;
                break;
            default:
                keyBgRes = R.drawable.bg_choice_school_third;
                mTimeBgRes = R.drawable.bg_choice_school_third_time;
                timeTextColor = 0xFFFF5F3D;
                break;
        }

        ketTextView.setBackgroundResource(keyBgRes);
        countDownView.setBackgroundResource(mTimeBgRes);

        final MarsCountDownView.CountDownStyle style = new MarsCountDownView.CountDownStyle();
        style.setTextColor(timeTextColor);
        style.setColonColor(timeTextColor);
        style.setBackgroundColor(Color.TRANSPARENT);
        style.setPaddingHorizontal(0);
        style.setPaddingVertical(0);
        if (small) {
            style.setTextSize(10f);
            style.setMargin(DimensionUtils.dip2px(2f));
        }
        countDownView.setCountDownStyle(style);
    }

    /**
     * Adds the selected location's longitude and latitude joined with "&", so actionUrl is
     * expected to carry a query string already; with no selected location the URL is returned
     * unchanged.
     */
    private String appendLocation(String actionUrl) {
        final LocationModel model = CityLocationManager.getInstance().getSelectedLocation();
        if (model != null) {
            actionUrl += "&longitude=" + model.getLongitude() + "&latitude=" + model.getLatitude();
        }
        return actionUrl;
    }
}
