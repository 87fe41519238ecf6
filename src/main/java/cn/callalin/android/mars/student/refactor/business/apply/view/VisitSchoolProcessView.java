/*
 * Shows a fixed three-step process by filling three VisitSchoolProcessItemView children from
 * parallel arrays of icons, titles and contents. The filling happens once in initView after
 * inflation, so the steps never change. Callers only get the already-filled item views back.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class VisitSchoolProcessView extends LinearLayout implements MvpView {

    /**
     * Index i of itemIcons, itemTitles and itemContents all describe the same step. The three
     * arrays must therefore keep the same order and hold at least as many entries as there are
     * items.
     */
    private int[] itemIcons = new int[]{
            R.drawable.xy_ic_yykjx_bmyy,
            R.drawable.xy_ic_yykjx_dhqr,
            R.drawable.xy_ic_yykjx_kjx
    };
    private String[] itemTitles = new String[]{"报名预约", "电话确认", "带你看驾校"};
    private String[] itemContents = new String[]{"填写报名预约信息", "驾校工作人员与你电话联系", "在预约时间内带你参观驾校"};

    private VisitSchoolProcessItemView item1;
    private VisitSchoolProcessItemView item2;
    private VisitSchoolProcessItemView item3;

    public VisitSchoolProcessView(Context context) {
        super(context);
    }

    public VisitSchoolProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VisitSchoolProcessView inflateFromParent(ViewGroup parent) {
        return (VisitSchoolProcessView) LayoutInflateUtils.inflate(parent, R.layout.visit_school_process);
    }

    public static VisitSchoolProcessView inflateFromContext(Context context) {
        return (VisitSchoolProcessView) LayoutInflateUtils.inflate(context, R.layout.visit_school_process);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children have already finished their own inflation by the time this parent's
        // callback runs, so their getters are usable inside initView.
        initView();
    }

    private void initView() {
        item1 = (VisitSchoolProcessItemView) findViewById(R.id.item_1);
        item2 = (VisitSchoolProcessItemView) findViewById(R.id.item_2);
        item3 = (VisitSchoolProcessItemView) findViewById(R.id.item_3);
        VisitSchoolProcessItemView[] items = new VisitSchoolProcessItemView[]{item1, item2, item3};
        // The loop length comes from items, not from the arrays. With three items, i runs 0, 1, 2;
        // i = 1 gives item2 the second icon, title and content. If any array were shorter,
        // indexing would throw ArrayIndexOutOfBoundsException.
        for (int i = 0, size = items.length; i < size; i++) {
            items[i].getIv().setImageResource(itemIcons[i]);
            items[i].getTvTitle().setText(itemTitles[i]);
            items[i].getTvContent().setText(itemContents[i]);
        }
    }

    public VisitSchoolProcessItemView getItem1() {
        return item1;
    }

    public VisitSchoolProcessItemView getItem2() {
        return item2;
    }

    public VisitSchoolProcessItemView getItem3() {
        return item3;
    }

    @Override
    public View getView() {
        return this;
    }
}
