/*
 * Row view for the pass-rate analysis list, inflated from
 * fragment_analyse_pass_rate_list_item_view. Once inflation finishes, onFinishInflate binds an
 * index label, tag name, question count and trailing icon, which callers fill through the getters.
 * Both factories cast the inflated root, so the layout's root must be this class.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class AnalysePassRateListItemView extends RelativeLayout implements MvpView {

    private TextView leftIndex;
    private TextView tagName;
    private TextView questionCount;
    private ImageView rightIcon;

    public AnalysePassRateListItemView(Context context) {
        super(context);
    }

    public AnalysePassRateListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the parent ViewGroup so the row can be built inside its container; newInstance needs
     * only a Context and uses the same layout.
     */
    public static AnalysePassRateListItemView inflate(ViewGroup parent) {
        return (AnalysePassRateListItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.fragment_analyse_pass_rate_list_item_view);
    }

    public static AnalysePassRateListItemView newInstance(Context context) {
        return (AnalysePassRateListItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_analyse_pass_rate_list_item_view);
    }

    /**
     * Binding happens here rather than in the constructors, because the child views exist only
     * after the XML has been inflated. Before that, every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        leftIndex = (TextView) this.findViewById(R.id.left_index);
        tagName = (TextView) this.findViewById(R.id.tag_name);
        questionCount = (TextView) this.findViewById(R.id.question_count);
        rightIcon = (ImageView) this.findViewById(R.id.right_icon);
    }

    public TextView getLeftIndex() {
        return leftIndex;
    }

    public TextView getTagName() {
        return tagName;
    }

    public TextView getQuestionCount() {
        return questionCount;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public View getView() {
        return this;
    }
}
