/*
 * Container view inflated from my_fragment_coach that resolves four child rows by id after
 * inflation: item1 as the coach row with its own binding logic and items 2 to 4 as generic rows.
 * It binds no data itself; callers fetch the rows through the getters and fill them in.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyFragmentCoachView extends LinearLayout implements MvpView {

    private MyFragmentCoachItemView coachItem;
    private MyFragmentOtherItemView otherItem2;
    private MyFragmentOtherItemView otherItem3;
    private MyFragmentOtherItemView otherItem4;

    public MyFragmentCoachView(Context context) {
        super(context);
    }

    public MyFragmentCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyFragmentCoachView loadFromParent(ViewGroup parent) {
        return (MyFragmentCoachView) LayoutInflateUtils.inflateFromParent(parent, R.layout.my_fragment_coach);
    }

    public static MyFragmentCoachView loadFromContext(Context context) {
        return (MyFragmentCoachView) LayoutInflateUtils.inflateFromContext(context, R.layout.my_fragment_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast requires the layout to declare item1 as MyFragmentCoachItemView and item2 to
        // item4 as MyFragmentOtherItemView or a subclass; a mismatch throws ClassCastException
        // during inflation.
        coachItem = (MyFragmentCoachItemView) findViewById(R.id.item1);
        otherItem2 = (MyFragmentOtherItemView) findViewById(R.id.item2);
        otherItem3 = (MyFragmentOtherItemView) findViewById(R.id.item3);
        otherItem4 = (MyFragmentOtherItemView) findViewById(R.id.item4);
    }

    /**
     * All four getters return null until onFinishInflate has run.
     */
    public MyFragmentCoachItemView getItem1() {
        return coachItem;
    }

    public MyFragmentOtherItemView getItem2() {
        return otherItem2;
    }

    public MyFragmentOtherItemView getItem3() {
        return otherItem3;
    }

    public MyFragmentOtherItemView getItem4() {
        return otherItem4;
    }

    @Override
    public View getView() {
        return this;
    }
}
