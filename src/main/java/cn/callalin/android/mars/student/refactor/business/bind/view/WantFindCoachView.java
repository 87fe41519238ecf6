/*
 * A LinearLayout that, once inflated from its layout, keeps references to two ContactListItemView
 * children and exposes them to a presenter through getters.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class WantFindCoachView extends LinearLayout implements MvpView
{

    private ContactListItemView item1;
    private ContactListItemView item2;

    public static WantFindCoachView inflateFromParent(ViewGroup parent)
    {
        // The layout's root must be this class, or the cast throws ClassCastException.
        return (WantFindCoachView) LayoutInflateUtils.inflate(parent, R.layout.want_find_coach);
    }

    public static WantFindCoachView createFromContext(Context context)
    {
        return (WantFindCoachView) LayoutInflateUtils.inflateWithContext(context, R.layout.want_find_coach);
    }

    public WantFindCoachView(Context context)
    {
        super(context);
    }

    public WantFindCoachView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Runs after the children are attached, so both lookups can find their views.
        initView();
    }

    private void initView()
    {
        // Both ids must name ContactListItemView elements in the layout; a missing id leaves the
        // field null.
        item1 = (ContactListItemView) findViewById(R.id.item1);
        item2 = (ContactListItemView) findViewById(R.id.item2);
    }

    public ContactListItemView getItem1() {
        return item1;
    }

    public ContactListItemView getItem2() {
        return item2;
    }

    @Override
    public View getView()
    {
        // Returns itself, as MvpView requires.
        return this;
    }
}
