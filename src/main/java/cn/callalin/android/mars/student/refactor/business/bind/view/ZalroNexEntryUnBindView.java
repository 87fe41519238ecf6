/*
 * Holds the two parts of the entry used before a coach is bound: a student-count TextView and a
 * bind ImageView. Both are cached by id once inflation finishes, so the caller can set the count
 * text and wire up the button.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**未绑定教练时的入口视图，展示学员数和绑定按钮*/
public class ZalroNexEntryUnBindView extends RelativeLayout implements MvpView{
    /**
     * bindButton is an ImageView, not a Button, so the caller has to attach any click handling
     * itself with setOnClickListener.
     */
    private TextView studentCount;
    private ImageView bindButton;

    public ZalroNexEntryUnBindView(Context context) {
        super(context);
    }

    public ZalroNexEntryUnBindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ZalroNexEntryUnBindView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__bind_coach_entry_unbind_view);
    }

    public static ZalroNexEntryUnBindView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__bind_coach_entry_unbind_view);
    }
    /**
     * Until this runs, both getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        studentCount = findViewById(R.id.student_count);
        bindButton = findViewById(R.id.bind_button);
    }

    public TextView getStudentCount() {
        return studentCount;
    }

    public ImageView getBindButton() {
        return bindButton;
    }

    @Override
    public View getView() {
        return this;
    }
}
