/*
 * Presents a school intro bus section from school_intro_bus: a title, one nested
 * SchoolIntroItemView and a LinearLayout llLook. The three children are stored once inflation
 * finishes. The nested item is returned whole, so its own children are reached through it rather
 * than through this view.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolIntroBusView extends RelativeLayout implements MvpView{

    public SchoolIntroBusView(Context context) {
        super(context);
    }

    public SchoolIntroBusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView title;
    private SchoolIntroItemView introItem;
    private LinearLayout llLook;

    public static SchoolIntroBusView inflate(ViewGroup parent) {
        return (SchoolIntroBusView) LayoutInflateUtils.inflate(parent, R.layout.school_intro_bus);
    }

    public static SchoolIntroBusView create(Context context) {
        return (SchoolIntroBusView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_intro_bus);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The title id comes from the support library's R class, as in the other title-bearing
        // views here, while intro_item and ll_look come from the app's R.
        title = (TextView) findViewById(android.support.v4.R.id.title);
        introItem = (SchoolIntroItemView) findViewById(R.id.intro_item);
        llLook = (LinearLayout) findViewById(R.id.ll_look);
    }

    public TextView getTitle() {
        return title;
    }

    public SchoolIntroItemView getIntroItem() {
        return introItem;
    }

    public LinearLayout getLlLook() {
        return llLook;
    }

    @Override
    public View getView() {
        return this;
    }
}
