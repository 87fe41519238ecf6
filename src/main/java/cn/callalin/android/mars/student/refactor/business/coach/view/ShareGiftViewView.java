/*
 * Collects the name, content and student-name text views, a bottom LinearLayout and a gift
 * CallalinImageView from the share_gift_view layout after inflation, and exposes them through
 * getters. It sets no content itself; a caller fills each child. getView returns the instance
 * itself.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ShareGiftViewView extends LinearLayout implements MvpView {
  private TextView tvName;
  private TextView tvContent;
  private TextView tvStudentName;
  private LinearLayout llBottom;
  private CallalinImageView ivGift;

  public ShareGiftViewView(Context context) {
    super(context);
  }

  public ShareGiftViewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Casts the inflated root, so share_gift_view must have this class as its root element or a
   * ClassCastException is thrown.
   */
  public static ShareGiftViewView inflate(ViewGroup parent) {
    return (ShareGiftViewView) LayoutInflateUtils.inflate(parent, R.layout.share_gift_view);
  }

  public static ShareGiftViewView create(Context context) {
    return (ShareGiftViewView) LayoutInflateUtils.inflateFromContext(context, R.layout.share_gift_view);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Reached only through XML inflation. Without it the five fields stay null and so do their
    // getters.
    initView();
  }

  /**
   * ll_bottom must be a LinearLayout and iv_gift a CallalinImageView in the layout, or the typed
   * assignment throws.
   */
  private void initView() {
    // findViewById searches only this view and its descendants, so reusing ids such as tv_name in
    // other layouts does not make these lookups collide.
    tvName = findViewById(R.id.tv_name);
    tvContent = findViewById(R.id.tv_content);
    tvStudentName = findViewById(R.id.tv_student_name);
    llBottom = findViewById(R.id.ll_bottom);
    ivGift = findViewById(R.id.iv_gift);
  }

  public TextView getTvName() {
    return tvName;
  }

  public TextView getTvContent() {
    return tvContent;
  }

  public TextView getTvStudentName() {
    return tvStudentName;
  }

  public LinearLayout getLlBottom() {
    return llBottom;
  }

  public CallalinImageView getIvGift() {
    return ivGift;
  }

  @Override
  public View getView() {
    return this;
  }
}
