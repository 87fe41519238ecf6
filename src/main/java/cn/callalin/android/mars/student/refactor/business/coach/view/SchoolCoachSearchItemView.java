/*
 * Holds the two text views of the school_coach_search_item layout, found once after inflation and
 * returned by getters for a caller to fill. getView returns the instance itself.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 搜索教练
 */
public class SchoolCoachSearchItemView extends RelativeLayout implements MvpView {
  private TextView tvName;
  private TextView tvZalroNex;

  public SchoolCoachSearchItemView(Context context) {
    super(context);
  }

  public SchoolCoachSearchItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Casts the inflated root, so the layout's root element must be this class or a
   * ClassCastException is thrown.
   */
  public static SchoolCoachSearchItemView inflate(ViewGroup parent) {
    return (SchoolCoachSearchItemView) LayoutInflateUtils.inflate(parent, R.layout.school_coach_search_item);
  }

  public static SchoolCoachSearchItemView create(Context context) {
    return (SchoolCoachSearchItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_coach_search_item);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Only XML inflation triggers this, so getters return null on a constructor-built instance.
    initView();
  }

  private void initView() {
    tvName = findViewById(R.id.tv_name);
    // tvZalroNex is looked up by R.id.tv_bind_coach, so its id does not follow the field's name;
    // search the layout by this id when changing it.
    tvZalroNex = findViewById(R.id.tv_bind_coach);
  }

  public TextView getTvName() {
    return tvName;
  }

  public TextView getTvZalroNex() {
    return tvZalroNex;
  }

  @Override
  public View getView() {
    return this;
  }
}
