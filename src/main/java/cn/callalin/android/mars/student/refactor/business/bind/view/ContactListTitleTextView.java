/*
 * A text view used as the letter title in the contact list's index. The view itself is the
 * MvpView, and getTv hands out the result of a lookup for id tv made once inflation finishes.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**  通讯录里面滚动条中，用以实现‘A B C’字母那个title*/
public class ContactListTitleTextView extends AppCompatTextView implements MvpView{
    private TextView text;

    public ContactListTitleTextView(Context context) {
        super(context);
    }

    public ContactListTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactListTitleTextView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.contact_list_title_text);
    }

    public static ContactListTitleTextView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.contact_list_title_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * This class is a TextView, not a ViewGroup, so findViewById here can match only this view
     * itself, and only when its id in the layout is tv. In every other case the field stays null.
     */
    private void initView() {
        text = findViewById(R.id.tv);
    }

    public TextView getTv() {
        return text;
    }

    @Override
    public View getView() {
        return this;
    }
}
