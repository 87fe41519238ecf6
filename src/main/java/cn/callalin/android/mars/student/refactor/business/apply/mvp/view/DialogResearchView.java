/*
 * Text-only variant of the research question dialog: it binds the title and the yes, no and
 * unknown answer texts from the dialog_research layout and hands them to BaseResearchView through
 * the overridden getters, with no question handling of its own. The fields are set in
 * onFinishInflate, so on an instance built by a constructor alone the getters return null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;

import jiakaokeyi.app.good.R;

/**
 * 研究调查android框
 */
public class DialogResearchView extends BaseResearchView {
    private TextView tvTitle;
    private LinearLayout listLayout;
    private TextView yesText;
    private TextView noText;
    private TextView unknownText;

    public DialogResearchView(Context context) {
        super(context);
    }

    public DialogResearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogResearchView inflateFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_research);
    }

    public static DialogResearchView inflateFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_research);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Uses the same ids as DialogResearchMapView apart from the map, so this layout must define
     * tv_title, tv_yes, tv_no and tv_un_known for the shared getters to return non-null views.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listLayout = (LinearLayout) findViewById(R.id.ll);
        yesText = (TextView) findViewById(R.id.tv_yes);
        noText = (TextView) findViewById(R.id.tv_no);
        unknownText = (TextView) findViewById(R.id.tv_un_known);
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public TextView getTvYes() {
        return yesText;
    }

    @Override
    public TextView getTvNo() {
        return noText;
    }

    @Override
    public TextView getTvUnKnown() {
        return unknownText;
    }

    @Override
    public View getView() {
        return this;
    }
}
