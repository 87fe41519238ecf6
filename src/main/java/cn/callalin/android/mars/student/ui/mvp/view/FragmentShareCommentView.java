/*
 * A RelativeLayout inflated from fragment_share_comment that looks up its child views by id once
 * inflation finishes and hands them to a presenter through getters. Besides the lookups, initView
 * groups three image views into ivList and resizes each so the three fit across the screen with a
 * fixed 98:74 shape. The size is worked out from the display width, not the measured parent width.
 * Every field stays null until onFinishInflate runs, which happens only for XML inflation. getView
 * returns this object, so the MVP layer and any caller of the getters act on the same view tree.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView;
import cn.callalin.android.mars.uicore.view.FiveStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class FragmentShareCommentView extends RelativeLayout implements MvpView {

    private TextView tvShare;
    private TextView tvName;
    private FiveStarView fiveStarView;
    private RelativeLayout rlContent;
    private ImageView ivContentLeft;
    private TextView tvCommentContent;
    private ImageView ivContentRight;
    private LinearLayout llPic;
    private CallalinImageView iv1;
    private CallalinImageView iv2;
    private CallalinImageView iv3;
    private CallalinImageView ivCode;
    private TextView tvCodeRemind;
    private SaveBitmapScrollView saveBitmapScrollView;
    private List<CallalinImageView> ivList;
    private MultiLineTagsView tags;
    private CallalinCircleImageView coachAvatar;
    private TextView tvCoachName;
    private TextView tvRank;
    private TextView tvCourseType;
    private TextView tvPrice;
    private MultiLineTagsView tagsFavourable;

    public FragmentShareCommentView(Context context) {
        super(context);
    }

    public FragmentShareCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentShareCommentView inflateFromParent(ViewGroup parent) {
        return (FragmentShareCommentView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_share_comment);
    }

    public static FragmentShareCommentView inflateFromContext(Context context) {
        return (FragmentShareCommentView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_share_comment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate after super, so the children exist. Each findViewById that finds
     * no match leaves its field null, and that shows up only when a caller uses the matching
     * getter.
     */
    private void initView() {
        tvShare = findViewById(R.id.tv_share);
        tvName = findViewById(R.id.tv_name);
        fiveStarView = findViewById(R.id.five_star_view);
        rlContent = findViewById(R.id.rl_content);
        ivContentLeft = findViewById(R.id.iv_content_left);
        tvCommentContent = findViewById(R.id.tv_comment_content);
        ivContentRight = findViewById(R.id.iv_content_right);
        saveBitmapScrollView = findViewById(R.id.scroll_view);
        tags = findViewById(R.id.tags);
        coachAvatar = findViewById(R.id.coach_avatar);
        tvCoachName = findViewById(R.id.tv_coach_name);
        tvRank = findViewById(R.id.tv_rank);
        tvCourseType = findViewById(R.id.tv_course_type);
        tvPrice = findViewById(R.id.tv_price);
        tagsFavourable = findViewById(R.id.tags_favourable);
        tvCodeRemind = findViewById(R.id.tv_code_remind);


        llPic = findViewById(R.id.ll_pic);

        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);
        ivCode = findViewById(R.id.iv_code);

        // ivList holds the same objects as iv1, iv2 and iv3, in that order, so the loop below and
        // callers of getIvList reach the views the single getters return. The list must be filled
        // before the sizing loop runs.
        ivList = new ArrayList<>();
        ivList.add(iv1);
        ivList.add(iv2);
        ivList.add(iv3);


        // Three images share one row; each keeps a 98:74 aspect ratio
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Width per image: screen width minus two 30dp margins and two 11dp gaps, split three ways
        // with integer division. For a 1080px screen where dip2px(30) gives 90 and dip2px(11)
        // gives 33: (1080 - 180 - 66) / 3 = 834 / 3 = 278px.
        int width = (widthPixels - DimensionUtils.dip2px(30) * 2 - DimensionUtils.dip2px(11) * 2) / 3;
        for (CallalinImageView iv : ivList) {
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = width;
            // Multiplying before dividing keeps the precision, since 74 / 98 alone is 0 in integer
            // math. With width 278: 278 * 74 = 20572, and 20572 / 98 = 209px after truncation.
            layoutParams.height = width * 74 / 98;
            // The params object is changed in place, and setLayoutParams is called so the view
            // requests a new layout with the new size.
            iv.setLayoutParams(layoutParams);
        }
    }

    public TextView getTvShare() {
        return tvShare;
    }

    public TextView getTvName() {
        return tvName;
    }

    public FiveStarView getFiveStarView() {
        return fiveStarView;
    }

    public RelativeLayout getRlContent() {
        return rlContent;
    }

    public ImageView getIvContentLeft() {
        return ivContentLeft;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public ImageView getIvContentRight() {
        return ivContentRight;
    }

    public LinearLayout getLlPic() {
        return llPic;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    public CallalinImageView getIvCode() {
        return ivCode;
    }

    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return saveBitmapScrollView;
    }

    /**
     * Returns the internal list itself, so adding or removing entries changes what this view holds
     * for every caller.
     */
    public List<CallalinImageView> getIvList() {
        return ivList;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatar;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public TextView getTvCourseType() {
        return tvCourseType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public MultiLineTagsView getTagsFavourable() {
        return tagsFavourable;
    }

    public TextView getTvCodeRemind() {
        return tvCodeRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
