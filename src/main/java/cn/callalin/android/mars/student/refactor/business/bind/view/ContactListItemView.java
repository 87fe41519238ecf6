/*
 * Provides one contact row made of an avatar, a name, a phone number and a bind label. Each is
 * found by id after inflation and exposed through a getter so a presenter can fill it. The view
 * keeps no data of its own and only caches child references.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ContactListItemView extends ConstraintLayout implements MvpView{
    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView phoneNum;
    private TextView bindText;

    public ContactListItemView(Context context) {
        super(context);
    }

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ContactListItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.contact_list_item);
    }

    public static ContactListItemView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.contact_list_item);
    }
    /**
     * The lookups wait for this callback because the children do not exist until the XML has been
     * inflated. A row built with the constructors alone returns null from every getter.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_name);
        phoneNum = findViewById(R.id.tv_phone_num);
        bindText = findViewById(R.id.tv_bind);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvPhoneNum() {
        return phoneNum;
    }

    public TextView getTvBind() {
        return bindText;
    }

    /**
     * The row satisfies the MvpView contract by returning itself.
     */
    @Override
    public View getView() {
        return this;
    }
}
