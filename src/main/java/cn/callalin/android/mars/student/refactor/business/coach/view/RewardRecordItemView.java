/*
 * Binds the five text views of the reward_record_item layout to fields once inflation finishes,
 * and exposes them through getters so a caller can fill them. getView returns the view itself as
 * its MVP view. Instances are meant to come from inflate or create, which return the inflated root
 * cast to this class.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 打赏记录
 */
public class RewardRecordItemView extends ConstraintLayout implements MvpView {
  private TextView tvTitle;
  private TextView tvGift;
  private TextView tvPrice;
  private TextView tvDate;
  private TextView tvReply;

  public RewardRecordItemView(Context context) {
    super(context);
  }

  public RewardRecordItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Casts the inflated root, so reward_record_item must have this class as its root element or a
   * ClassCastException is thrown.
   */
  public static RewardRecordItemView inflate(ViewGroup parent) {
    return (RewardRecordItemView) LayoutInflateUtils.inflate(parent, R.layout.reward_record_item);
  }

  public static RewardRecordItemView create(Context context) {
    return (RewardRecordItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.reward_record_item);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // This runs only when the view is built from XML. A view made with the constructors alone
    // never reaches it, and every getter then returns null.
    initView();
  }

  private void initView() {
    tvTitle = findViewById(R.id.tv_title);
    tvGift = findViewById(R.id.tv_gift);
    tvPrice = findViewById(R.id.tv_price);
    tvDate = findViewById(R.id.tv_date);
    tvReply = findViewById(R.id.tv_reply);
  }

  public TextView getTvTitle() {
    return tvTitle;
  }

  public TextView getTvGift() {
    return tvGift;
  }

  public TextView getTvPrice() {
    return tvPrice;
  }

  public TextView getTvDate() {
    return tvDate;
  }

  public TextView getTvReply() {
    return tvReply;
  }

  @Override
  public View getView() {
    return this;
  }

}
