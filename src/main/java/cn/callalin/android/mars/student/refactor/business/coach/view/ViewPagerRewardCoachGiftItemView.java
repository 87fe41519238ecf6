/*
 * Binds a gift CallalinImageView and two text views, gift name and price, from the
 * view_pager_reward_coach_gift_item layout after inflation, and returns them through getters.
 * ViewPagerRewardCoachGiftView holds four children typed as this class. Those children are
 * therefore built by XML inflation, which runs onFinishInflate and binds each item's fields.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * viewPager item
 */
public class ViewPagerRewardCoachGiftItemView extends RelativeLayout implements MvpView {
  private CallalinImageView ivGift;
  private TextView tvGift;
  private TextView tvPrice;

  public ViewPagerRewardCoachGiftItemView(Context context) {
    super(context);
  }

  public ViewPagerRewardCoachGiftItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Casts the inflated root, so the item layout must have this class as its root element or a
   * ClassCastException is thrown.
   */
  public static ViewPagerRewardCoachGiftItemView inflate(ViewGroup parent) {
    return (ViewPagerRewardCoachGiftItemView) LayoutInflateUtils.inflate(parent, R.layout.view_pager_reward_coach_gift_item);
  }

  public static ViewPagerRewardCoachGiftItemView create(Context context) {
    return (ViewPagerRewardCoachGiftItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.view_pager_reward_coach_gift_item);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Only XML inflation reaches this. A constructor-built item leaves all three getters returning
    // null.
    initView();
  }

  private void initView() {
    // iv_gift must be a CallalinImageView in the layout, or the typed assignment throws
    // ClassCastException.
    ivGift = findViewById(R.id.iv_gift);
    tvGift = findViewById(R.id.tv_gift);
    tvPrice = findViewById(R.id.tv_price);
  }

  public CallalinImageView getIvGift() {
    return ivGift;
  }

  public TextView getTvGift() {
    return tvGift;
  }

  public TextView getTvPrice() {
    return tvPrice;
  }

  @Override
  public View getView() {
    return this;
  }

}
