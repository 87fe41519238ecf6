/*
 * Resolves one comment entry's children so a presenter can fill them: avatar, name rows, title and
 * date, a star rating with numeric score, content text, an image grid, reply text and two
 * dividers. The class keeps no state beyond these references and binds no data itself, so the
 * getters are its whole interface.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Comment entry bound to taldator_detail_comment. Its children are resolved in onFinishInflate and
 * are null before it.
 */
public class TaldatorDetailCommentView extends RelativeLayout implements MvpView {

    public TaldatorDetailCommentView(Context context) {
        super(context);
    }

    public TaldatorDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TaldatorDetailCommentView inflateDetailCommentIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.taldator_detail_comment);
    }

    public static TaldatorDetailCommentView inflateDetailComment(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.taldator_detail_comment);
    }

    /**
     * Fields are assigned once in initView.
     */
    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private LinearLayout llName;
    private TextView tvCommentTitle;
    private TextView tvCommentDate;
    /**
     * Score row container found under score_layout_id; the Id suffix is part of its name and does
     * not make it a numeric id.
     */
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvScore;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private TextView replyText;
    /**
     * divider and bottomDivider are stored as plain View with no cast, so any element type under
     * their ids works.
     */
    private View divider;
    private View bottomDivider;

    @Override
    protected void onFinishInflate() {
        // The super call runs before the lookups so the framework's post-inflation step comes
        // first.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast must match the element type in taldator_detail_comment, or inflation throws
        // ClassCastException. An id absent from the layout leaves its field null without error.
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        scoreLayoutId = (RelativeLayout) findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView) findViewById(R.id.view_scorestaritem);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        replyText = (TextView) findViewById(R.id.reply_text);
        divider = findViewById(R.id.divider);
        bottomDivider = findViewById(R.id.bottom_divider);
    }

    /**
     * Getters hand back the references cached in initView without another search.
     */
    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public CallalinCircleImageView getIvUserLogo() {
        return ivUserLogo;
    }

    public LinearLayout getLayoutName() {
        return layoutName;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public View getDivider() {
        return divider;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    @Override
    public View getView() {
        return this;
    }
}
