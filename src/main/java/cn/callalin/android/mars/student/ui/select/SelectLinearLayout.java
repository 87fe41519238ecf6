/*
 * LinearLayout whose direct children become selectable items. The two flags, from a constructor or
 * from XML attributes, pick a SelectManager once through the factory. After inflation every child
 * gets a click listener that records its index and hands the click to that manager, which owns the
 * selection state and notifies the listener. Selection is tracked by View, and the index is passed
 * along only for reporting.
 */
package cn.callalin.android.mars.student.ui.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenranix.elrozo.android.R;

import java.util.List;

/**
 * 支持single，multiple，toggle三种模式选择的LinearLayout。
 */
public class SelectLinearLayout extends LinearLayout {

    private SelectManager selectManager;
    private boolean multiSelect = false;// 是否多选，仅仅单选和多选，多选不允许toggle操作
    private boolean toggle = false; // 是否允许再次点击，取消选择（单选模式才有效，multiSelect为false）
    /**
     * Stays -1 until the first click; afterwards every click sets it, including one that
     * deselects.
     */
    private int lastSelectPosition = -1;

    public SelectLinearLayout(Context context) {
        super(context);
        init();
    }

    public SelectLinearLayout(Context context, boolean multiSelect, boolean toggle) {
        super(context);
        this.multiSelect = multiSelect;
        this.toggle = toggle;
        // init must follow the flag assignments, because the manager type is fixed from them and
        // never rebuilt.
        init();
    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectLinearLayout, defStyle, 0);

        // Both attributes default to false, which yields a SingleSelectManager.
        multiSelect = a.getBoolean(R.styleable.SelectLinearLayout_selectLinearLayout_multiSelect, false);
        toggle = a.getBoolean(R.styleable.SelectLinearLayout_selectLinearLayout_toggle, false);

        a.recycle();

        init();
    }

    private void init() {
        selectManager = SelectManagerFactory.create(multiSelect, toggle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are all present now; views added later get no listener unless
        // bindChildClicks is called again.
        bindChildClicks();
    }

    /**
     * 给子view加上点击处理
     */
    public void bindChildClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child == null) {
                continue;
            }


            // The position is the child's index at bind time; if children are reordered or
            // inserted later, the listener still reports the index captured here.
            final int position = i;
            // This replaces any click listener the child already had.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastSelectPosition = position;
                    selectManager.handleClick(v, position);
                }
            });
        }

    }

    public View getCurrentSelectView() {
        // Reads the manager's field directly; in multi-select mode it stays null because
        // MultiSelectManager keeps its own list instead.
        return selectManager.selectedView;
    }

    public void setCurrentSelectView(View view) {
        // Only changes the stored reference; no view's selected state changes and no listener is
        // notified.
        selectManager.selectedView = view;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectManager.setOnItemSelectListener(listener);
    }

    /**
     * 代码设置选择
     */
    public void selectView(View view) {
        selectManager.selectView(view);
    }

    /**
     * 获取最后一个选择view的position
     */
    public int getLastSelectPosition() {
        return lastSelectPosition;
    }

    /**
     * 是不是多选
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * 获得多选当前选中的View列表
     */
    public List<View> getCurrentSelectViews() {
        // The cast matches because init creates a MultiSelectManager whenever multiSelect is true;
        // single and toggle modes return null.
        return isMultiSelect() ? ((MultiSelectManager) selectManager).getCurrentSelectViews() :
                null;
    }
}
