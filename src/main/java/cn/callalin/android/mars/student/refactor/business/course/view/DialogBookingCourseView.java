/*
 * Content of the course booking dialog: a name input, phone, subject text and remark, a confirm
 * button, an about-class container, two white-list panels and a radio group with two subject
 * buttons. It sits in a FrameLayout root inflated from dialog_booking_course. Every child is
 * looked up once after inflation and exposed through getters. Which panel shows and which radio is
 * checked are both decided by the caller.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogBookingCourseView extends FrameLayout implements MvpView {

    private EditText edtName;
    private TextView tvPhone;
    private TextView tvKemuRemind;
    private TextView tvKemu;
    private TextView tvSure;

    private LinearLayout llAboutClass;//是否有约学车
    private DialogBookingCourseWhiteListView whiteListView;//白名单
    private DialogNotWhiteListView notWhiteListView;//不在白名单时显示

    private RadioGroup radioGroup;
    private RadioButton kemu2RadioBtn;
    private RadioButton kemu3RadioBtn;


    /**
     * Constructors bind nothing, so an instance created without the layout returns null from every
     * getter.
     */
    public DialogBookingCourseView(Context context) {
        super(context);
    }

    public DialogBookingCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogBookingCourseView inflateFromParent(ViewGroup parent) {
        return (DialogBookingCourseView) LayoutInflateUtils.inflateWithParent(parent, R.layout.dialog_booking_course);
    }

    public static DialogBookingCourseView inflateFromContext(Context context) {
        return (DialogBookingCourseView) LayoutInflateUtils.inflateWithContext(context, R.layout.dialog_booking_course);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The id tv_name must point to an EditText in the layout, or this assignment throws
        // ClassCastException.
        edtName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvKemuRemind = findViewById(R.id.tv_kemu_remind);
        tvKemu = findViewById(R.id.tv_kemu);
        tvSure = findViewById(R.id.tv_sure);

        // llAboutClass comes from the id about_class, not from an id that matches its field name.
        llAboutClass = findViewById(R.id.about_class);
        // Both panels are bound here, and nothing in this class shows one and hides the other;
        // each keeps the visibility its layout gives it until a caller changes it.
        whiteListView = findViewById(R.id.white_list);
        notWhiteListView = findViewById(R.id.not_white_list);

        // The buttons are kept apart from the group, so callers can check a button directly or
        // read the checked id from the group.
        radioGroup = findViewById(R.id.radio_group);
        kemu2RadioBtn = findViewById(R.id.radio_kemu_2);
        kemu3RadioBtn = findViewById(R.id.radio_kemu_3);

    }

    /**
     * Returned as an EditText so callers can read or change the text the user typed.
     */
    public EditText getEdtName() {
        return edtName;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvKemuRemind() {
        return tvKemuRemind;
    }

    public TextView getTvKemu() {
        return tvKemu;
    }

    /**
     * No click handling is attached to the confirm button here.
     */
    public TextView getTvSure() {
        return tvSure;
    }

    public LinearLayout getLlAboutClass() {
        return llAboutClass;
    }

    public DialogBookingCourseWhiteListView getWhiteListView() {
        return whiteListView;
    }

    public DialogNotWhiteListView getNotWhiteListView() {
        return notWhiteListView;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getKemu2RadioBtn() {
        return kemu2RadioBtn;
    }

    public RadioButton getKemu3RadioBtn() {
        return kemu3RadioBtn;
    }

    @Override
    public View getView() {
        // Returns this, making the dialog content itself the MVP view.
        return this;
    }
}
