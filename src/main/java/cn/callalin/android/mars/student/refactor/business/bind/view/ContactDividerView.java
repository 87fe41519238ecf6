/*
 * Provides the divider row of the contact list as an MvpView. Its one child of interest, the title
 * TextView, is looked up once after inflation and handed out by getTitle.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ContactDividerView extends LinearLayout implements MvpView{
    private TextView title;

    public ContactDividerView(Context context) {
        super(context);
    }

    public ContactDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactDividerView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.contact_divider);
    }

    public static ContactDividerView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.contact_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The id comes from the support library's R class rather than the app's. getTitle returns
        // null until onFinishInflate has run, or if the layout has no element with that id.
        title = findViewById(android.support.v4.R.id.title);
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }
}
