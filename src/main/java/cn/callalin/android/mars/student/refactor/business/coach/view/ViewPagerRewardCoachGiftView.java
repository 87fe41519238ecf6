/*
 * Groups four ViewPagerRewardCoachGiftItemView children, ids item_1 to item_4, into a fixed array
 * built once after inflation, so a caller can fill one page of gifts by index. getItemViews
 * returns that array in id order, and getView returns the instance.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * viewPager的view
 */
public class ViewPagerRewardCoachGiftView extends LinearLayout implements MvpView {

  private ViewPagerRewardCoachGiftItemView item1;
  private ViewPagerRewardCoachGiftItemView item2;
  private ViewPagerRewardCoachGiftItemView item3;
  private ViewPagerRewardCoachGiftItemView item4;

  /**
   * Null until onFinishInflate runs. After that it always has length four, and an entry is null if
   * its id is missing from the layout.
   */
  private ViewPagerRewardCoachGiftItemView[] itemViews;

  public ViewPagerRewardCoachGiftView(Context context) {
    super(context);
  }

  public ViewPagerRewardCoachGiftView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The inflated root is cast to this class, so view_pager_reward_coach_gift must declare it as
   * its root or a ClassCastException is thrown.
   */
  public static ViewPagerRewardCoachGiftView inflate(ViewGroup parent) {
    return (ViewPagerRewardCoachGiftView) LayoutInflateUtils.inflate(parent, R.layout.view_pager_reward_coach_gift);
  }

  public static ViewPagerRewardCoachGiftView create(Context context) {
    return (ViewPagerRewardCoachGiftView) LayoutInflateUtils.inflateFromContext(context, R.layout.view_pager_reward_coach_gift);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initView();
  }

  private void initView() {
    // Each id must name a ViewPagerRewardCoachGiftItemView in the layout, since the typed
    // assignment throws ClassCastException on any other type.
    item1 = findViewById(R.id.item_1);
    item2 = findViewById(R.id.item_2);
    item3 = findViewById(R.id.item_3);
    item4 = findViewById(R.id.item_4);

    // Index order follows the ids, so index 0 is item_1 and index 3 is item_4. A caller filling
    // gifts 0 to 3 of a page therefore writes them into item_1 through item_4.
    itemViews = new ViewPagerRewardCoachGiftItemView[]{
        item1, item2, item3, item4
    };
  }

  /**
   * Returns the field itself, not a copy. A caller that writes into the array changes what later
   * calls see.
   */
  public ViewPagerRewardCoachGiftItemView[] getItemViews() {
    return itemViews;
  }

  @Override
  public View getView() {
    return this;
  }

}
