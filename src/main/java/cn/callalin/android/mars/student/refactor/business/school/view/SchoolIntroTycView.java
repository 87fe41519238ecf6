/*
 * Wraps the school_intro_tyc layout as a LinearLayout with a title, five detail TextViews and a
 * container LinearLayout, handed to presenters through MvpView. A factory inflates the layout and
 * Android calls onFinishInflate. initView then caches all seven children once, and the getters
 * return those cached references without looking them up again.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolIntroTycView extends LinearLayout implements MvpView {
    private TextView title;
    private TextView tvArtificialPerson;
    private TextView tvApprovalsAgency;
    private TextView tvRegisterDate;
    private TextView tvRegisterCode;
    private TextView tvBusinessScope;
    private LinearLayout llTyc;

    public SchoolIntroTycView(Context context) {
        super(context);
    }

    public SchoolIntroTycView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class; otherwise a ClassCastException
     * is thrown here.
     */
    public static SchoolIntroTycView inflateFromGroup(ViewGroup parent) {
        return (SchoolIntroTycView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_intro_tyc);
    }

    public static SchoolIntroTycView inflateFromContext(Context context) {
        return (SchoolIntroTycView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_intro_tyc);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup returns null when its id is missing from the layout, and the matching getter
     * then returns that null, so callers setting text need all seven ids to be present.
     */
    private void initView() {
        title = findViewById(android.support.v4.R.id.title);
        tvArtificialPerson = findViewById(R.id.tv_artificial_person);
        tvApprovalsAgency = findViewById(R.id.tv_approvals_agency);
        tvRegisterDate = findViewById(R.id.tv_register_date);
        tvRegisterCode = findViewById(R.id.tv_register_code);
        tvBusinessScope = findViewById(R.id.tv_business_scope);
        llTyc = findViewById(R.id.ll_tyc);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTvArtificialPerson() {
        return tvArtificialPerson;
    }

    public TextView getTvApprovalsAgency() {
        return tvApprovalsAgency;
    }

    public TextView getTvRegisterDate() {
        return tvRegisterDate;
    }

    public TextView getTvRegisterCode() {
        return tvRegisterCode;
    }

    public TextView getTvBusinessScope() {
        return tvBusinessScope;
    }

    /**
     * Returns the same LinearLayout instance on every call, cached at inflation.
     */
    public LinearLayout getLlTyc() {
        return llTyc;
    }

    @Override
    public View getView() {
        return this;
    }
}
