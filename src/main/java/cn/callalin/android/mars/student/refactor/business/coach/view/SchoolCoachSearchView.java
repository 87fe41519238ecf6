/*
 * Wraps the school_coach_search layout: a cancel label, a MarsFormEditText query field, a delete
 * icon and a no-data label. These are found after inflation and returned through getters. The view
 * attaches no listeners and sets no text itself, so all behavior is added by whoever reads these
 * children. getView hands back this instance.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 教练列表页搜索
 */
public class SchoolCoachSearchView extends LinearLayout implements MvpView {
  private TextView tvCancel;
  private MarsFormEditText edtSearchQ;
  private ImageView ivDelete;
  private TextView tvNoData;

  public SchoolCoachSearchView(Context context) {
    super(context);
  }

  public SchoolCoachSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The inflated root is cast to this class, so school_coach_search must declare it as its root or
   * a ClassCastException is thrown.
   */
  public static SchoolCoachSearchView inflate(ViewGroup parent) {
    return (SchoolCoachSearchView) LayoutInflateUtils.inflate(parent, R.layout.school_coach_search);
  }

  public static SchoolCoachSearchView create(Context context) {
    return (SchoolCoachSearchView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_coach_search);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children are bound only after XML inflation. On an instance made just with a constructor,
    // every getter returns null.
    initView();
  }

  private void initView() {
    tvCancel = findViewById(R.id.tv_cancel);
    // edt_search_q must be a MarsFormEditText in the layout, since the typed assignment throws
    // ClassCastException otherwise.
    edtSearchQ = findViewById(R.id.edt_search_q);
    ivDelete = findViewById(R.id.iv_delete);
    tvNoData = findViewById(R.id.tv_no_data);
  }

  public MarsFormEditText getEdtSearchQ() {
    return edtSearchQ;
  }

  public ImageView getIvDelete() {
    return ivDelete;
  }

  public TextView getTvCancel() {
    return tvCancel;
  }

  public TextView getTvNoData() {
    return tvNoData;
  }

  @Override
  public View getView() {
    return this;
  }
}
