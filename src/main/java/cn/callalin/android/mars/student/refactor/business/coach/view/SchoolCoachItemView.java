/*
 * Looks up the ten child views of the school_coach_item layout after inflation and hands them out
 * through getters. This lets a caller set the avatar, name, star rating, score and bind labels
 * without repeating lookups. inflate takes a parent ViewGroup and create takes only a Context.
 * Both return the layout root cast to this class, and getView returns that same instance.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 驾校教练列表item
 */
public class SchoolCoachItemView extends RelativeLayout implements MvpView {
  private FrameLayout flAvatar;
  private CallalinCircleImageView avatar;
  private ImageView authenticate;
  private TextView tvName;
  private TextView tvCanOrder;
  private ImageView goldCoachSign;
  private FiveYellowStarView fiveStarView;
  private TextView tvScore;
  private TextView tvBind;
  private TextView tvBound;

  public SchoolCoachItemView(Context context) {
    super(context);
  }

  public SchoolCoachItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The inflated root is cast to this class, so school_coach_item must declare it as its root or a
   * ClassCastException is thrown.
   */
  public static SchoolCoachItemView inflate(ViewGroup parent) {
    return (SchoolCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.school_coach_item);
  }

  public static SchoolCoachItemView create(Context context) {
    return (SchoolCoachItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_coach_item);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Fields are filled only here, after XML inflation. A view built directly from a constructor
    // skips this, so all ten getters return null.
    initView();
  }

  private void initView() {
    // Each lookup returns null if its id is absent from the layout, and that null is what the
    // matching getter later returns.
    flAvatar = findViewById(R.id.fl_avatar);
    avatar = findViewById(R.id.avatar);
    authenticate = findViewById(R.id.authenticate);
    tvName = findViewById(R.id.tv_name);
    tvCanOrder = findViewById(R.id.tv_can_order);
    goldCoachSign = findViewById(R.id.gold_coach_sign);
    // five_star_view must be a FiveYellowStarView in the layout. The generic findViewById casts to
    // the field's type and throws ClassCastException on a mismatch.
    fiveStarView = findViewById(R.id.five_star_view);
    // The id is score, not a tv_ id, which matches the getter getScore rather than the field name
    // tvScore.
    tvScore = findViewById(R.id.score);
    tvBind = findViewById(R.id.tv_bind);
    tvBound = findViewById(R.id.tv_bound);
  }

  public FrameLayout getFlAvatar() {
    return flAvatar;
  }

  public CallalinCircleImageView getAvatar() {
    return avatar;
  }

  public ImageView getAuthenticate() {
    return authenticate;
  }

  public TextView getTvName() {
    return tvName;
  }

  public TextView getTvCanOrder() {
    return tvCanOrder;
  }

  public ImageView getGoldCoachSign() {
    return goldCoachSign;
  }

  public FiveYellowStarView getFiveStarView() {
    return fiveStarView;
  }

  public TextView getScore() {
    return tvScore;
  }

  public TextView getTvBind() {
    return tvBind;
  }

  public TextView getTvBound() {
    return tvBound;
  }

  @Override
  public View getView() {
    return this;
  }
}
