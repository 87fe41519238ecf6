/*
 * Groups the child views of one comment item built from the my_comment_item layout. After
 * inflation it looks up each child once and hands it out through getters, so other code can fill
 * in the name, score, stars, text, images, reply, tags and the commented target. The fields are
 * filled only in onFinishInflate, which runs when the view is inflated from XML. An instance built
 * with a constructor in code therefore returns null from every getter, and getView hands the item
 * itself to the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyCommentItemView extends ConstraintLayout implements MvpView {

    private TextView tvDate;
    private TextView tvReply;
    private CustomGridView gridviewImage;
    private CallalinRoundCornerImageView ivCommentTarget;
    private TextView tvCommentTargetName;
    private TextView tvSchoolOrAddress;
    private ImageView ivCoachOrSchool;
    private RelativeLayout rlTags;
    private View commentTargetBg;
    private FrameLayout flGridImage;
    private MultiLineTagsView tags;
    private CallalinCircleImageView avatar;
    private FiveYellowStarView fiveStarView;
    private View divider;
    private ImageView ivArrow;
    private TextView tvContent;
    private TextView tvName;
    private TextView tvScore;
    private TextView tvSelect;

    public MyCommentItemView(Context context) {
        super(context);
    }

    public MyCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the root element of my_comment_item must be this
     * class. This one inflates against a parent, the other needs only a Context.
     */
    public static MyCommentItemView inflateFromParent(ViewGroup parent) {
        return (MyCommentItemView) LayoutInflateUtils.inflate(parent, R.layout.my_comment_item);
    }

    public static MyCommentItemView inflate(Context context) {
        return (MyCommentItemView) LayoutInflateUtils.inflate(context, R.layout.my_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so the lookups happen here rather than
        // in the constructors.
        initView();
    }

    /**
     * findViewById returns null for an id the layout lacks, and the matching getter then returns
     * null.
     */
    private void initView() {

        tvSelect = findViewById(R.id.tv_select);
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_name);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvDate = findViewById(R.id.tv_date);
        tvContent = findViewById(R.id.tv_content);
        gridviewImage = findViewById(R.id.gridview_image);
        tvReply = findViewById(R.id.tv_reply);
        ivCommentTarget = findViewById(R.id.iv_comment_target);
        tvCommentTargetName = findViewById(R.id.tv_comment_target_name);
        tvSchoolOrAddress = findViewById(R.id.tv_school_or_address);
        ivCoachOrSchool = findViewById(R.id.iv_coach_or_school);
        rlTags = findViewById(R.id.rl_tags);
        ivArrow = findViewById(R.id.iv_arrow);
        tags = findViewById(R.id.tags);
        divider = findViewById(R.id.divider);
        commentTargetBg = findViewById(R.id.comment_target_bg);
        flGridImage = findViewById(R.id.fl_gridview_image);
    }


    /**
     * The getters return the children found in initView and do nothing else, so any setup of their
     * contents is left to the caller.
     */
    public TextView getTvSelect() {
        return tvSelect;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public TextView getTvReply() {
        return tvReply;
    }

    public CallalinRoundCornerImageView getIvCommentTarget() {
        return ivCommentTarget;
    }

    public TextView getTvCommentTargetName() {
        return tvCommentTargetName;
    }

    public TextView getTvSchoolOrAddress() {
        return tvSchoolOrAddress;
    }

    public ImageView getIvCoachOrSchool() {
        return ivCoachOrSchool;
    }

    public RelativeLayout getRlTags() {
        return rlTags;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public View getDivider() {
        return divider;
    }

    public View getCommentTargetBg() {
        return commentTargetBg;
    }

    public FrameLayout getFlGridImage() {
        return flGridImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
