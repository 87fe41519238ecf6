/*
 * Holds the widgets of a bound-coach card so a presenter can fill them through getters without
 * repeating view lookups. The static factories inflate one of two layouts, the regular one or the
 * fake variant. When the framework finishes inflating the XML, onFinishInflate resolves every
 * child by id once and caches it in a field. The fields stay null until that happens, so a view
 * made with the Java constructors alone exposes only nulls.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class BoundCoachView extends LinearLayout implements MvpView {
  public BoundCoachView(Context context) {
    super(context);
  }

  public BoundCoachView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The inflate and inflateFake overloads differ only in whether they pass a parent ViewGroup or a
   * Context to LayoutInflateUtils. The layout resource picks the card variant.
   */
  public static BoundCoachView inflate(ViewGroup parent) {
    return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__bound_coach);
  }

  public static BoundCoachView inflate(Context context) {
    return LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__bound_coach);
  }

  /**
   * The fake layout gets the same lookups as the regular one. findViewById returns null for any id
   * the inflated layout does not contain, so getters can return null for a variant that lacks an
   * id.
   */
  public static BoundCoachView inflateFake(ViewGroup parent) {
    return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars_student__bound_coach_fake);
  }

  public static BoundCoachView inflateFake(Context context) {
    return LayoutInflateUtils.inflateFromContext(context, R.layout.mars_student__bound_coach_fake);
  }

  /**
   * Android calls this once the layout's children exist, which is the earliest point the id
   * lookups can succeed. super runs first, as the View contract expects.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initView();
  }

  private void initView() {
    logo = findViewById(R.id.iv_logo);
    tvName = findViewById(R.id.tv_name);
    teachAge = findViewById(R.id.tv_teach_age);
    authenticateIcon = findViewById(R.id.iv_authenticate);
    zalroNexContent = findViewById(R.id.bind_coach_content);
    introduce = findViewById(R.id.tv_introduce);
    inviteCoach = findViewById(R.id.tv_invite_coach);
    phoneIcon = findViewById(R.id.iv_phone);
    tvComment = findViewById(R.id.tv_comment);
    campaignButton = findViewById(R.id.campaign_button);
    goldCoach = findViewById(R.id.gold_coach);
    coachHeader = findViewById(R.id.coach_header);
    reward = findViewById(R.id.tv_reward);
    rewardDivider = findViewById(R.id.reward_divider);
    score = findViewById(R.id.score);
    order = findViewById(R.id.tv_order);
    orderDivider = findViewById(R.id.order_divider);
    actionLayout = findViewById(R.id.action_layout);
    rank = findViewById(R.id.tv_rank);
    studentNumber = findViewById(R.id.tv_student_num);
  }

  /**
   * These are cached children that initView fills. All of them are null before inflation
   * completes.
   */
  private CallalinCircleImageView logo;
  private TextView tvName;
  private TextView teachAge;
  private ImageView authenticateIcon;
  private LinearLayout zalroNexContent;
  private TextView introduce;
  private TextView inviteCoach;
  private ImageView phoneIcon;
  private TextView tvComment;
  private CallalinImageView campaignButton;
  private ImageView goldCoach;
  private TextView rank;

  /**
   * coachHeader, actionLayout, reward, rewardDivider and orderDivider are typed as plain View.
   * Callers can change visibility on them directly but must cast for anything more specific.
   */
  private View coachHeader;
  private View actionLayout;
  private TextView studentNumber;
  private View reward;
  private View rewardDivider;
  private TextView score;
  private TextView order;
  private View orderDivider;

  /**
   * Returning this lets MVP code treat the custom layout itself as the view to attach or show. The
   * getters above are the only way to reach its children.
   */
  @Override
  public View getView() {
    return this;
  }

  public CallalinCircleImageView getIvLogo() {
    return logo;
  }

  public TextView getTvName() {
    return tvName;
  }

  public TextView getTvTeachAge() {
    return teachAge;
  }

  public ImageView getTvAuthenticate() {
    return authenticateIcon;
  }

  public LinearLayout getZalroNexContent() {
    return zalroNexContent;
  }

  public TextView getTvIntroduce() {
    return introduce;
  }

  public TextView getTvInviteCoach() {
    return inviteCoach;
  }

  public ImageView getIvPhone() {
    return phoneIcon;
  }

  public TextView getTvComment() {
    return tvComment;
  }

  public CallalinImageView getCampaignButton() {
    return campaignButton;
  }

  public View getCoachHeader() {
    return coachHeader;
  }

  public View getTvReward() {
    return reward;
  }

  public View getRewardDivider() {
    return rewardDivider;
  }

  public ImageView getGoldCoach() {
    return goldCoach;
  }


  public TextView getScore() {
    return score;
  }

  public TextView getStudentNumber() {
    return studentNumber;
  }

  public TextView getTvOrder() {
    return order;
  }

  public View getOrderDivider() {
    return orderDivider;
  }

  public View getActionLayout() {
    return actionLayout;
  }

  public TextView getRank() {
    return rank;
  }
}
