/*
 * Wraps the un_enter_coach_detail_fragment layout, a page-sized view. Its children include a title
 * view, logo, name and intro texts, score, comment-count and gift labels, several row layouts, a
 * scroll view, a loading view and a network-error view. All eighteen children are found once in
 * initView after inflation and returned by getters. The view sets no text or visibility itself, so
 * switching between loading, error and content is left to callers. getView returns this instance.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

public class UnEnterCoachDetailFragmentView extends RelativeLayout implements MvpView {
  private RelativeLayout mainContent;
  private CoachDetailTitleView titleView;
  private CallalinRoundCornerImageView ivLogo;
  private LinearLayout infoLayout;
  private TextView tvMidName;

  private LinearLayout zalroNexContent;
  private TextView tvIntroduce;
  private TextView tvInviteCoach;

  private TextView score;
  private TextView commentNumber;
  private TextView gift;
  private LinearLayout inviteMessageLayout;
  private LinearLayout llDial;
  private LinearLayout llLearn;
  private StartPageLoadingView loadingView;
  private NetErrorView netErrorView;
  private ScrollView scrollView;
  private View bottomDividerView;

  public UnEnterCoachDetailFragmentView(Context context) {
    super(context);
  }

  public UnEnterCoachDetailFragmentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The inflated root is cast to this class, so the layout's root element must be this class or a
   * ClassCastException is thrown.
   */
  public static UnEnterCoachDetailFragmentView inflate(ViewGroup parent) {
    return (UnEnterCoachDetailFragmentView) LayoutInflateUtils.inflate(parent, R.layout.un_enter_coach_detail_fragment);
  }

  public static UnEnterCoachDetailFragmentView create(Context context) {
    return (UnEnterCoachDetailFragmentView) LayoutInflateUtils.inflateFromContext(context, R.layout.un_enter_coach_detail_fragment);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Runs only after XML inflation. A constructor-built instance never binds its children, and
    // all eighteen getters return null.
    initView();
  }

  private void initView() {
    mainContent = findViewById(R.id.main_content);
    // title_view must be a CoachDetailTitleView in the layout. The generic findViewById casts to
    // the field's type and throws ClassCastException on a mismatch.
    titleView = findViewById(R.id.title_view);
    ivLogo = findViewById(R.id.iv_logo);
    infoLayout = findViewById(R.id.info_layout);
    tvMidName = findViewById(R.id.tv_mid_name);
    // zalroNexContent is found by R.id.bind_coach_content, so the id does not match the field name
    // when tracing it in the layout.
    zalroNexContent = findViewById(R.id.bind_coach_content);
    tvIntroduce = findViewById(R.id.tv_introduce);
    tvInviteCoach = findViewById(R.id.tv_invite_coach);

    score = findViewById(R.id.score);
    commentNumber = findViewById(R.id.comment_number);
    gift = findViewById(R.id.gift);
    inviteMessageLayout = findViewById(R.id.invite_message_layout);
    llDial = findViewById(R.id.ll_dial);
    // loading_view must be a StartPageLoadingView and net_error a NetErrorView. The netErrorView
    // field is bound to the id net_error, not net_error_view.
    loadingView = findViewById(R.id.loading_view);
    netErrorView = findViewById(R.id.net_error);
    scrollView = findViewById(R.id.scroll_view);
    // llLearn is bound here, after the scroll view, though declared earlier. Each lookup is
    // independent, so the order has no effect.
    llLearn = findViewById(R.id.ll_learn);
    // Held as a plain View, so bottom_divider_v may be any view type in the layout without a cast
    // failure.
    bottomDividerView = findViewById(R.id.bottom_divider_v);
  }

  public RelativeLayout getMainContent() {
    return mainContent;
  }

  public CoachDetailTitleView getTitleView() {
    return titleView;
  }

  public CallalinRoundCornerImageView getIvLogo() {
    return ivLogo;
  }

  public LinearLayout getInfoLayout() {
    return infoLayout;
  }

  public TextView getTvMidName() {
    return tvMidName;
  }

  public LinearLayout getZalroNexContent() {
    return zalroNexContent;
  }

  public TextView getTvIntroduce() {
    return tvIntroduce;
  }

  public TextView getTvInviteCoach() {
    return tvInviteCoach;
  }

  public TextView getScore() {
    return score;
  }

  public TextView getCommentNumber() {
    return commentNumber;
  }

  public TextView getGift() {
    return gift;
  }

  public LinearLayout getInviteMessageLayout() {
    return inviteMessageLayout;
  }

  public LinearLayout getLlDial() {
    return llDial;
  }

  public StartPageLoadingView getLoadingView() {
    return loadingView;
  }

  public NetErrorView getNetErrorView() {
    return netErrorView;
  }

  public ScrollView getScrollView() {
    return scrollView;
  }

  public LinearLayout getLlLearn() {
    return llLearn;
  }

  /**
   * The getter name differs from the field bottomDividerView; both refer to the bottom_divider_v
   * child.
   */
  public View getBottomColumnDivider() {
    return bottomDividerView;
  }

  @Override
  public View getView() {
    return this;
  }

}
