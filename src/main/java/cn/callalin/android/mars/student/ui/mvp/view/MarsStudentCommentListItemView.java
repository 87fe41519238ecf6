/*
 * A RelativeLayout for one comment entry, inflated from mars_student__comment_list_item, that
 * finds its child views by id once inflation finishes and hands them out through plain getters.
 * This class sets none of their content or visibility, including the avatar, star score, text,
 * image grid, praise count, tags and date. That work is left to whoever holds the getters. Because
 * onFinishInflate runs only for XML inflation, an instance built with either constructor alone has
 * every field null. getView returns this object, so presenter and caller share one view tree.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.uicore.view.CustomGridView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MarsStudentCommentListItemView extends RelativeLayout implements MvpView {

    private LinearLayout contentLayout;
    private CallalinCircleImageView ivUserLogo;
    private LinearLayout layoutName;
    private TextView tvCommentTitle;
    private RelativeLayout scoreLayoutId;
    private FiveYellowStarView viewScorestaritem;
    private TextView tvCommentContent;
    private CustomGridView gridviewImage;
    private LinearLayout layoutPraise;
    private ImageView ivHeart;
    private TextView tvZanCount;
    private TextView replyText;
    private TextView tvCommentDate;
    private ImageView jinghuaIcon;
    private View bottomDivider;
    private ImageView ivArrow;
    private MultiLineTagsView tagsView;
    private TextView tvScore;
    private TextView tvSelect;
    private FrameLayout flImage;

    public MarsStudentCommentListItemView(Context context) {
        super(context);
    }

    public MarsStudentCommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsStudentCommentListItemView inflateFromParent(ViewGroup parent) {
        // Both factories cast the inflated result to this class, so the layout must yield a
        // MarsStudentCommentListItemView or the call throws ClassCastException.
        return (MarsStudentCommentListItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__comment_list_item);
    }

    public static MarsStudentCommentListItemView inflateFromContext(Context context) {
        return (MarsStudentCommentListItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__comment_list_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The explicit casts here and the generic findViewById used further down behave alike. A
        // view of the wrong type under an id throws ClassCastException at assignment, while a
        // missing id just leaves the field null.
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        ivUserLogo = (CallalinCircleImageView) findViewById(R.id.iv_user_logo);
        layoutName = (LinearLayout) findViewById(R.id.layout_name);
        tvCommentTitle = (TextView) findViewById(R.id.tv_comment_title);
        scoreLayoutId = (RelativeLayout) findViewById(R.id.score_layout_id);
        viewScorestaritem = (FiveYellowStarView) findViewById(R.id.view_scorestaritem);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
        gridviewImage = (CustomGridView) findViewById(R.id.gridview_image);
        layoutPraise = (LinearLayout) findViewById(R.id.layout_praise);
        ivHeart = (ImageView) findViewById(R.id.iv_heart);
        tvZanCount = (TextView) findViewById(R.id.tv_zan_count);
        replyText = (TextView) findViewById(R.id.reply_text);
        tvCommentDate = (TextView) findViewById(R.id.tv_comment_date);
        jinghuaIcon = (ImageView) findViewById(R.id.jinghua_icon);
        // Kept as a plain View, so any view type under bottom_divider is accepted without a cast.
        bottomDivider = findViewById(R.id.bottom_divider);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        // The field is tagsView, but the id looked up is tags.
        tagsView = findViewById(R.id.tags);
        tvScore = findViewById(R.id.tv_score);
        tvSelect = findViewById(R.id.tv_select);
        flImage = findViewById(R.id.fl_image);
    }


    /**
     * Each getter returns the stored reference, not a copy, so any change a caller makes to the
     * returned view shows in this item.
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

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public RelativeLayout getScoreLayoutId() {
        return scoreLayoutId;
    }

    public FiveYellowStarView getViewScorestaritem() {
        return viewScorestaritem;
    }

    public TextView getTvCommentContent() {
        return tvCommentContent;
    }

    public CustomGridView getGridviewImage() {
        return gridviewImage;
    }

    public LinearLayout getLayoutPraise() {
        return layoutPraise;
    }

    public ImageView getIvHeart() {
        return ivHeart;
    }

    public TextView getTvZanCount() {
        return tvZanCount;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public TextView getTvCommentDate() {
        return tvCommentDate;
    }

    public ImageView getJinghuaIcon() {
        return jinghuaIcon;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public FrameLayout getFlImage() {
        return flImage;
    }

    @Override
    public View getView() {
        return this;
    }
}
