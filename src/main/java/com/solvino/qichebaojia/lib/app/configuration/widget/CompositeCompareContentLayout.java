/*
 * Fills one side-by-side comparison block for two car models from a pair of
 * CarComprehensiveCompareEntity objects: numeric spec rows with a left-share value, text rows,
 * feature tags, review scores and text, series introductions and videos. A setData call renders
 * the whole block. The left element of the pair is the left column and the second is the right
 * column, and either may be null. Each section falls back to a dash, placeholder text or a hidden
 * container when its data is missing. Unless the simple flag is set, setData then attaches one
 * shared click listener that opens configuration, review, dialog or video targets using the
 * entities from that same call. Property tag views are recycled through a pool that is shared by
 * both tag columns across repeated setData calls.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import navigation.UrlRouter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.util.Pools;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.CalculateUtils;
import com.solvino.qichebaojia.lib.app.calculator.algorithm.McbdCalculateAlgorithmDefaultImpl;
import com.solvino.qichebaojia.lib.app.calculator.model.CalculateResultModel;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.calculator.model.ConfigSelectResultModel;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.app.reputation.ReputationActivity;
import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.McbdImageAlertDialog;
import com.solvino.qichebaojia.lib.widget.flowlayout.FlowLayout;
import com.solvino.qichebaojia.lib.widget.flowlayout.TagAdapter;
import com.solvino.qichebaojia.lib.widget.flowlayout.TagFlowLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型综合对比，配置列表对比、口碑对比、扩展内容展示
 */
public class CompositeCompareContentLayout extends FrameLayout {
    /**
     * Views for the series introduction section, one column per car; each column has a text view,
     * a "more" link that opens a dialog, and a "no introduction" placeholder shown when that side
     * lacks text.
     */
    private LinearLayout layoutBriefIntroductionWrapper;
    private LinearLayout layoutBriefIntroductionLeft;
    private LinearLayout layoutBriefIntroductionRight;
    private TextView tvBriefIntroductionLeft;
    private TextView tvBriefIntroductionRight;
    private TextView tvBriefLeftMore;
    private TextView tvBriefRightMore;
    private TextView tvNoBriefLeft;
    private TextView tvNoBriefRight;
    /**
     * Views for the video section, mirrored per side: a clickable container with a thumbnail and
     * title, plus a placeholder shown instead when that side has no video info.
     */
    private LinearLayout layoutVideoWrapper;
    private LinearLayout layoutVideoLeft;
    private LinearLayout layoutVideoRight;
    private ImageView ivVideoLeft;
    private ImageView ivVideoRight;
    private TextView tvVideoTextLeft;
    private TextView tvVideoTextRight;
    private TextView tvNoVideoLeft;
    private TextView tvNoVideoRight;
    private NumberFormat percentFormat = NumberFormat.getPercentInstance();

    /**
     * Spec comparison rows; each receives two display strings and a float that setData derives in
     * updateLineItem, plus a flag on the numeric rows.
     */
    private CompositeCompareLineItem layoutLength;
    private CompositeCompareLineItem layoutWidth;
    private CompositeCompareLineItem layoutHeight;
    private CompositeCompareLineItem layoutWheelbase;
    private CompositeCompareLineItem layoutPower;
    private CompositeCompareLineItem layoutTorque;
    private CompositeCompareLineItem layoutAcceleration;
    private CompositeCompareLineItem layoutSpeed;
    private CompositeCompareLineItem layoutDisplacement;
    private CompositeCompareLineItem layoutTransmission;
    private CompositeCompareLineItem layoutIntakeForm;
    private CompositeCompareLineItem layoutOil;

    /**
     * Left review column: the numeric score, a half-step star rating, the review text and a link
     * to the full review list.
     */
    private TextView tvScoreLeft;
    private RatingBar ratingLeft;
    private TextView tvCommentLeft;
    private View vMoreCommentLeft;

    /**
     * Right review column, filled by the same rules as the left one.
     */
    private TextView tvScoreRight;
    private RatingBar ratingRight;
    private TextView tvCommentRight;
    private View vMoreCommentRight;

    /**
     * Property tag section; the title and body are hidden together when neither side has a
     * distinguishing tag, and the "all detail" link opens the full configuration comparison.
     */
    private View layoutPropertyTitle;
    private View layoutProperty;
    private TagFlowLayout tagPropertyLeft;
    private TagFlowLayout tagPropertyRight;
    private View vPropertyAllDetail;

    /**
     * Code-only constructor; delegates with no attributes so both paths share the same setup.
     */
    public CompositeCompareContentLayout(Context context) {
        this(context, null);
    }

    public CompositeCompareContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have already run at this point, so the decimal formats exist and can
        // be switched to half-up rounding before any data is formatted.
        numberFormatOne.setRoundingMode(RoundingMode.HALF_UP);
        numberFormatTwo.setRoundingMode(RoundingMode.HALF_UP);
        init();
    }

    /**
     * Inflates the item layout into this FrameLayout itself (this is passed as the root) and
     * caches every child view, so it must run before setData and every later lookup reads these
     * fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__composite_compare_content_item, this);
        layoutBriefIntroductionWrapper = (LinearLayout) findViewById(R.id.ll_brief_introduction_wrapper);
        layoutBriefIntroductionLeft = (LinearLayout) findViewById(R.id.ll_brief_introduction_left);
        tvBriefIntroductionLeft = (TextView) findViewById(R.id.tv_brief_introduction_left);
        tvBriefLeftMore = (TextView) findViewById(R.id.tv_brief_left_more);
        tvNoBriefLeft = (TextView) findViewById(R.id.tv_no_brief_left);
        layoutBriefIntroductionRight = (LinearLayout) findViewById(R.id.ll_brief_introduction_right);
        tvBriefIntroductionRight = (TextView) findViewById(R.id.tv_brief_introduction_right);
        tvBriefRightMore = (TextView) findViewById(R.id.tv_brief_right_more);
        tvNoBriefRight = (TextView) findViewById(R.id.tv_no_brief_right);
        layoutVideoWrapper = (LinearLayout) findViewById(R.id.ll_viedo_wrapper);
        layoutVideoLeft = (LinearLayout) findViewById(R.id.ll_video_left);
        ivVideoLeft = (ImageView) findViewById(R.id.iv_video_left);
        tvVideoTextLeft = (TextView) findViewById(R.id.tv_video_text_left);
        tvNoVideoLeft = (TextView) findViewById(R.id.tv_no_video_left);
        layoutVideoRight = (LinearLayout) findViewById(R.id.ll_video_right);
        ivVideoRight = (ImageView) findViewById(R.id.iv_video_right);
        tvVideoTextRight = (TextView) findViewById(R.id.tv_video_text_right);
        tvNoVideoRight = (TextView) findViewById(R.id.tv_no_video_right);
        percentFormat.setMaximumFractionDigits(0);
        layoutLength = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_length);
        layoutWidth = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_width);
        layoutHeight = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_height);
        layoutWheelbase = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_wheelbase);
        layoutPower = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_power);
        layoutTorque = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_torque);
        layoutAcceleration = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_value_acceleration);
        layoutSpeed = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_value_speed);
        layoutDisplacement = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_displacement);
        layoutTransmission = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_line_transmission);
        layoutIntakeForm = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_value_intake);
        layoutOil = (CompositeCompareLineItem) findViewById(R.id.layout_composite_compare_content_item_value_oil);

        tvScoreLeft = (TextView) findViewById(R.id.tv_composite_compare_content_item_reputation_score_left);
        ratingLeft = (RatingBar) findViewById(R.id.rating_composite_compare_content_item_reputation_left);
        tvCommentLeft = (TextView) findViewById(R.id.tv_composite_compare_content_item_reputation_left);
        vMoreCommentLeft = findViewById(R.id.tv_composite_compare_content_item_reputation_more_left);

        tvScoreRight = (TextView) findViewById(R.id.tv_composite_compare_content_item_reputation_score_right);
        ratingRight = (RatingBar) findViewById(R.id.rating_composite_compare_content_item_reputation_right);
        tvCommentRight = (TextView) findViewById(R.id.tv_composite_compare_content_item_reputation_right);
        vMoreCommentRight = findViewById(R.id.tv_composite_compare_content_item_reputation_more_right);

        layoutPropertyTitle = findViewById(R.id.layout_composite_compare_content_item_property_title);
        layoutProperty = findViewById(R.id.layout_composite_compare_content_item_property);
        // The two tag columns are looked up inside the property container, which is also the view
        // hidden when there are no tags.
        tagPropertyLeft = (TagFlowLayout) layoutProperty.findViewById(R.id.layout_composite_compare_content_item_property_left);
        tagPropertyRight = (TagFlowLayout) layoutProperty.findViewById(R.id.layout_composite_compare_content_item_property_right);
        vPropertyAllDetail = findViewById(R.id.tv_composite_compare_content_item_property_more);
    }

    /**
     * Shown in a spec row for any side whose value is not positive, which also covers the
     * missing-entity sentinel.
     */
    private static final String DEFAULT_TEXT = "-";
    /**
     * One decimal place for non-integer spec values, e.g. 1.58 gives "1.6" and 1.96 gives "2",
     * because the trailing zero is dropped.
     */
    private final NumberFormat numberFormatOne = new DecimalFormat("#.#");
    /**
     * Two decimal places for review scores, e.g. 4.376 gives "4.38" under the half-up rounding set
     * in the constructor.
     */
    private final NumberFormat numberFormatTwo = new DecimalFormat("#.##");

    /**
     * Full, interactive rendering; same as passing simple = false.
     */
    public void setData(Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> data,
                        CarEntity leftCar,
                        CarEntity rightCar) {
        setData(data, leftCar, rightCar, false);
    }

    /**
     * Renders every section for the pair in a fixed order: spec rows, tags, reviews, listeners,
     * introductions, videos. When simple is true, the "more review" and "all detail" links stay
     * hidden and no click listeners are attached in this call. The data pair itself must not be
     * null, but either element of it may be.
     */
    public void setData(
            Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> data,
            CarEntity leftCar,
            CarEntity rightCar,
            boolean simple) {
        // A null side is replaced by NO_VALUE for numeric rows and "-" for text rows, so each row
        // still renders a placeholder for that side.
        CarComprehensiveCompareEntity left = data.first;
        CarComprehensiveCompareEntity right = data.second;

        // Body size, power, torque and top speed are rounded to integers, and a larger value gives
        // its side a larger share.
        updateLineItem(layoutLength,
                left != null ? left.getLength() : NO_VALUE,
                right != null ? right.getLength() : NO_VALUE, true);
        updateLineItem(layoutWidth,
                left != null ? left.getWidth() : NO_VALUE,
                right != null ? right.getWidth() : NO_VALUE, true);
        updateLineItem(layoutHeight,
                left != null ? left.getHeight() : NO_VALUE,
                right != null ? right.getHeight() : NO_VALUE, true);
        updateLineItem(layoutWheelbase,
                left != null ? left.getWheelbase() : NO_VALUE,
                right != null ? right.getWheelbase() : NO_VALUE, true);

        updateLineItem(layoutPower,
                left != null ? left.getHorsePower() : NO_VALUE,
                right != null ? right.getHorsePower() : NO_VALUE, true);
        updateLineItem(layoutTorque,
                left != null ? left.getTorque() : NO_VALUE,
                right != null ? right.getTorque() : NO_VALUE, true);
        // Acceleration time is the only integer row where a smaller value wins, so its share is 0
        // or 1 rather than a proportion.
        updateLineItem(layoutAcceleration,
                left != null ? left.getSpeedTime() : NO_VALUE,
                right != null ? right.getSpeedTime() : NO_VALUE, true, true);
        updateLineItem(layoutSpeed,
                left != null ? left.getMaxSpeed() : NO_VALUE,
                right != null ? right.getMaxSpeed() : NO_VALUE, true);

        // Displacement keeps one decimal place and compares proportionally, e.g. 2.0 versus 1.5
        // gives a left share of about 0.57.
        updateLineItem(layoutDisplacement,
                left != null ? left.getDisplacement() : NO_VALUE,
                right != null ? right.getDisplacement() : NO_VALUE,
                false);
        // Text rows cannot be compared, so the share is split evenly when both sides exist and
        // given fully to the left when the right entity is null.
        updateLineItem(layoutTransmission,
                left != null ? left.getTransmission() : "-",
                right != null ? right.getTransmission() : "-",
                right != null ? 0.5f : 1.0f);
        updateLineItem(layoutIntakeForm,
                left != null ? left.getIntakeForm() : "-",
                right != null ? right.getIntakeForm() : "-",
                right != null ? 0.5f : 1.0f);

        // Fuel consumption per 100 km uses one decimal place, and the lower figure wins.
        updateLineItem(layoutOil,
                left != null ? left.getFuel100km() : NO_VALUE,
                right != null ? right.getFuel100km() : NO_VALUE, false, true);

        // The raw lists are kept separately so that the set difference below subtracts the full
        // list from the other side.
        List<CarComprehensiveCompareEntity.PropertyItem> leftMajor = left != null ? left.getProperTiesList() : null;
        List<CarComprehensiveCompareEntity.PropertyItem> rightMajor = right != null ? right.getProperTiesList() : null;

        // Copies are made so that removeAll and subList never change the entities' own lists; an
        // empty or null list becomes an empty copy.
        List<CarComprehensiveCompareEntity.PropertyItem> leftProperties
                = CollectionUtils.isNotEmpty(leftMajor) ? new ArrayList<>(leftMajor) : new ArrayList<CarComprehensiveCompareEntity.PropertyItem>();
        List<CarComprehensiveCompareEntity.PropertyItem> rightProperties
                = CollectionUtils.isNotEmpty(rightMajor) ? new ArrayList<>(rightMajor) : new ArrayList<CarComprehensiveCompareEntity.PropertyItem>();

        // Only items not present on the other side stay as tags, matched by PropertyItem equality.
        // For example, left {A, B, C} and right {B, D} become left {A, C} and right {D}. If either
        // list is null, nothing is removed.
        if (leftMajor != null && rightMajor != null) {
            leftProperties.removeAll(rightMajor);
            rightProperties.removeAll(leftMajor);
        }

        // At most 25 tags are shown per side; subList returns a view over the already independent
        // copy.
        if (leftProperties.size() > 25) {
            leftProperties = leftProperties.subList(0, 25);
        }
        if (rightProperties.size() > 25) {
            rightProperties = rightProperties.subList(0, 25);
        }

        // Current tag views go back to the pool before they are removed, so the adapters below can
        // reuse them; the loop stops as soon as the pool of 30 refuses a view.
        for (int i = 0; i < tagPropertyLeft.getChildCount(); i++) {
            if (!mPropertyTagPool.release(tagPropertyLeft.getChildAt(i))) {
                break;
            }
        }
        for (int i = 0; i < tagPropertyRight.getChildCount(); i++) {
            if (!mPropertyTagPool.release(tagPropertyRight.getChildAt(i))) {
                break;
            }
        }

        // The children must be detached from their old parent before the pooled views can be
        // handed to a new adapter and attached again.
        tagPropertyLeft.removeAllViews();
        tagPropertyRight.removeAllViews();

        // Left tags are red. The background and text colour are set on every call because a pooled
        // view may have last been used as a blue right-side tag.
        tagPropertyLeft.setAdapter(new TagAdapter<CarComprehensiveCompareEntity.PropertyItem>(leftProperties) {
            @Override
            public View getView(FlowLayout parent, int position, CarComprehensiveCompareEntity.PropertyItem o) {
                View view = mPropertyTagPool.acquire();
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__composite_compare_content_item_property, parent, false);
                }
                // The background is applied even when the item is null or the inflated view is not
                // a TextView; only the text and colour depend on those checks.
                view.setBackgroundResource(R.drawable.mcbd__bg_composite_compare_content_item_property_red);
                if ((view instanceof TextView) && o != null) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.mcbd__red));
                    tv.setText(o.getName());
                }
                return view;
            }
        });
        // Right tags are blue and use the same pool and layout as the left ones, with the colours
        // reset for the same reason.
        tagPropertyRight.setAdapter(new TagAdapter<CarComprehensiveCompareEntity.PropertyItem>(rightProperties) {
            @Override
            public View getView(FlowLayout parent, int position, CarComprehensiveCompareEntity.PropertyItem o) {
                View view = mPropertyTagPool.acquire();
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__composite_compare_content_item_property, parent, false);
                }
                view.setBackgroundResource(R.drawable.mcbd__bg_composite_compare_content_item_property_blue);
                if ((view instanceof TextView) && o != null) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.mcbd__blue));
                    tv.setText(o.getName());
                }
                return view;
            }
        });
        // The section is judged after the difference and the cap, so two cars with identical
        // property lists hide the whole tag section.
        final boolean propertiesEmpty = CollectionUtils.isEmpty(leftProperties) && CollectionUtils.isEmpty(rightProperties);
        if (propertiesEmpty) {
            layoutPropertyTitle.setVisibility(View.GONE);
            layoutProperty.setVisibility(View.GONE);
        } else {
            layoutPropertyTitle.setVisibility(View.VISIBLE);
            layoutProperty.setVisibility(View.VISIBLE);
            // The "all detail" link needs two real car ids, because its click handler launches the
            // configuration screen with both ids.
            if (!simple
                    && leftCar != null && leftCar.getId() > 0
                    && rightCar != null && rightCar.getId() > 0) {
                vPropertyAllDetail.setVisibility(View.VISIBLE);
            } else {
                vPropertyAllDetail.setVisibility(View.GONE);
            }
        }

        // A score of zero or less counts as unrated; the text switches to a placeholder and the
        // stars reset to zero.
        if (left != null && left.getCommentScore() > 0) {
            tvScoreLeft.setText(numberFormatTwo.format(left.getCommentScore()));
            // The stars use formatRating, so a 4.38 score shows 4.5 stars while the text shows
            // "4.38".
            ratingLeft.setRating(formatRating(left.getCommentScore()));
        } else {
            tvScoreLeft.setText("暂无评分");
            ratingLeft.setRating(0);
        }
        // Real review text is left-aligned and offers the "more" link outside simple mode; the
        // placeholder is centred and never offers the link.
        if (left != null && StringUtils.isNotEmpty(left.getComment())) {
            tvCommentLeft.setText(left.getComment());
            tvCommentLeft.setGravity(Gravity.LEFT);
            vMoreCommentLeft.setVisibility(simple ? View.GONE : View.VISIBLE);
        } else {
            tvCommentLeft.setText("暂无口碑");
            tvCommentLeft.setGravity(Gravity.CENTER);
            vMoreCommentLeft.setVisibility(View.GONE);
        }

        if (right != null && right.getCommentScore() > 0) {
            tvScoreRight.setText(numberFormatTwo.format(right.getCommentScore()));
            ratingRight.setRating(formatRating(right.getCommentScore()));
        } else {
            tvScoreRight.setText("暂无评分");
            ratingRight.setRating(0);
        }
        if (right != null && StringUtils.isNotEmpty(right.getComment())) {
            tvCommentRight.setText(right.getComment());
            tvCommentRight.setGravity(Gravity.LEFT);
            vMoreCommentRight.setVisibility(simple ? View.GONE : View.VISIBLE);
        } else {
            tvCommentRight.setText("暂无口碑");
            tvCommentRight.setGravity(Gravity.CENTER);
            vMoreCommentRight.setVisibility(View.GONE);
        }

        // Listeners capture this call's entities. Leaving them out in simple mode keeps the
        // detail, review, dialog and video taps from being wired up here.
        if (!simple) {
            setListeners(left, right, leftCar, rightCar);
        }

        // The whole introduction section is hidden only when both sides lack series text.
        // Otherwise each side shows either its text or the "no introduction" placeholder.
        if ((left == null || StringUtils.isEmpty(left.getSeriesComment())) && (right == null || StringUtils.isEmpty(right.getSeriesComment()))) {
            layoutBriefIntroductionWrapper.setVisibility(GONE);
        } else {
            layoutBriefIntroductionWrapper.setVisibility(VISIBLE);
            if (left != null && StringUtils.isNotEmpty(left.getSeriesComment())) {
                layoutBriefIntroductionLeft.setVisibility(VISIBLE);
                tvNoBriefLeft.setVisibility(GONE);
                tvBriefIntroductionLeft.setText(left.getSeriesComment());
            } else {
                layoutBriefIntroductionLeft.setVisibility(GONE);
                tvNoBriefLeft.setVisibility(VISIBLE);
            }
            if (right != null && StringUtils.isNotEmpty(right.getSeriesComment())) {
                layoutBriefIntroductionRight.setVisibility(VISIBLE);
                tvNoBriefRight.setVisibility(GONE);
                tvBriefIntroductionRight.setText(right.getSeriesComment());
            } else {
                layoutBriefIntroductionRight.setVisibility(GONE);
                tvNoBriefRight.setVisibility(VISIBLE);
            }
        }

        // Video follows the same rule as the introductions: hidden when neither side has video
        // info, otherwise each side shows its thumbnail and title or the placeholder.
        if ((left == null || left.getVideoInfo() == null) && (right == null || right.getVideoInfo() == null)) {
            layoutVideoWrapper.setVisibility(GONE);
        } else {
            layoutVideoWrapper.setVisibility(VISIBLE);
            if (left != null && left.getVideoInfo() != null) {
                layoutVideoLeft.setVisibility(VISIBLE);
                tvNoVideoLeft.setVisibility(GONE);
                tvVideoTextLeft.setText(left.getVideoInfo().getTitle());
                ImageUtils.displayImage(ivVideoLeft, left.getVideoInfo().getThumbnailImage());
            } else {
                layoutVideoLeft.setVisibility(GONE);
                tvNoVideoLeft.setVisibility(VISIBLE);
            }
            if (right != null && right.getVideoInfo() != null) {
                layoutVideoRight.setVisibility(VISIBLE);
                tvNoVideoRight.setVisibility(GONE);
                ImageUtils.displayImage(ivVideoRight, right.getVideoInfo().getThumbnailImage());
                tvVideoTextRight.setText(right.getVideoInfo().getTitle());
            } else {
                layoutVideoRight.setVisibility(GONE);
                tvNoVideoRight.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Installs one listener on all seven clickable views. The listener dispatches by view identity
     * and reads the final parameters captured from the setData call that installed it.
     */
    private void setListeners(final CarComprehensiveCompareEntity left,
                              final CarComprehensiveCompareEntity right,
                              final CarEntity leftCar,
                              final CarEntity rightCar) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == vPropertyAllDetail) {
                    // Mirrors the visibility rule in setData; without two positive ids the tap
                    // does nothing.
                    if (leftCar == null || rightCar == null || leftCar.getId() <= 0 || rightCar.getId() <= 0) {
                        return;
                    }

                    // The configuration screen takes ids as strings in left, right order.
                    final ArrayList<String> carIdList = new ArrayList<>(2);
                    carIdList.add("" + leftCar.getId());
                    carIdList.add("" + rightCar.getId());

                    ConfigurationActivity.launch(getContext(), carIdList);

                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击详细配置对比", "详解tab");
                } else if (view == vMoreCommentLeft) {
                    if (left == null || leftCar == null) {
                        return;
                    }

                    ReputationActivity.launch(view.getContext(), leftCar, null);
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击更多口碑", "详解tab");
                } else if (view == vMoreCommentRight) {
                    if (right == null || rightCar == null) {
                        return;
                    }

                    ReputationActivity.launch(view.getContext(), rightCar, null);
                    UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击更多口碑", "详解tab");
                } else if (view == tvBriefLeftMore) {
                    if (leftCar == null) {
                        return;
                    }
                    // The dialog shows whatever text the introduction view holds at tap time,
                    // together with the series logo of the left car model.
                    McbdImageAlertDialog.showProgress(CallalinConfig.getCurrentActivity(), tvBriefIntroductionLeft.getText().toString(), leftCar.getSerialLogoUrl());

                } else if (view == tvBriefRightMore) {
                    if (rightCar == null) {
                        return;
                    }
                    McbdImageAlertDialog.showProgress(CallalinConfig.getCurrentActivity(), tvBriefIntroductionRight.getText().toString(), rightCar.getSerialLogoUrl());
                } else if (view == layoutVideoLeft) {
                    UserBehaviorStatisticsUtils
                            .onEvent(getStatProvider(), "点击点评", "详解tab");
                    // Navigation uses the action URL of the captured entity's video info; the
                    // statistics event is sent first.
                    UrlRouter.navigate(left.getVideoInfo().getActionUrl());
                } else if (view == layoutVideoRight) {
                    UserBehaviorStatisticsUtils
                            .onEvent(getStatProvider(), "点击点评", "详解tab");
                    UrlRouter.navigate(right.getVideoInfo().getActionUrl());
                }
            }
        };

        // Every setData call without simple mode replaces these listeners, so taps always use the
        // most recent non-simple data.
        vPropertyAllDetail.setOnClickListener(listener);
        vMoreCommentLeft.setOnClickListener(listener);
        vMoreCommentRight.setOnClickListener(listener);
        tvBriefLeftMore.setOnClickListener(listener);
        tvBriefRightMore.setOnClickListener(listener);
        layoutVideoLeft.setOnClickListener(listener);
        layoutVideoRight.setOnClickListener(listener);
    }

    /**
     * Larger-is-better variant; smallerBetter defaults to false.
     */
    private void updateLineItem(CompositeCompareLineItem item, double left, double right, boolean integer) {
        updateLineItem(item, left, right, integer, false);
    }

    /**
     * Sentinel that setData passes for a side whose entity is null; updateLineItem checks it by
     * exact equality to choose the share.
     */
    private static final double NO_VALUE = -1226.9;

    /**
     * Produces the two display strings, the left share and a flag for a numeric row. The share is
     * 0.5 when the values are equal, including both missing. It is 0 when only the left is missing
     * and 1 when only the right is missing. Otherwise smaller-is-better rows give 1 to the lower
     * left and 0 otherwise, and the rest give left / (left + right), e.g. 4800 and 4700 give about
     * 0.505.
     */
    private void updateLineItem(CompositeCompareLineItem item,
                                double left,
                                double right,
                                boolean integer,
                                boolean smallerBetter) {
        String lStr, rStr;
        // Integer rows round by adding 0.5 and truncating, e.g. 147.6 gives "148". The sentinel
        // also yields a number here, but it is replaced below.
        if (integer) {
            lStr = String.valueOf((int) (left + 0.5));
            rStr = String.valueOf((int) (right + 0.5));
        } else {
            lStr = numberFormatOne.format(left);
            rStr = numberFormatOne.format(right);
        }

        // Display text is chosen on the raw value, so zero, negatives and the sentinel all show
        // the dash. The last flag is true only for smaller-is-better rows whose right side is
        // present. A zero sum on unequal values falls back to 0.5.
        item.setData(
                left > 0.0 ? lStr : DEFAULT_TEXT,
                right > 0.0 ? rStr : DEFAULT_TEXT,
                left == right
                        ? 0.5f : left == NO_VALUE
                        ? 0.0f : right == NO_VALUE
                        ? 1.0f : smallerBetter
                        ? (left > right ? 0f : 1.0f) : left + right != 0.0
                        ? (float) (left / (left + right)) : 0.5f,
                smallerBetter && right != NO_VALUE);
    }

    /**
     * Text rows pass their strings and the precomputed share through unchanged.
     */
    private void updateLineItem(CompositeCompareLineItem item,
                                String left,
                                String right,
                                float percent) {
        item.setData(left, right, percent);
    }

    /**
     * Maps a score to half-star steps by truncating and adding 0.5 for any fractional part, e.g.
     * 3.2 gives 3.5, 4.9 gives 4.5 and 4.0 stays 4.
     */
    private float formatRating(double rating) {
        int intPartNum = (int) rating;
        return rating - intPartNum > 0.0 ? (float) intPartNum + 0.5F : intPartNum;
    }

    /**
     * Holds up to 30 detached tag views, shared by both columns and kept across setData calls.
     */
    private Pools.SimplePool<View> mPropertyTagPool = new Pools.SimplePool<>(30);

    /**
     * 根据计算配置计算车款总价（必要花费 + 保险 + 车价）
     *
     * @param price                车价
     * @param relateParam          用于计算价格的相关参数，可以为空
     * @param car                  车型
     * @param calculateConfigEntity 计算配置
     * @return price
     */
    private long calculatePrice(final long price,
                                CalculatorRelateParamEntity relateParam,
                                CarEntity car,
                                CalculateConfigEntity calculateConfigEntity) {
        long result = price;
        if (calculateConfigEntity == null) {
            return result;
        }
        Map<String, CalculateConfigEntity.CalculateConfigContent> configContentMap =
                CalculateUtils.putConfigIntoMaps(calculateConfigEntity);
        // 未传入相关参数时，按配置中的座位数和排量构造
        if (relateParam == null) {
            relateParam = new CalculatorRelateParamEntity();
            CalculateConfigEntity.CalculateConfigContent site = configContentMap.get("zws");
            CalculateConfigEntity.CalculateConfigContent pl = configContentMap.get("pl");
            relateParam.setDisplacement(String.valueOf(pl.getValue()));
            relateParam.setSeat(String.valueOf((int) site.getValue()));
            relateParam.setDisplacement(String.valueOf(pl.getValue()));
            relateParam.setTaxDiscount(1.0f);
            relateParam.setUsageTaxDiscount(1.0f);
            relateParam.setSeat(String.valueOf((int) site.getValue()));
        }
        ConfigSelectResultModel configSelectResultModel = CalculateUtils.initSelectConfigs(configContentMap, relateParam);
        try {
            CarInfoModel carInfoModel = new CarInfoModel.Builder()
                    .carTypeName(car.getName())
                    .carTypeId(car.getId())
                    .serialName(car.getSerialName())
                    .serialId(car.getSerialId())
                    .year(car.getYear())
                    .totalPrice(price)
                    .build();
            CalculateResultModel result1 = new McbdCalculateAlgorithmDefaultImpl().
                    calculate(configSelectResultModel, carInfoModel, relateParam, new HashMap<>(configContentMap));
            result = result1.getClassifyTitleModel().getMustCost()
                    + result1.getClassifyTitleModel().getInsuranceAmount()
                    + carInfoModel.getTotalPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Statistics events go to the current activity only when it implements the provider interface;
     * otherwise null is passed to the event call.
     */
    private UserBehaviorStatProviderA getStatProvider() {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity instanceof UserBehaviorStatProviderA) {
            return (UserBehaviorStatProviderA) activity;
        }
        return null;
    }
}
